/*
 * Binds AllUpdateActivity's views and click handlers from a view hierarchy, then releases them
 * again. The constructor looks up each required view by id and casts it to the field's type. It
 * gives the three clickable views debouncing listeners that all forward to onViewClicked. Those
 * views are also kept in their own fields so unbind can detach the listeners. unbind nulls every
 * bound field on the target, then removes the listeners; it may run only once.
 */
package com.valnonix.appandsystemupdate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnonix.appandsystemupdate.R;

public class AllUpdateActivity_ViewBinding implements Unbinder {
  private AllUpdateActivity target;

  private View icBackView;

  private View ivResetView;

  private View llBackHomeView;

  @UiThread
  public AllUpdateActivity_ViewBinding(final AllUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field if the id is absent or the
    // view has another type.
    target.rvApplist = Utils.findRequiredViewAsType(source, R.id.rvApplist, "field 'rvApplist'", RecyclerView.class);
    target.tvinstruction = Utils.findRequiredViewAsType(source, R.id.tvinstruction, "field 'tvinstruction'", AppCompatTextView.class);
    target.tvinstruction2 = Utils.findRequiredViewAsType(source, R.id.tvinstruction2, "field 'tvinstruction2'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    icBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvtittle = Utils.findRequiredViewAsType(source, R.id.tvtittle, "field 'tvtittle'", AppCompatTextView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivresetandGetAllUpdate, "field 'ivresetandGetAllUpdate' and method 'onViewClicked'");
    target.ivresetandGetAllUpdate = Utils.castView(view, R.id.ivresetandGetAllUpdate, "field 'ivresetandGetAllUpdate'", ImageView.class);
    ivResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBackHome, "field 'llBackHome' and method 'onViewClicked'");
    target.llBackHome = Utils.castView(view, R.id.llBackHome, "field 'llBackHome'", LinearLayout.class);
    llBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllUpdateActivity target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvApplist = null;
    target.tvinstruction = null;
    target.tvinstruction2 = null;
    target.icBack = null;
    target.tvtittle = null;
    target.rlAds = null;
    target.ivresetandGetAllUpdate = null;
    target.llBackHome = null;

    // Removing the listeners means the views no longer hold the binding or, through it, the
    // activity.
    icBackView.setOnClickListener(null);
    icBackView = null;
    ivResetView.setOnClickListener(null);
    ivResetView = null;
    llBackHomeView.setOnClickListener(null);
    llBackHomeView = null;
  }
}
