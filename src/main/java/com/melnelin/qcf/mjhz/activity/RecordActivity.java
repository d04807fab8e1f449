package com.melnelin.qcf.mjhz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Records one day: flow (period days only), sex, mood, leucorrhea, symptoms, medicines and a note,
 * saved as the day's single SymptomBean row. The stored values are the exact English strings
 * HomeActivity compares to pick icons, so they must not be translated or respaced.
 * Saving returns 101 for a day that had no row yet and 103 for a day that had one: HomeActivity
 * only opens this screen for a recorded day from its add dialog, and 103 refreshes that dialog.
 */
public class RecordActivity extends BaseActivity {

    private static final int GROUP_FLOW = 0;
    private static final int GROUP_SEX = 1;
    private static final int GROUP_MOOD = 2;
    private static final int GROUP_LEUCORRHEA = 3;
    private static final int GROUP_SYMPTOMS = 4;
    private static final int GROUP_MEDICINES = 5;

    // Stored values, display labels and icons, index for index. The icons are the ones
    // HomeActivity maps the same values to.
    private static final String[] FLOWS = {"Light", "Medium", "Heavy"};
    private static final int[] FLOW_LABELS = {R.string.record_flow_light, R.string.record_flow_medium,
            R.string.record_flow_heavy};
    private static final int[] FLOW_ICONS = {R.mipmap.icon_flow_light, R.mipmap.icon_flow_medium,
            R.mipmap.icon_flow_heavy};

    private static final String[] SEXES = {"Once", "Twice", "Thrice", "Quartic", "Quintic"};
    private static final int[] SEX_LABELS = {R.string.record_sex_once, R.string.record_sex_twice,
            R.string.record_sex_thrice, R.string.record_sex_quartic, R.string.record_sex_quintic};
    private static final int[] SEX_ICONS = {R.mipmap.icon_sex_no_sex, R.mipmap.icon_sex_protected,
            R.mipmap.icon_sex_unprotected, R.mipmap.icon_sex_masturbation, R.mipmap.icon_sex_quintic};

    // "I'm   OK" holds three spaces, as HomeActivity compares it.
    private static final String[] MOODS = {"I'm   OK", "Happy", "Angry", "Sad", "Worried"};
    private static final int[] MOOD_LABELS = {R.string.record_mood_ok, R.string.record_mood_happy,
            R.string.record_mood_angry, R.string.record_mood_sad, R.string.record_mood_worried};
    private static final int[] MOOD_ICONS = {R.mipmap.icon_mood_ok, R.mipmap.icon_mood_happy,
            R.mipmap.icon_mood_angry, R.mipmap.icon_mood_sad, R.mipmap.icon_mood_worried};

    private static final String[] LEUCORRHEAS = {"Dry", "Sticky", "Emulsion", "Water", "Albumen"};
    private static final int[] LEUCORRHEA_LABELS = {R.string.record_leucorrhea_dry,
            R.string.record_leucorrhea_sticky, R.string.record_leucorrhea_emulsion,
            R.string.record_leucorrhea_water, R.string.record_leucorrhea_albumen};
    private static final int[] LEUCORRHEA_ICONS = {R.mipmap.icon_dry, R.mipmap.icon_sticky,
            R.mipmap.icon_emulsion, R.mipmap.icon_water, R.mipmap.icon_albumen};

    // "Tender   Breasts" holds three spaces, as HomeActivity compares it.
    private static final String[] SYMPTOMS = {"Fine", "Cramps", "Tender   Breasts", "Headache",
            "Acne", "Fatigue", "Diarrhea", "BackAche", "Constipation", "Insomnia", "Bloating", "Nausea"};
    private static final int[] SYMPTOM_LABELS = {R.string.record_symptom_fine,
            R.string.record_symptom_cramps, R.string.record_symptom_tender_breasts,
            R.string.record_symptom_headache, R.string.record_symptom_acne,
            R.string.record_symptom_fatigue, R.string.record_symptom_diarrhea,
            R.string.record_symptom_backache, R.string.record_symptom_constipation,
            R.string.record_symptom_insomnia, R.string.record_symptom_bloating,
            R.string.record_symptom_nausea};
    private static final int[] SYMPTOM_ICONS = {R.mipmap.icon_symptom_fine,
            R.mipmap.icon_symptom_cramps, R.mipmap.icon_symptom_tender_breasts,
            R.mipmap.icon_symptom_headache, R.mipmap.icon_symptom_acne,
            R.mipmap.icon_symptom_fatigue, R.mipmap.icon_symptom_diarrhea,
            R.mipmap.icon_symptom_backache, R.mipmap.icon_symptom_constipation,
            R.mipmap.icon_symptom_insomnia, R.mipmap.icon_symptom_bloating,
            R.mipmap.icon_symptom_nausea};

