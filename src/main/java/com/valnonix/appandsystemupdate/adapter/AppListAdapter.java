/*
 * Shows a list of apps in item_applist rows with name, package, icon, version and update date; the
 * install-date block is hidden. When a row's button is tapped, the position and app go to
 * onAppUpdateClick, which subclasses supply. removeItem removes an entry from the list passed in
 * and redraws all rows.
 */
package com.valnonix.appandsystemupdate.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.model.AppInfo;
import com.valnonix.appandsystemupdate.utill.DateFormatter;

import java.util.ArrayList;

public abstract class AppListAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept, not copied, so removeItem also changes the caller's list.
     */
    private ArrayList<AppInfo> apps;
    private Context context;

    public AppListAdapter(ArrayList<AppInfo> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppViewHolder) holder, position);
    }

    /**
     * Every row is redrawn, so the positions held by existing click listeners are refreshed.
     */
    public void removeItem(int position) {
        apps.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applist, parent, false);
        return new AppViewHolder(view);
    }

    /**
     * Binds the app at position. The button color is set on every bind, so recycled rows all look
     * the same.
     */
    public void bindViewHolder(final AppViewHolder viewHolder, final int position) {
        final AppInfo app = apps.get(position);

        viewHolder.appName.setText(app.getAppName());
        viewHolder.packageName.setText(app.getPackageName());
        viewHolder.icon.setImageDrawable(app.getIcon());
        viewHolder.version.setText(app.getVersion());
        viewHolder.updateButton.setBackgroundColor(context.getResources().getColor(R.color.appupdateavailable));
        // DateFormatter.formatDate turns the update time into the shown text.
        viewHolder.updateDate.setText(DateFormatter.formatDate(app.getUpdateDate()));
        // GONE removes the install-date block from the layout, not just from view.
        viewHolder.installDateLayout.setVisibility(View.GONE);
        // The listener keeps the position and app from this bind and replaces any listener the
        // recycled row had.
        viewHolder.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAppUpdateClick(position, app);
            }
        });
    }

    public abstract void onAppUpdateClick(int position, AppInfo app);

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Holds the item_applist row views. installDate is looked up, but this adapter hides its
     * enclosing layout.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        public TextView appName;
        public TextView version;
        public TextView packageName;
        public TextView installDate;
        public TextView updateDate;
        public ImageView icon;
        public TextView updateButton;
        LinearLayout installDateLayout;

        public AppViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cvApp);
            appName = itemView.findViewById(R.id.tvAppName);
            version = itemView.findViewById(R.id.tvVersion);
            packageName = itemView.findViewById(R.id.tvPackageName);
            installDate = itemView.findViewById(R.id.tvInstallDate);
            updateDate = itemView.findViewById(R.id.tvUpdateDate);
            icon = itemView.findViewById(R.id.ivAppIcon);
            updateButton = itemView.findViewById(R.id.tvUpdatebutton);
            installDateLayout = itemView.findViewById(R.id.llInstallDate);
        }
    }
}
