package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melnelin.qcf.mjhz.R;

/**
 * The calendar legend (layout dialog_calendar_illustration) over the whole screen. A tap on
 * rl_calendar closes it; callers may also let a tap outside close it.
 */
public class RxDialogCalendar extends RxDialog {

    public RxDialogCalendar(Context context) {
        super(context, R.style.DialogTheme);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_calendar_illustration, null);
        view.findViewById(R.id.rl_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_anim_style);
    }
}
