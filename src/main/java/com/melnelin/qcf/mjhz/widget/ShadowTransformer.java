package com.melnelin.qcf.mjhz.widget;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.melnelin.qcf.mjhz.listener.CardAdapter;

/**
 * Raises the card of the current page: while the pager scrolls, the card being left shrinks back
 * to its normal size and base elevation and the card coming in grows by SCALE_FACTOR and rises to
 * base * MAX_ELEVATION_FACTOR, in proportion to the scroll offset. Every other card stays flat.
 * The constructor registers this object as the pager's page change listener; the
 * PageTransformer side only makes the pager redraw its pages while they move.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /** Extra size of the current card: 1 + SCALE_FACTOR times the normal size. */
    private static final float SCALE_FACTOR = 0.1f;

    private final ViewPager mViewPager;
    private final CardAdapter mAdapter;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A pager reloaded with a new adapter keeps the old transformers registered; only the one
        // made for the shown adapter acts.
        if (mViewPager.getAdapter() != mAdapter) return;
        float baseElevation = mAdapter.getBaseElevation();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CardView cardView = mAdapter.getCardViewAt(i);
            if (cardView == null) continue;
            float weight;
            if (i == position) {
                weight = 1 - positionOffset;
            } else if (i == position + 1) {
                weight = positionOffset;
            } else {
                weight = 0;
            }
            float scale = 1 + SCALE_FACTOR * weight;
            cardView.setScaleX(scale);
            cardView.setScaleY(scale);
            cardView.setCardElevation(baseElevation
                    + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * weight);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
