/*
 * Shows a dialog whose content comes from R.layout.dialog_data_error and has a close image that
 * dismisses it. Each constructor passes its arguments to the matching RxDialog constructor and
 * then calls initView, so the content view is set as soon as the dialog is built.
 */
package com.melnelin.qcf.mjhz.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melnelin.qcf.mjhz.R;

public class RxDialogDataError extends RxDialog {

  /**
   * The layout is inflated with a null parent and attached only through setContentView. The layout
   * must contain iv_data_error_close, because the listener is set on that view straight away.
   */
  private void initView() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_data_error, null);
    ImageView imageView = view.findViewById(R.id.iv_data_error_close);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
    setContentView(view);
  }

  public RxDialogDataError(Context context, int themeResId) {
    super(context, themeResId);
    initView();
  }

  public RxDialogDataError(Context context, boolean cancelable,
      DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    initView();
  }

  public RxDialogDataError(Context context) {
    super(context);
    initView();
  }

  public RxDialogDataError(Activity context) {
    super(context);
    initView();
  }

  public RxDialogDataError(Context context, float alpha, int gravity) {
    super(context, alpha, gravity);
    initView();
  }
}
