package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.blankj.utilcode.util.UriUtils;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.CardPagerAdapter;
import com.melnelin.qcf.mjhz.adapter.MoodListDialogAdapter;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Home screen. It receives calendar date selection, year change and intercept callbacks.
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {
    /**
     * Together with nowPeriod, decides isPeriod for dates on or after this date.
     */
    private String lastDate;
    private int nowPeriod;
    /**
     * Empty until a date is chosen. It is used as the key for SymptomBean queries.
     */
    private String selectDate = "";
    private boolean isButtonClick = false;

    /**
     * Clears the flow of the record for selectDate, but only when the top label is not a period
     * day. It then deletes every record that has no data and is not a period day, and reloads
     * AppConstant.symptomBeans.
     */
    private void changeFlow() {
        if ("zh".equals(CommonUtil.localeLanguage())) {
            // Period state is read from the label text, so this depends on the period label
            // containing this word. Changing that string changes which records get their flow
            // cleared.
            if (!tv_top_day.getText().toString().contains("姨妈")) {
                List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                if (symptomBeans != null && symptomBeans.size() != 0) {
                    SymptomBean symptomBean = symptomBeans.get(0);
                    // A new bean is built field by field because deleteAll below removes the
                    // stored row. This copy is saved as a new row with only the flow emptied.
                    SymptomBean symptomBean1 = new SymptomBean();
                    symptomBean1.setFlow("");
                    symptomBean1.setPeriod(symptomBean.isPeriod());
                    symptomBean1.setMedicines(symptomBean.getMedicines());
                    symptomBean1.setLeucorrhea(symptomBean.getLeucorrhea());
                    symptomBean1.setDate(symptomBean.getDate());
                    symptomBean1.setMood(symptomBean.getMood());
                    symptomBean1.setNotes(symptomBean.getNotes());
                    symptomBean1.setSex(symptomBean.getSex());
                    symptomBean1.setSymptoms(symptomBean.getSymptoms());
                    // Removes every row for the date, not just the first. So at most one row for
                    // the date exists after this step.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
                    // Saves the copy again only if some field other than flow or period still has
                    // data. A row whose only data was flow and the period flag is dropped. equals
                    // is called on these getters, so they must not return null.
                    if (!symptomBean1.getLeucorrhea().equals("") || !symptomBean1.getMood().equals("")
                            || !symptomBean1.getSex().equals("") || !symptomBean1.getNotes().equals("")
                            || (!(symptomBean1.getSymptoms() == null || symptomBean1.getSymptoms().size() == 0))
                            || (!(symptomBean1.getMedicines() == null || symptomBean1.getMedicines().size() == 0))) {
                        symptomBean1.save();
                    }
                }
            }
        } else {
            if (!tv_top_day.getText().toString().toLowerCase().contains("period")) {
                List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
                if (symptomBeans != null && symptomBeans.size() != 0) {
                    SymptomBean symptomBean = symptomBeans.get(0);
                    SymptomBean symptomBean1 = new SymptomBean();
                    symptomBean1.setFlow("");
                    symptomBean1.setPeriod(symptomBean.isPeriod());
                    symptomBean1.setMedicines(symptomBean.getMedicines());
                    symptomBean1.setLeucorrhea(symptomBean.getLeucorrhea());
                    symptomBean1.setDate(symptomBean.getDate());
                    symptomBean1.setMood(symptomBean.getMood());
                    symptomBean1.setNotes(symptomBean.getNotes());
                    symptomBean1.setSex(symptomBean.getSex());
                    symptomBean1.setSymptoms(symptomBean.getSymptoms());
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
                    if (!symptomBean1.getLeucorrhea().equals("") || !symptomBean1.getMood().equals("")
                            || !symptomBean1.getSex().equals("") || !symptomBean1.getNotes().equals("")
                            || (!(symptomBean1.getSymptoms() == null || symptomBean1.getSymptoms().size() == 0))
                            || (!(symptomBean1.getMedicines() == null || symptomBean1.getMedicines().size() == 0))) {
                        symptomBean1.save();
                    }
                }
            }
        }
        // The purge loop walks this loaded list while deleting rows from the database, so the list
        // is not changed during the loop.
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
        if (AppConstant.symptomBeans != null && AppConstant.symptomBeans.size() > 0) {
            for (int i = 0; i < AppConstant.symptomBeans.size(); i++) {
                SymptomBean symptomBean = AppConstant.symptomBeans.get(i);
                // A row is kept if isPeriod is true or any text field, symptom list or medicine
                // list is non-empty.
                if (!symptomBean.isPeriod() && symptomBean.getLeucorrhea().equals("") && symptomBean.getMood().equals("")
                        && symptomBean.getSex().equals("") && symptomBean.getNotes().equals("")
                        && (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0)
                        && (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {
                    DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                }
            }
        }
        // Loaded again so the shared list matches the database after the deletions.
        AppConstant.symptomBeans = DataSupport.findAll(SymptomBean.class);
    }

    private AnyLayer AddDialog;
    private List<MoodListBean> dialogMoodListBeans = new ArrayList<>();
    @BindView(R.id.tv_top_day)
    TextView tv_top_day;
    private MoodListDialogAdapter moodListDialogAdapter;
    /**
     * Shows the add-symptoms layer for selectDate. The button icon follows the top label, and the
     * mood list is shown only when a record exists for that date.
     */
    private void showAddDialog() {
        AddDialog = AnyLayer.with(this);
        AddDialog.contentView(R.layout.layout_add_symptoms)
                .backgroundBlurPercent(0.05F)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView iv_add_symptoms_bg = anyLayer.getView(R.id.iv_add_symptoms_bg);
                        ImageView iv_add_symptoms = anyLayer.getView(R.id.iv_add_symptoms);
                        // The two locales check the labels in a different order. In zh an
                        // unmatched label falls back to the normal icon. In other locales it falls
                        // back to the ovulation icon.
                        if ("zh".equals(CommonUtil.localeLanguage())) {
                            if (tv_top_day.getText().toString().contains("姨妈")) {
                                iv_add_symptoms.setImageResource(R.mipmap.icon_add);
                            } else if (tv_top_day.getText().toString().contains("排卵")) {
                                iv_add_symptoms.setImageResource(R.mipmap.icon_add_ovulation);
                            } else {
                                iv_add_symptoms.setImageResource(R.mipmap.icon_add_normal);
                            }
                        } else {
                            if (tv_top_day.getText().toString().toLowerCase().contains("normal")) {
                                iv_add_symptoms.setImageResource(R.mipmap.icon_add_normal);
                            } else if (tv_top_day.getText().toString().toLowerCase().contains("period")) {
                                iv_add_symptoms.setImageResource(R.mipmap.icon_add);
                            } else {
                                iv_add_symptoms.setImageResource(R.mipmap.icon_add_ovulation);
                            }
                        }
                        RecyclerView rc_add_symptoms = anyLayer.getView(R.id.rc_add_symptoms);
                        //设置日期
                        TextView tv_add_symptoms_date = anyLayer.getView(R.id.tv_add_symptoms_date);
                        tv_add_symptoms_date.setText(CommonUtil.transRecordTitleDayToEnglish(selectDate));

                        ImageView iv_add_symptoms_close = anyLayer.getView(R.id.iv_add_symptoms_close);
                        List<SymptomBean> symptomBeans = DataSupport.where("date=?",selectDate).find(SymptomBean.class);
                        // With no record for the date, the RecyclerView gets no adapter and
                        // moodListDialogAdapter keeps its earlier value.
                        if (symptomBeans != null && symptomBeans.size() != 0){
                            SymptomBean symptomBean = symptomBeans.get(0);
                            addDialogMoodList(symptomBean);

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeActivity.this);
                            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            rc_add_symptoms.setLayoutManager(linearLayoutManager);
                            moodListDialogAdapter = new MoodListDialogAdapter(HomeActivity.this,dialogMoodListBeans);
                            rc_add_symptoms.setAdapter(moodListDialogAdapter);
                        }
                        iv_add_symptoms_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AddDialog.dismiss();
                            }
                        });
                        iv_add_symptoms.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Blocks repeat taps so RecordActivity is not started twice. Only
                                // this handler sets the flag.
                                if (isButtonClick){
                                    return;
                                }
                                isButtonClick = true;
                                Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                                intent.putExtra("selectDate",selectDate);
                                // For dates on or after lastDate, the date counts as a period day
                                // when the gap is below nowPeriod. For example, with nowPeriod 5,
                                // a gap of 3 gives true and a gap of 5 gives false.
                                if (CommonUtil.getGapCount(lastDate,selectDate) >= 0){
                                    if (CommonUtil.getGapCount(lastDate,selectDate) < nowPeriod){
                                        intent.putExtra("isPeriod",true);
                                    }else {
                                        intent.putExtra("isPeriod",false);
                                    }
                                }else {
                                    // For dates before lastDate, the HistogramBean whose month
                                    // equals getNearLastDate() is used, with its own start date
                                    // and period length. At least one matching row must exist,
                                    // because get(0) is called without a check.
                                    List<HistogramBean> histogramBeans = DataSupport.where("month=?",getNearLastDate()).find(HistogramBean.class);
                                    HistogramBean histogramBean = histogramBeans.get(0);
                                    if (CommonUtil.getGapCount(histogramBean.getMonth(),selectDate) < histogramBean.getPeriod()){
                                        intent.putExtra("isPeriod",true);
                                    }else {
                                        intent.putExtra("isPeriod",false);
                                    }
                                }
                                startActivityForResult(intent,0);
                            }
                        });
                    }
                }).show();
    }
    /**
     * Passed to requestPermissions when the storage write permission is missing.
     */
    private String[] writePermissions;
    /**
     * Timestamps in the same order as the card adapter's items. They are used to find the card for
     * selectDate.
     */
    private List<Long> dateTimeStamp = new ArrayList<>();
    private CardPagerAdapter mCardAdapter;
    private Bitmap topBitmap;
    /**
     * Shows the share layer with the card for selectDate. It can save a bitmap of the card to the
     * album or share it through the system chooser.
     */
    private void showShareDialog(){
        AnyLayer.with(this).contentView(R.layout.layout_logs_share)
                .backgroundBlurPercent(0.05F)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView iv_add_symptoms_close = anyLayer.getView(R.id.iv_add_symptoms_close);
                        RelativeLayout rl_more_shares = anyLayer.getView(R.id.rl_more_shares);
                        RelativeLayout rl_share_top = anyLayer.getView(R.id.rl_share_top);
                        RelativeLayout rl_album = anyLayer.getView(R.id.rl_album);
                        ImageView iv_add_symptoms_bg = anyLayer.getView(R.id.iv_add_symptoms_bg);
                        ImageView iv_share_bottom = anyLayer.getView(R.id.iv_share_bottom);
                        //设置日期
                        TextView tv_add_symptoms_date = anyLayer.getView(R.id.tv_add_symptoms_date);
                        tv_add_symptoms_date.setText(CommonUtil.transRecordTitleDayToEnglish(selectDate));

                        // Finds the card whose timestamp equals selectDate. If several match, the
                        // last one wins. If none matches, card 0 is used.
                        int position = 0;
                        for (int i = 0; i < dateTimeStamp.size(); i++) {
                            if (CommonUtil.getStringToDate(selectDate) == dateTimeStamp.get(i)){
                                position = i;
                            }
                        }
                        // Assumes dateTimeStamp and the adapter's card list are in the same order
                        // and have the same length.
                        CardItem card =  mCardAdapter.getCardDatas().get(position);
                        TextView tv_days = anyLayer.getView(R.id.tv_days);
                        TextView tv_adapter_title_day = anyLayer.getView(R.id.tv_adapter_title_day);
                        TextView contentTextView = anyLayer.getView(R.id.contentTextView);
                        Button btn_adapter_cycle = anyLayer.getView(R.id.btn_adapter_cycle);
                        ImageView iv_adapter_top = anyLayer.getView(R.id.iv_adapter_top);
                        LinearLayout ll_adapter_days = anyLayer.getView(R.id.ll_adapter_days);
                        tv_days.setText(card.getPregnancy()+"");
                        // cycleNum 0 uses period styling and 1 uses ovulation styling. Any other
                        // value uses normal styling.
                        if (card.getCycleNum() == 0){
                            tv_days.setTextColor(getResources().getColor(R.color.date_red));
                            btn_adapter_cycle.setBackgroundResource(R.drawable.btn_adapter_cycle);
                            btn_adapter_cycle.setText(getResources().getString(R.string.adapter_period));
                            iv_adapter_top.setImageResource(R.mipmap.icon_home_card);
                            iv_share_bottom.setImageResource(R.mipmap.pic_share_bottom_period);
                            btn_adapter_cycle.setText(getResources().getString(R.string.adapter_period));
                            if ("zh".equals(CommonUtil.localeLanguage())){
                                tv_adapter_title_day.setText("姨妈期第" + card.getDays() + "天");
                            }else{
                                tv_adapter_title_day.setText("Period day "+card.getDays());
                            }
                        }else if (card.getCycleNum() == 1){
                            tv_days.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            btn_adapter_cycle.setBackgroundResource(R.drawable.btn_adapter_ovulation);
                            btn_adapter_cycle.setText(getResources().getString(R.string.adapter_ovulation));
                            iv_adapter_top.setImageResource(R.mipmap.icon_top_ovulation);
                            iv_share_bottom.setImageResource(R.mipmap.pic_share_bottom_ovulation);
                            // Inside this range the title is a fixed string instead of a day
                            // count.
                            if (card.getPregnancy() >= 83 && card.getPregnancy() <= 87){
                                tv_adapter_title_day.setText(getResources().getString(R.string.adapter_ovulation_date));
                            }else {
                                if ("zh".equals(CommonUtil.localeLanguage())){
                                    tv_adapter_title_day.setText("排卵期第" + card.getDays() + "天");
                                }else{
                                    tv_adapter_title_day.setText("Ovulation day "+card.getDays());
                                }
                            }
                        }else {
                            tv_days.setTextColor(getResources().getColor(R.color.logs_normal));
                            btn_adapter_cycle.setBackgroundResource(R.drawable.btn_adapter_normal);
                            btn_adapter_cycle.setText(getResources().getString(R.string.adapter_normal));
                            iv_adapter_top.setImageResource(R.mipmap.icon_top_normal);
                            iv_share_bottom.setImageResource(R.mipmap.pic_share_bottom_normal);
                            if ("zh".equals(CommonUtil.localeLanguage())){
                                tv_adapter_title_day.setText("安全期第" + card.getDays() + "天");
                            }else{
                                tv_adapter_title_day.setText("Normal day "+card.getDays());
                            }
                        }

                        rl_album.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Records which action was chosen, 1 for save to album. It is set
                                // before any permission request.
                                shareClick = 1;
                                // The close icon is hidden while the view is captured so it does
                                // not appear in the bitmap, then shown again.
                                iv_add_symptoms_close.setVisibility(View.GONE);
                                topBitmap = CommonUtil.viewConversionBitmap(rl_share_top);
                                iv_add_symptoms_close.setVisibility(View.VISIBLE);
                                //权限判断
                                if (ContextCompat.checkSelfPermission(HomeActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    //如果没有写sd卡权限
                                    ActivityCompat.requestPermissions(HomeActivity.this,
                                            writePermissions, 0);
                                } else {
                                    // Saves the bitmap captured above. On IOException the trace is
                                    // printed and no toast is shown.
                                    try {
                                        // The file name comes from the current time in
                                        // milliseconds, so each save makes a new file.
                                        String filnameString = System.currentTimeMillis()+".png";
                                        CommonUtil.saveFile(topBitmap, filnameString, HomeActivity.this);
                                        File file = new File(CommonUtil.getFileDir(HomeActivity.this)+filnameString);
                                        Log.e("2313123", "onClick: "+file.exists() );
                                        Log.e("2313123", "onClick: "+file.getAbsolutePath() );
                                        // Asks the media scanner to index the saved file. The path
                                        // is built the same way as the file above.
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + CommonUtil.getFileDir(HomeActivity.this) + filnameString)));
                                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        rl_more_shares.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Records which action was chosen, 2 for share.
                                shareClick = 2;
                                iv_add_symptoms_close.setVisibility(View.GONE);
                                topBitmap = CommonUtil.viewConversionBitmap(rl_share_top);
                                iv_add_symptoms_close.setVisibility(View.VISIBLE);
                                //权限判断
                                if (ContextCompat.checkSelfPermission(HomeActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    //如果没有写sd卡权限
                                    ActivityCompat.requestPermissions(HomeActivity.this,
                                            writePermissions, 0);
                                } else {
                                    try {
                                        String filnameString = System.currentTimeMillis()+".png";
                                        CommonUtil.saveFile(topBitmap, filnameString, HomeActivity.this);
                                        File file = new File(CommonUtil.getFileDir(HomeActivity.this)+filnameString);
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.setType("image/*");
                                        Uri shareFileUri = UriUtils.file2Uri(file);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
                                        // Opens a chooser so the user picks the target app for the
                                        // image.
                                        startActivity(Intent.createChooser(shareIntent, "Share"));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });


                    }
                }).show();
    }
    /**
     * Set by the share buttons to 1 for album or 2 for share.
     */
    private int shareClick;

}
