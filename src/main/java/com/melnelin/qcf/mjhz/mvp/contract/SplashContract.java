package com.melnelin.qcf.mjhz.mvp.contract;

/**
 * Contract of the splash screen.
 */
public interface SplashContract {

    /**
     * What the splash screen offers its presenter.
     */
    interface View {
        void startMain();

        void startLoginActivity();

        void startMainActivity();
    }
}
