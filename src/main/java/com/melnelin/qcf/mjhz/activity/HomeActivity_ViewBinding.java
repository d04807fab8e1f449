/*
 * Connects HomeActivity to the views of its layout. The two-argument constructor resolves each
 * required id under a source view and casts it into one of the activity's fields. It gives 23
 * views a debounced click listener that forwards the clicked view to the activity's onViewClicked.
 * Fifteen of those views are also stored on the activity, while the other eight are held only in
 * this class. unbind must run once, after binding: it nulls the 43 activity fields and then
 * removes every listener, because each listener captures the activity.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * This and the following View fields keep each clicked view so unbind can remove its listener;
   * for the eight views bound for clicks alone they are the only reference.
   */
  private View ivHomeSlideView;

  private View dragViewView;

  private View ivAboutView;

  private View tvLogTodayView;

  private View btnPeriodRemoveView;

  private View btnPeriodGetView;

  private View btnPeriodTodayView;

  private View ivAddView;

  private View rlHomeTopMoodlistView;

  private View tvTopLogTodayView;

  private View rlSettingMoreView;

  private View tvPullUpCalendarView;

  private View rlClickGuideView;

  private View ivOpenProView;

  private View ivHomeAdView;

  private View ivLogsPullDownView;

  private View ivAddNotView;

  private View rlSettingMyStatusView;

  private View rlSettingFeedbackView;

  private View rlSettingLanguageView;

  private View rlSettingInvitedView;

  private View rlSettingVersionView;

  private View rlSettingPwdView;

  /**
   * Uses the window's decor view as the search root, so construct it after the content view is
   * set; before that the first required lookup throws.
   */
  public HomeActivity_ViewBinding(HomeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom with no rollback. If any id is absent or has the wrong class, the
   * exception leaves in place the fields and listeners bound before it. target is final so every
   * anonymous listener below can call back into it.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the cast; the quoted description appears only
    // in the exception text when the view is missing or of another type.
    target.tv_current_month = Utils.findRequiredViewAsType(source, R.id.tv_current_month, "field 'tv_current_month'", TextView.class);
    // For a view needed both as a field and for clicks, the view is looked up once, cast
    // separately for the field, and kept as a raw View so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_home_slide, "field 'iv_home_slide' and method 'onViewClicked'");
    target.iv_home_slide = Utils.castView(view, R.id.iv_home_slide, "field 'iv_home_slide'", ImageView.class);
    ivHomeSlideView = view;
    // Butterknife's DebouncingOnClickListener ignores further clicks on debounced views until the
    // main thread runs the re-enable step it posts, so two rapid taps deliver one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two separate CalendarView widgets are bound: this one from calendarView and, further down,
    // mCalendarView from log_calendarView. Both have the same class, so swapping the ids would
    // swap the fields without any error.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.slideMenuLayout = Utils.findRequiredViewAsType(source, R.id.mainSlideMenu, "field 'slideMenuLayout'", SlideMenuLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    view = Utils.findRequiredView(source, R.id.dragView, "field 'dragView' and method 'onViewClicked'");
    // The panel and drag-area ids must resolve to these exact classes; if the layout changes them
    // to another container type, castView throws during construction.
    target.dragView = Utils.castView(view, R.id.dragView, "field 'dragView'", RelativeLayout.class);
    dragViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mCalendarView is required just like calendarView above, so the layout must contain both ids.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.log_calendarView, "field 'mCalendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.iv_about, "field 'iv_about' and method 'onViewClicked'");
    target.iv_about = Utils.castView(view, R.id.iv_about, "field 'iv_about'", ImageView.class);
    ivAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_today, "field 'tv_log_today' and method 'onViewClicked'");
    target.tv_log_today = Utils.castView(view, R.id.tv_log_today, "field 'tv_log_today'", TextView.class);
    tvLogTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the three period buttons gets both a Button field and a click listener. All three
    // forward to the same onViewClicked, which receives the clicked Button as p0, so that method
    // is the only place their actions can differ.
    view = Utils.findRequiredView(source, R.id.btn_period_remove, "field 'btn_period_remove' and method 'onViewClicked'");
    target.btn_period_remove = Utils.castView(view, R.id.btn_period_remove, "field 'btn_period_remove'", Button.class);
    btnPeriodRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_period_get, "field 'btn_period_get' and method 'onViewClicked'");
    target.btn_period_get = Utils.castView(view, R.id.btn_period_get, "field 'btn_period_get'", Button.class);
    btnPeriodGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_period_today, "field 'btn_period_today' and method 'onViewClicked'");
    target.btn_period_today = Utils.castView(view, R.id.btn_period_today, "field 'btn_period_today'", Button.class);
    btnPeriodTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_logs_bottom_logo = Utils.findRequiredViewAsType(source, R.id.iv_logs_bottom_logo, "field 'iv_logs_bottom_logo'", ImageView.class);
    // These text and image views are bound as fields only; they get no listener and need no
    // cleanup beyond being nulled in unbind.
    target.tv_top_day = Utils.findRequiredViewAsType(source, R.id.tv_top_day, "field 'tv_top_day'", TextView.class);
    target.tv_top_content = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'tv_top_content'", TextView.class);
    target.tv_log_title = Utils.findRequiredViewAsType(source, R.id.tv_log_title, "field 'tv_log_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_home_top_moodlist, "field 'rl_home_top_moodlist' and method 'onViewClicked'");
    target.rl_home_top_moodlist = Utils.castView(view, R.id.rl_home_top_moodlist, "field 'rl_home_top_moodlist'", RelativeLayout.class);
    rlHomeTopMoodlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two distinct RecyclerView ids feed two fields; binding attaches no adapter or layout
    // manager, so those are left to the activity.
    target.moodlist_recyclerview = Utils.findRequiredViewAsType(source, R.id.moodlist_recyclerview, "field 'moodlist_recyclerview'", RecyclerView.class);
    target.moodlist_second_recyclerview = Utils.findRequiredViewAsType(source, R.id.moodlist_second_recyclerview, "field 'moodlist_second_recyclerview'", RecyclerView.class);
    // The cast expects the androidx ViewPager; a layout using another pager class makes
    // construction fail here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_top_log_today, "field 'tv_top_log_today' and method 'onViewClicked'");
    target.tv_top_log_today = Utils.castView(view, R.id.tv_top_log_today, "field 'tv_top_log_today'", TextView.class);
    tvTopLogTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_home_bg = Utils.findRequiredViewAsType(source, R.id.rl_home_bg, "field 'rl_home_bg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_more, "field 'rl_setting_more' and method 'onViewClicked'");
    target.rl_setting_more = Utils.castView(view, R.id.rl_setting_more, "field 'rl_setting_more'", RelativeLayout.class);
    rlSettingMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pull_up_calendar, "field 'tv_pull_up_calendar' and method 'onViewClicked'");
    target.tv_pull_up_calendar = Utils.castView(view, R.id.tv_pull_up_calendar, "field 'tv_pull_up_calendar'", TextView.class);
    tvPullUpCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The swipe, finger and guide views from here to switch_reminder are plain field bindings;
    // each is required, so removing one from the layout makes construction fail.
    target.iv_swipe_finger = Utils.findRequiredViewAsType(source, R.id.iv_swipe_finger, "field 'iv_swipe_finger'", ImageView.class);
    target.rl_swipe_left_or_right = Utils.findRequiredViewAsType(source, R.id.rl_swipe_left_or_right, "field 'rl_swipe_left_or_right'", RelativeLayout.class);
    target.rl_swipe_horizon = Utils.findRequiredViewAsType(source, R.id.rl_swipe_horizon, "field 'rl_swipe_horizon'", RelativeLayout.class);
    target.rl_swipe_vertical = Utils.findRequiredViewAsType(source, R.id.rl_swipe_vertical, "field 'rl_swipe_vertical'", RelativeLayout.class);
    target.iv_swipe_vertical_finger = Utils.findRequiredViewAsType(source, R.id.iv_swipe_vertical_finger, "field 'iv_swipe_vertical_finger'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_click_guide, "field 'rl_click_guide' and method 'onViewClicked'");
    target.rl_click_guide = Utils.castView(view, R.id.rl_click_guide, "field 'rl_click_guide'", RelativeLayout.class);
    rlClickGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_guide_camera_click = Utils.findRequiredViewAsType(source, R.id.rl_guide_camera_click, "field 'rl_guide_camera_click'", RelativeLayout.class);
    target.iv_guide_camera = Utils.findRequiredViewAsType(source, R.id.iv_guide_camera, "field 'iv_guide_camera'", ImageView.class);
    target.rl_guide_add_click = Utils.findRequiredViewAsType(source, R.id.rl_guide_add_click, "field 'rl_guide_add_click'", RelativeLayout.class);
    target.iv_guide_add = Utils.findRequiredViewAsType(source, R.id.iv_guide_add, "field 'iv_guide_add'", ImageView.class);
    target.iv_swipe_left_or_right = Utils.findRequiredViewAsType(source, R.id.iv_swipe_left_or_right, "field 'iv_swipe_left_or_right'", ImageView.class);
    target.iv_vertical_pull_up = Utils.findRequiredViewAsType(source, R.id.iv_vertical_pull_up, "field 'iv_vertical_pull_up'", ImageView.class);
    target.iv_guide_camera_click = Utils.findRequiredViewAsType(source, R.id.iv_guide_camera_click, "field 'iv_guide_camera_click'", ImageView.class);
    target.iv_guide_add_click = Utils.findRequiredViewAsType(source, R.id.iv_guide_add_click, "field 'iv_guide_add_click'", ImageView.class);
    target.tv_home_future_record = Utils.findRequiredViewAsType(source, R.id.tv_home_future_record, "field 'tv_home_future_record'", TextView.class);
    // Only the view is bound here; no change listener is attached, so any toggle handling lives in
    // the activity.
    target.switch_reminder = Utils.findRequiredViewAsType(source, R.id.switch_reminder, "field 'switch_reminder'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.iv_open_pro, "field 'iv_open_pro' and method 'onViewClicked'");
    target.iv_open_pro = Utils.castView(view, R.id.iv_open_pro, "field 'iv_open_pro'", ImageView.class);
    ivOpenProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_ad, "field 'iv_home_ad' and method 'onViewClicked'");
    target.iv_home_ad = Utils.castView(view, R.id.iv_home_ad, "field 'iv_home_ad'", ImageView.class);
    ivHomeAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are bound for clicks only: no activity field receives them, and the
    // description names just the method, so a missing id is reported as a missing method binding.
    view = Utils.findRequiredView(source, R.id.iv_logs_pull_down, "method 'onViewClicked'");
    ivLogsPullDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_not, "method 'onViewClicked'");
    ivAddNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_my_status, "method 'onViewClicked'");
    rlSettingMyStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "method 'onViewClicked'");
    rlSettingFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_language, "method 'onViewClicked'");
    rlSettingLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
    rlSettingInvitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_version, "method 'onViewClicked'");
    rlSettingVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last click binding; unbind's listener removals mirror this order, and each view
    // bound here needs its own pair of lines there.
    view = Utils.findRequiredView(source, R.id.rl_setting_pwd, "method 'onViewClicked'");
    rlSettingPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call once, when the activity is done with its views. After it, all 43 bound fields on the
   * activity read null, so any later dereference of them fails with a NullPointerException.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second call hits the guard above even if this
    // one stops partway.
    this.target = null;

    // Fields are nulled first, then listeners; the eight click-only views have no activity field,
    // so they appear only in the listener section below.
    target.tv_current_month = null;
    target.iv_home_slide = null;
    target.calendarView = null;
    target.slideMenuLayout = null;
    target.mLayout = null;
    target.dragView = null;
    target.mCalendarView = null;
    target.iv_about = null;
    target.tv_log_today = null;
    target.btn_period_remove = null;
    target.btn_period_get = null;
    target.btn_period_today = null;
    target.iv_add = null;
    target.iv_logs_bottom_logo = null;
    target.tv_top_day = null;
    target.tv_top_content = null;
    target.tv_log_title = null;
    target.rl_home_top_moodlist = null;
    target.moodlist_recyclerview = null;
    target.moodlist_second_recyclerview = null;
    target.mViewPager = null;
    target.tv_top_log_today = null;
    target.rl_home_bg = null;
    target.rl_setting_more = null;
    target.tv_pull_up_calendar = null;
    target.iv_swipe_finger = null;
    target.rl_swipe_left_or_right = null;
    target.rl_swipe_horizon = null;
    target.rl_swipe_vertical = null;
    target.iv_swipe_vertical_finger = null;
    target.rl_click_guide = null;
    target.rl_guide_camera_click = null;
    target.iv_guide_camera = null;
    target.rl_guide_add_click = null;
    target.iv_guide_add = null;
    target.iv_swipe_left_or_right = null;
    target.iv_vertical_pull_up = null;
    target.iv_guide_camera_click = null;
    target.iv_guide_add_click = null;
    target.tv_home_future_record = null;
    target.switch_reminder = null;
    target.iv_open_pro = null;
    target.iv_home_ad = null;

    // Removing each listener drops the anonymous class that captured the activity, so a view that
    // outlives the activity no longer keeps it reachable or calls onViewClicked on it.
    ivHomeSlideView.setOnClickListener(null);
    ivHomeSlideView = null;
    dragViewView.setOnClickListener(null);
    dragViewView = null;
    ivAboutView.setOnClickListener(null);
    ivAboutView = null;
    tvLogTodayView.setOnClickListener(null);
    tvLogTodayView = null;
    btnPeriodRemoveView.setOnClickListener(null);
    btnPeriodRemoveView = null;
    btnPeriodGetView.setOnClickListener(null);
    btnPeriodGetView = null;
    btnPeriodTodayView.setOnClickListener(null);
    btnPeriodTodayView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    rlHomeTopMoodlistView.setOnClickListener(null);
    rlHomeTopMoodlistView = null;
    tvTopLogTodayView.setOnClickListener(null);
    tvTopLogTodayView = null;
    rlSettingMoreView.setOnClickListener(null);
    rlSettingMoreView = null;
    tvPullUpCalendarView.setOnClickListener(null);
    tvPullUpCalendarView = null;
    rlClickGuideView.setOnClickListener(null);
    rlClickGuideView = null;
    ivOpenProView.setOnClickListener(null);
    ivOpenProView = null;
    ivHomeAdView.setOnClickListener(null);
    ivHomeAdView = null;
    ivLogsPullDownView.setOnClickListener(null);
    ivLogsPullDownView = null;
    ivAddNotView.setOnClickListener(null);
    ivAddNotView = null;
    rlSettingMyStatusView.setOnClickListener(null);
    rlSettingMyStatusView = null;
    rlSettingFeedbackView.setOnClickListener(null);
    rlSettingFeedbackView = null;
    rlSettingLanguageView.setOnClickListener(null);
    rlSettingLanguageView = null;
    rlSettingInvitedView.setOnClickListener(null);
    rlSettingInvitedView = null;
    rlSettingVersionView.setOnClickListener(null);
    rlSettingVersionView = null;
    // rlSettingPwdView ends the list. Adding a click binding in the constructor needs a matching
    // pair of lines here, or its listener keeps the activity reachable after unbind.
    rlSettingPwdView.setOnClickListener(null);
    rlSettingPwdView = null;
  }
}
