/*
 * Connects PwdProtectActivity to its layout with ButterKnife. The constructor fills five view
 * fields and sends the back, save and off clicks to the same onViewClicked, which tells them apart
 * by view id. unbind nulls the fields first, then detaches the three listeners.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Binds PwdProtectActivity's state text, both entry fields and its three click targets.
 */
public class PwdProtectActivity_ViewBinding implements Unbinder {
  private PwdProtectActivity target;

  private View ivPwdBackView;

  private View btnPwdSaveView;

  private View btnPwdOffView;

  public PwdProtectActivity_ViewBinding(PwdProtectActivity activity) {
    // Uses the decor view as the lookup root, so the layout must be in place before this
    // constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  public PwdProtectActivity_ViewBinding(final PwdProtectActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_pwd_back, "field 'iv_pwd_back' and method 'onViewClicked'");
    target.iv_pwd_back = Utils.castView(view, R.id.iv_pwd_back, "field 'iv_pwd_back'", ImageView.class);
    ivPwdBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_pwd_state = Utils.findRequiredViewAsType(source, R.id.tv_pwd_state, "field 'tv_pwd_state'", TextView.class);
    target.et_pwd_new = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'et_pwd_new'", EditText.class);
    target.et_pwd_again = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'et_pwd_again'", EditText.class);
    // Save has no field in the activity, so btnPwdSaveView is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.btn_pwd_save, "method 'onViewClicked'");
    btnPwdSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The off button is also bound as a field because showState toggles its visibility.
    view = Utils.findRequiredView(source, R.id.btn_pwd_off, "field 'btn_pwd_off' and method 'onViewClicked'");
    target.btn_pwd_off = Utils.castView(view, R.id.btn_pwd_off, "field 'btn_pwd_off'", Button.class);
    btnPwdOffView = view;
    // Drops a click that arrives before the previous one has been handled, as the other two
    // listeners do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PwdProtectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws at the check above.
    this.target = null;

    target.iv_pwd_back = null;
    target.tv_pwd_state = null;
    target.et_pwd_new = null;
    target.et_pwd_again = null;
    target.btn_pwd_off = null;

    // Each listener captures target, so removing them releases the activity from the views.
    ivPwdBackView.setOnClickListener(null);
    ivPwdBackView = null;
    btnPwdSaveView.setOnClickListener(null);
    btnPwdSaveView = null;
    btnPwdOffView.setOnClickListener(null);
    btnPwdOffView = null;
  }
}
