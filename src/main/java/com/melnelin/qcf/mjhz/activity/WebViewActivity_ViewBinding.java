/*
 * Binds WebViewActivity's back icon, both as a field and as a click target, and its WebView field.
 * The constructor looks up each view and fails if one is missing or has the wrong type. unbind
 * clears the fields and the listener.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Binds WebViewActivity's back icon and WebView.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View ivWebBackView;

  public WebViewActivity_ViewBinding(WebViewActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_web_back, "field 'iv_web_back' and method 'onViewClicked'");
    // castView fails if the view under this id is not an ImageView.
    target.iv_web_back = Utils.castView(view, R.id.iv_web_back, "field 'iv_web_back'", ImageView.class);
    ivWebBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the tap to the activity, which closes the screen.
        target.onViewClicked(p0);
      }
    });
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws at the check above.
    this.target = null;

    target.iv_web_back = null;
    target.web_view = null;

    // Removing the listener drops its reference to the activity.
    ivWebBackView.setOnClickListener(null);
    ivWebBackView = null;
  }
}
