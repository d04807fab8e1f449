/*
 * Launch screen that decides what a new session shows and which screen it opens next. initView
 * sets the shared AppConstant.isAdShow flag from stored preferences. After a 500 ms delay it
 * either opens a Pro purchase dialog or calls startToMain. startToMain shows an interstitial ad
 * when allowed and otherwise calls startToMainTwo. startToMainTwo chooses MainActivity,
 * PasswordActivity or HomeActivity from stored setup data and a saved password. Every
 * startActivity call in the class sits in startToMainTwo, and its hasSkip flag lets it navigate at
 * most once, however many callbacks or timers reach it.
 */
package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bafenyi.en.bafenyienpaylib.PayListener;
import com.bafenyi.en.bafenyienpaylib.PayUtil;
import com.bafenyi.en.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melnelin.qcf.mjhz.MainActivity;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.ProAdapter;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.ProBean;
import com.melnelin.qcf.mjhz.mvp.contract.SplashContract;
import com.melnelin.qcf.mjhz.mvp.presenter.SplashPresenter;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.DialogHelper;
import com.melnelin.qcf.mjhz.widget.LoopViewPager;
import com.melnelin.qcf.mjhz.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {
    private static final String    TAG = "SplashActivity";
    public static boolean mDisrupt;
    @BindView(R.id.splash_container) ViewGroup container;
    @BindView(R.id.ll_splash) ImageView ll_splash;

    /**
     * Three entries. onRequestPermissionsResult treats a three-result callback as the answer to
     * this array, and the delayed routing in initView only runs while the array is non-empty.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_CALENDAR
    };

    /**
     * Holds the loaded interstitial between load and show; set back to null once it has been shown
     * or has failed to load.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set by startToMainTwo after it starts the next screen, so later calls from the timer, the
     * dismissal callback or the fail-to-show callback return early.
     */
    private boolean        hasSkip;

    /**
     * True from a tap on the buy button until showGoPro handles a successful purchase; while it is
     * true, a three-permission result does not reopen the Pro dialog.
     */
    private boolean isBuy = false;
    /**
     * Records the last Pro dialog button tapped: 1 for restore, 2 for buy.
     */
    private int clickButton = 0;

    private WaitDialog mWaitDialog;

    /**
     * Returned by getPrice; the dialog's displayed price comes from PayUtil's SKU list or a fixed
     * text instead.
     */
    private String price = "18";
    /**
     * Shown in the Pro dialog with a ¥ prefix and strike-through.
     */
    private String originalPrice = "66.00";

    @Override
    protected int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    protected SplashPresenter createPresenter() {
        mPresenter = new SplashPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar();
        // Ads default to on. A stored Pro purchase turns them off. Otherwise they stay off until
        // 24 hours have passed since splash_time, which startToMainTwo writes when it opens
        // MainActivity.
        AppConstant.isReview = false;
        AppConstant.isAdShow = true;
        if (PreferenceUtil.getBoolean("isPro", false)) {
            AppConstant.isAdShow = false;
        } else {
            long now = System.currentTimeMillis();
            // A saveTime of 0 means no timestamp is stored yet, so isAdShow keeps its default of
            // true.
            long saveTime = PreferenceUtil.getLong("splash_time", 0);
            if (saveTime != 0) {
                // Integer division truncates, so whole hours count. A gap of 86,399,999 ms gives
                // 23 and keeps ads off; 86,400,000 ms gives 24 and turns them on.
                long hours = (now - saveTime) /1000/60/60;
                if (hours >=  24) {
                    AppConstant.isAdShow = true;
                } else {
                    AppConstant.isAdShow = false;
                }
            }
        }

        // Stores "en" only when no language is saved, so an existing choice is kept.
        if (PreferenceUtil.getString("language", "").equals("")) {
            PreferenceUtil.put("language", "en");
        }

        mWaitDialog = DialogHelper.getWaitDialog(this, "loading...");

        // Routing runs 500 ms after initView. Pro users go straight to startToMain; non-Pro users
        // with incomplete setup see the Pro dialog first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(permissions.length == 0){
                    return;
                }

                if (PreferenceUtil.getBoolean("isPro", false)) {
                    startToMain();
                } else {
                    if (isFirst()) {
                        showProDialogFirst();
                    } else {
                        startToMain();
                    }
                }
            }
        },500);

    }

    private void startToMain() {
        // The interstitial needs three things: BFYMethod.isShowAd() returns true, setup is
        // complete (isFirst is false) and isAdShow is set. Any other combination goes straight to
        // startToMainTwo, so a user with incomplete setup never gets the ad here.
        if(BFYMethod.isShowAd() && !isFirst() && AppConstant.isAdShow){
            showInsertAd();
        }else{
            startToMainTwo();
        }
    }

    /**
     * A 15 s fallback; ticks every 300 ms only log. A failed load never navigates, so this timer
     * is the only way forward then. It is not cancelled on dismissal, and hasSkip blocks the
     * second launch. Leaving the screen cancels it in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(15000, 300) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("countDownTimer", "onTick: " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            startToMainTwo();
        }
    };

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void showInsertAd() {
        // The fallback timer starts before the load, so it runs even when no ad callback arrives.
        // SDK initialization is started but its completion is not awaited before the interstitial
        // is requested with the ad unit id from resources.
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
                    // The full-screen callback is attached before show() so that dismissal and
                    // show-failure events reach it.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                            // If the fallback timer has already navigated, hasSkip is set and
                            // nothing is posted; otherwise startToMainTwo runs 200 ms after the ad
                            // closes.
                            if (!hasSkip) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startToMainTwo();
                                    }
                                }, 200);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("TAG", "The ad failed to show.");
                            // Navigation is posted 1.5 s later, and the fallback is stopped so the
                            // posted call is the only one left to reach startToMainTwo.
                            new Handler().postDelayed(() -> startToMainTwo(), 1500);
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
                    mInterstitialAd.show(SplashActivity.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e(TAG, "onAdFailedToLoad: " + loadAdError.toString() );
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }


    /**
     * 根据状态跳转到引导页、密码页或首页
     */
    private void startToMainTwo() {
        // Once a screen has been started, repeat calls return here without doing anything.
        if(hasSkip) {
            return;
        }

        if(isFirst()) {
            // In each branch, if the target activity is already on top, the method returns before
            // setting hasSkip or finishing, so this activity stays open and a later call can try
            // again.
            if (ActivityUtils.getTopActivity() instanceof MainActivity) {
                return;
            }
            startActivity(new Intent(this, MainActivity.class));
            // This timestamp is what initView compares against for the 24-hour ad rule.
            PreferenceUtil.put("splash_time", System.currentTimeMillis());

        }else {
            // A non-empty stored password routes to PasswordActivity with extra "type" set to 2;
            // an empty or missing one routes to HomeActivity.
            if(!"".equals(PreferenceUtil.getString("password", ""))) {
                if (ActivityUtils.getTopActivity() instanceof PasswordActivity) {
                    return;
                }
                Intent intent = new Intent(this, PasswordActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }else {
                if (ActivityUtils.getTopActivity() instanceof HomeActivity) {
                    return;
                }
                startActivity(new Intent(this, HomeActivity.class));
            }
        }

        // Set before finish() so that any timer tick or posted callback still queued returns at
        // the top.
        hasSkip = true;
        finish();
    }


    /**
     * Reads the colon-separated list of enabled notification-listener components from secure
     * settings. Returns true as soon as one entry parses to a component in this app's package. An
     * empty or null setting, or entries that fail to parse, give false.
     */
    private boolean isEnabled() {
        String          pkgName     = this.getPackageName();
        final String    flat        = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1907","permission: "+permissions.length);
        // The platform delivers empty arrays when a permission request is interrupted; nothing
        // happens then.
        if(permissions.length == 0){
            return;
        }

        // Three results match the three-entry permissions array. grantResults[0] is the
        // READ_CALENDAR result.
        if (permissions.length == 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the READ_CALENDAR result sets "switch"; the other two results do not affect
                // it.
                PreferenceUtil.put("switch", true);
            }

            // isBuy is set only by the dialog's buy button, so a result that arrives during a
            // purchase does not open a second Pro dialog.
            if (!isBuy) {
                showProDialogFirst();
            }

        } else if (permissions.length == 1 && !permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
            // A single result for any permission other than READ_PHONE_STATE continues to
            // startToMain; a READ_PHONE_STATE result, or any other count, stops here.
            startToMain();
        }

    }

    private void buy() {
        // Only the success callback is handled. It replaces the Pro dialog with the confirmation
        // dialog and stores the purchase.
        PayUtil.pay(this, "pregnantguider", new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
            }
        });
    }

    private void initToolbar() {
        return;
    }

    @Override
    public void startMain() {

    }

    @Override
    public void startLoginActivity() {

    }

    @Override
    public void startMainActivity() {

    }

    private String getPrice() {
        return price;
    }

    private String getGoodsName() {
        return "PRO高级版";
    }

    private String getGoodsCode() {
        return "fertile_vip";
    }

    private boolean isFirst() {
        // True when any setup value is missing: an empty lastDate, or a cycleLength or
        // periodLength of 0. For example, lastDate set, cycleLength 28 and periodLength 0 gives
        // true.
        String lastDate = PreferenceUtil.getString("lastDate", "");
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        int periodLength = PreferenceUtil.getInt("periodLength", 0);
        return lastDate.equals("") || cycleLength == 0 || periodLength == 0;
    }


    /**
     * Kept so that showGoPro can dismiss this dialog if it is still showing.
     */
    private AnyLayer anyLayer;
    private void showProDialogFirst() {

        // Captured by the binder below and filled there with five feature pages for the pager.
        List<ProBean> proBeans  = new ArrayList<>();

        anyLayer = AnyLayer.with(this);

        anyLayer.contentView(R.layout.activity_pro_vip)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        LoopViewPager vpPro = layer.getView(R.id.vp_pro);
                        LinearLayout llPointGroup = layer.getView(R.id.ll_point_group);
                        Button btnProTry = layer.getView(R.id.btn_pro_try);
                        RelativeLayout btnProBuy = layer.getView(R.id.btn_pro_buy);

                        TextView tvPrice = layer.getView(R.id.tv_price);
                        TextView ori_price = layer.getView(R.id.tv_original_price);
                        ori_price.setText("¥" + originalPrice);
                        ori_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        // Shows the first SKU's price from PayUtil when its list is non-empty,
                        // otherwise a fixed "US$5.99" after the limited-time label.
                        if (PayUtil.getSkuDetailsList().size() > 0) {
                            tvPrice.setText(getString(R.string.limited_time) + PayUtil.getSkuDetailsList().get(0).getPrice());
                        } else {
                            tvPrice.setText(getString(R.string.limited_time) + "US$5.99");
                        }

                        {
                            ProBean bean = new ProBean();
                            bean.setSrc(R.mipmap.icon_pro_one);
                            bean.setTitle(getResources().getString(R.string.pro_one));
                            bean.setContent(getResources().getString(R.string.pro_one_tip));
                            proBeans.add(bean);
                        }
                        {
                            ProBean bean = new ProBean();
                            bean.setSrc(R.mipmap.icon_pro_two);
                            bean.setTitle(getResources().getString(R.string.pro_two));
                            bean.setContent(getResources().getString(R.string.pro_two_tip));
                            proBeans.add(bean);
                        }
                        {
                            ProBean bean = new ProBean();
                            bean.setSrc(R.mipmap.icon_pro_three);
                            bean.setTitle(getResources().getString(R.string.pro_three));
                            bean.setContent(getResources().getString(R.string.pro_three_tip));
                            proBeans.add(bean);
                        }
                        {
                            ProBean bean = new ProBean();
                            bean.setSrc(R.mipmap.icon_pro_four);
                            bean.setTitle(getResources().getString(R.string.pro_four));
                            bean.setContent(getResources().getString(R.string.pro_four_tip));
                            proBeans.add(bean);
                        }
                        {
                            ProBean bean = new ProBean();
                            bean.setSrc(R.mipmap.icon_pro_five);
                            bean.setTitle(getResources().getString(R.string.pro_five));
                            bean.setContent(getResources().getString(R.string.pro_five_tip));
                            proBeans.add(bean);
                        }

                        vpPro.setAdapter(new ProAdapter(proBeans,SplashActivity.this));
                        vpPro.setLooperPic(true);

                        // One indicator dot per page, each 15×15 px with a 10 px bottom margin.
                        // The first dot starts enabled with no left margin; the others start
                        // disabled, 30 px apart.
                        for (int i = 0; i < proBeans.size(); i++) {
                            ImageView iv = new ImageView(SplashActivity.this);
                            iv.setBackgroundResource(R.drawable.point_selector);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                            if(i == 0) {
                                iv.setEnabled(true);
                            } else {
                                iv.setEnabled(false);
                                params.leftMargin = 30;
                            }
                            params.bottomMargin = 10;
                            iv.setLayoutParams(params);
                            llPointGroup.addView(iv);
                        }
                        // 页面监听
                        vpPro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                            @Override
                            public void onPageSelected(int position) {
                                // prePosition starts at 0, matching the first enabled dot. Each
                                // selection disables the previous dot and enables the new one,
                                // using the page position directly as a child index of
                                // llPointGroup.
                                llPointGroup.getChildAt(prePosition).setEnabled(false);// 将上一个页面位置的圆点设置false
                                llPointGroup.getChildAt(position).setEnabled(true); // 将当前页面位置的圆点设置true
                                prePosition = position;
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) { }
                        });
                    }
                }).onClick(R.id.btn_pro_buy, (layer, v) -> {
            // Marks a purchase as in progress and starts PayUtil. The dialog stays open until
            // showGoPro dismisses it after a successful purchase.
            isBuy = true;
            clickButton = 2;
            buy();
        }).onClick(R.id.btn_pro_try,(layer, v) -> {
            // Try and back both close the dialog and turn ads off for this launch, so the
            // following startToMain goes straight to startToMainTwo.
            layer.dismiss();
            AppConstant.isAdShow = false;
            startToMain();
        }).onClick(R.id.iv_pro_back,(layer, v) -> {
            layer.dismiss();
            AppConstant.isAdShow = false;
            startToMain();
        }).onClick(R.id.tv_pro_restore,(layer, v) -> {
            // Restore only records the tap here.
            clickButton = 1;
        }).show();

        PreferenceUtil.put("showFirstPro", true);
    }

    /**
     * Index of the currently enabled dot, shared with the page listener in showProDialogFirst.
     */
    private int prePosition = 0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showGoPro() {

        // Closes the Pro dialog if it is still showing, then opens the confirmation dialog. The
        // Pro flag is stored so that later launches skip both ads and the Pro dialog, and isBuy is
        // cleared. Closing the confirmation continues through startToMain.
        if (anyLayer != null
                && anyLayer.isShow()) {
            anyLayer.dismiss();
        }

        AnyLayer.with(this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.ivDismiss,(layer, v) -> {
                    layer.dismiss();
                    startToMain();
                })
                .show();

        PreferenceUtil.put("isPro", true);
        isBuy = false;
    }

}
