/*
 * Feeds a dialog's RecyclerView from a list of MoodListBean, with the row layout chosen by each
 * bean's type: 1 gives a mood row, and any other value gives a note row. A mood row whose mood
 * text is "ad" shows a banner ad in place of the icon and label, but only for non-pro users with
 * ads enabled. Other mood rows show the bean's image and its mood, translated through
 * AppConstant.enTozhMap under a Chinese locale. The constructor stores the caller's list
 * reference, so changes to that list show up after the matching notify call.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import java.util.List;

public class MoodListDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MoodListBean> list;

    public MoodListDialogAdapter(Context context, List<MoodListBean> moodListBeans) {
        this.context = context;
        this.list = moodListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("1904", "viewType: " + viewType);
        // viewType is the bean type returned by getItemViewType. Only 1 inflates the mood layout,
        // while 0, 2 or any other value inflates the note layout.
        if (viewType == 1) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mood_list_dialog, parent, false));
        } else {
            return new NoteHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mood_list_dialog_note, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, which came from the same bean type, decides which of the two binding
        // paths runs.
        MoodListBean moodListBean = list.get(position);
        if (holder instanceof ItemHolder) {
            // An item row's mood must be non-null here, since equals is called on it.
            if (moodListBean.getMood().equals("ad")) {
                ((ItemHolder) holder).mAdView.setVisibility(View.VISIBLE);
                ((ItemHolder) holder).rl_item_symptoms.setVisibility(View.GONE);
                // For pro users, or when ads are off, both the ad and the symptom layout are
                // hidden, so the row shows nothing.
                if (!PreferenceUtil.getBoolean("isPro", false)) {
                    if (AppConstant.isAdShow) {
                        ((ItemHolder) holder).mAdView.setVisibility(View.VISIBLE);
                        // A new request is built on every bind, so a reused or rebound ad row
                        // loads a fresh ad.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        ((ItemHolder) holder).mAdView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdClosed() {

                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdClicked() {

                            }

                        });
                        ((ItemHolder) holder).mAdView.loadAd(adRequest);
                    } else {
                        ((ItemHolder) holder).mAdView.setVisibility(View.GONE);
                    }
                } else {
                    ((ItemHolder) holder).mAdView.setVisibility(View.GONE);
                }
            } else {
                ((ItemHolder) holder).mAdView.setVisibility(View.GONE);
                ((ItemHolder) holder).rl_item_symptoms.setVisibility(View.VISIBLE);
                ((ItemHolder) holder).iv_add_symptoms_flow.setImageResource(list.get(position).getImageSrc());
                // In Chinese, a mood with a mapping shows its translation and one without shows
                // the English mood, so a reused holder never keeps the previous row's label.
                if ("zh".equals(CommonUtil.localeLanguage())) {
                    if (AppConstant.enTozhMap.containsKey(list.get(position).getMood())) {
                        ((ItemHolder) holder).tv_add_symptoms_flow.setText(AppConstant.enTozhMap.get(list.get(position).getMood()));
                    } else {
                        ((ItemHolder) holder).tv_add_symptoms_flow.setText(list.get(position).getMood());
                    }
                } else {
                    ((ItemHolder) holder).tv_add_symptoms_flow.setText(list.get(position).getMood());
                }
            }
        } else {
            ((NoteHolder) holder).et_record_notes.setText(list.get(position).getMood());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Types are read per position, so mood and note rows can be mixed in any order within one
        // list.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One layout serves both ad rows and mood rows, so this holder keeps both the ad view and the
     * symptom views. onBindViewHolder toggles which of them is visible.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_item_symptoms;
        public ImageView iv_add_symptoms_flow;
        public TextView tv_add_symptoms_flow;
        public AdView mAdView;

        public ItemHolder(View itemView) {
            super(itemView);
            rl_item_symptoms = itemView.findViewById(R.id.rl_item_symptoms);
            mAdView = itemView.findViewById(R.id.adView);
            iv_add_symptoms_flow = itemView.findViewById(R.id.iv_add_symptoms_flow);
            tv_add_symptoms_flow = itemView.findViewById(R.id.tv_add_symptoms_flow);
        }
    }

    /**
     * Holder for note rows, binding only the text view.
     */
    public class NoteHolder extends RecyclerView.ViewHolder {
        public TextView et_record_notes;

        public NoteHolder(View itemView) {
            super(itemView);
            et_record_notes = itemView.findViewById(R.id.et_record_notes);
        }
    }

}
