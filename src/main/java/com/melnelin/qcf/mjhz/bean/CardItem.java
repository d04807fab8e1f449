package com.melnelin.qcf.mjhz.bean;

import java.util.List;

/**
 * Data of one day card: date, phase (cycleNum 0 period, 1 ovulation, 2 normal), day number within
 * the phase, pregnancy chance in percent and the recorded icons.
 */
public class CardItem {
    private String date;
    private int cycleNum;
    private int days;
    private int pregnancy;
    private List<MoodListBean> moodListBeans;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCycleNum() {
        return cycleNum;
    }

    public void setCycleNum(int cycleNum) {
        this.cycleNum = cycleNum;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getPregnancy() {
        return pregnancy;
    }

    public void setPregnancy(int pregnancy) {
        this.pregnancy = pregnancy;
    }

    /**
     * Takes the chance as text (as CommonUtil.getOvulationRate gives it).
     */
    public void setPregnancy(String pregnancy) {
        this.pregnancy = Integer.parseInt(pregnancy.trim());
    }

    public List<MoodListBean> getMoodListBeans() {
        return moodListBeans;
    }

    public void setMoodListBeans(List<MoodListBean> moodListBeans) {
        this.moodListBeans = moodListBeans;
    }
}
