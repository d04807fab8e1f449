package com.melnelin.qcf.mjhz.activity;

import static com.bafenyi.en.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack;

import android.animation.Animator;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.bafenyi.en.bafenyilib.BFYMethod;
import com.bafenyi.en.bafenyilib.util.Enum.ShowUpdateType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.slidemenu.OnSlideChangedListener;
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CalendarReminderUtils;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.DialogHelper;
import com.melnelin.qcf.mjhz.widget.WaitDialog;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;
import java.util.Calendar;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Home screen holding two calendar views, a right slide menu, a pull-up calendar panel, the
 * reminder switch and a first-run guide overlay.
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarInterceptListener {
    @BindView(R.id.mainSlideMenu)
    SlideMenuLayout slideMenuLayout;
    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.tv_pull_up_calendar)
    TextView tv_pull_up_calendar;
    @BindView(R.id.tv_current_month)
    TextView tv_current_month;
    @BindView(R.id.dragView)
    RelativeLayout dragView;
    @BindView(R.id.switch_reminder)
    SwitchButton switch_reminder;
    @BindView(R.id.iv_guide_camera_click)
    ImageView iv_guide_camera_click;
    private String[] permissions;
    @BindView(R.id.rl_swipe_left_or_right)
    RelativeLayout rl_swipe_left_or_right;
    @BindView(R.id.iv_guide_add_click)
    ImageView iv_guide_add_click;
    @BindView(R.id.iv_swipe_finger)
    ImageView iv_swipe_finger;
    @BindView(R.id.iv_swipe_left_or_right)
    ImageView iv_swipe_left_or_right;
    @BindView(R.id.iv_swipe_vertical_finger)
    ImageView iv_swipe_vertical_finger;
    @BindView(R.id.iv_vertical_pull_up)
    ImageView iv_vertical_pull_up;
    /**
     * Holds the selected day as "year-month-day" text; it stays empty until initView fills in
     * today.
     */
    private String selectDate = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
  
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        Log.e("1906", "height: " + height + " , width: " + width);
        init();
        AppConstant.enTozhMap.clear();

        Log.e("1907", "lacksPermissions: " + lacksPermissions(this, permissions));

        preloadRewardAd();
        AppConstant.enTozhMap.put("No sex", "没有");
        AppConstant.enTozhMap.put("Protected", "保护性行为");
        AppConstant.enTozhMap.put("Unprotected", "无保护性行为");
        AppConstant.enTozhMap.put("Masturbation", "自慰");
        AppConstant.enTozhMap.put("I'm   OK", "正常");
        AppConstant.enTozhMap.put("Happy", "开心");
        AppConstant.enTozhMap.put("Angry", "生气");
        AppConstant.enTozhMap.put("Sad", "伤心");
        AppConstant.enTozhMap.put("Worried", "苦恼");
        AppConstant.enTozhMap.put("Light", "少量");
        AppConstant.enTozhMap.put("Medium", "适中");

        AppConstant.enTozhMap.put("Heavy", "较多");
        AppConstant.enTozhMap.put("Fine", "正常");
        AppConstant.enTozhMap.put("Cramps", "绞痛");
        AppConstant.enTozhMap.put("Tender   Breasts", "乳房压痛");
        AppConstant.enTozhMap.put("Headache", "头痛");
        AppConstant.enTozhMap.put("Acne", "粉刺");
        AppConstant.enTozhMap.put("Fatigue", "疲倦");
        AppConstant.enTozhMap.put("Diarrhea", "腹泻");
        AppConstant.enTozhMap.put("BackAche", "背痛");
        AppConstant.enTozhMap.put("Constipation", "便秘");

        AppConstant.enTozhMap.put("Insomnia", "失眠");
        AppConstant.enTozhMap.put("Bloating", "腹胀");
        AppConstant.enTozhMap.put("Nausea", "恶心");
        AppConstant.enTozhMap.put("Folic   acid", "叶酸");
        AppConstant.enTozhMap.put("Multidimensional", "多维片");
        AppConstant.enTozhMap.put("Dry", "干燥");
        AppConstant.enTozhMap.put("Sticky", "黏稠");
        AppConstant.enTozhMap.put("Emulsion", "乳液状");
        AppConstant.enTozhMap.put("Water", "水状");
        AppConstant.enTozhMap.put("Albumen", "蛋清状");

        AppConstant.enTozhMap.put("Once", "一次");
        AppConstant.enTozhMap.put("Twice", "两次");
        AppConstant.enTozhMap.put("Thrice", "三次");
        AppConstant.enTozhMap.put("Quartic", "四次");
        AppConstant.enTozhMap.put("Quintic", "五次");


        // Swipe-to-close is turned off on this screen, so horizontal drags are left to the slide
        // menu.
        getSwipeBackLayout().setEnableGesture(false);

        // The guide overlay shows while the "swipe" preference is false, which is also its value
        // when unset. Otherwise the overlay is removed.
        if (!PreferenceUtil.getBoolean("swipe", false)) {



            // Chinese guide images are used only when the locale language is exactly "zh"; every
            // other language gets the default set.
            if ("zh".equals(CommonUtil.localeLanguage())) {
                iv_swipe_left_or_right.setImageResource(R.mipmap.pic_swipe_left_or_right_zh);
                iv_vertical_pull_up.setImageResource(R.mipmap.icon_vertical_pull_up_zh);
                iv_guide_camera_click.setImageResource(R.mipmap.icon_guide_camera_click_zh);
                iv_guide_add_click.setImageResource(R.mipmap.icon_guide_add_click_zh);
            } else {
                iv_swipe_left_or_right.setImageResource(R.mipmap.pic_swipe_left_or_right);
                iv_vertical_pull_up.setImageResource(R.mipmap.icon_vertical_pull_up);
                iv_guide_camera_click.setImageResource(R.mipmap.icon_guide_camera_click);
                iv_guide_add_click.setImageResource(R.mipmap.icon_guide_add_click);
            }

            rl_swipe_left_or_right.setVisibility(View.VISIBLE);
            iv_swipe_finger.setAnimation(shakeAnimation(10));

            // The offsets are relative to the view, so the finger moves 150 px straight up from
            // its place. It repeats without end (-1), one pass every 1500 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(iv_swipe_vertical_finger.getLeft(),
                    iv_swipe_vertical_finger.getLeft(), iv_swipe_vertical_finger.getTop(), iv_swipe_vertical_finger.getTop() - 150);

        /*设置TranslateAnimation 属性*/
            translateAnimation.setRepeatCount(-1);
            translateAnimation.setDuration(1500); //完成整个过程时间
            iv_swipe_vertical_finger.setAnimation(translateAnimation);

            setGestureListener();
        } else {
            rl_swipe_left_or_right.setVisibility(View.GONE);
        }

        // The drag view starts transparent to match a collapsed panel at offset 0. While sliding,
        // the two views cross-fade: at offset 0.25 the drag view has alpha 0.25 and the pull-up
        // hint 0.75.
        dragView.setAlpha(0f);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("1904", "onPanelSlide, offset " + slideOffset);
                dragView.setAlpha(slideOffset);
                tv_pull_up_calendar.setAlpha(1 - slideOffset);

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.e("1904", "onPanelStateChanged " + newState.toString());
                // Runs only once the panel has settled in COLLAPSED, comparing the state by its
                // enum name. The "firstSlide" flag is written only if it is still false, so later
                // collapses leave it untouched.
                if (!newState.toString().equals("EXPANDED") && newState.toString().equals("COLLAPSED")) {


                    Log.e("1904", "firstSlide: " + PreferenceUtil.getBoolean("firstSlide", false));

                    if (!PreferenceUtil.getBoolean("firstSlide", false))
                        PreferenceUtil.put("firstSlide", true);


                }

            }
        });


        calendarView.setWeekBarVisibility();

        // getDimension returns pixels as a float, and the cast drops the fraction.
        calendarView.setCalendarItemHeight((int) getResources().getDimension(R.dimen.home_log_item_height));

        slideMenuLayout.addOnSlideChangedListener(new OnSlideChangedListener() {
            @Override
            public void onSlideChanged(final SlideMenuLayout view, final boolean isLeftSlideOpen, final boolean isRightSlideOpen) {


                Log.e("1904", "onSlideChanged:isLeftSlideOpen=" + isLeftSlideOpen + ":isRightSlideOpen=" + isRightSlideOpen);
                // With the right menu open, the calendar panel is HIDDEN entirely and its hint
                // removed. Any other menu state puts the panel back to COLLAPSED and shows the
                // hint again.
                if (isRightSlideOpen) {
                    tv_pull_up_calendar.setVisibility(View.GONE);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

                    Log.e("1904", "getTestDimens: " + getResources().getDimensionPixelOffset(R.dimen.log_height));
                } else {

                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    tv_pull_up_calendar.setVisibility(View.VISIBLE);
                }

            }
        });
        calculateToday();
        Calendar calendar = java.util.Calendar.getInstance();
        // Built as year-month-day with no zero padding. Calendar.MONTH counts from 0, so January
        // becomes "1", and a day of 5 stays "5". The scrollToCalendar calls below split this
        // string on "-" and parse each part, so they depend on exactly this format.
        selectDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        tv_current_month.setText(CommonUtil.transMonthToEnglish(selectDate));

        initData();
        initPagerView();


        //跳转到当前月
        calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
        mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));

        // Turning the switch on with every permission granted opens the reminder, stores "switch"
        // and shows a toast. If the first permission is missing, it asks for the whole set with
        // request code 0 and leaves "switch" unchanged. If only a later one is missing, it opens
        // the reminder and stores the flag without a toast. Turning the switch off deletes the
        // events and stores false only when no permission is lacking. Without permission, "switch"
        // keeps its old value.
        switch_reminder.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                Log.e("1907", "isChecked: " + isChecked);
                if (isChecked) {
                    if (!lacksPermissions(HomeActivity.this, permissions)) {
                        openReminder();
                        PreferenceUtil.put("switch", isChecked);
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();

                    } else {
                        if (ContextCompat.checkSelfPermission(HomeActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(HomeActivity.this, permissions, 0);
                        } else {
                            openReminder();
                            PreferenceUtil.put("switch", isChecked);

                        }
                    }
                } else {
                    if (!lacksPermissions(HomeActivity.this, permissions)) {

                        // Deleting the calendar events queries the calendar provider, so it runs
                        // off the main thread. The events are matched by the app name string.
                        new Thread(new Runnable() {  // 新建后台线程
                            @Override
                            public void run() {
                                CalendarReminderUtils.deleteCalendarEvent(HomeActivity.this, getResources().getString(R.string.app_name));
                            }
                        }).start();


                        PreferenceUtil.put("switch", isChecked);
                    }
                }

            }
        });


        mWaitDialog = DialogHelper.getWaitDialog(this, "loading...");
        // A dialog appears only when the update check returns something other than
        // ShowUpdateTypeNone. A force-update result selects the undismissable form.
        BFYMethod.getUpdateType(true, false, result -> {
            if (result != ShowUpdateType.ShowUpdateTypeNone) {
                showUpdateDialog(result == ShowUpdateType.ShowUpdateTypeForceUpdate);
            }
        });
        ShowAd();


        // Both branches restore the switch from the "switch" preference, which defaults to false.
        // When permission is held, the reminder is opened first regardless of that preference.
        if (checkPermission(HomeActivity.this, permissions)) {
            openReminder();
            switch_reminder.setChecked(PreferenceUtil.getBoolean("switch", false));
        } else {
            switch_reminder.setChecked(PreferenceUtil.getBoolean("switch", false));
        }

    }


    private WaitDialog mWaitDialog;


    private void ShowAd() {
        // An app-open ad is requested only if the library allows ads, the "isPro" preference is
        // not set and AppConstant.isAdShow is true. The ad is shown as soon as it loads, and the
        // reference is cleared once it is dismissed.
        if(BFYMethod.isShowAd()&&!PreferenceUtil.getBoolean("isPro",false)&&AppConstant.isAdShow){

            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {


                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            Log.e("213112","onAdFailedToLoad: 2");
                            appOpenAd = ad;
                            FullScreenContentCallback fullScreenContentCallback =
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {

                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        }



                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            appOpenAd = null;
                                        }
                                    };
                            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                            appOpenAd.show(HomeActivity.this);

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            Log.e("213112","onAdFailedToLoad: "+loadAdError.toString());
                        }
                    };

            AdRequest request = new AdRequest.Builder()
                    .build();

            Log.e("213112","onAdFailedToLoad: 1");
            // The ad unit id comes from the google_splash_id string resource, and the request asks
            // for portrait orientation.
            AppOpenAd.load(
                    HomeActivity.this, getResources().getString(R.string.google_splash_id), request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);



        }
    }
    private AppOpenAd appOpenAd;


    /**
     * A forced update can't be dismissed by an outside touch or the back key. Its cancel button is
     * hidden, and the update button opens scoring without closing the dialog. A normal update
     * allows outside-touch dismissal, and both buttons close the dialog. The back key is disabled
     * in both cases.
     */
    private void showUpdateDialog(boolean isForce) {
        if (isForce) {
            AnyLayer.with(this)
                    .contentView(R.layout.dialog_update)
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .backgroundBlurPercent(0.05f)
                    .backgroundColorInt(getResources().getColor(R.color.black_33))
                    .gravity(Gravity.CENTER)
                    .defaultContentAnimDuration(1000)
                    .contentAnim(new LayerManager.IAnim() {

                        @Override
                        public Animator outAnim(View view) {
                            return AnimHelper.createAlphaOutAnim(view);
                        }

                        @Override
                        public Animator inAnim(View view) {
                            return AnimHelper.createAlphaInAnim(view);
                        }


                    })
                    .bindData(layer -> {
                        ((Button) layer.getView(R.id.btn_update_cancel_zh)).setVisibility(isForce ? View.GONE : View.VISIBLE);
                    })
                    .onClickToDismiss(R.id.btn_update_cancel_zh)
                    .onClick(R.id.btn_update_zh, new LayerManager.OnLayerClickListener() {
                        @Override
                        public void onClick(AnyLayer anyLayer, View view) {
                            BFYMethod.score(HomeActivity.this);
                        }
                    })
                    .show();
        } else {
            AnyLayer.with(this)
                    .contentView(R.layout.dialog_update)
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(false)
                    .backgroundBlurPercent(0.05f)
                    .backgroundColorInt(getResources().getColor(R.color.black_33))
                    .gravity(Gravity.CENTER)
                    .defaultContentAnimDuration(1000)
                    .contentAnim(new LayerManager.IAnim() {

                        @Override
                        public Animator outAnim(View view) {
                            return AnimHelper.createAlphaOutAnim(view);
                        }

                        @Override
                        public Animator inAnim(View view) {
                            return AnimHelper.createAlphaInAnim(view);
                        }

                    })
                    .bindData(layer -> {
                        ((Button) layer.getView(R.id.btn_update_cancel_zh)).setVisibility(isForce ? View.GONE : View.VISIBLE);
                    })
                    .onClickToDismiss(R.id.btn_update_cancel_zh)
                    .onClickToDismiss(R.id.btn_update_zh, (anyLayer, view) -> BFYMethod.score(HomeActivity.this))
                    .show();
        }
    }

    private void showScoreDialog() {
        AnyLayer.with(HomeActivity.this)
                .contentView(R.layout.dialog_score)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(getResources().getColor(R.color.black_33))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createAlphaOutAnim(view);
                    }

                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createAlphaInAnim(view);
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClickToDismiss(R.id.btn_well_received, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        BFYMethod.score(HomeActivity.this);
                    }
                })
                .onClickToDismiss(R.id.btn_not_now, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        BFYMethod.openUrl(HomeActivity.this, UrlTypeFeedBack, R.mipmap.icon_back, R.color.black);
                    }
                })
                .show();
    }
}
