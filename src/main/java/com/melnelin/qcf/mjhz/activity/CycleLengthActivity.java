/*
 * Drives the cycle-length step: a horizontal bitmap picker with 33 identical items maps its
 * position to a day count shown in a TextView, starting at 30. The header reads the stored
 * "lastDate" as today or as a formatted date. Continue saves the shown number as "cycleLength" and
 * opens PeriodLengthActivity for a result. A result code of 101 is passed back up and this screen
 * closes.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;
import com.melnelin.qcf.mjhz.widget.ScrollPickerView;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

public class CycleLengthActivity extends BaseActivity {

    @BindView(R.id.tv_cycle_length_day)
    TextView tv_cycle_length_day;
    @BindView(R.id.iv_skill_back)
    ImageView iv_skill_back;
    @BindView(R.id.tv_period_date)
    TextView tv_period_date;
    @BindView(R.id.picker_03_horizontal)
    BitmapScrollPicker mPickerHorizontal;


    @Override
    protected int getLayout() {
        return R.layout.activity_cycle_length;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Every item is the same bitmap, so the list only sets how many positions exist: 33
        // entries give positions 0 to 32, i.e. 18 to 50 days.
        CopyOnWriteArrayList<Bitmap> mDatum = new CopyOnWriteArrayList<>();

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.item_length);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);
        mDatum.add(bitmap);

        mPickerHorizontal.setData(mDatum);
        mPickerHorizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
            }

            @Override
            public void onScrollSelect(int position) {
                // Scroll selection alone updates the count, e.g. position 5 shows 23 and position
                // 32 shows 50.
                Log.e("1902", "onScrollSelect: " + position);
                // Position 0 corresponds to an 18-day cycle
                tv_cycle_length_day.setText((position + 18) + "");
            }
        });

        // Position 12 matches the text set next, since 12 + 18 = 30; changing one without the
        // other can leave the count out of step with the picker until the first scroll.
        mPickerHorizontal.setSelectedPosition(12);
        tv_cycle_length_day.setText("30");

        String lastDate = PreferenceUtil.getString("lastDate", null);
        Calendar calendar = Calendar.getInstance();
        // Built as year-month-day with the month made one-based and no zero padding, so it matches
        // lastDate only if the stored string uses the same unpadded form.
        String today = calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);
        if (today.equals(lastDate)) {
            tv_period_date.setText(getResources().getString(R.string.today) + " " + getResources().getString(R.string.period_date));
        } else {
            // Any other value of lastDate, including null when nothing is stored, goes to the
            // formatter.
            tv_period_date.setText(CommonUtil.transTodayContainWeekToEnglish(this, lastDate) + " " + getResources().getString(R.string.period_date));
        }
    }

    @OnClick({R.id.iv_skill_back, R.id.btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_skill_back:
                finish();
                break;
            case R.id.btn_continue:
                // The text only ever holds digits set in this class, so parseInt reads back the
                // picked count, e.g. "30" becomes 30.
                PreferenceUtil.put("cycleLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));
                startActivityForResult(new Intent(this, PeriodLengthActivity.class), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so 101 from any launched activity closes this screen after
        // handing 101 to the one that started it, unwinding the chain of steps.
        if (101 == resultCode) {
            setResult(101);
            finish();
        }
    }
}
