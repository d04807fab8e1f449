/*
 * Wires NoticeActivity's layout with ButterKnife. The constructor fills the two view fields and
 * sends back-icon clicks to onViewClicked; unbind clears the fields and detaches that listener.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Binds NoticeActivity's version text and back icon.
 */
public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  private View ivNoticeBackView;

  public NoticeActivity_ViewBinding(NoticeActivity activity) {
    // Looks views up from the decor view, so the activity's layout must be set before this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_notice_back, "field 'iv_notice_back' and method 'onViewClicked'");
    target.iv_notice_back = Utils.castView(view, R.id.iv_notice_back, "field 'iv_notice_back'", ImageView.class);
    ivNoticeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version text takes no clicks, so it only needs the typed lookup, which also throws if
    // the view is not a TextView.
    target.tv_notice_version = Utils.findRequiredViewAsType(source, R.id.tv_notice_version, "field 'tv_notice_version'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws at the check above.
    this.target = null;

    target.iv_notice_back = null;
    target.tv_notice_version = null;

    // The listener captures the activity through target, so detaching it releases that reference.
    ivNoticeBackView.setOnClickListener(null);
    ivNoticeBackView = null;
  }
}
