package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.List;

/**
 * ScrollPickerView of bitmaps. Each bitmap is fitted into its cell keeping its aspect ratio; the
 * centred one is drawn at full cell size and the others at MIN_SCALE of it, growing smoothly as
 * they approach the centre.
 */
public class BitmapScrollPicker extends ScrollPickerView<Bitmap> {

    private static final float MIN_SCALE = 0.6f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mDst = new RectF();

    public BitmapScrollPicker(Context context) {
        super(context);
    }

    public BitmapScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawItem(Canvas canvas, List<Bitmap> data, int position, int relative,
                            float moveLength, float left) {
        Bitmap bitmap = data.get(position);
        float cellWidth = getItemWidth();
        float cellHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // 0 when the cell is centred, 1 when it is one cell or more away.
        float distance = Math.min(1f, Math.abs(relative * cellWidth - moveLength) / cellWidth);
        float scale = 1 - (1 - MIN_SCALE) * distance;
        float fit = Math.min(cellWidth / bitmap.getWidth(), cellHeight / bitmap.getHeight()) * scale;
        float width = bitmap.getWidth() * fit;
        float height = bitmap.getHeight() * fit;
        float centerX = left + cellWidth / 2;
        float centerY = getPaddingTop() + cellHeight / 2;
        mDst.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        canvas.drawBitmap(bitmap, null, mDst, mPaint);
    }
}
