/*
 * Wires MainActivity's button: the constructor finds it by id, stores it in the activity's field
 * and forwards its clicks to onViewClicked. unbind undoes both and can succeed only once.
 */
package com.melnelin.qcf.mjhz;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View btnGetStartedView;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set or
        // the required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_get_started, "field 'btn_get_started' and method 'onViewClicked'");
        target.btn_get_started = Utils.castView(view, R.id.btn_get_started, "field 'btn_get_started'", Button.class);
        btnGetStartedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_get_started = null;

        // Removing the listener drops the anonymous class's hold on the activity, so it isn't kept
        // alive through the button.
        btnGetStartedView.setOnClickListener(null);
        btnGetStartedView = null;
    }
}
