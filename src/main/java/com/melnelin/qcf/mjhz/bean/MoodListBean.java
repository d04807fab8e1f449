package com.melnelin.qcf.mjhz.bean;

/**
 * One entry of a mood/symptom list: an icon and its text. type 1 is an item row, type 2 a note row.
 */
public class MoodListBean {
    private int imageSrc;
    private String mood;
    private int type;

    public int getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(int imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
