/*
 * Handles a click on the team tab menu row by asking the fragment, through the adapter's
 * PlayerListPresenter, to show its filter menu. The menu is anchored on the view that binding
 * stored in item.view. The cast is valid because the adapter's constructor accepts only a
 * PlayerListPresenter.
 */
package com.garlavo.efl0035.ui.players;

import android.view.View;

import items.FeedItem;

public final class TeamMenuClickListener implements View.OnClickListener {
    public final TeamAdapter adapter;
    public final FeedItem.MenuEntry item;

    public TeamMenuClickListener(final TeamAdapter adapter, final FeedItem.MenuEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(final View v) {
        PlayerListPresenter presenter = (PlayerListPresenter) adapter.playerListener;
        // view type 3 is the team tab menu
        if (item.getViewType() == 3) {
            View menu = item.view;
            presenter.fragment.showFilterMenu(menu);
        }
    }
}
