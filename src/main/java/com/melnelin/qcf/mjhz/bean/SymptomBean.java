/*
 * LitePal record (it extends DataSupport) of one day's entries, saved and queried through LitePal.
 * Every String getter turns null into "", so callers can compare or show those values without null
 * checks. The two lists get no such handling, so callers must check them for null.
 */
package com.melnelin.qcf.mjhz.bean;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * What was recorded for one day (date in the unpadded yyyy-M-d form). String getters give "" for
 * values not recorded; symptoms and medicines may be null.
 */
public class SymptomBean extends DataSupport {
    /**
     * The form of the date string must match whatever callers use to look up a day, or the lookup
     * finds nothing.
     */
    private String date;
    private String flow;
    private String sex;
    private String mood;
    private String leucorrhea;
    private String notes;
    private List<String> symptoms;
    private List<String> medicines;
    /**
     * Defaults to false when never set.
     */
    private boolean period;

    public String getDate() {
        // An unset date reads as "", which matches no real day.
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFlow() {
        return flow == null ? "" : flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMood() {
        return mood == null ? "" : mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getLeucorrhea() {
        return leucorrhea == null ? "" : leucorrhea;
    }

    public void setLeucorrhea(String leucorrhea) {
        this.leucorrhea = leucorrhea;
    }

    public String getNotes() {
        return notes == null ? "" : notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public List<String> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<String> symptoms) {
        this.symptoms = symptoms;
    }

    public List<String> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<String> medicines) {
        this.medicines = medicines;
    }

    public boolean isPeriod() {
        return period;
    }

    public void setPeriod(boolean period) {
        this.period = period;
    }
}
