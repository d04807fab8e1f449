package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.CardPagerAdapter;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.listener.OnRecyclerViewClick;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.OSUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.ShadowTransformer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Home screen with two calendars and a card pager that holds one card per day; it also gates
 * locked days behind a rewarded ad or a pro dialog.
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarInterceptListener {
    private ShadowTransformer mCardShadowTransformer;
    private CardPagerAdapter mCardAdapter;
    private AnyLayer AddDialog;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    private String selectDate = "";
    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private String lastDate, historyLastDate;
    private int periodLength, cycleLength, nowPeriod;

    private List<Long> dateTimeStamp = new ArrayList<>();
    private boolean isButtonClick = false;

    /**
     * Rebuilds the pager from stored cycle data. Page index equals the day gap from
     * historyLastDate, so the card list, dateTimeStamp and every setCurrentItem call have to share
     * that origin.
     */
    private void initPagerView() {
        Log.e("1912", "==== start ====");
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        // The start is the month of the last stored HistogramBean, or lastDate when none are
        // stored.
        if (histogramBeans.size() != 0) {
            historyLastDate = histogramBeans.get(histogramBeans.size() - 1).getMonth();
        } else {
            historyLastDate = lastDate;
        }
        periodLength = PreferenceUtil.getInt("periodLength", 0);
        nowPeriod = PreferenceUtil.getInt("nowPeriodLength", 0);
        // Cleared because this method can run again, and stale entries would shift the
        // index-to-date mapping.
        dateTimeStamp.clear();
        mCardAdapter = new CardPagerAdapter(this, new OnRecyclerViewClick() {
            @Override
            public void setOnRecyclerViewClick() {
                // Skips the call while the add dialog is already showing, so repeated taps don't
                // stack dialogs.
                if (AddDialog == null || !AddDialog.isShow()) {
                    showAddDialog();
                }
            }

            @Override
            public void setOnAddClick() {
                // Ignores further taps once RecordActivity has been launched, until the flag is
                // cleared again.
                if (isButtonClick) return;
                isButtonClick = true;
                Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                intent.putExtra("selectDate", selectDate);
                // A non-negative gap from lastDate is judged against nowPeriod. For example, a gap
                // of 3 with nowPeriod 5 marks the day as a period day, and a gap of 5 does not.
                if (CommonUtil.getGapCount(lastDate, selectDate) >= 0) {
                    if (CommonUtil.getGapCount(lastDate, selectDate) < nowPeriod) {
                        intent.putExtra("isPeriod", true);
                    } else {
                        intent.putExtra("isPeriod", false);
                    }
                } else {
                    // Earlier dates use the HistogramBean whose month equals getNearLastDate().
                    // get(0) needs such a row to exist.
                    HistogramBean histogramBean = DataSupport.where("month=?", getNearLastDate()).find(HistogramBean.class).get(0);
                    if (CommonUtil.getGapCount(histogramBean.getMonth(), selectDate) < histogramBean.getPeriod()) {
                        intent.putExtra("isPeriod", true);
                    } else {
                        intent.putExtra("isPeriod", false);
                    }
                }
                startActivityForResult(intent, 0);
            }

            @Override
            public void setOnLockClickListener(String s) {
                Log.e("2001", "date: " + s);
                // 0 selects the unlock path, so showRewardTimesDialog skips the share dialog.
                wayOfShowAd = 0;
                showPregnacyPro(s);
            }
        });
        // One card per day, from historyLastDate up to 7 days after selectDate, so the pager
        // always runs a week past the selected day.
        List<String> days = CommonUtil.getDays(historyLastDate, CommonUtil.getDateAfter(selectDate, 7));
        for (int i = 0; i < days.size(); i++) {
            mCardAdapter.addCardItem(addItemCard(days.get(i)));
        }
        // onPageSelected looks up dateTimeStamp by page position, so it has to be ascending to
        // match the card order.
        Collections.sort(dateTimeStamp);
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps three pages on each side built, so neighbouring cards stay available while
        // swiping.
        mViewPager.setOffscreenPageLimit(3);
        Log.e("1912", "==== before pagerView ====: " + selectDate);
        mViewPager.setCurrentItem(CommonUtil.getGapCount(historyLastDate, selectDate), false);
        // Delayed 200 ms because the current card's view may not exist right after setCurrentItem.
        // The null check covers the case where it still doesn't.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCardAdapter.getCardViewAt(mViewPager.getCurrentItem()) != null) {
                    mCardAdapter.startAnimation((ImageView) mCardAdapter.getCardViewAt(mViewPager.getCurrentItem()).findViewById(R.id.iv_adapter_lock));
                }
            }
        }, 200);
        Log.e("1912", "==== after pagerView ====: " + selectDate);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dates split on "-" into year, month and day, in that order. Any other format
                // breaks parseInt.
                String s = CommonUtil.getDateToString(dateTimeStamp.get(position));
                calendarView.scrollToCalendar(Integer.parseInt(s.split("-")[0]), Integer.parseInt(s.split("-")[1]),
                        Integer.parseInt(s.split("-")[2]));
                // After 500 ms the log calendar is moved back to selectDate, whichever page was
                // chosen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]),
                                Integer.parseInt(selectDate.split("-")[1]),
                                Integer.parseInt(selectDate.split("-")[2]));
                    }
                }, 500);
                if (mCardAdapter.getCardViewAt(position) != null) {
                    mCardAdapter.startAnimation((ImageView) mCardAdapter.getCardViewAt(position).findViewById(R.id.iv_adapter_lock));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        hideDialog();
    }

    private int mAdError;
    private String selectAdDate;

    /**
     * Unlock prompt for a locked day. "Well received" opens the pro dialog. "Not now" starts a
     * rewarded ad, but only with a network connection, and only then is selectAdDate recorded.
     */
    private void showPregnacyPro(String date) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_unlock_pregnacy)
                .backgroundBlurPercent(0.05f)//背景模糊
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClick(R.id.btn_well_received, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                        showProDialog();
                    }
                })
                .onClick(R.id.btn_not_now, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (OSUtil.isNetworkAvailable(HomeActivity.this)) {
                            selectAdDate = date;
                            anyLayer.dismiss();
                            showRewardAd();
                        } else {
                            Toast.makeText(HomeActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {

                    }
                })
                .show();
    }

    /**
     * reward ad
     **/
    private int wayOfShowAd;//1 share dialog, 0 unlock ad
    private RewardedAd rewardedAd;

    /**
     * load the ad
     */
    private void preloadRewardAd() {
        RewardedAd.load(this, getString(R.string.google_reward_id),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("2313123", "onAdFailedToLoad: " + loadAdError.toString());
                        if (mAdError < 2) {
                            preloadRewardAd();
                        }
                        mAdError++;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        HomeActivity.this.rewardedAd = rewardedAd;
                        Log.e("2001", "onRewardedAdLoaded");
                    }
                });

    }

    private CountDownTimer countDownTimer;

    /**
     * show reward ad
     */
    private void showRewardAd() {
        showDialog();
        // Waits 4 s for an ad. If none has been shown by then, mAdError == 2 grants the unlock
        // without an ad. Otherwise it reloads, shows a toast and sets the counter to 1, so the
        // next timeout with one more failure reaches 2.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                HomeActivity.this.hideDialog();
                if (mAdError == 2) {
                    mAdError = 0;
                    showRewardTimesDialog();
                } else {
                    preloadRewardAd();
                    HomeActivity.this.hideDialog();
                    Toast.makeText(HomeActivity.this, "Data load failed, please try again！", Toast.LENGTH_SHORT).show();
                    mAdError = 1;
                }
            }
        };
        countDownTimer.start();
        OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Handle the reward.
                isReward = true;
            }
        };
        // An ad is ready, so the timer is cancelled before it can fire the fallback path.
        if (rewardedAd != null) {
            countDownTimer.cancel();
            hideDialog();
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Log.e("2001", "onAdDismissedFullScreenContent: ");
                    mAdError = 0;
                    // A RewardedAd can be shown only once, so a new one is loaded after each
                    // dismissal, with the failure count reset.
                    preloadRewardAd();
                    // The unlock happens only if the reward callback fired before dismissal. The
                    // flag is reset so the next ad starts false.
                    if (isReward) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showRewardTimesDialog();
                            }
                        }, 500);
                    }
                    isReward = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.e("2001", "onAdFailedToShowFullScreenContent: " + adError.toString());
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    Log.e("2001", "onAdShowedFullScreenContent: ");
                }
            });
            rewardedAd.show(this, onUserEarnedRewardListener);
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
        }
    }

    private boolean isReward;

    /**
     * show reward dialog and save data
     */
    private void showRewardTimesDialog() {
        if (wayOfShowAd == 1) {
            showShareDialog();
        }
        // Same index rule as the pager: day gap from historyLastDate.
        int i = CommonUtil.getGapCount(historyLastDate, selectDate);
        mCardAdapter.setCurrentPosition(i);
        // Appends to one stored string with no separator added here. Nothing checks whether the
        // date is already present, so an unlocked day adds another copy.
        PreferenceUtil.put("lockDay", PreferenceUtil.getString("lockDay", "") + CommonUtil.compleDate(selectAdDate));
        mCardAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]),
                        Integer.parseInt(selectDate.split("-")[1]),
                        Integer.parseInt(selectDate.split("-")[2]));
            }
        }, 500);
    }

    /**
     * Builds at most the icons a card shows. Flow, sex and mood are added whenever non-empty.
     * Later categories are added only while fewer than three icons exist, so with all three set
     * they never appear. Values must be non-null, and "" means not recorded.
     */
    private List<MoodListBean> addMoodListWithAdapter(SymptomBean s) {
        List<MoodListBean> moodLists = new ArrayList<>();
        if (!"".equals(s.getFlow())) {
            MoodListBean moodListBean = new MoodListBean();
            if (s.getFlow().equals("Light")) {
                moodListBean.setImageSrc(R.mipmap.icon_flow_light);
            } else if (s.getFlow().equals("Medium")) {
                moodListBean.setImageSrc(R.mipmap.icon_flow_medium);
            } else {
                // Any flow other than Light or Medium shows the heavy icon.
                moodListBean.setImageSrc(R.mipmap.icon_flow_heavy);
            }
            moodLists.add(moodListBean);
        }
        if (!"".equals(s.getSex())) {
            MoodListBean moodListBean = new MoodListBean();
            // An unmatched sex value still adds a bean, with no image set.
            if (s.getSex().equals("Once")) {
                moodListBean.setImageSrc(R.mipmap.icon_sex_no_sex);
            } else if (s.getSex().equals("Twice")) {
                moodListBean.setImageSrc(R.mipmap.icon_sex_protected);
            } else if (s.getSex().equals("Thrice")) {
                moodListBean.setImageSrc(R.mipmap.icon_sex_unprotected);
            } else if (s.getSex().equals("Quartic")) {
                moodListBean.setImageSrc(R.mipmap.icon_sex_masturbation);
            } else if (s.getSex().equals("Quintic")) {
                moodListBean.setImageSrc(R.mipmap.icon_sex_quintic);
            }
            moodLists.add(moodListBean);
        }
        if (!"".equals(s.getMood())) {
            MoodListBean moodListBean = new MoodListBean();
            // Matches need the exact stored strings, including the repeated spaces.
            if (s.getMood().equals("I'm   OK")) {
                moodListBean.setImageSrc(R.mipmap.icon_mood_ok);
            } else if (s.getMood().equals("Happy")) {
                moodListBean.setImageSrc(R.mipmap.icon_mood_happy);
            } else if (s.getMood().equals("Angry")) {
                moodListBean.setImageSrc(R.mipmap.icon_mood_angry);
            } else if (s.getMood().equals("Sad")) {
                moodListBean.setImageSrc(R.mipmap.icon_mood_sad);
            } else {
                moodListBean.setImageSrc(R.mipmap.icon_mood_worried);
            }
            moodLists.add(moodListBean);
        }
        if (!"".equals(s.getLeucorrhea())) {
            MoodListBean moodListBean = new MoodListBean();
            if (s.getLeucorrhea().equals("Dry")) {
                moodListBean.setImageSrc(R.mipmap.icon_dry);
            } else if (s.getLeucorrhea().equals("Sticky")) {
                moodListBean.setImageSrc(R.mipmap.icon_sticky);
            } else if (s.getLeucorrhea().equals("Emulsion")) {
                moodListBean.setImageSrc(R.mipmap.icon_emulsion);
            } else if (s.getLeucorrhea().equals("Water")) {
                moodListBean.setImageSrc(R.mipmap.icon_water);
            } else {
                moodListBean.setImageSrc(R.mipmap.icon_albumen);
            }
            if (moodLists.size() < 3) {
                moodLists.add(moodListBean);
            }
        }
        // Only the first symptom is shown. Unmatched names fall through to the nausea icon.
        if (s.getSymptoms() != null && s.getSymptoms().size() > 0) {
            String symptom = s.getSymptoms().get(0);
            MoodListBean moodListBean = new MoodListBean();
            if (symptom.equals("Fine")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_fine);
            } else if (symptom.equals("Cramps")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_cramps);
            } else if (symptom.equals("Tender   Breasts")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
            } else if (symptom.equals("Headache")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_headache);
            } else if (symptom.equals("Acne")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_acne);
            } else if (symptom.equals("Fatigue")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_fatigue);
            } else if (symptom.equals("Diarrhea")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_diarrhea);
            } else if (symptom.equals("BackAche")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_backache);
            } else if (symptom.equals("Constipation")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_constipation);
            } else if (symptom.equals("Insomnia")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_insomnia);
            } else if (symptom.equals("Bloating")) {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_bloating);
            } else {
                moodListBean.setImageSrc(R.mipmap.icon_symptom_nausea);
            }
            if (moodLists.size() < 3) {
                moodLists.add(moodListBean);
            }
        }
        // Only the first medicine is shown. An unmatched name still adds a bean with no image.
        if (s.getMedicines() != null && s.getMedicines().size() > 0) {
            String symptom = s.getMedicines().get(0);
            MoodListBean moodListBean = new MoodListBean();
            if (symptom.equals("Folic   acid")) {
                moodListBean.setImageSrc(R.mipmap.icon_folic_acid);
            } else if (symptom.equals("Multidimensional")) {
                moodListBean.setImageSrc(R.mipmap.icon_multidimensional);
            }
            if (moodLists.size() < 3) {
                moodLists.add(moodListBean);
            }
        }
        if (!"".equals(s.getNotes())) {
            MoodListBean moodListBean = new MoodListBean();
            moodListBean.setImageSrc(R.mipmap.icon_notes_edit);
            if (moodLists.size() < 3) {
                moodLists.add(moodListBean);
            }
        }
        return moodLists;
    }

}
