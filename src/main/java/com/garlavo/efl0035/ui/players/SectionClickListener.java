/*
 * Click handler for a section header row; it forwards the holder's currently bound item to the
 * adapter's team listener, if there is one. TeamActivity acts only on view type 5, so header
 * clicks there have no effect.
 */
package com.garlavo.efl0035.ui.players;

import android.view.View;

public final class SectionClickListener implements View.OnClickListener {
    public final TeamAdapter adapter;
    public final TeamAdapter.BaseViewHolder holder;

    public SectionClickListener(final TeamAdapter adapter, final TeamAdapter.BaseViewHolder holder) {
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
