package com.melnelin.qcf.mjhz.activity;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import java.util.Calendar;

/**
 * Registers for the calendar's select, year-change and intercept callbacks, so one activity
 * receives all three kinds of CalendarView events.
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,
         CalendarView.OnYearChangeListener,  CalendarView.OnCalendarInterceptListener {

    //根据天数差和类型设置怀孕概率
    private void calculatePregnancy(String birthday, CardItem cardItem, int circleDay, int menstruationDay, int type) {
        // Only results 1 to 10 reach a branch; any other value leaves the card's pregnancy text as
        // it was. For example, a 20-day cycle with 5 menstruation days gives 20 - 5 - 9 = 6.
        int ovulationDay = circleDay - menstruationDay - 9;
        // With a result of 1, every type gets 85, so type is never read here.
        if (ovulationDay == 1) {
            String value = CommonUtil.getOvulationRate(birthday, 85);
            cardItem.setPregnancy(value);
        } else if (ovulationDay == 2) {
            // For results 2 to 5, the rate starts at 85 for type 1 and steps down through 75, 60,
            // 45 and 30 as type rises. Types past the last listed one share the final value, which
            // for a result of 2 is 75 rather than 30.
            if (type == 1) {
                String value = CommonUtil.getOvulationRate(birthday, 85);
                cardItem.setPregnancy(value);
            } else {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            }
        } else if (ovulationDay == 3) {
            if (type == 1) {
                String value = CommonUtil.getOvulationRate(birthday, 85);
                cardItem.setPregnancy(value);
            } else if (type == 2) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else {
                String value = CommonUtil.getOvulationRate(birthday, 60);
                cardItem.setPregnancy(value);
            }
        } else if (ovulationDay == 4) {
            if (type == 1) {
                String value = CommonUtil.getOvulationRate(birthday, 85);
                cardItem.setPregnancy(value);
            } else if (type == 2) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else if (type == 3) {
                String value = CommonUtil.getOvulationRate(birthday, 60);
                cardItem.setPregnancy(value);
            } else {
                String value = CommonUtil.getOvulationRate(birthday, 45);
                cardItem.setPregnancy(value);
            }
        } else if (ovulationDay == 5) {
            if (type == 1) {
                String value = CommonUtil.getOvulationRate(birthday, 85);
                cardItem.setPregnancy(value);
            } else if (type == 2) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else if (type == 3) {
                String value = CommonUtil.getOvulationRate(birthday, 60);
                cardItem.setPregnancy(value);
            } else if (type == 4) {
                String value = CommonUtil.getOvulationRate(birthday, 45);
                cardItem.setPregnancy(value);
            } else {
                String value = CommonUtil.getOvulationRate(birthday, 30);
                cardItem.setPregnancy(value);
            }
        } else if (ovulationDay == 6) {
            // From 6 upward the 85 peak moves one type later per step. It falls on type 2 for 6,
            // type 3 for 7 and so on, up to type 6 for 10. Types before the peak climb toward it,
            // and types after it fall 75, 60, 45, 30.
            if (type == 1) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else if (type == 2) {
                String value = CommonUtil.getOvulationRate(birthday, 85);
                cardItem.setPregnancy(value);
            } else if (type == 3) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else if (type == 4) {
                String value = CommonUtil.getOvulationRate(birthday, 60);
                cardItem.setPregnancy(value);
            } else if (type == 5) {
                String value = CommonUtil.getOvulationRate(birthday, 45);
                cardItem.setPregnancy(value);
            } else {
                String value = CommonUtil.getOvulationRate(birthday, 30);
                cardItem.setPregnancy(value);
            }
        } else if (ovulationDay == 7) {
            if (type == 1) {
                String value = CommonUtil.getOvulationRate(birthday, 30);
                cardItem.setPregnancy(value);
            } else if (type == 2) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else if (type == 3) {
                String value = CommonUtil.getOvulationRate(birthday, 85);
                cardItem.setPregnancy(value);
            } else if (type == 4) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else if (type == 5) {
                String value = CommonUtil.getOvulationRate(birthday, 60);
                cardItem.setPregnancy(value);
            } else if (type == 6) {
                String value = CommonUtil.getOvulationRate(birthday, 45);
                cardItem.setPregnancy(value);
            } else {
                String value = CommonUtil.getOvulationRate(birthday, 30);
                cardItem.setPregnancy(value);
            }
        } else if (ovulationDay == 8) {
            if (type == 1) {
                String value = CommonUtil.getOvulationRate(birthday, 30);
                cardItem.setPregnancy(value);
            } else if (type == 2) {
                // For a result of 8, the value between 30 and the 75 at type 3 is 52.
                String value = CommonUtil.getOvulationRate(birthday, 52);
                cardItem.setPregnancy(value);
            } else if (type == 3) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else if (type == 4) {
                String value = CommonUtil.getOvulationRate(birthday, 85);
                cardItem.setPregnancy(value);
            } else if (type == 5) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else if (type == 6) {
                String value = CommonUtil.getOvulationRate(birthday, 60);
                cardItem.setPregnancy(value);
            } else if (type == 7) {
                String value = CommonUtil.getOvulationRate(birthday, 45);
                cardItem.setPregnancy(value);
            } else {
                String value = CommonUtil.getOvulationRate(birthday, 30);
                cardItem.setPregnancy(value);
            }
        } else if (ovulationDay == 9) {
            if (type == 1) {
                String value = CommonUtil.getOvulationRate(birthday, 30);
                cardItem.setPregnancy(value);
            } else if (type == 2) {
                String value = CommonUtil.getOvulationRate(birthday, 45);
                cardItem.setPregnancy(value);
            } else if (type == 3) {
                String value = CommonUtil.getOvulationRate(birthday, 60);
                cardItem.setPregnancy(value);
            } else if (type == 4) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else if (type == 5) {
                String value = CommonUtil.getOvulationRate(birthday, 85);
                cardItem.setPregnancy(value);
            } else if (type == 6) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else if (type == 7) {
                String value = CommonUtil.getOvulationRate(birthday, 60);
                cardItem.setPregnancy(value);
            } else if (type == 8) {
                String value = CommonUtil.getOvulationRate(birthday, 45);
                cardItem.setPregnancy(value);
            } else {
                String value = CommonUtil.getOvulationRate(birthday, 30);
                cardItem.setPregnancy(value);
            }
        } else if (ovulationDay == 10) {
            // For a result of 10, the climb from type 1 to type 4 goes up in steps of 11: 30, 41,
            // 52, 63. It then reaches 75 and the 85 peak at type 6.
            if (type == 1) {
                String value = CommonUtil.getOvulationRate(birthday, 30);
                cardItem.setPregnancy(value);
            } else if (type == 2) {
                String value = CommonUtil.getOvulationRate(birthday, 41);
                cardItem.setPregnancy(value);
            } else if (type == 3) {
                String value = CommonUtil.getOvulationRate(birthday, 52);
                cardItem.setPregnancy(value);
            } else if (type == 4) {
                String value = CommonUtil.getOvulationRate(birthday, 63);
                cardItem.setPregnancy(value);
            } else if (type == 5) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else if (type == 6) {
                String value = CommonUtil.getOvulationRate(birthday, 85);
                cardItem.setPregnancy(value);
            } else if (type == 7) {
                String value = CommonUtil.getOvulationRate(birthday, 75);
                cardItem.setPregnancy(value);
            } else if (type == 8) {
                String value = CommonUtil.getOvulationRate(birthday, 60);
                cardItem.setPregnancy(value);
            } else if (type == 9) {
                String value = CommonUtil.getOvulationRate(birthday, 45);
                cardItem.setPregnancy(value);
            } else {
                // Types above 9, as well as types of zero or below, fall through to 30.
                String value = CommonUtil.getOvulationRate(birthday, 30);
                cardItem.setPregnancy(value);
            }
        }
    }

    /**
     * The fully qualified name is needed because java.util.Calendar is also imported, and a bare
     * Calendar would refer to that one.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color,
                                       String text, boolean defColor) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        // The defColor flag is stored as the marker's sign, separate from the scheme color and
        // text set above.
        calendar.setSign(defColor);
        return calendar;
    }
}