    // "Folic   acid" holds three spaces, as HomeActivity compares it.
    private static final String[] MEDICINES = {"Folic   acid", "Multidimensional"};
    private static final int[] MEDICINE_LABELS = {R.string.record_medicine_folic_acid,
            R.string.record_medicine_multidimensional};
    private static final int[] MEDICINE_ICONS = {R.mipmap.icon_folic_acid, R.mipmap.icon_multidimensional};

    @BindView(R.id.tv_record_title)
    TextView tv_record_title;
    @BindView(R.id.ll_record_flow_section)
    LinearLayout ll_record_flow_section;
    @BindView(R.id.ll_record_flow)
    LinearLayout ll_record_flow;
    @BindView(R.id.ll_record_sex)
    LinearLayout ll_record_sex;
    @BindView(R.id.ll_record_mood)
    LinearLayout ll_record_mood;
    @BindView(R.id.ll_record_leucorrhea)
    LinearLayout ll_record_leucorrhea;
    @BindView(R.id.ll_record_symptoms)
    LinearLayout ll_record_symptoms;
    @BindView(R.id.ll_record_medicines)
    LinearLayout ll_record_medicines;
    @BindView(R.id.et_record_note)
    EditText et_record_note;

    /**
     * The recorded day, unpadded yyyy-M-d; also the SymptomBean key.
     */
    private String selectDate;
    /**
     * Whether the day is inside a period; flow can only be recorded then.
     */
    private boolean isPeriod;
    /**
     * Whether the day already had a row when the screen opened (decides 101 or 103).
     */
    private boolean hadRecord;

    // Current choices; "" = nothing chosen in a single-choice group.
    private String flow = "";
    private String sex = "";
    private String mood = "";
    private String leucorrhea = "";
    private List<String> symptoms = new ArrayList<>();
    private List<String> medicines = new ArrayList<>();

