package com.melnelin.qcf.mjhz.activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.CardPagerAdapter;
import com.melnelin.qcf.mjhz.adapter.MoodListAdapter;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.listener.OnRecyclerViewClick;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;
import per.goweii.anylayer.AnyLayer;

/**
 * Home screen with two calendars that share one set of period and ovulation marks. calendarView
 * moves a card pager and reports week changes. mCalendarView selects dates for the log area, the
 * mood lists and the period buttons. Dates are handled as "year-month-day" strings without zero
 * padding, so string equality works only between strings built that way.
 */
public class HomeActivity extends BaseActivity
        implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {


    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.btn_period_get)
    Button btn_period_get;
    @BindView(R.id.btn_period_remove)
    Button btn_period_remove;
    @BindView(R.id.btn_period_today)
    Button btn_period_today;
    @BindView(R.id.iv_about)
    ImageView iv_about;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_logs_bottom_logo)
    ImageView iv_logs_bottom_logo;
    @BindView(R.id.moodlist_recyclerview)
    RecyclerView moodlist_recyclerview;
    @BindView(R.id.moodlist_second_recyclerview)
    RecyclerView moodlist_second_recyclerview;
    @BindView(R.id.rl_home_bg)
    RelativeLayout rl_home_bg;
    @BindView(R.id.rl_home_top_moodlist)
    RelativeLayout rl_home_top_moodlist;
    @BindView(R.id.tv_current_month)
    TextView tv_current_month;
    @BindView(R.id.tv_home_future_record)
    TextView tv_home_future_record;
    @BindView(R.id.tv_log_title)
    TextView tv_log_title;
    @BindView(R.id.tv_log_today)
    TextView tv_log_today;
    @BindView(R.id.tv_top_day)
    TextView tv_top_day;
    @BindView(R.id.tv_top_log_today)
    TextView tv_top_log_today;
    private CardPagerAdapter mCardAdapter;
    /**
     * Produces zero-padded dates, unlike the strings built from Calendar fields elsewhere in this
     * class. It is used only to pass today to getDateAfter.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private String selectDate = "";
    /**
     * Holds 4, 3 or 2 depending on cycleLength - nowPeriod; initData sets it.
     */
    private int cycleNum = 0;
    private String lastDate;
    private int cycleLength;
    private int periodLength;
    /**
     * Period length for the cycle starting at lastDate; periodLength applies to later cycles.
     */
    private int nowPeriod;

    private List<String> historyDates = new ArrayList<>();
    private List<String> historyOvulationDates = new ArrayList<>();
    private String historyLastDate;
    private String currentDate = "";
    private List<MoodListBean> moodListBeans = new ArrayList<>();
    private List<MoodListBean> moodSecondListBeans = new ArrayList<>();
    /**
     * Card timestamps. The last entry is treated as the newest card when the pager is extended.
     */
    private List<Long> dateTimeStamp = new ArrayList<>();
    private MoodListAdapter moodListAdapter;
    private MoodListAdapter moodSecondListAdapter;
    private AnyLayer AddDialog;
    /**
     * Set when RecordActivity is launched from a double tap, to block further launches.
     */
    private boolean isButtonClick = false;

    /**
     * System time of the last accepted selection in mCalendarView, used for double-tap detection.
     */
    private long clickTime;


    /**
     * Reads cycle settings and history, wires all calendar listeners, builds the recorded and
     * predicted marks, then deletes empty records that fall outside a period. cycleLength must be
     * nonzero and lastDate set, because both feed the date arithmetic, divisions and modulos
     * below.
     */
    private void initData() {
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        // historyLastDate is the month of the last HistogramBean returned by findAll, or lastDate
        // when there is no history. Both select listeners ignore dates before it.
        if (hiList.size() != 0) {
            historyLastDate = hiList.get(hiList.size() - 1).getMonth();
            AppConstant.logLastDate = historyLastDate;
        } else {
            historyLastDate = lastDate;
            AppConstant.logLastDate = lastDate;
        }
        AppConstant.logCycleLenght = cycleLength;
        periodLength = PreferenceUtil.getInt("periodLength", 0);
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);
        // cycleNum buckets the non-period part of the current cycle. More than 19 days gives 4, 10
        // to 19 gives 3, and 9 or fewer gives 2. With cycleLength 28 and nowPeriod 5 the
        // difference is 23, so cycleNum is 4. Only 4 and 3 lead to ovulation days, here and in the
        // stored HistogramBean rows.
        if (cycleLength - nowPeriod > 19) {
            cycleNum = 4;
        } else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
            cycleNum = 3;
        } else if (cycleLength - nowPeriod <= 9) {
            cycleNum = 2;
        }
        final java.util.Calendar mCalendar = java.util.Calendar.getInstance();
        // currentDate is "year-month" without padding, the same form onMonthChange builds for
        // isDateOneBigger.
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

        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> weekCalendars) {
                Log.e("1904", "weekCalendars: " + weekCalendars.size());
                Log.e("1904", "selectDate: " + selectDate);

                // Month and day are not zero-padded, matching the strings built from
                // weekCalendars, so equals() can compare them. The date comes from mCalendar,
                // which was created when initData ran.
                String today = mCalendar.get(java.util.Calendar.YEAR) + "-" + (mCalendar.get(java.util.Calendar.MONTH) + 1) + "-" + mCalendar.get(java.util.Calendar.DAY_OF_MONTH);
                Log.e("1904", "today: " + today);
                List<String> weekDays = new ArrayList<>();
                boolean isInclude = false;
                for (int i = 0; i < weekCalendars.size(); i++) {
                    String day = weekCalendars.get(i).getYear() + "-" + weekCalendars.get(i).getMonth() + "-" + weekCalendars.get(i).getDay();
                    weekDays.add(day);
                    // The hint is hidden only when the visible week contains today and today is
                    // also the selected date.
                    if (day.equals(today) && today.equals(selectDate)) {
                        isInclude = true;
                    }
                }
                if (isInclude) {
                    tv_top_log_today.setVisibility(View.GONE);
                } else {
                    tv_top_log_today.setVisibility(View.VISIBLE);
                }
                // lastDay is the day after the week's last day, and afterLastDay is seven days
                // after that last day. The days in between are appended, so cards can reach a week
                // beyond the visible week. weekCalendars must be non-empty, or get(size - 1)
                // throws.
                String lastDay = CommonUtil.getDateAfter(weekDays.get(weekDays.size() - 1), 1);
                String firstDay = weekDays.get(weekDays.size() - 1);
                String afterLastDay = CommonUtil.getDateAfter(firstDay, 7);
                weekDays.addAll(CommonUtil.getDays(lastDay, afterLastDay));
                Log.e("1904", "weekDaysSize: " + weekDays.size());
                for (int i = 0; i < weekDays.size(); i++) {
                    // dateTimeStamp must be non-empty. Its last entry is reread on every pass and
                    // treated as the newest card, so only days later than it get a card appended.
                    if (CommonUtil.getStringToDate(weekDays.get(i)) > dateTimeStamp.get(dateTimeStamp.size() - 1)) {
                        mCardAdapter.addCardItem(addItemCard(weekDays.get(i)));
                        mCardAdapter.notifyDataSetChanged();
                    }
                }
                Log.e("1904", "dateTimeStampSize: " + dateTimeStamp.size());
            }
        });

        // The upper calendar moves the pager, sets the background and extends the cards. It never
        // opens the record page.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                String scheduleDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                // Selections before historyLastDate are ignored entirely. selectDate, the hint and
                // the cards stay unchanged.
                if (CommonUtil.getGapCount(historyLastDate, scheduleDate) >= 0) {
                    selectDate = scheduleDate;
                    if (CommonUtil.getGapCount(mCalendar.get(java.util.Calendar.YEAR) + "-" + (mCalendar.get(java.util.Calendar.MONTH) + 1) + "-" + mCalendar.get(java.util.Calendar.DAY_OF_MONTH), selectDate) == 0) {
                        tv_top_log_today.setVisibility(View.GONE);
                    } else {
                        tv_top_log_today.setVisibility(View.VISIBLE);
                    }

                    // The background follows the scheme strings from the map built below. "0"
                    // gives the period background, "1" the ovulation background, and anything
                    // else, including no scheme, the normal one.
                    if ("0".equals(calendar.getScheme())) {
                        rl_home_bg.setBackgroundResource(R.drawable.btn_home_period);
                    } else if ("1".equals(calendar.getScheme())) {
                        rl_home_bg.setBackgroundResource(R.drawable.btn_home_ovulation);
                    } else {
                        rl_home_bg.setBackgroundResource(R.drawable.btn_home_normal);

                    }
                    long selectTime = CommonUtil.getStringToDate(selectDate);
                    int pos = 0;
                    // pos ends at the last index whose timestamp equals the selection. With no
                    // match it stays 0 and the pager shows the first card.
                    for (int i = 0; i < dateTimeStamp.size(); i++) {
                        if (selectTime == dateTimeStamp.get(i)) {
                            pos = i;
                        }
                    }
                    mViewPager.setCurrentItem(pos);
                    String lastDay = CommonUtil.getDateAfter(selectDate, 7);
                    List<String> weekDays = new ArrayList<>();

                    // Cards are appended from the day after the newest card up to seven days after
                    // the selection, so the pager reaches a week past the selected date.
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
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.e("1903", "year: " + year + " , month: " + month);
                String text = year + "-" + month;
                tv_log_title.setText(CommonUtil.transMonthOfYearToEnglish(text));

                String today = mCalendar.get(java.util.Calendar.YEAR) + "-" + (mCalendar.get(java.util.Calendar.MONTH) + 1) + "-" + mCalendar.get(java.util.Calendar.DAY_OF_MONTH);
                // isDateOneBigger compares "year-month" strings. Result 0 reloads the log list,
                // and recomputes today's view only when today is selected. Result 1 loads the list
                // and switches to btn_period_today. Result 2 only switches the buttons.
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

        // Drives the log area. It handles double taps, sets the title and content numbers, the
        // period buttons and the mood lists for the selected date.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                Log.e("1904", "text: " + calendar.getScheme());
                Log.e("1904", "isSign: " + calendar.isSign());
                String scheduleDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                if (CommonUtil.getGapCount(historyLastDate, scheduleDate) >= 0) {
                    long curtime = System.currentTimeMillis();
                    if (selectDate.equals(scheduleDate)) {//时间短，是双击事件
                        // The 500 ms window is measured from clickTime, which is set after every
                        // accepted selection below. A second tap on the same date within half a
                        // second therefore counts as a double tap. Only selections reported with
                        // isClick true go further.
                        if (Math.abs(curtime - clickTime) < 500) {
                            if (isClick) {
                                // Only dates up to today open the record page or the dialog. A
                                // double tap on a later date does nothing here.
                                if (CommonUtil.getGapCount(mCalendar.get(java.util.Calendar.YEAR) + "-" + (mCalendar.get(java.util.Calendar.MONTH) + 1) + "-" + mCalendar.get(java.util.Calendar.DAY_OF_MONTH), selectDate) <= 0) {
                                    List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                                    if (symptomBeans == null || symptomBeans.size() == 0) {//需要跳转到相信页面
                                        // isButtonClick stays true after the first launch. Later
                                        // double taps return here, before another RecordActivity
                                        // is started, until the flag is set back to false.
                                        if (isButtonClick) {
                                            return;
                                        }
                                        isButtonClick = true;
                                        Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                                        intent.putExtra("selectDate", selectDate);
                                        // isPeriod tells RecordActivity whether the date falls
                                        // inside a period. From lastDate onward that means a gap
                                        // below nowPeriod, so with nowPeriod 5, gaps 0 to 4 are
                                        // true.
                                        if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {
                                            if (CommonUtil.getGapCount(lastDate, selectDate) < nowPeriod) {
                                                intent.putExtra("isPeriod", true);
                                            } else {
                                                intent.putExtra("isPeriod", false);
                                            }
                                        } else {
                                            // Earlier dates use the period of the HistogramBean
                                            // matching getNearLastDate(). That row must exist,
                                            // since get(0) is called without a size check.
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
                    // Set for every accepted selection, not only double taps, so the next tap is
                    // measured from this one.
                    clickTime = System.currentTimeMillis();

                    // Updated only after the double-tap test, which must compare against the
                    // previous selection.
                    selectDate = scheduleDate;
                    // Cards are appended from the day after the newest card up to seven days past
                    // the new selection, as in the upper calendar.
                    String lastDay = CommonUtil.getDateAfter(selectDate, 7);
                    List<String> weekDays = new ArrayList<>();

                    String afterLastDay = CommonUtil.getDateAfter(CommonUtil.getDateToString(dateTimeStamp.get(dateTimeStamp.size() - 1)), 1);
                    Log.e("1904", "afterLastDay: " + afterLastDay);
                    weekDays.addAll(CommonUtil.getDays(afterLastDay, lastDay));
                    for (int i = 0; i < weekDays.size(); i++) {
                        if (CommonUtil.getStringToDate(weekDays.get(i)) > dateTimeStamp.get(dateTimeStamp.size() - 1)) {
                            mCardAdapter.addCardItem(addItemCard(weekDays.get(i)));
                            mCardAdapter.notifyDataSetChanged();
                        }
                    }

                    // Keeps the upper calendarView on the same date. selectDate has three
                    // dash-separated numbers here because it was just built from the Calendar.
                    calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));


                    // Dates at or beyond lastDate + cycleLength lie in predicted cycles and are
                    // computed with periodLength. The else branch covers earlier dates. From
                    // lastDate onward it uses nowPeriod and cycleNum; before lastDate it uses a
                    // stored HistogramBean.
                    if (CommonUtil.getGapCount(CommonUtil.getDateAfter(lastDate, cycleLength), scheduleDate) >= 0) {
                        if ("0".equals(calendar.getScheme())) {
                            iv_add.setImageResource(R.mipmap.icon_add_period);
                            tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                            // The day number in the cycle is (gap from lastDate + 1) %
                            // cycleLength, so lastDate itself is day 1. With cycleLength 28, a gap
                            // of 4 gives day 5 and a gap of 27 gives 0, not 28. The normal-day
                            // branches test for that 0 separately. cycleLength must be nonzero for
                            // the modulo.
                            setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                            btn_period_today.setVisibility(View.GONE);
                        } else if ("1".equals(calendar.getScheme())) {
                            iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                            tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                            if (cycleLength - periodLength > 19) {
                                // The ovulation day number counts from the window start at offset
                                // cycle - 19, and the argument reduces to day - cycleLength + 19.
                                // With cycleLength 28, day 10 (the first window day) gives 1 and
                                // day 19 gives 10. isOvulationDate on this number chooses between
                                // content types 3 and 1.
                                if (isOvulationDate(cycleLength, periodLength, ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 19))) {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 19),
                                            ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 3);
                                } else {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 19),
                                            ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 1);
                                }
                            } else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
                                // In the 10-to-19 bucket the window starts right after the period,
                                // so the ovulation day number is day - periodLength. With
                                // periodLength 5, day 6 gives 1.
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
                                // Day 0 is the last day of a cycle. The first argument reduces to
                                // 9 whatever the lengths, and cycleLength is passed as the day
                                // number in place of 0.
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
                                    // For days after the window, the first argument reduces to day
                                    // - cycleLength + 9. With cycleLength 28, day 20 shows 1 and
                                    // day 27 shows 8. The day-0 case above shows 9, which
                                    // continues the count.
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 19) - 10,
                                            ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength), 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                    btn_period_today.setVisibility(View.GONE);
                                }
                            } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                                // In the 10-to-19 bucket the day-0 case reduces to 9, and other
                                // days reduce to day - cycleLength + 9. With cycle 22 and period 5
                                // the window is days 6 to 13, so day 14 gives 1.
                                if ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength == 0) {
                                    setTitleAndContentText((cycleLength - periodLength - (cycleLength - periodLength - 9)),
                                            cycleLength, 2);
                                } else {
                                    setTitleAndContentText(((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength) - periodLength - (cycleLength - periodLength - 9),
                                            cycleLength, 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                                btn_period_today.setVisibility(View.GONE);
                            } else {
                                // With no ovulation window the count runs from the end of the
                                // period as day - periodLength. Day 0 uses cycleLength -
                                // periodLength, the value day cycleLength would have had.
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
                        // A non-negative value from the one-argument getGapCount takes the record
                        // path. The else branch is the one the code marks as future, where the add
                        // icon and mood lists are hidden.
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
                                // Adapters are rebuilt on every selection. An item click in either
                                // row opens the add dialog if none is showing, and the other
                                // callbacks do nothing.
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
                                // The second row is shown only when moodSecondListBeans is
                                // non-empty, and is hidden otherwise.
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
                        }
                        // This runs after the scheme branches, so for a negative value it
                        // overrides their button choices.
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
                        // This branch is for dates from lastDate up to, but not including,
                        // lastDate + cycleLength. Here the gap + 1 never exceeds cycleLength, so
                        // the 0 case below means gap + 1 equals cycleLength.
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
                                    // The gap is not reduced modulo cycleLength here. Because gap
                                    // + 1 equals cycleLength, the first argument again reduces to
                                    // 9.
                                    if ((CommonUtil.getGapCount(lastDate, scheduleDate) + 1) % cycleLength == 0) {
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
                                    // The same reduction applies for cycleNum 3: with gap + 1
                                    // equal to cycleLength, the first argument is 9.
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
                                    // gap + 1 equals cycleLength here, so the first argument is
                                    // cycleLength - nowPeriod.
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
                            // Order matters here. calculateToday or the else branch runs first,
                            // and the check below can hide tv_log_today and iv_about again.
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
                            // Dates before lastDate are read against the HistogramBean whose month
                            // equals getNearLastDate(). At least one such row must exist, because
                            // get(0) on an empty list throws IndexOutOfBoundsException. That row's
                            // cycle, period and cycleNum replace the preference values in all the
                            // arithmetic below, and bean.getCycle() must be nonzero for the
                            // modulo.
                            List<HistogramBean> nearList = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class);
                            HistogramBean bean = nearList.get(0);
                            Log.e("1904", "----====: " + nearList.size());
                            if ("0".equals(calendar.getScheme())) {
                                iv_add.setImageResource(R.mipmap.icon_add_period);
                                tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                                setTitleAndContentText(((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()), ((CommonUtil.getGapCount(bean.getMonth(), scheduleDate) + 1) % bean.getCycle()), 0);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.GONE);
                            } else if ("1".equals(calendar.getScheme())) {
                                iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                                tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                                // cycleNum is read from the bean, so a past cycle keeps the window
                                // shape stored with it, not the current one.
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
                                // This mirrors the current-cycle branch. The day-0 case gives gap
                                // + 1 - bean cycle + 9, which is 9 when gap + 1 equals the bean
                                // cycle.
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

        // Shows the mood list for whatever selectDate holds when initData runs, using the same
        // steps as the selection listener.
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
        tv_log_title.setText(CommonUtil.transMonthOfYearToEnglish(mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth()));

        // These static lists are rebuilt on every call. Without clear(), a second initData would
        // append duplicate days.
        AppConstant.dates.clear();// predicted period days
        AppConstant.datesOfOvulation.clear();// predicted ovulation days
        Log.e("1903", "dateSize: " + AppConstant.dates.size());

        // Predicts period days for as many whole cycles as fit into the gap to the day 124 days
        // ahead. With a gap of 124 and cycleLength 28, the integer division gives 4 loop passes.
        // cycleLength must be nonzero here or the division throws ArithmeticException. A gap
        // shorter than one cycle adds no predicted days.
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(sdf.format(new Date()), 124))) / cycleLength; i++) {
            String day;
            String afterDay;
            // The first cycle starts at lastDate and uses nowPeriodLength. Every later cycle i
            // starts cycleLength * i days after lastDate and uses periodLength. With cycleLength
            // 28 and periodLength 5, cycle 2 runs from offset 56 to offset 60.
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


        // Ovulation windows use the same cycle count. When cycle minus period is 10 to 19, the
        // window starts right after the period and afterDay lies cycle - period - 10 days later;
        // with cycle 22 and period 5 that is offsets 5 to 12. When the difference is over 19, the
        // window starts at offset cycle - 19 and afterDay is 9 days later; with cycle 28 that is
        // offsets 9 to 18. A difference of 9 or less adds no ovulation days.
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(sdf.format(new Date()), 124))) / cycleLength; i++) {
            String day;
            String afterDay;
            if (i == 0) {
                // The first cycle picks its branch using nowPeriod, and later cycles use
                // periodLength. The current cycle and the predicted ones can therefore take
                // different branches when the two lengths differ.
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


        // Cleared for the same reason, since initData refills these lists from every stored
        // HistogramBean.
        historyDates.clear();
        historyOvulationDates.clear();
        Log.e("1904", "hiListSize: " + hiList.size());
        if (hiList.size() != 0) {
            for (int j = 0; j < hiList.size(); j++) {
                // Each recorded cycle contributes its period days, from its month date to period -
                // 1 days later. These become scheme "0" entries.
                historyDates.addAll(CommonUtil.getDays(hiList.get(j).getMonth(), CommonUtil.getDateAfter(hiList.get(j).getMonth(), hiList.get(j).getPeriod() - 1)));
                // Recorded ovulation windows need a non-empty first day. cycleNum 4 spans the
                // first day and the 9 days after it. cycleNum 3 runs cycle - period - 10 days past
                // the first day; with cycle 22 and period 5 that is 7 days. Other cycleNum values
                // add nothing.
                if (hiList.get(j).getOvulationFirstDay() != null && !"".equals(hiList.get(j).getOvulationFirstDay())) {
                    if (hiList.get(j).getCycleNum() == 4) {
                        historyOvulationDates.addAll(CommonUtil.getDays(hiList.get(j).getOvulationFirstDay(), CommonUtil.getDateAfter(hiList.get(j).getOvulationFirstDay(), 9)));
                    } else if (hiList.get(j).getCycleNum() == 3) {
                        historyOvulationDates.addAll(CommonUtil.getDays(hiList.get(j).getOvulationFirstDay(), CommonUtil.getDateAfter(hiList.get(j).getOvulationFirstDay(), hiList.get(j).getCycle() - hiList.get(j).getPeriod() - 9 - 1)));
                    }
                }
            }
        }


        // Later puts replace earlier ones for the same day, because every entry is keyed by its
        // own Calendar's toString. The order of the four blocks below is therefore a priority:
        // recorded periods, then recorded ovulation days, then predicted periods, then predicted
        // ovulation days. A predicted ovulation day wins over anything else on that date. Scheme
        // "0" marks period days and "1" ovulation days, and both select listeners branch on these
        // exact strings.
        Map<String, Calendar> map = new HashMap<>();
        if (historyDates.size() != 0) {
            for (int i = 0; i < historyDates.size(); i++) {
                String[] year = historyDates.get(i).split("-");
                int _year = Integer.parseInt(year[0]);
                int _month = Integer.parseInt(year[1]);
                int _day = Integer.parseInt(year[2]);
                map.put(getSchemeCalendar(_year, _month, _day, 0xFFFF388B, "0", false).toString(),
                        getSchemeCalendar(_year, _month, _day, 0xFFFF388B, "0", false));
            }
        }

        if (historyOvulationDates.size() != 0) {
            for (int i = 0; i < historyOvulationDates.size(); i++) {
                String[] year = historyOvulationDates.get(i).split("-");
                int _year = Integer.parseInt(year[0]);
                int _month = Integer.parseInt(year[1]);
                int _day = Integer.parseInt(year[2]);
                map.put(getSchemeCalendar(_year, _month, _day, 0xFF25DD8A, "1", false).toString(),
                        getSchemeCalendar(_year, _month, _day, 0xFF25DD8A, "1", false));
            }
        }

        if (AppConstant.dates.size() != 0) {
            for (int i = 0; i < AppConstant.dates.size(); i++) {
                String[] year = AppConstant.dates.get(i).split("-");
                int _year = Integer.parseInt(year[0]);
                int _month = Integer.parseInt(year[1]);
                int _day = Integer.parseInt(year[2]);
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
                String[] year = AppConstant.datesOfOvulation.get(i).split("-");
                int _year = Integer.parseInt(year[0]);
                int _month = Integer.parseInt(year[1]);
                int _day = Integer.parseInt(year[2]);
                map.put(getSchemeCalendar(_year, _month, _day, 0xFF25DD8A, "1", false).toString(),
                        getSchemeCalendar(_year, _month, _day, 0xFF25DD8A, "1", false));
            }
        }
        // Both calendars get the same map, so their marks agree.
        mCalendarView.setSchemeDate(map);
        calendarView.setSchemeDate(map);

        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "AppConstant.symptomBeans: " + AppConstant.symptomBeans.size());
        if (AppConstant.symptomBeans != null && AppConstant.symptomBeans.size() > 0) {
            for (int i = 0; i < AppConstant.symptomBeans.size(); i++) {
                SymptomBean selectBean = AppConstant.symptomBeans.get(i);
                boolean isPeriod = false;
                // This uses the same isPeriod rule as the RecordActivity extra. A date before
                // lastDate without a matching HistogramBean counts as outside a period, so its
                // empty record is deleted.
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
                    // leucorrhea, mood, sex and notes must be non-null here, since equals is
                    // called on each. symptoms and medicines may be null or empty.
                    if (selectBean.getLeucorrhea().equals("") && selectBean.getMood().equals("") && selectBean.getSex().equals("") && selectBean.getNotes().equals("") && (selectBean.getSymptoms() == null || selectBean.getSymptoms().size() == 0) && (selectBean.getMedicines() == null || selectBean.getMedicines().size() == 0)) {
                        // Deletes every record with this date, not only this bean.
                        DataSupport.deleteAll(SymptomBean.class, "date=?", selectBean.getDate());
                    }
                }
            }
        }
        // Reloaded because the list read before the loop still holds the rows just deleted.
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "AppConstant.symptomBeans: " + AppConstant.symptomBeans.size());

    }


}
