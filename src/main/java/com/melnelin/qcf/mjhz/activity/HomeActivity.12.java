package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.billingclient.api.SkuDetails;
import com.bafenyi.en.bafenyienpaylib.PayUtil;
import com.blankj.utilcode.util.LanguageUtils;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.ProAdapter;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.ProBean;
import com.melnelin.qcf.mjhz.util.CalendarReminderUtils;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.LoopViewPager;
import com.melnelin.qcf.mjhz.widget.WheelPicker;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Home screen that also listens to calendar selection, year change and intercept events. It hosts
 * the language picker and the two pro purchase dialogs.
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    /**
     * Holds the most recently shown pro dialog layer.
     */
    private AnyLayer anyLayer;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;

    private ArrayList<String> real_date = new ArrayList<>();
    private ArrayList<String> arry_date = new ArrayList<>();
    private String mDateStr;
    int prePosition;

    /**
     * Bottom sheet for picking the app language from a wheel. Confirming a choice deletes the
     * app's calendar events and may switch the language between English and Chinese.
     */
    private void showBottomDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.layout_popwindow)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black33))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.iv_pop_close,R.id.csl_pop_top)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(final AnyLayer anyLayer) {
                        TextView tv_pop_title = (TextView) anyLayer.getView(R.id.tv_pop_title);
                        LinearLayout ll_cycle_and_period = (LinearLayout) anyLayer.getView(R.id.ll_cycle_and_period);
                        LinearLayout date_view_layout = (LinearLayout) anyLayer.getView(R.id.date_view_layout);
                        ImageView iv_pop_close = (ImageView) anyLayer.getView(R.id.iv_pop_close);
                        ImageView iv_pop_select = (ImageView) anyLayer.getView(R.id.iv_pop_select);
                        tv_pop_title.setText(getResources().getString(R.string.language));
                        date_view_layout.setVisibility(View.VISIBLE);
                        ll_cycle_and_period.setVisibility(View.GONE);
                        initDate();
                        WheelPicker wheelPicker = (WheelPicker) anyLayer.getView(R.id.wheelpicker);
                        wheelPicker.setData(arry_date);
                        wheelPicker.setSelectedItemPosition(0);
                        // Picker position 0 is preselected, so mDateStr is set to match it here.
                        // This assumes initDate has filled real_date with at least one entry.
                        mDateStr = real_date.get(0);
                        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                // real_date is read at the picker position, so it must line up
                                // index for index with arry_date, the list shown in the picker.
                                mDateStr = real_date.get(position);
                                Log.e("1912", "onItemSelected: " + mDateStr);
                            }
                        });
                        iv_pop_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                anyLayer.dismiss();
                            }
                        });
                        iv_pop_select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Calendar events titled with the app name are deleted on a
                                // separate thread. The thread starts before the language checks
                                // below, so the deletion runs even when the dialog closes without
                                // changing the language.
                                Thread deleteThread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CalendarReminderUtils.deleteCalendarEvent(HomeActivity.this, HomeActivity.this.getResources().getString(R.string.app_name));

                                    }
                                });
                                deleteThread.start();
                                // The language is switched only when it differs from the current
                                // locale. Choosing English changes it only from "zh"; choosing
                                // anything else changes it to Chinese only when the locale is not
                                // already "zh". In every other case the dialog just closes.
                                if (mDateStr.equals("English")) {
                                    if ("zh".equals(CommonUtil.localeLanguage())) {
                                        PreferenceUtil.put("language", "en");
                                        LanguageUtils.applyLanguage(Locale.ENGLISH,HomeActivity.class);
                                    }else {
                                        anyLayer.dismiss();
                                        return;
                                    }
                                } else {
                                    if ("zh".equals(CommonUtil.localeLanguage())) {
                                        anyLayer.dismiss();
                                        return;
                                    }
                                    PreferenceUtil.put("language", "zh");
                                    LanguageUtils.applyLanguage(Locale.CHINA,HomeActivity.class);
                                }
                                // The sliding panel is collapsed before the dialog is dismissed,
                                // so both are closed once the language has been applied.
                                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                anyLayer.dismiss();
                            }
                        });

                    }
                })
                .show();
    }

    /**
     * Pro dialog for when the trial is over. Outside touches and the back key do not close it, and
     * the back icon is hidden, so only the buy and restore actions remain.
     */
    private void showProDialogNoCancel(){
        List<ProBean> proBeans = new ArrayList<>();
        // The layer is stored in the anyLayer field rather than kept local to this method.
        anyLayer = AnyLayer.with(this);
                anyLayer.contentView(R.layout.activity_pro_vip)
                        .backgroundBlurPercent(0.05f)
                        .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                        .cancelableOnTouchOutside(false)
                        .cancelableOnClickKeyBack(false)
                        .onClickToDismiss(R.id.iv_pro_back)
                        .bindData(new LayerManager.IDataBinder() {
                            @Override
                            public void bind(AnyLayer layer) {
                                LoopViewPager vp_pro = layer.getView(R.id.vp_pro);
                                LinearLayout ll_point_group = layer.getView(R.id.ll_point_group);
                                Button btn_pro_try = layer.getView(R.id.btn_pro_try);
                                RelativeLayout btn_pro_buy = layer.getView(R.id.btn_pro_buy);
                                TextView tv_price = layer.getView(R.id.tv_price);
                                TextView tv_original_price = layer.getView(R.id.tv_original_price);
                                tv_original_price.setText("¥" + originalPrice);
                                // Shows the original price struck through next to the current
                                // price.
                                tv_original_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                ImageView iv_pro_back = layer.getView(R.id.iv_pro_back);
                                // The back icon is hidden here, so its dismiss binding has no
                                // visible target in this dialog.
                                iv_pro_back.setVisibility(View.GONE);
                                btn_pro_try.setText(getResources().getString(R.string.end_of_trial));
                                btn_pro_try.setBackgroundResource(R.drawable.btn_log_none);
                                // The price comes from the price field, not from the billing list
                                // that showProDialog reads.
                                tv_price.setText(getString(R.string.limited_time) + price);
                                ProBean proBeane = new ProBean();
                                proBeane.setSrc(R.mipmap.icon_pro_one);
                                proBeane.setTitle(getResources().getString(R.string.pro_one));
                                proBeane.setContent(getResources().getString(R.string.pro_one_tip));
                                proBeans.add(proBeane);

                                ProBean proBeant = new ProBean();
                                proBeant.setSrc(R.mipmap.icon_pro_two);
                                proBeant.setTitle(getResources().getString(R.string.pro_two));
                                proBeant.setContent(getResources().getString(R.string.pro_two_tip));
                                proBeans.add(proBeant);

                                ProBean proBeanth = new ProBean();
                                proBeanth.setSrc(R.mipmap.icon_pro_three);
                                proBeanth.setTitle(getResources().getString(R.string.pro_three));
                                proBeanth.setContent(getResources().getString(R.string.pro_three_tip));
                                proBeans.add(proBeanth);

                                ProBean proBeanf = new ProBean();
                                proBeanf.setSrc(R.mipmap.icon_pro_four);
                                proBeanf.setTitle(getResources().getString(R.string.pro_four));
                                proBeanf.setContent(getResources().getString(R.string.pro_four_tip));
                                proBeans.add(proBeanf);

                                ProBean proBeanfi = new ProBean();
                                proBeanfi.setSrc(R.mipmap.icon_pro_five);
                                proBeanfi.setTitle(getResources().getString(R.string.pro_five));
                                proBeanfi.setContent(getResources().getString(R.string.pro_five_tip));
                                proBeans.add(proBeanfi);

                                vp_pro.setAdapter(new ProAdapter(proBeans, HomeActivity.this));
                                vp_pro.setLooperPic(true);
                                // One dot is added per page, so five beans give five dots.
                                // onPageSelected looks up a dot by the page position, so the
                                // number of dots must stay equal to the number of pages.
                                for (int i = 0; i < proBeans.size(); i++) {
                                    ImageView imageView = new ImageView(HomeActivity.this);
                                    imageView.setBackgroundResource(R.drawable.point_selector);

                                    //初始化布局参数，并设置左边距
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                                    // Only the first dot starts enabled, because the pager opens
                                    // on page 0. Every dot after the first gets a 30 px left gap,
                                    // so the first dot sits flush with the start of the row.
                                    if (i == 0) {
                                        imageView.setEnabled(true);
                                    } else {
                                        imageView.setEnabled(false);
                                        layoutParams.leftMargin = 30;
                                    }
                                    layoutParams.bottomMargin = 10;
                                    imageView.setLayoutParams(layoutParams);
                                    //点添加到容器中
                                    ll_point_group.addView(imageView);
                                }
                                vp_pro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // prePosition records which dot is currently enabled. Its
                                        // starting value of 0 matches the first dot, which the
                                        // loop enables at i == 0. The field is shared by both pro
                                        // dialogs.
                                        ll_point_group.getChildAt(prePosition).setEnabled(false);
                                        ll_point_group.getChildAt(position).setEnabled(true);
                                        prePosition = position;
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }
                        })
                        .onClick(R.id.btn_pro_buy, (layer, v) -> {
                            // isBuy and clickButton are set before buy() is called. clickButton
                            // uses 2 for buying and 1 for restoring.
                            isBuy = true;
                            clickButton = 2;
                            buy();
                        })
                        .onClick(R.id.tv_pro_restore, (layer, v) -> {
                            clickButton = 1;
                            // Restore needs READ_PHONE_STATE. If the permission is missing, it is
                            // requested with request code 0 and this click returns without calling
                            // restoreSkin. clickButton is set to 1 before this check, so the value
                            // is recorded on both paths.
                            if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                                return;
                            }
                            restoreSkin();

                        })
                        .show();
    }

    /**
     * Pro dialog shown while the trial may still be running. Unlike showProDialogNoCancel, the
     * back key is not disabled and the back icon stays visible.
     */
    private void showProDialog() {
        List<ProBean> proBeans = new ArrayList<>();
                anyLayer = AnyLayer.with(this);
                anyLayer.contentView(R.layout.activity_pro_vip)
                        .backgroundBlurPercent(0.05f)
                        .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                        .cancelableOnTouchOutside(false)
                        .onClickToDismiss(R.id.iv_pro_back)
                        .bindData(new LayerManager.IDataBinder() {
                            @Override
                            public void bind(AnyLayer layer) {
                                LoopViewPager vp_pro = layer.getView(R.id.vp_pro);
                                LinearLayout ll_point_group = layer.getView(R.id.ll_point_group);
                                Button btn_pro_try = layer.getView(R.id.btn_pro_try);
                                btn_pro_try.setBackgroundResource(R.drawable.btn_log_none);
                                RelativeLayout btn_pro_buy = layer.getView(R.id.btn_pro_buy);
                                TextView tv_price = layer.getView(R.id.tv_price);
                                TextView tv_original_price = layer.getView(R.id.tv_original_price);
                                tv_original_price.setText("¥" + originalPrice);
                                tv_original_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                //当前时间
                                long beginTime = System.currentTimeMillis();
                                //截至时间
                                long endTime = PreferenceUtil.getLong("splash_time", 0L) + 1000 * 60 * 60 * 24;
                                // The price shown is the first SkuDetails entry from the billing
                                // list. If that list is empty, a fixed fallback price string is
                                // shown instead.
                                if (PayUtil.getSkuDetailsList().size() > 0) {
                                    tv_price.setText(getString(R.string.limited_time) + ((SkuDetails) PayUtil.getSkuDetailsList().get(0)).getPrice());
                                } else {
                                    tv_price.setText(getString(R.string.limited_time) + "US$5.99");
                                }
                                // A countdown starts only while time is left. At zero or below,
                                // the button shows the trial-ended text and no timer is created.
                                if (endTime - beginTime > 0) {
                                    countDownTime(btn_pro_try, endTime - beginTime);
                                } else {
                                    btn_pro_try.setText(getResources().getString(R.string.end_of_trial));
                                }
                                ProBean proBeane = new ProBean();
                                proBeane.setSrc(R.mipmap.icon_pro_one);
                                proBeane.setTitle(getResources().getString(R.string.pro_one));
                                proBeane.setContent(getResources().getString(R.string.pro_one_tip));
                                proBeans.add(proBeane);

                                ProBean proBeant = new ProBean();
                                proBeant.setSrc(R.mipmap.icon_pro_two);
                                proBeant.setTitle(getResources().getString(R.string.pro_two));
                                proBeant.setContent(getResources().getString(R.string.pro_two_tip));
                                proBeans.add(proBeant);

                                ProBean proBeanth = new ProBean();
                                proBeanth.setSrc(R.mipmap.icon_pro_three);
                                proBeanth.setTitle(getResources().getString(R.string.pro_three));
                                proBeanth.setContent(getResources().getString(R.string.pro_three_tip));
                                proBeans.add(proBeanth);

                                ProBean proBeanf = new ProBean();
                                proBeanf.setSrc(R.mipmap.icon_pro_four);
                                proBeanf.setTitle(getResources().getString(R.string.pro_four));
                                proBeanf.setContent(getResources().getString(R.string.pro_four_tip));
                                proBeans.add(proBeanf);

                                ProBean proBeanfi = new ProBean();
                                proBeanfi.setSrc(R.mipmap.icon_pro_five);
                                proBeanfi.setTitle(getResources().getString(R.string.pro_five));
                                proBeanfi.setContent(getResources().getString(R.string.pro_five_tip));
                                proBeans.add(proBeanfi);

                                vp_pro.setAdapter(new ProAdapter(proBeans, HomeActivity.this));
                                vp_pro.setLooperPic(true);
                                for (int i = 0; i < proBeans.size(); i++) {
                                    ImageView imageView = new ImageView(HomeActivity.this);
                                    imageView.setBackgroundResource(R.drawable.point_selector);

                                    //初始化布局参数，并设置左边距
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                                    if (i == 0) {
                                        imageView.setEnabled(true);
                                    } else {
                                        imageView.setEnabled(false);
                                        layoutParams.leftMargin = 30;
                                    }
                                    layoutParams.bottomMargin = 10;
                                    imageView.setLayoutParams(layoutParams);
                                    //点添加到容器中
                                    ll_point_group.addView(imageView);
                                }
                                vp_pro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        ll_point_group.getChildAt(prePosition).setEnabled(false);
                                        ll_point_group.getChildAt(position).setEnabled(true);
                                        prePosition = position;
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }
                        })
                        .onClick(R.id.btn_pro_buy, (layer, v) -> {
                            isBuy = true;
                            clickButton = 2;
                            buy();
                        })
                        .onClick(R.id.tv_pro_restore, (layer, v) -> {
                            clickButton = 1;
                            // Same permission gate as in showProDialogNoCancel: without
                            // READ_PHONE_STATE the permission is requested with code 0 and
                            // restoreSkin is not called on this click.
                            if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                                return;
                            }
                            restoreSkin();

                        })
                        .show();
    }

    private boolean isBuy;
    private int clickButton;
    private String price;
    private String originalPrice;
    private CountDownTimer countDownTimer;

    private String getPrice(){
        return price;
    }

    /**
     * 检查权限
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context context, String permission) {
        // A permission counts as missing only when the check returns PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 计算倒计时时间
     */
    private void calculationTime(Button tv, long time) {
        //根据毫秒数计算天,时,分,秒
        long currentSecond = time;
        // Splits a millisecond span into whole days, hours, minutes and seconds, each taken from
        // what is left after the larger units. For example, 90061000 ms is 1 day, 1 hour, 1 minute
        // and 1 second.
        long day = currentSecond / (1000 * 60 * 60 * 24);
        long hour = (currentSecond - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minute = (currentSecond - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (currentSecond - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
        if ("zh".equals(CommonUtil.localeLanguage())) {
            tv.setText("试用时间：" + String.format("%s时%s分%s秒", hour < 10 ? "0" + hour : hour, minute < 10 ? "0" + minute : minute, second < 10 ? "0" + second : second));
        } else {
            // The English text adds the days into the hour figure, while the Chinese text above
            // shows only the hour remainder. For example, with no whole day, 3661000 ms shows as
            // "01h 01m 01s" here and "01时01分01秒" above.
            tv.setText("Trial time: " + String.format("%sh %sm %ss", hour < 10 ? "0" + (hour + day * 24) : hour + day * 24, minute < 10 ? "0" + minute : minute, second < 10 ? "0" + second : second));
        }

    }

    private void countDownTime(Button tv, long time) {
        //总时长,间隔时间，钟毫秒为单位
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long time) {
                calculationTime(tv, time);
            }

            // Nothing happens on finish, so the button keeps the text from the last tick.
            @Override
            public void onFinish() {
            }
        };
        // Each call replaces the countDownTimer field with a new timer.
        countDownTimer.start();
    }



}
