package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

/**
 * Asks for the 4-digit password saved by PwdProtectActivity. SplashActivity opens it with type 2
 * when a password is set; the right entry then opens HomeActivity.
 */
public class PasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText et_password;

    /**
     * Where the screen was opened from; 2 = app launch (SplashActivity), which leads on to Home.
     */
    private int type;

    @Override
    protected int getLayout() {
        return R.layout.activity_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.0f).init();
        type = getIntent().getIntExtra("type", 0);
    }

    @OnClick({R.id.btn_password_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_password_confirm:
                String password = PreferenceUtil.getString("password", "");
                if (et_password.getText().toString().equals(password)) {
                    if (type == 2) {
                        startActivity(new Intent(this, HomeActivity.class));
                    }
                    finish();
                } else {
                    // A wrong entry keeps the screen; the field is emptied for the next try.
                    ToastUtils.showShort(R.string.password_wrong);
                    et_password.setText("");
                }
                break;
        }
    }
}
