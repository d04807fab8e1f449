/*
 * Gives PasswordActivity its entry field and sends confirm taps to onViewClicked; unbind clears
 * the field and removes the listener.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Binds PasswordActivity's entry field and its confirm button.
 */
public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  /**
   * The confirm button has no field in the activity, so this is the only reference unbind can use
   * to remove its listener.
   */
  private View btnPasswordConfirmView;

  public PasswordActivity_ViewBinding(PasswordActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, when the id is missing or the view is not an EditText.
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_password_confirm, "method 'onViewClicked'");
    btnPasswordConfirmView = view;
    // Debounced: a click that arrives before the previous one is processed is dropped, so one fast
    // double tap runs the password check once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws at the check above.
    this.target = null;

    target.et_password = null;

    btnPasswordConfirmView.setOnClickListener(null);
    btnPasswordConfirmView = null;
  }
}