    /**
     * The option views of each group, indexed by the GROUP_ constants; each view's tag is its
     * stored value.
     */
    private List<List<View>> optionViews = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.0f).init();
        selectDate = getIntent().getStringExtra("selectDate");
        isPeriod = getIntent().getBooleanExtra("isPeriod", false);
        tv_record_title.setText(CommonUtil.transRecordTitleDayToEnglish(selectDate));

        // Opens on the saved values when the day already has a row.
        List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
        hadRecord = symptomBeans != null && symptomBeans.size() != 0;
        if (hadRecord) {
            SymptomBean symptomBean = symptomBeans.get(0);
            flow = symptomBean.getFlow();
            sex = symptomBean.getSex();
            mood = symptomBean.getMood();
            leucorrhea = symptomBean.getLeucorrhea();
            if (symptomBean.getSymptoms() != null) {
                symptoms.addAll(symptomBean.getSymptoms());
            }
            if (symptomBean.getMedicines() != null) {
                medicines.addAll(symptomBean.getMedicines());
            }
            et_record_note.setText(symptomBean.getNotes());
        }

        // Must run in GROUP_ order: optionViews is indexed by group.
        addOptions(ll_record_flow, GROUP_FLOW, FLOWS, FLOW_LABELS, FLOW_ICONS, 3);
        addOptions(ll_record_sex, GROUP_SEX, SEXES, SEX_LABELS, SEX_ICONS, 5);
        addOptions(ll_record_mood, GROUP_MOOD, MOODS, MOOD_LABELS, MOOD_ICONS, 5);
        addOptions(ll_record_leucorrhea, GROUP_LEUCORRHEA, LEUCORRHEAS, LEUCORRHEA_LABELS, LEUCORRHEA_ICONS, 5);
        addOptions(ll_record_symptoms, GROUP_SYMPTOMS, SYMPTOMS, SYMPTOM_LABELS, SYMPTOM_ICONS, 4);
        addOptions(ll_record_medicines, GROUP_MEDICINES, MEDICINES, MEDICINE_LABELS, MEDICINE_ICONS, 4);

        ll_record_flow_section.setVisibility(isPeriod ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills a group's container with rows of icon + label options, columns per row.
     */
    private void addOptions(LinearLayout container, final int group, String[] values, int[] labels,
                            int[] icons, int columns) {
        List<View> views = new ArrayList<>();
        LinearLayout row = null;
        for (int i = 0; i < values.length; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // The weight sum keeps items the same width in a short last row.
                row.setWeightSum(columns);
                container.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View option = createOption(labels[i], icons[i]);
            option.setTag(values[i]);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionClicked(group, (String) v.getTag());
                }
            });
            row.addView(option, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            views.add(option);
        }
        optionViews.add(views);
        showChoices(group);
    }

    /**
     * One option: the icon above its label.
     */
    private View createOption(int label, int icon) {
        int padding = dp(6);
        LinearLayout option = new LinearLayout(this);
        option.setOrientation(LinearLayout.VERTICAL);
        option.setGravity(Gravity.CENTER_HORIZONTAL);
        option.setPadding(padding, padding, padding, padding);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(icon);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        option.addView(imageView, new LinearLayout.LayoutParams(dp(44), dp(44)));

        TextView textView = new TextView(this);
        textView.setText(label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(Gravity.CENTER);
        option.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return option;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Single-choice groups take the tapped value, or go back to "" when it was already chosen;
     * multi-choice groups add or remove it.
     */
    private void onOptionClicked(int group, String value) {
        switch (group) {
            case GROUP_FLOW:
                flow = value.equals(flow) ? "" : value;
                break;
            case GROUP_SEX:
                sex = value.equals(sex) ? "" : value;
                break;
            case GROUP_MOOD:
                mood = value.equals(mood) ? "" : value;
                break;
            case GROUP_LEUCORRHEA:
                leucorrhea = value.equals(leucorrhea) ? "" : value;
                break;
            case GROUP_SYMPTOMS:
                if (!symptoms.remove(value)) {
                    symptoms.add(value);
                }
                break;
            case GROUP_MEDICINES:
                if (!medicines.remove(value)) {
                    medicines.add(value);
                }
                break;
        }
        showChoices(group);
    }

    private boolean isChosen(int group, String value) {
        switch (group) {
            case GROUP_FLOW:
                return value.equals(flow);
            case GROUP_SEX:
                return value.equals(sex);
            case GROUP_MOOD:
                return value.equals(mood);
            case GROUP_LEUCORRHEA:
                return value.equals(leucorrhea);
            case GROUP_SYMPTOMS:
                return symptoms.contains(value);
            default:
                return medicines.contains(value);
        }
    }

    /**
     * Chosen options are selected and fully opaque, the others faded.
     */
    private void showChoices(int group) {
        for (View option : optionViews.get(group)) {
            boolean chosen = isChosen(group, (String) option.getTag());
            option.setSelected(chosen);
            option.setAlpha(chosen ? 1f : 0.35f);
        }
    }

    /**
     * Keeps the values of a multi-choice group in the order the options are shown.
     */
    private List<String> inOptionOrder(String[] values, List<String> chosen) {
        List<String> list = new ArrayList<>();
        for (String value : values) {
            if (chosen.contains(value)) {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Replaces the day's row with the current choices. A day with nothing chosen keeps no row.
     */
    private void save() {
        String notes = et_record_note.getText().toString().trim();
        // Flow belongs to period days only; the section is hidden on other days.
        String flowValue = isPeriod ? flow : "";
        DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
        if (!"".equals(flowValue) || !"".equals(sex) || !"".equals(mood) || !"".equals(leucorrhea)
                || !"".equals(notes) || symptoms.size() != 0 || medicines.size() != 0) {
            SymptomBean symptomBean = new SymptomBean();
            symptomBean.setDate(selectDate);
            symptomBean.setFlow(flowValue);
            symptomBean.setSex(sex);
            symptomBean.setMood(mood);
            symptomBean.setLeucorrhea(leucorrhea);
            symptomBean.setNotes(notes);
            symptomBean.setSymptoms(inOptionOrder(SYMPTOMS, symptoms));
            symptomBean.setMedicines(inOptionOrder(MEDICINES, medicines));
            symptomBean.setPeriod(isPeriod);
            symptomBean.save();
        }
        // HomeActivity: 101 scrolls to the day and reloads; 103 also refreshes the open add
        // dialog (or closes it when the row is gone).
        setResult(hadRecord ? 103 : 101);
        finish();
    }

    @OnClick({R.id.iv_record_back, R.id.tv_record_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_record_back:
                // Leaves without saving; HomeActivity gets RESULT_CANCELED and changes nothing.
                finish();
                break;
            case R.id.tv_record_save:
                save();
                break;
        }
    }
}
