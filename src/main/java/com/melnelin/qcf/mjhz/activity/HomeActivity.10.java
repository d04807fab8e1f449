package com.melnelin.qcf.mjhz.activity;

import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Turns a day's SymptomBean into icon lists and finds the nearest stored HistogramBean date.
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener
        , CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener{
    /**
     * Empty until a date is chosen; getNearLastDate() measures from it.
     */
    private String selectDate ="";//选中的日期
    private List<MoodListBean> moodListBeans =new ArrayList<>();
    /**
     * Overflow row, filled only once the first row already holds four entries.
     */
    private  List<MoodListBean> moodSecondListBeans =new ArrayList<>();
    /**
     * Cleared and refilled on every addDialogMoodList call.
     */
    private  List<MoodListBean> dialogMoodListBeans =new ArrayList<>();


    /**
     * Rebuilds the dialog list from scratch in a fixed order: flow, sex, mood, leucorrhea, every
     * symptom, every medicine, then notes.
     */
    private void addDialogMoodList(SymptomBean symptomBean){
        dialogMoodListBeans.clear();
        // An empty string means the field was not recorded. Any other value is then compared with
        // equals, so it must not be null.
        if(!("").equals(symptomBean.getFlow())){
            MoodListBean moodListBean =new MoodListBean();
            moodListBean.setType(1);
            moodListBean.setMood(symptomBean.getFlow());
            // Unmatched flow values fall back to the heavy icon. Likewise mood falls back to
            // worried, leucorrhea to albumen, symptoms to nausea and medicines to
            // multidimensional.
            if(symptomBean.getFlow().equals("Light")){
                moodListBean.setImageSrc(R.mipmap.icon_flow_light);
            }else if(symptomBean.getFlow().equals("Medium")){
                moodListBean.setImageSrc(R.mipmap.icon_flow_medium);
            }else{
                moodListBean.setImageSrc(R.mipmap.icon_flow_heavy);
            }
            dialogMoodListBeans.add(moodListBean);
            // Only true right after the first entry is added, so exactly one "ad" entry is
            // inserted, always at index 1. The same check later in this method never fires again.
            // Example: with flow, mood and notes set, the list is flow, ad, mood, notes.
            if(dialogMoodListBeans.size()==1){
                MoodListBean moodListBean1 =new MoodListBean();
                moodListBean1.setMood("ad");
                moodListBean1.setType(1);
                dialogMoodListBeans.add(moodListBean1);
            }
        }
        if(!("").equals(symptomBean.getSex())){
            MoodListBean moodListBean =new MoodListBean();
            moodListBean.setType(1);
            moodListBean.setMood(symptomBean.getSex());
            // Only five sex values map to an icon; any other value still adds an entry, with no
            // image set.
            if(symptomBean.getSex().equals("Once")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_no_sex);
            }else if(symptomBean.getSex().equals("Twice")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_protected);
            }else if(symptomBean.getSex().equals("Thrice")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_unprotected);
            }else if(symptomBean.getSex().equals("Quartic")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_masturbation);
            }else if(symptomBean.getSex().equals("Quintic")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_quintic);
            }
            dialogMoodListBeans.add(moodListBean);
            if(dialogMoodListBeans.size()==1){
                MoodListBean moodListBean1 =new MoodListBean();
                moodListBean1.setMood("ad");
                moodListBean1.setType(1);
                dialogMoodListBeans.add(moodListBean1);
            }
        }
        if(!("").equals(symptomBean.getMood())){
            MoodListBean moodListBean =new MoodListBean();
            moodListBean.setType(1);
            moodListBean.setMood(symptomBean.getMood());
            // Matched exactly, including the run of spaces, so stored values must use the same
            // spacing; the same holds for "Tender   Breasts" and "Folic   acid".
            if(symptomBean.getMood().equals("I'm   OK")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_ok);
            }else if(symptomBean.getMood().equals("Happy")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_happy);
            }else if(symptomBean.getMood().equals("Angry")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_angry);
            }else if(symptomBean.getMood().equals("Sad")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_sad);
            }else {
                moodListBean.setImageSrc(R.mipmap.icon_mood_worried);
            }
            dialogMoodListBeans.add(moodListBean);
            if(dialogMoodListBeans.size()==1){
                MoodListBean moodListBean1 =new MoodListBean();
                moodListBean1.setMood("ad");
                moodListBean1.setType(1);
                dialogMoodListBeans.add(moodListBean1);
            }
        }
        if(!("").equals(symptomBean.getLeucorrhea())){
            MoodListBean moodListBean =new MoodListBean();
            moodListBean.setType(1);
            moodListBean.setMood(symptomBean.getLeucorrhea());
            if(symptomBean.getLeucorrhea().equals("Dry")){
                moodListBean.setImageSrc(R.mipmap.icon_dry);
            }else if(symptomBean.getLeucorrhea().equals("Sticky")){
                moodListBean.setImageSrc(R.mipmap.icon_sticky);
            }else if(symptomBean.getLeucorrhea().equals("Emulsion")){
                moodListBean.setImageSrc(R.mipmap.icon_emulsion);
            }else if(symptomBean.getLeucorrhea().equals("Water")){
                moodListBean.setImageSrc(R.mipmap.icon_water);
            }else {
                moodListBean.setImageSrc(R.mipmap.icon_albumen);
            }
            dialogMoodListBeans.add(moodListBean);
            if(dialogMoodListBeans.size()==1){
                MoodListBean moodListBean1 =new MoodListBean();
                moodListBean1.setMood("ad");
                moodListBean1.setType(1);
                dialogMoodListBeans.add(moodListBean1);
            }
        }
        // A null or empty symptom list adds nothing.
        if(symptomBean.getSymptoms()!=null&&symptomBean.getSymptoms().size()>0){
            for (int i=0;i<symptomBean.getSymptoms().size();i++){
                MoodListBean moodListBean =new MoodListBean();
                String symptom =symptomBean.getSymptoms().get(i);
                moodListBean.setType(1);
                moodListBean.setMood(symptomBean.getSymptoms().get(i));
                if(symptom.equals("Fine")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_fine);
                }else if(symptom.equals("Cramps")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_cramps);
                }else if(symptom.equals("Tender   Breasts")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
                }else if(symptom.equals("Headache")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_headache);
                }else if(symptom.equals("Acne")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_acne);
                }else if(symptom.equals("Fatigue")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_fatigue);
                }else if(symptom.equals("Diarrhea")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_diarrhea);
                }else if(symptom.equals("BackAche")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_backache);
                }else if(symptom.equals("Constipation")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_constipation);
                }else if(symptom.equals("Insomnia")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_insomnia);
                }else if(symptom.equals("Bloating")){
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_bloating);
                }else {
                    moodListBean.setImageSrc(R.mipmap.icon_symptom_nausea);
                }
                dialogMoodListBeans.add(moodListBean);
                if(dialogMoodListBeans.size()==1){
                    MoodListBean moodListBean1 =new MoodListBean();
                    moodListBean1.setMood("ad");
                    moodListBean1.setType(1);
                    dialogMoodListBeans.add(moodListBean1);
                }
            }
        }
        if(symptomBean.getMedicines()!=null&&symptomBean.getMedicines().size()>0){
            for (int i=0;i<symptomBean.getMedicines().size();i++){
                MoodListBean moodListBean =new MoodListBean();
                String medi =symptomBean.getMedicines().get(i);
                moodListBean.setType(1);
                moodListBean.setMood(symptomBean.getMedicines().get(i));
                if(medi.equals("Folic   acid")){
                    moodListBean.setImageSrc(R.mipmap.icon_folic_acid);
                }else {
                    moodListBean.setImageSrc(R.mipmap.icon_multidimensional);
                }
                dialogMoodListBeans.add(moodListBean);
                if(dialogMoodListBeans.size()==1){
                    MoodListBean moodListBean1 =new MoodListBean();
                    moodListBean1.setMood("ad");
                    moodListBean1.setType(1);
                    dialogMoodListBeans.add(moodListBean1);
                }
            }
        }
        if(!("").equals(symptomBean.getNotes())){
            MoodListBean moodListBean =new MoodListBean();
            // Notes are the only type 2 entries; all others, the "ad" entry included, are type 1.
            moodListBean.setType(2);
            moodListBean.setMood(symptomBean.getNotes());
            moodListBean.setImageSrc(R.mipmap.icon_notes_edit);
            dialogMoodListBeans.add(moodListBean);
            if(dialogMoodListBeans.size()==1){
                MoodListBean moodListBean1 =new MoodListBean();
                moodListBean1.setMood("ad");
                moodListBean1.setType(1);
                dialogMoodListBeans.add(moodListBean1);
            }
        }
    }
    /**
     * Rebuilds both row lists from scratch in the same field order, with one icon per field and no
     * text set.
     */
    private void addMoodList(SymptomBean symptomBean){
        moodListBeans.clear();
        moodSecondListBeans.clear();
        if(!("").equals(symptomBean.getFlow())){
            MoodListBean moodListBean =new MoodListBean();
            if(symptomBean.getFlow().equals("Light")){
                moodListBean.setImageSrc(R.mipmap.icon_flow_light);
            }else if(symptomBean.getFlow().equals("Medium")){
                moodListBean.setImageSrc(R.mipmap.icon_flow_medium);
            }else{
                moodListBean.setImageSrc(R.mipmap.icon_flow_heavy);
            }
            moodListBeans.add(moodListBean);
        }
        if(!("").equals(symptomBean.getSex())){
            MoodListBean moodListBean =new MoodListBean();
            if(symptomBean.getSex().equals("Once")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_no_sex);
            }else if(symptomBean.getSex().equals("Twice")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_protected);
            }else if(symptomBean.getSex().equals("Thrice")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_unprotected);
            }else if(symptomBean.getSex().equals("Quartic")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_masturbation);
            }else if(symptomBean.getSex().equals("Quintic")){
                moodListBean.setImageSrc(R.mipmap.icon_sex_quintic);
            }
            moodListBeans.add(moodListBean);
        }
        if(!("").equals(symptomBean.getMood())){
            MoodListBean moodListBean =new MoodListBean();
            if(symptomBean.getMood().equals("I'm   OK")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_ok);
            }else if(symptomBean.getMood().equals("Happy")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_happy);
            }else if(symptomBean.getMood().equals("Angry")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_angry);
            }else if(symptomBean.getMood().equals("Sad")){
                moodListBean.setImageSrc(R.mipmap.icon_mood_sad);
            }else {
                moodListBean.setImageSrc(R.mipmap.icon_mood_worried);
            }
            moodListBeans.add(moodListBean);
        }
        if(!("").equals(symptomBean.getLeucorrhea())){
            MoodListBean moodListBean =new MoodListBean();
            if(symptomBean.getLeucorrhea().equals("Dry")){
                moodListBean.setImageSrc(R.mipmap.icon_dry);
            }else if(symptomBean.getLeucorrhea().equals("Sticky")){
                moodListBean.setImageSrc(R.mipmap.icon_sticky);
            }else if(symptomBean.getLeucorrhea().equals("Emulsion")){
                moodListBean.setImageSrc(R.mipmap.icon_emulsion);
            }else if(symptomBean.getLeucorrhea().equals("Water")){
                moodListBean.setImageSrc(R.mipmap.icon_water);
            }else {
                moodListBean.setImageSrc(R.mipmap.icon_albumen);
            }
            moodListBeans.add(moodListBean);
        }
        if(symptomBean.getSymptoms()!=null&&symptomBean.getSymptoms().size()>0){
            MoodListBean moodListBean =new MoodListBean();
            // Only the first symptom gets an icon in the rows; the dialog list shows every
            // symptom.
            String symptom =symptomBean.getSymptoms().get(0);
            if(symptom.equals("Fine")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_fine);
            }else if(symptom.equals("Cramps")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_cramps);
            }else if(symptom.equals("Tender   Breasts")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
            }else if(symptom.equals("Headache")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_headache);
            }else if(symptom.equals("Acne")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_acne);
            }else if(symptom.equals("Fatigue")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_fatigue);
            }else if(symptom.equals("Diarrhea")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_diarrhea);
            }else if(symptom.equals("BackAche")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_backache);
            }else if(symptom.equals("Constipation")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_constipation);
            }else if(symptom.equals("Insomnia")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_insomnia);
            }else if(symptom.equals("Bloating")){
                moodListBean.setImageSrc(R.mipmap.icon_symptom_bloating);
            }else {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_nausea);
            }
            // The first row takes at most four entries before the add icon. Once flow, sex, mood
            // and leucorrhea fill it, symptom, medicine and notes go to the second row. Example:
            // with only flow and sex set, symptom and medicine join the first row and notes go to
            // the second.
            if(moodListBeans.size()>=4){
                moodSecondListBeans.add(moodListBean);
            }else {
                moodListBeans.add(moodListBean);
            }
        }

        if(symptomBean.getMedicines()!=null&&symptomBean.getMedicines().size()>0){
            MoodListBean moodListBean =new MoodListBean();
            // Only the first medicine gets an icon in the rows.
            String medi =symptomBean.getMedicines().get(0);
            if(medi.equals("Folic   acid")){
                moodListBean.setImageSrc(R.mipmap.icon_folic_acid);
            }else if(medi.equals("Multidimensional")){
                moodListBean.setImageSrc(R.mipmap.icon_multidimensional);
            }
            if(moodListBeans.size()>=4){
                moodSecondListBeans.add(moodListBean);
            }else {
                moodListBeans.add(moodListBean);
            }
        }
        if(!("").equals(symptomBean.getNotes())){
            MoodListBean moodListBean =new MoodListBean();
            moodListBean.setImageSrc(R.mipmap.icon_notes_edit);
            if(moodListBeans.size()>=4){
                moodSecondListBeans.add(moodListBean);
            }else {
                moodListBeans.add(moodListBean);
            }
        }
        // Appended unconditionally and last, so the first row is never empty, ends with the add
        // icon and holds one to five entries.
        MoodListBean moodListBean =new MoodListBean();
        moodListBean.setImageSrc(R.mipmap.icon_add_right);
        moodListBeans.add(moodListBean);
    }
    private String getNearLastDate(){
        List<HistogramBean> searchList = DataSupport.findAll(HistogramBean.class);
        // nearest stored date on or before selectDate, within 100 days
        String lastMonth="";//上一次月经来的时间
        int maxCommDay=100;
        if(searchList.size()!=0){
            for(int i=0;i<searchList.size();i++){
                String date =searchList.get(i).getMonth();
                // Each match lowers maxCommDay to its gap, so the loop keeps the smallest
                // non-negative gap under 100. On equal gaps the earlier row wins because the test
                // is strict. Example: stored dates 40 and 10 days back return the 10-day one.
                if(CommonUtil.getGapCount(date,selectDate)>=0&&CommonUtil.getGapCount(date,selectDate)<maxCommDay){
                    maxCommDay= CommonUtil.getGapCount(date,selectDate);
                    lastMonth =date;
                }
            }
        }
        // Empty string when no stored date qualifies, including when the table has no rows.
        return lastMonth;
    }
    private String getNearLastDate(String date){
        List<HistogramBean> searchList = DataSupport.findAll(HistogramBean.class);
        // nearest stored date on or before the given date, within 100 days
        String lastMonth="";//上一次月经来的时间
        int maxCommDay=100;
        if(searchList.size()!=0){
            for(int i=0;i<searchList.size();i++){
                String date1 =searchList.get(i).getMonth();
                // Same rule as above, measured from the given date instead of selectDate.
                if(CommonUtil.getGapCount(date1,date)>=0&&CommonUtil.getGapCount(date1,date)<maxCommDay){
                    maxCommDay= CommonUtil.getGapCount(date1,date);
                    lastMonth =date1;
                }
            }
        }
        return lastMonth;
    }
}
