/*
 * Draws each day cell of a haibin CalendarView week row. The base WeekView passes only a cell's x
 * to onDrawSelected, onDrawScheme and onDrawText, so every vertical position is taken from
 * mItemHeight and mTextBaseLine alone. Each pass compares unpadded year-month-day strings through
 * CommonUtil.getGapCount, against AppConstant.logLastDate or against a forecast date built from
 * the "lastDate" preference and AppConstant.logCycleLenght. The result chooses which icon_logs
 * mipmap is drawn. Text colors come from the day's scheme string or scheme color, and
 * mSchemeTextPaint is shared by all cells, so each branch sets its color before drawing.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.haibin.calendarview.WeekView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import java.util.Calendar;

public class SingleWeekView extends WeekView {

  private int mRadius;

  private int mRingRadius;

  private int mTodayRadius;

  private Paint mRingPaint = new Paint();

  private Paint mNormalPaint = new Paint();

  private Paint mSelectRingPaint = new Paint();

  private Paint mDisablePaint = new Paint();

  /**
   * Current month as 1 to 12, read once from the device clock when the view is built.
   */
  private int currentMonth;

  /**
   * Converted once in the constructor from 18 dp.
   */
  private int mLineInset;

  private boolean isSearch = false;

  public SingleWeekView(Context context) {
    super(context);

    //兼容硬件加速无效的代码
    setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
    setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);

    mRingPaint.setAntiAlias(true);
    mRingPaint.setColor(mSchemePaint.getColor());
    // Loaded from assets once and shared by three paints. createFromAsset throws if the asset file
    // is absent.
    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/BEBAS___.ttf");
    mRingPaint.setTypeface(typeface);
    mRingPaint.setStyle(Paint.Style.STROKE);
    mRingPaint.setStrokeWidth(dipToPx(context, 2));

    mSelectRingPaint.setAntiAlias(true);
    mSelectRingPaint.setTypeface(typeface);
    mSelectRingPaint.setStyle(Paint.Style.STROKE);
    mSelectRingPaint.setStrokeWidth(dipToPx(context, 4));

    mNormalPaint.setAntiAlias(true);
    mNormalPaint.setStyle(Paint.Style.FILL);
    mNormalPaint.setStrokeWidth(1);
    mNormalPaint.setTypeface(typeface);

    mLineInset = dipToPx(context, 18);

    // java.util.Calendar.MONTH counts from zero, hence the +1.
    Calendar calendar = Calendar.getInstance();
    int month = calendar.get(Calendar.MONTH);
    currentMonth = month + 1;

    isSearch = false;
  }

  /**
   * Same ratios as the month view. For a 96 px side: 96 / 5.5 * 2 ≈ 34.9 → 34, 96 / 4.8 * 2 = 40,
   * and 96 / 4.5 * 2 ≈ 42.7 → 42.
   */
  @Override protected void onPreviewHook() {
    mRadius = (int) (Math.min(mItemWidth, mItemHeight) / 5.5 * 2f);
    mRingRadius = (int) (Math.min(mItemWidth, mItemHeight) / 4.8 * 2f);
    mTodayRadius = (int) (Math.min(mItemWidth, mItemHeight) / 4.5 * 2f);
    mSelectTextPaint.setTextSize(dipToPx(getContext(), 17));
  }

  /**
   * Draws icon_logs_click centred in the cell only when the gap from logLastDate is zero or more,
   * then returns true. Otherwise it draws nothing and returns false.
   */
  @Override protected boolean onDrawSelected(Canvas canvas,
      com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme) {
    Log.e("1904", "onDrawSelected: ");
    String selectedData =
        calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
    int lastLogGap = CommonUtil.getGapCount(AppConstant.logLastDate, selectedData);

    if (lastLogGap >= 0) {
      int cx = x + mItemWidth / 2;
      // There is no y argument, so the centre is half the item height from the top of the row.
      int cy = mItemHeight / 2;
      Bitmap logsClick = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_click);
      canvas.drawBitmap(logsClick, cx - logsClick.getWidth() / 2,
          cy - logsClick.getHeight() / 2, mSchemePaint);

      // Lifts the text 1 dp above the base baseline; there is no row offset to add.
      float baselineY = mTextBaseLine - dipToPx(getContext(), 1);
      // The text color depends on the scheme: "0", "1" or any other value, null included, each get
      // their own fixed ARGB value.
      if ("0".equals(calendar.getScheme())) {
        mSchemeTextPaint.setColor(0xFFFF388B);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
      } else if ("1".equals(calendar.getScheme())) {
        mSchemeTextPaint.setColor(0xFF25DD8A);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
      } else {
        mSchemeTextPaint.setColor(0xFFBB7DF0);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Unlike the month view, an icon is drawn for every scheme day. icon_logs_normal is used when
   * the gap to the forecast date is negative and icon_logs_forecast otherwise, and the scheme
   * string is not consulted.
   */
  @Override protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar,
      int x) {
    String selectedData =
        calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
    // Read again for every cell; if nothing is stored, null is passed to getDateAfter.
    String lastlogDate = PreferenceUtil.getString("lastDate", null);
    String forecastDate = CommonUtil.getDateAfter(lastlogDate, AppConstant.logCycleLenght);
    int cx = x + mItemWidth / 2;
    int cy = mItemHeight / 2;

    int gapCount = CommonUtil.getGapCount(forecastDate, selectedData);

    if (gapCount < 0) {
      Bitmap logsNormal = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_normal);
      canvas.drawBitmap(logsNormal, cx - logsNormal.getWidth() / 2,
          cy - logsNormal.getHeight() / 2, mSchemePaint);
    } else {
      Bitmap logsForecast = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_forecast);
      canvas.drawBitmap(logsForecast, cx - logsForecast.getWidth() / 2,
          cy - logsForecast.getHeight() / 2, mSchemePaint);
    }
  }

  /**
   * Draws the day number for the selected, scheme or plain case, then redraws it over the today
   * icon and adds symptom markers. Intercepted days get no strike line in this view.
   */
  @Override
  protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x,
      boolean hasScheme, boolean isSelected) {
    float baselineY = mTextBaseLine - dipToPx(getContext(), 1);
    int cx = x + mItemWidth / 2;

    if (isSelected) {

      String selectedData =
          calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
      int lastLogGap = CommonUtil.getGapCount(AppConstant.logLastDate, selectedData);

      // A negative gap from logLastDate gives white. Otherwise the day's scheme color is used, or
      // a fixed color when that value is 0.
      if (lastLogGap < 0) {
        mSchemeTextPaint.setColor(Color.WHITE);
      } else {
        if (calendar.getSchemeColor() == 0) {
          mSchemeTextPaint.setColor(0xFFBB7DF0);
        } else {
          mSchemeTextPaint.setColor(calendar.getSchemeColor());
        }
      }
      canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
    } else if (hasScheme) {
      String selectedData =
          calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
      String lastlogDate = PreferenceUtil.getString("lastDate", null);
      String forecastDate = CommonUtil.getDateAfter(lastlogDate, AppConstant.logCycleLenght);
      int gapCount = CommonUtil.getGapCount(forecastDate, selectedData);

      if (gapCount < 0) {
        // Both gap branches use the scheme color. Days from neighbouring months use
        // mOtherMonthTextPaint, whose color is left as the base class set it.
        mSchemeTextPaint.setColor(calendar.getSchemeColor());
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
            calendar.isCurrentDay() ? mSchemeTextPaint
                : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
      } else {
        mSchemeTextPaint.setColor(calendar.getSchemeColor());
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
            calendar.isCurrentDay() ? mSchemeTextPaint
                : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
      }
    } else {
      // Plain days are drawn in white with mCurDayTextPaint whatever their month.
      int month = calendar.getMonth();
      boolean isCur = calendar.isCurrentMonth();
      if (month == currentMonth) {
        mCurDayTextPaint.setColor(Color.WHITE);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mCurDayTextPaint);
      } else {
        mCurDayTextPaint.setColor(Color.WHITE);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mCurDayTextPaint);
      }
    }

    // The icon covers the number drawn above, so the number is drawn again on top. Its color
    // follows the same scheme rule as onDrawSelected.
    if (calendar.isCurrentDay()) {

      Bitmap logsToday = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logs_today);
      canvas.drawBitmap(logsToday, cx - logsToday.getWidth() / 2, (mItemHeight / 2)
          - logsToday.getHeight() / 2, mSchemePaint);
      if ("0".equals(calendar.getScheme())) {
        mSchemeTextPaint.setColor(0xFFFF388B);
      } else if ("1".equals(calendar.getScheme())) {
        mSchemeTextPaint.setColor(0xFF25DD8A);
      } else {
        mSchemeTextPaint.setColor(0xFFBB7DF0);
      }

      canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
    }

    String selectedData =
        calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
    // Dates must match selectedData exactly, in the unpadded form. Unlike the month view, a match
    // dated before logLastDate draws nothing and leaves the stored rows alone. A match on or after
    // it puts icon_sign's top 1.5 icon heights below the centre: for a 20 px icon and a 120 px
    // item height, 60 + 30 = 90.
    if (AppConstant.symptomBeans != null && AppConstant.symptomBeans.size() != 0) {
      for (int i = 0; i < AppConstant.symptomBeans.size(); i++) {
        if (AppConstant.symptomBeans.get(i).getDate().equals(selectedData)) {
          int gapCount = CommonUtil.getGapCount(AppConstant.logLastDate, selectedData);
          if (gapCount >= 0) {
            Bitmap symptom = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sign);
            canvas.drawBitmap(symptom, cx - symptom.getWidth() / 2,
                (mItemHeight / 2) + (int) (symptom.getHeight() * 1.5), mSchemePaint);
          }
        }
      }
    }
  }

  /**
   * Rounds to the nearest pixel. For example, 4 dp at density 1.5 gives 6.0 + 0.5, which becomes 6
   * px.
   */
  private static int dipToPx(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }
}
