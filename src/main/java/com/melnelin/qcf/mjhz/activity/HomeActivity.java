/*
 * Drives the home screen of a period and ovulation tracker. It reads the start of the current
 * cycle (lastDate), the cycle length and the period lengths from preferences, moves lastDate
 * forward past whole cycles, and gives each day a phase (period, ovulation window or normal) and a
 * day count. Three views show these phases and are kept in step: a pager with one card per day,
 * the home calendar (calendarView) and the log calendar (mCalendarView), which share one marker
 * map. Past cycles are stored as HistogramBean rows and day entries as SymptomBean rows through
 * LitePal; period buttons, results from other screens and purchases rewrite them, and every change
 * is followed by initData and then initPagerView to rebuild the screen. The screen also sets
 * calendar reminders on one background executor, loads app-open and rewarded ads (a rewarded ad
 * unlocks one day's ovulation title through the lockDay preference), and runs a first-run gesture
 * guide and the pro dialogs.
 */
package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindView;
import butterknife.OnClick;
import com.android.billingclient.api.SkuDetails;
import com.bafenyi.en.bafenyienpaylib.PayListener;
import com.bafenyi.en.bafenyienpaylib.PayUtil;
import com.bafenyi.en.bafenyilib.BFYMethod;
import com.bafenyi.en.bafenyilib.config.BFYConfig;
import com.bafenyi.en.bafenyilib.util.Enum.ShowUpdateType;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.CardPagerAdapter;
import com.melnelin.qcf.mjhz.adapter.MoodListAdapter;
import com.melnelin.qcf.mjhz.adapter.MoodListDialogAdapter;
import com.melnelin.qcf.mjhz.adapter.NoticeAdapter;
import com.melnelin.qcf.mjhz.adapter.ProAdapter;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.CameraSkillBean;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.ProBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.listener.OnRecyclerViewClick;
import com.melnelin.qcf.mjhz.slidemenu.OnSlideChangedListener;
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CalendarReminderUtils;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.FastBlurUtility;
import com.melnelin.qcf.mjhz.util.OSUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.wheelview.AbstractWheelTextAdapter;
import com.melnelin.qcf.mjhz.widget.DialogHelper;
import com.melnelin.qcf.mjhz.widget.LoopViewPager;
import com.melnelin.qcf.mjhz.widget.RxDialogCalendar;
import com.melnelin.qcf.mjhz.widget.RxDialogDataError;
import com.melnelin.qcf.mjhz.widget.ShadowTransformer;
import com.melnelin.qcf.mjhz.widget.WaitDialog;
import com.melnelin.qcf.mjhz.widget.WheelPicker;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.litepal.crud.DataSupport;
import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

import static com.bafenyi.en.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack;
import static com.bafenyi.en.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp;

