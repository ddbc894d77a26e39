/*
 * Butter Knife view binding for MainActivity. The constructor looks up the required views, stores
 * most of them in the activity's fields, and sends clicks on eight of them to the activity's
 * single onClick along with the clicked view. unbind nulls the stored fields, detaches every
 * listener it set and drops its own references. Calling unbind twice throws IllegalStateException.
 */
package com.valnonix.appandsystemupdate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnonix.appandsystemupdate.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Private copies of each clickable view, kept so unbind can remove the listeners, including on
   * views the activity holds no field for.
   */
  private View llAppUpdateView;

  private View llAppUninstallView;

  private View llSystemUpdateView;

  private View llOthersView;

  private View ivAppCenterView;

  private View ivSettingsView;

  private View llUpdateBtnView;

  private View llRateView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // Any id missing from the layout makes this constructor throw, with the field name in the
    // message.
    target.contentHome = Utils.findRequiredViewAsType(source, R.id.content_home, "field 'contentHome'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The layout id and activity field are spelled llAppUpdte, while this class's copy is
    // llAppUpdateView; all refer to the same view.
    view = Utils.findRequiredView(source, R.id.llAppUpdte, "field 'llAppUpdte' and method 'onClick'");
    target.llAppUpdte = Utils.castView(view, R.id.llAppUpdte, "field 'llAppUpdte'", LinearLayout.class);
    llAppUpdateView = view;
    // Each listener passes the tapped view itself, so MainActivity.onClick receives the view that
    // was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAppUninstall, "field 'llAppUninstall' and method 'onClick'");
    target.llAppUninstall = Utils.castView(view, R.id.llAppUninstall, "field 'llAppUninstall'", LinearLayout.class);
    llAppUninstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSystemUpdate, "field 'llSystemUpdate' and method 'onClick'");
    target.llSystemUpdate = Utils.castView(view, R.id.llSystemUpdate, "field 'llSystemUpdate'", LinearLayout.class);
    llSystemUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOthers, "field 'llOthers' and method 'onClick'");
    target.llOthers = Utils.castView(view, R.id.llOthers, "field 'llOthers'", LinearLayout.class);
    llOthersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.ivUpdate, "field 'ivUpdate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onClick'");
    target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", ImageView.class);
    ivAppCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettings, "field 'ivSettings' and method 'onClick'");
    target.ivSettings = Utils.castView(view, R.id.ivSettings, "field 'ivSettings'", ImageView.class);
    ivSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvtittle = Utils.findRequiredViewAsType(source, R.id.tvtittle, "field 'tvtittle'", AppCompatTextView.class);
    target.flNativeAdView = Utils.findRequiredViewAsType(source, R.id.flNativeAdView, "field 'flNativeAdView'", FrameLayout.class);
    // llUpdatebtn and llRate are bound for clicks only. The activity gets no field for them, so
    // this class's references are the only ones unbind can use to detach their listeners.
    view = Utils.findRequiredView(source, R.id.llUpdatebtn, "method 'onClick'");
    llUpdateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRate, "method 'onClick'");
    llRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled just after this check, so the check rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentHome = null;
    target.toolbar = null;
    target.llAppUpdte = null;
    target.llAppUninstall = null;
    target.llSystemUpdate = null;
    target.llOthers = null;
    target.rlMain = null;
    target.ivUpdate = null;
    target.ivAppCenter = null;
    target.ivSettings = null;
    target.tvtittle = null;
    target.flNativeAdView = null;

    // Listeners are cleared on the views themselves, so those views stop calling into the unbound
    // activity.
    llAppUpdateView.setOnClickListener(null);
    llAppUpdateView = null;
    llAppUninstallView.setOnClickListener(null);
    llAppUninstallView = null;
    llSystemUpdateView.setOnClickListener(null);
    llSystemUpdateView = null;
    llOthersView.setOnClickListener(null);
    llOthersView = null;
    ivAppCenterView.setOnClickListener(null);
    ivAppCenterView = null;
    ivSettingsView.setOnClickListener(null);
    ivSettingsView = null;
    llUpdateBtnView.setOnClickListener(null);
    llUpdateBtnView = null;
    llRateView.setOnClickListener(null);
    llRateView = null;
  }
}
