/*
 * Hosts the team tab list for the fixed team id "1053" under the title "Team", and opens a player
 * profile when a player card is chosen. The fragment reports selections through onPlayerSelected,
 * and it can retitle the toolbar through showTitle. Both the back button and the toolbar's up
 * button close the whole activity.
 */
package com.garlavo.efl0035.ui.players;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.garlavo.efl0035.R;

import java.util.Objects;

import items.FeedItem;

import host.TitleHost;

public class TeamActivity extends AppCompatActivity implements TeamTabListFragment.TeamTabListListener,
        TeamTabListFragment.CarouselListener, TitleHost {

    /**
     * Kept as a field so showTitle can change the title after setup.
     */
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Setup runs only on a fresh start; after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            String teamID = "1053";
            getSupportActionBar().setTitle("Team");
            TeamTabListFragment newFragment = new TeamTabListFragment();
            Bundle arguments = new Bundle();
            arguments.putString("current_team_id", teamID);
            newFragment.setArguments(arguments);
            // The new fragment is added when the container is empty and replaces any fragment
            // already there. Either way the transaction goes on the back stack.
            if (fragment == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, newFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, newFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final void onPlayerSelected(FeedItem item) {
        // view type 5 is a player card
        if (item.getViewType() == 5) {
            // The cast depends on view type 5 always being a FeedItem.Player, and item.person must
            // be non-null. The profile screen receives the player's external id as "person_id".
            String personID = ((FeedItem.Player)item).person.getFieldCcExternalId();
            Intent intent = new Intent(TeamActivity.this, ProfileActivity.class);
            intent.putExtra("person_id", personID);
            startActivity(intent);
        }
    }

    /**
     * Back finishes the activity directly, so the back stack entry from onCreate is never popped
     * on its own.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity and still returns super's result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showTitle(@NonNull String title) {
        toolbar.setTitle(title);
    }

}
