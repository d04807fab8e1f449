package com.melnelin.qcf.mjhz.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.MoodListDialogAdapter;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.FastBlurUtility;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.RxDialogDataError;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    private String selectDate = "";
    private boolean isButtonClick = false;
    @BindView(R.id.tv_top_day)
    TextView tv_top_day;
    @BindView(R.id.iv_open_pro)
    ImageView iv_open_pro;
    @BindView(R.id.iv_home_ad)
    ImageView iv_home_ad;
    private boolean isBuy;
    private AnyLayer anyLayer;
    private ArrayList<String> real_date = new ArrayList<>();
    private ArrayList<String> arry_date = new ArrayList<>();
    private void updateGetPeriod() {
        List<HistogramBean> allList = DataSupport.findAll(HistogramBean.class);
        if (allList.size() == 0) {
            return;
        } else {
            String theCya = "";
            // Records whose gap is 100 or more are never chosen. If no record has a gap from 0 to
            // 99, theCya stays empty and testCycle stays null.
            int gap = 100;
            HistogramBean testCycle = null;
            for (int i = 0; i < allList.size(); i++) {
                if (CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate) >= 0 && CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate) < gap) {
                    gap = CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate);
                    theCya = allList.get(i).getMonth();
                    testCycle = allList.get(i);
                }
            }
            // When the nearest record is the first one in findAll order, its period comes from
            // record 0. Otherwise it comes from the matched record, and the later record is
            // rebuilt as well.
            if (theCya.equals(allList.get(0).getMonth())) {
                // A new cycle shorter than 18 days is rejected with the error dialog. Nothing is
                // written and the views are not reloaded.
                if (CommonUtil.getGapCount(theCya, selectDate) < 18) {
                    //<--------周期过短: 小于18-->>不通过
                    RxDialogDataError dialogDataError = new RxDialogDataError(HomeActivity.this);
                    dialogDataError.setCanceledOnTouchOutside(true);
                    dialogDataError.show();
                    return;
                } else {
                    // lastDate is only stored on this first-record path, not on the branch below.
                    PreferenceUtil.put("lastDate", selectDate);
                    HistogramBean histogramBean = new HistogramBean();
                    histogramBean.setMonth(theCya);
                    histogramBean.setCycle(CommonUtil.getGapCount(theCya, selectDate));
                    // The cycle length minus the period picks the phase: over 19 gives cycleNum 4,
                    // 10 to 19 gives 3, and 9 or less gives 2 with no ovulation date set. For
                    // example, period 5 and gap 30 give 25, so cycleNum 4 and ovulation at 5 + (25
                    // - 19) = 11 days after theCya.
                    if (CommonUtil.getGapCount(theCya, selectDate) - allList.get(0).getPeriod() > 19) {
                        //大于19
                        histogramBean.setCycleNum(4);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(theCya, allList.get(0).getPeriod() + (CommonUtil.getGapCount(theCya, selectDate) - allList.get(0).getPeriod() - 19)));
                    } else if (CommonUtil.getGapCount(theCya, selectDate) - allList.get(0).getPeriod() > 9 && CommonUtil.getGapCount(theCya, selectDate) - allList.get(0).getPeriod() <= 19) {
                        //[10,19]
                        histogramBean.setCycleNum(3);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(theCya, allList.get(0).getPeriod()));

                    } else if (CommonUtil.getGapCount(theCya, selectDate) - allList.get(0).getPeriod() <= 9) {
                        //小于等于9
                        histogramBean.setCycleNum(2);
                    }
                    histogramBean.setPeriod(allList.get(0).getPeriod());
                    histogramBean.updateAll("month=?", theCya);
                }
            } else {
                if (CommonUtil.getGapCount(theCya, selectDate) < 18) {
                    //<--------周期过短: 小于18-->>不通过
                    RxDialogDataError dialogDataError = new RxDialogDataError(HomeActivity.this);
                    dialogDataError.setCanceledOnTouchOutside(true);
                    dialogDataError.show();
                    return;
                } else {
                    HistogramBean histogramBean = new HistogramBean();
                    histogramBean.setMonth(theCya);
                    histogramBean.setCycle(CommonUtil.getGapCount(theCya, selectDate));
                    if (CommonUtil.getGapCount(theCya, selectDate) - testCycle.getPeriod() > 19) {
                        //大于19
                        histogramBean.setCycleNum(4);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(theCya, testCycle.getPeriod() + (CommonUtil.getGapCount(theCya, selectDate) - testCycle.getPeriod() - 19)));

                    } else if (CommonUtil.getGapCount(theCya, selectDate) - testCycle.getPeriod() > 9 && CommonUtil.getGapCount(theCya, selectDate) - testCycle.getPeriod() <= 19) {
                        //[10,19]
                        histogramBean.setCycleNum(3);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(theCya, testCycle.getPeriod()));

                    } else if (CommonUtil.getGapCount(theCya, selectDate) - testCycle.getPeriod() <= 9) {
                        //小于等于9
                        histogramBean.setCycleNum(2);
                    }
                    histogramBean.setPeriod(testCycle.getPeriod());
                    histogramBean.updateAll("month=?", theCya);


                    // 找出选中日期之后最近的一条记录
                    String afterTheDay = "";
                    // Starting at Integer.MIN_VALUE lets any negative gap qualify, so the loop
                    // keeps the negative gap closest to zero. That is the nearest record on the
                    // other side of selectDate.
                    int gap1 = Integer.MIN_VALUE;
                    HistogramBean testCycle1 = null;
                    for (int i = 0; i < allList.size(); i++) {
                        if (CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate) < 0 && CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate) > gap1) {
                            gap1 = CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate);
                            afterTheDay = allList.get(i).getMonth();
                            testCycle1 = allList.get(i);
                        }
                    }
                    histogramBean = new HistogramBean();
                    histogramBean.setMonth(selectDate);
                    // The later record's cycle is extended by the day gap from selectDate to that
                    // record's month. The phase split below uses this sum in place of a measured
                    // gap.
                    histogramBean.setCycle(testCycle1.getCycle() + CommonUtil.getGapCount(selectDate, testCycle1.getMonth()));
                    histogramBean.setPeriod(testCycle1.getPeriod());
                    if (testCycle1.getCycle() + CommonUtil.getGapCount(selectDate, testCycle1.getMonth()) - testCycle1.getPeriod() > 19) {
                        //大于19
                        histogramBean.setCycleNum(4);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(afterTheDay, testCycle1.getPeriod() + ((testCycle1.getCycle() + CommonUtil.getGapCount(selectDate, testCycle1.getMonth())) - testCycle1.getPeriod() - 19)));
                    } else if (testCycle1.getCycle() + CommonUtil.getGapCount(selectDate, testCycle1.getMonth()) - testCycle1.getPeriod() > 9 && testCycle1.getCycle() + CommonUtil.getGapCount(selectDate, testCycle1.getMonth()) - testCycle1.getPeriod() <= 19) {
                        //[10,19]
                        histogramBean.setCycleNum(3);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(afterTheDay, testCycle1.getPeriod()));

                    } else if (testCycle1.getCycle() + CommonUtil.getGapCount(selectDate, testCycle1.getMonth()) - testCycle1.getPeriod() <= 9) {
                        //小于等于9
                        histogramBean.setCycleNum(2);
                    }
                    // This rewrites the row stored under afterTheDay, but its month field is now
                    // selectDate. After this, that row is found under selectDate.
                    histogramBean.updateAll("month=?", afterTheDay);

                }
            }
            // The reload runs only after a successful write, because every rejection returns
            // early.
            initData();
            initPagerView();
        }
    }

    private void updateRemovePeriod() {

        List<HistogramBean> allList = DataSupport.findAll(HistogramBean.class);
        if (allList.size() == 0) {
            return;
        } else {
            String theCya = "";
            int gap = 100;
            HistogramBean testCycle = null;
            for (int i = 0; i < allList.size(); i++) {
                if (CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate) >= 0 && CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate) < gap) {
                    gap = CommonUtil.getGapCount(allList.get(i).getMonth(), selectDate);
                    theCya = allList.get(i).getMonth();
                    testCycle = allList.get(i);
                }
            }
            // Moving the period end is allowed only 1 to 15 days after the period start. More than
            // 15, or exactly 0, shows the error dialog.
            if (CommonUtil.getGapCount(theCya, selectDate) > 15) {
                //<--------周期过长: 大于15-->>不通过
                RxDialogDataError dialogDataError = new RxDialogDataError(HomeActivity.this);
                dialogDataError.setCanceledOnTouchOutside(true);
                dialogDataError.show();
                return;
            } else {
                if (CommonUtil.getGapCount(theCya, selectDate) == 0) {
                    RxDialogDataError dialogDataError = new RxDialogDataError(HomeActivity.this);
                    dialogDataError.setCanceledOnTouchOutside(true);
                    dialogDataError.show();
                    return;
                }

                HistogramBean histogramBean = new HistogramBean();
                histogramBean.setMonth(theCya);
                histogramBean.setCycle(testCycle.getCycle());
                // Only the period length changes here, and the stored cycle is kept. With cycle 28
                // and a new period of 5, 28 - 5 = 23 gives cycleNum 4 and ovulation at 5 + (28 -
                // 19 - 5) = 9 days after theCya.
                histogramBean.setPeriod(CommonUtil.getGapCount(theCya, selectDate));
                if (testCycle.getCycle() - CommonUtil.getGapCount(theCya, selectDate) > 19) {
                    //大于19
                    histogramBean.setCycleNum(4);
                    histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(theCya, CommonUtil.getGapCount(theCya, selectDate) + (testCycle.getCycle() - 19 - CommonUtil.getGapCount(theCya, selectDate))));
                } else if (testCycle.getCycle() - CommonUtil.getGapCount(theCya, selectDate) > 9 && testCycle.getCycle() - CommonUtil.getGapCount(theCya, selectDate) <= 19) {
                    //[10,19]
                    histogramBean.setCycleNum(3);
                    histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(theCya, CommonUtil.getGapCount(theCya, selectDate)));
                } else if (testCycle.getCycle() - CommonUtil.getGapCount(theCya, selectDate) <= 9) {
                    //小于等于9
                    histogramBean.setCycleNum(2);
                }
                histogramBean.updateAll("month=?", theCya);
                initData();
                initPagerView();
            }
        }

    }

    private void showCalendarDialog() {
        // The blur is taken before the dialog opens, so it captures the activity screen behind it.
        Bitmap bitmap = FastBlurUtility.getBlurBackgroundDrawer(HomeActivity.this);

        Dialog dialog = new Dialog(HomeActivity.this, R.style.DialogTheme);
        View inflate = View.inflate(HomeActivity.this, R.layout.dialog_calendar_illustration, null);
        ImageView iv_add_symptoms_bg = inflate.findViewById(R.id.iv_add_symptoms_bg);
        RelativeLayout rl_calendar = (RelativeLayout) inflate.findViewById(R.id.rl_calendar);
        rl_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_add_symptoms_bg.setImageBitmap(bitmap);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // The view was inflated with a null root and has no layout params until setContentView
        // attaches it. Reading them before that call would return null.
        ViewGroup.LayoutParams lp = inflate.getLayoutParams();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = getResources().getDisplayMetrics().heightPixels;
        inflate.setLayoutParams(lp);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_anim_style);  //设置窗口弹出动画
        dialog.show();
    }

    private void showDateOfRemoveDialog() {
        // This keeps a second remove dialog from stacking while one is open. The same field is
        // dismissed by showGoPro.
        if (anyLayer != null && anyLayer.isShow()) {
            return;
        }
        anyLayer = AnyLayer.with(HomeActivity.this);
        anyLayer.contentView(R.layout.dialog_date_of_remove).backgroundBlurPercent(0.05f).backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.black_33)).cancelableOnTouchOutside(false).onClickToDismiss(R.id.rl_confirm).show();
    }

    private MoodListDialogAdapter moodListDialogAdapter;
    private AnyLayer AddDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // This is cleared on every return to the screen so that a click guard from before does not
        // stay set.
        isButtonClick = false;

        if (!PreferenceUtil.getBoolean("isPro", false)) {
            long currentTime = System.currentTimeMillis();
            long saveTime = PreferenceUtil.getLong("splash_time", 0);
            Log.e("1908", "currentTime: " + currentTime + " ,savetime : " + saveTime);
            // Integer division counts whole hours. For example, 86,400,000 ms / 3,600,000 = 24, so
            // the button appears once a full day has passed since splash_time. A missing
            // splash_time reads as 0, which always passes.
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
        // An empty array returns true, and the first permission not granted returns false.
        for (String aPermission : permission) {
            int perm = ContextCompat.checkSelfPermission(context, aPermission);
            if (perm != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void notification() {
        if (!CommonUtil.isNotification(HomeActivity.this)) {
            // The back key cannot close this layer, so one of its two buttons has to be used.
            AnyLayer.with(HomeActivity.this)
                    .contentView(R.layout.dialog_jupsh_layout)
                    .backgroundBlurPercent(0.05f)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.update_bg))
                    .onClick(R.id.btn_update, (layer, v) -> {
                        CommonUtil.toSetting(HomeActivity.this);
                        layer.dismiss();
                    }).onClick(R.id.btn_update_cancel, (layer, v) -> {
                // Cancelling stores the current time through setFirstSetNotificationDate.
                CommonUtil.setFirstSetNotificationDate(new Date().getTime());
                layer.dismiss();
            })
                    .show();
        }
    }

    private void showGoPro() {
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
        // isPro is stored as true as soon as the dialog is shown, whichever way it is closed.
        PreferenceUtil.put("isPro", true);
        isBuy = false;
        // The reload runs 200 ms later instead of at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                initPagerView();
            }
        }, 200);
    }

    // 根据两个天数之差和当天序号决定是否添加提醒
    private void calculatePregnancyNow(int theCya, int period, int TODAY, String date) {
        // Every matching branch makes the same addReminder call, so only the (result, TODAY) pairs
        // matter. Results 1 and 2 match any TODAY, 3 to 5 match TODAY 1 or 2, 6 matches 1 to 3,
        // and 7 to 10 match TODAY from result - 5 to result - 3. Other results add nothing.
        // Example: theCya 22 and period 5 give result 8, so TODAY 3, 4 or 5 adds a reminder.
        int result = theCya - period - 9;
        if (result == 1) {
            addReminder(date);
        } else if (result == 2) {
            if (TODAY == 1) {
                addReminder(date);
            } else {
                addReminder(date);
            }
        } else if (result == 3) {
            if (TODAY == 1) {
                addReminder(date);
            } else if (TODAY == 2) {
                addReminder(date);
            }
        } else if (result == 4) {
            if (TODAY == 1) {
                addReminder(date);
            } else if (TODAY == 2) {
                addReminder(date);
            }
        } else if (result == 5) {
            if (TODAY == 1) {
                addReminder(date);
            } else if (TODAY == 2) {
                addReminder(date);
            }
        } else if (result == 6) {
            if (TODAY == 1) {
                addReminder(date);
            } else if (TODAY == 2) {
                addReminder(date);
            } else if (TODAY == 3) {
                addReminder(date);
            }
        } else if (result == 7) {
            if (TODAY == 2) {
                addReminder(date);
            } else if (TODAY == 3) {
                addReminder(date);
            } else if (TODAY == 4) {
                addReminder(date);
            }
        } else if (result == 8) {
            if (TODAY == 3) {
                addReminder(date);
            } else if (TODAY == 4) {
                addReminder(date);
            } else if (TODAY == 5) {
                addReminder(date);
            }
        } else if (result == 9) {
            if (TODAY == 4) {
                addReminder(date);
            } else if (TODAY == 5) {
                addReminder(date);
            } else if (TODAY == 6) {
                addReminder(date);
            }
        } else if (result == 10) {
            if (TODAY == 5) {
                addReminder(date);
            } else if (TODAY == 6) {
                addReminder(date);
            } else if (TODAY == 7) {
                addReminder(date);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            Log.e("1904", "=====onActivityResult=====");
            // selectDate must have three numeric parts split by "-", or parseInt throws. Both
            // calendars are scrolled before changeFlow and the reload.
            calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
            mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
            Log.e("1904", "todayText: " + tv_top_day.getText().toString().toLowerCase());
            changeFlow();
            initData();
            initPagerView();
        }
        // Result codes 101, 102 and 103 are checked on their own, and any other code does nothing.
        if (resultCode == 102) {
            initData();
            initPagerView();
        }
        if (resultCode == 103) {
            // The symptom record for selectDate is read again. If it is gone, the add dialog is
            // closed instead of refreshed.
            List<SymptomBean> list = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
            if (list != null && list.size() != 0) {
                SymptomBean record = list.get(0);
                addDialogMoodList(record);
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

    private void initDate() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        arry_date.clear();
        real_date.clear();

        String doSomeThng = CommonUtil.localeLanguage();
        // The device language comes first in both lists, and both lists always hold the same two
        // entries in the same order.
        if ("zh".equals(doSomeThng)) {
            arry_date.add("简体中文");
            arry_date.add("English");
            real_date.add("简体中文");
            real_date.add("English");
        } else {
            arry_date.add("English");
            arry_date.add("简体中文");
            real_date.add("English");
            real_date.add("简体中文");
        }

    }
}
