/*
 * Binds LastPeriodActivity's continue button and wheel picker from a source view and gives the
 * button a debounced listener that calls onViewClicked. unbind then clears both fields and the
 * listener, and may run only once.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

public class LastPeriodActivity_ViewBinding implements Unbinder {
  private LastPeriodActivity target;

  private View btnContinueView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public LastPeriodActivity_ViewBinding(LastPeriodActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public LastPeriodActivity_ViewBinding(final LastPeriodActivity target, View source) {
    this.target = target;

    View view;
    // The button is looked up once and kept both in the activity's field and in btnContinueView,
    // which unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'onViewClicked'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wheelpicker = Utils.findRequiredViewAsType(source, R.id.wheelpicker, "field 'wheelpicker'", WheelPicker.class);
  }

  @Override
  public void unbind() {
    LastPeriodActivity target = this.target;
    // A repeat call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_continue = null;
    target.wheelpicker = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
