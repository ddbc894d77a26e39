/*
 * Connects DetailofApp to its layout by looking up each field by id in the source view and casting
 * it to the field's declared type. The five clickable views get listeners that forward to
 * target.onClick and are also kept in fields so unbind can detach them. Every lookup is required,
 * so a layout missing any id fails inside the constructor, with the field named in the message.
 * unbind may run only once; it clears every target field and listener so that this object no
 * longer links the activity and its views.
 */
package com.valnonix.appandsystemupdate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnonix.appandsystemupdate.R;

public class DetailofApp_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private DetailofApp target;

  /**
   * These references exist only so unbind can remove their listeners.
   */
  private View viewUninstallApp;

  private View viewLaunchApp;

  private View viewClearcache;

  private View viewUpdatebutton;

  private View viewOpeninPlayStrore;

  @UiThread
  public DetailofApp_ViewBinding(final DetailofApp target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llOpeninPlayStrore, "field 'llOpeninPlayStrore' and method 'onClick'");
    target.llOpeninPlayStrore = Utils.castView(view, R.id.llOpeninPlayStrore, "field 'llOpeninPlayStrore'", LinearLayout.class);
    viewOpeninPlayStrore = view;
    // Butter Knife's debouncing listener drops a rapid repeat tap instead of forwarding a second
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", AppCompatTextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.lluninstallApp, "field 'lluninstallApp' and method 'onClick'");
    target.lluninstallApp = Utils.castView(view, R.id.lluninstallApp, "field 'lluninstallApp'", LinearLayout.class);
    viewUninstallApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLaunchApp, "field 'llLaunchApp' and method 'onClick'");
    target.llLaunchApp = Utils.castView(view, R.id.llLaunchApp, "field 'llLaunchApp'", LinearLayout.class);
    viewLaunchApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llClearcache, "field 'llClearcache' and method 'onClick'");
    target.llClearcache = Utils.castView(view, R.id.llClearcache, "field 'llClearcache'", LinearLayout.class);
    viewClearcache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdatebutton, "field 'tvUpdatebutton' and method 'onClick'");
    target.tvUpdatebutton = Utils.castView(view, R.id.tvUpdatebutton, "field 'tvUpdatebutton'", AppCompatTextView.class);
    viewUpdatebutton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cvUpdate = Utils.findRequiredViewAsType(source, R.id.cvUpdate, "field 'cvUpdate'", CardView.class);
    target.tvtempfile = Utils.findRequiredViewAsType(source, R.id.tvtempfile, "field 'tvtempfile'", AppCompatTextView.class);
    target.tvupdateinfo = Utils.findRequiredViewAsType(source, R.id.tvupdateinfo, "field 'tvupdateinfo'", AppCompatTextView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailofApp target = this.target;
    // Guards against a second unbind, which would otherwise clear already-null state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets code that checks them, such as the update callback's null
    // checks, detect that binding has ended.
    target.llOpeninPlayStrore = null;
    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvAppVersion = null;
    target.lluninstallApp = null;
    target.llLaunchApp = null;
    target.llClearcache = null;
    target.tvUpdatebutton = null;
    target.cvUpdate = null;
    target.tvtempfile = null;
    target.tvupdateinfo = null;
    target.rlAds = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    viewOpeninPlayStrore.setOnClickListener(null);
    viewOpeninPlayStrore = null;
    viewUninstallApp.setOnClickListener(null);
    viewUninstallApp = null;
    viewLaunchApp.setOnClickListener(null);
    viewLaunchApp = null;
    viewClearcache.setOnClickListener(null);
    viewClearcache = null;
    viewUpdatebutton.setOnClickListener(null);
    viewUpdatebutton = null;
  }
}
