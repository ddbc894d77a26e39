/*
 * Binds MoreFeatursActivity's views and click handlers. The constructor looks up each view by id
 * in source, stores those that have fields into the activity, and attaches listeners that forward
 * clicks to target.onClick, where the view id selects the action. unbind reverses this by clearing
 * the activity's fields and each listener, and it may run only once.
 */
package com.valnonix.appandsystemupdate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnonix.appandsystemupdate.R;

public class MoreFeatursActivity_ViewBinding implements Unbinder {
    private MoreFeatursActivity target;

    /**
     * Views that carry click listeners are kept so unbind can detach them; rlAds has no handler,
     * so it is not kept.
     */
    private View clearCacheView;
    private View deleteFolderView;
    private View languageView;
    private View permissionManagerView;
    private View backView;

    @UiThread
    public MoreFeatursActivity_ViewBinding(final MoreFeatursActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting this description, when the id is missing from the
        // layout, so a renamed or removed id fails at bind time.
        view = Utils.findRequiredView(source, R.id.llclearAllcache, "field 'llclearAllcache' and method 'onClick'");
        target.llclearAllcache = Utils.castView(view, R.id.llclearAllcache, "field 'llclearAllcache'", LinearLayout.class);
        clearCacheView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which passes
        // the clicked view on so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lldeleteemptyfolder, "field 'lldeleteemptyfolder' and method 'onClick'");
        target.lldeleteemptyfolder = Utils.castView(view, R.id.lldeleteemptyfolder, "field 'lldeleteemptyfolder'", LinearLayout.class);
        deleteFolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLanguage, "field 'llLanguage' and method 'onClick'");
        target.llLanguage = Utils.castView(view, R.id.llLanguage, "field 'llLanguage'", LinearLayout.class);
        languageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.llPermissionManager, "field 'llPermissionManager' and method 'onClick'");
        target.llPermissionManager = Utils.castView(view, R.id.llPermissionManager, "field 'llPermissionManager'", LinearLayout.class);
        permissionManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // icBack is bound only for its click handler; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.icBack, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreFeatursActivity target = this.target;
        // target is cleared by the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;
        // Nulling the fields stops the activity from holding views after unbinding.
        target.llclearAllcache = null;
        target.lldeleteemptyfolder = null;
        target.llLanguage = null;
        target.rlAds = null;
        target.llPermissionManager = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the activity.
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        deleteFolderView.setOnClickListener(null);
        deleteFolderView = null;
        languageView.setOnClickListener(null);
        languageView = null;
        permissionManagerView.setOnClickListener(null);
        permissionManagerView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
