/*
 * Shows the lineup for one match, whose id arrives as the "match_id" intent extra, in a
 * RecyclerView and logs a screen view. onCreate sets up the toolbar, makes sure the shared
 * ContentManager exists and starts FixtureStore. It then attaches an adapter that begins with an
 * empty list and asks the manager's StatsFeedCache for the match's stats. A MatchDetailsObserver
 * holding a LineupActivityCallback for this activity is subscribed to that request. The options
 * menu finishes the screen on Up and opens settings from its settings item.
 */
package com.garlavo.efl0035.ui.lineup;

import analytics.AnalyticsBase;
import analytics.FensatroAnalytics;
import app.feed.ContentManager;
import app.feed.FixtureStore;
import app.feed.MatchDetailsObserver;
import firebase.FirebaseHolder;
import app.helpers.CcaEventHelper;
import app.helpers.ConcatHelpers;
import app.lineup.LineupActivityCallback;
import base.ScreenHost;
import app.base.StatsFeedCache;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavo.efl0035.R;
import com.garlavo.efl0035.ui.settings.SettingsActivity;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

public class LineupListActivity extends ScreenHost {

    public LineupListAdapter adapter;
    public RecyclerView recyclerView;
    public ContentManager dataManager;
    public LineupListActivity activity;
    public Handler handler;
    public String matchId;

    public interface LineupInteractionListener {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineup_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        Objects.requireNonNull(actionBar)
                .setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        activity = this;
        handler = new Handler();
        // matchId is null when the extra is absent; it is then passed as-is to the stats lookup,
        // and both analytics branches leave the match id out.
        matchId = getIntent().getStringExtra("match_id");

        // Lazily create the shared content manager
        if (ContentManager.instance == null) {
            // The inner test is repeated under the lock because another thread may have created
            // the instance between the outer test and taking the lock. Without it, a second
            // ContentManager would replace the first.
            synchronized (ContentManager.class) {
                if (ContentManager.instance == null) {
                    ContentManager.instance = new ContentManager(this);
                }
            }
        }
        dataManager = ContentManager.instance;
        FixtureStore.getInstance(activity); // Init Fixture Store
        getSupportActionBar().setTitle("Match Centre");

        // Set up the RecyclerView
        recyclerView = findViewById(R.id.recyclerview);
        // The adapter starts with an empty list of capacity 0 and a listener that has no methods,
        // so the list is blank until data reaches the adapter.
        adapter = new LineupListAdapter(
                activity,
                new ArrayList<>(0),
                new LineupInteractionListener() {
                });


        recyclerView.setAdapter(adapter);

        // Load the lineup for this match
        ContentManager manager = dataManager;
        String id = matchId;
        LineupActivityCallback callback = new LineupActivityCallback(this);
        StatsFeedCache cache = manager.getDatabase();
        Observable lineup;
        // getStats is called while holding the cache's monitor, so it does not overlap other code
        // that locks the same cache; subscribing happens after the lock is released.
        synchronized (cache) {
            lineup = cache.getStats(id);
        }
        // The stats request runs on the io scheduler, and the MatchDetailsObserver receives its
        // results on the computation scheduler, not on the main thread.
        lineup.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new MatchDetailsObserver(manager, callback));

        AnalyticsBase settings = FensatroAnalytics.instance;
        String screenMatchId = matchId;
        String eventId = ConcatHelpers.randomUuid("toString(...)");
        // Each analytics sink is gated by its own flag on FensatroAnalytics.instance, so both, one
        // or neither may fire. The Fensatro event is screens/team_lineup/view, with the match id
        // as identifier 2 only when it is non-null.
        if (settings.fensatroEnabled) {
            CcaEventData data = new CcaEventData();
            CcaEventHelper.setEventFields(data, "screens", "team_lineup", "view");
            if (screenMatchId != null) {
                data.setIdentifier2(screenMatchId);
            }
            trackEvent(eventId, data);
        }
        // The Firebase event carries the match id under "Match ID" only when it is non-null. The
        // event is dropped when FirebaseHolder has no FirebaseAnalytics.
        if (settings.firebaseEnabled) {
            Bundle params = new Bundle();
            if (screenMatchId != null) {
                params.putString("Match ID", screenMatchId);
            }
            FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("screens_view_team_lineup", params);
            }
        }
    }

    /**
     * Inflates main_menu into the toolbar; returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater()
                .inflate(R.menu.main_menu, menu);

        return true;
    }

    /**
     * Up finishes the activity and the settings item opens SettingsActivity. Every item, handled
     * or not, is then passed to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:

                finish();
                break;
            case R.id.action_settings:

                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
