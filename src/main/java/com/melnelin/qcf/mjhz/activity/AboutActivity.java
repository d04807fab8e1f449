/*
 * Builds the About screen: it shows the version name, checks for an update when opened and shows a
 * dialog if one exists. It also routes taps on back, share, rate, update check, terms and privacy.
 * The terms and privacy rows share the buttonClick flag with onResume, so only one page opens per
 * visit. The update row repeats the check and either toasts that the app is current or makes the
 * same score call the dialog uses.
 */
package com.melnelin.qcf.mjhz.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.en.bafenyilib.BFYMethod;
import com.bafenyi.en.bafenyilib.config.BFYConfig;
import com.bafenyi.en.bafenyilib.util.Enum;
import com.blankj.utilcode.util.ToastUtils;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;

import java.text.SimpleDateFormat;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_about_version)
    TextView tv_about_version;
    @BindView(R.id.tv_about_score_en)
    TextView tv_about_score_en;
    @BindView(R.id.tv_about_invited_en)
    TextView tv_about_invited_en;
    @BindView(R.id.tv_update_en)
    TextView tv_update_en;
    @BindView(R.id.tv_about_title_en)
    TextView tv_about_title_en;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        tv_about_version.setText("Version " + CommonUtil.getVersionName(this));

        // Runs on each creation; any result other than None opens the dialog, and only ForceUpdate
        // makes it forced, so other non-None types get a dismissible one.
        BFYMethod.getUpdateType(false,false,showUpdateType -> {
            if (showUpdateType != Enum.ShowUpdateType.ShowUpdateTypeNone) {
                showUpdateDialog(showUpdateType == Enum.ShowUpdateType.ShowUpdateTypeForceUpdate);
            }
        });


    }


    /**
     * The Back key never closes this dialog, and a touch outside it does only when the update is
     * not forced. Both buttons dismiss it before running their action.
     */
    private void showUpdateDialog(boolean forceUpdate) {
        // The layer is configured fluently and shown at the end; the AnimHelper fades serve as
        // both entry and exit animations, with 1000 ms set as the default content animation
        // duration.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_update)
                .cancelableOnTouchOutside(!forceUpdate)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(getResources().getColor(R.color.black_33))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View targetView) {
                        return AnimHelper.createAlphaInAnim(targetView);
                    }

                    @Override
                    public Animator outAnim(View targetView) {
                        return AnimHelper.createAlphaOutAnim(targetView);
                    }
                })
                .bindData((anyLayer -> {
                    // 关闭
                    Button btn_update_cancel_zh = anyLayer.getView(R.id.btn_update_cancel_zh);
                    // Hiding cancel when forced leaves the update button as the only control,
                    // since outside touches are off in that case and Back never dismisses.
                    btn_update_cancel_zh.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
                }))
                .onClickToDismiss(R.id.btn_update_cancel_zh)
                .onClickToDismiss(R.id.btn_update_zh, (anyLayer, v) -> {
                    //去商店评价
                    BFYMethod.score(this);
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag when the screen returns to the front lets terms or privacy open again;
        // without it, after one page had opened, both rows would stay inert.
        buttonClick = false;
    }

    private void initTitle() {
        mImmersionBar.statusBarDarkFont(true, 0.0f).init();
    }


    /**
     * Set when terms or privacy starts opening a page, and cleared only by onResume, so it blocks
     * further opens in between.
     */
    private boolean buttonClick = false;

    @OnClick({R.id.iv_about_back, R.id.rl_setting_invited,
            R.id.rl_about_update, R.id.rl_setting_score, R.id.rl_test_google, R.id.tv_terms_of_use, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_about_back:
                finish();
                break;
            case R.id.tv_terms_of_use:
                // A second tap that arrives before the opened page covers this screen stops here,
                // so only one page is launched.
                if (buttonClick) {
                    return;
                }
                buttonClick = true;
                BFYMethod.openUrl(this, Enum.UrlType.UrlTypeUserAgreement, R.mipmap.icon_back, R.color.black);
                break;
            case R.id.tv_privacy:
                if (buttonClick) {
                    return;
                }
                buttonClick = true;
                BFYMethod.openUrl(this, Enum.UrlType.UrlTypePrivacy, R.mipmap.icon_back, R.color.black);
                break;
            case R.id.rl_setting_invited:
                BFYMethod.share(this, BFYConfig.getMarketUrl());
                break;
            case R.id.rl_setting_score:
                // 去商店评论
                BFYMethod.score(this);
                break;
            // Passes true as the second flag, unlike the check in initView; the result alone
            // decides between the toast and the score call.
            case R.id.rl_about_update: {
                BFYMethod.getUpdateType(false,true,showUpdateType -> {
                    if (showUpdateType == Enum.ShowUpdateType.ShowUpdateTypeNone) {
                        //无最新版本 去提示
                        ToastUtils.showShort(getResources().getString(R.string.lastest_version));
                    } else {
                        // 有最新版本更新  去商店更新
                        BFYMethod.score(this);
                    }
                });
            }
            break;
            default:
                break;
        }
    }
}
