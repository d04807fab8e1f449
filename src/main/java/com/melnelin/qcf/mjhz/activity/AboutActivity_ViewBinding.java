/*
 * Binds AboutActivity's views: five TextViews are found by id and type and written into its
 * fields. Seven clickable views each get a listener that forwards to onViewClicked, which picks
 * the action by view id. Each clickable view is also kept here so unbind can detach its listener;
 * unbind then nulls every field and throws if called a second time.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; once it is null, the bindings count as already cleared.
     */
    private AboutActivity target;

    private View ivAboutBackView;

    private View rlSettingScoreView;

    private View rlSettingInvitedView;

    private View rlAboutUpdateView;

    private View rlTestGoogleView;

    private View tvTermsOfUseView;

    private View tvPrivacyView;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the decor view as the search root, which holds the content set from the layout, so
        // binding must come after the layout is in place.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so a layout edit that drops or retypes one of these views fails at bind
        // time.
        target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
        target.tv_about_score_en = Utils.findRequiredViewAsType(source, R.id.tv_about_score_en, "field 'tv_about_score_en'", TextView.class);
        target.tv_about_invited_en = Utils.findRequiredViewAsType(source, R.id.tv_about_invited_en, "field 'tv_about_invited_en'", TextView.class);
        target.tv_update_en = Utils.findRequiredViewAsType(source, R.id.tv_update_en, "field 'tv_update_en'", TextView.class);
        target.tv_about_title_en = Utils.findRequiredViewAsType(source, R.id.tv_about_title_en, "field 'tv_about_title_en'", TextView.class);
        // Click targets use the same lookup without a cast; the view is kept in a field only so
        // its listener can be cleared later.
        view = Utils.findRequiredView(source, R.id.iv_about_back, "method 'onViewClicked'");
        ivAboutBackView = view;
        // The debouncing listener ignores repeat clicks that arrive before the next frame, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
        rlSettingScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
        rlSettingInvitedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_update, "method 'onViewClicked'");
        rlAboutUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_test_google, "method 'onViewClicked'");
        rlTestGoogleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_terms_of_use, "method 'onViewClicked'");
        tvTermsOfUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
        tvPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before anything else makes every later call fail at the check above.
        this.target = null;

        target.tv_about_version = null;
        target.tv_about_score_en = null;
        target.tv_about_invited_en = null;
        target.tv_update_en = null;
        target.tv_about_title_en = null;

        // Removing each listener drops the anonymous class's captured reference to target, so the
        // activity isn't held through these views after unbind.
        ivAboutBackView.setOnClickListener(null);
        ivAboutBackView = null;
        rlSettingScoreView.setOnClickListener(null);
        rlSettingScoreView = null;
        rlSettingInvitedView.setOnClickListener(null);
        rlSettingInvitedView = null;
        rlAboutUpdateView.setOnClickListener(null);
        rlAboutUpdateView = null;
        rlTestGoogleView.setOnClickListener(null);
        rlTestGoogleView = null;
        tvTermsOfUseView.setOnClickListener(null);
        tvTermsOfUseView = null;
        tvPrivacyView.setOnClickListener(null);
        tvPrivacyView = null;
    }
}
