/*
 * A list adapter for ad entries that shows each entry's logo and name in an item_add_view row.
 * When a row is tapped, the position and entry go to onAdClick, which subclasses supply. setAds
 * swaps in a new list and redraws all rows.
 */
package com.valnonix.appandsystemupdate.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.datalayers.model.AdsOfThisCategory;
import com.valnonix.appandsystemupdate.utill.StorageUtils;

import java.util.List;

public abstract class AdvertiseAdapter extends RecyclerView.Adapter {
    /**
     * This list is kept as passed, not copied, so changes made to it elsewhere show up here only
     * after a notify call.
     */
    List<AdsOfThisCategory> ads;

    protected Activity activity;

    public AdvertiseAdapter(Activity activity, List<AdsOfThisCategory> ads) {
        this.activity = activity;
        this.ads = ads;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    /**
     * Hands the view holder, icon URL and name to StorageUtils.loadImage, which fills the icon and
     * the name text.
     */
    public void bindViewHolder(final MyViewHolder viewHolder, final int position) {
        final AdsOfThisCategory adsofThisCategory = ads.get(position);
        StorageUtils.loadImage(viewHolder.ivAdvAppIcon, adsofThisCategory.getAppLogo(), adsofThisCategory.getAppName(), viewHolder.tvAdvAppName, activity);

        // A new listener is set on every bind, so a recycled row drops the click target of its
        // previous entry and uses the position and entry from this bind.
        viewHolder.rlAppAdv.setOnClickListener(view -> AdvertiseAdapter.this.onAdClick(position, adsofThisCategory));
    }

    public abstract void onAdClick(int position, AdsOfThisCategory adsOfThisCategory);

    @Override
    public int getItemCount() {
        return ads.size();
    }

    /**
     * Every row is redrawn, because this adapter does not track which entries changed.
     */
    public void setAds(List<AdsOfThisCategory> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAdvAppIcon)
        AppCompatImageView ivAdvAppIcon;
        @BindView(R.id.tvAdvAppName)
        AppCompatTextView tvAdvAppName;
        @BindView(R.id.rlAppAdv)
        RelativeLayout rlAppAdv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three @BindView fields from itemView before the holder is
            // used.
            ButterKnife.bind(this, itemView);
        }
    }
}
