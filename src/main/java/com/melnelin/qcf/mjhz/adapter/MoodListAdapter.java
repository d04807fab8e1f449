/*
 * RecyclerView adapter that shows the recorded-symptom icons in a row. It keeps the list reference
 * it was given without copying it, so later changes to that list appear after the owner notifies
 * the adapter. Each holder looks up its ImageView once. Binding then sets the icon and attaches
 * the tap callback.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.listener.OnRecyclerViewClick;

import java.util.List;

/**
 * Row of recorded-symptom icons on the home screen: one icon (MoodListBean.getImageSrc) per item.
 * A tap on any icon calls OnRecyclerViewClick.setOnRecyclerViewClick().
 */
public class MoodListAdapter extends RecyclerView.Adapter<MoodListAdapter.ViewHolder> {

    private Context context;
    private List<MoodListBean> list;
    /**
     * May be null; taps are then ignored.
     */
    private OnRecyclerViewClick onRecyclerViewClick;

    public MoodListAdapter(Context context, List<MoodListBean> list, OnRecyclerViewClick onRecyclerViewClick) {
        this.context = context;
        this.list = list;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mood_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // imageSrc must be a drawable resource id, or setImageResource finds nothing to show.
        holder.iv_mood_list.setImageResource(list.get(position).getImageSrc());
        // A new listener is made on every bind, and it passes no position, so the callback cannot
        // tell which icon was tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewClick != null) {
                    onRecyclerViewClick.setOnRecyclerViewClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, or counting throws.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_mood_list;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_mood_list = itemView.findViewById(R.id.iv_mood_list);
        }
    }
}
