/*
 * Opens the profile screen for the player in one lineup row when that row is clicked, passing the
 * player id as the "person_id" extra. Nothing happens if the adapter has no callback or the id is
 * null or empty.
 */
package com.garlavo.efl0035.ui.lineup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garlavo.efl0035.ui.players.ProfileActivity;

import app.lineuprows.LineupItem;

public final class PlayerClickListener implements View.OnClickListener {

    public final LineupItem.PlayerItem item;
    public final LineupListAdapter adapter;

    public PlayerClickListener(final LineupListAdapter adapter,
                               final LineupItem.PlayerItem item) {

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {

        // Nothing opens while the adapter has no callback.
        if (adapter.getCallback() != null) {


            // A null id becomes "" so that the single isEmpty test below rejects both null and
            // empty ids.
            String position = this.item.player.getPlayerId();
            if (position == null)
                position = "";

            if (position.isEmpty() == false) {
                // Open the player's profile
                Context context = view.getContext();
                Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("person_id", position);
                context.startActivity(intent);
            }
        }
    }
}
