/*
 * Butter Knife view binding for ListAppActivity. The constructor finds each required view in the
 * source view, casts it and stores it in the activity's fields. Clicks on the back, search and
 * close icons are routed to the activity's onClick through a debouncing listener. unbind reverses
 * this by nulling the activity's fields and detaching the three listeners, and a second unbind
 * throws.
 */
package com.valnonix.appandsystemupdate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnonix.appandsystemupdate.R;

public class ListAppActivity_ViewBinding implements Unbinder {
  private ListAppActivity target;

  /**
   * Kept here as well as in the activity, so unbind can still detach the listener after the
   * activity's fields are cleared.
   */
  private View icBackView;

  private View ivSearchView;

  private View ivCloseView;

  @UiThread
  public ListAppActivity_ViewBinding(ListAppActivity target, View source) {
    this.target = target;

    View view;
    // The find calls throw with the quoted description when the layout lacks the id, so a missing
    // view fails at bind time rather than on first use.
    target.rvApplist = Utils.findRequiredViewAsType(source, R.id.rvApplist, "field 'rvApplist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onClick'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    icBackView = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks before forwarding the clicked
    // view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvtittle = Utils.findRequiredViewAsType(source, R.id.tvtittle, "field 'tvtittle'", AppCompatTextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivclose, "field 'ivclose' and method 'onClick'");
    target.ivclose = Utils.castView(view, R.id.ivclose, "field 'ivclose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentAppList = Utils.findRequiredViewAsType(source, R.id.content_app_list, "field 'contentAppList'", RelativeLayout.class);
    target.tvNoresult = Utils.findRequiredViewAsType(source, R.id.tvNoresult, "field 'tvNoresult'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAppActivity target = this.target;
    // target is nulled just after this check, which is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvApplist = null;
    target.icBack = null;
    target.tvtittle = null;
    target.edtSearch = null;
    target.ivSearch = null;
    target.ivclose = null;
    target.toolbar = null;
    target.contentAppList = null;
    target.tvNoresult = null;

    icBackView.setOnClickListener(null);
    icBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
