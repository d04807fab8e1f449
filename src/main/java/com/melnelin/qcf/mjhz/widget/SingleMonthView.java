/*
 * Draws each day cell of a haibin CalendarView month grid. For every cell, onDrawSelected,
 * onDrawScheme and onDrawText build an unpadded "year-month-day" string and pass it to
 * CommonUtil.getGapCount. That string is compared either with AppConstant.logLastDate or with a
 * forecast date built from the stored "lastDate" preference and AppConstant.logCycleLenght. The
 * sign of the result, together with the day's scheme string, picks the mipmap icon and the text
 * color. Paints inherited from the base class, above all mSchemeTextPaint, are shared by all
 * cells, so each branch sets the color it needs just before it draws. onDrawText also marks days
 * listed in AppConstant.symptomBeans and strikes through intercepted days.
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

import com.haibin.calendarview.MonthView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import java.util.Calendar;

import org.litepal.crud.DataSupport;

public class SingleMonthView extends MonthView {

  /**
   * Set in onPreviewHook from the smaller side of a cell, not in the constructor.
   */
  private int mRadius;

  private int mRingRadius;

  private int mTodayRadius;

  /**
   * Stroke paint 2 dp wide that starts in the scheme paint's color and uses the bundled font. It
   * is configured once in the constructor.
   */
  private Paint mRingPaint = new Paint();

  private Paint mNormalPaint = new Paint();

  private Paint mSelectRingPaint = new Paint();

  private Paint mDisablePaint = new Paint();

  /**
   * Current month as 1 to 12, read once from the device clock when the view is built and compared
   * with calendar.getMonth() in onDrawText.
   */
  private int currentMonth;

  /**
   * Converted once in the constructor. At density 3.0 this is (int)(18 * 3 + 0.5) = 54 px.
   */
  private int mLineInset;

  private boolean isSearch = false;

  private int num = 0;

  public SingleMonthView(Context context) {
    super(context);

    //兼容硬件加速无效的代码
    setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
    setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);

    mRingPaint.setAntiAlias(true);
    mRingPaint.setColor(mSchemePaint.getColor());
    // The font is loaded from assets once and shared by the ring, select-ring and normal paints.
    // createFromAsset throws if the asset file is absent.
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

    // java.util.Calendar.MONTH counts from zero, so one is added to match the 1-based months
    // compared later.
    Calendar calendar = Calendar.getInstance();
    int month = calendar.get(Calendar.MONTH);
    currentMonth = month + 1;

    isSearch = false;
  }

  @Override protected void onPreviewHook() {
    // All three radii scale with the smaller cell side, and the cast drops the fraction. For a 110
    // px side: 110 / 5.5 * 2 = 40, 110 / 4.8 * 2 ≈ 45.8 → 45, and 110 / 4.5 * 2 ≈ 48.9 → 48.
    mRadius = (int) (Math.min(mItemWidth, mItemHeight) / 5.5 * 2f);
    mRingRadius = (int) (Math.min(mItemWidth, mItemHeight) / 4.8 * 2f);
    mTodayRadius = (int) (Math.min(mItemWidth, mItemHeight) / 4.5 * 2f);
    mSelectTextPaint.setTextSize(dipToPx(getContext(), 17));
  }

  /**
   * Draws the selection only when getGapCount from logLastDate to this day is zero or more, and
   * then returns true. Otherwise it draws nothing and returns false. Scheme "0" picks
   * icon_click_period, "1" picks icon_click_ovulation, and any other value, null included, picks
   * icon_click_normal.
   */
  @Override protected boolean onDrawSelected(Canvas canvas,
      com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
    Log.e("1904", "onDrawSelected: ");
    // Month and day are not zero-padded. For month 3 and day 7 the string ends in "-3-7".
    String selectedData =
        calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
    int lastLogGap = CommonUtil.getGapCount(AppConstant.logLastDate, selectedData);

    if (lastLogGap >= 0) {
      // cx and cy are the cell centre. Each bitmap is shifted by half its size so it sits centred
      // on that point.
      int cx = x + mItemWidth / 2;
      int cy = y + mItemHeight / 2;

      if ("0".equals(calendar.getScheme())) {
        Bitmap clickPeriod =
            BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_period);
        canvas.drawBitmap(clickPeriod, cx - clickPeriod.getWidth() / 2,
            cy - clickPeriod.getHeight() / 2, mSchemePaint);
      } else if ("1".equals(calendar.getScheme())) {
        Bitmap clickOvulation =
            BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_ovulation);
        canvas.drawBitmap(clickOvulation, cx - clickOvulation.getWidth() / 2,
            cy - clickOvulation.getHeight() / 2, mSchemePaint);
      } else {
        Bitmap clickNormal =
            BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_normal);
        canvas.drawBitmap(clickNormal, cx - clickNormal.getWidth() / 2,
            cy - clickNormal.getHeight() / 2, mSchemePaint);
      }

      // The number is drawn after the icon so it sits on top. The color must be set here because
      // the last cell drawn may have left mSchemeTextPaint in another color.
      mSchemeTextPaint.setColor(Color.WHITE);
      // Lifts the text 1 dp above the base class's baseline inside this cell's row.
      float baselineY = mTextBaseLine + y - dipToPx(getContext(), 1);
      canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);

      return true;
    } else {
      return false;
    }
  }

  /**
   * Draws a scheme icon only when the gap from the forecast date to this day is negative; on other
   * days nothing is drawn here. Scheme "0" gives icon_normal_period and every other scheme gives
   * icon_normal_ovulation.
   */
  @Override protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar,
      int x, int y) {
    String selectedData =
        calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
    // "lastDate" is read again for every cell. If no value is stored, null is passed on to
    // getDateAfter.
    String lastlogDate = PreferenceUtil.getString("lastDate", null);
    String forecastDate = CommonUtil.getDateAfter(lastlogDate, AppConstant.logCycleLenght);
    int cx = x + mItemWidth / 2;
    int cy = y + mItemHeight / 2;
    int gapCount = CommonUtil.getGapCount(forecastDate, selectedData);
    if (gapCount < 0) {
      if ("0".equals(calendar.getScheme())) {
        Bitmap normalPeriod =
            BitmapFactory.decodeResource(getResources(), R.mipmap.icon_normal_period);
        canvas.drawBitmap(normalPeriod, cx - normalPeriod.getWidth() / 2,
            cy - normalPeriod.getHeight() / 2, mSchemePaint);
      } else {
        Bitmap normalOvulation =
            BitmapFactory.decodeResource(getResources(), R.mipmap.icon_normal_ovulation);
        canvas.drawBitmap(normalOvulation, cx - normalOvulation.getWidth() / 2,
            cy - normalOvulation.getHeight() / 2, mSchemePaint);
      }
    }
  }

  /**
   * Draws the day number in one of three ways (selected, scheme or plain), then adds the today
   * icon, the symptom marker and the intercept line. Order matters: the today icon is drawn after
   * the first number and covers it, so that branch draws the number again on top.
   */
  @Override
  protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y,
      boolean hasScheme, boolean isSelected) {
    float baselineY = mTextBaseLine + y - dipToPx(getContext(), 1);
    int cx = x + mItemWidth / 2;
    int cy = y + mItemHeight / 2;
    if (isSelected) {
      String selectedData =
          calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
      int lastLogGap = CommonUtil.getGapCount(AppConstant.logLastDate, selectedData);
      if (lastLogGap < 0) {
        // For a selected day, a negative gap from logLastDate picks a fixed ARGB color; a gap of
        // zero or more picks white.
        mSchemeTextPaint.setColor(0x993D202C);
      } else {
        if (calendar.getSchemeColor() == 0) {
          mSchemeTextPaint.setColor(Color.WHITE);
        } else {
          mSchemeTextPaint.setColor(Color.WHITE);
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
        mSchemeTextPaint.setColor(Color.WHITE);
        // The current day and current-month days use mSchemeTextPaint. Days from neighbouring
        // months use the base class's mOtherMonthTextPaint, whose color is not changed here.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
            calendar.isCurrentDay() ? mSchemeTextPaint
                : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
      } else {
        // From the forecast date onward, the number takes the day's own scheme color.
        mSchemeTextPaint.setColor(calendar.getSchemeColor());
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
            calendar.isCurrentDay() ? mSchemeTextPaint
                : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
      }
    } else {
      // Days that are neither selected nor schemed use mCurDayTextPaint with the same fixed color
      // whichever month they fall in.
      int month = calendar.getMonth();
      boolean isCur = calendar.isCurrentMonth();
      if (month == currentMonth) {
        mCurDayTextPaint.setColor(0x993D202C);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mCurDayTextPaint);
      } else {
        mCurDayTextPaint.setColor(0x993D202C);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mCurDayTextPaint);
      }
    }
    // Today's icon follows the same scheme rule as the selection: "0", "1" or any other value.
    if (calendar.isCurrentDay()) {
      if ("0".equals(calendar.getScheme())) {
        Bitmap todayPeriod =
            BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_period);
        canvas.drawBitmap(todayPeriod, cx - todayPeriod.getWidth() / 2,
            cy - todayPeriod.getHeight() / 2, mSchemePaint);
      } else if ("1".equals(calendar.getScheme())) {
        Bitmap todayOvulation =
            BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_ovulation);
        canvas.drawBitmap(todayOvulation, cx - todayOvulation.getWidth() / 2,
            cy - todayOvulation.getHeight() / 2, mSchemePaint);
      } else {
        Bitmap todayNormal =
            BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_normal);
        canvas.drawBitmap(todayNormal, cx - todayNormal.getWidth() / 2,
            cy - todayNormal.getHeight() / 2, mSchemePaint);
      }
      mSchemeTextPaint.setColor(Color.WHITE);
      float todayBaselineY = mTextBaseLine + y - dipToPx(getContext(), 1);
      canvas.drawText(String.valueOf(calendar.getDay()), cx, todayBaselineY, mSchemeTextPaint);
    }

    String selectedData =
        calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
    // Each entry's date is compared exactly with selectedData, so stored dates must use the same
    // unpadded form to match. A match dated on or after logLastDate draws icon_sign with its top
    // 1.5 icon heights below the centre: for a 20 px icon, cy + 30. A match before logLastDate
    // deletes every SymptomBean row with that date through LitePal, and AppConstant.symptomBeans
    // itself is not changed.
    if (AppConstant.symptomBeans != null
        && AppConstant.symptomBeans.size() != 0) {
      for (int i = 0; i < AppConstant.symptomBeans.size(); i++) {
        if (AppConstant.symptomBeans.get(i).getDate().equals(selectedData)) {
          if (CommonUtil.getGapCount(AppConstant.logLastDate, selectedData)
              >= 0) {
            Bitmap symptom =
                BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sign);
            canvas.drawBitmap(symptom, cx - symptom.getWidth() / 2,
                cy + (int) (symptom.getHeight() * 1.5), mSchemePaint);
          } else {
            String delDate = AppConstant.symptomBeans.get(i).getDate();
            DataSupport.deleteAll(SymptomBean.class, "date=?", delDate);
          }
        }
      }
    }

    // Intercepted days get a diagonal across the cell, inset mLineInset (18 dp) from each corner.
    if (onCalendarIntercept(calendar)) {
      canvas.drawLine(x + mLineInset, y + mLineInset, x + mItemWidth - mLineInset,
          y + mItemHeight - mLineInset, mDisablePaint);
    }
  }

  /**
   * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 2 dp at density 2.75
   * gives 5.5 + 0.5 = 6.0, which becomes 6 px.
   */
  private static int dipToPx(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }
}
