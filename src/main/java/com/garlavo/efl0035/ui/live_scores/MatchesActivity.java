/*
 * Hosts a pager of per-day match lists for the live score screen. Each resume rebuilds fourteen
 * DateRangeItem days (seven before today, today and six after) and copies them into
 * MatchesPagerAdapter. That adapter makes a MatchesListFragment per day from its date range, and
 * the pager jumps to today's page at index 7. A page-change listener installed in init retitles
 * the toolbar with Today, Tomorrow, Yesterday or a medium localized date. The tournament id from
 * the intent is kept across recreation through the saved state.
 */
package com.garlavo.efl0035.ui.live_scores;

import analytics.AnalyticsBase;
import analytics.FensatroAnalytics;
import dates.DateItemFactory;
import app.feed.MatchRepository2;
import app.helpers.CcaEventHelper;
import app.helpers.ConcatHelpers;
import base.ScreenHost;
import datetime.DateTimeUtil;
import firebase.FirebaseHolder;
import model.DateRangeItem;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavo.efl0035.R;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import java.util.ArrayList;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

public class MatchesActivity extends ScreenHost
        implements MatchesListFragment.OnMatchesListFragmentInteractionListener {

    public MatchesActivity activity;
    public MatchRepository2 dataManager;
    /**
     * Starts as "" and is then overwritten by the "tournament_id" intent extra, which may be null.
     * On recreation it is replaced by the saved value.
     */
    public String tournamentId = "";
    /**
     * Null until the first onResume; the page listener checks for that before indexing into it.
     */
    public ArrayList days;
    public ViewPager viewPager;
    public MatchesPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        activity = this;
        getSupportActionBar().setTitle("Live Score");
        dataManager = MatchRepository2.getInstance2(activity);
        tournamentId = getIntent().getStringExtra("tournament_id");

        // DaysPagerAdapter
        ArrayList<DateRangeItem> daysItems = new ArrayList<>(0);
        // The adapter copies daysItems into its own list, so later updates go through adapter.days
        // rather than daysItems.
        pagerAdapter = new MatchesPagerAdapter(getSupportFragmentManager(), daysItems);

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        // Indicator
        final IndefinitePagerIndicator indicator = findViewById(R.id.pager_indicator);
        indicator.attachToViewPager(viewPager);

        // init adds the page listener to viewPager, so it must run after viewPager is assigned
        // above.
        init();
        // When the activity is recreated, the saved tournament id overrides the intent extra read
        // earlier.
        if (savedInstanceState != null)
            tournamentId = savedInstanceState.getString("tournament_id");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();

        if (itemId == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Seven days back, today and the days ahead
        ZonedDateTime now = DateTimeUtil.now();
        ArrayList dates = new ArrayList<>(0);
        long daysBack;
        // range and daysBack both start at 7. The first loop adds now minus 7 days down to now
        // minus 1 day (seven items), then today is added. The second loop adds now plus 1 to now
        // plus 6, because it stops before range. The list ends with 14 days and today at index 7.
        long range = daysBack = 7;
        for (; daysBack > 0L; daysBack -= 1L) {
            dates.add(DateItemFactory.create(now.minusDays(daysBack)));
        }
        dates.add(DateItemFactory.create(now));
        for (long daysAhead = 1L; daysAhead < range; daysAhead += 1L) {
            dates.add(DateItemFactory.create(now.plusDays(daysAhead)));
        }
        this.days = dates;

        // The adapter's own list is cleared and refilled before notifyDataSetChanged. Because
        // getItemPosition returns POSITION_NONE, every page is set up again from the new days.
        MatchesPagerAdapter adapter = pagerAdapter;
        ArrayList adapterDays = adapter.days;
        adapterDays.clear();
        adapterDays.addAll(dates);
        adapter.notifyDataSetChanged();

        // Index 7 is today in the 14-day list built above, so every resume brings the pager back
        // to today.
        viewPager.setCurrentItem(7);

        // Fensatro logs screens/live_scores/view. Firebase logs the name returned by
        // CcaEventHelper.regexReplaceAll with no parameters, and is skipped when FirebaseHolder
        // holds no FirebaseAnalytics.
        AnalyticsBase settings = FensatroAnalytics.instance;
        if (settings.fensatroEnabled) {
            String eventId = ConcatHelpers.randomUuid("toString(...)");
            CcaEventData data = new CcaEventData();
            CcaEventHelper.setEventFields(data, "screens", "live_scores", "view");
            trackEvent(eventId, data);
        }
        if (settings.firebaseEnabled) {
            String eventName = CcaEventHelper.regexReplaceAll(" ", "compile(...)", "screens_view_live_scores", "_", "replaceAll(...)");
            FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(eventName, null);
            }
        }
    }

    /**
     * Writes tournamentId under the same "tournament_id" key that onCreate reads back from the
     * saved state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putString("tournament_id", tournamentId);
    }

    public void init() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // A null days list, before the first onResume, or a position past its end leaves
                // the title unchanged.
                if (days != null && position < days.size()) {

                    ZonedDateTime date = ((DateRangeItem) days.get(position)).date;
                    ZonedDateTime now = DateTimeUtil.now();
                    String shortDate;
                    // Only day-of-year numbers are compared. If today is day 100, a date on day
                    // 101 fails the first test, but its day minus one is day 100, so it reads
                    // Tomorrow. A date on day 99 reads Yesterday, a null date gives an empty
                    // title, and any other date uses the medium localized format.
                    if (date == null) {
                        shortDate = "";
                    } else if (now.getDayOfYear() == date.getDayOfYear()) {
                        shortDate = "Today";
                    } else if (now.getDayOfYear() == date.minusDays(1L).getDayOfYear()) {
                        shortDate = "Tomorrow";
                    } else if (now.getDayOfYear() == date.plusDays(1L).getDayOfYear()) {
                        shortDate = "Yesterday";
                    } else {
                        shortDate = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
                    }
                    getSupportActionBar().setTitle(shortDate != null ? shortDate : "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onMatchClicked() {
    }

    /**
     * Keeps its own copy of the days; each page is a fresh MatchesListFragment whose only argument
     * is that day's dateRange under "date_range".
     */
    public final class MatchesPagerAdapter extends FragmentPagerAdapter {

        public final ArrayList days = new ArrayList<DateRangeItem>(0);

        public MatchesPagerAdapter(final FragmentManager fm, final ArrayList days) {

            super(fm);
            this.days.clear();
            this.days.addAll(days);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment is already held for the page's
         * item id, so the arguments are set once per new fragment.
         */
        @Override
        public Fragment getItem(int position) {

            String dateRange = ((DateRangeItem)days.get(position)).dateRange;

            Fragment fragment = new MatchesListFragment();
            Bundle args = new Bundle();
            args.putString("date_range", dateRange);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {

            return days.size();
        }

        @Override
        public long getItemId(int position) {

            // Keyed by day, so a page for another day gets its own fragment.
            return Objects.hashCode(((DateRangeItem) days.get(position)).dateRange);
        }

        /**
         * POSITION_NONE tells ViewPager that no existing page keeps its place, so after
         * notifyDataSetChanged all pages are dropped and requested again. Because of getItemId, a
         * day whose date range is unchanged can get back the fragment already stored under that
         * id.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {

            return POSITION_NONE;
        }
    }
}
