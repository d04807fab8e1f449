/*
 * Hooks PeriodLengthActivity to its layout with ButterKnife. The constructor fills the picker,
 * day-text and back-icon fields and sends the back and continue clicks to onViewClicked. The two
 * clickable views are kept here so that unbind, after nulling the fields, can detach their
 * listeners.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;

/**
 * Binds PeriodLengthActivity's picker, length text and both click handlers. unbind must run
 * exactly once; a second call throws.
 */
public class PeriodLengthActivity_ViewBinding implements Unbinder {
  private PeriodLengthActivity target;

  private View ivPeriodBackView;

  private View btnContinueView;

  public PeriodLengthActivity_ViewBinding(PeriodLengthActivity activity) {
    // The lookup root is the window's decor view, so the activity's layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  public PeriodLengthActivity_ViewBinding(final PeriodLengthActivity target, View source) {
    this.target = target;

    View view;
    // The typed lookup throws unless the layout's picker_period_length view is a
    // BitmapScrollPicker.
    target.mPickerHorizontal = Utils.findRequiredViewAsType(source, R.id.picker_period_length, "field 'mPickerHorizontal'", BitmapScrollPicker.class);
    target.tv_period_length_day = Utils.findRequiredViewAsType(source, R.id.tv_period_length_day, "field 'tv_period_length_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_period_back, "field 'iv_period_back' and method 'onViewClicked'");
    target.iv_period_back = Utils.castView(view, R.id.iv_period_back, "field 'iv_period_back'", ImageView.class);
    ivPeriodBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The continue button is bound for its click alone and gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onViewClicked'");
    btnContinueView = view;
    // Debounced like the back icon, which helps keep one quick double tap from saving and starting
    // HomeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PeriodLengthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws at the check above.
    this.target = null;

    target.mPickerHorizontal = null;
    target.tv_period_length_day = null;
    target.iv_period_back = null;

    // Both listeners capture target, so they are removed to let the views drop the activity.
    ivPeriodBackView.setOnClickListener(null);
    ivPeriodBackView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
