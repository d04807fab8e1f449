package com.melnelin.qcf.mjhz.bean;

import org.litepal.crud.DataSupport;

/**
 * One recorded cycle: its start date (month), length, period length, phase split (cycleNum 4, 3
 * or 2) and the first ovulation day. String getters give "" for unset values.
 */
public class HistogramBean extends DataSupport {
    private String month;
    private int cycle;
    private int period;
    private int cycleNum;
    private String ovulationFirstDay;

    public String getMonth() {
        return month == null ? "" : month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getCycleNum() {
        return cycleNum;
    }

    public void setCycleNum(int cycleNum) {
        this.cycleNum = cycleNum;
    }

    public String getOvulationFirstDay() {
        return ovulationFirstDay == null ? "" : ovulationFirstDay;
    }

    public void setOvulationFirstDay(String ovulationFirstDay) {
        this.ovulationFirstDay = ovulationFirstDay;
    }
}
