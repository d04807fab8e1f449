package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * First setup step: the user picks the day her last period started. It saves the day as
 * "lastDate" and continues to CycleLengthActivity.
 */
public class LastPeriodActivity extends BaseActivity {

    /**
     * Oldest selectable day, counted back from today. It matches the longest cycle
     * CycleLengthActivity offers (50 days).
     */
    private static final int MAX_DAYS_BACK = 50;

    @BindView(R.id.btn_continue)
    Button btn_continue;
    @BindView(R.id.wheelpicker)
    WheelPicker wheelpicker;

    /**
     * Unpadded yyyy-M-d dates, index for index with the texts shown in the wheel. Index 0 is today.
     */
    private List<String> dates = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_last_period;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.0f).init();

        // Today first, then one entry per earlier day. The saved form is built from Calendar
        // fields with no zero padding, as CycleLengthActivity and HomeActivity expect.
        ArrayList<String> texts = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i <= MAX_DAYS_BACK; i++) {
            String date = calendar.get(Calendar.YEAR) + "-"
                    + (calendar.get(Calendar.MONTH) + 1) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH);
            dates.add(date);
            if (i == 0) {
                texts.add(getResources().getString(R.string.today));
            } else {
                texts.add(CommonUtil.transTodayContainWeekToEnglish(this, date));
            }
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        wheelpicker.setData(texts);
        wheelpicker.setSelectedItemPosition(0);
    }

    @OnClick({R.id.btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // The wheel position indexes dates, so the saved value is the unpadded date, not
                // the display text.
                PreferenceUtil.put("lastDate", dates.get(wheelpicker.getCurrentItemPosition()));
                startActivityForResult(new Intent(this, CycleLengthActivity.class), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 means setup finished further down the chain (PeriodLengthActivity opened Home), so
        // this screen closes too and passes the code on.
        if (101 == resultCode) {
            setResult(101);
            finish();
        }
    }
}
