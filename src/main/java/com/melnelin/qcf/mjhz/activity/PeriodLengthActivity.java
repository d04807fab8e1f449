package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;
import com.melnelin.qcf.mjhz.widget.ScrollPickerView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Last setup step: the user picks how many days her period lasts. It saves the value as
 * "periodLength", opens HomeActivity and returns 101 so the earlier setup screens close.
 */
public class PeriodLengthActivity extends BaseActivity {

    /**
     * Shortest selectable length; picker position 0 stands for it.
     */
    private static final int MIN_LENGTH = 2;
    /**
     * Longest selectable length.
     */
    private static final int MAX_LENGTH = 15;

    @BindView(R.id.tv_period_length_day)
    TextView tv_period_length_day;
    @BindView(R.id.iv_period_back)
    ImageView iv_period_back;
    @BindView(R.id.picker_period_length)
    BitmapScrollPicker mPickerHorizontal;

    @Override
    protected int getLayout() {
        return R.layout.activity_period_length;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.0f).init();

        // 14 entries, positions 0 to 13 map to 2 to 15 days. Every entry shares one bitmap, as in
        // CycleLengthActivity.
        CopyOnWriteArrayList<Bitmap> mDatum = new CopyOnWriteArrayList<>();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.item_length);
        for (int i = MIN_LENGTH; i <= MAX_LENGTH; i++) {
            mDatum.add(bitmap);
        }

        mPickerHorizontal.setData(mDatum);
        mPickerHorizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
            }

            @Override
            public void onScrollSelect(int position) {
                // Position 0 corresponds to a 2-day period
                tv_period_length_day.setText((position + MIN_LENGTH) + "");
            }
        });

        // Position 3 means 5 days (3 + 2). The text is set to match, so change both together.
        mPickerHorizontal.setSelectedPosition(3);
        tv_period_length_day.setText("5");
    }

    @OnClick({R.id.iv_period_back, R.id.btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_period_back:
                finish();
                break;
            case R.id.btn_continue:
                // Saves the number shown on screen, so the text must stay a plain integer.
                PreferenceUtil.put("periodLength", Integer.parseInt(tv_period_length_day.getText().toString()));
                startActivity(new Intent(this, HomeActivity.class));
                // CycleLengthActivity and LastPeriodActivity close themselves on 101.
                setResult(101);
                finish();
                break;
        }
    }
}
