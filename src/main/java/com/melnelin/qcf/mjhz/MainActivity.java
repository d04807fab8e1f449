/*
 * Shows the first screen: on setup it tints the status bar and turns off the swipe-back gesture.
 * It then compares the stored "version" preference with the installed version code and rewrites it
 * when they differ. Its one button opens LastPeriodActivity and closes this screen.
 */
package com.melnelin.qcf.mjhz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.activity.LastPeriodActivity;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

public class MainActivity extends BaseActivity {

    @BindView(R.id.btn_get_started)
    Button btn_get_started;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        // With the gesture off, a swipe can't dismiss this first screen, so the button is the way
        // forward.
        getSwipeBackLayout().setEnableGesture(false);

        // Show tips on first launch or after a version change
        if (PreferenceUtil.getInt("version", 0) == 0) {
            // A stored 0 is the lookup default, so this branch is taken when no version has ever
            // been saved.
            showTips();
            PreferenceUtil.put("version", CommonUtil.getVersionCode(this));
        } else if (PreferenceUtil.getInt("version", 0) != CommonUtil.getVersionCode(this)) {
            // Reached when the stored code differs from the installed one, e.g. 3 stored and 4
            // installed; saving 4 keeps this from running again until the next change.
            showTips();
            PreferenceUtil.put("version", CommonUtil.getVersionCode(this));
        }
    }

    private void initTitle() {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.0f).init();
    }

    private void showTips() {
    }

    @OnClick(R.id.btn_get_started)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_started:
                startActivity(new Intent(this, LastPeriodActivity.class));
                // Finishing here takes this screen off the back stack, so Back from
                // LastPeriodActivity doesn't land on it again.
                finish();
                break;
        }
    }
}
