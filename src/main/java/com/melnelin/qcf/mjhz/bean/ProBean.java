/*
 * Plain holder read by ProAdapter.instantiateItem: src goes to setImageResource, so it must be a
 * drawable resource id, and title and content go to TextViews.
 */
package com.melnelin.qcf.mjhz.bean;

/**
 * One page of the pro offer: picture, title and text.
 */
public class ProBean {
    private int src;
    private String title;
    private String content;

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
