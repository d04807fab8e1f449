package com.melnelin.qcf.mjhz.listener;

import androidx.cardview.widget.CardView;

/**
 * What the shadow page transformer needs from a card pager adapter.
 */
public interface CardAdapter {
    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
