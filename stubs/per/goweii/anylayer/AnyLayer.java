/* Stand-in for the AnyLayer dialog library: a small replacement written for this project from how
 * the app calls it (only those members). Differences: backgroundBlurPercent is accepted and ignored
 * (no blur, only the background colour); the content's in-animation is applied at once (its end
 * state is set when shown), the out-animation is skipped (dismiss removes the layer at once), so
 * defaultContentAnimDuration has nothing to time. */
package per.goweii.anylayer;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog-like layer over an activity: a full-screen frame with the background colour, added to
 * the window's decor view, holding the content layout at the given gravity. A tap outside the
 * content dismisses it when cancelableOnTouchOutside (default true); Back dismisses it when
 * cancelableOnClickKeyBack (default true) and is otherwise swallowed while it shows. Back is caught
 * as a key on the focused layer and through the activity's OnBackPressedDispatcher.
 */
public class AnyLayer {
    private final Activity mActivity;
    private int mLayoutId;
    private int mBackgroundColor;
    private boolean mCancelableOnTouchOutside = true;
    private boolean mCancelableOnClickKeyBack = true;
    private int mGravity = -1;
    private LayerManager.IAnim mContentAnim;
    private LayerManager.IDataBinder mDataBinder;
    private final List<ClickBinding> mClickBindings = new ArrayList<>();
    private FrameLayout mRoot;
    private View mContent;
    private OnBackPressedCallback mBackCallback;
    private boolean mShown;

    private AnyLayer(Activity activity) {
        mActivity = activity;
    }

    /** A layer over the activity that the context is. */
    public static AnyLayer with(Context context) {
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    /** Accepted and ignored: the stand-in draws no blur. */
    public AnyLayer backgroundBlurPercent(float percent) {
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        mBackgroundColor = color;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        mCancelableOnClickKeyBack = cancelable;
        return this;
    }

    /** Gravity of the content in the layer; without it the layout's own layout_gravity, else centre. */
    public AnyLayer gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /** Accepted; animations are applied at once here (see the file header). */
    public AnyLayer defaultContentAnimDuration(long duration) {
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        mContentAnim = anim;
        return this;
    }

    /** The binder is called each time the layer is shown, after the click bindings are set. */
    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        mDataBinder = binder;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        mClickBindings.add(new ClickBinding(viewId, listener, false));
        return this;
    }

    /** Clicks on these views dismiss the layer. */
    public AnyLayer onClickToDismiss(int viewId, int... viewIds) {
        mClickBindings.add(new ClickBinding(viewId, null, true));
        for (int id : viewIds) {
            mClickBindings.add(new ClickBinding(id, null, true));
        }
        return this;
    }

    /** A click on the view dismisses the layer, then calls the listener. */
    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        mClickBindings.add(new ClickBinding(viewId, listener, true));
        return this;
    }

    public void show() {
        if (mShown) {
            return;
        }
        ensureView();
        mRoot.setBackgroundColor(mBackgroundColor);
        for (final ClickBinding binding : mClickBindings) {
            mContent.findViewById(binding.viewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binding.dismiss) {
                        dismiss();
                    }
                    if (binding.listener != null) {
                        binding.listener.onClick(AnyLayer.this, v);
                    }
                }
            });
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mRoot,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mShown = true;
        mRoot.requestFocus();
        if (mActivity instanceof ComponentActivity) {
            mBackCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBack();
                }
            };
            ((ComponentActivity) mActivity).getOnBackPressedDispatcher().addCallback(mBackCallback);
        }
        if (mDataBinder != null) {
            mDataBinder.bind(this);
        }
        if (mContentAnim != null) {
            Animator in = mContentAnim.inAnim(mContent);
            if (in != null) {
                in.end();
            }
        }
    }

    public void dismiss() {
        if (!mShown) {
            return;
        }
        mShown = false;
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mRoot);
        if (mBackCallback != null) {
            mBackCallback.remove();
            mBackCallback = null;
        }
    }

    public boolean isShow() {
        return mShown;
    }

    /** A view of the content layout (inflated on first use). */
    public <V extends View> V getView(int viewId) {
        ensureView();
        return mContent.findViewById(viewId);
    }

    private void onBack() {
        if (mCancelableOnClickKeyBack) {
            dismiss();
        }
    }

    private void ensureView() {
        if (mRoot != null) {
            return;
        }
        mRoot = new FrameLayout(mActivity);
        mRoot.setClickable(true);
        mRoot.setFocusable(true);
        mRoot.setFocusableInTouchMode(true);
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelableOnTouchOutside) {
                    dismiss();
                }
            }
        });
        mRoot.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    onBack();
                }
                return true;
            }
        });
        mContent = LayoutInflater.from(mActivity).inflate(mLayoutId, mRoot, false);
        // Taps on the content are not taps outside it.
        mContent.setClickable(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        if (mGravity != -1) {
            params.gravity = mGravity;
        } else if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.CENTER;
        }
        mRoot.addView(mContent, params);
    }

    /** A click binding of a view of the content. */
    private static final class ClickBinding {
        final int viewId;
        final LayerManager.OnLayerClickListener listener;
        final boolean dismiss;

        ClickBinding(int viewId, LayerManager.OnLayerClickListener listener, boolean dismiss) {
            this.viewId = viewId;
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }
}
