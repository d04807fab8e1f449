/*
 * Shows a feedback web page inside the app, with a back icon that closes the screen. BaseActivity
 * sets the layout and binds the views before initView runs, so web_view is ready when the page
 * loads.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

/**
 * Feedback page: a WebView on the feedback_url string resource.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.iv_web_back)
    ImageView iv_web_back;
    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // White status bar with dark icons, so the icons stay visible on white.
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.0f).init();
        // Links open inside this WebView, not in a browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getResources().getString(R.string.feedback_url));
    }

    @OnClick({R.id.iv_web_back})
    public void onViewClicked(View view) {
        // Dispatches on the view id, the only way to know which bound view was tapped.
        switch (view.getId()) {
            case R.id.iv_web_back:
                finish();
                break;
        }
    }
}
