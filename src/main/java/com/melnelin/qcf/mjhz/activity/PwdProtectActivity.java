/*
 * Reads and writes the "password" preference. Save checks the format first, then that both entries
 * match, and only then stores the value. Off writes the empty value. Each change is followed by
 * showState, so the state text and the off button always reflect what is stored.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

/**
 * Sets or clears the app password ("password"). A new password is entered twice and must be 4
 * digits; an empty saved value means no password, so SplashActivity goes straight on.
 */
public class PwdProtectActivity extends BaseActivity {

    @BindView(R.id.iv_pwd_back)
    ImageView iv_pwd_back;
    @BindView(R.id.tv_pwd_state)
    TextView tv_pwd_state;
    @BindView(R.id.et_pwd_new)
    EditText et_pwd_new;
    @BindView(R.id.et_pwd_again)
    EditText et_pwd_again;
    @BindView(R.id.btn_pwd_off)
    Button btn_pwd_off;

    @Override
    protected int getLayout() {
        return R.layout.activity_pwd_protect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.0f).init();
        showState();
    }

    /**
     * Shows whether a password is saved; the turn-off button only appears when one is.
     */
    private void showState() {
        // The default "" means a password that was never set reads as off, the same as one that
        // was cleared.
        if ("".equals(PreferenceUtil.getString("password", ""))) {
            tv_pwd_state.setText(R.string.pwd_protect_state_off);
            btn_pwd_off.setVisibility(View.GONE);
        } else {
            tv_pwd_state.setText(R.string.pwd_protect_state_on);
            btn_pwd_off.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_pwd_back, R.id.btn_pwd_save, R.id.btn_pwd_off})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_back:
                finish();
                break;
            case R.id.btn_pwd_save:
                String first = et_pwd_new.getText().toString();
                String second = et_pwd_again.getText().toString();
                // matches needs the whole string to be exactly four digits 0-9: "1234" passes,
                // "123" and "12a4" fail. Only the first entry is format-checked, because the
                // second has to equal it.
                if (!first.matches("\\d{4}")) {
                    ToastUtils.showShort(R.string.pwd_protect_need_four);
                } else if (!first.equals(second)) {
                    ToastUtils.showShort(R.string.pwd_protect_not_match);
                } else {
                    // PasswordActivity compares its entry to this exact string.
                    PreferenceUtil.put("password", first);
                    ToastUtils.showShort(R.string.pwd_protect_saved);
                    // Emptying both fields means a second Save with no new input fails the
                    // four-digit check.
                    et_pwd_new.setText("");
                    et_pwd_again.setText("");
                    showState();
                }
                break;
            case R.id.btn_pwd_off:
                // Writes "" rather than removing the key; showState reads "" as off and hides this
                // button again.
                PreferenceUtil.put("password", "");
                ToastUtils.showShort(R.string.pwd_protect_cleared);
                showState();
                break;
        }
    }
}
