/* Stand-in for the SwipeBackLayout library's activity: a small replacement written for this
 * project; the content set with setContentView(int) is put in a SwipeBackLayout. */
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * An activity the user can close with a drag from the left edge (see {@link SwipeBackLayout}).
 */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        mSwipeBackLayout.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mSwipeBackLayout, true);
        super.setContentView(mSwipeBackLayout);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
