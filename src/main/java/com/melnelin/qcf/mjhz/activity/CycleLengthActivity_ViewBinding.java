/*
 * Wires CycleLengthActivity to its layout. The constructor looks up a picker, two text views and a
 * back image under a source view, stores them in the activity's fields, and gives the back image
 * and the continue button debounced click listeners that both call onViewClicked. unbind reverses
 * this once, nulling the fields and then detaching the listeners.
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

public class CycleLengthActivity_ViewBinding implements Unbinder {
  private CycleLengthActivity target;

  private View ivSkillBackView;

  private View btnContinueView;

  /**
   * Searches from the window's decor view, so this works only after the activity has set its
   * content view; before that the first required lookup throws.
   */
  public CycleLengthActivity_ViewBinding(CycleLengthActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public CycleLengthActivity_ViewBinding(final CycleLengthActivity target, View source) {
    this.target = target;

    View view;
    target.mPickerHorizontal = Utils.findRequiredViewAsType(source, R.id.picker_03_horizontal, "field 'mPickerHorizontal'", BitmapScrollPicker.class);
    target.tv_cycle_length_day = Utils.findRequiredViewAsType(source, R.id.tv_cycle_length_day, "field 'tv_cycle_length_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_skill_back, "field 'iv_skill_back' and method 'onViewClicked'");
    target.iv_skill_back = Utils.castView(view, R.id.iv_skill_back, "field 'iv_skill_back'", ImageView.class);
    ivSkillBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_period_date = Utils.findRequiredViewAsType(source, R.id.tv_period_date, "field 'tv_period_date'", TextView.class);
    // This button is bound for clicks only, so it is kept in btnContinueView for unbind and never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onViewClicked'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CycleLengthActivity target = this.target;
    // A second unbind fails here instead of passing silently, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickerHorizontal = null;
    target.tv_cycle_length_day = null;
    target.iv_skill_back = null;
    target.tv_period_date = null;

    // Removing each listener drops the anonymous callback that captured the final target, so these
    // views no longer reach the activity.
    ivSkillBackView.setOnClickListener(null);
    ivSkillBackView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
