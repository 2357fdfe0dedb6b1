/*
 * Shows a swipeable series of news articles, one NewsArticleFragment page per Item. onCreate reads
 * the intent extras, builds the pager and adapter, and calls init to track the selected page and
 * create the host callback. It then fills the adapter from the cached category feed, read under
 * the cache lock, or from a single Item built from the requested path. currentPosition and
 * viewPager are public so page fragments can move the carousel through the CarouselHost they
 * receive. On Android 13 and later it may also open a notification permission prompt.
 */
package com.garlavo.efl0035.ui.news.news_carousel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.Indexes;
import app.feed.NewsRepository;
import prefs.Preferences;

import com.garlavo.efl0035.R;
import com.garlavo.efl0035.ui.notifications.NotificationPromptActivity;
import com.garlavo.efl0035.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.feed2.CacheStore;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.Path;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;

public class NewsCarouselActivity extends AppCompatActivity {

    public NewsRepository repository;
    public String categoryId = "";
    public String newsPath = "";
    public ViewPager viewPager;
    public NewsPagerAdapter pagerAdapter;
    /**
     * Written only by onPageSelected; it starts at 0 and is read by NextPageClickListener.
     */
    public int currentPosition = 0;

    public interface CarouselHost {
        NewsCarouselActivity getCarousel();
    }

    public interface CarouselItemHost {
        /** Code 1 opens the image or link value, 2 the article at alias value, 4 the video entry value. */
        void onCarouselItem(int code, String value);
    }

    /**
     * Null until init runs. Each fragment copies the current value when getItem creates it, so
     * init must come before pages are built.
     */
    public CarouselHost carouselListener;

    public void init() {
        // Add page change listener to ViewPager
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // No action needed here
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // No action needed here
            }
        });
        // The host simply returns this activity, which gives fragments access to the pager and the
        // current position.
        carouselListener = () -> this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_carousel);

        // Setup toolbar
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Latest");

        repository = NewsRepository.getInstance(this);

        int favouriteIndex = 0;

        // Either extra may be null. A null or empty category id sends control to the
        // single-article branch below.
        categoryId = getIntent().getStringExtra("news_category_id");
        newsPath = getIntent().getStringExtra("news_path");

        String screenTitle = getIntent().getStringExtra("news_activity_from");
        if (screenTitle != null && !screenTitle.isEmpty()) {
            getSupportActionBar().setTitle(screenTitle);
        }

        ArrayList<Item> currentFeed = new ArrayList<>(0);
        pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), currentFeed);
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);

        init();

        if (categoryId != null && !categoryId.isEmpty()) {
            CacheStore cache = repository.store;
            NewsCategoryFeed data;
            // The lookup holds newsLock, and the result is used after the lock is released.
            synchronized (cache.newsLock) {
                data = cache.categoryFeeds.get(categoryId);
            }
            if (data != null && data.getItems() != null) {
                List<Item> items = data.getItems();
                // Replaces the empty starting list with the cached items, and notifyDataSetChanged
                // makes the pager rebuild its page count.
                pagerAdapter.items.clear();
                pagerAdapter.items.addAll(items);
                pagerAdapter.notifyDataSetChanged();
            }
            // Position of the item whose path alias matches the requested news path
            Integer dataIndex = Indexes.NOT_FOUND;
            if (data != null && newsPath != null) {
                List<Item> feedItems = data.getItems();
                if (feedItems != null) {
                    for (int i = 0; i < feedItems.size(); i++) {
                        Item feedItem = feedItems.get(i);
                        if (feedItem.getPath() != null && feedItem.getPath().getAlias() != null
                                && newsPath.equals(feedItem.getPath().getAlias())) {
                            dataIndex = i;
                            break;
                        }
                    }
                }
            }
            boolean isValidDataIndex = dataIndex != null && dataIndex != Indexes.NOT_FOUND;
            if (isValidDataIndex) favouriteIndex = dataIndex;
            if (isValidDataIndex) viewPager.setCurrentItem(favouriteIndex, false);
        } else if (newsPath != null) {
            List<Item> items = new ArrayList<>(0);
            Item singleItem = new Item();
            Path path = new Path();
            path.setAlias(newsPath);
            singleItem.setPath(path);
            items.add(singleItem);
            pagerAdapter.items.clear();
            pagerAdapter.items.addAll(items);
            pagerAdapter.notifyDataSetChanged();
        }

        // The prompt opens only if it has not been shown before, the device is on API 33 or later
        // and POST_NOTIFICATIONS is not granted.
        if (!Preferences.isNotificationPromptShown(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean hasNotificationsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            if (!hasNotificationsPermission) {
                // Navigate to NotificationPromptActivity
                Intent promptIntent = new Intent(this, NotificationPromptActivity.class);
                startActivity(promptIntent);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_settings) {
            // Launch settings activity
            startActivity(new Intent(this, SettingsActivity.class));
        }
        // The super call's result is returned even after home or settings has been handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so getItem can read the activity's carouselListener when it creates each
     * page.
     */
    public final class NewsPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Item> items = new ArrayList<>(0);

        public NewsPagerAdapter(FragmentManager fm, ArrayList<Item> currentFeed) {
            super(fm);
            // The constructor copies the given list, so later changes go through items, not the
            // caller's list.
            items.clear();
            items.addAll(currentFeed);
        }

        /**
         * Example with aliases [a, b]: position 0 gets news_path "a" and next_news_path "b", and
         * position 1 gets "b" and the fallback "none_1@". A null item or alias gives "" for the
         * path.
         */
        @Override public Fragment getItem(int position) {
            Item item = items.get(position);
            String path = item != null && item.getPath() != null && item.getPath().getAlias() != null ?
                    item.getPath().getAlias() : "";
            int nextIndex = position + 1;
            boolean hasNextItem = nextIndex < items.size();
            String nextPath = "none_1@";
            if (hasNextItem) {
                Item nextItem = items.get(nextIndex);
                nextPath = nextItem != null && nextItem.getPath() != null && nextItem.getPath().getAlias() != null ?
                        nextItem.getPath().getAlias() : nextPath;
            }

            NewsArticleFragment newsArticleFragment = new NewsArticleFragment();
            Bundle arguments = new Bundle();
            arguments.putString("news_path", path);
            arguments.putInt("position", position);
            arguments.putString("next_news_path", nextPath);

            newsArticleFragment.setArguments(arguments);
            // The host is set directly on the instance, not through the arguments bundle.
            newsArticleFragment.callback = carouselListener;
            return newsArticleFragment;
        }

        @Override public int getCount() {
            return items.size();
        }
    }
}
