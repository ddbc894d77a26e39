/*
 * Keeps a RecyclerView and its empty view in step: exactly one of them is visible, chosen by
 * whether the adapter has rows. An observer registered on the current adapter re-runs
 * updateEmptyView on full changes, inserts and removals, while setAdapter and setEmptyView run it
 * straight away. showMessage writes into the empty view's message and progress bar without
 * changing which view is visible.
 */
package com.valnonix.appandsystemupdate.utill.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valnonix.appandsystemupdate.R;

/**
 * A RecyclerView that shows an empty view while its adapter has no rows. The empty view holds a
 * message (tvEmptyMessage) and a progress bar (pbEmpty).
 */
public class CustomRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Range changes and moves leave the row count unchanged, so only full changes, inserts and
     * removals are observed.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer leaves the old adapter first, so a replaced adapter no longer toggles these
        // views.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Runs at once, since a new adapter may arrive already holding rows.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /** Puts the message in the empty view, with its progress bar shown when showProgress is set. */
    public void showMessage(String message, boolean showProgress) {
        if (emptyView == null) {
            return;
        }
        ((TextView) emptyView.findViewById(R.id.tvEmptyMessage)).setText(message);
        emptyView.findViewById(R.id.pbEmpty).setVisibility(showProgress ? VISIBLE : GONE);
    }

    private void updateEmptyView() {
        // No adapter counts as empty. Example: removing the last row fires onItemRangeRemoved, the
        // count becomes 0, so the empty view shows and the list hides.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        if (emptyView != null) {
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
        // The list hides whenever it is empty, even if no empty view was set.
        setVisibility(empty ? GONE : VISIBLE);
    }
}
