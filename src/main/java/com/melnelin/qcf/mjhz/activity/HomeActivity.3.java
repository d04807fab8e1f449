package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import com.bafenyi.en.bafenyienpaylib.PayListener;
import com.bafenyi.en.bafenyienpaylib.PayUtil;
import com.bafenyi.en.bafenyilib.BFYMethod;
import com.bafenyi.en.bafenyilib.config.BFYConfig;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.util.CalendarReminderUtils;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Home screen with two calendar views that always receive the same scheme map. Period days use
 * scheme "0" and ovulation days use "1".
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    @BindView(R.id.switch_reminder)
    SwitchButton switch_reminder;

    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarView)
    CalendarView calendarView;

    private String lastDate;
    private int periodLength;
    private int cycleLength;
    private int nowPeriod;
    /**
     * 1 saves topBitmap to the gallery and 2 sends it with ACTION_SEND; any other value does
     * nothing after a permission result.
     */
    private int shareClick;

    private List<String> historyDates = new ArrayList<>(); //经期

    private List<String> historyOvulationDates = new ArrayList<>(); //排卵期

    private Bitmap topBitmap;


    /**
     * Outside taps and the close icon dismiss the dialog, while the back key does not. The share
     * button shares the market URL and then dismisses.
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
    }


    /**
     * The branch is chosen by the request size. Two permissions is the reminder request, three
     * only warns, and one, unless it is READ_PHONE_STATE, saves or shares topBitmap. Only
     * grantResults[0] is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1907", "permissions: " + permissions.length);
        if (permissions.length > 0) {
            if (permissions.length == 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (lacksPermissions(HomeActivity.this, permissions)) {
                        openReminder();
                    }
                    // "switch" is stored as true whenever the first permission is granted, whether
                    // or not openReminder ran.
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
                if (shareClick == 1) {
                    if (topBitmap != null) {
                        try {
                            // The current milliseconds name each saved image so that earlier files
                            // are not replaced.
                            String fileName = System.currentTimeMillis() + ".png";
                            CommonUtil.saveFile(topBitmap, fileName,HomeActivity.this);
                            File file = new File(CommonUtil.getFileDir(HomeActivity.this) + fileName);
                            // The media scan broadcast makes the saved file visible to gallery
                            // apps.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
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
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(file.toString()));
                        startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void buy() {
        // Only the success callback is handled here; it calls showGoPro.
        PayUtil.pay(this, "pregnantguider", new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
            }
        });
    }

    /**
     * Clears events named after the app on a worker thread, then adds reminders for each day of
     * one cycle from lastDate.
     */
    private void openReminder() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CalendarReminderUtils.deleteCalendarEvent(
                        HomeActivity.this, getResources().getString(R.string.app_name));
            }
        }).start();
        // Reminders cover one cycle, from lastDate to lastDate + cycleLength.
        List<String> result = CommonUtil.getDays(lastDate, CommonUtil.getDateAfter(lastDate, cycleLength));
        for (int i = 0; i < result.size(); i++) {
            String day = result.get(i); //提醒时间
            String reminderTime = result.get(i);
            // gapCount is the getGapCount result plus one, wrapped by cycleLength, so a value
            // equal to cycleLength becomes 0 and falls outside both windows.
            int gapCount = CommonUtil.getGapCount(lastDate, day);
            gapCount++;
            gapCount = gapCount % cycleLength;
            if (cycleLength - nowPeriod > 19) {
                // The window is gapCount in (cycleLength - 19, cycleLength - 9], because nowPeriod
                // plus (cycleLength - nowPeriod - 19) is always cycleLength - 19. Reminders fall
                // on the 5th, 6th and 7th day of that window. With cycleLength 28 and nowPeriod 5,
                // that is gapCount 14, 15 and 16.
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
                // For a gap of 10 to 19 days, every gapCount in (nowPeriod, cycleLength - 9] is
                // passed on as an offset counted from the end of the period. A gap of 9 or less
                // adds no reminders.
                if (gapCount > nowPeriod && gapCount <= (cycleLength - nowPeriod - 9) + nowPeriod) {
                    calculatePregnancyNow(cycleLength, nowPeriod, gapCount - nowPeriod, reminderTime);
                }
            }
        }
    }

    /**
     * Rolls the stored lastDate forward to the current cycle. The local cycleLength and
     * periodLength read from preferences shadow the fields of the same names.
     */
    private void init() {
        String currentLastDate = PreferenceUtil.getString("lastDate", null);
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        int periodLength = PreferenceUtil.getInt("periodLength", 0);
        if (!PreferenceUtil.getBoolean("isNotFirstInto", false)) {
            // Moves lastDate forward by whole cycles. With cycleLength 28 and a gap of 60 days, 60
            // / 28 = 2, so it advances 56 days. A gap under one cycle leaves it unchanged.
            if (CommonUtil.getGapCount(currentLastDate) >= PreferenceUtil.getInt("cycleLength", 0) * 2) {
                PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(currentLastDate,
                        (CommonUtil.getGapCount(currentLastDate) / PreferenceUtil.getInt("cycleLength", 0))
                                * PreferenceUtil.getInt("cycleLength", 0)));
            } else if (CommonUtil.getGapCount(currentLastDate) >= PreferenceUtil.getInt("cycleLength", 0)) {
                PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(currentLastDate,
                        PreferenceUtil.getInt("cycleLength", 0)));
            }
            // The first run stores no history; it only seeds nowPeriodLength for the current
            // cycle.
            PreferenceUtil.put("nowPeriodLength", periodLength);
            PreferenceUtil.put("isNotFirstInto", true);
        } else {
            if (CommonUtil.getGapCount(currentLastDate) >= PreferenceUtil.getInt("cycleLength", 0) * 2) {
                PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(currentLastDate,
                        (CommonUtil.getGapCount(currentLastDate) / PreferenceUtil.getInt("cycleLength", 0))
                                * PreferenceUtil.getInt("cycleLength", 0)));
                // The number of history records is gap / (2 * cycleLength). With a gap of 60 and
                // cycleLength 28 that is one record, dated one cycle after the old lastDate.
                for (int i = 0; i < (CommonUtil.getGapCount(currentLastDate) / (PreferenceUtil.getInt("cycleLength", 0) * 2)); i++) {
                    String currentLastDate_1 = CommonUtil.getDateAfter(currentLastDate,
                            (PreferenceUtil.getInt("cycleLength", 0) * (i + 1)));
                    HistogramBean dateBean = new HistogramBean();
                    dateBean.setMonth(currentLastDate_1);   //保存的时间都是这次月经时间
                    dateBean.setCycle(cycleLength);
                    dateBean.setPeriod(periodLength);
                    // The split must match addLogList. A gap over 19 gives cycleNum 4, with
                    // ovulation starting cycleLength - 19 days in. A gap of 10 to 19 gives 3, with
                    // ovulation starting right after the period. A gap of 9 or less gives 2 and
                    // leaves the ovulation day unset.
                    if (cycleLength - periodLength > 19) {
                        dateBean.setCycleNum(4);
                        dateBean.setOvulationFirstDay(CommonUtil.getDateAfter(currentLastDate_1,
                                periodLength + (cycleLength - periodLength - 19)));
                    } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                        dateBean.setCycleNum(3);
                        dateBean.setOvulationFirstDay(CommonUtil.getDateAfter(currentLastDate_1,
                                periodLength));
                    } else if (cycleLength - periodLength <= 9) {
                        dateBean.setCycleNum(2);
                    }
                    dateBean.save();
                }
            } else if (CommonUtil.getGapCount(currentLastDate) >= PreferenceUtil.getInt("cycleLength", 0)) {
                PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(currentLastDate,
                        PreferenceUtil.getInt("cycleLength", 0)));
                HistogramBean dateBean = new HistogramBean();
                // The single-cycle case stores the cycle that just ended, starting at the old
                // lastDate.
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
     * year and month only set the end of the projection; history records are always added in full.
     */
    private void addLogList(int year, int month) {
        historyDates.clear();
        historyOvulationDates.clear();
        List<HistogramBean> dateBeans = DataSupport.findAll(HistogramBean.class);
        if (dateBeans.size() != 0) {
            for (int i = 0; i < dateBeans.size(); i++) {
                // Marks period days from the record's month through month + period - 1.
                historyDates.addAll(CommonUtil.getDays(dateBeans.get(i).getMonth(),
                        CommonUtil.getDateAfter(dateBeans.get(i).getMonth(),
                                dateBeans.get(i).getPeriod() - 1)));
                // Records with a null or empty ovulation day (cycleNum 2) get period marks only.
                if (dateBeans.get(i).getOvulationFirstDay() != null && !"".equals(dateBeans.get(i).getOvulationFirstDay())) {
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

        // Keys are the Calendar's toString, so each day holds one scheme and a later put replaces
        // an earlier one. The order is history period, history ovulation, projected period,
        // projected ovulation, so later groups win on shared days.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (historyDates.size() != 0) { //以前的日期
            for (int i = 0; i < historyDates.size(); i++) {
                // Date strings must split on "-" into at least three numeric parts, or parseInt
                // throws.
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
        // Projects cycles up to 62 days past the month's "-31" date. A 100-day span with
        // cycleLength 28 gives 3 cycles.
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null),
                CommonUtil.getDateAfter(year + "-" + month + "-31", 62))
                / cycleLength); i++) {
            String lastDate;
            String lastLastDate;
            // Only the current cycle uses nowPeriodLength; later cycles use periodLength. A
            // nowPeriodLength of 6 marks 6 days from lastDate.
            if (i == 0) {
                lastDate = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), (cycleLength * i));
                lastLastDate = CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("nowPeriodLength", 0) - 1);
            } else {
                lastDate = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null),
                        (cycleLength * i));
                lastLastDate = CommonUtil.getDateAfter(lastDate, PreferenceUtil.getInt("periodLength", 0) - 1);
            }
            datesLog.addAll(CommonUtil.getDays(lastDate, lastLastDate));
        }
        java.util.Calendar calendarUtil = java.util.Calendar.getInstance();
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null),
                CommonUtil.getDateAfter(year + "-" + month + "-31", 62))) / cycleLength; i++) {
            // The first cycle is classified by nowPeriod, and later ones by periodLength.
            if (i == 0) {
                Log.e("1904", "gap: " + (cycleLength - nowPeriod));
                if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
                    String lastDate_1 = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null),
                            nowPeriod + (cycleLength * i));
                    datesOfOvulationLog.addAll(CommonUtil.getDays(lastDate_1,
                            CommonUtil.getDateAfter(lastDate_1, (cycleLength - nowPeriod - 9 - 1))));
                } else if (cycleLength - nowPeriod > 19) {
                    String lastDate_1 = PreferenceUtil.getString("lastDate", null);
                    // periodLength + (cycleLength - periodLength - 19) reduces to cycleLength -
                    // 19, so the ovulation start never depends on period length. With cycleLength
                    // 28 it is 9 days after the cycle start, and the range runs 9 days further.
                    lastDate_1 = CommonUtil.getDateAfter(lastDate_1, periodLength + (cycleLength - periodLength - 19)
                            + (cycleLength * i));
                    datesOfOvulationLog.addAll(CommonUtil.getDays(lastDate_1,
                            CommonUtil.getDateAfter(lastDate_1, 9)));
                }
            } else {
                Log.e("1904", "gap: " + (cycleLength - nowPeriod));
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    String lastDate_1 = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null),
                            periodLength + (cycleLength * i));
                    datesOfOvulationLog.addAll(CommonUtil.getDays(lastDate_1,
                            CommonUtil.getDateAfter(lastDate_1, (cycleLength - periodLength - 9 - 1))));
                } else if (cycleLength - periodLength > 19) {
                    String lastDate_1 = PreferenceUtil.getString("lastDate", null);
                    lastDate_1 = CommonUtil.getDateAfter(lastDate_1, periodLength + (cycleLength - periodLength - 19)
                            + (cycleLength * i));
                    datesOfOvulationLog.addAll(CommonUtil.getDays(lastDate_1,
                            CommonUtil.getDateAfter(lastDate_1, 9)));
                }
            }
        }

        if (datesLog.size() != 0) {
            for (int i = 0; i < datesLog.size(); i++) {
                String[] dates = datesLog.get(i).split("-");
                int year_1 = Integer.parseInt(dates[0]);
                int month_1 = Integer.parseInt(dates[1]);
                int day_1 = Integer.parseInt(dates[2]);
                if (calendarUtil.get(java.util.Calendar.MONTH) + 1 == month_1) {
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
        // Both calendars receive the same map instance.
        mCalendarView.setSchemeDate(map);
        calendarView.setSchemeDate(map);
    }
}
