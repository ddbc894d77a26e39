/*
 * Wires AllFoldersActivity's eight view fields to views in the inflated layout and later clears
 * them. The constructor looks up each view by id with Butter Knife's required-view helpers, which
 * throw an exception naming the field if the view is missing or has the wrong type. No listeners
 * are attached here; the activity sets its own in onCreate and setupRecyclerView. unbind nulls
 * every field along with the target, so a second call throws IllegalStateException.
 */
package com.valnonix.appandsystemupdate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnonix.appandsystemupdate.R;

public class AllFoldersActivity_ViewBinding implements Unbinder {
  private AllFoldersActivity target;

  @UiThread
  public AllFoldersActivity_ViewBinding(AllFoldersActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", CheckBox.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvAllFolders = Utils.findRequiredViewAsType(source, R.id.rvAllFolders, "field 'rvAllFolders'", RecyclerView.class);
    target.contentAllFoldersAtivity = Utils.findRequiredViewAsType(source, R.id.content_all_folders_ativity, "field 'contentAllFoldersAtivity'", RelativeLayout.class);
    target.tvNoFoldersFound = Utils.findRequiredViewAsType(source, R.id.tvNoFoldersFound, "field 'tvNoFoldersFound'", AppCompatTextView.class);
    target.llcleanbutton = Utils.findRequiredViewAsType(source, R.id.llcleanbutton, "field 'llcleanbutton'", LinearLayout.class);
    target.tvclear = Utils.findRequiredViewAsType(source, R.id.tvclear, "field 'tvclear'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFoldersActivity target = this.target;
    // Guards against a second unbind; target is nulled just after, so this check fires on any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCheck = null;
    target.toolbar = null;
    target.rvAllFolders = null;
    target.contentAllFoldersAtivity = null;
    target.tvNoFoldersFound = null;
    target.llcleanbutton = null;
    target.tvclear = null;
  }
}
