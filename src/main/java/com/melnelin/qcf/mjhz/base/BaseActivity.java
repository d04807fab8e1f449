package com.melnelin.qcf.mjhz.base;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of every screen: sets the layout, binds the views, prepares the status bar helper and the
 * presenter, then hands over to initView.
 *
 * @param <P> presenter type; null unless the subclass overrides createPresenter
 */
public abstract class BaseActivity<P> extends SwipeBackActivity {
    protected P mPresenter;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        mPresenter = createPresenter();
        initView(savedInstanceState);
    }

    /**
     * Layout resource of the screen.
     */
    protected abstract int getLayout();

    /**
     * Called at the end of onCreate, after the views are bound.
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * The presenter of the screen; none by default.
     */
    protected P createPresenter() {
        return null;
    }
}
