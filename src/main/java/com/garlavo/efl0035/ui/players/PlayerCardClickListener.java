/*
 * Click handler for a player card row. At click time it reads the adapter's team listener and the
 * item currently bound to the holder, then passes that item to onPlayerSelected. When the adapter
 * has no listener, the click does nothing.
 */
package com.garlavo.efl0035.ui.players;

import android.view.View;

public final class PlayerCardClickListener implements View.OnClickListener {
    public final TeamAdapter adapter;
    public final TeamAdapter.BaseViewHolder holder;

    public PlayerCardClickListener(final TeamAdapter adapter, final TeamAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        TeamTabListFragment.TeamTabListListener listener = adapter.teamListener;
        if (listener != null) {
            listener.onPlayerSelected(holder.item);
        }
    }
}
