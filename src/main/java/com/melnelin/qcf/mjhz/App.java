package com.melnelin.qcf.mjhz;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.litepal.LitePal;

/**
 * Application class: sets up the database and the utility library, and keeps the application
 * context for the static helpers (PreferenceUtil, RxService, CommonUtil).
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        Utils.init(this);
    }

    /**
     * The application context.
     */
    public static Context getContext() {
        return instance;
    }
}
