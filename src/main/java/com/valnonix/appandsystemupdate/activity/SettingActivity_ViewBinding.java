/*
 * The constructor finds each required view in the source hierarchy, casts it to its field's type
 * and stores it on the target. For each clickable view it also keeps the view in a private field
 * and sets a debouncing listener. unbind reverses this by clearing the target's fields and
 * detaching every listener, and a second call throws. These assignments compile only because the
 * target's fields are not private.
 */
package com.valnonix.appandsystemupdate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnonix.appandsystemupdate.R;

/**
 * Binds the eleven view fields of SettingActivity. Eight views send their clicks to its
 * onViewClicked, which tells them apart by view id.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null marks an instance that is already
   * unbound.
   */
  private SettingActivity target;

  /**
   * Kept only so that unbind can still remove the click listeners after the target's fields are
   * cleared.
   */
  private View icBackView;

  private View tvInAppView;

  private View tvShareAppView;

  private View tvRateAppView;

  private View tvPrivacyView;

  private View tvConsentView;

  private View tvLicensesView;

  private View tvCheckUpdateView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the text names the field in that error.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // Looked up as a plain View first and then cast, so the same reference can also take the click
    // listener.
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    icBackView = view;
    // DebouncingOnClickListener drops a further click that arrives before the current one has
    // finished, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is forwarded, so onViewClicked tells the views apart by
        // view.getId().
        target.onViewClicked(p0);
      }
    });
    target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvInApp, "field 'tvInApp' and method 'onViewClicked'");
    target.tvInApp = Utils.castView(view, R.id.tvInApp, "field 'tvInApp'", AppCompatTextView.class);
    tvInAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareApp, "field 'tvShareApp' and method 'onViewClicked'");
    target.tvShareApp = Utils.castView(view, R.id.tvShareApp, "field 'tvShareApp'", AppCompatTextView.class);
    tvShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRateApp, "field 'tvRateApp' and method 'onViewClicked'");
    target.tvRateApp = Utils.castView(view, R.id.tvRateApp, "field 'tvRateApp'", AppCompatTextView.class);
    tvRateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'", AppCompatTextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener, like rlAds and rlToolBar.
    target.llConsent = Utils.findRequiredViewAsType(source, R.id.llConsent, "field 'llConsent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvConsent, "field 'tvConsent' and method 'onViewClicked'");
    target.tvConsent = Utils.castView(view, R.id.tvConsent, "field 'tvConsent'", AppCompatTextView.class);
    tvConsentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLicenses, "field 'tvLicenses' and method 'onViewClicked'");
    target.tvLicenses = Utils.castView(view, R.id.tvLicenses, "field 'tvLicenses'", AppCompatTextView.class);
    tvLicensesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCheckUpdate, "field 'tvCheckUpdate' and method 'onViewClicked'");
    target.tvCheckUpdate = Utils.castView(view, R.id.tvCheckUpdate, "field 'tvCheckUpdate'", AppCompatTextView.class);
    tvCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound even if a later step throws.
    this.target = null;

    // The activity's view fields are nulled, so they stop pointing at the old views.
    target.rlAds = null;
    target.icBack = null;
    target.rlToolBar = null;
    target.tvInApp = null;
    target.tvShareApp = null;
    target.tvRateApp = null;
    target.tvPrivacy = null;
    target.llConsent = null;
    target.tvConsent = null;
    target.tvLicenses = null;
    target.tvCheckUpdate = null;

    // Each listener holds target, so removing it ends the views' reference to the activity.
    icBackView.setOnClickListener(null);
    icBackView = null;
    tvInAppView.setOnClickListener(null);
    tvInAppView = null;
    tvShareAppView.setOnClickListener(null);
    tvShareAppView = null;
    tvRateAppView.setOnClickListener(null);
    tvRateAppView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvConsentView.setOnClickListener(null);
    tvConsentView = null;
    tvLicensesView.setOnClickListener(null);
    tvLicensesView = null;
    tvCheckUpdateView.setOnClickListener(null);
    tvCheckUpdateView = null;
  }
}
