/*
 * Forwards a click on any adapter row to the adapter's listener, read at click time, and does
 * nothing while that listener is null. onMatchClicked takes no arguments, so the row's entry is
 * not passed on.
 */
package com.garlavo.efl0035.ui.live_scores;

import android.view.View;

import app.feed.message.ListEntry;

public final class ViewHolderClickListener implements View.OnClickListener {

    public final MatchesListAdapter adapter;
    public final MatchesListAdapter.BaseViewHolder holder;

    public ViewHolderClickListener(final MatchesListAdapter adapter, final MatchesListAdapter.BaseViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {

        final MatchesListFragment.OnMatchesListFragmentInteractionListener listener = adapter.listener;
        if (listener != null) {

            final ListEntry listItem = holder.item;
            listener.onMatchClicked();
        }
    }
}
