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
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows and edits the setup values: last period start ("lastDate"), cycle length ("cycleLength",
 * 18 to 50) and period length ("periodLength", 2 to 15). Save stores them and returns 102, on
 * which HomeActivity reloads; the back icon leaves without saving.
 */
public class MyStatusActivity extends BaseActivity {

    private static final int MIN_CYCLE = 18;
    private static final int MAX_CYCLE = 50;
    private static final int MIN_PERIOD = 2;
    private static final int MAX_PERIOD = 15;

    @BindView(R.id.iv_status_back)
    ImageView iv_status_back;
    @BindView(R.id.tv_status_last_date)
    TextView tv_status_last_date;
    @BindView(R.id.tv_status_cycle)
    TextView tv_status_cycle;
    @BindView(R.id.tv_status_period)
    TextView tv_status_period;
    @BindView(R.id.wp_status_date)
    WheelPicker wp_status_date;
    @BindView(R.id.wp_status_cycle)
    WheelPicker wp_status_cycle;
    @BindView(R.id.wp_status_period)
    WheelPicker wp_status_period;

    /**
     * Unpadded yyyy-M-d dates, index for index with dateTexts. Index 0 is today.
     */
    private List<String> dates = new ArrayList<>();
    private ArrayList<String> dateTexts = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_my_status;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.0f).init();

        String lastDate = PreferenceUtil.getString("lastDate", "");
        int cycleLength = PreferenceUtil.getInt("cycleLength", 28);
        int periodLength = PreferenceUtil.getInt("periodLength", 5);

        // Days from today back to the saved date, at least as far back as LastPeriodActivity
        // offers (50 days), so the saved date is always in the list.
        int daysBack = 0;
        if (!"".equals(lastDate)) {
            daysBack = CommonUtil.getGapCount(lastDate);
        }
        int listDays = Math.max(MAX_CYCLE, daysBack);
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i <= listDays; i++) {
            String date = calendar.get(Calendar.YEAR) + "-"
                    + (calendar.get(Calendar.MONTH) + 1) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH);
            dates.add(date);
            if (i == 0) {
                dateTexts.add(getResources().getString(R.string.today));
            } else {
                dateTexts.add(CommonUtil.transTodayContainWeekToEnglish(this, date));
            }
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        wp_status_date.setData(dateTexts);
        // A date after today (not expected) falls back to today.
        int datePosition = Math.max(daysBack, 0);
        wp_status_date.setSelectedItemPosition(datePosition);
        tv_status_last_date.setText(dateTexts.get(datePosition));

        ArrayList<String> cycleTexts = new ArrayList<>();
        for (int i = MIN_CYCLE; i <= MAX_CYCLE; i++) {
            cycleTexts.add(getResources().getString(R.string.my_status_days, i));
        }
        wp_status_cycle.setData(cycleTexts);
        int cyclePosition = Math.min(Math.max(cycleLength, MIN_CYCLE), MAX_CYCLE) - MIN_CYCLE;
        wp_status_cycle.setSelectedItemPosition(cyclePosition);
        tv_status_cycle.setText(cycleTexts.get(cyclePosition));

        ArrayList<String> periodTexts = new ArrayList<>();
        for (int i = MIN_PERIOD; i <= MAX_PERIOD; i++) {
            periodTexts.add(getResources().getString(R.string.my_status_days, i));
        }
        wp_status_period.setData(periodTexts);
        int periodPosition = Math.min(Math.max(periodLength, MIN_PERIOD), MAX_PERIOD) - MIN_PERIOD;
        wp_status_period.setSelectedItemPosition(periodPosition);
        tv_status_period.setText(periodTexts.get(periodPosition));

        // The texts above each wheel follow the wheel; nothing is saved until Save.
        WheelPicker.OnItemSelectedListener showSelection = new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (picker == wp_status_date) {
                    tv_status_last_date.setText(String.valueOf(data));
                } else if (picker == wp_status_cycle) {
                    tv_status_cycle.setText(String.valueOf(data));
                } else {
                    tv_status_period.setText(String.valueOf(data));
                }
            }
        };
        wp_status_date.setOnItemSelectedListener(showSelection);
        wp_status_cycle.setOnItemSelectedListener(showSelection);
        wp_status_period.setOnItemSelectedListener(showSelection);
    }

    @OnClick({R.id.iv_status_back, R.id.btn_status_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_status_back:
                finish();
                break;
            case R.id.btn_status_save:
                String lastDate = dates.get(wp_status_date.getCurrentItemPosition());
                int periodLength = wp_status_period.getCurrentItemPosition() + MIN_PERIOD;
                // HomeActivity draws the current period with nowPeriodLength, so a new start day
                // or a new length resets it to the chosen length.
                if (!lastDate.equals(PreferenceUtil.getString("lastDate", ""))
                        || periodLength != PreferenceUtil.getInt("periodLength", 0)) {
                    PreferenceUtil.put("nowPeriodLength", periodLength);
                }
                PreferenceUtil.put("lastDate", lastDate);
                PreferenceUtil.put("cycleLength", wp_status_cycle.getCurrentItemPosition() + MIN_CYCLE);
                PreferenceUtil.put("periodLength", periodLength);
                setResult(102);
                finish();
                break;
        }
    }
}
