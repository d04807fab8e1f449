/*
 * Sets one text to the version name when the screen starts and closes when the back icon is
 * tapped; it keeps no other state.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;

/**
 * Version screen of the side menu: shows the app's version name.
 */
public class NoticeActivity extends BaseActivity {

    @BindView(R.id.iv_notice_back)
    ImageView iv_notice_back;
    @BindView(R.id.tv_notice_version)
    TextView tv_notice_version;

    @Override
    protected int getLayout() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.0f).init();
        // The notice_version string resource needs a placeholder for the version name, or the name
        // is not shown.
        tv_notice_version.setText(getResources().getString(R.string.notice_version, CommonUtil.getVersionName(this)));
    }

    @OnClick({R.id.iv_notice_back})
    public void onViewClicked(View view) {
        // Only the back icon is routed here, so the switch has one case.
        switch (view.getId()) {
            case R.id.iv_notice_back:
                finish();
                break;
        }
    }
}
