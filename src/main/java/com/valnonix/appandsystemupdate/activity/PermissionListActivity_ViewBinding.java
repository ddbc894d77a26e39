/*
 * Binds PermissionListActivity's views. The constructor fetches each required view from source by
 * id into the activity's fields, and for the back and apply buttons it also attaches listeners
 * that forward clicks to onViewClicked. unbind clears each field and both listeners, and it throws
 * if it is called a second time.
 */
package com.valnonix.appandsystemupdate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnonix.appandsystemupdate.R;

public class PermissionListActivity_ViewBinding implements Unbinder {
    private PermissionListActivity target;

    /**
     * Only the two clickable views are kept, so unbind can remove their listeners.
     */
    private View backButtonView;
    private View applyChangesView;

    @UiThread
    public PermissionListActivity_ViewBinding(final PermissionListActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
        target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageButton.class);
        backButtonView = view;
        // The debounced listener filters rapid repeat taps, then passes the view on so
        // onViewClicked can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.btnApplyChanges, "field 'btnApplyChanges' and method 'onViewClicked'");
        target.btnApplyChanges = Utils.castView(view, R.id.btnApplyChanges, "field 'btnApplyChanges'", AppCompatTextView.class);
        applyChangesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views are bound as fields only, without click handlers.
        target.elvPermissions = Utils.findRequiredViewAsType(source, R.id.elvPermissions, "field 'elvPermissions'", ExpandableListView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
        target.tvNoAppsFound = Utils.findRequiredViewAsType(source, R.id.tvNoAppsFound, "field 'tvNoAppsFound'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionListActivity target = this.target;
        // target is cleared on the first unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;
        target.toolbar = null;
        target.iBtnBack = null;
        target.tvTitle = null;
        target.btnApplyChanges = null;
        target.elvPermissions = null;
        target.pbLoading = null;
        target.tvNoAppsFound = null;

        // Listeners are detached before the references are dropped, so the buttons no longer call
        // into the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        applyChangesView.setOnClickListener(null);
        applyChangesView = null;
    }
}
