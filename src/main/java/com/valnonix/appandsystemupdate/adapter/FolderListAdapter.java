/*
 * Shows a list of named folders, each with a checkbox that mirrors the entry's enabled flag. When
 * a box is toggled, the new state is written back into the NamedFlag and then passed to
 * onFolderChecked, which subclasses supply.
 */
package com.valnonix.appandsystemupdate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.model.NamedFlag;

import java.util.ArrayList;

public abstract class FolderListAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept as is, and toggling a box changes the NamedFlag objects inside it.
     */
    private ArrayList<NamedFlag> folders;
    private Context context;

    public FolderListAdapter(ArrayList<NamedFlag> folders, Context context) {
        this.folders = folders;
        this.context = context;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allfolderlist, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FolderViewHolder) holder, position);
    }

    public void bindViewHolder(final FolderViewHolder viewHolder, final int position) {
        final NamedFlag flag = folders.get(position);
        viewHolder.title.setText(flag.getName());
        // The old listener is removed before setChecked. Otherwise, on a recycled row, setting the
        // new state would fire the previous entry's listener and change that entry's flag.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(flag.isEnabled());
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is updated before the callback, so onFolderChecked already sees the new
                // state.
                flag.setEnabled(isChecked);
                FolderListAdapter.this.onFolderChecked(position, isChecked, flag);
            }
        });
    }

    /**
     * Called once per user toggle, after the flag has been updated.
     */
    public abstract void onFolderChecked(int position, boolean checked, NamedFlag flag);

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        CheckBox checkBox;

        public FolderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvMainList);
            checkBox = itemView.findViewById(R.id.cbox);
        }
    }
}
