/*
 * Screen that shows one interstitial ad over the splash layout and then finishes. initView starts
 * loading the ad at once. The activity finishes when the ad is dismissed, when it fails to show,
 * or when the 15 s timer runs out. A failed load finishes nothing by itself, so the timer ends the
 * screen in that case. It opens no other screen and keeps no navigation state.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

public class SplashAdActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";

    @BindView(R.id.splash_container) ViewGroup container;
    @BindView(R.id.ll_splash) ImageView ll_splash;

    /**
     * Holds the loaded ad until it is shown; set back to null when it has been shown or when
     * loading fails.
     */
    private InterstitialAd    mInterstitialAd;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showInsertAd();
    }

    /**
     * After 15 s without a dismissal, the activity finishes anyway. Ticks every 300 ms only log.
     * Cancelled in onDestroy, so a dismissal's finish ends it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(15000, 300) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("countDownTimer", "onTick: " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void showInsertAd() {
        // The timer starts before the load, so the screen ends within 15 s even if no ad callback
        // arrives. SDK initialization is started but its completion is not awaited before the
        // request.
        countDownTimer.start();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.google_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                if (mInterstitialAd != null) {
                    // The callback is attached before show() so that dismissal and show-failure
                    // events reach it.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("TAG", "The ad failed to show.");
                            finish();
                            // The timer is stopped here as well, before onDestroy runs.
                            countDownTimer.cancel();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                    mInterstitialAd.show(SplashAdActivity.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Only logged. The running timer finishes the screen later.
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

}
