/*
 * Binds SplashAdActivity's ll_splash image and splash_container group by view id, searching under
 * the window's decor view when only the activity is given. A missing view or a wrong type makes
 * the lookup throw. unbind clears both fields and its target reference, and a second call throws
 * IllegalStateException.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class SplashAdActivity_ViewBinding implements Unbinder {
    private SplashAdActivity target;

    public SplashAdActivity_ViewBinding(SplashAdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashAdActivity_ViewBinding(SplashAdActivity target, View view) {
        this.target = target;

        target.ll_splash = Utils.findRequiredViewAsType(view, R.id.ll_splash, "field 'll_splash'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(view, R.id.splash_container, "field 'container'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        SplashAdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_splash = null;
        target.container = null;

    }
}
