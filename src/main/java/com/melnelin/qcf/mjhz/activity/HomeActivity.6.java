package com.melnelin.qcf.mjhz.activity;
import android.util.Log;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

/**
 * Activity that reacts to calendar selection and year changes, and builds one card per date from
 * the stored cycle data.
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {
    /**
     * Used as a modulus in addItemCard, so it must be above zero before any card is built.
     */
    private int cycleLength;
    private String lastDate;
    /**
     * Period length applied to dates from lastDate up to the day before lastDate + cycleLength.
     */
    private int nowPeriod;
    /**
     * Every addItemCard call appends here, so a date built twice appears twice.
     */
    private List<Long> dateTimeStamp = new ArrayList<>();
    /**
     * Period length applied to dates from lastDate + cycleLength onward.
     */
    private int periodLength;//上次经期长度
    /**
     * 根据日期生成日历卡片数据
     * @param date 需要添加的卡片日期
     * @return 日历卡片
     */
    private CardItem addItemCard(String date){
        List<HistogramBean> datas;
        dateTimeStamp.add(CommonUtil.getStringToDate(date));
        String transDate = CommonUtil.transDate(date);
        CardItem item = new CardItem();
        item.setDate(date);
        // Symptoms are keyed by the transDate form of the date, not the raw string; only the first
        // match feeds the mood list.
        List<SymptomBean> symptomBeans = DataSupport.where("date=?", transDate).find(SymptomBean.class);
        if (symptomBeans.size()!=0){
            List<MoodListBean> mood_data = addMoodListWithAdapter(symptomBeans.get(0));
            item.setMoodListBeans(mood_data);
        }
        // mTime1 is the first day of the next predicted cycle; the branch below decides whether
        // periodLength or nowPeriod applies.
        String mTime1= CommonUtil.getDateAfter(lastDate,cycleLength);//计算上次的末尾日期
        // lastDate itself gives days = 1, so mItem 1 is the first period day and mItem 0 is the
        // last day of a cycle, not a day before the first.
        int days = CommonUtil.getGapCount(lastDate, date)+1;// 距离开始选取日0天的距离
        int mItem = days % cycleLength;// 传入的这一天属于一周期中的第几天
        if (CommonUtil.getGapCount(mTime1, date) >= 0) {
            // Example with cycleLength 28 and periodLength 5: period on 1..5, normal on 6..9,
            // ovulation on 10..19, normal on 20..27 and 0.
            if (cycleLength-periodLength>19){//日历卡的数据展示
                if (mItem > 0 && mItem <= periodLength) {//当天为经期
                    item.setCycleNum(0);//0是 经期  1是排卵期  2是正常期
                    item.setDays(mItem);
                    item.setPregnancy(1);
                } else if (mItem> periodLength && mItem <= periodLength + (cycleLength-periodLength-19)) {
                    item.setCycleNum(2);
                    item.setDays(mItem - periodLength);
                    item.setPregnancy(CommonUtil.getWeek(date));
                } else if (mItem > cycleLength-periodLength-19+periodLength && mItem <= periodLength + (cycleLength-periodLength-19) + 10) {
                    item.setCycleNum(1);
                    item.setDays(mItem - periodLength - (cycleLength-periodLength-19));
                    // Rates by ovulation day: 1:30, 2:41, 3:52, 4:63, 5:75, 6:85, 7:75, 8:60,
                    // 9:45, 10:30. The day 6 test must stay first, since the "- 6 ==" tests would
                    // not otherwise be reached before the plain ones.
                    if (mItem - periodLength - (cycleLength-periodLength-19) == 6) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 85));
                    } else if (mItem - periodLength - (cycleLength-periodLength-19) - 6 == 1) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 75));
                    } else if (mItem - periodLength - (cycleLength-periodLength-19) - 6 == 2) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 60));
                    } else if (mItem - periodLength - (cycleLength-periodLength-19) - 6 == 3) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 45));
                    } else if (mItem - periodLength - (cycleLength-periodLength-19) - 6 == 4) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 30));
                    } else if (mItem - periodLength - (cycleLength-periodLength-19) == 5) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 75));
                    } else if (mItem- periodLength - (cycleLength-periodLength-19) == 4) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 63));
                    } else if (mItem - periodLength - (cycleLength-periodLength-19) == 3) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 52));
                    } else if (mItem - periodLength - (cycleLength-periodLength-19) == 2) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 41));
                    } else if (mItem - periodLength - (cycleLength-periodLength-19) == 1) {
                        item.setPregnancy(CommonUtil.getOvulationRate(date, 30));
                    }
                } else {
                    item.setCycleNum(2);
                    // mItem 0 is the final cycle day, so it takes the last count of this phase.
                    // With cycleLength 28 it gives 9, after 20..27 gave 1..8.
                    if (mItem == 0) {
                        item.setDays(cycleLength - periodLength - (cycleLength-periodLength-19) - 10);
                    } else {
                        item.setDays(mItem - periodLength - (cycleLength-periodLength-19) - 10);
                    }
                    item.setPregnancy(CommonUtil.getWeek(date));
                }
            }else if (cycleLength-periodLength>9&&cycleLength-periodLength<=19){
                if (mItem > 0 && mItem <= periodLength) {//经期
                    item.setCycleNum(0);
                    item.setDays(mItem);
                    item.setPregnancy(1);
                } else if (mItem > periodLength && mItem <= periodLength + (cycleLength-periodLength-9)) {
                    item.setCycleNum(1);
                    item.setDays(mItem - periodLength);
                    calculatePregnancy(date,item,cycleLength,periodLength,mItem - periodLength);
                } else {
                    item.setCycleNum(2);
                    // The expression reduces to 9, the count for the last cycle day.
                    if (mItem == 0) {
                        item.setDays(cycleLength - periodLength - (cycleLength-periodLength-9));
                    } else {
                        item.setDays(mItem- periodLength - (cycleLength-periodLength-9));
                    }
                    item.setPregnancy(CommonUtil.getWeek(date));
                }

            }else if (cycleLength-periodLength<=9){
                if (mItem > 0 && mItem <= periodLength) {
                    item.setCycleNum(0);
                    item.setDays(mItem);
                    item.setPregnancy(1);
                } else {
                    item.setCycleNum(2);
                    if (mItem == 0) {
                        item.setDays(cycleLength - periodLength);
                    } else {
                        item.setDays(mItem - periodLength);
                    }
                    item.setPregnancy(CommonUtil.getWeek(date));
                }
            }
        }
        else {
            // Dates inside the current cycle use the period length actually recorded for it.
            if (CommonUtil.getGapCount(lastDate, date) >= 0) {
                if (cycleLength-nowPeriod>19){//日历卡的数据展示
                    if (mItem > 0 && mItem <= nowPeriod) {//当天为经期
                        item.setCycleNum(0);//0是 经期  1是排卵期  2是正常期
                        item.setDays(mItem);
                        item.setPregnancy(1);
                    } else if (mItem> nowPeriod && mItem <= nowPeriod + (cycleLength-nowPeriod-19)) {
                        item.setCycleNum(2);
                        item.setDays(mItem - nowPeriod);
                        item.setPregnancy(CommonUtil.getWeek(date));
                    } else if (mItem > cycleLength-nowPeriod-19+nowPeriod && mItem <= nowPeriod + (cycleLength-nowPeriod-19) + 10) {
                        item.setCycleNum(1);
                        item.setDays(mItem - nowPeriod - (cycleLength-nowPeriod-19));
                        if (mItem - nowPeriod - (cycleLength-nowPeriod-19) == 6) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 85));
                        } else if (mItem - nowPeriod - (cycleLength-nowPeriod-19) - 6 == 1) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 75));
                        } else if (mItem - nowPeriod - (cycleLength-nowPeriod-19) - 6 == 2) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 60));
                        } else if (mItem - nowPeriod - (cycleLength-nowPeriod-19) - 6 == 3) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 45));
                        } else if (mItem - nowPeriod - (cycleLength-nowPeriod-19) - 6 == 4) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 30));
                        } else if (mItem - nowPeriod - (cycleLength-nowPeriod-19) == 5) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 75));
                        } else if (mItem- nowPeriod - (cycleLength-nowPeriod-19) == 4) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 63));
                        } else if (mItem - nowPeriod - (cycleLength-nowPeriod-19) == 3) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 52));
                        } else if (mItem - nowPeriod - (cycleLength-nowPeriod-19) == 2) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 41));
                        } else if (mItem - nowPeriod - (cycleLength-nowPeriod-19) == 1) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 30));
                        }
                    } else {
                        item.setCycleNum(2);
                        if (mItem == 0) {
                            item.setDays(cycleLength - nowPeriod - (cycleLength-nowPeriod-19) - 10);
                        } else {
                            item.setDays(mItem - nowPeriod - (cycleLength-nowPeriod-19) - 10);
                        }
                        item.setPregnancy(CommonUtil.getWeek(date));
                    }
                }else if (cycleLength-nowPeriod>9&&cycleLength-nowPeriod<=19){
                    if (mItem > 0 && mItem <= nowPeriod) {//经期
                        item.setCycleNum(0);
                        item.setDays(mItem);
                        item.setPregnancy(1);
                    } else if (mItem > nowPeriod && mItem <= nowPeriod + (cycleLength-nowPeriod-9)) {
                        item.setCycleNum(1);
                        item.setDays(mItem - nowPeriod);
                        calculatePregnancy(date,item,cycleLength,nowPeriod,mItem - nowPeriod);
                        Log.e("1904","------");
                    } else {
                        item.setCycleNum(2);
                        if (mItem == 0) {
                            item.setDays(cycleLength - nowPeriod - (cycleLength-nowPeriod-9));
                        } else {
                            item.setDays(mItem- nowPeriod - (cycleLength-nowPeriod-9));
                        }
                        item.setPregnancy(CommonUtil.getWeek(date));
                    }

                }else if (cycleLength-nowPeriod<=9){
                    if (mItem > 0 && mItem <= nowPeriod) {
                        item.setCycleNum(0);
                        item.setDays(mItem);
                        item.setPregnancy(1);
                    } else {
                        item.setCycleNum(2);
                        if (mItem == 0) {
                            item.setDays(cycleLength - nowPeriod);
                        } else {
                            item.setDays(mItem - nowPeriod);
                        }
                        item.setPregnancy(CommonUtil.getWeek(date));
                    }
                }
            }else {
                // Dates before lastDate take the first HistogramBean row of the month from
                // getNearLastDate(). A month with no row makes datas.get(0) throw.
                datas = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class);
                // Counting restarts from that month's start date, so day 1 is again its first
                // period day.
                days = CommonUtil.getGapCount(getNearLastDate(), date) + 1;// 距离开始选取日0天的距离
                // The stored cycle is the modulus here and must be above zero.
                mItem = days % datas.get(0).getCycle();// 传入的这一天属于一周期中的第几天
                // Same three layouts as above, with the stored cycle and period in place of
                // cycleLength and periodLength.
                if (datas.get(0).getCycle()-datas.get(0).getPeriod()>19){//日历卡的数据展示
                    if (mItem > 0 && mItem <= datas.get(0).getPeriod()) {//当天为经期
                        item.setCycleNum(0);//0是 经期  1是排卵期  2是正常期
                        item.setDays(mItem);
                        item.setPregnancy(1);
                    } else if (mItem> datas.get(0).getPeriod() && mItem <= datas.get(0).getPeriod() + (datas.get(0).getCycle()-datas.get(0).getPeriod()-19)) {
                        item.setCycleNum(2);
                        item.setDays(mItem - datas.get(0).getPeriod());
                        item.setPregnancy(CommonUtil.getWeek(date));
                    } else if (mItem > datas.get(0).getCycle()-datas.get(0).getPeriod()-19+datas.get(0).getPeriod() && mItem <= datas.get(0).getPeriod() + (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) + 10) {
                        item.setCycleNum(1);
                        item.setDays(mItem - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19));
                        if (mItem - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) == 6) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 85));
                        } else if (mItem - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) - 6 == 1) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 75));
                        } else if (mItem - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) - 6 == 2) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 60));
                        } else if (mItem - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) - 6 == 3) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 45));
                        } else if (mItem - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) - 6 == 4) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 30));
                        } else if (mItem - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) == 5) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 75));
                        } else if (mItem- datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) == 4) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 63));
                        } else if (mItem - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) == 3) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 52));
                        } else if (mItem - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) == 2) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 41));
                        } else if (mItem - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) == 1) {
                            item.setPregnancy(CommonUtil.getOvulationRate(date, 30));
                        }
                    } else {
                        item.setCycleNum(2);
                        if (mItem == 0) {
                            item.setDays(datas.get(0).getCycle() - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) - 10);
                        } else {
                            item.setDays(mItem - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-19) - 10);
                        }
                        item.setPregnancy(CommonUtil.getWeek(date));
                    }
                }else if (datas.get(0).getCycle()-datas.get(0).getPeriod()>9&&datas.get(0).getCycle()-datas.get(0).getPeriod()<=19){
                    if (mItem > 0 && mItem <= datas.get(0).getPeriod()) {//经期
                        item.setCycleNum(0);
                        item.setDays(mItem);
                        item.setPregnancy(1);
                    } else if (mItem > datas.get(0).getPeriod() && mItem <= datas.get(0).getPeriod() + (datas.get(0).getCycle()-datas.get(0).getPeriod()-9)) {
                        item.setCycleNum(1);
                        item.setDays(mItem - datas.get(0).getPeriod());
                        calculatePregnancy(date,item,datas.get(0).getCycle(),datas.get(0).getPeriod(),mItem - datas.get(0).getPeriod());
                    } else {
                        item.setCycleNum(2);
                        if (mItem == 0) {
                            item.setDays(datas.get(0).getCycle() - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-9));
                        } else {
                            item.setDays(mItem - datas.get(0).getPeriod() - (datas.get(0).getCycle()-datas.get(0).getPeriod()-9));
                        }
                        item.setPregnancy(CommonUtil.getWeek(date));
                    }

                }else if (datas.get(0).getCycle()-datas.get(0).getPeriod()<=9){

                    if (mItem > 0 && mItem <= datas.get(0).getPeriod()) {
                        item.setCycleNum(0);
                        item.setDays(mItem);
                        item.setPregnancy(1);
                    } else {
                        item.setCycleNum(2);
                        if (mItem == 0) {
                            item.setDays(datas.get(0).getCycle() - datas.get(0).getPeriod());
                        } else {
                            item.setDays(mItem - datas.get(0).getPeriod());
                        }
                        item.setPregnancy(CommonUtil.getWeek(date));
                    }
                }
            }
        }
        return item;
    }


    /**
     * Posts a reminder with a randomly chosen message text, on a new thread so it does not block
     * the caller.
     */
    private void addReminder(final String reminder) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // nextInt(6) - 1 ranges over -1..4, and -1 is folded into 0. Index 0 is picked
                // with chance 2/6 and 1..4 with 1/6 each, so both reminder arrays need at least
                // five entries.
                int n = new Random().nextInt(6) - 1;
                if (n == -1) {
                    n++;
                }
                Log.e("1907","n: "+n);
                // Only a "zh" language selects the Chinese texts; every other locale gets the
                // English ones.
                if ("zh".equals(CommonUtil.localeLanguage())) {
                    CommonUtil.notifyMonth(HomeActivity.this, reminder, AppConstant.reminderZh[n]);
                } else {
                    CommonUtil.notifyMonth(HomeActivity.this, reminder, AppConstant.reminderEn[n]);
                }
            }
        }).start();
    }
}
