/*
 * Shows a news list for one path and opens the chosen article in a carousel. onCreate reads the
 * "news_path" extra from the launching intent and passes it to a new NewsListFragment as
 * "arg_path". When the fragment reports a click, onNewsItemClick forwards that item's alias and
 * category id to NewsCarouselActivity. The toolbar's up button closes the screen, and the settings
 * menu entry opens SettingsActivity.
 */
package com.garlavo.efl0035.ui.news.news_category;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.garlavo.efl0035.R;
import com.garlavo.efl0035.ui.news.news_carousel.NewsCarouselActivity;
import com.garlavo.efl0035.ui.settings.SettingsActivity;

import app.news.list.NewsListFragment;

import java.util.Objects;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.Clubcast_Item;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;

public class NewsCategoryActivity extends AppCompatActivity implements NewsListFragment.OnNewsListFragmentInteractionListener,
        NewsListFragment.OnActionInteractionListener {

    /**
     * Overwritten in onCreate by the "news_path" extra, so it is null when the intent carries no
     * such extra.
     */
    public String newsPath = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Intent intent = getIntent();
        newsPath = intent.getStringExtra("news_path");

        // The fragment is only created on a fresh start. After recreation the fragment manager
        // restores the existing list fragment, and replacing it here would discard that restored
        // one.
        if (savedInstanceState == null) {
            Fragment fragment = new NewsListFragment();
            Bundle arguments = new Bundle();
            arguments.putString("arg_path", newsPath);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public final void onNewsItemClick(Clubcast_Item news_item) {

        // Only Item instances carry the path and category needed for the carousel, so other
        // Clubcast_Item kinds are ignored on click.
        if (news_item instanceof Item) {
            Item item = (Item) news_item;
            if (item != null) {
                // The carousel is opened only when the alias is non-null and non-empty and the
                // category id is non-null; otherwise the click does nothing.
                if (item.getPath() != null && item.getPath().getAlias() != null &&
                        !item.getPath().getAlias().isEmpty() && item.getCategory_id() != null) {
                    String newsPath = item.getPath().getAlias();
                    String newsCategoryID = item.getCategory_id();
                    Intent intent = new Intent(this, NewsCarouselActivity.class);
                    intent.putExtra("news_category_id", newsCategoryID);
                    intent.putExtra("news_path", newsPath);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Settings starts SettingsActivity and home finishes this activity; in both cases the call
        // still falls through to super, whose result is returned.
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent i = new Intent(this, SettingsActivity.class);
                startActivity(i);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list's action callback has no effect on this screen.
     */
    @Override
    public final void onAction() {

    }
}
