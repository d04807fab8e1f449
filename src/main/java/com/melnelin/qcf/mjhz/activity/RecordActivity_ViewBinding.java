/*
 * Connects RecordActivity's layout views to its fields and sends taps on the back and save views
 * to its onViewClicked. The constructor finds each view by id under the given root and fails at
 * once if one is missing. unbind reverses that work: it clears the activity's fields and removes
 * the two click listeners. After the first unbind the binding holds no target, so it can be
 * unbound only once.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Binds RecordActivity's title, the option containers, the note field and the back and save
 * clicks. The option views inside the containers are built by the activity itself.
 */
public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private RecordActivity target;

  /**
   * Kept only so unbind can remove the listener, because the activity has no field for this view.
   */
  private View ivRecordBackView;

  private View tvRecordSaveView;

  public RecordActivity_ViewBinding(RecordActivity activity) {
    // Binds against the window's decor view, so the layout must already be set; BaseActivity calls
    // setContentView before ButterKnife.bind.
    this(activity, activity.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // Only the click is bound here; the back icon is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_record_back, "method 'onViewClicked'");
    ivRecordBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back and save share one handler, so the activity must tell them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.tv_record_title = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tv_record_title'", TextView.class);
    // The save view, like the back icon, is looked up for its click alone.
    view = Utils.findRequiredView(source, R.id.tv_record_save, "method 'onViewClicked'");
    tvRecordSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each container is only located here; the activity fills it with its own option views.
    target.ll_record_flow_section = Utils.findRequiredViewAsType(source, R.id.ll_record_flow_section, "field 'll_record_flow_section'", LinearLayout.class);
    target.ll_record_flow = Utils.findRequiredViewAsType(source, R.id.ll_record_flow, "field 'll_record_flow'", LinearLayout.class);
    target.ll_record_sex = Utils.findRequiredViewAsType(source, R.id.ll_record_sex, "field 'll_record_sex'", LinearLayout.class);
    target.ll_record_mood = Utils.findRequiredViewAsType(source, R.id.ll_record_mood, "field 'll_record_mood'", LinearLayout.class);
    target.ll_record_leucorrhea = Utils.findRequiredViewAsType(source, R.id.ll_record_leucorrhea, "field 'll_record_leucorrhea'", LinearLayout.class);
    target.ll_record_symptoms = Utils.findRequiredViewAsType(source, R.id.ll_record_symptoms, "field 'll_record_symptoms'", LinearLayout.class);
    target.ll_record_medicines = Utils.findRequiredViewAsType(source, R.id.ll_record_medicines, "field 'll_record_medicines'", LinearLayout.class);
    target.et_record_note = Utils.findRequiredViewAsType(source, R.id.et_record_note, "field 'et_record_note'", EditText.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws at the check above.
    this.target = null;

    // Nulling the fields lets the activity drop its references to views that may outlive it.
    target.tv_record_title = null;
    target.ll_record_flow_section = null;
    target.ll_record_flow = null;
    target.ll_record_sex = null;
    target.ll_record_mood = null;
    target.ll_record_leucorrhea = null;
    target.ll_record_symptoms = null;
    target.ll_record_medicines = null;
    target.et_record_note = null;

    // Removing the listeners drops each anonymous listener's reference to the activity.
    ivRecordBackView.setOnClickListener(null);
    ivRecordBackView = null;
    tvRecordSaveView.setOnClickListener(null);
    tvRecordSaveView = null;
  }
}
