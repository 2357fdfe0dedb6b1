/*
 * Holds the team tab fragment so TeamMenuClickListener can ask it to show the filter menu.
 */
package com.garlavo.efl0035.ui.players;

public final class PlayerListPresenter implements TeamTabListFragment.TeamTabListCallback {
    public final TeamTabListFragment fragment;

    public PlayerListPresenter(final TeamTabListFragment fragment) {
        this.fragment = fragment;
    }
}
