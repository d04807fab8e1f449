package com.melnelin.qcf.mjhz.listener;

/**
 * Clicks reported by the card pager and the mood lists.
 */
public interface OnRecyclerViewClick {
    /**
     * A mood list was tapped.
     */
    void setOnRecyclerViewClick();

    /**
     * The add button of a card was tapped.
     */
    void setOnAddClick();

    /**
     * The lock of a card was tapped; the argument is the card's date.
     */
    void setOnLockClickListener(String date);
}
