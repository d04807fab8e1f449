package com.melnelin.qcf.mjhz.mvp.presenter;

import com.melnelin.qcf.mjhz.mvp.contract.SplashContract;

/**
 * Presenter of the splash screen; it only holds its view.
 */
public class SplashPresenter {
    private SplashContract.View mView;

    public SplashPresenter(SplashContract.View view) {
        mView = view;
    }
}
