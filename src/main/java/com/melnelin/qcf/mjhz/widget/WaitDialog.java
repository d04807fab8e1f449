/*
 * Builds a small modal "please wait" box entirely in code. A vertical LinearLayout on a rounded,
 * mostly opaque black shape holds an indeterminate spinner above a centred white message. All dp
 * sizes are converted with the display density taken once in the constructor. The window
 * background is made transparent so only the rounded shape shows. A tap outside is ignored, but
 * Back still cancels because the dialog stays cancelable.
 */
package com.melnelin.qcf.mjhz.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal "please wait" box: a spinning progress indicator above a message, built in code.
 * A tap outside does not close it (Back does); the owner dismisses it when the work is done.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context, String message) {
        super(context);
        // This call must come before setContentView, because a window feature cannot be requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // For example, density 2.0 gives 40 px of padding on each side.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // 0xCC in the alpha byte makes the black about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new LinearLayout.LayoutParams(
                (int) (40 * density), (int) (40 * density)));

        TextView messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        // The size is in sp, so it follows the user's font scale.
        messageView.setTextSize(14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (12 * density);
        root.addView(messageView, textParams);

        setContentView(root);
        // Without this, the dialog theme's own background frame would show around the rounded
        // shape.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }
}
