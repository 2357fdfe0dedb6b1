/*
 * Hosts a CategoryVideoListFragment for the video category named in the launching intent and plays
 * videos the list reports. onCreate sets up the toolbar, a PlaybackHelper and the shared
 * SessionHolder, reads the category id and name extras, and adds the fragment only on a fresh
 * start. The fragment reports items through onVideoEvent, which passes a video's entry id to the
 * PlaybackHelper; onMessage ignores what it receives.
 */
package com.garlavo.efl0035.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.feed.SessionHolder;
import app.ui2.PlaybackHelper;

import com.garlavo.efl0035.R;
import com.garlavo.efl0035.ui.settings.SettingsActivity;

import items.FeedItem;

import java.util.Objects;

public class VideoCategoryActivity extends AppCompatActivity implements BaseVideoListFragment.VideoListInteractionListener {

    public PlaybackHelper presenter;
    public String categoryId = "";
    public String categoryName = "";

    @Override
    public void onMessage(String action) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_category);

        setSupportActionBar(findViewById(R.id.toolbar));
        // Throws at once if the toolbar did not yield an action bar, since the title and home
        // button below depend on it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        presenter = new PlaybackHelper(VideoCategoryActivity.this);

        // Double-checked creation under the class lock, so only one SessionHolder is installed as
        // current.
        if (SessionHolder.Companion.getCurrent() == null) {
            synchronized (SessionHolder.class) {
                if (SessionHolder.Companion.getCurrent() == null) {
                    SessionHolder.Companion.setCurrent(new SessionHolder(VideoCategoryActivity.this));
                }
            }
        }

        // Either extra may be missing; a null id is still passed to the fragment, while the title
        // is set only for a non-null name.
        categoryId = getIntent().getStringExtra("video_category_id");
        categoryName = getIntent().getStringExtra("video_category_name");

        if (categoryName != null) {
            getSupportActionBar().setTitle(categoryName);
        }

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new CategoryVideoListFragment();
            Bundle args = new Bundle();
            args.putString("category_id", categoryId);
            fragment.setArguments(args);
            // Allows the commit even after state has been saved, where a plain commit would throw.
            tx.replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Both handled items still fall through to the superclass result, so this method never
            // reports an item as consumed by itself.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                startActivity(new Intent(VideoCategoryActivity.this, SettingsActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onVideoEvent(FeedItem feedItem) {
        switch (feedItem.type) {
            // Only items of type 3 are handled; they are cast to VideoItem, so any item with that
            // type must be one.
            case 3:
                FeedItem.VideoItem video = (FeedItem.VideoItem) feedItem;
                // Playback is requested only when both the media data and its entry id are
                // present; otherwise the tap does nothing.
                if (video.data.getMediaData() != null) {
                    if (video.data.getMediaData().getEntryId() != null)  {
                        String id = video.data.getMediaData().getEntryId();
                        presenter.requestPlayback(id);
                    }
                }
                break;
            default:
                break;
        }
    }

}
