package com.melnelin.qcf.mjhz.slidemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Content with a menu on its right. The first child is the content and fills the layout; the
 * second child is the right menu, as wide as its layout_width (match_parent means 80% of the
 * layout) and placed just past the right edge. Opening slides the content left by the menu width,
 * bringing the menu in; while it is open a tap on the part of the content still visible closes
 * it. Every change of the open state is reported to the listeners as it happens (the slide
 * animation follows).
 */
public class SlideMenuLayout extends ViewGroup {

    private static final float MATCH_PARENT_MENU_RATIO = 0.8f;
    private static final long SLIDE_DURATION_MS = 250;

    private boolean mRightSlideOpen;
    private final List<OnSlideChangedListener> mListeners = new ArrayList<>();
    private ValueAnimator mAnimator;

    public SlideMenuLayout(Context context) {
        super(context);
    }

    public SlideMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnSlideChangedListener(OnSlideChangedListener listener) {
        mListeners.add(listener);
    }

    public boolean isLeftSlideOpen() {
        return false;
    }

    public boolean isRightSlideOpen() {
        return mRightSlideOpen;
    }

    public void toggleRightSlide() {
        setRightSlideOpen(!mRightSlideOpen);
    }

    public void closeRightSlide() {
        setRightSlideOpen(false);
    }

    private View getContentView() {
        return getChildAt(0);
    }

    private View getRightMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getRightMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    private void setRightSlideOpen(boolean open) {
        if (open == mRightSlideOpen) return;
        if (open && getRightMenuView() == null) return;
        mRightSlideOpen = open;
        slideTo(open ? getMenuWidth() : 0);
        for (OnSlideChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onSlideChanged(this, false, mRightSlideOpen);
        }
    }

    private void slideTo(int targetScrollX) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(getScrollX(), targetScrollX);
        mAnimator.setDuration(SLIDE_DURATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        View content = getContentView();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
        }
        View menu = getRightMenuView();
        if (menu != null) {
            int menuWidth = menu.getLayoutParams().width;
            int menuSpec;
            if (menuWidth == LayoutParams.MATCH_PARENT) {
                menuSpec = MeasureSpec.makeMeasureSpec((int) (width * MATCH_PARENT_MENU_RATIO), MeasureSpec.EXACTLY);
            } else if (menuWidth == LayoutParams.WRAP_CONTENT) {
                menuSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            } else {
                menuSpec = MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY);
            }
            menu.measure(menuSpec, exactHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        View content = getContentView();
        if (content != null) {
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        View menu = getRightMenuView();
        if (menu != null) {
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
        // Keeps an open menu fully shown after a size change, unless it is still sliding.
        if (mAnimator == null || !mAnimator.isRunning()) {
            scrollTo(mRightSlideOpen ? getMenuWidth() : 0, 0);
        }
    }

    /** True when the touch lands on the content part that stays visible while the menu is open. */
    private boolean onVisibleContent(MotionEvent ev) {
        return mRightSlideOpen && ev.getX() < getWidth() - getMenuWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onVisibleContent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mRightSlideOpen) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onVisibleContent(event)) {
            closeRightSlide();
        }
        return true;
    }
}
