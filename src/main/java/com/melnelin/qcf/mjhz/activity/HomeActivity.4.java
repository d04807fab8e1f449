package com.melnelin.qcf.mjhz.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.WaitDialog;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeActivity extends BaseActivity
        implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {
    @BindView(R.id.iv_about)
    ImageView iv_about;
    @BindView(R.id.tv_top_content)
    TextView tv_top_content;
    @BindView(R.id.tv_top_day)
    TextView tv_top_day;
    @BindView(R.id.btn_period_get)
    Button btn_period_get;
    @BindView(R.id.btn_period_today)
    Button btn_period_today;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.btn_period_remove)
    Button btn_period_remove;
    @BindView(R.id.iv_logs_bottom_logo)
    ImageView iv_logs_bottom_logo;
    @BindView(R.id.tv_log_today)
    TextView tv_log_today;

    private int cycleLength; //计算出的周期长度
    private int periodLength;//月经期长度
    private int nowPeriod;//本次月经期长度
    private String lastDate;//上一次经期开始日期
    private String historyLastDate;//最后一次差分的日期数据
    private WaitDialog mWaitDialog;
    private String selectDate="";

    /**
     * 标题和内容填充逻辑
     *
     * @param day
     * @param dayCount
     * @param type     0:经期、1：排卵期、2：安全期、3：排卵日
     */
    private void setTitleAndContentText(int day, int dayCount, int type) {
        // type selects the phase: 0 period, 1 ovulation window, 2 safe, 3 ovulation date. Any
        // other value leaves both texts unchanged. Text is Chinese only when the locale language
        // is "zh"; otherwise it is English.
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
            // Pro users always get the ovulation-date label. Other users get it only when ads are
            // off, or when the lockDay string contains the completed selectDate.
            if (!PreferenceUtil.getBoolean("isPro", false)) {
                if(AppConstant.isAdShow){
                    Log.e("1912","lockDay: "+PreferenceUtil.getString("lockDay", ""));
                    Log.e("1912","selectDate: "+selectDate);
                    // This is a substring check on the stored lockDay string; a miss shows the day
                    // as an ordinary ovulation day instead.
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
        // calculateToday shows iv_about and hides tv_log_today before recomputing the phase from
        // stored preferences.
        iv_about.setVisibility(View.VISIBLE);
        tv_log_today.setVisibility(View.GONE);
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);//取出计算后的用户周期长度
        lastDate = PreferenceUtil.getString("lastDate", null);//取出用户最新输入的上次经期开始日期
        List<HistogramBean> mHists = DataSupport.findAll(HistogramBean.class);
        // historyLastDate comes from the last HistogramBean row in findAll order, or falls back to
        // lastDate when the table is empty.
        if (mHists.size() != 0) {
            historyLastDate = mHists.get(mHists.size() - 1).getMonth(); //取出底层用户最后一次差分日期
        } else {
            historyLastDate = lastDate;
        }

        periodLength = PreferenceUtil.getInt("periodLength", 0);//取出用户上次月经持续长度
        // nowPeriod, not periodLength, sets every phase boundary below.
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);//取出使用APP之后的当前最新经期长度 或 月经持续长度

        /*距上次经期开始日期的天数*/
        int calendar = CommonUtil.getGapCount(lastDate);
        // day is the 1-based position within the current cycle and expects a positive cycleLength;
        // for example, 30 days since lastDate with cycleLength 28 gives 30 % 28 + 1 = 3.
        int day = (calendar % cycleLength) + 1;

        // The days left after the period decide the layout. Above 19 there is a safe stretch, then
        // a 10-day ovulation window, then the last 9 days safe. With cycleLength 28 and nowPeriod
        // 5: days 1-5 period, 6-9 safe, 10-19 ovulation, 20-28 safe.
        if (cycleLength - nowPeriod > 19) {
            // The period branch includes day == nowPeriod, so the last period day still shows as
            // period.
            if (nowPeriod - day >= 0) {
                iv_add.setImageResource(R.mipmap.icon_add_period);//添加按钮
                tv_top_day.setTextColor(getResources().getColor(R.color.date_red));//日期字体颜色
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);//底部扁平图标
                // During the period the period-day label and the cycle-day label are the same
                // number.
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
                // Ovulation window index is day - cycleLength + 19, so with cycleLength 28 day 10
                // is window day 1 and day 19 is window day 10.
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

                // Late safe label is day - cycleLength + 9, so with cycleLength 28 day 20 is
                // labelled 1.
                setTitleAndContentText(day - nowPeriod - (cycleLength - nowPeriod - 19) - 10, day, 2);//标题
                // Only the final safe stretch offers btn_period_get in place of btn_period_remove;
                // btn_period_today is hidden in every branch here.
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
                btn_period_today.setVisibility(View.GONE);
            }
        } else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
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
        // Dismisses only a dialog that exists and is showing, so repeated calls do nothing.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
    /**
     * 显示等待对话框
     */
    private void showDialog() {
        // Shows the dialog only if it exists and is not already visible, so repeated calls do not
        // stack it.
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }
}
