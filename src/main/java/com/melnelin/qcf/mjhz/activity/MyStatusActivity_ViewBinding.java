/*
 * Connects MyStatusActivity to its layout with ButterKnife. The constructor looks up each bound
 * view under source, writes it into the activity's fields and sends the back and save clicks to
 * onViewClicked. unbind undoes all of this. The activity's view fields stay null until the
 * constructor has run, so initView and the click handler can only use them afterwards.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

/**
 * Binds MyStatusActivity's three value texts, three wheels and the back and save clicks.
 */
public class MyStatusActivity_ViewBinding implements Unbinder {
  private MyStatusActivity target;

  /**
   * Kept so unbind can detach the back icon's click listener.
   */
  private View ivStatusBackView;

  /**
   * The save button has no field in the activity, so this is the only reference unbind has for
   * removing its listener.
   */
  private View btnStatusSaveView;

  public MyStatusActivity_ViewBinding(MyStatusActivity activity) {
    // The window's decor view is the lookup root, so the activity's layout must already be set or
    // every required lookup throws.
    this(activity, activity.getWindow().getDecorView());
  }

  public MyStatusActivity_ViewBinding(final MyStatusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and the text names the field
    // and method in that error. The back icon is looked up once and then used for both the field
    // and its listener.
    view = Utils.findRequiredView(source, R.id.iv_status_back, "field 'iv_status_back' and method 'onViewClicked'");
    target.iv_status_back = Utils.castView(view, R.id.iv_status_back, "field 'iv_status_back'", ImageView.class);
    ivStatusBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, which keeps a fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_status_last_date = Utils.findRequiredViewAsType(source, R.id.tv_status_last_date, "field 'tv_status_last_date'", TextView.class);
    target.wp_status_date = Utils.findRequiredViewAsType(source, R.id.wp_status_date, "field 'wp_status_date'", WheelPicker.class);
    target.tv_status_cycle = Utils.findRequiredViewAsType(source, R.id.tv_status_cycle, "field 'tv_status_cycle'", TextView.class);
    target.wp_status_cycle = Utils.findRequiredViewAsType(source, R.id.wp_status_cycle, "field 'wp_status_cycle'", WheelPicker.class);
    target.tv_status_period = Utils.findRequiredViewAsType(source, R.id.tv_status_period, "field 'tv_status_period'", TextView.class);
    target.wp_status_period = Utils.findRequiredViewAsType(source, R.id.wp_status_period, "field 'wp_status_period'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_status_save, "method 'onViewClicked'");
    btnStatusSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws at the check above.
    this.target = null;

    target.iv_status_back = null;
    target.tv_status_last_date = null;
    target.wp_status_date = null;
    target.tv_status_cycle = null;
    target.wp_status_cycle = null;
    target.tv_status_period = null;
    target.wp_status_period = null;

    // Each listener captures target, so removing them stops the views from holding on to the
    // activity after unbind.
    ivStatusBackView.setOnClickListener(null);
    ivStatusBackView = null;
    btnStatusSaveView.setOnClickListener(null);
    btnStatusSaveView = null;
  }
}
