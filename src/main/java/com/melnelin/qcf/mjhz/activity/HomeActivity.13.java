package com.melnelin.qcf.mjhz.activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import com.bafenyi.en.bafenyilib.BFYMethod;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.wheelview.AbstractWheelTextAdapter;
import com.melnelin.qcf.mjhz.widget.RxDialogCalendar;
import com.melnelin.qcf.mjhz.widget.RxDialogDataError;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;
import per.goweii.anylayer.AnyLayer;

import static com.bafenyi.en.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack;
import static com.bafenyi.en.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp;

/**
 * Home screen with two CalendarViews, a sliding panel and a side menu. The calendar listener
 * callbacks are implemented but do nothing.
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    @BindView(R.id.iv_about)
    ImageView iv_about;

    @BindView(R.id.iv_add)
    ImageView iv_add;

    @BindView(R.id.iv_home_slide)
    ImageView iv_home_slide;
    @BindView(R.id.btn_period_remove)
    Button btn_period_remove;
    @BindView(R.id.btn_period_get)
    Button btn_period_get;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;

    @BindView(R.id.btn_period_today)
    Button btn_period_today;

    @BindView(R.id.rl_click_guide)
    RelativeLayout rl_click_guide;
    @BindView(R.id.rl_guide_camera_click)
    RelativeLayout rl_guide_camera_click;
    @BindView(R.id.rl_guide_add_click)
    RelativeLayout rl_guide_add_click;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_top_log_today)
    TextView tv_top_log_today;
    @BindView(R.id.rl_home_top_moodlist)
    RelativeLayout rl_home_top_moodlist;

    @BindView(R.id.tv_pull_up_calendar)
    TextView tv_pull_up_calendar;
    @BindView(R.id.tv_log_today)
    TextView tv_log_today;

    @BindView(R.id.iv_open_pro)
    ImageView iv_open_pro;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.mainSlideMenu)
    SlideMenuLayout slideMenuLayout;

    @BindView(R.id.rl_setting_more)
    RelativeLayout rl_setting_more;
    private AnyLayer AddDialog;

    private int periodLength;
    private int nowPeriod;

    private String lastDate;
    private String selectDate = "";

    private String currentDate = "";
    private boolean isButtonClick = false;

    /*
     * 1：点击图标
     * */
    private int wayOfShowAd = 0;

    private boolean isDialogShow;

    private Dialog shareDialog;
    private int guideClick;

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @OnClick({2131296597, 2131296606, 2131296499, 2131296578, 2131296415, 2131297019, 2131296827, 2131296414,
            2131296413, 2131296579, 2131297054, 2131296851, 2131296847, 2131296849, 2131296848, 2131296572, 2131296855,
            2131296850, 2131297035, 2131296816, 2131296852, 2131296607, 2131296596})
    public void onViewClicked(View view) {
        Calendar calendar = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.iv_logs_pull_down:
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case R.id.btn_period_today:
                // Calendar.MONTH counts from 0, so 1 is added. currentDate takes the form
                // year-month with no zero padding.
                currentDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
                mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.tv_log_today:
                currentDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
                mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.iv_open_pro:
                long clickTime = System.currentTimeMillis();
                // Taps within 1000 ms of the last accepted tap are dropped. currentTime starts at
                // 0, so the first tap always passes.
                if (clickTime - currentTime < 1000) {
                    return;
                }
                currentTime = clickTime;
                showProDialog();
                break;
            case R.id.rl_click_guide:
                // The guide takes two taps. The first shows the camera hint and opens the panel.
                // The second hides the guide, closes the panel and records "swipe" so it is not
                // shown again.
                if (guideClick == 0) {
                    rl_guide_camera_click.setVisibility(View.VISIBLE);
                    rl_guide_add_click.setVisibility(View.GONE);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    guideClick++;
                    Log.e("1909", "onViewClicked: "+ mViewPager.getBottom());

                } else {
                    rl_click_guide.setVisibility(View.GONE);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    PreferenceUtil.put("swipe", true);
                }
                break;
            case R.id.rl_home_top_moodlist:
                // An add dialog already on screen is not opened a second time.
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
                // Set before leaving the screen so a second tap is ignored. The flag has to be
                // cleared again before any of these entries respond.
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

                // isPeriod is true while the day is inside the current period. With nowPeriod 5,
                // gaps 0 to 4 give true and gap 5 gives false.
                if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {
                    if (CommonUtil.getGapCount(lastDate, selectDate) < nowPeriod) {
                        intent.putExtra("isPeriod", true);
                    } else {
                        intent.putExtra("isPeriod", false);
                    }
                } else {
                    // Days before lastDate are judged against the stored record for the month from
                    // getNearLastDate(). At least one record must match, or get(0) throws.
                    List<HistogramBean> histogramBeanList = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class);
                    HistogramBean bean = histogramBeanList.get(0);
                    if (CommonUtil.getGapCount(bean.getMonth(), selectDate) < bean.getPeriod()) {
                        intent.putExtra("isPeriod", true);
                    } else {
                        intent.putExtra("isPeriod", false);
                    }
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_add_not:
                RxDialogCalendar rxDialogCalendar = new RxDialogCalendar(this);
                if (rxDialogCalendar.isShowing()) return;
                rxDialogCalendar.setCanceledOnTouchOutside(true);
                rxDialogCalendar.show();
                break;
            case R.id.iv_about:
                // Pro users, and everyone while ads are off, get the share dialog directly. Others
                // get it only for a day whose padded form appears in the "lockDay" string, which
                // is a substring match. Any other day shows the upgrade prompt.
                if (PreferenceUtil.getBoolean("isPro", false)) {
                    if (shareDialog != null && shareDialog.isShowing())
                        return;
                    showShareDialog();
                } else {
                    if (AppConstant.isAdShow) {
                        Log.e("2001", "+++++++: " + PreferenceUtil.getString("lockDay", ""));
                        Log.e("2001", "-------: " + CommonUtil.compleDate(selectDate));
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
            case R.id.btn_period_get:
                // A start on or after lastDate closes the current cycle. A start under 18 days
                // after it is refused with the error dialog. Earlier dates go to
                // updateGetPeriod().
                if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {
                    if (CommonUtil.getGapCount(lastDate, selectDate) < 18) {
                        RxDialogDataError dialogDataError = new RxDialogDataError(this);
                        dialogDataError.setCanceledOnTouchOutside(true);
                        dialogDataError.show();
                    } else {
                        HistogramBean histogramBean = new HistogramBean();
                        histogramBean.setMonth(lastDate);
                        histogramBean.setCycle(CommonUtil.getGapCount(lastDate, selectDate));
                        // The branches split on how many days fall between the end of the period
                        // and the new start. Over 19 gives type 4 with the first ovulation day at
                        // gap - 19 (nowPeriod 5, gap 30: 5 + (30 - 5 - 19) = day 11). From 10 to
                        // 19 gives type 3 with it right after the period. Up to 9 gives type 2 and
                        // no ovulation day.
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

                        // Stored before initData() and initPagerView() so the refresh sees the
                        // selected day as the new cycle start.
                        PreferenceUtil.put("nowPeriodLength", periodLength);
                        PreferenceUtil.put("lastDate", selectDate);
                        initData();
                        initPagerView();
                    }
                } else {
                    updateGetPeriod();

                }
                // selectDate must hold three dash-separated numbers (year, month, day) by now, or
                // parsing throws.
                mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));

                break;
            case R.id.btn_period_remove:
                mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));

                // A gap of 0 or over 15 days is refused. isDialogShow keeps a second error dialog
                // from opening until the first is dismissed.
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
                        // Picking the day right after the period asks through a dialog. Any other
                        // day from 1 to 15 shortens the period to end before it: gap 3 stores a
                        // 3-day period.
                        if (CommonUtil.getGapCount(CommonUtil.getDateAfter(lastDate, nowPeriod), selectDate)==0){
                            showDateOfRemoveDialog();
                        }else {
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

    private long currentTime;

    private String getGoodsName() {
        return "PRO高级版";
    }

    private String getGoodsCode() {
        return "fertile_vip";
    }


    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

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

    @Override
    public void onBackPressed() {
        // Back first closes an expanded or anchored panel. While the guide is visible it leaves
        // the screen instead. An open side menu is closed before leaving.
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
     * Wheel adapter that shows the given strings in item_birth_year rows. list must not be null,
     * since its size is the item count.
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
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
            return "" + list.get(index);
        }
    }

    /**
     * Decides by days past the end of the period and a months value. Over 19 days is true only for
     * months 6. From 10 to 19 days, days - 9 picks the case: 1 is always true, 2 to 5 need months
     * 1, and 6 to 10 need months 2 to 6. Up to 9 days is always false. Example: gap 20, period 5
     * gives days 15, case 6, true only when months is 2.
     */
    private boolean isOvulationDate(int gap,int period, int months) {
        // days past the end of the period
        int days = gap - period;
        if (days>19){
            if (months==6){
                return true;
            }else {
                return false;
            }
        }else if (days<=19&days>9){
            switch (days-9){
                case 1:
                    return true;
                case 2:
                    if (months==1){
                        return true;
                    }else {
                        return false;
                    }
                case 3:
                    if (months==1){
                        return true;
                    }else {
                        return false;
                    }
                case 4:
                    if (months==1){
                        return true;
                    }else {
                        return false;
                    }
                case 5:
                    if (months==1){
                        return true;
                    }else {
                        return false;
                    }
                case 6:
                    if (months==2){
                        return true;
                    }else {
                        return false;
                    }
                case 7:
                    if (months==3){
                        return true;
                    }else {
                        return false;
                    }
                case 8:
                    if (months==4){
                        return true;
                    }else {
                        return false;
                    }
                case 9:
                    if (months==5){
                        return true;
                    }else {
                        return false;
                    }
                case 10:
                    if (months==6){
                        return true;
                    }else {
                        return false;
                    }
            }
        }
        return false;
    }
}
