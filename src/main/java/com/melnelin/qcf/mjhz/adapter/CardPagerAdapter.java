/*
 * Builds the swipeable day cards of a ViewPager from a list of CardItem, inflating one page per
 * item on demand and filling it in bind from the item's cycle number, lock state and mood list.
 * addCardItem grows mData and the parallel mViews list together, so index i in both refers to the
 * same page. instantiateItem fills slot i with that page's CardView, and destroyItem clears it
 * back to null. Clicks on the add button, the lock area and the mood row go to the
 * OnRecyclerViewClick given to the constructor. A layout listener on each page writes the add
 * button's screen location into the shared positions array, which callers read through
 * getPositions.
 */
package com.melnelin.qcf.mjhz.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.MoodListBean;
import com.melnelin.qcf.mjhz.listener.CardAdapter;
import com.melnelin.qcf.mjhz.listener.OnRecyclerViewClick;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Card data in display order. getCount reports its size, so the pager shows exactly these
     * items.
     */
    private List<CardItem> mData;
    /**
     * Runs parallel to mData: slot i holds page i's CardView while that page is instantiated, and
     * null before that or after destroyItem.
     */
    private List<CardView> mViews;
    /**
     * Elevation of the first inflated card. It is zero until then, and instantiateItem uses that
     * zero as its signal to read it.
     */
    private float mBaseElevation;
    private Context mContext;
    private OnRecyclerViewClick mOnRecyclerViewClick;
    /**
     * Screen x and y of the add button, as written by getLocationOnScreen. It stays {0, 0} until a
     * card whose date gap is 0 has been laid out.
     */
    int[] positions = new int[2];
    /**
     * Index that getItemPosition compares against to decide which page gets rebuilt.
     */
    private int mCurrentPosition = 0;

    public CardPagerAdapter(Context context, OnRecyclerViewClick onRecyclerViewClick) {
        mData = new ArrayList<>();
        mData.clear();
        mViews = new ArrayList<>();
        mViews.clear();
        mContext = context;
        mOnRecyclerViewClick = onRecyclerViewClick;
    }

    /**
     * Returns the live array rather than a copy, so a caller holding it sees the values from later
     * layout passes.
     */
    public int[] getPositions() {
        return positions;
    }

    /**
     * The null placeholder keeps mViews the same length as mData, so instantiateItem can set slot
     * i by index. Once the adapter is attached, PagerAdapter also needs notifyDataSetChanged after
     * an add.
     */
    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    /**
     * Returns the backing list itself. Adding items through it would leave mViews without a
     * matching slot for instantiateItem to set.
     */
    public List<CardItem> getCardDatas() {
        return mData;
    }


    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is keyed by its own root view, which is the object instantiateItem returns.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);
        // The inflater was told not to attach the view, and PagerAdapter leaves adding pages to
        // the container to the adapter, so it is added here.
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = view.findViewById(R.id.cardView);

        // Only the first card's elevation is read, and later pages reuse it. If that card had
        // elevation 0, every page would read it again.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        Log.e("1904", "position: " + position);
        // Allows the card to rise up to eight times its base elevation: for example, a base of 4
        // px gives a maximum of 32 px.
        cardView.setMaxCardElevation(mBaseElevation * 8);
        mViews.set(position, cardView);
        mViews.get(position).setTag(position);
        return view;
    }

    /**
     * Takes no bounds check. Set it before notifyDataSetChanged so that getItemPosition reports
     * the page at this index as gone.
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    //调用notifyDataSetChanged时自动调用
    @Override
    public int getItemPosition(@NonNull Object object) {
        View view = (View) object;
        // The cast unboxes the tag, so the page object must carry an Integer tag when the pager
        // asks for its position.
        int position = (int) view.getTag();
        //如果列表删除了某个item，则删除后重新设置tag position
        int newPosition = mViews.indexOf(object);
        // Example: a page tagged 3 that is now found at index 2 of mViews is retagged 2 and
        // reported at 2. A page found at index 0 or not found at all (-1) skips this branch.
        if (newPosition > 0 && newPosition != position) {
            view.setTag(newPosition);
            return newPosition;
        }
        // The view sitting at mCurrentPosition is reported as gone so the pager rebuilds it with
        // fresh data.
        // Every other view is kept.
        if (newPosition == mCurrentPosition){
            return POSITION_NONE;
        }else {
            return POSITION_UNCHANGED;
        }

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The add button's layout listener, kept in its tag by bind, goes with the page.
        View add = ((View) object).findViewById(R.id.iv_adapter_add);
        // The cast requires iv_adapter_add's tag to still be the listener that bind stored.
        // Removing that exact instance stops it from writing positions after the page is gone.
        add.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) add.getTag());
        container.removeView((View) object);
        // The slot is cleared rather than removed, so mViews keeps one slot per item and later
        // indexes stay aligned.
        mViews.set(position, null);
    }

    /**
     * Fills one freshly inflated page from item. A cycle number of 0, 1 or anything else picks the
     * colours, badge text, top image, lock icon and add icon. Each branch then applies the same
     * lock rule and mood-icon rule. Because every page is newly inflated, views hidden here never
     * need resetting on another path.
     */
    private void bind(CardItem item, View view) {
        TextView tvDays = view.findViewById(R.id.tv_days);
        TextView tvAdapterTitleDay = view.findViewById(R.id.tv_adapter_title_day);
        TextView tvContent = view.findViewById(R.id.contentTextView);
        Button btnAdapterCycle = view.findViewById(R.id.btn_adapter_cycle);
        ImageView ivAdapterTop = view.findViewById(R.id.iv_adapter_top);
        RelativeLayout rlAdapterAdd = view.findViewById(R.id.rl_adapter_add);
        ImageView ivAdapterAdd = view.findViewById(R.id.iv_adapter_add);
        ImageView ivFirst = view.findViewById(R.id.iv_first);
        ImageView ivSecond = view.findViewById(R.id.iv_second);
        ImageView ivThird = view.findViewById(R.id.iv_third);
        LinearLayout llAdapterDays = view.findViewById(R.id.ll_adapter_days);
        LinearLayout llLockAdapter = view.findViewById(R.id.ll_lock_adapter);
        ImageView ivAdapterLock = view.findViewById(R.id.iv_adapter_lock);

        LinearLayout rlRecycler = view.findViewById(R.id.rl_recycler);
        // Concatenating with "" turns the number into text. TextView.setText(int) would otherwise
        // treat the number as a resource id.
        tvDays.setText(item.getPregnancy() + "");
        ivAdapterAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("1909", "iv_adapter_add: " + ivAdapterAdd.getBottom());
                mOnRecyclerViewClick.setOnAddClick();
            }
        });


        llLockAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnRecyclerViewClick.setOnLockClickListener(item.getDate());
            }
        });
        // This listener runs on every layout pass while the page lives; destroyItem removes it.
        // Only a card whose date gap is 0 writes its add button location into positions.
        ViewTreeObserver.OnGlobalLayoutListener addPosition = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // If more than one card has a gap of 0, the last one laid out leaves its location
                // in positions.
                if (CommonUtil.getGapCount(item.getDate()) == 0) {
                    ivAdapterAdd.getLocationOnScreen(positions);
                    Log.e("1909", "positions1: " + positions[0]);
                    Log.e("1909", "positions2: " + positions[1]);
                }
            }
        };
        ivAdapterAdd.getViewTreeObserver().addOnGlobalLayoutListener(addPosition);
        // The listener is kept in the button's tag so that destroyItem can remove this same
        // instance.
        ivAdapterAdd.setTag(addPosition);
        rlRecycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnRecyclerViewClick.setOnRecyclerViewClick();
            }
        });
        // A cycle number of 0 selects the period styling, with a day label built in Chinese or
        // English from the locale.
        if (item.getCycleNum() == 0) {
            tvDays.setTextColor(mContext.getResources().getColor(R.color.date_red));
            btnAdapterCycle.setBackgroundResource(R.drawable.btn_adapter_cycle);
            btnAdapterCycle.setText(mContext.getResources().getString(R.string.adapter_period));
            if ("zh".equals(CommonUtil.localeLanguage())) {
                tvAdapterTitleDay.setText("姨妈期第" + item.getDays() + "天");
            } else {
                tvAdapterTitleDay.setText("Period day " + item.getDays());
            }

            ivAdapterTop.setImageResource(R.mipmap.icon_home_card);
            // A non-pro user with ads enabled sees the lock panel unless the stored "lockDay"
            // string contains the item's date. That is a substring test, so a date that appears
            // anywhere in the string counts as unlocked. Pro users, and everyone when ads are off,
            // see the content directly.
            if (!PreferenceUtil.getBoolean("isPro", false)) {
                if (AppConstant.isAdShow) {
                    if (PreferenceUtil.getString("lockDay", "").contains(item.getDate())) {
                        llLockAdapter.setVisibility(View.GONE);
                        llAdapterDays.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.VISIBLE);
                    } else {
                        llLockAdapter.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.INVISIBLE);
                        ivAdapterLock.setImageResource(R.mipmap.icon_period_lock);
                        llAdapterDays.setVisibility(View.GONE);
                    }
                } else {
                    llLockAdapter.setVisibility(View.GONE);
                    llAdapterDays.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.VISIBLE);
                }
            } else {
                llLockAdapter.setVisibility(View.GONE);
                llAdapterDays.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
            }
            // A negative gap hides the add area, and the mood row keeps whatever visibility the
            // layout gave it.
            if (CommonUtil.getGapCount(item.getDate()) < 0) {
                rlAdapterAdd.setVisibility(View.GONE);
            } else {
                // Shows up to three mood icons in list order. A list longer than three matches
                // none of the size branches, so the icons keep the layout's images.
                if (item.getMoodListBeans() != null && item.getMoodListBeans().size() != 0) {
                    rlAdapterAdd.setVisibility(View.GONE);
                    rlRecycler.setVisibility(View.VISIBLE);

                    if (item.getMoodListBeans().size() == 1) {
                        ivThird.setVisibility(View.GONE);
                        ivSecond.setVisibility(View.GONE);
                        ivFirst.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    } else if (item.getMoodListBeans().size() == 2) {
                        ivThird.setVisibility(View.GONE);
                        ivSecond.setImageResource(item.getMoodListBeans().get(1).getImageSrc());
                        ivFirst.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    } else if (item.getMoodListBeans().size() == 3) {
                        ivThird.setImageResource(item.getMoodListBeans().get(2).getImageSrc());
                        ivSecond.setImageResource(item.getMoodListBeans().get(1).getImageSrc());
                        ivFirst.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    }
                } else {
                    // With no moods recorded, the add button replaces the mood row and uses the
                    // period add icon.
                    rlAdapterAdd.setVisibility(View.VISIBLE);
                    rlRecycler.setVisibility(View.GONE);
                    ivAdapterAdd.setImageResource(R.mipmap.icon_add_period);
                }
            }


        } else if (item.getCycleNum() == 1) {
            tvDays.setTextColor(mContext.getResources().getColor(R.color.home_text_ovulation));
            btnAdapterCycle.setBackgroundResource(R.drawable.btn_adapter_ovulation);
            btnAdapterCycle.setText(mContext.getResources().getString(R.string.adapter_ovulation));

            ivAdapterTop.setImageResource(R.mipmap.icon_top_ovulation);
            // Only pregnancy values from 83 to 87 inclusive take the lock-dependent title.
            // Example: for pregnancy 85, a non-pro user with ads on and the date not in "lockDay"
            // sees "Ovulation day N". An unlocked, pro or ad-free case shows
            // adapter_ovulation_date instead. Values outside the range always show the per-day
            // label.
            if (item.getPregnancy() >= 83 && item.getPregnancy() <= 87) {
                if (!PreferenceUtil.getBoolean("isPro", false)) {
                    if (AppConstant.isAdShow) {
                        if (PreferenceUtil.getString("lockDay", "").contains(item.getDate())) {
                            tvAdapterTitleDay.setText(mContext.getResources().getString(R.string.adapter_ovulation_date));
                        } else {
                            if ("zh".equals(CommonUtil.localeLanguage())) {
                                tvAdapterTitleDay.setText("排卵期第" + item.getDays() + "天");
                            } else {
                                tvAdapterTitleDay.setText("Ovulation day " + item.getDays());
                            }
                        }
                    } else {
                        tvAdapterTitleDay.setText(mContext.getResources().getString(R.string.adapter_ovulation_date));
                    }

                } else {
                    tvAdapterTitleDay.setText(mContext.getResources().getString(R.string.adapter_ovulation_date));
                }
                tvContent.setTextColor(mContext.getResources().getColor(R.color.btn_border));

            } else {
                if ("zh".equals(CommonUtil.localeLanguage())) {
                    tvAdapterTitleDay.setText("排卵期第" + item.getDays() + "天");
                } else {
                    tvAdapterTitleDay.setText("Ovulation day " + item.getDays());
                }
                tvContent.setTextColor(mContext.getResources().getColor(R.color.btn_border));
            }


            if (!PreferenceUtil.getBoolean("isPro", false)) {
                if (AppConstant.isAdShow) {
                    if (PreferenceUtil.getString("lockDay", "").contains(item.getDate())) {
                        llLockAdapter.setVisibility(View.GONE);
                        llAdapterDays.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.VISIBLE);
                    } else {
                        llLockAdapter.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.INVISIBLE);
                        ivAdapterLock.setImageResource(R.mipmap.icon_ovulation_lock);
                        llAdapterDays.setVisibility(View.GONE);
                    }
                } else {
                    llLockAdapter.setVisibility(View.GONE);
                    llAdapterDays.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.VISIBLE);
                }
            } else {
                llLockAdapter.setVisibility(View.GONE);
                llAdapterDays.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
            }

            if (CommonUtil.getGapCount(item.getDate()) < 0) {
                rlAdapterAdd.setVisibility(View.GONE);
            } else {
                if (item.getMoodListBeans() != null && item.getMoodListBeans().size() != 0) {
                    rlAdapterAdd.setVisibility(View.GONE);
                    rlRecycler.setVisibility(View.VISIBLE);

                    if (item.getMoodListBeans().size() == 1) {
                        ivThird.setVisibility(View.GONE);
                        ivSecond.setVisibility(View.GONE);
                        ivFirst.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    } else if (item.getMoodListBeans().size() == 2) {
                        ivThird.setVisibility(View.GONE);
                        ivSecond.setImageResource(item.getMoodListBeans().get(1).getImageSrc());
                        ivFirst.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    } else if (item.getMoodListBeans().size() == 3) {
                        ivThird.setImageResource(item.getMoodListBeans().get(2).getImageSrc());
                        ivSecond.setImageResource(item.getMoodListBeans().get(1).getImageSrc());
                        ivFirst.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    }


                } else {
                    rlAdapterAdd.setVisibility(View.VISIBLE);
                    rlRecycler.setVisibility(View.GONE);
                    ivAdapterAdd.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                }
            }


        } else {
            tvDays.setTextColor(mContext.getResources().getColor(R.color.logs_normal));
            btnAdapterCycle.setBackgroundResource(R.drawable.btn_adapter_normal);
            btnAdapterCycle.setText(mContext.getResources().getString(R.string.adapter_normal));

            if ("zh".equals(CommonUtil.localeLanguage())) {
                tvAdapterTitleDay.setText("安全期第" + item.getDays() + "天");
            } else {
                tvAdapterTitleDay.setText("Normal day " + item.getDays());
            }
            if (!PreferenceUtil.getBoolean("isPro", false)) {
                if (AppConstant.isAdShow) {
                    if (PreferenceUtil.getString("lockDay", "").contains(item.getDate())) {
                        llLockAdapter.setVisibility(View.GONE);
                        llAdapterDays.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.VISIBLE);
                    } else {
                        llLockAdapter.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.INVISIBLE);
                        ivAdapterLock.setImageResource(R.mipmap.icon_normal_lock);
                        llAdapterDays.setVisibility(View.GONE);
                    }
                } else {
                    llLockAdapter.setVisibility(View.GONE);
                    llAdapterDays.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.VISIBLE);
                }
            } else {
                llLockAdapter.setVisibility(View.GONE);
                llAdapterDays.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
            }
            ivAdapterTop.setImageResource(R.mipmap.icon_top_normal);
            if (CommonUtil.getGapCount(item.getDate()) < 0) {
                rlAdapterAdd.setVisibility(View.GONE);
            } else {
                if (item.getMoodListBeans() != null && item.getMoodListBeans().size() != 0) {
                    rlAdapterAdd.setVisibility(View.GONE);
                    rlRecycler.setVisibility(View.VISIBLE);

                    if (item.getMoodListBeans().size() == 1) {
                        ivThird.setVisibility(View.GONE);
                        ivSecond.setVisibility(View.GONE);
                        ivFirst.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    } else if (item.getMoodListBeans().size() == 2) {
                        ivThird.setVisibility(View.GONE);
                        ivSecond.setImageResource(item.getMoodListBeans().get(1).getImageSrc());
                        ivFirst.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    } else if (item.getMoodListBeans().size() == 3) {
                        ivThird.setImageResource(item.getMoodListBeans().get(2).getImageSrc());
                        ivSecond.setImageResource(item.getMoodListBeans().get(1).getImageSrc());
                        ivFirst.setImageResource(item.getMoodListBeans().get(0).getImageSrc());
                    }

                } else {
                    rlAdapterAdd.setVisibility(View.VISIBLE);
                    rlRecycler.setVisibility(View.GONE);
                    ivAdapterAdd.setImageResource(R.mipmap.icon_add_normal_adapter);
                }
            }


        }


    }

    /**
     * Grows the image from zero to full size on both axes over 500 ms, slowing toward the end. It
     * also attaches a 500 ms fade-in with setAnimation instead of starting that fade directly.
     */
    public void startAnimation(ImageView imageView) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.0f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.0f, 1);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY); //两个动画同时开始
        animatorSet.start();

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        imageView.setAnimation(alphaAnimation);
    }
}
