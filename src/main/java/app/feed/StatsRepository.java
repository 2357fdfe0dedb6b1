/*
 * Turns match stats feeds into home/away rows shared with the base stats repository. The
 * constructor attaches the shared data source and FixtureStore. The static buildStats finds the
 * home contestant, walks each line-up's stats, and merges the stats of every mapped type into one
 * StatItem holding a "home" and an "away" value. It then sorts the items with ItemComparator.
 */
package app.feed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.feed2.FensatroDataSource;
import app.scores.StatMaps;
import firebase.FirebaseHolder;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LineUp;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Stat;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

import app.sorting.ItemComparator;
import standings.BaseStatsRepository;

public final class StatsRepository extends BaseStatsRepository {
    public static StatsRepository instance;
    public final FensatroDataSource database;
    public final FixtureStore helper;


    /**
     * Receives the built stat list; StatsObserver uses it as a CategorizedListCallback.
     */
    public interface StatsCallback {
        void deliver(ArrayList data);
    }

    /**
     * Shares the FensatroDataSource singleton, building it with this context on first use.
     */
    public StatsRepository(Context context) {
        if (FensatroDataSource.instance == null) {
            synchronized (FensatroDataSource.class) {
                if (FensatroDataSource.instance == null) {
                    FensatroDataSource.instance = new FensatroDataSource(context);
                }
            }
        }
        this.database = FensatroDataSource.instance;
        this.helper = FixtureStore.getInstance(context);
        new HashMap<String, Double>(0);
    }

    /**
     * Returns an empty list when the feed, its match info or its contestants are null, when there
     * is no live data or line-up, or when no stat type is in the chosen map.
     */
    public static ArrayList buildStats(StatsFeed feed, boolean secondary) {
        HashMap stats = new HashMap(0);

        if (feed != null && feed.getMatchInfo() != null && feed.getMatchInfo().getContestant() != null) {
            List<Contestant> contestantList = feed.getMatchInfo().getContestant();
            // The external id of the contestant at position "home"; if several are home the last
            // wins, and if none is, it stays "", so only line-ups with a null contestant id count
            // as home.
            String ha = "";

            for (int i = 0; i < contestantList.size(); ++i) {
                String externalId = contestantList.get(i).getExternalId();
                if (externalId == null) {
                    externalId = "";
                }
                String position = contestantList.get(i).getPosition();
                if (position == null) {
                    position = "";
                }
                if (position.equals("home")) {
                    ha = externalId;
                }
            }

            if (feed.getLiveData() != null && feed.getLiveData().getLineUp() != null) {
                List<LineUp> lineUps = feed.getLiveData().getLineUp();

                for (int j = 0; j < lineUps.size(); ++j) {
                    LineUp lineup = lineUps.get(j);
                    List<Stat> stat = lineup.getStat();
                    String aTeam = lineup.getContestantId();
                    if (aTeam == null) {
                        aTeam = "";
                    }

                    if (stat != null) {
                        for (int k = 0; k < stat.size(); ++k) {
                            Stat item = stat.get(k);
                            String type = item.getType();
                            if (type == null) {
                                type = "";
                            }
                            String value = item.getValue();
                            if (value == null) {
                                value = "";
                            }
                            boolean flag;
                            // secondary picks keyStatIndices, otherwise statIndices, and the
                            // mapped integer becomes the item's order.
                            if (secondary) {
                                flag = StatMaps.keyStatIndices.containsKey(type);
                            } else {
                                flag = StatMaps.statIndices.containsKey(type);
                            }
                            if (flag) {
                                int index = (Integer) (secondary ? StatMaps.keyStatIndices : StatMaps.statIndices).get(type);

                                // A fresh item is built each time but replaced by the stored one
                                // when the type was already seen, so order and homeContestantId
                                // come from the type's first occurrence.
                                BaseStatsRepository.StatItem entry = new BaseStatsRepository.StatItem(type);
                                entry.order = index;
                                entry.homeContestantId = ha;

                                if (stats.containsKey(type)) {
                                    entry = (BaseStatsRepository.StatItem) stats.get(type);
                                }

                                if (entry != null) {
                                    // With ha "t1", a line-up for "t1" fills "home" and one for
                                    // "t2" fills "away"; a later line-up for the same side
                                    // overwrites the value. Writes to values are made while
                                    // holding the item's lock.
                                    if (aTeam.equals(ha)) {
                                        synchronized (entry.lock) {
                                            entry.values.put("home", value);
                                        }
                                    } else {
                                        synchronized (entry.lock) {
                                            entry.values.put("away", value);
                                        }
                                    }

                                    // "possessionPercentage" gets the fixed title "Possession";
                                    // every other type is titled through
                                    // FirebaseHolder.getStatTitle.
                                    entry.title = !type.equals("possessionPercentage") ? FirebaseHolder.getStatTitle(type) : "Possession";
                                    stats.put(type, entry);
                                }
                            }
                        }
                    }
                }
            }
            if (stats.size() > 0) {
                ArrayList sorted = new ArrayList(0);
                sorted.addAll(new ArrayList(stats.values()));
                Collections.sort(sorted, new ItemComparator(10));
                return sorted;
            }
        }
        return new ArrayList(0);
    }
}
