package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.CardPagerAdapter;
import com.melnelin.qcf.mjhz.adapter.MoodListAdapter;
import com.melnelin.qcf.mjhz.adapter.MoodListDialogAdapter;
import com.melnelin.qcf.mjhz.adapter.NoticeAdapter;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.CameraSkillBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.melnelin.qcf.mjhz.util.OSUtil;
import com.melnelin.qcf.mjhz.wheelview.AbstractWheelTextAdapter;
import com.melnelin.qcf.mjhz.widget.ShadowTransformer;
import com.melnelin.qcf.mjhz.widget.WaitDialog;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import per.goweii.anylayer.AnyLayer;

public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    private WaitDialog mWaitDialog;
    @BindView(R.id.btn_period_remove)
    Button btn_period_remove;
    @BindView(R.id.tv_current_month)
    TextView tv_current_month;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.btn_period_today)
    Button btn_period_today;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.dragView)
    RelativeLayout dragView;
    @BindView(R.id.iv_vertical_pull_up)
    ImageView iv_vertical_pull_up;
    @BindView(R.id.tv_pull_up_calendar)
    TextView tv_pull_up_calendar;
    @BindView(R.id.moodlist_recyclerview)
    RecyclerView moodlist_recyclerview;
    @BindView(R.id.moodlist_second_recyclerview)
    RecyclerView moodlist_second_recyclerview;
    private NoticeAdapter mySkillAdapter;
    private int nowPeriod;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.btn_period_get)
    Button btn_period_get;
    @BindView(R.id.tv_top_day)
    TextView tv_top_day;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_log_today)
    TextView tv_log_today;
    @BindView(R.id.tv_top_log_today)
    TextView tv_top_log_today;
    @BindView(R.id.tv_log_title)
    TextView tv_log_title;
    @BindView(R.id.mainSlideMenu)
    SlideMenuLayout slideMenuLayout;
    @BindView(R.id.iv_swipe_finger)
    ImageView iv_swipe_finger;
    @BindView(R.id.tv_top_content)
    TextView tv_top_content;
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
    private String lastDate;
    private AnyLayer AddDialog;
    @BindView(R.id.iv_guide_camera)
    ImageView iv_guide_camera;
    @BindView(R.id.iv_guide_camera_click)
    ImageView iv_guide_camera_click;
    @BindView(R.id.rl_guide_camera_click)
    RelativeLayout rl_guide_camera_click;
    private AnyLayer anyLayer;
    @BindView(R.id.iv_logs_bottom_logo)
    ImageView iv_logs_bottom_logo;
    private String historyLastDate;
    @BindView(R.id.iv_swipe_vertical_finger)
    ImageView iv_swipe_vertical_finger;
    private CountDownTimer countDownTimer;
    @BindView(R.id.switch_reminder)
    SwitchButton switch_reminder;
    @BindView(R.id.tv_home_future_record)
    TextView tv_home_future_record;
    @BindView(R.id.iv_open_pro)
    ImageView iv_open_pro;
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

    private String currentDate = "";

    private List<MoodListBean> moodListBeans = new ArrayList<>();
    private List<MoodListBean> moodSecondListBeans = new ArrayList<>();
    private List<MoodListBean> dialogMoodListBeans = new ArrayList<>();

    private List<Long> dateTimeStamp = new ArrayList<>();

    private String more_app_url = "";

    /**
     * Touch coordinates shared across gestures. mPos* is the ACTION_DOWN point, mCurPos* is the
     * latest ACTION_MOVE point, and mLastPosY is the mCurPosY seen at the previous ACTION_UP.
     */
    float mCurPosX;
    float mCurPosY;
    float mPosX;
    float mPosY;
    private boolean isButtonClick = false;

    private ArrayList<String> real_date = new ArrayList<>();
    private ArrayList<String> arry_date = new ArrayList<>();
    private CalendarTextAdapter mDateAdapter;
    private String mDateStr;
    private int nowDateId = 0;
    private final int MAX_TEXT_SIZE = 30;
    private final int MIN_TEXT_SIZE = 20;

    private boolean isBuy = false;
    private int clickButton = 0;

    private Dialog shareDialog;

    private int wayOfShowAd = 0;

    private RewardedAd rewardedAd;
    float mLastPosY;

    private String[] permissions = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    private String[] writePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    private Bitmap topBitmap = null;
    private int shareClick = 0;
    private long clickTime = 0;

    private boolean isDialogShow = false;


    private String price = "18";
    private String originalPrice = "66.00";

    private String selectAdDate = "";

    private int mAdError = 0;
    private AppOpenAd appOpenAd = null;

    private int gapFromTodayToLast = 0;
    private boolean isReward = false;

    int prePosition = 0;
    private int guideClick = 0;
    private long currentTime = 0;

    /**
     * Drives the first-run guide through three steps: horizontal swipe, then vertical swipe, then
     * the tap guide. Coordinates are relative to rl_swipe_left_or_right, and all thresholds are in
     * pixels.
     */
    private void setGestureListener() {


        rl_swipe_left_or_right.setOnTouchListener(new View.OnTouchListener() {
            //判断手势操作
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    // mCurPosX and mCurPosY are not reset here, so until the next ACTION_MOVE they
                    // still hold the previous gesture's values.
                    case MotionEvent.ACTION_DOWN:
                        //记录触屏的坐标
                        mPosX = motionEvent.getX();
                        mPosY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向下滑动
                        } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向上滑动
                        }
                        // A tap with no ACTION_MOVE leaves mCurPosY equal to mLastPosY, saved at
                        // the previous ACTION_UP, so this check keeps an old drag from advancing
                        // the guide. An upward drag of more than 50 px (mPosY - mCurPosY > 50)
                        // moves from the vertical swipe step to the tap guide.
                        if (mCurPosY != mLastPosY && rl_swipe_vertical.getVisibility() == View.VISIBLE) {
                            if (mPosY - mCurPosY > 50) {
                                rl_swipe_left_or_right.setVisibility(View.GONE);
                                rl_click_guide.setVisibility(View.VISIBLE);

                                mCardAdapter.getPositions();
                                RelativeLayout.LayoutParams layoutAddParm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // The adapter's two positions become the left and top margins,
                                // which places the add hint over that point. The tap hint below is
                                // placed OSUtil.dpToPixel(120) higher, truncated to int.
                                layoutAddParm.setMargins(mCardAdapter.getPositions()[0] , mCardAdapter.getPositions()[1], 0, 0);
                                iv_guide_add.setLayoutParams(layoutAddParm);

                                RelativeLayout.LayoutParams layoutAddClickParm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutAddClickParm.setMargins(mCardAdapter.getPositions()[0] , (int)(mCardAdapter.getPositions()[1] - OSUtil.dpToPixel(120)), 0, 0);
                                iv_guide_add_click.setLayoutParams(layoutAddClickParm);

                            }
                        }
                        // This runs after the vertical check, so the same gesture that reveals
                        // rl_swipe_vertical cannot also complete it. mCurPosX stays 0 until the
                        // first ACTION_MOVE. Horizontal travel of more than 50 px in either
                        // direction advances to the vertical step.
                        if (mCurPosX !=0 && rl_swipe_horizon.getVisibility() == View.VISIBLE) {
                            if (Math.abs(mCurPosX - mPosX) > 50) {
                                rl_swipe_horizon.setVisibility(View.GONE);
                                rl_swipe_vertical.setVisibility(View.VISIBLE);
                            }
                        }


                        Log.e("1904", "mCurPosY: " + mCurPosY + " , mPosY: " + mPosY + " , mPosY: " + mLastPosY);

                        // The next ACTION_UP compares against this value to tell whether its
                        // gesture moved.
                        mLastPosY = mCurPosY;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        //滑动时，记录当前的坐标
                        mCurPosX = motionEvent.getX();
                        mCurPosY = motionEvent.getY();
                        break;
                }
                // Returning true for every action, including ACTION_DOWN, keeps the MOVE and UP
                // events of the gesture coming to this listener and consumes them, so views
                // beneath the overlay do not get them.
                return true;
            }
        });
    }


    /**
     * Wheel adapter over a list of strings held by reference. The item count is read from the list
     * on every call, so the wheel follows later changes to it. Indices outside 0..size-1 throw
     * from list.get.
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
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating "" turns a null entry into the text "null" instead of throwing.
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
        // Animation.RESTART has the value 1, the same as Animation.RELATIVE_TO_SELF, so the pivot
        // sits at half the view's width and at its bottom edge.
        Animation mAnimation = new RotateAnimation(0.0f, 15f,
                Animation.RESTART, 0.5f,
                Animation.RESTART, 1f);

        // CycleInterpolator returns sin(2π·times·t), so the angle swings between -15 and +15
        // degrees, with times full swings per run. With times = 10 and the 20000 ms duration
        // below, one swing takes 2 s.
        Interpolator interpolator = new CycleInterpolator(times);
        mAnimation.setInterpolator(interpolator);

        // Because it repeats forever, the caller has to cancel or clear the animation to stop it.
        mAnimation.setRepeatCount(-1);// -1 表示设置动画循环执行

        mAnimation.setDuration(20000); // 设置动画执行的时间

        return mAnimation;
    }

}
