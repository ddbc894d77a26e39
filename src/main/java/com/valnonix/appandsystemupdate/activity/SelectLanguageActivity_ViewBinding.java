/*
 * Binds SelectLanguageActivity's nine view fields to views found by id under a root view. On
 * unbind it sets all nine back to null, so the activity no longer holds references to them.
 */
package com.valnonix.appandsystemupdate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnonix.appandsystemupdate.R;

public class SelectLanguageActivity_ViewBinding implements Unbinder {
  private SelectLanguageActivity target;

  @UiThread
  public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target, View source) {
    this.target = target;

    target.icBack = Utils.findRequiredViewAsType(source, R.id.icBack, "field 'icBack'", ImageView.class);
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rbEnglish, "field 'rbEnglish'", RadioButton.class);
    target.rbjapanese = Utils.findRequiredViewAsType(source, R.id.rbjapanese, "field 'rbjapanese'", RadioButton.class);
    target.rbGrouplanguage = Utils.findRequiredViewAsType(source, R.id.rbGrouplanguage, "field 'rbGrouplanguage'", RadioGroup.class);
    target.rbRussian = Utils.findRequiredViewAsType(source, R.id.rbRussian, "field 'rbRussian'", RadioButton.class);
    target.rbSpanish = Utils.findRequiredViewAsType(source, R.id.rbSpanish, "field 'rbSpanish'", RadioButton.class);
    target.tvtittle = Utils.findRequiredViewAsType(source, R.id.tvtittle, "field 'tvtittle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flNativeAdView = Utils.findRequiredViewAsType(source, R.id.flNativeAdView, "field 'flNativeAdView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLanguageActivity target = this.target;
    // Nulling target here makes a second unbind throw instead of clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.rbEnglish = null;
    target.rbjapanese = null;
    target.rbGrouplanguage = null;
    target.rbRussian = null;
    target.rbSpanish = null;
    target.tvtittle = null;
    target.toolbar = null;
    target.flNativeAdView = null;
  }
}
