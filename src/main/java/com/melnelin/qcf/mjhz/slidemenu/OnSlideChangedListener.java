package com.melnelin.qcf.mjhz.slidemenu;

/**
 * Hears each opening and closing of a SlideMenuLayout menu.
 */
public interface OnSlideChangedListener {
    void onSlideChanged(SlideMenuLayout view, boolean isLeftSlideOpen, boolean isRightSlideOpen);
}