/**
 * Registered as the log calendar's select, year-change and intercept listener, but those interface
 * methods near the end do nothing or return false. The selection handling that matters is in the
 * anonymous listeners that initData installs on both calendars.
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    /**
     * Loading dialog, created near the end of initView. showDialog and hideDialog check isShowing,
     * so repeated calls neither stack it nor fail. During the first initPagerView inside initView
     * the dialog is still null and hideDialog skips it.
     */
    private WaitDialog mWaitDialog;
    @BindView(R.id.btn_period_remove)
    Button btn_period_remove;
    @BindView(R.id.tv_current_month)
    TextView tv_current_month;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.btn_period_today)
    Button btn_period_today;
    /**
     * Sliding panel. The slide menu, the pull-up label, the guide taps, the language picker and
     * the back key all change its state; dragView and the pull-up label fade against each other as
     * it moves.
     */
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.dragView)
    RelativeLayout dragView;
    @BindView(R.id.iv_vertical_pull_up)
    ImageView iv_vertical_pull_up;
    @BindView(R.id.tv_pull_up_calendar)
    TextView tv_pull_up_calendar;
    /**
     * First and second rows of icons for the selected day's entry. addMoodList fills moodListBeans
     * and moodSecondListBeans for them, and the second row is hidden when its list is empty.
     */
    @BindView(R.id.moodlist_recyclerview)
    RecyclerView moodlist_recyclerview;
    @BindView(R.id.moodlist_second_recyclerview)
    RecyclerView moodlist_second_recyclerview;
    private NoticeAdapter mySkillAdapter;
    /**
     * Length in days of the period in the current cycle, from the nowPeriodLength preference. It
     * can differ from periodLength: btn_period_remove shortens it, and btn_period_get sets it back
     * to periodLength when a new cycle starts. The phase math for the cycle that starts at
     * lastDate uses this value.
     */
    private int nowPeriod;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.btn_period_get)
    Button btn_period_get;
    @BindView(R.id.tv_top_day)
    TextView tv_top_day;
    /**
     * Pager with one card per day, starting at historyLastDate, so a card's index equals its
     * number of days after historyLastDate. dateTimeStamp holds the matching timestamps at the
     * same indexes.
     */
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    /**
     * Log calendar. Its selection listener, set in initData, updates the header text, the add
     * icon, the period buttons and the entry icons. calendarView, the home calendar, follows the
     * pager instead.
     */
    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_log_today)
    TextView tv_log_today;
    @BindView(R.id.tv_top_log_today)
    TextView tv_top_log_today;
    @BindView(R.id.tv_log_title)
    TextView tv_log_title;
    /**
     * Right-hand slide menu holding the rl_setting_* rows that onViewClicked handles. Opening it
     * hides the sliding panel, and closing it collapses the panel again.
     */
    @BindView(R.id.mainSlideMenu)
    SlideMenuLayout slideMenuLayout;
    @BindView(R.id.iv_swipe_finger)
    ImageView iv_swipe_finger;
    @BindView(R.id.tv_top_content)
    TextView tv_top_content;
    /**
     * Last step of the first-run guide. It appears after the vertical swipe step, and
     * onViewClicked ends it on the second tap by storing swipe = true.
     */
    @BindView(R.id.rl_click_guide)
    RelativeLayout rl_click_guide;
    @BindView(R.id.rl_setting_more)
    RelativeLayout rl_setting_more;
    @BindView(R.id.iv_guide_add)
    ImageView iv_guide_add;
    private MoodListAdapter moodListAdapter;
    private MoodListAdapter moodSecondListAdapter;
    private MoodListDialogAdapter moodListDialogAdapter;
    @BindView(R.id.iv_about)
    ImageView iv_about;

    /**
     * rl_swipe_left_or_right is the guide overlay. Inside it, rl_swipe_horizon is the first step
     * and rl_swipe_vertical the second; the touch listener from setGestureListener switches
     * between them.
     */
    @BindView(R.id.rl_swipe_horizon)
    RelativeLayout rl_swipe_horizon;
    @BindView(R.id.rl_swipe_vertical)
    RelativeLayout rl_swipe_vertical;
    @BindView(R.id.rl_swipe_left_or_right)
    RelativeLayout rl_swipe_left_or_right;
    @BindView(R.id.iv_swipe_left_or_right)
    ImageView iv_swipe_left_or_right;
    @BindView(R.id.rl_home_bg)
    RelativeLayout rl_home_bg;
    @BindView(R.id.rl_home_top_moodlist)
    RelativeLayout rl_home_top_moodlist;

    @BindView(R.id.iv_guide_add_click)
    ImageView iv_guide_add_click;
    @BindView(R.id.rl_guide_add_click)
    RelativeLayout rl_guide_add_click;

    @BindView(R.id.iv_home_slide)
    ImageView iv_home_slide;
    @BindView(R.id.iv_home_ad)
    ImageView iv_home_ad;
    /**
     * Start date of the current cycle, from the lastDate preference. A day d is cycle day
     * getGapCount(lastDate, d) + 1, taken modulo cycleLength where the code needs it.
     */
    private String lastDate;
    /**
     * Layer of the entries dialog, null until the dialog is first shown. Callers test isShow on it
     * before opening another one, and onActivityResult uses it to close the dialog.
     */
    private AnyLayer AddDialog;
    @BindView(R.id.iv_guide_camera)
    ImageView iv_guide_camera;
    @BindView(R.id.iv_guide_camera_click)
    ImageView iv_guide_camera_click;
    @BindView(R.id.rl_guide_camera_click)
    RelativeLayout rl_guide_camera_click;
    /**
     * Shared by showDateOfRemoveDialog and both pro dialogs. Each of them overwrites it, and
     * showGoPro dismisses whichever one is showing.
     */
    private AnyLayer anyLayer;
    @BindView(R.id.iv_logs_bottom_logo)
    ImageView iv_logs_bottom_logo;
    /**
     * Date of the first card. It is the month of the last HistogramBean row that findAll returns,
     * or lastDate when there are no rows. Both calendar select listeners ignore dates before it.
     */
    private String historyLastDate;
    @BindView(R.id.iv_swipe_vertical_finger)
    ImageView iv_swipe_vertical_finger;
    /**
     * Shared by showRewardAd, for its 4 s wait for an ad, and by countDownTime, for the trial
     * countdown. Each start replaces the reference.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.switch_reminder)
    SwitchButton switch_reminder;
    @BindView(R.id.tv_home_future_record)
    TextView tv_home_future_record;
    @BindView(R.id.iv_open_pro)
    ImageView iv_open_pro;
    /**
     * Typical cycle and period lengths from preferences. cycleLength is used as a divisor and a
     * modulus throughout, so it must be above zero. periodLength applies to predicted cycles after
     * the current one.
     */
    private int cycleLength;
    private int periodLength;
    private List<CameraSkillBean> lists = new ArrayList<>();
    // 格式化时间
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    //选中月份日历
    private String selectDate = "";
    //周期循环次数
    private int cycleNum = 0;

    //统计每个月经的第一天
    private List<String> historyDates = new ArrayList<>();

    //统计每个月经排卵日
    private List<String> historyOvulationDates = new ArrayList<>();

    /**
     * Today's year and month, without zero padding. The log calendar's month listener compares the
     * shown month with it, and the back-to-today taps reset it.
     */
    private String currentDate = "";

    /**
     * Lists passed to the adapters. addMoodList and addDialogMoodList clear and refill them in
     * place, so an adapter that already holds one sees the new data after notifyDataSetChanged.
     */
    private List<MoodListBean> moodListBeans = new ArrayList<>();
    private List<MoodListBean> moodSecondListBeans = new ArrayList<>();
    private List<MoodListBean> dialogMoodListBeans = new ArrayList<>();

    /**
     * Timestamps of the cards in pager order, so index i belongs to card i. Cards are only
     * appended for dates later than the last entry, which keeps the list ascending.
     */
    private List<Long> dateTimeStamp = new ArrayList<>();

    private String more_app_url = "";

    /**
     * Touch points of the guide gesture: mPosX and mPosY are taken at ACTION_DOWN, mCurPosX and
     * mCurPosY at the latest ACTION_MOVE.
     */
    float mCurPosX;
    float mCurPosY;
    float mPosX;
    float mPosY;
    /**
     * Stops a double tap from opening a second screen. It is set before startActivity or openUrl
     * and cleared in onResume when this screen comes back to the front.
     */
    private boolean isButtonClick = false;

    /**
     * Data for the language picker, filled by initLanguageList. The picker shows languageNames,
     * and languageValues is read at the same index.
     */
    private ArrayList<String> languageValues = new ArrayList<>();
    private ArrayList<String> languageNames = new ArrayList<>();
    private CalendarTextAdapter mDateAdapter;
    /**
     * Language currently picked in the bottom dialog. It is compared with English when the choice
     * is confirmed.
     */
    private String selectedLanguage;
    private int nowDateId = 0;
    private final int MAX_TEXT_SIZE = 30;
    private final int MIN_TEXT_SIZE = 20;

    private boolean isBuy = false;
    private int clickButton = 0;

    private Dialog shareDialog;

    /**
     * 0 when the unlock prompt came from a card's lock icon, 1 when it came from the about button.
     * After a rewarded unlock, 1 also opens the share dialog.
     */
    private int wayOfShowAd = 0;

    /**
     * Preloaded rewarded ad. It is null while an ad is still loading and again right after it has
     * been shown.
     */
    private RewardedAd rewardedAd;
    float mLastPosY;

    /**
     * Calendar read and write pair. A request for both returns a two-entry array, and
     * onRequestPermissionsResult uses that size to recognise the answer.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    // One entry: onRequestPermissionsResult tells this answer from the calendar's two by its size.
    private String[] writePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** Runs the calendar deletes and adds one after another, in the order they were asked for. */
    private final ExecutorService reminderExecutor = Executors.newSingleThreadExecutor();


    /**
     * Image of the share card and the share button that was tapped (1 save, 2 send). Both are kept
     * so the answer to the storage permission request can finish the action.
     */
    private Bitmap topBitmap = null;
    private int shareClick = 0;
    /**
     * Time of the last accepted log-calendar selection, used by the 500 ms double-tap test.
     */
    private long clickTime = 0;

    /**
     * Stops btn_period_remove from opening a second error dialog over the first; the dialog's
     * dismiss listener clears it.
     */
    private boolean isDialogShow = false;


    /**
     * Texts shown in the pro dialogs. showProDialogNoCancel shows price as it is, while
     * showProDialog shows the store price when one has loaded.
     */
    private String price = "18";
    private String originalPrice = "66.00";

    /**
     * Date that the rewarded ad unlocks. showRewardTimesDialog appends it to lockDay.
     */
    private String selectAdDate = "";

    /**
     * Number of rewarded-ad load failures in a row. It is reset when an ad is dismissed or when
     * the timer grants the unlock.
     */
    private int mAdError = 0;
    /**
     * Loaded app-open ad. The dismiss callback clears it, so each loaded ad is shown once.
     */
    private AppOpenAd appOpenAd = null;

    private int gapFromTodayToLast = 0;
    /**
     * Set by the earn-reward callback. The dismiss callback reads it and then clears it.
     */
    private boolean isReward = false;

    /**
     * Index of the dot last enabled in a pro dialog's page indicator.
     */
    int prePosition = 0;
    /**
     * Taps on the final guide step; 0 before the first tap.
     */
    private int guideClick = 0;
    /**
     * Time of the last accepted tap on the open-pro icon, for its 1 s debounce.
     */
    private long currentTime = 0;

    /**
     * Drives the two swipe steps of the first-run guide. It is installed only while swipe is not
     * stored as true, and it consumes every touch on the overlay, so the screen beneath gets none.
     */
    private void setGestureListener() {


        rl_swipe_left_or_right.setOnTouchListener(new View.OnTouchListener() {
            //判断手势操作
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    // mCurPosY is not reset here, so until the next ACTION_MOVE it still holds the
                    // previous gesture's value. mCurPosX starts at the touch point.
                    case MotionEvent.ACTION_DOWN:
                        //记录触屏的坐标
                        mPosX = motionEvent.getX();
                        mCurPosX = mPosX;
                        mPosY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向下滑动
                        } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向上滑动
                        }
                        // mLastPosY holds the mCurPosY of the previous ACTION_UP. If no
                        // ACTION_MOVE has come since, mCurPosY still equals it, and that leftover
                        // value is not taken as a new swipe up.
                        if (mCurPosY != mLastPosY && rl_swipe_vertical.getVisibility() == View.VISIBLE) {
                            // y grows downward, so mPosY is larger than mCurPosY when the finger
                            // moved up. More than 50 px up ends the vertical step and shows the
                            // tap guide.
                            if (mPosY - mCurPosY > 50) {
                                rl_swipe_left_or_right.setVisibility(View.GONE);
                                rl_click_guide.setVisibility(View.VISIBLE);

                                mCardAdapter.getPositions();
                                // getPositions returns an x, y pair from the card adapter. The add
                                // guide image is placed at that point and its caption 120 dp
                                // higher, both as margins from the top left of the overlay.
                                RelativeLayout.LayoutParams layoutAddParm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutAddParm.setMargins(mCardAdapter.getPositions()[0] , mCardAdapter.getPositions()[1], 0, 0);
                                iv_guide_add.setLayoutParams(layoutAddParm);

                                RelativeLayout.LayoutParams layoutAddClickParm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutAddClickParm.setMargins(mCardAdapter.getPositions()[0] , (int)(mCardAdapter.getPositions()[1] - OSUtil.dpToPixel(120)), 0, 0);
                                iv_guide_add_click.setLayoutParams(layoutAddClickParm);

                            }
                        }
                        // This runs after the vertical check, so the same gesture that reveals
                        // rl_swipe_vertical cannot also complete it. mCurPosX is reset at each
                        // ACTION_DOWN, so a tap moves 0 px. Horizontal travel of more than 50 px
                        // in either direction advances to the vertical step.
                        if (mCurPosX !=0 && rl_swipe_horizon.getVisibility() == View.VISIBLE) {
                            if (Math.abs(mCurPosX - mPosX) > 50) {
                                rl_swipe_horizon.setVisibility(View.GONE);
                                rl_swipe_vertical.setVisibility(View.VISIBLE);
                            }
                        }


                        Log.e("1904", "mCurPosY: " + mCurPosY + " , mPosY: " + mPosY + " , mPosY: " + mLastPosY);

                        // Saved for the staleness test at the start of the vertical check on the
                        // next ACTION_UP.
                        mLastPosY = mCurPosY;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        //滑动时，记录当前的坐标
                        mCurPosX = motionEvent.getX();
                        mCurPosY = motionEvent.getY();
                        break;
                }
                // Returning true keeps the MOVE and UP events of the gesture coming to this
                // listener, and none of these touches reach the views under the overlay.
                return true;
            }
        });
    }


    /**
     * Wheel adapter that shows each string of list. The item layout, text view id, current item
     * and the maximum and minimum text sizes go to AbstractWheelTextAdapter.
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem,
                                      int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, R.id.tempValue, currentItem, maxsize, minsize);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // The count follows list, so the wheel shows exactly its entries; list must not be
            // null.
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The concatenation turns the entry into text; a null entry would be shown as the word
            // null.
            return list.get(index) + "";
        }
    }

    /**
     * 获取预设的动画效果
     *
     * @param times 抖动的次数
     * @return 动画效果
     */
    public static Animation shakeAnimation(int times) {
        // The pivot sits at half the view's width and at its bottom edge.
        Animation mAnimation = new RotateAnimation(0.0f, 15f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);

        // CycleInterpolator repeats a sine wave times times over the duration, so the rotation
        // swings from -15 to 15 degrees and back. With times 10 and 20000 ms, each swing takes
        // 2000 ms.
        Interpolator interpolator = new CycleInterpolator(times);
        mAnimation.setInterpolator(interpolator);

        mAnimation.setRepeatCount(Animation.INFINITE);// -1 表示设置动画循环执行

        mAnimation.setDuration(20000); // 设置动画执行的时间

        return mAnimation;
    }

    /**
     * Builds the whole screen once. init runs first because it may move lastDate forward and save
     * history rows that calculateToday, initData and initPagerView read afterwards. selectDate has
     * to be set before initData and initPagerView, which build the lists and the cards around it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
  
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        Log.e("1906", "height: " + height + " , width: " + width);
        init();
        // enTozhMap is a static map in AppConstant. It is cleared first so it holds only the pairs
        // put below, even when the screen is created again.
        AppConstant.enTozhMap.clear();

        Log.e("1907", "lacksPermissions: " + lacksPermissions(this, permissions));

        // Starts loading a rewarded ad now, so one can be ready before showRewardAd needs it;
        // otherwise showRewardAd waits up to 4 s.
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

        // Once to Quintic are the sex values; addMoodList and addDialogMoodList map them, in this
        // order, to the no-sex, protected, unprotected, masturbation and quintic icons.
        AppConstant.enTozhMap.put("Once", "一次");
        AppConstant.enTozhMap.put("Twice", "两次");
        AppConstant.enTozhMap.put("Thrice", "三次");
        AppConstant.enTozhMap.put("Quartic", "四次");
        AppConstant.enTozhMap.put("Quintic", "五次");


        getSwipeBackLayout().setEnableGesture(false);

        // The guide runs until the swipe preference is true; the second tap on rl_click_guide
        // stores it.
        if (!PreferenceUtil.getBoolean("swipe", false)) {



            // The Chinese locale uses the _zh versions of the four guide caption images.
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
            // Ten swings over 20 s, repeating without end, on the finger image of the horizontal
            // step.
            iv_swipe_finger.setAnimation(shakeAnimation(10));

            // The offsets are relative to the view, so the finger moves 150 px straight up from
            // its place. It repeats without end, one pass every 1500 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(iv_swipe_vertical_finger.getLeft(),
                    iv_swipe_vertical_finger.getLeft(), iv_swipe_vertical_finger.getTop(), iv_swipe_vertical_finger.getTop() - 150);

        /*设置TranslateAnimation 属性*/
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setDuration(1500); //完成整个过程时间
            iv_swipe_vertical_finger.setAnimation(translateAnimation);

            // The listener is installed only while the guide is shown; on later launches the
            // overlay stays gone and has no listener.
            setGestureListener();
        } else {
            rl_swipe_left_or_right.setVisibility(View.GONE);
        }

        // dragView starts transparent, and onPanelSlide fades it in as the panel opens.
        dragView.setAlpha(0f);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("1904", "onPanelSlide, offset " + slideOffset);
                // slideOffset runs from 0 when collapsed to 1 when expanded, so dragView fades in
                // while the pull-up label fades out at the same rate.
                dragView.setAlpha(slideOffset);
                tv_pull_up_calendar.setAlpha(1 - slideOffset);

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.e("1904", "onPanelStateChanged " + newState.toString());
                // The condition comes down to newState being COLLAPSED. The first collapse stores
                // firstSlide = true, and later collapses find it already set.
                if (!newState.toString().equals("EXPANDED") && newState.toString().equals("COLLAPSED")) {


                    Log.e("1904", "firstSlide: " + PreferenceUtil.getBoolean("firstSlide", false));

                    if (!PreferenceUtil.getBoolean("firstSlide", false))
                        PreferenceUtil.put("firstSlide", true);


                }

            }
        });


        calendarView.setWeekBarVisibility();

        calendarView.setCalendarItemHeight((int) getResources().getDimension(R.dimen.home_log_item_height));

        slideMenuLayout.addOnSlideChangedListener(new OnSlideChangedListener() {
            @Override
            public void onSlideChanged(final SlideMenuLayout view, final boolean isLeftSlideOpen, final boolean isRightSlideOpen) {


                Log.e("1904", "onSlideChanged:isLeftSlideOpen=" + isLeftSlideOpen + ":isRightSlideOpen=" + isRightSlideOpen);
                // With the right menu open, the panel is hidden completely along with its pull-up
                // label; when the menu closes, both come back with the panel collapsed.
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
        // Sets the header, add icon, bottom logo and period buttons for today, and loads the cycle
        // fields from preferences.
        calculateToday();
        Calendar calendar = java.util.Calendar.getInstance();
        // selectDate is year-month-day without zero padding, so month 3 appears as 3, not 03. The
        // date strings compared with it elsewhere are built the same way.
        selectDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        tv_current_month.setText(CommonUtil.transMonthToEnglish(selectDate));

        initData();
        initPagerView();


        //跳转到当前月
        calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
        // Both calendars open on today; initPagerView has already moved the pager to today's card.
        mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));

        // Reminder switch. Turning it on rebuilds the calendar reminders and stores switch = true;
        // turning it off deletes the events and stores false. Both depend on which calendar
        // permissions are held.
        switch_reminder.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                Log.e("1907", "isChecked: " + isChecked);
                if (isChecked) {
                    // Both calendar permissions held: the reminders are rebuilt at once and a
                    // toast confirms it.
                    if (!lacksPermissions(HomeActivity.this, permissions)) {
                        openReminder();
                        PreferenceUtil.put("switch", isChecked);
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();

                    } else {
                        // READ_CALENDAR missing: asks for the pair with request code 0. The answer
                        // comes to onRequestPermissionsResult as a two-entry array, which opens
                        // the reminders and stores the switch there.
                        if (ContextCompat.checkSelfPermission(HomeActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(HomeActivity.this, permissions, 0);
                        } else {
                            // READ_CALENDAR granted but WRITE_CALENDAR missing: the reminders are
                            // still rebuilt and switch = true is stored, with no toast.
                            openReminder();
                            PreferenceUtil.put("switch", isChecked);

                        }
                    }
                } else {
                    // Turning the switch off deletes the events and stores false only when both
                    // permissions are held; without them the preference keeps its old value.
                    if (!lacksPermissions(HomeActivity.this, permissions)) {

                        // Deleting the calendar events queries the calendar provider, so it runs
                        // off the main thread, after any adds still queued. The events are matched
                        // by the app name string.
                        reminderExecutor.execute(new Runnable() {  // 新建后台线程
                            @Override
                            public void run() {
                                CalendarReminderUtils.deleteCalendarEvent(HomeActivity.this, getResources().getString(R.string.app_name));
                            }
                        });


                        PreferenceUtil.put("switch", isChecked);
                    }
                }

            }
        });


        // Created here, after initPagerView has already run, which is why that first hideDialog
        // call found null.
        mWaitDialog = DialogHelper.getWaitDialog(this, "loading...");
        // BFYMethod reports whether an update is offered. None shows nothing, ForceUpdate opens
        // the update dialog that cannot be closed, and any other result opens the one that can.
        BFYMethod.getUpdateType(true, false, result -> {
            if (result != ShowUpdateType.ShowUpdateTypeNone) {
                showUpdateDialog(result == ShowUpdateType.ShowUpdateTypeForceUpdate);
            }
        });
        // The app-open ad is requested only when BFYMethod allows ads, the user is not pro and
        // AppConstant.isAdShow is set.
        ShowAd();


        // With both calendar permissions granted, the reminders are rebuilt from the current
        // lastDate each time the screen is created; the switch is set from the stored preference
        // either way.
        if (checkPermission(HomeActivity.this, permissions)) {
            openReminder();
            switch_reminder.setChecked(PreferenceUtil.getBoolean("switch", false));
        } else {
            switch_reminder.setChecked(PreferenceUtil.getBoolean("switch", false));
        }

    }


    /**
     * Loads an app-open ad and shows it as soon as it arrives. It does so only when
     * BFYMethod.isShowAd is true, isPro is false and AppConstant.isAdShow is set; onResume sets
     * that flag once 24 hours have passed since splash_time.
     */
    private void ShowAd() {
        if(BFYMethod.isShowAd()&&!PreferenceUtil.getBoolean("isPro",false)&&AppConstant.isAdShow){

            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {


                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            Log.e("213112","onAdFailedToLoad: 2");
                            // The reference is kept so the dismiss callback can clear it.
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
                            // The content callback is attached before show so that the dismissal
                            // is reported to it.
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
            // Portrait app-open request using the ad unit from google_splash_id; success and
            // failure both come back on loadCallback.
            AppOpenAd.load(
                    HomeActivity.this, getResources().getString(R.string.google_splash_id), request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);



        }
    }


    /**
     * Both modes use the same layout. In forced mode, outside taps and the back key are ignored,
     * the cancel button is hidden and the update button calls BFYMethod.score without closing, so
     * the dialog stays up. In the other mode, outside taps close it and the update button closes
     * it after calling BFYMethod.score.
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
                        layer.getView(R.id.btn_update_cancel_zh).setVisibility(isForce ? View.GONE : View.VISIBLE);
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
                        // isForce is false on this path, so the cancel button stays visible and
                        // closes the dialog.
                        layer.getView(R.id.btn_update_cancel_zh).setVisibility(isForce ? View.GONE : View.VISIBLE);
                    })
                    .onClickToDismiss(R.id.btn_update_cancel_zh)
                    .onClickToDismiss(R.id.btn_update_zh, (anyLayer, view) -> BFYMethod.score(HomeActivity.this))
                    .show();
        }
    }

    /**
     * Rating prompt with two buttons that both close it: well received calls BFYMethod.score, and
     * not now opens the feedback URL through BFYMethod.openUrl.
     */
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


    /**
     * Invite dialog; the share button passes BFYConfig's market URL to BFYMethod.share and closes
     * the dialog.
     */
    private void showHomeShareDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_invited)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(getResources().getColor(R.color.black_33))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClickToDismiss(R.id.btn_share, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer target, View view) {
                        BFYMethod.share(HomeActivity.this, BFYConfig.getMarketUrl());
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calendar work already queued still runs; then the reminder thread ends with the screen.
        reminderExecutor.shutdown();
    }


    /**
     * Every request in this class uses code 0, so the answer is recognised by the size of the
     * array: 2 is the calendar pair from the reminder switch, and 1 is the storage permission from
     * the share dialog. A single READ_PHONE_STATE, from the restore button, is kept off the share
     * path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1907", "permissions: " + permissions.length);
        if (permissions.length > 0) {
            if (permissions.length == 2) {
                // Only the first entry, READ_CALENDAR, is tested. permissions here is the
                // parameter, so lacksPermissions checks the two names the system sent back.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!lacksPermissions(HomeActivity.this, permissions)) {
                        openReminder();
                    }
                    // "switch" is stored as true whenever the first permission is granted; the
                    // reminder is opened only when both are held.
                    PreferenceUtil.put("switch", true);
                } else {
                    PreferenceUtil.put("switch", false);
                    Log.e("1907", "---------false: " + switch_reminder.isChecked());
                }
            }
            if (permissions.length == 3) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(HomeActivity.this, getResources().getString(R.string.no_permission),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (permissions.length == 1 && !permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                // shareClick was set by the button that asked for storage: 1 saves topBitmap under
                // CommonUtil.getFileDir and asks the media scanner to index the file; 2 saves it
                // and starts a send intent with a content Uri from UriUtils.
                if (shareClick == 1) {
                    if (topBitmap != null) {
                        try {
                            // The millisecond timestamp used as the file name gives each save its
                            // own file.
                            String fileName = System.currentTimeMillis() + ".png";
                            CommonUtil.saveFile(topBitmap, fileName,HomeActivity.this);
                            File file = new File(CommonUtil.getFileDir(HomeActivity.this) + fileName);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            HomeActivity.this.sendBroadcast(intent);
                            Toast.makeText(HomeActivity.this,
                                    getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (shareClick == 2) {
                    try {
                        String fileName = System.currentTimeMillis() + ".png";
                        CommonUtil.saveFile(topBitmap, fileName,HomeActivity.this);
                        File file = new File(CommonUtil.getFileDir(HomeActivity.this) + fileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(file));
                        startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Starts the purchase of the pregnantguider product. Only the success callback is handled, and
     * it turns pro on through showGoPro.
     */
    private void buy() {
        PayUtil.pay(this, "pregnantguider", new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
            }
        });
    }

    /**
     * Clears events named after the app on the reminder thread, then adds reminders for each day
     * of one cycle from lastDate.
     */
    private void openReminder() {
        reminderExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CalendarReminderUtils.deleteCalendarEvent(
                        HomeActivity.this, getResources().getString(R.string.app_name));
            }
        });
        // Every day from lastDate to lastDate + cycleLength, both ends included. After the + 1 and
        // the modulo, lastDate becomes cycle day 1, the last day of the cycle becomes 0, and the
        // next cycle's first day becomes 1 again.
        List<String> result = CommonUtil.getDays(lastDate, CommonUtil.getDateAfter(lastDate, cycleLength));
        for (int i = 0; i < result.size(); i++) {
            String day = result.get(i); //提醒时间
            String reminderTime = result.get(i);
            int gapCount = CommonUtil.getGapCount(lastDate, day);
            gapCount++;
            gapCount = gapCount % cycleLength;
            // Long cycles: the ovulation window covers the 10 cycle days after nowPeriod +
            // (cycleLength - nowPeriod - 19). Reminders go on window days 5, 6 and 7, which
            // addItemCard rates 75, 85 and 75. Example: with cycle 28 and nowPeriod 5, the window
            // is days 10 to 19 and the reminders fall on days 14, 15 and 16.
            if (cycleLength - nowPeriod > 19) {
                if (gapCount > (cycleLength - nowPeriod - 19) + nowPeriod && gapCount <= (cycleLength - nowPeriod - 19) + nowPeriod + 10) {
                    if (gapCount - nowPeriod - (cycleLength - nowPeriod - 19) == 6) {
                        addReminder(reminderTime);
                    } else if ((gapCount - nowPeriod - (cycleLength - nowPeriod - 19)) - 6 == 1) {
                        addReminder(reminderTime);
                    } else if (gapCount - nowPeriod - (cycleLength - nowPeriod - 19) == 5) {
                        addReminder(reminderTime);
                    }
                }
            } else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
                // Medium cycles: days after the period go to calculatePregnancyNow, which picks
                // the reminder days. Cycles with 9 or fewer days after the period fall in neither
                // branch and get no reminders.
                if (gapCount > nowPeriod && gapCount <= (cycleLength - nowPeriod - 9) + nowPeriod) {
                    calculatePregnancyNow(cycleLength, nowPeriod, gapCount - nowPeriod, reminderTime);
                }
            }
        }
    }

    /**
     * Moves the stored lastDate forward when whole cycles have passed since it, leaving fewer than
     * cycleLength days between it and today. It reads local copies of cycleLength and
     * periodLength; the fields are filled later by calculateToday. On the very first run only the
     * date moves and nowPeriodLength is given a first value; later runs also save HistogramBean
     * rows for the cycles skipped. These divisions need a stored cycleLength above zero.
     */
    private void init() {
        String currentLastDate = PreferenceUtil.getString("lastDate", null);
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        int periodLength = PreferenceUtil.getInt("periodLength", 0);
        if (!PreferenceUtil.getBoolean("isNotFirstInto", false)) {
            // Example: cycle 28 and 60 days since lastDate. 60 >= 56, so lastDate moves forward
            // (60 / 28) * 28 = 56 days, and today becomes day 5 of the new cycle.
            if (CommonUtil.getGapCount(currentLastDate) >= PreferenceUtil.getInt("cycleLength", 0) * 2) {
                PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(currentLastDate,
                        (CommonUtil.getGapCount(currentLastDate) / PreferenceUtil.getInt("cycleLength", 0))
                                * PreferenceUtil.getInt("cycleLength", 0)));
            } else if (CommonUtil.getGapCount(currentLastDate) >= PreferenceUtil.getInt("cycleLength", 0)) {
                // Between one and two cycles: lastDate moves forward by exactly one cycleLength.
                PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(currentLastDate,
                        PreferenceUtil.getInt("cycleLength", 0)));
            }
            // The current period starts out at the usual period length.
            PreferenceUtil.put("nowPeriodLength", periodLength);
            PreferenceUtil.put("isNotFirstInto", true);
        } else {
            if (CommonUtil.getGapCount(currentLastDate) >= PreferenceUtil.getInt("cycleLength", 0) * 2) {
                PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(currentLastDate,
                        (CommonUtil.getGapCount(currentLastDate) / PreferenceUtil.getInt("cycleLength", 0))
                                * PreferenceUtil.getInt("cycleLength", 0)));
                // Saves gap / (2 * cycleLength) rows, each dated one more cycle after the old
                // lastDate. Continuing the 60-day example with cycle 28: 60 / 56 = 1 row, dated 28
                // days after the old lastDate.
                for (int i = 0; i < (CommonUtil.getGapCount(currentLastDate) / (PreferenceUtil.getInt("cycleLength", 0) * 2)); i++) {
                    String recordStartDate = CommonUtil.getDateAfter(currentLastDate,
                            (PreferenceUtil.getInt("cycleLength", 0) * (i + 1)));
                    HistogramBean dateBean = new HistogramBean();
                    dateBean.setMonth(recordStartDate);   //保存的时间都是这次月经时间
                    dateBean.setCycle(cycleLength);
                    dateBean.setPeriod(periodLength);
                    // Phase rule used for every saved row: more than 19 days after the period
                    // gives cycleNum 4, with the window starting period + (cycle - period - 19)
                    // days after the row's start; 10 to 19 days gives cycleNum 3, with the window
                    // starting right after the period; 9 or fewer gives cycleNum 2 and no
                    // ovulation date.
                    if (cycleLength - periodLength > 19) {
                        dateBean.setCycleNum(4);
                        dateBean.setOvulationFirstDay(CommonUtil.getDateAfter(recordStartDate,
                                periodLength + (cycleLength - periodLength - 19)));
                    } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                        dateBean.setCycleNum(3);
                        dateBean.setOvulationFirstDay(CommonUtil.getDateAfter(recordStartDate,
                                periodLength));
                    } else if (cycleLength - periodLength <= 9) {
                        dateBean.setCycleNum(2);
                    }
                    dateBean.save();
                }
            } else if (CommonUtil.getGapCount(currentLastDate) >= PreferenceUtil.getInt("cycleLength", 0)) {
                // One cycle passed: a single row is saved for the cycle that started at the old
                // lastDate.
                PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(currentLastDate,
                        PreferenceUtil.getInt("cycleLength", 0)));
                HistogramBean dateBean = new HistogramBean();
                dateBean.setMonth(currentLastDate);
                dateBean.setCycle(cycleLength);
                dateBean.setPeriod(periodLength);
                if (cycleLength - periodLength > 19) {
                    dateBean.setCycleNum(4);
                    dateBean.setOvulationFirstDay(CommonUtil.getDateAfter(currentLastDate,
                            periodLength + (cycleLength - periodLength - 19)));
                } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    dateBean.setCycleNum(3);
                    dateBean.setOvulationFirstDay(CommonUtil.getDateAfter(currentLastDate,
                            periodLength));
                } else if (cycleLength - periodLength <= 9) {
                    dateBean.setCycleNum(2);
                }
                dateBean.save();
            }
        }
    }

    /**
     * Rebuilds the markers of both calendars around the shown month. History rows come first, then
     * predicted cycles from lastDate, all in one map keyed by the day's Calendar.toString(). A
     * later put for the same day replaces an earlier one, in the order history period, history
     * ovulation, predicted period, predicted ovulation. Scheme "0" marks period days and "1"
     * ovulation days, and the select listeners read that text back.
     */
    private void addLogList(int year, int month) {
        historyDates.clear();
        historyOvulationDates.clear();
        List<HistogramBean> dateBeans = DataSupport.findAll(HistogramBean.class);
        if (dateBeans.size() != 0) {
            for (int i = 0; i < dateBeans.size(); i++) {
                // A row's period covers its month through month + period - 1; a period of 5 marks
                // 5 days.
                historyDates.addAll(CommonUtil.getDays(dateBeans.get(i).getMonth(),
                        CommonUtil.getDateAfter(dateBeans.get(i).getMonth(),
                                dateBeans.get(i).getPeriod() - 1)));
                if (dateBeans.get(i).getOvulationFirstDay() != null && !"".equals(dateBeans.get(i).getOvulationFirstDay())) {
                    // cycleNum 4 rows have a fixed 10-day window (start through start + 9),
                    // cycleNum 3 rows a window of cycle - period - 9 days, and cycleNum 2 rows no
                    // window.
                    if (dateBeans.get(i).getCycleNum() == 4) { //排卵期 4
                        historyOvulationDates.addAll(CommonUtil.getDays(dateBeans.get(i).getOvulationFirstDay(),
                                CommonUtil.getDateAfter(dateBeans.get(i).getOvulationFirstDay(),
                                        9)));
                    } else if (dateBeans.get(i).getCycleNum() == 3) {
                        historyOvulationDates.addAll(CommonUtil.getDays(dateBeans.get(i).getOvulationFirstDay(),
                                CommonUtil.getDateAfter(dateBeans.get(i).getOvulationFirstDay(),
                                        (dateBeans.get(i).getCycle() - dateBeans.get(i).getPeriod() - 9 - 1))));
                    }
                }
            }
        }

        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (historyDates.size() != 0) { //以前的日期
            for (int i = 0; i < historyDates.size(); i++) {
                String[] dates = historyDates.get(i).split("-");
                int year_1 = Integer.parseInt(dates[0]);
                int month_1 = Integer.parseInt(dates[1]);
                int day_1 = Integer.parseInt(dates[2]);
                map.put(getSchemeCalendar(year_1, month_1, day_1, 0xFFFF388B, "0", false).toString(),
                        getSchemeCalendar(year_1, month_1, day_1, 0xFFFF388B, "0", false));
            }
        }
        if (historyOvulationDates.size() != 0) {
            for (int i = 0; i < historyOvulationDates.size(); i++) {
                String[] dates = historyOvulationDates.get(i).split("-");
                int year_1 = Integer.parseInt(dates[0]);
                int month_1 = Integer.parseInt(dates[1]);
                int day_1 = Integer.parseInt(dates[2]);
                map.put(getSchemeCalendar(year_1, month_1, day_1, 0xFF25DD8A, "1", false).toString(),
                        getSchemeCalendar(year_1, month_1, day_1, 0xFF25DD8A, "1", false));
            }
        }

        List<String> datesLog = new ArrayList<>(); //经期
        List<String> datesOfOvulationLog = new ArrayList<>(); //排卵期
        datesLog.clear();
        datesOfOvulationLog.clear();
        // Number of predicted cycles: the days from lastDate to 62 days after the 31st of the
        // shown month, divided by cycleLength. Example: 100 days with cycle 28 gives 3 cycles, i =
        // 0 to 2.
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null),
                CommonUtil.getDateAfter(year + "-" + month + "-31", 62))
                / cycleLength); i++) {
            String periodStartDate;
            String periodEndDate;
            // Only the current cycle uses nowPeriodLength; later cycles use periodLength. A
            // nowPeriodLength of 6 marks 6 days from periodStartDate.
            if (i == 0) {
                periodStartDate = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), (cycleLength * i));
                periodEndDate = CommonUtil.getDateAfter(periodStartDate, PreferenceUtil.getInt("nowPeriodLength", 0) - 1);
            } else {
                periodStartDate = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null),
                        (cycleLength * i));
                periodEndDate = CommonUtil.getDateAfter(periodStartDate, PreferenceUtil.getInt("periodLength", 0) - 1);
            }
            datesLog.addAll(CommonUtil.getDays(periodStartDate, periodEndDate));
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null),
                CommonUtil.getDateAfter(year + "-" + month + "-31", 62))) / cycleLength; i++) {
            if (i == 0) {
                Log.e("1904", "gap: " + (cycleLength - nowPeriod));
                // The first cycle chooses its branch by nowPeriod. Its cycleNum 3 window starts
                // right after the current period. Its cycleNum 4 start comes down to lastDate +
                // cycleLength - 19, for example 9 days after lastDate for a 28-day cycle, and runs
                // for 10 days.
                if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
                    String ovulationStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null),
                            nowPeriod + (cycleLength * i));
                    datesOfOvulationLog.addAll(CommonUtil.getDays(ovulationStart,
                            CommonUtil.getDateAfter(ovulationStart, (cycleLength - nowPeriod - 9 - 1))));
                } else if (cycleLength - nowPeriod > 19) {
                    String ovulationStart = PreferenceUtil.getString("lastDate", null);
                    ovulationStart = CommonUtil.getDateAfter(ovulationStart, periodLength + (cycleLength - periodLength - 19)
                            + (cycleLength * i));
                    datesOfOvulationLog.addAll(CommonUtil.getDays(ovulationStart,
                            CommonUtil.getDateAfter(ovulationStart, 9)));
                }
            } else {
                Log.e("1904", "gap: " + (cycleLength - nowPeriod));
                // Later cycles use periodLength for both the branch and the window start, because
                // only the current cycle has a changed period.
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    String ovulationStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null),
                            periodLength + (cycleLength * i));
                    datesOfOvulationLog.addAll(CommonUtil.getDays(ovulationStart,
                            CommonUtil.getDateAfter(ovulationStart, (cycleLength - periodLength - 9 - 1))));
                } else if (cycleLength - periodLength > 19) {
                    String ovulationStart = PreferenceUtil.getString("lastDate", null);
                    ovulationStart = CommonUtil.getDateAfter(ovulationStart, periodLength + (cycleLength - periodLength - 19)
                            + (cycleLength * i));
                    datesOfOvulationLog.addAll(CommonUtil.getDays(ovulationStart,
                            CommonUtil.getDateAfter(ovulationStart, 9)));
                }
            }
        }

        if (datesLog.size() != 0) {
            for (int i = 0; i < datesLog.size(); i++) {
                String[] dates = datesLog.get(i).split("-");
                int year_1 = Integer.parseInt(dates[0]);
                int month_1 = Integer.parseInt(dates[1]);
                int day_1 = Integer.parseInt(dates[2]);
                if (now.get(java.util.Calendar.MONTH) + 1 == month_1) {
                    map.put(getSchemeCalendar(year_1, month_1, day_1, 0xFFFF388B, "0", false).toString(),
                            getSchemeCalendar(year_1, month_1, day_1, 0xFFFF388B, "0", false));
                } else {
                    map.put(getSchemeCalendar(year_1, month_1, day_1, 0xFFFF388B, "0", false).toString(),
                            getSchemeCalendar(year_1, month_1, day_1, 0xFFFF388B, "0", false));
                }
            }
        }
        Log.e("1902", "datesLog: " + datesLog.size() + " ,datesOfOvulationLog: " + datesOfOvulationLog.size());
        if (datesOfOvulationLog.size() != 0) {
            for (int i = 0; i < datesOfOvulationLog.size(); i++) {
                String[] dates = datesOfOvulationLog.get(i).split("-");
                int year_1 = Integer.parseInt(dates[0]);
                int month_1 = Integer.parseInt(dates[1]);
                int day_1 = Integer.parseInt(dates[2]);
                map.put(getSchemeCalendar(year_1, month_1, day_1, 0xFF25DD8A, "1", false).toString(),
                        getSchemeCalendar(year_1, month_1, day_1, 0xFF25DD8A, "1", false));
            }
        }
        // Both calendars get the same map, so their markers match.
        mCalendarView.setSchemeDate(map);
        calendarView.setSchemeDate(map);
    }

    /**
     * 标题和内容填充逻辑
     *
     * @param day
     * @param dayCount
     * @param type     0:经期、1：排卵期、2：安全期、3：排卵日
     */
    private void setTitleAndContentText(int day, int dayCount, int type) {
        // Writes the header from day, the count within the phase, and dayCount, the day of the
        // cycle. Other code reads this text back: changeFlow and showAddDialog look for 姨妈,
        // period, 排卵 and normal in tv_top_day, so changing these strings changes their behaviour.
        if (type == 0) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                tv_top_day.setText("姨妈期第" + day + "天");
                tv_top_content.setText("周期: 第" + dayCount + "天    怀孕概率：极低");
            } else {
                tv_top_day.setText("Period day " + day);
                tv_top_content.setText("Cycle: day " + dayCount + "    Pregnancy：Low");
            }
        } else if (type == 1) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                tv_top_day.setText("排卵期第" + day + "天");
                tv_top_content.setText("周期: 第" + dayCount + "天    怀孕概率：高");
            } else {
                tv_top_day.setText("Ovulation day " + day );
                tv_top_content.setText("Cycle: day " + dayCount + "    Pregnancy：High");
            }
        } else if (type == 2) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                tv_top_day.setText("安全期第" + day + "天");
                tv_top_content.setText("周期: 第" + dayCount + "天    怀孕概率：低");
            } else {
                tv_top_day.setText("Normal day " + day);
                tv_top_content.setText("Cycle: day " + dayCount + "    Pregnancy：Medium");
            }
        } else if (type == 3) {
            // Type 3 for non-pro users while ads are on shows the ovulation-date title only for
            // days already unlocked, and otherwise the plain ovulation-day text. With ads off, or
            // for pro users, the title is shown.
            if (!PreferenceUtil.getBoolean("isPro", false)) {
                if(AppConstant.isAdShow){
                    Log.e("1912","lockDay: "+PreferenceUtil.getString("lockDay", ""));
                    Log.e("1912","selectDate: "+selectDate);
                    // lockDay is one concatenated string of unlocked dates, so contains is a
                    // substring test against compleDate(selectDate). The test uses selectDate, not
                    // the day passed in.
                    if(PreferenceUtil.getString("lockDay", "").contains(CommonUtil.compleDate(selectDate))){
                        if ("zh".equals(CommonUtil.localeLanguage())) {
                            tv_top_day.setText("排卵日");
                            tv_top_content.setText("周期: 第" + dayCount + "天    怀孕概率：高");
                        } else {
                            tv_top_day.setText("Ovulation Date");
                            tv_top_content.setText("Cycle: day " + dayCount + "    Pregnancy：High");
                        }
                    }else {
                        if ("zh".equals(CommonUtil.localeLanguage())) {
                            tv_top_day.setText("排卵期第" + day + "天");
                            tv_top_content.setText("周期: 第" + dayCount + "天    怀孕概率：高");
                        } else {
                            tv_top_day.setText("Ovulation day " + day );
                            tv_top_content.setText("Cycle: day " + dayCount + "    Pregnancy：High");
                        }
                    }
                }else {
                    if ("zh".equals(CommonUtil.localeLanguage())) {
                        tv_top_day.setText("排卵日");
                        tv_top_content.setText("周期: 第" + dayCount + "天    怀孕概率：高");
                    } else {
                        tv_top_day.setText("Ovulation Date");
                        tv_top_content.setText("Cycle: day " + dayCount + "    Pregnancy：High");
                    }
                }

            } else {
                if ("zh".equals(CommonUtil.localeLanguage())) {
                    tv_top_day.setText("排卵日");
                    tv_top_content.setText("周期: 第" + dayCount + "天    怀孕概率：高");
                } else {
                    tv_top_day.setText("Ovulation Date");
                    tv_top_content.setText("Cycle: day " + dayCount + "    Pregnancy：High");
                }
            }
        }
    }

    /**
     * 从偏好文件中获取数据进行计算今天的状态
     */
    private void calculateToday() {
        // Sets the header, add icon, bottom logo and period buttons for today. Today always lies
        // in the current cycle, so nowPeriod is used throughout.
        iv_about.setVisibility(View.VISIBLE);
        tv_log_today.setVisibility(View.GONE);
        // Reloads the shared fields from preferences; methods called after this read them.
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);//取出计算后的用户周期长度
        lastDate = PreferenceUtil.getString("lastDate", null);//取出用户最新输入的上次经期开始日期
        // Same rule as in initData: the month of the last row findAll returns, or lastDate when
        // there are no rows.
        List<HistogramBean> mHists = DataSupport.findAll(HistogramBean.class);
        if (mHists.size() != 0) {
            historyLastDate = mHists.get(mHists.size() - 1).getMonth(); //取出底层用户最后一次差分日期
        } else {
            historyLastDate = lastDate;
        }

        periodLength = PreferenceUtil.getInt("periodLength", 0);//取出用户上次月经持续长度
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);//取出使用APP之后的当前最新经期长度 或 月经持续长度

        /*距上次经期开始日期的天数*/
        int daysSinceLastDate = CommonUtil.getGapCount(lastDate);
        // Day of the current cycle: days since lastDate modulo cycleLength, plus 1, so it runs
        // from 1 to cycleLength and needs no zero case. Example: 30 days since lastDate with cycle
        // 28 gives day 3.
        int day = (daysSinceLastDate % cycleLength) + 1;

        // Long cycles, e.g. cycle 28 and nowPeriod 5: days 1 to 5 period, 6 to 9 normal, 10 to 19
        // ovulation, 20 to 28 normal counted 1 to 9. The remove button is offered through the end
        // of the window; the get button replaces it in the last normal stretch.
        if (cycleLength - nowPeriod > 19) {
            if (nowPeriod - day >= 0) {
                iv_add.setImageResource(R.mipmap.icon_add_period);//添加按钮
                tv_top_day.setTextColor(getResources().getColor(R.color.date_red));//日期字体颜色
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);//底部扁平图标
                setTitleAndContentText(day, day, 0);//标题    day的天数在用户正常输入下 day ＝ dayCount
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
                btn_period_today.setVisibility(View.GONE);
            } else if (day - nowPeriod <= cycleLength - nowPeriod - 19) {
                iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);//添加按钮
                tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));//日期字体颜色
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);//底部扁平图标

                setTitleAndContentText(day - nowPeriod, day, 2);//标题
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
                btn_period_today.setVisibility(View.GONE);
            } else if (day - nowPeriod <= cycleLength - nowPeriod - 9) {
                iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);//添加按钮
                tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));//日期字体颜色
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);//底部扁平图标
                // Window day = day - nowPeriod - (cycleLength - nowPeriod - 19). For long cycles
                // isOvulationDate is true only on window day 6.
                if (isOvulationDate(cycleLength, nowPeriod, (day - nowPeriod - (cycleLength - nowPeriod - 19)))) {
                    setTitleAndContentText(day - nowPeriod - (cycleLength - nowPeriod - 19), day, 3);//标题
                }else {
                    setTitleAndContentText(day - nowPeriod - (cycleLength - nowPeriod - 19), day, 1);//标题
                }

                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
                btn_period_today.setVisibility(View.GONE);
            } else {
                iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);//添加按钮
                tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));//日期字体颜色
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);//底部扁平图标

                // Counts the last normal stretch from 1: day 20 of a 28-day cycle with nowPeriod 5
                // gives 20 - 5 - 4 - 10 = 1.
                setTitleAndContentText(day - nowPeriod - (cycleLength - nowPeriod - 19) - 10, day, 2);//标题
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
                btn_period_today.setVisibility(View.GONE);
            }
        } else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
            // Medium cycles: period, then the window through cycle day cycleLength - 9, then 9
            // normal days.
            if (nowPeriod - day >= 0) {
                iv_add.setImageResource(R.mipmap.icon_add_period);//添加按钮
                tv_top_day.setTextColor(getResources().getColor(R.color.date_red));//日期字体颜色
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);//底部扁平图标
                setTitleAndContentText(day, day, 0);//标题

                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
                btn_period_today.setVisibility(View.GONE);
            } else if (day - nowPeriod <= cycleLength - nowPeriod - 9) {
                iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);//添加按钮
                tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));//日期字体颜色
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);//底部扁平图标
                // Here the window day is simply day - nowPeriod.
                if (isOvulationDate(cycleLength, nowPeriod, day - nowPeriod)) {
                    setTitleAndContentText(day - nowPeriod, day, 3);//标题
                } else {
                    setTitleAndContentText(day - nowPeriod, day, 1);//标题
                }

                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
                btn_period_today.setVisibility(View.GONE);
            } else {
                iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);//添加按钮
                tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));//日期字体颜色
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);//底部扁平图标

                setTitleAndContentText(day - nowPeriod - (cycleLength - nowPeriod - 9), day, 2);//标题

                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
                btn_period_today.setVisibility(View.GONE);
            }
        } else if (cycleLength - nowPeriod <= 9) {
            // Short cycles have no window: the period, then normal days counted from 1.
            if (nowPeriod - day >= 0) {
                iv_add.setImageResource(R.mipmap.icon_add_period);//添加按钮
                tv_top_day.setTextColor(getResources().getColor(R.color.date_red));//日期字体颜色
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);//底部扁平图标
                setTitleAndContentText(day, day, 0);//标题

                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
                btn_period_today.setVisibility(View.GONE);
            } else {
                iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);//添加按钮
                tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));//日期字体颜色
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);//底部扁平图标

                setTitleAndContentText(day - nowPeriod, day, 2);//标题

                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
                btn_period_today.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏等待对话框
     */
    private void hideDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
    /**
     * 显示等待对话框
     */
    private void showDialog() {
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    /**
     * Rebuilds the card pager from scratch, with one card per day from historyLastDate through
     * selectDate + 7, then opens the card for selectDate. Example: historyLastDate 40 days before
     * selectDate gives 48 cards, with selectDate at index 40. dateTimeStamp is cleared and
     * refilled by addItemCard so that its indexes match the cards.
     */
    private void initPagerView() {
        Log.e("1912", "==== start ====");
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        if (histogramBeans.size() != 0) {
            historyLastDate = histogramBeans.get(histogramBeans.size() - 1).getMonth();
        } else {
            historyLastDate = lastDate;
        }
        periodLength = PreferenceUtil.getInt("periodLength", 0);
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);
        dateTimeStamp.clear();
        mCardAdapter = new CardPagerAdapter(this, new OnRecyclerViewClick() {
            @Override
            public void setOnRecyclerViewClick() {
                // Tapping a card opens the entries dialog unless it is already showing.
                if (AddDialog == null || !AddDialog.isShow()) {
                    showAddDialog();
                }
            }

            @Override
            public void setOnAddClick() {
                // The card's plus button, guarded by isButtonClick, opens RecordActivity for
                // selectDate with isPeriod. On or after lastDate, a day is a period day when it is
                // fewer than nowPeriod days after lastDate; with nowPeriod 5 that covers lastDate
                // through lastDate + 4. Earlier days use the period of the nearest history row.
                if (isButtonClick) return;
                isButtonClick = true;
                Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                intent.putExtra("selectDate", selectDate);
                if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {
                    if (CommonUtil.getGapCount(lastDate, selectDate) < nowPeriod) {
                        intent.putExtra("isPeriod", true);
                    } else {
                        intent.putExtra("isPeriod", false);
                    }
                } else {
                    // Needs a history row within 100 days on or before selectDate. Without one,
                    // getNearLastDate returns an empty string, the query finds nothing and get(0)
                    // throws.
                    HistogramBean histogramBean = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class).get(0);
                    if (CommonUtil.getGapCount(histogramBean.getMonth(), selectDate) < histogramBean.getPeriod()) {
                        intent.putExtra("isPeriod", true);
                    } else {
                        intent.putExtra("isPeriod", false);
                    }
                }
                startActivityForResult(intent, 0);
            }

            // Lock icon on a card: records that the prompt came from a card and asks to unlock
            // date s.
            @Override
            public void setOnLockClickListener(String s) {
                Log.e("2001", "date: " + s);
                wayOfShowAd = 0;
                showPregnacyPro(s);
            }
        });
        // getDays includes both ends, so the list holds exactly one date per card.
        List<String> days = CommonUtil.getDays(historyLastDate, CommonUtil.getDateAfter(selectDate, 7));
        for (int i = 0; i < days.size(); i++) {
            mCardAdapter.addCardItem(addItemCard(days.get(i)));
        }
        Collections.sort(dateTimeStamp);
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps up to three pages on each side of the current one built.
        mViewPager.setOffscreenPageLimit(3);
        Log.e("1912", "==== before pagerView ====: " + selectDate);
        // The index of selectDate's card equals its gap from historyLastDate; false moves there
        // without the scroll animation.
        mViewPager.setCurrentItem(CommonUtil.getGapCount(historyLastDate, selectDate), false);
        // Runs 200 ms later so the pager has time to create the current card's view. getCardViewAt
        // can still return null, which is checked before the lock animation starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCardAdapter.getCardViewAt(mViewPager.getCurrentItem()) != null) {
                    mCardAdapter.startAnimation(mCardAdapter.getCardViewAt(mViewPager.getCurrentItem()).findViewById(R.id.iv_adapter_lock));
                }
            }
        }, 200);
        Log.e("1912", "==== after pagerView ====: " + selectDate);
        // Keeps the calendars in step with the pager: the home calendar jumps to the page's date
        // at once, and 500 ms later the log calendar scrolls to selectDate.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dateTimeStamp index equals the page index, so this is the date of the
                // selected page.
                String s = CommonUtil.getDateToString(dateTimeStamp.get(position));
                calendarView.scrollToCalendar(Integer.parseInt(s.split("-")[0]), Integer.parseInt(s.split("-")[1]),
                        Integer.parseInt(s.split("-")[2]));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]),
                                Integer.parseInt(selectDate.split("-")[1]),
                                Integer.parseInt(selectDate.split("-")[2]));
                    }
                }, 500);
                if (mCardAdapter.getCardViewAt(position) != null) {
                    mCardAdapter.startAnimation(mCardAdapter.getCardViewAt(position).findViewById(R.id.iv_adapter_lock));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Closes the loading dialog if one is showing.
        hideDialog();
    }

    /**
     * Prompt to unlock one date's ovulation details. The upgrade button opens showProDialog. The
     * other button watches a rewarded ad when the network is up, saving date in selectAdDate for
     * showRewardTimesDialog; without a network it only shows a toast.
     */
    private void showPregnacyPro(String date) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_unlock_pregnacy)
                .backgroundBlurPercent(0.05f)//背景模糊
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClick(R.id.btn_well_received, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                        showProDialog();
                    }
                })
                .onClick(R.id.btn_not_now, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (OSUtil.isNetworkAvailable(HomeActivity.this)) {
                            selectAdDate = date;
                            anyLayer.dismiss();
                            showRewardAd();
                        } else {
                            Toast.makeText(HomeActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {

                    }
                })
                .show();
    }

    /**
     * load the ad
     */
    private void preloadRewardAd() {
        // Loads one rewarded ad into rewardedAd. After a failure it tries again while fewer than
        // two failures have been counted, so one call makes at most three loads in a row;
        // showRewardAd's timer then reads the counter.
        RewardedAd.load(this, getString(R.string.google_reward_id),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("2313123", "onAdFailedToLoad: " + loadAdError.toString());
                        if (mAdError < 2) {
                            preloadRewardAd();
                        }
                        mAdError++;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        // HomeActivity.this is needed because the callback's parameter has the
                        // same name as the field.
                        HomeActivity.this.rewardedAd = rewardedAd;
                        Log.e("2001", "onRewardedAdLoaded");
                    }
                });

    }

    /**
     * show reward ad
     */
    private void showRewardAd() {
        showDialog();
        // Waits 4 s for an ad. If none has been shown by then, two or more failed loads
        // (mAdError >= 2; the preload's retries count up to 3) grant the unlock without an ad.
        // Otherwise it reloads, shows a toast and sets the counter to 1, so the next timeout
        // after one more failure unlocks.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                HomeActivity.this.hideDialog();
                if (mAdError >= 2) {
                    mAdError = 0;
                    showRewardTimesDialog();
                } else {
                    preloadRewardAd();
                    HomeActivity.this.hideDialog();
                    Toast.makeText(HomeActivity.this, "Data load failed, please try again！", Toast.LENGTH_SHORT).show();
                    mAdError = 1;
                }
            }
        };
        countDownTimer.start();
        OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Handle the reward.
                isReward = true;
            }
        };
        // An ad that is already loaded cancels the 4 s timer and closes the loading dialog before
        // it is shown.
        if (rewardedAd != null) {
            countDownTimer.cancel();
            hideDialog();
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Log.e("2001", "onAdDismissedFullScreenContent: ");
                    // When the ad closes, the failure count is cleared and the next ad is loaded
                    // before the reward is handled.
                    mAdError = 0;
                    preloadRewardAd();
                    // Only an earned reward unlocks the date, 500 ms after the ad has closed.
                    if (isReward) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showRewardTimesDialog();
                            }
                        }, 500);
                    }
                    // Cleared so the next ad starts with no reward recorded.
                    isReward = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // A failed show only logs the error: the loading dialog is already closed and
                    // nothing is unlocked.
                    Log.e("2001", "onAdFailedToShowFullScreenContent: " + adError.toString());
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    Log.e("2001", "onAdShowedFullScreenContent: ");
                }
            });
            rewardedAd.show(this, onUserEarnedRewardListener);
            // Shown once only: until the reload arrives, the next tap takes the timer's path.
            rewardedAd = null;
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
        }
    }

    /**
     * show reward dialog and save data
     */
    private void showRewardTimesDialog() {
        // wayOfShowAd 1 means the prompt came from the about button, so the share dialog opens
        // along with the unlock.
        if (wayOfShowAd == 1) {
            showShareDialog();
        }
        // Index of selectDate's card, counted as in initPagerView.
        int i = CommonUtil.getGapCount(historyLastDate, selectDate);
        mCardAdapter.setCurrentPosition(i);
        // Appends the padded date to lockDay with no separator; setTitleAndContentText and the
        // about button find it again with contains.
        PreferenceUtil.put("lockDay", PreferenceUtil.getString("lockDay", "") + CommonUtil.compleDate(selectAdDate));
        mCardAdapter.notifyDataSetChanged();
        // After 500 ms the log calendar scrolls back to selectDate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]),
                        Integer.parseInt(selectDate.split("-")[1]),
                        Integer.parseInt(selectDate.split("-")[2]));
            }
        }, 500);
    }

    /**
     * Builds up to three icons for a day's card. Flow, sex and mood are added whenever they are
     * set, so those three alone can fill it. Leucorrhea, the first symptom, the first medicine and
     * notes are added only while there are fewer than three. Example: flow, sex, mood and notes
     * leaves out notes.
     */
    private List<MoodListBean> addMoodListWithAdapter(SymptomBean s) {
        List<MoodListBean> moodLists = new ArrayList<>();
        // An empty string means nothing was recorded; every text field must be non-null for these
        // equals calls.
        if (!"".equals(s.getFlow())) {
            MoodListBean moodListBean = new MoodListBean();
            // Any flow other than Light or Medium shows the heavy icon.
            if (s.getFlow().equals("Light")) {
                moodListBean.setImageSrc(R.mipmap.icon_flow_light);
            } else if (s.getFlow().equals("Medium")) {
                moodListBean.setImageSrc(R.mipmap.icon_flow_medium);
            } else {
                moodListBean.setImageSrc(R.mipmap.icon_flow_heavy);
            }
            moodLists.add(moodListBean);
        }
        if (!"".equals(s.getSex())) {
            MoodListBean moodListBean = new MoodListBean();
            // A sex value outside Once to Quintic still adds an item, with no image set.
            if (s.getSex().equals("Once")) {
                moodListBean.setImageSrc(R.mipmap.icon_sex_no_sex);
            } else if (s.getSex().equals("Twice")) {
                moodListBean.setImageSrc(R.mipmap.icon_sex_protected);
            } else if (s.getSex().equals("Thrice")) {
                moodListBean.setImageSrc(R.mipmap.icon_sex_unprotected);
            } else if (s.getSex().equals("Quartic")) {
                moodListBean.setImageSrc(R.mipmap.icon_sex_masturbation);
            } else if (s.getSex().equals("Quintic")) {
                moodListBean.setImageSrc(R.mipmap.icon_sex_quintic);
            }
            moodLists.add(moodListBean);
        }
        if (!"".equals(s.getMood())) {
            MoodListBean moodListBean = new MoodListBean();
            if (s.getMood().equals("I'm   OK")) {
                moodListBean.setImageSrc(R.mipmap.icon_mood_ok);
            } else if (s.getMood().equals("Happy")) {
                moodListBean.setImageSrc(R.mipmap.icon_mood_happy);
            } else if (s.getMood().equals("Angry")) {
                moodListBean.setImageSrc(R.mipmap.icon_mood_angry);
            } else if (s.getMood().equals("Sad")) {
                moodListBean.setImageSrc(R.mipmap.icon_mood_sad);
            } else {
                moodListBean.setImageSrc(R.mipmap.icon_mood_worried);
            }
            moodLists.add(moodListBean);
        }
        if (!"".equals(s.getLeucorrhea())) {
            MoodListBean moodListBean = new MoodListBean();
            if (s.getLeucorrhea().equals("Dry")) {
                moodListBean.setImageSrc(R.mipmap.icon_dry);
            } else if (s.getLeucorrhea().equals("Sticky")) {
                moodListBean.setImageSrc(R.mipmap.icon_sticky);
            } else if (s.getLeucorrhea().equals("Emulsion")) {
                moodListBean.setImageSrc(R.mipmap.icon_emulsion);
            } else if (s.getLeucorrhea().equals("Water")) {
                moodListBean.setImageSrc(R.mipmap.icon_water);
            } else {
                moodListBean.setImageSrc(R.mipmap.icon_albumen);
            }
            // From here on an item is added only while there are fewer than three.
            if (moodLists.size() < 3) {
                moodLists.add(moodListBean);
            }
        }
        if (s.getSymptoms() != null && s.getSymptoms().size() > 0) {
            String symptom = s.getSymptoms().get(0);
            MoodListBean moodListBean = new MoodListBean();
            if (symptom.equals("Fine")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_fine);
            } else if (symptom.equals("Cramps")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_cramps);
            } else if (symptom.equals("Tender   Breasts")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
            } else if (symptom.equals("Headache")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_headache);
            } else if (symptom.equals("Acne")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_acne);
            } else if (symptom.equals("Fatigue")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_fatigue);
            } else if (symptom.equals("Diarrhea")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_diarrhea);
            } else if (symptom.equals("BackAche")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_backache);
            } else if (symptom.equals("Constipation")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_constipation);
            } else if (symptom.equals("Insomnia")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_insomnia);
            } else if (symptom.equals("Bloating")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_bloating);
            } else {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_nausea);
            }
            if (moodLists.size() < 3) {
                moodLists.add(moodListBean);
            }
        }
        if (s.getMedicines() != null && s.getMedicines().size() > 0) {
            String medicine = s.getMedicines().get(0);
            MoodListBean moodListBean = new MoodListBean();
            if (medicine.equals("Folic   acid")) {
                moodListBean.setImageSrc(R.mipmap.icon_folic_acid);
            } else if (medicine.equals("Multidimensional")) {
                moodListBean.setImageSrc(R.mipmap.icon_multidimensional);
            }
            if (moodLists.size() < 3) {
                moodLists.add(moodListBean);
            }
        }
        if (!"".equals(s.getNotes())) {
            MoodListBean moodListBean = new MoodListBean();
            moodListBean.setImageSrc(R.mipmap.icon_notes_edit);
            if (moodLists.size() < 3) {
                moodLists.add(moodListBean);
            }
        }
        return moodLists;
    }
    /**
     * 根据日期生成日历卡片数据
     * @param date 需要添加的卡片日期
     * @return 日历卡片
     */
    private CardItem addItemCard(String date){
        List<HistogramBean> datas;
        // Appending here, in the same order the cards are added, keeps each dateTimeStamp index
        // equal to its card index; every caller adds the returned card right away.
        dateTimeStamp.add(CommonUtil.getStringToDate(date));
        String transDate = CommonUtil.transDate(date);
        CardItem item = new CardItem();
        item.setDate(date);
        List<SymptomBean> symptomBeans = DataSupport.where("date=?", transDate).find(SymptomBean.class);
        // Only the first entry found for the date gives the icons.
        if (symptomBeans.size()!=0){
            item.setMoodListBeans(addMoodListWithAdapter(symptomBeans.get(0)));
        }
        // nextCycleStart is the first day of the next predicted cycle; the branch below decides
        // whether periodLength or nowPeriod applies.
        String nextCycleStart= CommonUtil.getDateAfter(lastDate,cycleLength);//计算上次的末尾日期
        // lastDate itself gives days = 1, so cycleDay 1 is the first period day and cycleDay 0 is
        // the last day of a cycle, not a day before the first.
        int days = CommonUtil.getGapCount(lastDate, date)+1;// 距离开始选取日0天的距离
        int cycleDay = days % cycleLength;// 传入的这一天属于一周期中的第几天
        // Three sources for the phase: dates from the next predicted cycle on use periodLength,
        // dates inside the current cycle use nowPeriod, and dates before lastDate use the nearest
        // HistogramBean row.
        if (CommonUtil.getGapCount(nextCycleStart, date) >= 0) {
            if (cycleLength-periodLength>19){//日历卡的数据展示
                if (cycleDay > 0 && cycleDay <= periodLength) {//当天为经期
                    item.setCycleNum(0);//0是 经期  1是排卵期  2是正常期
                    item.setDays(cycleDay);
                    item.setPregnancy(1);
                } else if (cycleDay> periodLength && cycleDay <= periodLength + (cycleLength-periodLength-19)) {
                    // Normal stretch between the period and the window, counted from 1 after the
                    // period.
                    item.setCycleNum(2);
                    item.setDays(cycleDay - periodLength);
                    item.setPregnancy(CommonUtil.getWeek(date));
                } else if (cycleDay > cycleLength-periodLength-19+periodLength && cycleDay <= periodLength + (cycleLength-periodLength-19) + 10) {
                    // Window day 6 is the 85 peak. The rate falls to 75, 60, 45 and 30 over days 7
                    // to 10, and to 75, 63, 52, 41 and 30 going back from day 5 to day 1.
                    item.setCycleNum(1);
                    item.setDays(cycleDay - periodLength - (cycleLength-periodLength-19));
                    if (cycleDay - periodLength - (cycleLength-periodLength-19) == 6) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 85));
                    } else if (cycleDay - periodLength - (cycleLength-periodLength-19) - 6 == 1) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 75));
                    } else if (cycleDay - periodLength - (cycleLength-periodLength-19) - 6 == 2) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 60));
                    } else if (cycleDay - periodLength - (cycleLength-periodLength-19) - 6 == 3) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 45));
                    } else if (cycleDay - periodLength - (cycleLength-periodLength-19) - 6 == 4) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 30));
                    } else if (cycleDay - periodLength - (cycleLength-periodLength-19) == 5) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 75));
                    } else if (cycleDay- periodLength - (cycleLength-periodLength-19) == 4) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 63));
                    } else if (cycleDay - periodLength - (cycleLength-periodLength-19) == 3) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 52));
                    } else if (cycleDay - periodLength - (cycleLength-periodLength-19) == 2) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 41));
                    } else if (cycleDay - periodLength - (cycleLength-periodLength-19) == 1) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 30));
                    }
                } else {
                    item.setCycleNum(2);
                    // cycleDay 0 is the final cycle day, so it takes the last count of this phase.
                    // With cycleLength 28 it gives 9, after 20..27 gave 1..8.
                    if (cycleDay == 0) {
                        item.setDays(cycleLength - periodLength - (cycleLength-periodLength-19) - 10);
                    } else {
                        item.setDays(cycleDay - periodLength - (cycleLength-periodLength-19) - 10);
                    }
                    item.setPregnancy(CommonUtil.getWeek(date));
                }
            }else if (cycleLength-periodLength>9&&cycleLength-periodLength<=19){
                // Medium cycles: calculatePregnancy sets the window rates from the window length
                // and the day within it.
                if (cycleDay > 0 && cycleDay <= periodLength) {//经期
                    item.setCycleNum(0);
                    item.setDays(cycleDay);
                    item.setPregnancy(1);
                } else if (cycleDay > periodLength && cycleDay <= periodLength + (cycleLength-periodLength-9)) {
                    item.setCycleNum(1);
                    item.setDays(cycleDay - periodLength);
                    calculatePregnancy(date,item,cycleLength,periodLength,cycleDay - periodLength);
                } else {
                    item.setCycleNum(2);
                    if (cycleDay == 0) {
                        item.setDays(cycleLength - periodLength - (cycleLength-periodLength-9));
                    } else {
                        item.setDays(cycleDay- periodLength - (cycleLength-periodLength-9));
                    }
                    item.setPregnancy(CommonUtil.getWeek(date));
                }

            }else if (cycleLength-periodLength<=9){
                // Short cycles: period days, then normal days with no window.
                if (cycleDay > 0 && cycleDay <= periodLength) {
                    item.setCycleNum(0);
                    item.setDays(cycleDay);
                    item.setPregnancy(1);
                } else {
                    item.setCycleNum(2);
                    if (cycleDay == 0) {
                        item.setDays(cycleLength - periodLength);
                    } else {
                        item.setDays(cycleDay - periodLength);
                    }
                    item.setPregnancy(CommonUtil.getWeek(date));
                }
            }
        }
        else {
            // Inside the current cycle, from lastDate up to the next cycle start, the same layout
            // uses nowPeriod, because btn_period_remove may have shortened the current period.
            if (CommonUtil.getGapCount(lastDate, date) >= 0) {
                if (cycleLength-nowPeriod>19){//日历卡的数据展示
                    if (cycleDay > 0 && cycleDay <= nowPeriod) {//当天为经期
                        item.setCycleNum(0);//0是 经期  1是排卵期  2是正常期
                        item.setDays(cycleDay);
                        item.setPregnancy(1);
                    } else if (cycleDay> nowPeriod && cycleDay <= nowPeriod + (cycleLength-nowPeriod-19)) {
                        item.setCycleNum(2);
                        item.setDays(cycleDay - nowPeriod);
                        item.setPregnancy(CommonUtil.getWeek(date));
                    } else if (cycleDay > cycleLength-nowPeriod-19+nowPeriod && cycleDay <= nowPeriod + (cycleLength-nowPeriod-19) + 10) {
                        item.setCycleNum(1);
                        item.setDays(cycleDay - nowPeriod - (cycleLength-nowPeriod-19));
                        if (cycleDay - nowPeriod - (cycleLength-nowPeriod-19) == 6) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 85));
                        } else if (cycleDay - nowPeriod - (cycleLength-nowPeriod-19) - 6 == 1) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 75));
                        } else if (cycleDay - nowPeriod - (cycleLength-nowPeriod-19) - 6 == 2) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 60));
                        } else if (cycleDay - nowPeriod - (cycleLength-nowPeriod-19) - 6 == 3) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 45));
                        } else if (cycleDay - nowPeriod - (cycleLength-nowPeriod-19) - 6 == 4) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 30));
                        } else if (cycleDay - nowPeriod - (cycleLength-nowPeriod-19) == 5) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 75));
                        } else if (cycleDay- nowPeriod - (cycleLength-nowPeriod-19) == 4) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 63));
                        } else if (cycleDay - nowPeriod - (cycleLength-nowPeriod-19) == 3) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 52));
                        } else if (cycleDay - nowPeriod - (cycleLength-nowPeriod-19) == 2) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 41));
                        } else if (cycleDay - nowPeriod - (cycleLength-nowPeriod-19) == 1) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 30));
                        }
                    } else {
                        item.setCycleNum(2);
                        if (cycleDay == 0) {
                            item.setDays(cycleLength - nowPeriod - (cycleLength-nowPeriod-19) - 10);
                        } else {
                            item.setDays(cycleDay - nowPeriod - (cycleLength-nowPeriod-19) - 10);
                        }
                        item.setPregnancy(CommonUtil.getWeek(date));
                    }
                }else if (cycleLength-nowPeriod>9&&cycleLength-nowPeriod<=19){
                    if (cycleDay > 0 && cycleDay <= nowPeriod) {//经期
                        item.setCycleNum(0);
                        item.setDays(cycleDay);
                        item.setPregnancy(1);
                    } else if (cycleDay > nowPeriod && cycleDay <= nowPeriod + (cycleLength-nowPeriod-9)) {
                        item.setCycleNum(1);
                        item.setDays(cycleDay - nowPeriod);
                        calculatePregnancy(date,item,cycleLength,nowPeriod,cycleDay - nowPeriod);
                        Log.e("1904","------");
                    } else {
                        item.setCycleNum(2);
                        if (cycleDay == 0) {
                            item.setDays(cycleLength - nowPeriod - (cycleLength-nowPeriod-9));
                        } else {
                            item.setDays(cycleDay- nowPeriod - (cycleLength-nowPeriod-9));
                        }
                        item.setPregnancy(CommonUtil.getWeek(date));
                    }

                }else if (cycleLength-nowPeriod<=9){
                    if (cycleDay > 0 && cycleDay <= nowPeriod) {
                        item.setCycleNum(0);
                        item.setDays(cycleDay);
                        item.setPregnancy(1);
                    } else {
                        item.setCycleNum(2);
                        if (cycleDay == 0) {
                            item.setDays(cycleLength - nowPeriod);
                        } else {
                            item.setDays(cycleDay - nowPeriod);
                        }
                        item.setPregnancy(CommonUtil.getWeek(date));
                    }
                }
            }else {
                // Before lastDate, the cycle day is counted from the nearest history row's start,
                // using that row's cycle and period. This needs a row within 100 days; get(0)
                // throws on an empty result.
                datas = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class);
                days = CommonUtil.getGapCount(getNearLastDate(), date) + 1;// 距离开始选取日0天的距离
                cycleDay = days % datas.get(0).getCycle();// 传入的这一天属于一周期中的第几天
                if (datas.get(0).getCycle()-datas.get(0).getPeriod()>19){//日历卡的数据展示
                    if (cycleDay > 0 && cycleDay <= datas.get(0).getPeriod()) {//当天为经期
                        item.setCycleNum(0);//0是 经期  1是排卵期  2是正常期
                        item.setDays(cycleDay);
                        item.setPregnancy(1);
                    } else if (cycleDay> datas.get(0).getPeriod() && cycleDay <= datas.get(0).getPeriod() + (datas.get(0).getCycle()-datas.get(0).getPeriod()-19)) {
                        item.setCycleNum(2);
                        item.setDays(cycleDay - datas.get(0).getPeriod());
                        item.setPregnancy(CommonUtil.getWeek(date));
                    } else if (cycleDay > datas.get(0).getCycle()-datas.get(0).getPeriod()-19+datas.get(0).getPeriod() && cycleDay <= datas.get(0).getPeriod() + (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) + 10) {
                        item.setCycleNum(1);
                        item.setDays(cycleDay - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19));
                        if (cycleDay - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) == 6) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 85));
                        } else if (cycleDay - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) - 6 == 1) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 75));
                        } else if (cycleDay - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) - 6 == 2) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 60));
                        } else if (cycleDay - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) - 6 == 3) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 45));
                        } else if (cycleDay - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) - 6 == 4) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 30));
                        } else if (cycleDay - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) == 5) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 75));
                        } else if (cycleDay- datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) == 4) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 63));
                        } else if (cycleDay - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) == 3) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 52));
                        } else if (cycleDay - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) == 2) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 41));
                        } else if (cycleDay - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) == 1) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 30));
                        }
                    } else {
                        item.setCycleNum(2);
                        if (cycleDay == 0) {
                            item.setDays(datas.get(0).getCycle() - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) - 10);
                        } else {
                            item.setDays(cycleDay - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) - 10);
                        }
                        item.setPregnancy(CommonUtil.getWeek(date));
                    }
                }else if (datas.get(0).getCycle()-datas.get(0).getPeriod()>9&&datas.get(0).getCycle()-datas.get(0).getPeriod()<=19){
                    if (cycleDay > 0 && cycleDay <= datas.get(0).getPeriod()) {//经期
                        item.setCycleNum(0);
                        item.setDays(cycleDay);
                        item.setPregnancy(1);
                    } else if (cycleDay > datas.get(0).getPeriod() && cycleDay <= datas.get(0).getPeriod() + (datas.get(0).getCycle()-datas.get(0).getPeriod()-9)) {
                        item.setCycleNum(1);
                        item.setDays(cycleDay - datas.get(0).getPeriod());
                        calculatePregnancy(date,item,datas.get(0).getCycle(),datas.get(0).getPeriod(),cycleDay - datas.get(0).getPeriod());
                    } else {
                        item.setCycleNum(2);
                        if (cycleDay == 0) {
                            item.setDays(datas.get(0).getCycle() - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-9));
                        } else {
                            item.setDays(cycleDay - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-9));
                        }
                        item.setPregnancy(CommonUtil.getWeek(date));
                    }

                }else if (datas.get(0).getCycle()-datas.get(0).getPeriod()<=9){

                    if (cycleDay > 0 && cycleDay <= datas.get(0).getPeriod()) {
                        item.setCycleNum(0);
                        item.setDays(cycleDay);
                        item.setPregnancy(1);
                    } else {
                        item.setCycleNum(2);
                        if (cycleDay == 0) {
                            item.setDays(datas.get(0).getCycle() - datas.get(0).getPeriod());
                        } else {
                            item.setDays(cycleDay - datas.get(0).getPeriod());
                        }
                        item.setPregnancy(CommonUtil.getWeek(date));
                    }
                }
            }
        }
        return item;
    }


    /**
     * Posts a reminder with a randomly chosen message text, on the reminder thread (after the
     * delete openReminder queued) so it does not block the caller.
     */
    private void addReminder(final String reminder) {
        reminderExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // nextInt(6) gives 0 to 5; minus 1 gives -1 to 4; -1 is raised to 0. So n runs
                // from 0 to 4, with 0 twice as likely as the others. Both reminder arrays need at
                // least five entries.
                int n = new Random().nextInt(6) - 1;
                if (n == -1) {
                    n++;
                }
                Log.e("1907","n: "+n);
                if ("zh".equals(CommonUtil.localeLanguage())) {
                    CommonUtil.notifyMonth(HomeActivity.this, reminder, AppConstant.reminderZh[n]);
                } else {
                    CommonUtil.notifyMonth(HomeActivity.this, reminder, AppConstant.reminderEn[n]);
                }
            }
        });
    }


    //根据天数差和类型设置怀孕概率
    private void calculatePregnancy(String date, CardItem cardItem, int cycleLength, int periodLength, int type) {
        // ovulationDay is the window length (cycle - period - 9, from 1 to 10 for medium cycles)
        // and type is the day within the window. Each length peaks once at 85 and falls toward 30;
        // length 8 gives 30, 52, 75, 85, 75, 60, 45, 30. Lengths outside 1 to 10 leave the card's
        // pregnancy unset.
        int ovulationDay = cycleLength - periodLength - 9;
        if (ovulationDay == 1) {
            cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 85));
        } else if (ovulationDay == 2) {
            if (type == 1) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 85));
            } else {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            }
        } else if (ovulationDay == 3) {
            if (type == 1) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 85));
            } else if (type == 2) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 60));
            }
        } else if (ovulationDay == 4) {
            if (type == 1) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 85));
            } else if (type == 2) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else if (type == 3) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 60));
            } else {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 45));
            }
        } else if (ovulationDay == 5) {
            if (type == 1) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 85));
            } else if (type == 2) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else if (type == 3) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 60));
            } else if (type == 4) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 45));
            } else {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 30));
            }
        } else if (ovulationDay == 6) {
            // From length 6 on, the peak moves one day later for each extra day: length 6 peaks on
            // day 2, length 10 on day 6. Lengths 1 to 5 peak on day 1.
            if (type == 1) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else if (type == 2) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 85));
            } else if (type == 3) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else if (type == 4) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 60));
            } else if (type == 5) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 45));
            } else {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 30));
            }
        } else if (ovulationDay == 7) {
            if (type == 1) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 30));
            } else if (type == 2) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else if (type == 3) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 85));
            } else if (type == 4) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else if (type == 5) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 60));
            } else if (type == 6) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 45));
            } else {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 30));
            }
        } else if (ovulationDay == 8) {
            if (type == 1) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 30));
            } else if (type == 2) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 52));
            } else if (type == 3) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else if (type == 4) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 85));
            } else if (type == 5) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else if (type == 6) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 60));
            } else if (type == 7) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 45));
            } else {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 30));
            }
        } else if (ovulationDay == 9) {
            if (type == 1) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 30));
            } else if (type == 2) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 45));
            } else if (type == 3) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 60));
            } else if (type == 4) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else if (type == 5) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 85));
            } else if (type == 6) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else if (type == 7) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 60));
            } else if (type == 8) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 45));
            } else {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 30));
            }
        } else if (ovulationDay == 10) {
            if (type == 1) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 30));
            } else if (type == 2) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 41));
            } else if (type == 3) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 52));
            } else if (type == 4) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 63));
            } else if (type == 5) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else if (type == 6) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 85));
            } else if (type == 7) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 75));
            } else if (type == 8) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 60));
            } else if (type == 9) {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 45));
            } else {
                cardItem.setPregnancy(CommonUtil.getOvulationRate(date, 30));
            }
        }
    }

    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color,
                                       String text, boolean defColor) {
        // The scheme text is what the select listeners compare ("0" period, "1" ovulation). Every
        // caller in this class passes false for the sign flag.
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.setSign(defColor);
        return calendar;
    }


    private void initData() {
        // Reloads the cycle fields, installs the calendar listeners, shows selectDate's entries,
        // rebuilds the marker map from history and predictions, and deletes empty entries outside
        // periods. It runs again after every data change, each time followed by initPagerView.
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            historyLastDate = hiList.get(hiList.size() - 1).getMonth();
            // The first card date and the cycle length are also written to AppConstant's static
            // fields.
            AppConstant.logLastDate = historyLastDate;
        } else {
            historyLastDate = lastDate;
            AppConstant.logLastDate = lastDate;
        }
        AppConstant.logCycleLenght = cycleLength;
        periodLength = PreferenceUtil.getInt("periodLength", 0);
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);
        // cycleNum is worked out from nowPeriod; the log calendar's listener uses it to pick the
        // window formula for the current cycle.
        if (cycleLength - nowPeriod > 19) {
            cycleNum = 4;
        } else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
            cycleNum = 3;
        } else if (cycleLength - nowPeriod <= 9) {
            cycleNum = 2;
        }
        final java.util.Calendar mCalendar = java.util.Calendar.getInstance();
        // Today's year and month without padding, for the month comparisons in the log calendar's
        // listener.
        currentDate = mCalendar.get(java.util.Calendar.YEAR) + "-" + (mCalendar.get(java.util.Calendar.MONTH) + 1);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setNotSelectDate(historyLastDate);
        calendarView.setNotSelectDate(historyLastDate);
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                String text = year + "-" + month;
                tv_current_month.setText(CommonUtil.transMonthToEnglish(text));
            }
        });

        // Runs when the home calendar shows another week. The back-to-today label is hidden only
        // when that week holds today and today is selected; then cards are appended so the pager
        // reaches 7 days past the week's last day.
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
                Log.e("1904", "weekCalendars: " + weekCalendars.size());
                Log.e("1904", "selectDate: " + selectDate);

                String today = mCalendar.get(java.util.Calendar.YEAR) + "-" + (mCalendar.get(java.util.Calendar.MONTH) + 1) + "-" + mCalendar.get(java.util.Calendar.DAY_OF_MONTH);
                Log.e("1904", "today: " + today);
                List<String> weekDays = new ArrayList<>();
                boolean isInclude = false;
                for (int i = 0; i < weekCalendars.size(); i++) {
                    String day = weekCalendars.get(i).getYear() + "-" + weekCalendars.get(i).getMonth() + "-" + weekCalendars.get(i).getDay();
                    weekDays.add(day);
                    // day and today are built the same unpadded way as selectDate, so a plain
                    // equals works.
                    if (day.equals(today) && today.equals(selectDate)) {
                        isInclude = true;
                    }
                }
                if (isInclude) {
                    tv_top_log_today.setVisibility(View.GONE);
                } else {
                    tv_top_log_today.setVisibility(View.VISIBLE);
                }
                // lastDay is the day after the week, and getDays(lastDay, week end + 7) adds the 7
                // following dates.
                String lastDay = CommonUtil.getDateAfter(weekDays.get(weekDays.size() - 1), 1);
                String weekLastDay = weekDays.get(weekDays.size() - 1);
                String afterLastDay = CommonUtil.getDateAfter(weekLastDay, 7);
                weekDays.addAll(CommonUtil.getDays(lastDay, afterLastDay));
                Log.e("1904", "weekDaysSize: " + weekDays.size());
                for (int i = 0; i < weekDays.size(); i++) {
                    // Only dates after the newest card become cards, which keeps one card per day
                    // and dateTimeStamp ascending.
                    if (CommonUtil.getStringToDate(weekDays.get(i)) > dateTimeStamp.get(dateTimeStamp.size() - 1)) {
                        mCardAdapter.addCardItem(addItemCard(weekDays.get(i)));
                        mCardAdapter.notifyDataSetChanged();
                    }
                }
                Log.e("1904", "dateTimeStampSize: " + dateTimeStamp.size());
            }
        });

        // Home calendar selection. Dates before historyLastDate have no card and are ignored.
        // Otherwise the date becomes selectDate, the header background follows the marker scheme,
        // the pager moves to the matching card (index 0 when none matches), and cards are appended
        // through selectDate + 7.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                String scheduleDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                if (CommonUtil.getGapCount(historyLastDate, scheduleDate) >= 0) {
                    selectDate = scheduleDate;
                    // The back-to-today label is hidden only when the selected day is today.
                    if (CommonUtil.getGapCount(mCalendar.get(java.util.Calendar.YEAR) + "-" + (mCalendar.get(java.util.Calendar.MONTH) + 1) + "-" + mCalendar.get(java.util.Calendar.DAY_OF_MONTH), selectDate) == 0) {
                        tv_top_log_today.setVisibility(View.GONE);
                    } else {
                        tv_top_log_today.setVisibility(View.VISIBLE);
                    }

                    // The scheme comes from the map built in initData or addLogList; "0" is a
                    // period day, "1" an ovulation day, and anything else, including no marker, is
                    // normal.
                    if ("0".equals(calendar.getScheme())) {
                        rl_home_bg.setBackgroundResource(R.drawable.btn_home_period);
                    } else if ("1".equals(calendar.getScheme())) {
                        rl_home_bg.setBackgroundResource(R.drawable.btn_home_ovulation);
                    } else {
                        rl_home_bg.setBackgroundResource(R.drawable.btn_home_normal);

                    }
                    long selectTime = CommonUtil.getStringToDate(selectDate);
                    int pos = 0;
                    // Compares with the timestamp addItemCard stored; both come from
                    // getStringToDate. When no card matches, pos stays 0.
                    for (int i = 0; i < dateTimeStamp.size(); i++) {
                        if (selectTime == dateTimeStamp.get(i)) {
                            pos = i;
                        }
                    }
                    mViewPager.setCurrentItem(pos);
                    String lastDay = CommonUtil.getDateAfter(selectDate, 7);
                    List<String> weekDays = new ArrayList<>();

                    // Starts one day after the newest card, so no date is added twice.
                    String firstDay = CommonUtil.getDateAfter(CommonUtil.getDateToString(dateTimeStamp.get(dateTimeStamp.size() - 1)), 1);
                    Log.e("1904", "day: " + firstDay);
                    weekDays.addAll(CommonUtil.getDays(firstDay, lastDay));
                    for (int i = 0; i < weekDays.size(); i++) {
                        if (CommonUtil.getStringToDate(weekDays.get(i)) > dateTimeStamp.get(dateTimeStamp.size() - 1)) {
                            mCardAdapter.addCardItem(addItemCard(weekDays.get(i)));
                            mCardAdapter.notifyDataSetChanged();
                        }
                    }
                    Log.e("1904", "dateTimeStampSize: " + dateTimeStamp.size());
                }
            }
        });


        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        // Log calendar month change: updates the title, then branches on
        // CommonUtil.isDateOneBigger between the shown month and currentDate.
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.e("1903", "year: " + year + " , month: " + month);
                String text = year + "-" + month;
                tv_log_title.setText(CommonUtil.transMonthOfYearToEnglish(text));

                String today = mCalendar.get(java.util.Calendar.YEAR) + "-" + (mCalendar.get(java.util.Calendar.MONTH) + 1) + "-" + mCalendar.get(java.util.Calendar.DAY_OF_MONTH);
                // Result 0 redraws the markers and, when today is selected, the header for today.
                // Result 1 redraws the markers and shows the back-to-today button. Result 2 only
                // swaps the buttons and leaves the markers as they were.
                if (CommonUtil.isDateOneBigger(text, currentDate) == 0) {
                    if (selectDate.equals(today)) {
                        calculateToday();
                    }
                    addLogList(year, month);
                } else if (CommonUtil.isDateOneBigger(text, currentDate) == 1) {
                    addLogList(year, month);
                    iv_about.setVisibility(View.GONE);
                    tv_log_today.setVisibility(View.GONE);
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.GONE);
                    btn_period_today.setVisibility(View.VISIBLE);
                } else if (CommonUtil.isDateOneBigger(text, currentDate) == 2) {
                    iv_about.setVisibility(View.GONE);
                    tv_log_today.setVisibility(View.GONE);
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.GONE);
                    btn_period_today.setVisibility(View.VISIBLE);
                }
            }
        });

        // Log calendar selection, which drives the header. Dates before historyLastDate are
        // ignored. A second tap on the same date within 500 ms opens the entry screen or the
        // entries dialog. Every accepted tap then sets selectDate, extends the cards, moves the
        // home calendar and recomputes the header, buttons and entry icons.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                Log.e("1904", "text: " + calendar.getScheme());
                Log.e("1904", "isSign: " + calendar.isSign());
                String scheduleDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                // A date before historyLastDate leaves selectDate and the header unchanged.
                if (CommonUtil.getGapCount(historyLastDate, scheduleDate) >= 0) {
                    long curtime = System.currentTimeMillis();
                    // Double tap: the same date again within 500 ms of the last selection, by a
                    // click, on a day no later than today. With no entry it opens RecordActivity
                    // with isPeriod; with an entry it opens the entries dialog.
                    if (selectDate.equals(scheduleDate)) {//时间短，是双击事件
                        if (Math.abs(curtime - clickTime) < 500) {
                            if (isClick) {
                                if (CommonUtil.getGapCount(mCalendar.get(java.util.Calendar.YEAR) + "-" + (mCalendar.get(java.util.Calendar.MONTH) + 1) + "-" + mCalendar.get(java.util.Calendar.DAY_OF_MONTH), selectDate) <= 0) {
                                    List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                                    if (symptomBeans == null || symptomBeans.size() == 0) {//需要跳转到相信页面
                                        if (isButtonClick) {
                                            return;
                                        }
                                        isButtonClick = true;
                                        Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                                        intent.putExtra("selectDate", selectDate);
                                        if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {
                                            if (CommonUtil.getGapCount(lastDate, selectDate) < nowPeriod) {
                                                intent.putExtra("isPeriod", true);
                                            } else {
                                                intent.putExtra("isPeriod", false);
                                            }
                                        } else {
                                            List<HistogramBean> nearList = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class);
                                            HistogramBean bean = nearList.get(0);
                                            if (CommonUtil.getGapCount(bean.getMonth(), selectDate) < bean.getPeriod()) {
                                                intent.putExtra("isPeriod", true);
                                            } else {
                                                intent.putExtra("isPeriod", false);
                                            }
                                        }
                                        startActivityForResult(intent, 0);
                                    } else if (AddDialog != null) {
                                        if (!AddDialog.isShow()) {
                                            showAddDialog();
                                        }
                                    } else {
                                        showAddDialog();
                                    }
                                }
                            }
                        }
                    }
                    // Stored on every accepted selection, single or double, for the next
                    // double-tap test.
                    clickTime = System.currentTimeMillis();

                    selectDate = scheduleDate;
                    String lastDay = CommonUtil.getDateAfter(selectDate, 7);
                    List<String> weekDays = new ArrayList<>();

                    // Starts one day after the newest card and runs to selectDate + 7.
                    String afterLastDay = CommonUtil.getDateAfter(CommonUtil.getDateToString(dateTimeStamp.get(dateTimeStamp.size() - 1)), 1);
                    Log.e("1904", "afterLastDay: " + afterLastDay);
                    weekDays.addAll(CommonUtil.getDays(afterLastDay, lastDay));
                    for (int i = 0; i < weekDays.size(); i++) {
                        if (CommonUtil.getStringToDate(weekDays.get(i)) > dateTimeStamp.get(dateTimeStamp.size() - 1)) {
                            mCardAdapter.addCardItem(addItemCard(weekDays.get(i)));
                            mCardAdapter.notifyDataSetChanged();
                        }
                    }

                    // Keeps the home calendar on the same day.
                    calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));


                    // Three cases for the header: from the next predicted cycle on (periodLength),
                    // inside the current cycle (nowPeriod and cycleNum), or before lastDate (the
                    // nearest history row). The phase itself comes from the marker scheme; the
                    // formulas only count the days.
                    if (CommonUtil.getGapCount(CommonUtil.getDateAfter(lastDate, cycleLength), scheduleDate) >= 0) {
                        if ("0".equals(calendar.getScheme())) {
                            iv_add.setImageResource(R.mipmap.icon_add_period);
                            tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                            // Cycle day = (days from lastDate + 1) modulo cycleLength. Example: 30
                            // days after lastDate with cycle 28 gives 31 % 28 = 3, shown as period
                            // day 3.
                            setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                            btn_period_today.setVisibility(View.GONE);
                        } else if ("1".equals(calendar.getScheme())) {
                            iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                            tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                            if (cycleLength - periodLength > 19) {
                                if (isOvulationDate(cycleLength, periodLength, ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 19))) {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 19),
                                            ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 3);
                                } else {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 19),
                                            ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 1);
                                }
                            } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                                if (isOvulationDate(cycleLength, periodLength, ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength)) {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength,
                                            ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 3);
                                } else {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength,
                                            ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 1);
                                }
                            }
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                            btn_period_today.setVisibility(View.GONE);
                        } else {
                            iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);
                            tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                            if (cycleLength - periodLength > 19) {
                                // A result of 0 is the last cycle day. The expression comes down
                                // to 19 - 10, so the last day of a long cycle always shows normal
                                // day 9.
                                if ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength == 0) {
                                    setTitleAndContentText((cycleLength - periodLength - (cycleLength - periodLength - 19)) - 10,
                                            cycleLength, 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                } else if (((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength <= (cycleLength - periodLength - 19)) {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength,
                                            ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 2);
                                    btn_period_remove.setVisibility(View.VISIBLE);
                                    btn_period_get.setVisibility(View.GONE);
                                    btn_period_today.setVisibility(View.GONE);
                                } else {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 19) - 10,
                                            ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                }
                            } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                                // cycleLength - periodLength - (cycleLength - periodLength - 9) is
                                // 9, so the last cycle day shows normal day 9 here too.
                                if ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength == 0) {
                                    setTitleAndContentText((cycleLength - periodLength - (cycleLength - periodLength - 9)),
                                            cycleLength, 2);
                                } else {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 9),
                                            ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                                btn_period_today.setVisibility(View.GONE);
                            } else {
                                // Short cycles: the last day shows cycleLength - periodLength, the
                                // length of the whole normal stretch; e.g. cycle 12 and period 5
                                // give 7.
                                if ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength == 0) {
                                    setTitleAndContentText((cycleLength - periodLength),
                                            cycleLength, 2);
                                } else {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength,
                                            ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                                btn_period_today.setVisibility(View.GONE);
                            }
                        }
                        // Today or a past day shows the entry icons, or the add button when there
                        // is no entry; a future day shows the future-records label instead.
                        if (CommonUtil.getGapCount(scheduleDate) >= 0) {
                            tv_home_future_record.setVisibility(View.GONE);
                            List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                            if (symptomBeans != null && symptomBeans.size() != 0) {//这天有记录
                                Log.e("1904", "size: " + symptomBeans.size());
                                iv_add.setVisibility(View.GONE);
                                addMoodList(symptomBeans.get(0));
                                rl_home_top_moodlist.setVisibility(View.VISIBLE);
                                LinearLayoutManager manager = new LinearLayoutManager(HomeActivity.this);
                                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                moodlist_recyclerview.setLayoutManager(manager);
                                moodListAdapter = new MoodListAdapter(HomeActivity.this, moodListBeans, new OnRecyclerViewClick() {
                                    @Override
                                    public void setOnRecyclerViewClick() {
                                        if (AddDialog != null) {
                                            if (!AddDialog.isShow()) {
                                                showAddDialog();
                                            }
                                        } else {
                                            showAddDialog();
                                        }
                                    }

                                    @Override
                                    public void setOnAddClick() {
                                    }

                                    @Override
                                    public void setOnLockClickListener(String content) {

                                    }
                                });
                                moodlist_recyclerview.setAdapter(moodListAdapter);
                                // The second row appears only when addMoodList moved items into
                                // it.
                                if (moodSecondListBeans.size() != 0) {
                                    moodlist_second_recyclerview.setVisibility(View.VISIBLE);
                                    LinearLayoutManager manager1 = new LinearLayoutManager(HomeActivity.this);
                                    manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    moodlist_second_recyclerview.setLayoutManager(manager1);
                                    moodSecondListAdapter = new MoodListAdapter(HomeActivity.this, moodSecondListBeans, new OnRecyclerViewClick() {
                                        @Override
                                        public void setOnRecyclerViewClick() {
                                            if (AddDialog != null) {
                                                if (!AddDialog.isShow()) {
                                                    showAddDialog();
                                                }
                                            } else {
                                                showAddDialog();
                                            }
                                        }

                                        @Override
                                        public void setOnAddClick() {
                                        }

                                        @Override
                                        public void setOnLockClickListener(String content) {

                                        }
                                    });
                                    moodlist_second_recyclerview.setAdapter(moodSecondListAdapter);
                                } else {
                                    moodlist_second_recyclerview.setVisibility(View.GONE);
                                }
                            } else {
                                iv_add.setVisibility(View.VISIBLE);
                                rl_home_top_moodlist.setVisibility(View.GONE);
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                            }
                        } else {//未来   则显示Future Records
                            tv_home_future_record.setVisibility(View.VISIBLE);
                            iv_add.setVisibility(View.GONE);
                            rl_home_top_moodlist.setVisibility(View.GONE);
                            moodlist_second_recyclerview.setVisibility(View.GONE);
                        }
                        Log.e("1904", "selectGapDay: " + CommonUtil.getGapCount(scheduleDate));
                        // For today, calculateToday writes the header again using nowPeriod.
                        if (CommonUtil.getGapCount(scheduleDate) == 0) {
                            calculateToday();
                        }
                        // A future day hides the period buttons and shows the back-to-today
                        // button.
                        if (CommonUtil.getGapCount(scheduleDate) < 0) {
                            iv_about.setVisibility(View.GONE);
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.GONE);
                            btn_period_today.setVisibility(View.VISIBLE);
                            tv_log_today.setVisibility(View.GONE);
                        } else {
                            tv_log_today.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Inside the current cycle: the same layout, counted from lastDate with
                        // nowPeriod.
                        if (CommonUtil.getGapCount(lastDate, scheduleDate) >= 0) {
                            if ("0".equals(calendar.getScheme())) {
                                iv_add.setImageResource(R.mipmap.icon_add_period);
                                tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                                setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 0);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.GONE);
                            } else if ("1".equals(calendar.getScheme())) {
                                iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                                tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                                // cycleNum was set in initData from cycleLength - nowPeriod.
                                if (cycleNum == 4) {
                                    if (isOvulationDate(cycleLength, nowPeriod, ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - nowPeriod - (cycleLength - nowPeriod - 19))) {
                                        setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - nowPeriod - (cycleLength - nowPeriod - 19),
                                                ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 3);
                                    } else {
                                        setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - nowPeriod - (cycleLength - nowPeriod - 19),
                                                ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 1);
                                    }
                                } else if (cycleNum == 3) {
                                    if (isOvulationDate(cycleLength, nowPeriod, ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - nowPeriod)) {
                                        setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - nowPeriod,
                                                ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 3);
                                    } else {
                                        setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - nowPeriod,
                                                ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 1);
                                    }
                                }
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.GONE);
                            } else {
                                iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);
                                tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                                if (cycleNum == 4) {
                                    if ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength == 0) {
                                        // (days + 1) equals cycleLength here, so this gives the
                                        // same last count as above, e.g. 28 - 5 - 4 - 10 = 9.
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) - nowPeriod - (cycleLength - nowPeriod - 19) - 10,
                                                cycleLength, 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                        btn_period_today.setVisibility(View.GONE);
                                    } else if (((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - nowPeriod <= (cycleLength - nowPeriod - 19)) {
                                        setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - nowPeriod,
                                                ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 2);
                                        btn_period_remove.setVisibility(View.VISIBLE);
                                        btn_period_get.setVisibility(View.GONE);
                                        btn_period_today.setVisibility(View.GONE);
                                    } else {
                                        setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - nowPeriod - (cycleLength - nowPeriod - 19) - 10,
                                                ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                        btn_period_today.setVisibility(View.GONE);
                                    }
                                } else if (cycleNum == 3) {
                                    if ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength == 0) {
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) - nowPeriod - (cycleLength - nowPeriod - 9),
                                                cycleLength, 2);
                                    } else {
                                        setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - nowPeriod - (cycleLength - nowPeriod - 9),
                                                ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 2);
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                } else {
                                    if ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength == 0) {
                                        setTitleAndContentText((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) - nowPeriod,
                                                cycleLength, 2);
                                    } else {
                                        setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - nowPeriod,
                                                ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 2);
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                }
                            }

                            // changeFlow has to run after the header update above, because it
                            // reads tv_top_day's text to decide whether the day still counts as a
                            // period day.
                            if (CommonUtil.getGapCount(scheduleDate) >= 0) {
                                tv_home_future_record.setVisibility(View.GONE);
                                changeFlow();
                                List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                                if (symptomBeans != null && symptomBeans.size() != 0) {//这天有记录
                                    Log.e("1904", "size: " + symptomBeans.size());
                                    iv_add.setVisibility(View.GONE);
                                    addMoodList(symptomBeans.get(0));
                                    rl_home_top_moodlist.setVisibility(View.VISIBLE);
                                    LinearLayoutManager manager = new LinearLayoutManager(HomeActivity.this);
                                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    moodlist_recyclerview.setLayoutManager(manager);
                                    moodListAdapter = new MoodListAdapter(HomeActivity.this, moodListBeans, new OnRecyclerViewClick() {
                                        @Override
                                        public void setOnRecyclerViewClick() {
                                            if (AddDialog != null) {
                                                if (!AddDialog.isShow()) {
                                                    showAddDialog();
                                                }
                                            } else {
                                                showAddDialog();
                                            }
                                        }

                                        @Override
                                        public void setOnAddClick() {
                                        }

                                        @Override
                                        public void setOnLockClickListener(String content) {

                                        }
                                    });
                                    moodlist_recyclerview.setAdapter(moodListAdapter);
                                    if (moodSecondListBeans.size() != 0) {
                                        moodlist_second_recyclerview.setVisibility(View.VISIBLE);
                                        LinearLayoutManager manager1 = new LinearLayoutManager(HomeActivity.this);
                                        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                                        moodlist_second_recyclerview.setLayoutManager(manager1);
                                        moodSecondListAdapter = new MoodListAdapter(HomeActivity.this, moodSecondListBeans, new OnRecyclerViewClick() {
                                            @Override
                                            public void setOnRecyclerViewClick() {
                                                if (AddDialog != null) {
                                                    if (!AddDialog.isShow()) {
                                                        showAddDialog();
                                                    }
                                                } else {
                                                    showAddDialog();
                                                }
                                            }

                                            @Override
                                            public void setOnAddClick() {
                                            }

                                            @Override
                                            public void setOnLockClickListener(String content) {

                                            }
                                        });
                                        moodlist_second_recyclerview.setAdapter(moodSecondListAdapter);
                                    } else {
                                        moodlist_second_recyclerview.setVisibility(View.GONE);
                                    }
                                } else {
                                    iv_add.setVisibility(View.VISIBLE);
                                    rl_home_top_moodlist.setVisibility(View.GONE);
                                    moodlist_second_recyclerview.setVisibility(View.GONE);
                                }
                            } else {//未来   则显示Future Records
                                tv_home_future_record.setVisibility(View.VISIBLE);
                                iv_add.setVisibility(View.GONE);
                                rl_home_top_moodlist.setVisibility(View.GONE);
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                            }
                            Log.e("1904", "selectGapDay: " + CommonUtil.getGapCount(scheduleDate));
                            if (CommonUtil.getGapCount(scheduleDate) == 0) {
                                calculateToday();
                            } else {
                                iv_about.setVisibility(View.GONE);
                                tv_log_today.setVisibility(View.VISIBLE);
                            }
                            if (CommonUtil.getGapCount(scheduleDate) < 0) {
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.VISIBLE);
                                tv_log_today.setVisibility(View.GONE);
                                iv_about.setVisibility(View.GONE);
                            } else if (CommonUtil.getGapCount(scheduleDate) > 0) {
                                tv_log_today.setVisibility(View.VISIBLE);
                                iv_about.setVisibility(View.GONE);
                            }
                        } else {
                            // Before lastDate: the nearest history row gives the start, the cycle,
                            // the period and the cycleNum.
                            List<HistogramBean> nearList = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class);
                            HistogramBean bean = nearList.get(0);
                            Log.e("1904", "----====: " + nearList.size());
                            if ("0".equals(calendar.getScheme())) {
                                iv_add.setImageResource(R.mipmap.icon_add_period);
                                tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                                // Cycle day counted from the row's start, modulo the row's own
                                // cycle length.
                                setTitleAndContentText(((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()), ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()), 0);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.GONE);
                            } else if ("1".equals(calendar.getScheme())) {
                                iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                                tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                                // The row's stored cycleNum picks the window formula.
                                if (bean.getCycleNum() == 4) {
                                    if (isOvulationDate(bean.getCycle(), bean.getPeriod(), ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()) - bean.getPeriod() - (bean.getCycle() - bean.getPeriod() - 19))) {
                                        setTitleAndContentText(((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()) - bean.getPeriod() - (bean.getCycle() - bean.getPeriod() - 19),
                                                ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()), 3);
                                    } else {
                                        setTitleAndContentText(((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()) - bean.getPeriod() - (bean.getCycle() - bean.getPeriod() - 19),
                                                ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()), 1);
                                    }
                                } else if (bean.getCycleNum() == 3) {
                                    if (isOvulationDate(bean.getCycle(), bean.getPeriod(), ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()) - bean.getPeriod())) {
                                        setTitleAndContentText(((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()) - bean.getPeriod(),
                                                ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()), 3);
                                    } else {
                                        setTitleAndContentText(((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()) - bean.getPeriod(),
                                                ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()), 1);
                                    }
                                }
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.GONE);
                            } else {
                                iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);
                                tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                                if (bean.getCycleNum() == 4) {
                                    if ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle() == 0) {
                                        setTitleAndContentText((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) - bean.getPeriod() - (bean.getCycle() - bean.getPeriod() - 19) - 10,
                                                bean.getCycle(), 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                        btn_period_today.setVisibility(View.GONE);
                                    } else if (((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()) - bean.getPeriod() <= (bean.getCycle() - bean.getPeriod() - 19)) {
                                        setTitleAndContentText(((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()) - bean.getPeriod(),
                                                ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()), 2);
                                        btn_period_remove.setVisibility(View.VISIBLE);
                                        btn_period_get.setVisibility(View.GONE);
                                        btn_period_today.setVisibility(View.GONE);
                                    } else {
                                        setTitleAndContentText(((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()) - bean.getPeriod() - (bean.getCycle() - bean.getPeriod() - 19) - 10,
                                                ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()), 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                        btn_period_today.setVisibility(View.GONE);
                                    }
                                } else if (bean.getCycleNum() == 3) {
                                    if ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle() == 0) {
                                        setTitleAndContentText((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) - bean.getPeriod() - (bean.getCycle() - bean.getPeriod() - 9),
                                                bean.getCycle(), 2);
                                    } else {
                                        setTitleAndContentText(((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()) - bean.getPeriod() - (bean.getCycle() - bean.getPeriod() - 9),
                                                ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()), 2);
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                } else {
                                    if ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle() == 0) {
                                        setTitleAndContentText((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) - bean.getPeriod(),
                                                bean.getCycle(), 2);
                                    } else {
                                        setTitleAndContentText(((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()) - bean.getPeriod(),
                                                ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()), 2);
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                }
                            }
                            if (CommonUtil.getGapCount(scheduleDate) >= 0) {
                                tv_home_future_record.setVisibility(View.GONE);
                                changeFlow();
                                List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                                if (symptomBeans != null && symptomBeans.size() != 0) {//这天有记录
                                    Log.e("1904", "size: " + symptomBeans.size());
                                    iv_add.setVisibility(View.GONE);
                                    addMoodList(symptomBeans.get(0));
                                    rl_home_top_moodlist.setVisibility(View.VISIBLE);
                                    LinearLayoutManager manager = new LinearLayoutManager(HomeActivity.this);
                                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    moodlist_recyclerview.setLayoutManager(manager);
                                    moodListAdapter = new MoodListAdapter(HomeActivity.this, moodListBeans, new OnRecyclerViewClick() {
                                        @Override
                                        public void setOnRecyclerViewClick() {
                                            if (AddDialog != null) {
                                                if (!AddDialog.isShow()) {
                                                    showAddDialog();
                                                }
                                            } else {
                                                showAddDialog();
                                            }
                                        }

                                        @Override
                                        public void setOnAddClick() {
                                        }

                                        @Override
                                        public void setOnLockClickListener(String content) {

                                        }
                                    });
                                    moodlist_recyclerview.setAdapter(moodListAdapter);
                                    if (moodSecondListBeans.size() != 0) {
                                        moodlist_second_recyclerview.setVisibility(View.VISIBLE);
                                        LinearLayoutManager manager1 = new LinearLayoutManager(HomeActivity.this);
                                        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                                        moodlist_second_recyclerview.setLayoutManager(manager1);
                                        moodSecondListAdapter = new MoodListAdapter(HomeActivity.this, moodSecondListBeans, new OnRecyclerViewClick() {
                                            @Override
                                            public void setOnRecyclerViewClick() {
                                                if (AddDialog != null) {
                                                    if (!AddDialog.isShow()) {
                                                        showAddDialog();
                                                    }
                                                } else {
                                                    showAddDialog();
                                                }
                                            }

                                            @Override
                                            public void setOnAddClick() {
                                            }

                                            @Override
                                            public void setOnLockClickListener(String content) {

                                            }
                                        });
                                        moodlist_second_recyclerview.setAdapter(moodSecondListAdapter);
                                    } else {
                                        moodlist_second_recyclerview.setVisibility(View.GONE);
                                    }
                                } else {
                                    iv_add.setVisibility(View.VISIBLE);
                                    rl_home_top_moodlist.setVisibility(View.GONE);
                                    moodlist_second_recyclerview.setVisibility(View.GONE);
                                }
                            } else {//未来   则显示Future Records
                                tv_home_future_record.setVisibility(View.VISIBLE);
                                iv_add.setVisibility(View.GONE);
                                rl_home_top_moodlist.setVisibility(View.GONE);
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                            }
                            Log.e("1904", "selectGapDay: " + CommonUtil.getGapCount(scheduleDate));
                            if (CommonUtil.getGapCount(scheduleDate) == 0) {
                                calculateToday();
                            } else {
                                iv_about.setVisibility(View.GONE);
                                tv_log_today.setVisibility(View.VISIBLE);
                            }
                            if (CommonUtil.getGapCount(scheduleDate) < 0) {
                                iv_about.setVisibility(View.GONE);
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.VISIBLE);
                                tv_log_today.setVisibility(View.GONE);
                            } else if (CommonUtil.getGapCount(scheduleDate) > 0) {
                                tv_log_today.setVisibility(View.VISIBLE);
                                iv_about.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });

        // Shows selectDate's entries while the screen is being built, with the same display steps
        // as the selection listener.
        List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
        if (symptomBeans != null && symptomBeans.size() != 0) {//这天有记录
            Log.e("1904", "size: " + symptomBeans.size());
            iv_add.setVisibility(View.GONE);
            addMoodList(symptomBeans.get(0));
            rl_home_top_moodlist.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(HomeActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            moodlist_recyclerview.setLayoutManager(manager);
            moodListAdapter = new MoodListAdapter(HomeActivity.this, moodListBeans, new OnRecyclerViewClick() {
                @Override
                public void setOnRecyclerViewClick() {
                    if (AddDialog != null) {
                        if (!AddDialog.isShow()) {
                            showAddDialog();
                        }
                    } else {
                        showAddDialog();
                    }
                }

                @Override
                public void setOnAddClick() {
                }

                @Override
                public void setOnLockClickListener(String content) {

                }
            });
            moodlist_recyclerview.setAdapter(moodListAdapter);
            if (moodSecondListBeans.size() != 0) {
                moodlist_second_recyclerview.setVisibility(View.VISIBLE);
                LinearLayoutManager manager1 = new LinearLayoutManager(HomeActivity.this);
                manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                moodlist_second_recyclerview.setLayoutManager(manager1);
                moodSecondListAdapter = new MoodListAdapter(HomeActivity.this, moodSecondListBeans, new OnRecyclerViewClick() {
                    @Override
                    public void setOnRecyclerViewClick() {
                        if (AddDialog != null) {
                            if (!AddDialog.isShow()) {
                                showAddDialog();
                            }
                        } else {
                            showAddDialog();
                        }
                    }

                    @Override
                    public void setOnAddClick() {
                    }

                    @Override
                    public void setOnLockClickListener(String content) {

                    }
                });
                moodlist_second_recyclerview.setAdapter(moodSecondListAdapter);
            } else {
                moodlist_second_recyclerview.setVisibility(View.GONE);
            }
        } else {//这天没有记录
            iv_add.setVisibility(View.VISIBLE);
            rl_home_top_moodlist.setVisibility(View.GONE);
            moodlist_second_recyclerview.setVisibility(View.GONE);
        }
        // Title of the month the log calendar is showing.
        tv_log_title.setText(CommonUtil.transMonthOfYearToEnglish(mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth()));

        AppConstant.dates.clear();// predicted period days
        AppConstant.datesOfOvulation.clear();// predicted ovulation days
        Log.e("1903", "dateSize: " + AppConstant.dates.size());

        // Predicted cycles for about four months: |getGapCount(today + 124)| is 124, so cycle 28
        // gives 124 / 28 = 4 cycles, i = 0 to 3.
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(sdf.format(new Date()), 124))) / cycleLength; i++) {
            String day;
            String afterDay;
            if (i == 0) {
                day = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                afterDay = CommonUtil.getDateAfter(day, PreferenceUtil.getInt("nowPeriodLength", 0) - 1);
                AppConstant.dates.addAll(CommonUtil.getDays(day, afterDay));
            } else {
                day = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                afterDay = CommonUtil.getDateAfter(day, PreferenceUtil.getInt("periodLength", 0) - 1);
                AppConstant.dates.addAll(CommonUtil.getDays(day, afterDay));
            }
        }


        // Predicted windows, with the same rule as addLogList: the first cycle picks its branch by
        // nowPeriod, later ones by periodLength.
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(sdf.format(new Date()), 124))) / cycleLength; i++) {
            String day;
            String afterDay;
            if (i == 0) {
                if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
                    day = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), nowPeriod + cycleLength * i);
                    afterDay = CommonUtil.getDateAfter(day, (cycleLength - nowPeriod - 9 - 1));
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(day, afterDay));
                } else if (cycleLength - nowPeriod > 19) {
                    day = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    afterDay = CommonUtil.getDateAfter(day, 9);
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(day, afterDay));
                }
            } else {
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    day = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + cycleLength * i);
                    afterDay = CommonUtil.getDateAfter(day, (cycleLength - periodLength - 9 - 1));
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(day, afterDay));
                } else if (cycleLength - periodLength > 19) {
                    day = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                    afterDay = CommonUtil.getDateAfter(day, 9);
                    AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(day, afterDay));
                }
            }
        }


        historyDates.clear();
        historyOvulationDates.clear();
        Log.e("1904", "hiListSize: " + hiList.size());
        if (hiList.size() != 0) {
            for (int j = 0; j < hiList.size(); j++) {
                historyDates.addAll(CommonUtil.getDays(hiList.get(j).getMonth(), CommonUtil.getDateAfter(hiList.get(j).getMonth(), hiList.get(j).getPeriod() - 1)));
                if (hiList.get(j).getOvulationFirstDay() != null && !"".equals(hiList.get(j).getOvulationFirstDay())) {
                    if (hiList.get(j).getCycleNum() == 4) {
                        historyOvulationDates.addAll(CommonUtil.getDays(hiList.get(j).getOvulationFirstDay(), CommonUtil.getDateAfter(hiList.get(j).getOvulationFirstDay(), 9)));
                    } else if (hiList.get(j).getCycleNum() == 3) {
                        historyOvulationDates.addAll(CommonUtil.getDays(hiList.get(j).getOvulationFirstDay(), CommonUtil.getDateAfter(hiList.get(j).getOvulationFirstDay(), hiList.get(j).getCycle() - hiList.get(j).getPeriod() - 9 - 1)));
                    }
                }
            }
        }


        // Later puts replace earlier ones for the same day, in the order history period, history
        // ovulation, predicted period, predicted ovulation.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (historyDates.size() != 0) {
            for (int i = 0; i < historyDates.size(); i++) {
                String[] dates = historyDates.get(i).split("-");
                int _year = Integer.parseInt(dates[0]);
                int _month = Integer.parseInt(dates[1]);
                int _day = Integer.parseInt(dates[2]);
                map.put(getSchemeCalendar(_year, _month, _day, 0xFFFF388B, "0", false).toString(),
                        getSchemeCalendar(_year, _month, _day, 0xFFFF388B, "0", false));
            }
        }

        if (historyOvulationDates.size() != 0) {
            for (int i = 0; i < historyOvulationDates.size(); i++) {
                String[] dates = historyOvulationDates.get(i).split("-");
                int _year = Integer.parseInt(dates[0]);
                int _month = Integer.parseInt(dates[1]);
                int _day = Integer.parseInt(dates[2]);
                map.put(getSchemeCalendar(_year, _month, _day, 0xFF25DD8A, "1", false).toString(),
                        getSchemeCalendar(_year, _month, _day, 0xFF25DD8A, "1", false));
            }
        }

        // Both branches put the same marker, whatever the month.
        if (AppConstant.dates.size() != 0) {
            for (int i = 0; i < AppConstant.dates.size(); i++) {
                String[] dates = AppConstant.dates.get(i).split("-");
                int _year = Integer.parseInt(dates[0]);
                int _month = Integer.parseInt(dates[1]);
                int _day = Integer.parseInt(dates[2]);
                if (mCalendar.get(java.util.Calendar.MONTH) + 1 == _month) {
                    map.put(getSchemeCalendar(_year, _month, _day, 0xFFFF388B, "0", false).toString(),
                            getSchemeCalendar(_year, _month, _day, 0xFFFF388B, "0", false));
                } else {
                    map.put(getSchemeCalendar(_year, _month, _day, 0xFFFF388B, "0", false).toString(),
                            getSchemeCalendar(_year, _month, _day, 0xFFFF388B, "0", false));
                }
            }
        }

        Log.e("1902", "datesOfOvulation: " + AppConstant.datesOfOvulation.size() + " ,dates: " + AppConstant.dates.size());
        if (AppConstant.datesOfOvulation.size() != 0) {
            for (int i = 0; i < AppConstant.datesOfOvulation.size(); i++) {
                String[] dates = AppConstant.datesOfOvulation.get(i).split("-");
                int _year = Integer.parseInt(dates[0]);
                int _month = Integer.parseInt(dates[1]);
                int _day = Integer.parseInt(dates[2]);
                map.put(getSchemeCalendar(_year, _month, _day, 0xFF25DD8A, "1", false).toString(),
                        getSchemeCalendar(_year, _month, _day, 0xFF25DD8A, "1", false));
            }
        }
        mCalendarView.setSchemeDate(map);
        calendarView.setSchemeDate(map);

        // Cleanup pass. Each entry is first marked as a period day or not from its date; empty
        // entries that are not period days are then deleted.
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "AppConstant.symptomBeans: " + AppConstant.symptomBeans.size());
        if (AppConstant.symptomBeans != null && AppConstant.symptomBeans.size() > 0) {
            for (int i = 0; i < AppConstant.symptomBeans.size(); i++) {
                SymptomBean selectBean = AppConstant.symptomBeans.get(i);
                boolean isPeriod = false;
                // On or after lastDate: a period day when fewer than nowPeriod days in. Before it:
                // within the period of the nearest history row to the entry's own date, up to 100
                // days back; with no such row, the entry is not a period day.
                if (CommonUtil.getGapCount(lastDate, selectBean.getDate()) >= 0) {
                    if (CommonUtil.getGapCount(lastDate, selectBean.getDate()) < nowPeriod) {
                        isPeriod = true;
                    }
                } else {
                    List<HistogramBean> nearList = DataSupport.where("month=?", getNearLastDate(selectBean.getDate())).find(HistogramBean.class);
                    if (nearList.size() != 0) {
                        HistogramBean bean = nearList.get(0);
                        if (CommonUtil.getGapCount(getNearLastDate(selectBean.getDate()), selectBean.getDate()) < bean.getPeriod()) {
                            isPeriod = true;
                        }
                    }
                }
                // empty records outside a period are removed
                if (!isPeriod) {
                    // Flow is not part of this test, so an entry holding only a flow value counts
                    // as empty, and flow survives only on period days. The string fields must be
                    // non-null.
                    if (selectBean.getLeucorrhea().equals("") && selectBean.getMood().equals("") && selectBean.getSex().equals("") && selectBean.getNotes().equals("") && (selectBean.getSymptoms() == null || selectBean.getSymptoms().size() == 0) && (selectBean.getMedicines() == null || selectBean.getMedicines().size() == 0)) {
                        DataSupport.deleteAll(SymptomBean.class, "date=?", selectBean.getDate());
                    }
                }
            }
        }
        // Reloaded because the deletes above may have removed rows.
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "AppConstant.symptomBeans: " + AppConstant.symptomBeans.size());

    }

    /**
     * Clears the flow of selectDate's entry when the header no longer shows a period day, then
     * deletes every entry that is not flagged as a period day and has nothing recorded. The header
     * test reads tv_top_day, so it has to run after setTitleAndContentText and depends on the
     * words 姨妈 and period in that text.
     */
    private void changeFlow() {
        if ("zh".equals(CommonUtil.localeLanguage())) {
            if (!tv_top_day.getText().toString().contains("姨妈")) {
                List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                if (symptomBeans != null && symptomBeans.size() != 0) {
                    SymptomBean symptomBean = symptomBeans.get(0);
                    // A copy without flow replaces the row: the old row is deleted by date, and
                    // the copy is saved only if something besides flow is left.
                    SymptomBean copy = new SymptomBean();
                    copy.setFlow("");
                    copy.setPeriod(symptomBean.isPeriod());
                    copy.setMedicines(symptomBean.getMedicines());
                    copy.setLeucorrhea(symptomBean.getLeucorrhea());
                    copy.setDate(symptomBean.getDate());
                    copy.setMood(symptomBean.getMood());
                    copy.setNotes(symptomBean.getNotes());
                    copy.setSex(symptomBean.getSex());
                    copy.setSymptoms(symptomBean.getSymptoms());
                    // Deleting by date removes every row for that day, not just the first.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
                    if (!copy.getLeucorrhea().equals("") || !copy.getMood().equals("")
                            || !copy.getSex().equals("") || !copy.getNotes().equals("")
                            || (!(copy.getSymptoms() == null || copy.getSymptoms().size() == 0))
                            || (!(copy.getMedicines() == null || copy.getMedicines().size() == 0))) {
                        copy.save();
                    }
                }
            }
        } else {
            if (!tv_top_day.getText().toString().toLowerCase().contains("period")) {
                List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                if (symptomBeans != null && symptomBeans.size() != 0) {
                    SymptomBean symptomBean = symptomBeans.get(0);
                    SymptomBean copy = new SymptomBean();
                    copy.setFlow("");
                    copy.setPeriod(symptomBean.isPeriod());
                    copy.setMedicines(symptomBean.getMedicines());
                    copy.setLeucorrhea(symptomBean.getLeucorrhea());
                    copy.setDate(symptomBean.getDate());
                    copy.setMood(symptomBean.getMood());
                    copy.setNotes(symptomBean.getNotes());
                    copy.setSex(symptomBean.getSex());
                    copy.setSymptoms(symptomBean.getSymptoms());
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
                    if (!copy.getLeucorrhea().equals("") || !copy.getMood().equals("")
                            || !copy.getSex().equals("") || !copy.getNotes().equals("")
                            || (!(copy.getSymptoms() == null || copy.getSymptoms().size() == 0))
                            || (!(copy.getMedicines() == null || copy.getMedicines().size() == 0))) {
                        copy.save();
                    }
                }
            }
        }
        // This second pass uses each entry's stored isPeriod flag, while initData's cleanup works
        // the period out from dates.
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
        if (AppConstant.symptomBeans != null && AppConstant.symptomBeans.size() > 0) {
            for (int i = 0; i < AppConstant.symptomBeans.size(); i++) {
                SymptomBean symptomBean = AppConstant.symptomBeans.get(i);
                if (!symptomBean.isPeriod() && symptomBean.getLeucorrhea().equals("") && symptomBean.getMood().equals("")
                        && symptomBean.getSex().equals("") && symptomBean.getNotes().equals("")
                        && (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0)
                        && (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {
                    DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                }
            }
        }
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
    }
    /**
     * Opens the entries dialog for selectDate. Its add icon follows the phase words in the header,
     * its list shows every recorded value through addDialogMoodList, and the add icon opens
     * RecordActivity with the same isPeriod rule as the card's plus button. The layer is kept in
     * AddDialog.
     */
    private void showAddDialog() {
        AddDialog = AnyLayer.with(this);
        AddDialog.contentView(R.layout.layout_add_symptoms)
                .backgroundBlurPercent(0.05F)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView iv_add_symptoms_bg = anyLayer.getView(R.id.iv_add_symptoms_bg);
                        ImageView iv_add_symptoms = anyLayer.getView(R.id.iv_add_symptoms);
                        if ("zh".equals(CommonUtil.localeLanguage())) {
                            if (tv_top_day.getText().toString().contains("姨妈")) {
                                iv_add_symptoms.setImageResource(R.mipmap.icon_add);
                            } else if (tv_top_day.getText().toString().contains("排卵")) {
                                iv_add_symptoms.setImageResource(R.mipmap.icon_add_ovulation);
                            } else {
                                iv_add_symptoms.setImageResource(R.mipmap.icon_add_normal);
                            }
                        } else {
                            if (tv_top_day.getText().toString().toLowerCase().contains("normal")) {
                                iv_add_symptoms.setImageResource(R.mipmap.icon_add_normal);
                            } else if (tv_top_day.getText().toString().toLowerCase().contains("period")) {
                                iv_add_symptoms.setImageResource(R.mipmap.icon_add);
                            } else {
                                iv_add_symptoms.setImageResource(R.mipmap.icon_add_ovulation);
                            }
                        }
                        RecyclerView rc_add_symptoms = anyLayer.getView(R.id.rc_add_symptoms);
                        //设置日期
                        TextView tv_add_symptoms_date = anyLayer.getView(R.id.tv_add_symptoms_date);
                        tv_add_symptoms_date.setText(CommonUtil.transRecordTitleDayToEnglish(selectDate));

                        ImageView iv_add_symptoms_close = anyLayer.getView(R.id.iv_add_symptoms_close);
                        List<SymptomBean> symptomBeans = DataSupport.where("date=?",selectDate).find(SymptomBean.class);
                        // With no entry the list gets no adapter, and moodListDialogAdapter keeps
                        // whatever it held before.
                        if (symptomBeans != null && symptomBeans.size() != 0){
                            addDialogMoodList(symptomBeans.get(0));

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeActivity.this);
                            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            rc_add_symptoms.setLayoutManager(linearLayoutManager);
                            // The adapter holds dialogMoodListBeans itself, so result 103 can
                            // refill that list and just notify.
                            moodListDialogAdapter = new MoodListDialogAdapter(HomeActivity.this,dialogMoodListBeans);
                            rc_add_symptoms.setAdapter(moodListDialogAdapter);
                        }
                        iv_add_symptoms_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AddDialog.dismiss();
                            }
                        });
                        iv_add_symptoms.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isButtonClick){
                                    return;
                                }
                                isButtonClick = true;
                                Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                                intent.putExtra("selectDate",selectDate);
                                if (CommonUtil.getGapCount(lastDate,selectDate) >= 0){
                                    if (CommonUtil.getGapCount(lastDate,selectDate) < nowPeriod){
                                        intent.putExtra("isPeriod",true);
                                    }else {
                                        intent.putExtra("isPeriod",false);
                                    }
                                }else {
                                    List<HistogramBean> histogramBeans = DataSupport.where("month=?",getNearLastDate()).find(HistogramBean.class);
                                    HistogramBean histogramBean = histogramBeans.get(0);
                                    if (CommonUtil.getGapCount(histogramBean.getMonth(),selectDate) < histogramBean.getPeriod()){
                                        intent.putExtra("isPeriod",true);
                                    }else {
                                        intent.putExtra("isPeriod",false);
                                    }
                                }
                                startActivityForResult(intent,0);
                            }
                        });
                    }
                }).show();
    }
    /**
     * Share card for selectDate, drawn from the pager card with the same date. The album button
     * saves an image of rl_share_top and the other button sends it. Without storage permission,
     * each stores shareClick and topBitmap and asks for it, and onRequestPermissionsResult
     * finishes the action.
     */
    private void showShareDialog(){
        AnyLayer.with(this).contentView(R.layout.layout_logs_share)
                .backgroundBlurPercent(0.05F)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView iv_add_symptoms_close = anyLayer.getView(R.id.iv_add_symptoms_close);
                        RelativeLayout rl_more_shares = anyLayer.getView(R.id.rl_more_shares);
                        RelativeLayout rl_share_top = anyLayer.getView(R.id.rl_share_top);
                        RelativeLayout rl_album = anyLayer.getView(R.id.rl_album);
                        ImageView iv_add_symptoms_bg = anyLayer.getView(R.id.iv_add_symptoms_bg);
                        ImageView iv_share_bottom = anyLayer.getView(R.id.iv_share_bottom);
                        //设置日期
                        TextView tv_add_symptoms_date = anyLayer.getView(R.id.tv_add_symptoms_date);
                        tv_add_symptoms_date.setText(CommonUtil.transRecordTitleDayToEnglish(selectDate));

                        int position = 0;
                        // The last card whose timestamp equals selectDate; 0 when none does.
                        for (int i = 0; i < dateTimeStamp.size(); i++) {
                            if (CommonUtil.getStringToDate(selectDate) == dateTimeStamp.get(i)){
                                position = i;
                            }
                        }
                        CardItem card =  mCardAdapter.getCardDatas().get(position);
                        TextView tv_days = anyLayer.getView(R.id.tv_days);
                        TextView tv_adapter_title_day = anyLayer.getView(R.id.tv_adapter_title_day);
                        TextView contentTextView = anyLayer.getView(R.id.contentTextView);
                        Button btn_adapter_cycle = anyLayer.getView(R.id.btn_adapter_cycle);
                        ImageView iv_adapter_top = anyLayer.getView(R.id.iv_adapter_top);
                        LinearLayout ll_adapter_days = anyLayer.getView(R.id.ll_adapter_days);
                        // The card's pregnancy value, shown as the big number.
                        tv_days.setText(card.getPregnancy()+"");
                        if (card.getCycleNum() == 0){
                            tv_days.setTextColor(getResources().getColor(R.color.date_red));
                            btn_adapter_cycle.setBackgroundResource(R.drawable.btn_adapter_cycle);
                            btn_adapter_cycle.setText(getResources().getString(R.string.adapter_period));
                            iv_adapter_top.setImageResource(R.mipmap.icon_home_card);
                            iv_share_bottom.setImageResource(R.mipmap.pic_share_bottom_period);
                            btn_adapter_cycle.setText(getResources().getString(R.string.adapter_period));
                            if ("zh".equals(CommonUtil.localeLanguage())){
                                tv_adapter_title_day.setText("姨妈期第" + card.getDays() + "天");
                            }else{
                                tv_adapter_title_day.setText("Period day "+card.getDays());
                            }
                        }else if (card.getCycleNum() == 1){
                            tv_days.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            btn_adapter_cycle.setBackgroundResource(R.drawable.btn_adapter_ovulation);
                            btn_adapter_cycle.setText(getResources().getString(R.string.adapter_ovulation));
                            iv_adapter_top.setImageResource(R.mipmap.icon_top_ovulation);
                            iv_share_bottom.setImageResource(R.mipmap.pic_share_bottom_ovulation);
                            // A value from 83 to 87 is titled as the ovulation date.
                            if (card.getPregnancy() >= 83 && card.getPregnancy() <= 87){
                                tv_adapter_title_day.setText(getResources().getString(R.string.adapter_ovulation_date));
                            }else {
                                if ("zh".equals(CommonUtil.localeLanguage())){
                                    tv_adapter_title_day.setText("排卵期第" + card.getDays() + "天");
                                }else{
                                    tv_adapter_title_day.setText("Ovulation day "+card.getDays());
                                }
                            }
                        }else {
                            tv_days.setTextColor(getResources().getColor(R.color.logs_normal));
                            btn_adapter_cycle.setBackgroundResource(R.drawable.btn_adapter_normal);
                            btn_adapter_cycle.setText(getResources().getString(R.string.adapter_normal));
                            iv_adapter_top.setImageResource(R.mipmap.icon_top_normal);
                            iv_share_bottom.setImageResource(R.mipmap.pic_share_bottom_normal);
                            if ("zh".equals(CommonUtil.localeLanguage())){
                                tv_adapter_title_day.setText("安全期第" + card.getDays() + "天");
                            }else{
                                tv_adapter_title_day.setText("Normal day "+card.getDays());
                            }
                        }

                        rl_album.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareClick = 1;
                                // The close icon is hidden while the image is captured so it is
                                // left out, then shown again.
                                iv_add_symptoms_close.setVisibility(View.GONE);
                                topBitmap = CommonUtil.viewConversionBitmap(rl_share_top);
                                iv_add_symptoms_close.setVisibility(View.VISIBLE);
                                //权限判断
                                if (ContextCompat.checkSelfPermission(HomeActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    //如果没有写sd卡权限
                                    ActivityCompat.requestPermissions(HomeActivity.this,
                                            writePermissions, 0);
                                } else {
                                    try {
                                        String filnameString = System.currentTimeMillis()+".png";
                                        CommonUtil.saveFile(topBitmap, filnameString, HomeActivity.this);
                                        File file = new File(CommonUtil.getFileDir(HomeActivity.this)+filnameString);
                                        Log.e("2313123", "onClick: "+file.exists() );
                                        Log.e("2313123", "onClick: "+file.getAbsolutePath() );
                                        // Asks the media scanner to index the saved file.
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + CommonUtil.getFileDir(HomeActivity.this) + filnameString)));
                                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        rl_more_shares.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareClick = 2;
                                iv_add_symptoms_close.setVisibility(View.GONE);
                                topBitmap = CommonUtil.viewConversionBitmap(rl_share_top);
                                iv_add_symptoms_close.setVisibility(View.VISIBLE);
                                //权限判断
                                if (ContextCompat.checkSelfPermission(HomeActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    //如果没有写sd卡权限
                                    ActivityCompat.requestPermissions(HomeActivity.this,
                                            writePermissions, 0);
                                } else {
                                    try {
                                        String filnameString = System.currentTimeMillis()+".png";
                                        CommonUtil.saveFile(topBitmap, filnameString, HomeActivity.this);
                                        File file = new File(CommonUtil.getFileDir(HomeActivity.this)+filnameString);
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.setType("image/*");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(file));
                                        // Sends through a chooser titled Share, while the
                                        // permission path in onRequestPermissionsResult starts the
                                        // intent without a chooser.
                                        startActivity(Intent.createChooser(shareIntent, "Share"));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });


                    }
                }).show();
    }


    /**
     * Fills dialogMoodListBeans with every recorded value, including all symptoms and medicines,
     * each with its text; notes get type 2 and everything else type 1. After the first item, an
     * extra item with the text ad is inserted, so it is always second. Example: flow and mood give
     * flow, ad, mood.
     */
    private void addDialogMoodList(SymptomBean symptomBean){
        dialogMoodListBeans.clear();
        if(!("").equals(symptomBean.getFlow())){
            MoodListBean moodListBean =new MoodListBean();
            moodListBean.setType(1);
            moodListBean.setMood(symptomBean.getFlow());
            if(symptomBean.getFlow().equals("Light")){
                moodListBean.setImageSrc(R.mipmap.icon_flow_light);
            }else if(symptomBean.getFlow().equals("Medium")){
                moodListBean.setImageSrc(R.mipmap.icon_flow_medium);
            }else{
                moodListBean.setImageSrc(R.mipmap.icon_flow_heavy);
            }
            dialogMoodListBeans.add(moodListBean);
            // The list has size 2 right after this insert, so this test is true only once per
            // fill.
            if(dialogMoodListBeans.size()==1){
                MoodListBean moodListBean1 =new MoodListBean();
                moodListBean1.setMood("ad");
                moodListBean1.setType(1);
                dialogMoodListBeans.add(moodListBean1);
            }
        }
        if(!("").equals(symptomBean.getSex())){
            MoodListBean moodListBean =new MoodListBean();
            moodListBean.setType(1);
            moodListBean.setMood(symptomBean.getSex());
            if(symptomBean.getSex().equals("Once")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_no_sex);
            }else if(symptomBean.getSex().equals("Twice")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_protected);
            }else if(symptomBean.getSex().equals("Thrice")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_unprotected);
            }else if(symptomBean.getSex().equals("Quartic")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_masturbation);
            }else if(symptomBean.getSex().equals("Quintic")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_quintic);
            }
            dialogMoodListBeans.add(moodListBean);
            if(dialogMoodListBeans.size()==1){
                MoodListBean moodListBean1 =new MoodListBean();
                moodListBean1.setMood("ad");
                moodListBean1.setType(1);
                dialogMoodListBeans.add(moodListBean1);
            }
        }
        if(!("").equals(symptomBean.getMood())){
            MoodListBean moodListBean =new MoodListBean();
            moodListBean.setType(1);
            moodListBean.setMood(symptomBean.getMood());
            if(symptomBean.getMood().equals("I'm   OK")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_ok);
            }else if(symptomBean.getMood().equals("Happy")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_happy);
            }else if(symptomBean.getMood().equals("Angry")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_angry);
            }else if(symptomBean.getMood().equals("Sad")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_sad);
            }else {
                moodListBean.setImageSrc(R.mipmap.icon_mood_worried);
            }
            dialogMoodListBeans.add(moodListBean);
            if(dialogMoodListBeans.size()==1){
                MoodListBean moodListBean1 =new MoodListBean();
                moodListBean1.setMood("ad");
                moodListBean1.setType(1);
                dialogMoodListBeans.add(moodListBean1);
            }
        }
        if(!("").equals(symptomBean.getLeucorrhea())){
            MoodListBean moodListBean =new MoodListBean();
            moodListBean.setType(1);
            moodListBean.setMood(symptomBean.getLeucorrhea());
            if(symptomBean.getLeucorrhea().equals("Dry")){
                moodListBean.setImageSrc(R.mipmap.icon_dry);
            }else if(symptomBean.getLeucorrhea().equals("Sticky")){
                moodListBean.setImageSrc(R.mipmap.icon_sticky);
            }else if(symptomBean.getLeucorrhea().equals("Emulsion")){
                moodListBean.setImageSrc(R.mipmap.icon_emulsion);
            }else if(symptomBean.getLeucorrhea().equals("Water")){
                moodListBean.setImageSrc(R.mipmap.icon_water);
            }else {
                moodListBean.setImageSrc(R.mipmap.icon_albumen);
            }
            dialogMoodListBeans.add(moodListBean);
            if(dialogMoodListBeans.size()==1){
                MoodListBean moodListBean1 =new MoodListBean();
                moodListBean1.setMood("ad");
                moodListBean1.setType(1);
                dialogMoodListBeans.add(moodListBean1);
            }
        }
        if(symptomBean.getSymptoms()!=null&&symptomBean.getSymptoms().size()>0){
            for (int i=0;i<symptomBean.getSymptoms().size();i++){
                MoodListBean moodListBean =new MoodListBean();
                String symptom =symptomBean.getSymptoms().get(i);
                moodListBean.setType(1);
                moodListBean.setMood(symptomBean.getSymptoms().get(i));
                if(symptom.equals("Fine")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_fine);
                }else if(symptom.equals("Cramps")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_cramps);
                }else if(symptom.equals("Tender   Breasts")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
                }else if(symptom.equals("Headache")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_headache);
                }else if(symptom.equals("Acne")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_acne);
                }else if(symptom.equals("Fatigue")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_fatigue);
                }else if(symptom.equals("Diarrhea")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_diarrhea);
                }else if(symptom.equals("BackAche")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_backache);
                }else if(symptom.equals("Constipation")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_constipation);
                }else if(symptom.equals("Insomnia")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_insomnia);
                }else if(symptom.equals("Bloating")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_bloating);
                }else {
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_nausea);
                }
                dialogMoodListBeans.add(moodListBean);
                if(dialogMoodListBeans.size()==1){
                    MoodListBean moodListBean1 =new MoodListBean();
                    moodListBean1.setMood("ad");
                    moodListBean1.setType(1);
                    dialogMoodListBeans.add(moodListBean1);
                }
            }
        }
        if(symptomBean.getMedicines()!=null&&symptomBean.getMedicines().size()>0){
            for (int i=0;i<symptomBean.getMedicines().size();i++){
                MoodListBean moodListBean =new MoodListBean();
                String medi =symptomBean.getMedicines().get(i);
                moodListBean.setType(1);
                moodListBean.setMood(symptomBean.getMedicines().get(i));
                if(medi.equals("Folic   acid")){
                    moodListBean.setImageSrc(R.mipmap.icon_folic_acid);
                }else {
                    // Every medicine other than folic acid shows the multidimensional icon.
                    moodListBean.setImageSrc(R.mipmap.icon_multidimensional);
                }
                dialogMoodListBeans.add(moodListBean);
                if(dialogMoodListBeans.size()==1){
                    MoodListBean moodListBean1 =new MoodListBean();
                    moodListBean1.setMood("ad");
                    moodListBean1.setType(1);
                    dialogMoodListBeans.add(moodListBean1);
                }
            }
        }
        if(!("").equals(symptomBean.getNotes())){
            MoodListBean moodListBean =new MoodListBean();
            moodListBean.setType(2);
            moodListBean.setMood(symptomBean.getNotes());
            moodListBean.setImageSrc(R.mipmap.icon_notes_edit);
            dialogMoodListBeans.add(moodListBean);
            if(dialogMoodListBeans.size()==1){
                MoodListBean moodListBean1 =new MoodListBean();
                moodListBean1.setMood("ad");
                moodListBean1.setType(1);
                dialogMoodListBeans.add(moodListBean1);
            }
        }
    }
    /**
     * Fills the two icon rows. Flow, sex, mood and leucorrhea always go in the first row; the
     * first symptom, first medicine and notes go to the second row once the first holds 4. The add
     * button is always appended to the first row last. Example: flow, sex, mood, leucorrhea, a
     * symptom and notes give row one flow, sex, mood, leucorrhea, add and row two symptom, notes.
     */
    private void addMoodList(SymptomBean symptomBean){
        moodListBeans.clear();
        moodSecondListBeans.clear();
        if(!("").equals(symptomBean.getFlow())){
            MoodListBean moodListBean =new MoodListBean();
            if(symptomBean.getFlow().equals("Light")){
                moodListBean.setImageSrc(R.mipmap.icon_flow_light);
            }else if(symptomBean.getFlow().equals("Medium")){
                moodListBean.setImageSrc(R.mipmap.icon_flow_medium);
            }else{
                moodListBean.setImageSrc(R.mipmap.icon_flow_heavy);
            }
            moodListBeans.add(moodListBean);
        }
        if(!("").equals(symptomBean.getSex())){
            MoodListBean moodListBean =new MoodListBean();
            if(symptomBean.getSex().equals("Once")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_no_sex);
            }else if(symptomBean.getSex().equals("Twice")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_protected);
            }else if(symptomBean.getSex().equals("Thrice")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_unprotected);
            }else if(symptomBean.getSex().equals("Quartic")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_masturbation);
            }else if(symptomBean.getSex().equals("Quintic")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_quintic);
            }
            moodListBeans.add(moodListBean);
        }
        if(!("").equals(symptomBean.getMood())){
            MoodListBean moodListBean =new MoodListBean();
            if(symptomBean.getMood().equals("I'm   OK")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_ok);
            }else if(symptomBean.getMood().equals("Happy")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_happy);
            }else if(symptomBean.getMood().equals("Angry")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_angry);
            }else if(symptomBean.getMood().equals("Sad")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_sad);
            }else {
                moodListBean.setImageSrc(R.mipmap.icon_mood_worried);
            }
            moodListBeans.add(moodListBean);
        }
        if(!("").equals(symptomBean.getLeucorrhea())){
            MoodListBean moodListBean =new MoodListBean();
            if(symptomBean.getLeucorrhea().equals("Dry")){
                moodListBean.setImageSrc(R.mipmap.icon_dry);
            }else if(symptomBean.getLeucorrhea().equals("Sticky")){
                moodListBean.setImageSrc(R.mipmap.icon_sticky);
            }else if(symptomBean.getLeucorrhea().equals("Emulsion")){
                moodListBean.setImageSrc(R.mipmap.icon_emulsion);
            }else if(symptomBean.getLeucorrhea().equals("Water")){
                moodListBean.setImageSrc(R.mipmap.icon_water);
            }else {
                moodListBean.setImageSrc(R.mipmap.icon_albumen);
            }
            moodListBeans.add(moodListBean);
        }
        if(symptomBean.getSymptoms()!=null&&symptomBean.getSymptoms().size()>0){
            MoodListBean moodListBean =new MoodListBean();
            String symptom =symptomBean.getSymptoms().get(0);
            if(symptom.equals("Fine")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_fine);
            }else if(symptom.equals("Cramps")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_cramps);
            }else if(symptom.equals("Tender   Breasts")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
            }else if(symptom.equals("Headache")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_headache);
            }else if(symptom.equals("Acne")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_acne);
            }else if(symptom.equals("Fatigue")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_fatigue);
            }else if(symptom.equals("Diarrhea")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_diarrhea);
            }else if(symptom.equals("BackAche")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_backache);
            }else if(symptom.equals("Constipation")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_constipation);
            }else if(symptom.equals("Insomnia")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_insomnia);
            }else if(symptom.equals("Bloating")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_bloating);
            }else {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_nausea);
            }
            // Flow, sex, mood and leucorrhea never overflow, so the first row holds at most 4
            // items before the add button.
            if(moodListBeans.size()>=4){
                moodSecondListBeans.add(moodListBean);
            }else {
                moodListBeans.add(moodListBean);
            }
        }

        if(symptomBean.getMedicines()!=null&&symptomBean.getMedicines().size()>0){
            MoodListBean moodListBean =new MoodListBean();
            String medi =symptomBean.getMedicines().get(0);
            if(medi.equals("Folic   acid")){
                moodListBean.setImageSrc(R.mipmap.icon_folic_acid);
            }else if(medi.equals("Multidimensional")){
                moodListBean.setImageSrc(R.mipmap.icon_multidimensional);
            }
            if(moodListBeans.size()>=4){
                moodSecondListBeans.add(moodListBean);
            }else {
                moodListBeans.add(moodListBean);
            }
        }
        if(!("").equals(symptomBean.getNotes())){
            MoodListBean moodListBean =new MoodListBean();
            moodListBean.setImageSrc(R.mipmap.icon_notes_edit);
            if(moodListBeans.size()>=4){
                moodSecondListBeans.add(moodListBean);
            }else {
                moodListBeans.add(moodListBean);
            }
        }
        MoodListBean moodListBean =new MoodListBean();
        moodListBean.setImageSrc(R.mipmap.icon_add_right);
        moodListBeans.add(moodListBean);
    }
    private String getNearLastDate(){
        List<HistogramBean> searchList = DataSupport.findAll(HistogramBean.class);
        // nearest stored date on or before selectDate, within 100 days
        String lastMonth="";//上一次月经来的时间
        int nearestGap=100;
        if(searchList.size()!=0){
            for(int i=0;i<searchList.size();i++){
                String date =searchList.get(i).getMonth();
                // Each match lowers nearestGap to its gap, so the loop keeps the smallest
                // non-negative gap under 100. On equal gaps the earlier row wins because the test
                // is strict. Example: stored dates 40 and 10 days back return the 10-day one.
                if(CommonUtil.getGapCount(date,selectDate)>=0&&CommonUtil.getGapCount(date,selectDate)<nearestGap){
                    nearestGap= CommonUtil.getGapCount(date,selectDate);
                    lastMonth =date;
                }
            }
        }
        // An empty string when no row lies 0 to 99 days back.
        return lastMonth;
    }
    private String getNearLastDate(String date){
        List<HistogramBean> searchList = DataSupport.findAll(HistogramBean.class);
        // nearest stored date on or before the given date, within 100 days
        String lastMonth="";//上一次月经来的时间
        int nearestGap=100;
        if(searchList.size()!=0){
            for(int i=0;i<searchList.size();i++){
                String date1 =searchList.get(i).getMonth();
                if(CommonUtil.getGapCount(date1,date)>=0&&CommonUtil.getGapCount(date1,date)<nearestGap){
                    nearestGap= CommonUtil.getGapCount(date1,date);
                    lastMonth =date1;
                }
            }
        }
        return lastMonth;
    }
    /**
     * Handles btn_period_get for a date before lastDate: selectDate becomes a new period start,
     * and the cycle of the row it ends is recomputed. A gap under 18 days from that row's start is
     * rejected with the error dialog and nothing is written.
     */
    private void updateGetPeriod() {
        List<HistogramBean> allList = DataSupport.findAll(HistogramBean.class);
        // Rows are saved oldest first; newest first here, so record 0 below is the newest one.
        Collections.reverse(allList);
        if (allList.size() == 0) {
            return;
        } else {
            String nearestStart = "";
            // Records whose gap is 100 or more are never chosen. If no record has a gap from 0 to
            // 99, nearestStart stays empty and nearestRecord stays null.
            int gap = 100;
            HistogramBean nearestRecord = null;
            for (int i = 0; i < allList.size(); i++) {
                if (CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate) >= 0 && CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate) < gap) {
                    gap = CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate);
                    nearestStart = allList.get(i).getMonth();
                    nearestRecord = allList.get(i);
                }
            }
            // When the nearest record is the newest one (record 0), the selected day becomes
            // lastDate. Otherwise the period comes from the matched record, and the later record
            // is rebuilt as well.
            if (nearestStart.equals(allList.get(0).getMonth())) {
                if (CommonUtil.getGapCount(nearestStart, selectDate) < 18) {
                    //<--------周期过短: 小于18-->>不通过
                    RxDialogDataError dialogDataError = new RxDialogDataError(HomeActivity.this);
                    dialogDataError.setCanceledOnTouchOutside(true);
                    dialogDataError.show();
                    return;
                } else {
                    // selectDate becomes the current cycle start; nowPeriodLength keeps its value.
                    PreferenceUtil.put("lastDate", selectDate);
                    HistogramBean histogramBean = new HistogramBean();
                    histogramBean.setMonth(nearestStart);
                    histogramBean.setCycle(CommonUtil.getGapCount(nearestStart, selectDate));
                    // The cycle length minus the period picks the phase: over 19 gives cycleNum 4,
                    // 10 to 19 gives 3, and 9 or less gives 2 with no ovulation date set. For
                    // example, period 5 and gap 30 give 25, so cycleNum 4 and ovulation at 5 + (25
                    // - 19) = 11 days after nearestStart.
                    if (CommonUtil.getGapCount(nearestStart, selectDate) - allList.get(0).getPeriod() > 19) {
                        //大于19
                        histogramBean.setCycleNum(4);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(nearestStart, allList.get(0).getPeriod() + (CommonUtil.getGapCount(nearestStart, selectDate) - allList.get(0).getPeriod() - 19)));
                    } else if (CommonUtil.getGapCount(nearestStart, selectDate) - allList.get(0).getPeriod() > 9 && CommonUtil.getGapCount(nearestStart, selectDate) - allList.get(0).getPeriod() <= 19) {
                        //[10,19]
                        histogramBean.setCycleNum(3);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(nearestStart, allList.get(0).getPeriod()));

                    } else if (CommonUtil.getGapCount(nearestStart, selectDate) - allList.get(0).getPeriod() <= 9) {
                        //小于等于9
                        histogramBean.setCycleNum(2);
                    }
                    histogramBean.setPeriod(allList.get(0).getPeriod());
                    // updateAll by month rewrites the existing row instead of adding a new one.
                    histogramBean.updateAll("month=?", nearestStart);
                }
            } else {
                if (CommonUtil.getGapCount(nearestStart, selectDate) < 18) {
                    //<--------周期过短: 小于18-->>不通过
                    RxDialogDataError dialogDataError = new RxDialogDataError(HomeActivity.this);
                    dialogDataError.setCanceledOnTouchOutside(true);
                    dialogDataError.show();
                    return;
                } else {
                    HistogramBean histogramBean = new HistogramBean();
                    histogramBean.setMonth(nearestStart);
                    histogramBean.setCycle(CommonUtil.getGapCount(nearestStart, selectDate));
                    // The matched row is not the newest: its cycle is recomputed with its own
                    // period.
                    if (CommonUtil.getGapCount(nearestStart, selectDate) - nearestRecord.getPeriod() > 19) {
                        //大于19
                        histogramBean.setCycleNum(4);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(nearestStart, nearestRecord.getPeriod() + (CommonUtil.getGapCount(nearestStart, selectDate) - nearestRecord.getPeriod() - 19)));

                    } else if (CommonUtil.getGapCount(nearestStart, selectDate) - nearestRecord.getPeriod() > 9 && CommonUtil.getGapCount(nearestStart, selectDate) - nearestRecord.getPeriod() <= 19) {
                        //[10,19]
                        histogramBean.setCycleNum(3);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(nearestStart, nearestRecord.getPeriod()));

                    } else if (CommonUtil.getGapCount(nearestStart, selectDate) - nearestRecord.getPeriod() <= 9) {
                        //小于等于9
                        histogramBean.setCycleNum(2);
                    }
                    histogramBean.setPeriod(nearestRecord.getPeriod());
                    histogramBean.updateAll("month=?", nearestStart);


                    // 找出选中日期之后最近的一条记录
                    String afterTheDay = "";
                    // Finds the closest later row, the negative gap nearest zero; starting from
                    // Integer.MIN_VALUE lets any later row match.
                    int nextGap = Integer.MIN_VALUE;
                    HistogramBean nextRecord = null;
                    for (int i = 0; i < allList.size(); i++) {
                        if (CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate) < 0 && CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate) > nextGap) {
                            nextGap = CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate);
                            afterTheDay = allList.get(i).getMonth();
                            nextRecord = allList.get(i);
                        }
                    }
                    // That later row is moved to start at selectDate, and its cycle grows by the
                    // days between. Example: a row starting 5 days after selectDate with cycle 28
                    // becomes a row at selectDate with cycle 33.
                    histogramBean = new HistogramBean();
                    histogramBean.setMonth(selectDate);
                    histogramBean.setCycle(nextRecord.getCycle() + CommonUtil.getGapCount(selectDate, nextRecord.getMonth()));
                    histogramBean.setPeriod(nextRecord.getPeriod());
                    if (nextRecord.getCycle() + CommonUtil.getGapCount(selectDate, nextRecord.getMonth()) - nextRecord.getPeriod() > 19) {
                        //大于19
                        histogramBean.setCycleNum(4);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(selectDate, nextRecord.getPeriod() + ((nextRecord.getCycle() + CommonUtil.getGapCount(selectDate, nextRecord.getMonth())) - nextRecord.getPeriod() - 19)));
                    } else if (nextRecord.getCycle() + CommonUtil.getGapCount(selectDate, nextRecord.getMonth()) - nextRecord.getPeriod() > 9 && nextRecord.getCycle() + CommonUtil.getGapCount(selectDate, nextRecord.getMonth()) - nextRecord.getPeriod() <= 19) {
                        //[10,19]
                        histogramBean.setCycleNum(3);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(selectDate, nextRecord.getPeriod()));

                    } else if (nextRecord.getCycle() + CommonUtil.getGapCount(selectDate, nextRecord.getMonth()) - nextRecord.getPeriod() <= 9) {
                        //小于等于9
                        histogramBean.setCycleNum(2);
                    }
                    histogramBean.updateAll("month=?", afterTheDay);

                }
            }
            // Rebuilds the markers and the cards from the new rows.
            initData();
            initPagerView();
        }
    }

    /**
     * Handles btn_period_remove for a date before lastDate: the period of the nearest history row
     * is shortened so it ends the day before selectDate, while its cycle is kept.
     */
    private void updateRemovePeriod() {

        List<HistogramBean> allList = DataSupport.findAll(HistogramBean.class);
        if (allList.size() == 0) {
            return;
        } else {
            String nearestStart = "";
            int gap = 100;
            HistogramBean nearestRecord = null;
            for (int i = 0; i < allList.size(); i++) {
                if (CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate) >= 0 && CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate) < gap) {
                    gap = CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate);
                    nearestStart = allList.get(i).getMonth();
                    nearestRecord = allList.get(i);
                }
            }
            // A day more than 15 days after the row's start, or the start day itself, is rejected
            // with the error dialog and nothing is written.
            if (CommonUtil.getGapCount(nearestStart, selectDate) > 15) {
                //<--------周期过长: 大于15-->>不通过
                RxDialogDataError dialogDataError = new RxDialogDataError(HomeActivity.this);
                dialogDataError.setCanceledOnTouchOutside(true);
                dialogDataError.show();
                return;
            } else {
                if (CommonUtil.getGapCount(nearestStart, selectDate) == 0) {
                    RxDialogDataError dialogDataError = new RxDialogDataError(HomeActivity.this);
                    dialogDataError.setCanceledOnTouchOutside(true);
                    dialogDataError.show();
                    return;
                }

                HistogramBean histogramBean = new HistogramBean();
                histogramBean.setMonth(nearestStart);
                histogramBean.setCycle(nearestRecord.getCycle());
                // Only the period length changes here, and the stored cycle is kept. With cycle 28
                // and a new period of 5, 28 - 5 = 23 gives cycleNum 4 and ovulation at 5 + (28 -
                // 19 - 5) = 9 days after nearestStart.
                histogramBean.setPeriod(CommonUtil.getGapCount(nearestStart, selectDate));
                if (nearestRecord.getCycle() - CommonUtil.getGapCount(nearestStart, selectDate) > 19) {
                    //大于19
                    histogramBean.setCycleNum(4);
                    histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(nearestStart, CommonUtil.getGapCount(nearestStart, selectDate) + (nearestRecord.getCycle() - 19 - CommonUtil.getGapCount(nearestStart, selectDate))));
                } else if (nearestRecord.getCycle() - CommonUtil.getGapCount(nearestStart, selectDate) > 9 && nearestRecord.getCycle() - CommonUtil.getGapCount(nearestStart, selectDate) <= 19) {
                    //[10,19]
                    histogramBean.setCycleNum(3);
                    histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(nearestStart, CommonUtil.getGapCount(nearestStart, selectDate)));
                } else if (nearestRecord.getCycle() - CommonUtil.getGapCount(nearestStart, selectDate) <= 9) {
                    //小于等于9
                    histogramBean.setCycleNum(2);
                }
                histogramBean.updateAll("month=?", nearestStart);
                initData();
                initPagerView();
            }
        }

    }

    /**
     * Full-screen illustration dialog over a blurred image of the current screen; tapping it or
     * outside it closes it.
     */
    private void showCalendarDialog() {
        Bitmap bitmap = FastBlurUtility.getBlurBackgroundDrawer(HomeActivity.this);

        Dialog dialog = new Dialog(HomeActivity.this, R.style.DialogTheme);
        View inflate = View.inflate(HomeActivity.this, R.layout.dialog_calendar_illustration, null);
        ImageView iv_add_symptoms_bg = inflate.findViewById(R.id.iv_add_symptoms_bg);
        RelativeLayout rl_calendar = inflate.findViewById(R.id.rl_calendar);
        rl_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_add_symptoms_bg.setImageBitmap(bitmap);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // Sizes the content to the whole display.
        ViewGroup.LayoutParams lp = inflate.getLayoutParams();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = getResources().getDisplayMetrics().heightPixels;
        inflate.setLayoutParams(lp);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_anim_style);  //设置窗口弹出动画
        dialog.show();
    }

    /**
     * Opens dialog_date_of_remove, closed by its confirm button. Nothing happens while the shared
     * anyLayer is already showing.
     */
    private void showDateOfRemoveDialog() {
        if (anyLayer != null && anyLayer.isShow()) {
            return;
        }
        anyLayer = AnyLayer.with(HomeActivity.this);
        anyLayer.contentView(R.layout.dialog_date_of_remove).backgroundBlurPercent(0.05f).backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.black_33)).cancelableOnTouchOutside(false).onClickToDismiss(R.id.rl_confirm).show();
    }

    /**
     * Clears isButtonClick so the guarded buttons work again after coming back. For non-pro users,
     * ad features (isAdShow and the open-pro icon) turn on once 24 hours have passed since
     * splash_time; example: saved 30 hours ago gives 30 >= 24.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isButtonClick = false;

        if (!PreferenceUtil.getBoolean("isPro", false)) {
            long currentTime = System.currentTimeMillis();
            long saveTime = PreferenceUtil.getLong("splash_time", 0);
            Log.e("1908", "currentTime: " + currentTime + " ,savetime : " + saveTime);
            // Integer division turns the milliseconds into whole hours.
            if ((currentTime - saveTime) / 3600000 >= 24) {
                AppConstant.isAdShow = true;
                iv_open_pro.setVisibility(View.VISIBLE);
            } else {
                AppConstant.isAdShow = false;
                //不显示view打开pro按钮
                iv_open_pro.setVisibility(View.GONE);
            }
        } else {
            iv_open_pro.setVisibility(View.GONE);
        }
    }

    /**
     * 校验是否已经申请过权限了
     *
     * @param context    Context
     * @param permission 要校验的权限
     * @return boolean 权限通过返回true 权限不通过返回false
     */
    public static boolean checkPermission(Context context, String[] permission) {
        // True only when every permission in the array is granted; an empty array gives true.
        for (String aPermission : permission) {
            if (ContextCompat.checkSelfPermission(context, aPermission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shown only when CommonUtil reports notifications as off. One button opens the settings, the
     * other stores the current time through setFirstSetNotificationDate.
     */
    private void notification() {
        if (!CommonUtil.isNotification(HomeActivity.this)) {
            AnyLayer.with(HomeActivity.this)
                    .contentView(R.layout.dialog_jupsh_layout)
                    .backgroundBlurPercent(0.05f)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.update_bg))
                    .onClick(R.id.btn_update, (layer, v) -> {
                        CommonUtil.toSetting(HomeActivity.this);
                        layer.dismiss();
                    }).onClick(R.id.btn_update_cancel, (layer, v) -> {
                CommonUtil.setFirstSetNotificationDate(new Date().getTime());
                layer.dismiss();
            })
                    .show();
        }
    }

    /**
     * Turns pro on after a purchase: hides the pro and ad icons, shows the confirmation, stores
     * isPro, and rebuilds the data and cards 200 ms later with pro set.
     */
    private void showGoPro() {
        // Closes the pro dialog the purchase was started from, if it is still showing.
        if (anyLayer != null && anyLayer.isShow()) {
            anyLayer.dismiss();
        }
        iv_open_pro.setVisibility(View.GONE);
        iv_home_ad.setVisibility(View.GONE);
        AnyLayer.with(HomeActivity.this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.ivDismiss)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {

                    }
                }).show();
        PreferenceUtil.put("isPro", true);
        isBuy = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                initPagerView();
            }
        }, 200);
    }

    // 根据两个天数之差和当天序号决定是否添加提醒
    private void calculatePregnancyNow(int cycle, int period, int daysAfterPeriod, String date) {
        // Every matching branch makes the same addReminder call, so only the (result,
        // daysAfterPeriod) pairs matter. Results 1 and 2 match any daysAfterPeriod, 3 to 5 match
        // daysAfterPeriod 1 or 2, 6 matches 1 to 3, and 7 to 10 match daysAfterPeriod from result -
        // 5 to result - 3. Other results add nothing. Example: cycle 22 and period 5 give result 8,
        // so daysAfterPeriod 3, 4 or 5 adds a reminder.
        int result = cycle - period - 9;
        // These are the days calculatePregnancy rates 75 or 85, the peak and its neighbours,
        // matching the days 5 to 7 used for long cycles in openReminder.
        if (result == 1) {
            addReminder(date);
        } else if (result == 2) {
            if (daysAfterPeriod == 1) {
                addReminder(date);
            } else {
                addReminder(date);
            }
        } else if (result == 3) {
            if (daysAfterPeriod == 1) {
                addReminder(date);
            } else if (daysAfterPeriod == 2) {
                addReminder(date);
            }
        } else if (result == 4) {
            if (daysAfterPeriod == 1) {
                addReminder(date);
            } else if (daysAfterPeriod == 2) {
                addReminder(date);
            }
        } else if (result == 5) {
            if (daysAfterPeriod == 1) {
                addReminder(date);
            } else if (daysAfterPeriod == 2) {
                addReminder(date);
            }
        } else if (result == 6) {
            if (daysAfterPeriod == 1) {
                addReminder(date);
            } else if (daysAfterPeriod == 2) {
                addReminder(date);
            } else if (daysAfterPeriod == 3) {
                addReminder(date);
            }
        } else if (result == 7) {
            if (daysAfterPeriod == 2) {
                addReminder(date);
            } else if (daysAfterPeriod == 3) {
                addReminder(date);
            } else if (daysAfterPeriod == 4) {
                addReminder(date);
            }
        } else if (result == 8) {
            if (daysAfterPeriod == 3) {
                addReminder(date);
            } else if (daysAfterPeriod == 4) {
                addReminder(date);
            } else if (daysAfterPeriod == 5) {
                addReminder(date);
            }
        } else if (result == 9) {
            if (daysAfterPeriod == 4) {
                addReminder(date);
            } else if (daysAfterPeriod == 5) {
                addReminder(date);
            } else if (daysAfterPeriod == 6) {
                addReminder(date);
            }
        } else if (result == 10) {
            if (daysAfterPeriod == 5) {
                addReminder(date);
            } else if (daysAfterPeriod == 6) {
                addReminder(date);
            } else if (daysAfterPeriod == 7) {
                addReminder(date);
            }
        }
    }

    /**
     * Results from the screens started with request code 0. 101 brings both calendars back to
     * selectDate and runs changeFlow before rebuilding, 102 only rebuilds, and 103 refreshes or
     * closes the open entries dialog and rebuilds. Any other code changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            Log.e("1904", "=====onActivityResult=====");
            calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
            mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
            Log.e("1904", "todayText: " + tv_top_day.getText().toString().toLowerCase());
            // Runs before the rebuild, against the header as it stands.
            changeFlow();
            initData();
            initPagerView();
        }
        if (resultCode == 102) {
            initData();
            initPagerView();
        }
        if (resultCode == 103) {
            List<SymptomBean> list = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
            if (list != null && list.size() != 0) {
                // Refills the list the dialog adapter holds. moodListDialogAdapter must exist,
                // which showAddDialog ensures when it found an entry.
                addDialogMoodList(list.get(0));
                moodListDialogAdapter.notifyDataSetChanged();
            } else {
                if (AddDialog != null) {
                    AddDialog.dismiss();
                }
            }
            initData();
            initPagerView();
        }
    }

    /**
     * The current language goes first, so picker position 0 keeps it; the names and values lists
     * are the same.
     */
    private void initLanguageList() {
        languageNames.clear();
        languageValues.clear();

        if ("zh".equals(CommonUtil.localeLanguage())) {
            languageNames.add("简体中文");
            languageNames.add("English");
            languageValues.add("简体中文");
            languageValues.add("English");
        } else {
            languageNames.add("English");
            languageNames.add("简体中文");
            languageValues.add("English");
            languageValues.add("简体中文");
        }

    }

    /**
     * Language picker. Confirming always deletes the calendar events, then switches only when the
     * choice differs from the current locale; choosing the current language just closes the
     * dialog.
     */
    private void showBottomDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.layout_popwindow)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black33))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.iv_pop_close,R.id.csl_pop_top)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(final AnyLayer anyLayer) {
                        TextView tv_pop_title = anyLayer.getView(R.id.tv_pop_title);
                        LinearLayout ll_cycle_and_period = anyLayer.getView(R.id.ll_cycle_and_period);
                        LinearLayout date_view_layout = anyLayer.getView(R.id.date_view_layout);
                        ImageView iv_pop_close = anyLayer.getView(R.id.iv_pop_close);
                        ImageView iv_pop_select = anyLayer.getView(R.id.iv_pop_select);
                        tv_pop_title.setText(getResources().getString(R.string.language));
                        date_view_layout.setVisibility(View.VISIBLE);
                        ll_cycle_and_period.setVisibility(View.GONE);
                        initLanguageList();
                        WheelPicker wheelPicker = anyLayer.getView(R.id.wheelpicker);
                        wheelPicker.setData(languageNames);
                        wheelPicker.setSelectedItemPosition(0);
                        // Picker position 0 is preselected, so selectedLanguage is set to match it
                        // here. This assumes initLanguageList has filled languageValues with at
                        // least one entry.
                        selectedLanguage = languageValues.get(0);
                        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                // languageValues is read at the picker position, so it must line up
                                // index for index with languageNames, the list shown in the picker.
                                selectedLanguage = languageValues.get(position);
                                Log.e("1912", "onItemSelected: " + selectedLanguage);
                            }
                        });
                        iv_pop_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                anyLayer.dismiss();
                            }
                        });
                        iv_pop_select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A plain Thread rather than reminderExecutor, so this delete is
                                // not ordered with reminder work still queued there.
                                Thread deleteThread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CalendarReminderUtils.deleteCalendarEvent(HomeActivity.this, HomeActivity.this.getResources().getString(R.string.app_name));

                                    }
                                });
                                deleteThread.start();
                                if (selectedLanguage.equals("English")) {
                                    if ("zh".equals(CommonUtil.localeLanguage())) {
                                        // Stores the choice and applies it through LanguageUtils.
                                        PreferenceUtil.put("language", "en");
                                        LanguageUtils.applyLanguage(Locale.ENGLISH);
                                    }else {
                                        anyLayer.dismiss();
                                        return;
                                    }
                                } else {
                                    if ("zh".equals(CommonUtil.localeLanguage())) {
                                        anyLayer.dismiss();
                                        return;
                                    }
                                    PreferenceUtil.put("language", "zh");
                                    LanguageUtils.applyLanguage(Locale.CHINA);
                                }
                                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                anyLayer.dismiss();
                            }
                        });

                    }
                })
                .show();
    }

    /**
     * Pro dialog with no way out: the back key and outside taps are ignored and the back icon is
     * hidden. It shows the fixed price field and the end-of-trial text.
     */
    private void showProDialogNoCancel(){
        List<ProBean> proBeans = new ArrayList<>();
        anyLayer = AnyLayer.with(this);
                anyLayer.contentView(R.layout.activity_pro_vip)
                        .backgroundBlurPercent(0.05f)
                        .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                        .cancelableOnTouchOutside(false)
                        .cancelableOnClickKeyBack(false)
                        .onClickToDismiss(R.id.iv_pro_back)
                        .bindData(new LayerManager.IDataBinder() {
                            @Override
                            public void bind(AnyLayer layer) {
                                LoopViewPager vp_pro = layer.getView(R.id.vp_pro);
                                LinearLayout ll_point_group = layer.getView(R.id.ll_point_group);
                                Button btn_pro_try = layer.getView(R.id.btn_pro_try);
                                RelativeLayout btn_pro_buy = layer.getView(R.id.btn_pro_buy);
                                TextView tv_price = layer.getView(R.id.tv_price);
                                TextView tv_original_price = layer.getView(R.id.tv_original_price);
                                tv_original_price.setText("¥" + originalPrice);
                                tv_original_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                ImageView iv_pro_back = layer.getView(R.id.iv_pro_back);
                                iv_pro_back.setVisibility(View.GONE);
                                btn_pro_try.setText(getResources().getString(R.string.end_of_trial));
                                btn_pro_try.setBackgroundResource(R.drawable.btn_log_none);
                                tv_price.setText(getString(R.string.limited_time) + price);
                                ProBean proBeane = new ProBean();
                                proBeane.setSrc(R.mipmap.icon_pro_one);
                                proBeane.setTitle(getResources().getString(R.string.pro_one));
                                proBeane.setContent(getResources().getString(R.string.pro_one_tip));
                                proBeans.add(proBeane);

                                ProBean proBeant = new ProBean();
                                proBeant.setSrc(R.mipmap.icon_pro_two);
                                proBeant.setTitle(getResources().getString(R.string.pro_two));
                                proBeant.setContent(getResources().getString(R.string.pro_two_tip));
                                proBeans.add(proBeant);

                                ProBean proBeanth = new ProBean();
                                proBeanth.setSrc(R.mipmap.icon_pro_three);
                                proBeanth.setTitle(getResources().getString(R.string.pro_three));
                                proBeanth.setContent(getResources().getString(R.string.pro_three_tip));
                                proBeans.add(proBeanth);

                                ProBean proBeanf = new ProBean();
                                proBeanf.setSrc(R.mipmap.icon_pro_four);
                                proBeanf.setTitle(getResources().getString(R.string.pro_four));
                                proBeanf.setContent(getResources().getString(R.string.pro_four_tip));
                                proBeans.add(proBeanf);

                                ProBean proBeanfi = new ProBean();
                                proBeanfi.setSrc(R.mipmap.icon_pro_five);
                                proBeanfi.setTitle(getResources().getString(R.string.pro_five));
                                proBeanfi.setContent(getResources().getString(R.string.pro_five_tip));
                                proBeans.add(proBeanfi);

                                vp_pro.setAdapter(new ProAdapter(proBeans, HomeActivity.this));
                                vp_pro.setLooperPic(true);
                                // One dot per page: the first is enabled, the rest are disabled
                                // with a 30 px left margin; each dot is 15 x 15 px.
                                for (int i = 0; i < proBeans.size(); i++) {
                                    ImageView imageView = new ImageView(HomeActivity.this);
                                    imageView.setBackgroundResource(R.drawable.point_selector);

                                    //初始化布局参数，并设置左边距
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                                    if (i == 0) {
                                        imageView.setEnabled(true);
                                    } else {
                                        imageView.setEnabled(false);
                                        layoutParams.leftMargin = 30;
                                    }
                                    layoutParams.bottomMargin = 10;
                                    imageView.setLayoutParams(layoutParams);
                                    //点添加到容器中
                                    ll_point_group.addView(imageView);
                                }
                                vp_pro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // Moves the enabled state from the previous page's dot to
                                        // the new one.
                                        ll_point_group.getChildAt(prePosition).setEnabled(false);
                                        ll_point_group.getChildAt(position).setEnabled(true);
                                        prePosition = position;
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }
                        })
                        .onClick(R.id.btn_pro_buy, (layer, v) -> {
                            // Purchase; success goes to showGoPro through buy.
                            isBuy = true;
                            clickButton = 2;
                            buy();
                        })
                        .onClick(R.id.tv_pro_restore, (layer, v) -> {
                            // Restore needs READ_PHONE_STATE. Without it, the permission is
                            // requested and this tap ends there.
                            clickButton = 1;
                            if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                                return;
                            }
                            restoreSkin();

                        })
                        .show();
    }

    /**
     * Pro dialog with a back icon. The price is the first loaded SkuDetails price, or a fixed text
     * when none has loaded, and the trial button counts down to 24 hours after splash_time.
     */
    private void showProDialog() {
        List<ProBean> proBeans = new ArrayList<>();
                anyLayer = AnyLayer.with(this);
                anyLayer.contentView(R.layout.activity_pro_vip)
                        .backgroundBlurPercent(0.05f)
                        .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                        .cancelableOnTouchOutside(false)
                        .onClickToDismiss(R.id.iv_pro_back)
                        .bindData(new LayerManager.IDataBinder() {
                            @Override
                            public void bind(AnyLayer layer) {
                                LoopViewPager vp_pro = layer.getView(R.id.vp_pro);
                                LinearLayout ll_point_group = layer.getView(R.id.ll_point_group);
                                Button btn_pro_try = layer.getView(R.id.btn_pro_try);
                                btn_pro_try.setBackgroundResource(R.drawable.btn_log_none);
                                RelativeLayout btn_pro_buy = layer.getView(R.id.btn_pro_buy);
                                TextView tv_price = layer.getView(R.id.tv_price);
                                TextView tv_original_price = layer.getView(R.id.tv_original_price);
                                tv_original_price.setText("¥" + originalPrice);
                                tv_original_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                //当前时间
                                long beginTime = System.currentTimeMillis();
                                //截至时间
                                long endTime = PreferenceUtil.getLong("splash_time", 0L) + 1000 * 60 * 60 * 24;
                                if (PayUtil.getSkuDetailsList().size() > 0) {
                                    tv_price.setText(getString(R.string.limited_time) + ((SkuDetails) PayUtil.getSkuDetailsList().get(0)).getPrice());
                                } else {
                                    tv_price.setText(getString(R.string.limited_time) + "US$5.99");
                                }
                                // Example: splash_time 10 hours ago leaves 14 hours, which
                                // countDownTime shows on the trial button.
                                if (endTime - beginTime > 0) {
                                    countDownTime(btn_pro_try, endTime - beginTime);
                                } else {
                                    btn_pro_try.setText(getResources().getString(R.string.end_of_trial));
                                }
                                ProBean proBeane = new ProBean();
                                proBeane.setSrc(R.mipmap.icon_pro_one);
                                proBeane.setTitle(getResources().getString(R.string.pro_one));
                                proBeane.setContent(getResources().getString(R.string.pro_one_tip));
                                proBeans.add(proBeane);

                                ProBean proBeant = new ProBean();
                                proBeant.setSrc(R.mipmap.icon_pro_two);
                                proBeant.setTitle(getResources().getString(R.string.pro_two));
                                proBeant.setContent(getResources().getString(R.string.pro_two_tip));
                                proBeans.add(proBeant);

                                ProBean proBeanth = new ProBean();
                                proBeanth.setSrc(R.mipmap.icon_pro_three);
                                proBeanth.setTitle(getResources().getString(R.string.pro_three));
                                proBeanth.setContent(getResources().getString(R.string.pro_three_tip));
                                proBeans.add(proBeanth);

                                ProBean proBeanf = new ProBean();
                                proBeanf.setSrc(R.mipmap.icon_pro_four);
                                proBeanf.setTitle(getResources().getString(R.string.pro_four));
                                proBeanf.setContent(getResources().getString(R.string.pro_four_tip));
                                proBeans.add(proBeanf);

                                ProBean proBeanfi = new ProBean();
                                proBeanfi.setSrc(R.mipmap.icon_pro_five);
                                proBeanfi.setTitle(getResources().getString(R.string.pro_five));
                                proBeanfi.setContent(getResources().getString(R.string.pro_five_tip));
                                proBeans.add(proBeanfi);

                                vp_pro.setAdapter(new ProAdapter(proBeans, HomeActivity.this));
                                vp_pro.setLooperPic(true);
                                for (int i = 0; i < proBeans.size(); i++) {
                                    ImageView imageView = new ImageView(HomeActivity.this);
                                    imageView.setBackgroundResource(R.drawable.point_selector);

                                    //初始化布局参数，并设置左边距
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                                    if (i == 0) {
                                        imageView.setEnabled(true);
                                    } else {
                                        imageView.setEnabled(false);
                                        layoutParams.leftMargin = 30;
                                    }
                                    layoutParams.bottomMargin = 10;
                                    imageView.setLayoutParams(layoutParams);
                                    //点添加到容器中
                                    ll_point_group.addView(imageView);
                                }
                                vp_pro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        ll_point_group.getChildAt(prePosition).setEnabled(false);
                                        ll_point_group.getChildAt(position).setEnabled(true);
                                        prePosition = position;
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }
                        })
                        .onClick(R.id.btn_pro_buy, (layer, v) -> {
                            isBuy = true;
                            clickButton = 2;
                            buy();
                        })
                        .onClick(R.id.tv_pro_restore, (layer, v) -> {
                            clickButton = 1;
                            if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                                return;
                            }
                            restoreSkin();

                        })
                        .show();
    }

    private String getPrice(){
        return price;
    }

    /**
     * 检查权限
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        // True as soon as one permission reports DENIED.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 计算倒计时时间
     */
    private void calculationTime(Button tv, long time) {
        //根据毫秒数计算天,时,分,秒
        long currentSecond = time;
        // Splits milliseconds into days, hours, minutes and seconds; 3,723,000 ms is 0 days, 1 h,
        // 2 min and 3 s, shown as 01h 02m 03s.
        long day = currentSecond / (1000 * 60 * 60 * 24);
        long hour = (currentSecond - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minute = (currentSecond - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (currentSecond - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
        if ("zh".equals(CommonUtil.localeLanguage())) {
            tv.setText("试用时间：" + String.format("%s时%s分%s秒", hour < 10 ? "0" + hour : hour, minute < 10 ? "0" + minute : minute, second < 10 ? "0" + second : second));
        } else {
            // The English text adds whole days into the hours; the Chinese text shows the hours
            // only.
            tv.setText("Trial time: " + String.format("%sh %sm %ss", hour < 10 ? "0" + (hour + day * 24) : hour + day * 24, minute < 10 ? "0" + minute : minute, second < 10 ? "0" + second : second));
        }

    }

    /**
     * Ticks every second until the time runs out, rewriting tv on each tick, and does nothing at
     * the end. It uses the shared countDownTimer field.
     */
    private void countDownTime(Button tv, long time) {
        //总时长,间隔时间，钟毫秒为单位
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long time) {
                calculationTime(tv, time);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    /**
     * ButterKnife sends taps on all these ids here. Buttons that open another screen check and set
     * isButtonClick, which onResume clears.
     */
    @OnClick({R.id.iv_home_slide, R.id.iv_logs_pull_down, R.id.dragView, R.id.iv_add, R.id.btn_period_today,
            R.id.tv_log_today, R.id.rl_home_top_moodlist, R.id.btn_period_remove, R.id.btn_period_get, R.id.iv_add_not,
            R.id.tv_top_log_today, R.id.rl_setting_my_status, R.id.rl_setting_feedback, R.id.rl_setting_language,
            R.id.rl_setting_invited, R.id.iv_about, R.id.rl_setting_version, R.id.rl_setting_more,
            R.id.tv_pull_up_calendar, R.id.rl_click_guide, R.id.rl_setting_pwd, R.id.iv_open_pro, R.id.iv_home_ad})
    public void onViewClicked(View view) {
        // A new calendar for today, used by the back-to-today cases.
        Calendar calendar = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.iv_logs_pull_down:
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case R.id.btn_period_today:
                // Going back to today also resets currentDate, which the log calendar's month
                // listener compares against.
                currentDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
                mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.tv_log_today:
                currentDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
                mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.iv_open_pro:
                // The local clickTime hides the double-tap field; taps within 1000 ms of the last
                // accepted one are ignored.
                long clickTime = System.currentTimeMillis();
                if (clickTime - currentTime < 1000) {
                    return;
                }
                currentTime = clickTime;
                showProDialog();
                break;
            case R.id.rl_click_guide:
                // First tap: shows the camera guide and opens the panel. Second tap: ends the
                // guide.
                if (guideClick == 0) {
                    rl_guide_camera_click.setVisibility(View.VISIBLE);
                    rl_guide_add_click.setVisibility(View.GONE);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    guideClick++;
                    Log.e("1909", "onViewClicked: "+ mViewPager.getBottom());

                } else {
                    rl_click_guide.setVisibility(View.GONE);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    // Storing swipe = true keeps the guide off on later launches.
                    PreferenceUtil.put("swipe", true);
                }
                break;
            case R.id.rl_home_top_moodlist:
                if (AddDialog != null && AddDialog.isShow()) {
                    return;
                }
                showAddDialog();
                break;
            case R.id.tv_pull_up_calendar:
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                break;
            case R.id.iv_home_slide:
                slideMenuLayout.toggleRightSlide();
                break;
            case R.id.rl_setting_language:
                showBottomDialog();
                break;
            case R.id.rl_setting_more:
                if (isButtonClick) {
                    return;
                }
                isButtonClick = true;
                BFYMethod.openUrl(this, UrlTypeMoreApp, R.mipmap.icon_back, R.color.black);
                break;
            case R.id.rl_setting_version:
                if (isButtonClick) {
                    return;
                }
                isButtonClick = true;
                startActivity(new Intent(HomeActivity.this, NoticeActivity.class));
                break;
            case R.id.rl_setting_pwd:
                startActivity(new Intent(HomeActivity.this, PwdProtectActivity.class));
                break;
            case R.id.rl_setting_my_status:
                if (isButtonClick) {
                    return;
                }
                isButtonClick = true;
                startActivityForResult(new Intent(HomeActivity.this, MyStatusActivity.class), 0);
                break;
            case R.id.rl_setting_invited:
                startActivity(new Intent(HomeActivity.this, AboutActivity.class));
                break;
            case R.id.rl_setting_feedback:
                if (isButtonClick) {
                    return;
                }
                isButtonClick = true;
                BFYMethod.openUrl(this, UrlTypeFeedBack, R.mipmap.icon_back, R.color.black);
                break;
            case R.id.iv_add:
                if (isButtonClick) {
                    return;
                }
                isButtonClick = true;
                Intent intent = new Intent(HomeActivity.this, RecordActivity.class);

                intent.putExtra("selectDate", selectDate);

                // Same isPeriod rule as the card's plus button.
                if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {
                    if (CommonUtil.getGapCount(lastDate, selectDate) < nowPeriod) {
                        intent.putExtra("isPeriod", true);
                    } else {
                        intent.putExtra("isPeriod", false);
                    }
                } else {
                    // Needs a history row within 100 days before selectDate; get(0) throws when
                    // there is none.
                    HistogramBean bean = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class).get(0);
                    if (CommonUtil.getGapCount(bean.getMonth(), selectDate) < bean.getPeriod()) {
                        intent.putExtra("isPeriod", true);
                    } else {
                        intent.putExtra("isPeriod", false);
                    }
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_add_not:
                // Opens RxDialogCalendar; taps outside close it.
                RxDialogCalendar rxDialogCalendar = new RxDialogCalendar(this);
                if (rxDialogCalendar.isShowing()) return;
                rxDialogCalendar.setCanceledOnTouchOutside(true);
                rxDialogCalendar.show();
                break;
            case R.id.iv_about:
                // Pro users, users with ads off, and days already in lockDay open the share dialog
                // straight away; other days go through the unlock prompt with wayOfShowAd 1.
                if (PreferenceUtil.getBoolean("isPro", false)) {
                    if (shareDialog != null && shareDialog.isShowing())
                        return;
                    showShareDialog();
                } else {
                    if (AppConstant.isAdShow) {
                        Log.e("2001", "+++++++: " + PreferenceUtil.getString("lockDay", ""));
                        Log.e("2001", "-------: " + CommonUtil.compleDate(selectDate));
                        // The same substring test against lockDay that setTitleAndContentText
                        // uses.
                        if (PreferenceUtil.getString("lockDay", "").contains(CommonUtil.compleDate(selectDate))) {
                            if (shareDialog != null && shareDialog.isShowing())
                                return;
                            showShareDialog();
                        } else {
                            wayOfShowAd = 1;
                            showPregnacyPro(selectDate);
                        }

                    } else {
                        if (shareDialog != null && shareDialog.isShowing())
                            return;
                        showShareDialog();
                    }
                }
                break;
            case R.id.tv_top_log_today:
                currentDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
                calendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                break;
            // New period starting on selectDate. On or after lastDate, a gap under 18 days is
            // rejected. Otherwise the cycle that ends is saved as a history row with its real
            // length and nowPeriod, lastDate moves to selectDate, and nowPeriodLength goes back to
            // periodLength. Earlier dates go to updateGetPeriod.
            case R.id.btn_period_get:
                if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {
                    if (CommonUtil.getGapCount(lastDate, selectDate) < 18) {
                        RxDialogDataError dialogDataError = new RxDialogDataError(this);
                        dialogDataError.setCanceledOnTouchOutside(true);
                        dialogDataError.show();
                    } else {
                        HistogramBean histogramBean = new HistogramBean();
                        histogramBean.setMonth(lastDate);
                        histogramBean.setCycle(CommonUtil.getGapCount(lastDate, selectDate));
                        // Example: 30 days with nowPeriod 5 leaves 25 days, so cycleNum 4 and a
                        // window starting 5 + 6 = 11 days after lastDate.
                        if (CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod > 19) {
                            histogramBean.setCycleNum(4);
                            histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate,nowPeriod+(CommonUtil.getGapCount(lastDate, selectDate)-nowPeriod-19)));
                        } else if (CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod > 9 && CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod <= 19) {
                            histogramBean.setCycleNum(3);
                            histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(lastDate,nowPeriod));
                        } else if (CommonUtil.getGapCount(lastDate, selectDate) - nowPeriod <= 9) {
                            histogramBean.setCycleNum(2);
                        }

                        histogramBean.setPeriod(nowPeriod);
                        histogramBean.save();

                        // The row is saved first because it is dated with the old lastDate; only
                        // then are the preferences moved forward.
                        PreferenceUtil.put("nowPeriodLength", periodLength);
                        PreferenceUtil.put("lastDate", selectDate);
                        initData();
                        initPagerView();
                    }
                } else {
                    updateGetPeriod();

                }
                // Brings the log calendar back to selectDate after the rebuild.
                mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));

                break;
            // Ends the current period before selectDate. On or after lastDate: a gap over 15 days,
            // or lastDate itself, shows the error dialog, at most one at a time through
            // isDialogShow. The first day after the period shows dialog_date_of_remove. Otherwise
            // nowPeriodLength becomes the gap; 4 days after lastDate leaves a 4-day period.
            // Earlier dates go to updateRemovePeriod.
            case R.id.btn_period_remove:
                mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));

                if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {
                    if (CommonUtil.getGapCount(lastDate, selectDate) > 15) {
                        if (!isDialogShow) {
                            RxDialogDataError dialogDataError = new RxDialogDataError(this);
                            dialogDataError.setCanceledOnTouchOutside(true);
                            dialogDataError.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isDialogShow = false;
                                }
                            });
                            dialogDataError.show();
                            isDialogShow = true;
                        }
                    } else if (CommonUtil.getGapCount(lastDate, selectDate) == 0) {
                        if (!isDialogShow) {
                            RxDialogDataError dialogDataError = new RxDialogDataError(this);
                            dialogDataError.setCanceledOnTouchOutside(true);
                            dialogDataError.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isDialogShow = false;
                                }
                            });
                            dialogDataError.show();
                            isDialogShow = true;
                        }
                    } else {
                        Log.e("1904", "getDateAfter: "+CommonUtil.getDateAfter(lastDate, nowPeriod) );
                        // lastDate + nowPeriod is the first day already outside the period, so
                        // nothing is shortened there.
                        if (CommonUtil.getGapCount(CommonUtil.getDateAfter(lastDate, nowPeriod), selectDate)==0){
                            showDateOfRemoveDialog();
                        }else {
                            // Period days run from lastDate to the day before selectDate.
                            PreferenceUtil.put("nowPeriodLength", CommonUtil.getGapCount(lastDate, selectDate));
                            initData();
                            initPagerView();
                        }
                    }
                } else {
                    updateRemovePeriod();

                }

                break;
        }
    }

    private String getGoodsName() {
        return "PRO高级版";
    }

    private String getGoodsCode() {
        return "fertile_vip";
    }


    /**
     * Interface methods with empty bodies: selection is handled by the anonymous listeners that
     * initData installs.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    /**
     * No date is intercepted; dates before historyLastDate are filtered in the select listeners
     * instead.
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    private void restoreSkin() {
    }

    /**
     * Back closes an open or anchored panel first, except while the click guide is shown, when
     * back goes through. Next it closes an open slide menu, and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            if (rl_click_guide.getVisibility() != View.VISIBLE)
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            else
                super.onBackPressed();
        } else if (slideMenuLayout.isLeftSlideOpen() || slideMenuLayout.isRightSlideOpen()) {
            slideMenuLayout.closeRightSlide();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Decides by days past the end of the period and a windowDay value. Over 19 days is true only
     * for windowDay 6. From 10 to 19 days, days - 9 picks the case: 1 is always true, 2 to 5 need
     * windowDay 1, and 6 to 10 need windowDay 2 to 6. Up to 9 days is always false. Example: gap
     * 20, period 5 gives days 15, case 6, true only when windowDay is 2.
     */
    private boolean isOvulationDate(int gap,int period, int windowDay) {
        // days past the end of the period
        int days = gap - period;
        if (days>19){
            if (windowDay==6){
                return true;
            }else {
                return false;
            }
        }else if (days<=19&days>9){
            // days - 9 is the window length, and the windowDay that returns true is the one
            // calculatePregnancy rates 85; e.g. length 7 peaks on window day 3.
            switch (days-9){
                case 1:
                    return true;
                case 2:
                    if (windowDay==1){
                        return true;
                    }else {
                        return false;
                    }
                case 3:
                    if (windowDay==1){
                        return true;
                    }else {
                        return false;
                    }
                case 4:
                    if (windowDay==1){
                        return true;
                    }else {
                        return false;
                    }
                case 5:
                    if (windowDay==1){
                        return true;
                    }else {
                        return false;
                    }
                case 6:
                    if (windowDay==2){
                        return true;
                    }else {
                        return false;
                    }
                case 7:
                    if (windowDay==3){
                        return true;
                    }else {
                        return false;
                    }
                case 8:
                    if (windowDay==4){
                        return true;
                    }else {
                        return false;
                    }
                case 9:
                    if (windowDay==5){
                        return true;
                    }else {
                        return false;
                    }
                case 10:
                    if (windowDay==6){
                        return true;
                    }else {
                        return false;
                    }
            }
        }
        return false;
    }
}
