/*
 * Binds the three views of an AdvertiseAdapter.MyViewHolder by looking each one up by id in the
 * source view and storing it in the holder's fields. unbind clears those fields and may run only
 * once, after the constructor.
 */
package com.valnonix.appandsystemupdate.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnonix.appandsystemupdate.R;

public class AdvertiseAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AdvertiseAdapter.MyViewHolder holder;

    @UiThread
    public AdvertiseAdapter$MyViewHolder_ViewBinding(AdvertiseAdapter.MyViewHolder target, View source) {
        this.holder = target;

        // Each lookup also checks the view's type, and the message string names the field that a
        // failed lookup reports.
        holder.ivAdvAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAdvAppIcon, "field 'ivAdvAppIcon'", AppCompatImageView.class);
        holder.tvAdvAppName = Utils.findRequiredViewAsType(source, R.id.tvAdvAppName, "field 'tvAdvAppName'", AppCompatTextView.class);
        holder.rlAppAdv = Utils.findRequiredViewAsType(source, R.id.rlAppAdv, "field 'rlAppAdv'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvertiseAdapter.MyViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding is dropped before the fields are cleared, so a second unbind call
            // reaches the exception above.
            this.holder = null;

            holder.ivAdvAppIcon = null;
            holder.tvAdvAppName = null;
            holder.rlAppAdv = null;
        }
    }
}
