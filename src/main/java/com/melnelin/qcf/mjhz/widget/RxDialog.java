package com.melnelin.qcf.mjhz.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base dialog of the app: no title and a transparent window background, so the content layout
 * draws its own shape. The (Context, float, int) form also sets the window alpha and gravity and
 * stretches the window to the full screen width.
 */
public class RxDialog extends android.app.Dialog {

    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public RxDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public RxDialog(Context context) {
        super(context);
        initView(context);
    }

    public RxDialog(Activity context) {
        super(context);
        setOwnerActivity(context);
        initView(context);
    }

    public RxDialog(Context context, float alpha, int gravity) {
        super(context);
        initView(context);
        setWindowLayout(alpha, gravity);
    }

    private void initView(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLayoutParams = window.getAttributes();
    }

    /**
     * Full screen width, the given window alpha and gravity (e.g. Gravity.BOTTOM for a sheet).
     */
    protected void setWindowLayout(float alpha, int gravity) {
        Window window = getWindow();
        mLayoutParams.alpha = alpha;
        mLayoutParams.gravity = gravity;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(mLayoutParams);
    }
}
