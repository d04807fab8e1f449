package com.melnelin.qcf.mjhz.util;

import com.melnelin.qcf.mjhz.bean.SymptomBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State shared between the screens and the calendar views.
 */
public class AppConstant {
    /** Whether ads (and the day locks that go with them) are on. */
    public static boolean isAdShow;
    public static boolean isReview;
    /** Earliest date the log calendars accept (first recorded cycle start). */
    public static String logLastDate;
    /** Cycle length used by the calendar views for the forecast date. */
    public static int logCycleLenght;
    /** Predicted period days. */
    public static List<String> dates = new ArrayList<>();
    /** Predicted ovulation days. */
    public static List<String> datesOfOvulation = new ArrayList<>();
    /** English record values to their Chinese display text; HomeActivity fills it. */
    public static Map<String, String> enTozhMap = new HashMap<>();
    /** All recorded days, as last loaded by HomeActivity. */
    public static List<SymptomBean> symptomBeans;

    /** Calendar reminder texts for the most fertile days; one is picked at random. */
    public static String[] reminderEn = {
            "Your fertile window is open: today is one of your most fertile days.",
            "High chance of pregnancy today. Plan accordingly.",
            "Ovulation is near. Today is a peak fertility day.",
            "Fertile day reminder: your chance of pregnancy is high today.",
            "You are in your fertile window. Remember to log how you feel."
    };
    public static String[] reminderZh = {
            "易孕期到了：今天是您最容易怀孕的日子之一。",
            "今天怀孕概率较高，请做好计划。",
            "临近排卵日，今天是受孕高峰日。",
            "易孕提醒：今天怀孕的几率很高。",
            "您正处于易孕期，记得记录今天的身体状况。"
    };
}
