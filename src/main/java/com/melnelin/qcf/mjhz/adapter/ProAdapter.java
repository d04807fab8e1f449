/*
 * PagerAdapter that builds one page per ProBean when the pager asks for it and removes the page
 * when the pager drops it. The page view itself is the key returned to the pager, and
 * isViewFromObject relies on that.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.ProBean;

import java.util.List;

/**
 * Pages of the pro offer: each page shows one ProBean's picture, title and text.
 */
public class ProAdapter extends PagerAdapter {

    private List<ProBean> list;
    private Context context;

    public ProAdapter(List<ProBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the page view as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false and then added below, since the pager expects
        // instantiateItem to add the page itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pro, container, false);
        ProBean bean = list.get(position);
        ((ImageView) view.findViewById(R.id.iv_pro_item)).setImageResource(bean.getSrc());
        ((TextView) view.findViewById(R.id.tv_pro_item_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.tv_pro_item_content)).setText(bean.getContent());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view, so it can be cast and removed directly.
        container.removeView((View) object);
    }
}
