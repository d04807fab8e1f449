/*
 * Runs the settings screen. onResume fills the last-period date, cycle length and period length
 * from PreferenceUtil. onViewClicked routes taps on the back icon and settings rows to finishing,
 * other activities, the store page or a share chooser. initView loads a Facebook banner into
 * bannerAdContainer and starts a background getServiceDate request whose reply is only logged. The
 * activity is its own Facebook AdListener: when that banner reports an error, onError initializes
 * Google Mobile Ads and loads the layout's Google AdView instead, and onDestroy releases whichever
 * banners exist.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.ResponseDate;
import com.melnelin.qcf.mjhz.http.APIFunction;
import com.melnelin.qcf.mjhz.http.RxService;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements the Facebook AdListener so loadAdView can register this activity, and the callbacks
 * below compare the reporting Ad against bannerAdView.
 */
public class SettingActivity extends BaseActivity implements AdListener {

    @BindView(R.id.iv_setting_back)
    ImageView iv_setting_back;
    @BindView(R.id.rl_status)
    RelativeLayout rl_status;
    @BindView(R.id.tv_setting_period)
    TextView tv_setting_period;
    @BindView(R.id.tv_setting_cycle)
    TextView tv_setting_cycle;
    @BindView(R.id.tv_setting_last_period)
    TextView tv_setting_last_period;
    @BindView(R.id.tv_setting_bottom)
    TextView tv_setting_bottom;
    @BindView(R.id.rl_setting_feedback)
    RelativeLayout rl_setting_feedback;
    @BindView(R.id.rl_setting_score)
    RelativeLayout rl_setting_score;
    @BindView(R.id.rl_setting_invited)
    RelativeLayout rl_setting_invited;
    @BindView(R.id.rl_setting_more)
    RelativeLayout rl_setting_more;
    @BindView(R.id.ll_facebook)
    LinearLayout ll_facebook;
    @BindView(R.id.native_banner_ad_container)
    RelativeLayout mNativeBannerAdContainer;
    private RelativeLayout mAdChoicesContainer;
    private RelativeLayout mAdView;
    @BindView(R.id.bannerAdContainer)
    RelativeLayout bannerAdContainer;
    private com.facebook.ads.AdView bannerAdView;
    private boolean isAdViewAdded;
    /**
     * Google banner, assigned only in onError after the Facebook banner fails, so it stays null
     * otherwise, which onDestroy checks before destroying it.
     */
    private AdView adView;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadAdView();
        // For example, if CommonUtil.getVersionName returns "1.2", the footer reads "Period V1.2".
        tv_setting_bottom.setText("Period V" + CommonUtil.getVersionName(this));
        // The request runs on the io scheduler. The Disposable is not kept, and errors and
        // completion are ignored, so nothing on this screen depends on the reply.
        RxService.createApi(APIFunction.class).getServiceDate()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseDate>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDate responseDate) {
                        Log.e("1903","date: " + responseDate.getMsg());
                        responseDate.getCode();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载Ad
     */
    private void loadAdView() {
        //先移除bannerAdView
        if (bannerAdView != null) {
            // Destroying the previous banner before the field is replaced keeps a repeated call
            // from leaving the older ad instance unreleased.
            bannerAdView.destroy();
            bannerAdView = null;
        }
        //重新加载adView
        bannerAdView = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(bannerAdView);
        // The listener is set before loadAd so this banner's result reaches onAdLoaded or onError
        // below.
        bannerAdView.setAdListener(this);
        bannerAdView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The banners are released before super.onDestroy while the activity is still valid.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        // adView is only assigned when the Facebook banner failed, hence the null check.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults: a missing date leaves the last-period text untouched, and missing lengths show
        // as "0".
        String lastDate = PreferenceUtil.getString("lastDate", null);
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        int periodLength = PreferenceUtil.getInt("periodLength", 0);

        if (lastDate != null) {
            tv_setting_last_period.setText(CommonUtil.transTodayToEnglish(lastDate));
        }
        // Concatenating with "" turns the int into text, for example 28 becomes "28". The values
        // are read again on every resume, so values saved elsewhere show when the user comes back.
        tv_setting_cycle.setText(cycleLength + "");
        tv_setting_period.setText(periodLength + "");
    }

    /**
     * The binding class wires exactly these ids to this method. An id handled in the switch but
     * missing from this list never reaches it.
     */
    @OnClick({R.id.iv_setting_back, R.id.rl_status, R.id.rl_setting_score, R.id.rl_setting_feedback, R.id.rl_setting_invited, R.id.rl_setting_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_back:
                finish();
                break;
            case R.id.rl_status:
                startActivity(new Intent(this, MyStatusActivity.class));
                break;
            case R.id.rl_setting_score:
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Starts the store page in its own task instead of on this activity's back
                    // stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(SettingActivity.this, "Android Application market not installed", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.rl_setting_feedback:
                startActivity(new Intent(this, WebViewActivity.class));
                break;
            case R.id.rl_setting_invited:
                // A plain-text send intent wrapped in a chooser, so the user picks the sharing app
                // each time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "// ToDo: contain text");
                startActivity(Intent.createChooser(intent, "Share"));
                break;
            case R.id.rl_setting_more:

                break;
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("1903", "onError");
        // Only the banner created in loadAdView triggers the fallback; errors from any other Ad
        // are just logged above.
        if (ad == bannerAdView) {
            Log.e("1903", "errorInfo: " + adError.getErrorMessage());
            // The completion listener is empty, so the loadAd call below does not wait for
            // initialization to finish.
            MobileAds.initialize(SettingActivity.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            // The Google AdView is looked up from the layout only here, so it is loaded only as a
            // fallback. Each further Facebook error repeats this lookup and request.
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e("1903","onAdClosed");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e("1903","onAdOpened");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("1903","onAdLoaded");
                }
            });
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Uses the same identity check as onError, so only the current Facebook banner is logged.
        if (ad == bannerAdView) {
            Log.d("1903", "onAdLoaded");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("1903", "onLoggingImpression");
    }
}
