/*
 * Robolectric tests that write entities through WbaDatabase's DAOs and read them back, checking
 * that nested objects, lists, JSON and date-time fields survive storage. Every DAO call goes
 * through off(), which submits it to a single-thread executor and blocks on the Future; run()
 * wraps writes and read() calls blockingGet on a CallableSingle. open() takes the database from
 * getInstance before each test, and close() stops the executor, closes the database and clears the
 * singleton field. Most tests insert, read back, delete, then expect null from single-row queries
 * and an empty list from list queries.
 */
package com.garlavo.awestbrom_lib.wba_database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.threeten.bp.ZonedDateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.rx.CallableSingle;
import othermedia.android.clubcast_lib.fensatro_database.ClubcastDatabaseBase;
import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.Path;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.ContentFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.FieldCcFeedItem;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.FieldTicker;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.Event;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.Event_Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Competition;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LeagueFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LiveData;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Stage;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;
import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.Metadata;
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.Promotion;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.OurTeam;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.RoleBasedEntitlement;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.Streamamg;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person;
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollData;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntityAndVote;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote;
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.Prediction;
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.InspectAuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.FeedMetaData;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.Section;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;

/**
 * The local cache "wba-db" as the app opens it (WbaDatabase.getInstance): each table family
 * round-trips its entity through its DAO. Room refuses the main thread, so the DAO calls run on a
 * worker, as the app's store tasks do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WbaDatabaseTest {

    /**
     * One worker thread, and off() waits for each task, so DAO calls run one at a time in the
     * order each test makes them.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Set in open() before each test and closed in close() after it.
     */
    private WbaDatabase db;

    @Before
    public void open() {
        // The application context from Robolectric; the table test passes the same context to the
        // base class's getInstance.
        db = WbaDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        // The executor is stopped first, before the database its tasks used is closed.
        worker.shutdownNow();
        db.close();
        // Clearing the singleton field after close leaves no closed database in it for the next
        // test's open().
        WbaDatabase.instance = null;
    }

    private <T> T off(Callable<T> call) throws Exception {
        // submit hands the call to the worker and get blocks until it finishes; anything the call
        // throws reaches the caller wrapped in an ExecutionException, which fails the test.
        return worker.submit(call).get();
    }

    private void run(final Runnable task) throws Exception {
        // Adapts a Runnable to off() by returning null from a Callable<Void>, so writes wait for
        // completion just as reads do.
        off(new Callable<Void>() {
            @Override
            public Void call() {
                task.run();
                return null;
            }
        });
    }

    // A DAO read: empty (no row) gives null.
    @SuppressWarnings("unchecked")
    private <T> T read(final CallableSingle single) throws Exception {
        // The cast to T is unchecked, so a mismatch surfaces as a ClassCastException where the
        // caller assigns the result; blockingGet itself runs on the worker.
        return off(new Callable<T>() {
            @Override
            public T call() {
                return (T) single.blockingGet();
            }
        });
    }

    @Test
    public void opensWithATableForEachEntity() throws Exception {
        // The schema query also runs on the worker through off(), like every DAO call.
        final Set<String> tables = off(new Callable<Set<String>>() {
            @Override
            public Set<String> call() {
                // Goes below Room to the raw SQLite connection to list what the schema created.
                SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
                Set<String> names = new HashSet<>();
                // sqlite_master holds one row per schema object; the type filter keeps tables
                // only.
                Cursor c = sql.query("SELECT name FROM sqlite_master WHERE type = 'table'");
                while (c.moveToNext()) {
                    // Column 0 is the name selected above.
                    names.add(c.getString(0));
                }
                // The cursor is closed before the set of names is returned.
                c.close();
                return names;
            }
        });
        // getInstance hands back Room's generated implementation of WbaDatabase.
        assertTrue(db instanceof WbaDatabase_Impl);
        // containsAll rather than equality, so other tables in sqlite_master, such as Room's own
        // bookkeeping table, do not fail the check.
        assertTrue(tables.containsAll(Arrays.asList("NewsCategoryFeed", "NewsCategoryFullListFeed", "NewsFeed",
                "FixtureListFeed", "CompetitionsFeed", "MatchListFeed", "StatsFeed", "PlayersFeed",
                "EventCommentaryFeed", "EventTimelineFeed", "MerchandiseFeed", "PollEntity", "PollVote",
                "AuthToken", "InspectAuthToken", "UserDetails", "VideoSectionFeed", "ContentTaxonomyFeed",
                "EventTickerFeed", "ScorePredictionData", "LineupPredictionData", "LiveStreamsFeed",
                "ClubCastProfileFeed", "ContentFeed", "FieldCcContentReference", "MetaconfigurationFeed",
                "Match", "LeagueFeed")));
        // Identity, not equality: the base class's getInstance must return the very object
        // WbaDatabase.getInstance opened.
        assertTrue(ClubcastDatabaseBase.getInstance(RuntimeEnvironment.getApplication()) == db);
    }

    @Test
    public void newsCategoriesFullListsAndStories() throws Exception {
        final NewsCategoryFeed category = new NewsCategoryFeed();
        category.setId("first-team");
        category.setCategory("First team");
        category.setWeight(2);
        Item item = new Item();
        item.setCategory_id("first-team");
        item.setTitle("Win at home");
        category.setItems(Collections.singletonList(item));
        final NewsCategoryFullListFeed fullList = new NewsCategoryFullListFeed();
        fullList.setId("first-team");
        // The same item object is placed in both the category and the full list, which are stored
        // as separate rows.
        fullList.setItems(Collections.singletonList(item));
        final NewsFeed story = new NewsFeed();
        story.setId("42");
        story.setTitle("Win at home");
        // All three inserts run in one worker task, so they have finished before the reads below
        // start.
        run(new Runnable() {
            @Override
            public void run() {
                db.getNewsDao().insertCategories(Collections.singletonList(category));
                db.getNewsDao().insertFullList(fullList);
                db.getNewsDao().insertNews(story);
            }
        });
        // The category list comes back with 1 row, and its weight is 2.
        List<NewsCategoryFeed> categories = read(db.getNewsDao().getAllCategories());
        assertEquals(1, categories.size());
        assertEquals(Integer.valueOf(2), categories.get(0).getWeight());
        // The item's title comes back through the list nested in the category row.
        assertEquals("Win at home", categories.get(0).getItems().get(0).getTitle());
        // The full list is found by the category id it was stored under.
        NewsCategoryFullListFeed list = read(db.getNewsDao().getFullListById("first-team"));
        assertEquals("first-team", list.getItems().get(0).getCategory_id());
        NewsFeed readStory = read(db.getNewsDao().getNewsById("42"));
        // The story is read by the id it was stored with.
        assertEquals("Win at home", readStory.getTitle());

        run(new Runnable() {
            @Override
            public void run() {
                // deleteCategories takes no argument and clears every category, while the full
                // list and the story are deleted by id.
                db.getNewsDao().deleteCategories();
                db.getNewsDao().deleteFullListById("first-team");
                db.getNewsDao().deleteNewsById("42");
            }
        });
        // A list query with no rows gives an empty list, while the single-row reads below give
        // null through read().
        assertTrue(((List<?>) read(db.getNewsDao().getAllCategories())).isEmpty());
        assertNull(read(db.getNewsDao().getFullListById("first-team")));
        assertNull(read(db.getNewsDao().getNewsById("42")));
    }

    @Test
    public void fixturesMatchListsAndMatches() throws Exception {
        MatchInfo info = new MatchInfo();
        info.setExternalId("m1");
        // Match takes its MatchInfo and LiveData in the constructor; the same match object is then
        // stored inside the fixture list, inside the list for one date, and as its own row.
        final Match match = new Match(info, new LiveData());
        match.setId("m1");
        match.getLiveData().setMatchStatus("Played");
        final FixtureListFeed fixtures = new FixtureListFeed();
        fixtures.setContestant_id("team");
        fixtures.setCurrentExternalId("m1");
        fixtures.setMatches(Collections.singletonList(match));
        final MatchListFeed byDate = new MatchListFeed();
        byDate.setMatchList_date("2026-12-16");
        byDate.setMatches(Collections.singletonList(match));
        run(new Runnable() {
            @Override
            public void run() {
                // Three DAOs in one worker task; the match goes in twice inside feeds and once on
                // its own.
                db.getFixtureListFeedDao().insert(fixtures);
                db.getMatchListFeedDao().insert(byDate);
                db.getMatchDao().insert(match);
            }
        });
        // getAll is read as one FixtureListFeed rather than a list.
        FixtureListFeed readFixtures = read(db.getFixtureListFeedDao().getAll());
        assertEquals("m1", readFixtures.getMatches().get(0).getMatchInfo().getExternalId());
        MatchListFeed readByDate = read(db.getMatchListFeedDao().getMatchListByDate("2026-12-16"));
        // The list for a date is found by the same date string it was saved with.
        assertEquals("m1", readByDate.getMatches().get(0).getId());
        Match readMatch = read(db.getMatchDao().getMatchById("m1"));
        // The standalone match row keeps its live-data status.
        assertEquals("Played", readMatch.getLiveData().getMatchStatus());

        run(new Runnable() {
            @Override
            public void run() {
                db.getFixtureListFeedDao().deleteAll();
                // The date list and the match are deleted by key, the fixture list by clearing its
                // table.
                db.getMatchListFeedDao().deleteMatchListByDate("2026-12-16");
                db.getMatchDao().deleteMatchById("m1");
            }
        });
        // After deleteAll the single-row query has no row, so read() gives null.
        assertNull(read(db.getFixtureListFeedDao().getAll()));
        assertNull(read(db.getMatchListFeedDao().getMatchListByDate("2026-12-16")));
        assertNull(read(db.getMatchDao().getMatchById("m1")));
    }

    @Test
    public void matchStatsAndLeagueTables() throws Exception {
        final StatsFeed stats = new StatsFeed();
        stats.setId("m1");
        stats.setMatchInfo(new MatchInfo());
        stats.getMatchInfo().setExternalId("m1");
        final LeagueFeed league = new LeagueFeed();
        league.setId("8yes");
        league.setCompetition(new Competition());
        league.getCompetition().setName("League");
        Stage stage = new Stage();
        stage.setName("Regular season");
        league.setStage(Collections.singletonList(stage));
        run(new Runnable() {
            @Override
            public void run() {
                // StatsFeed rows go through getMatchDao2 and league rows through leagueListDao,
                // both in one worker task.
                db.getMatchDao2().insert(stats);
                db.leagueListDao().insert(league);
            }
        });
        // The stats row is found by the id set with setId, and its nested MatchInfo keeps the
        // external id.
        StatsFeed readStats = read(db.getMatchDao2().findById("m1"));
        assertEquals("m1", readStats.getMatchInfo().getExternalId());
        LeagueFeed readLeague = read(db.leagueListDao().findById("8yes"));
        // The league's nested Competition keeps its name.
        assertEquals("League", readLeague.getCompetition().getName());
        // The stage list nested in the league row comes back with its one entry.
        assertEquals("Regular season", readLeague.getStage().get(0).getName());

        run(new Runnable() {
            @Override
            public void run() {
                db.getMatchDao2().deleteById("m1");
            }
        });
        // Only the stats row is deleted, and this check covers that row alone.
        assertNull(read(db.getMatchDao2().findById("m1")));
    }

    @Test
    public void players() throws Exception {
        final PlayersFeed feed = new PlayersFeed();
        feed.setId("squad");
        Person person = new Person();
        person.setFieldCcLastName("Smith");
        feed.setPerson(new ArrayList<>(Collections.singletonList(person)));
        run(new Runnable() {
            @Override
            public void run() {
                db.getPlayersFeedDao().insert(feed);
            }
        });
        // The squad is found by the id set on the feed, and the person list comes back inside it.
        PlayersFeed read = read(db.getPlayersFeedDao().getById("squad"));
        assertEquals("Smith", read.getPerson().get(0).getFieldCcLastName());
        run(new Runnable() {
            @Override
            public void run() {
                db.getPlayersFeedDao().deleteById("squad");
            }
        });
        // After deleteById the same lookup finds no row and read() gives null.
        assertNull(read(db.getPlayersFeedDao().getById("squad")));
    }

    @Test
    public void commentaryTickerAndTimeline() throws Exception {
        final EventCommentaryFeed commentary = new EventCommentaryFeed();
        commentary.setId("m1");
        Event event = new Event();
        event.setName("Goal");
        commentary.setEvents(new ArrayList<>(Collections.singletonList(event)));
        commentary.setEvent_match(new Event_Match());
        commentary.getEvent_match().setIsLive(true);
        final EventTickerFeed ticker = new EventTickerFeed();
        ticker.setId(7L);
        ticker.setStatus(true);
        FieldTicker line = new FieldTicker();
        line.setFieldStrapline("Kick-off 3pm");
        ticker.setFieldTicker(Collections.singletonList(line));
        final EventTimelineFeed timeline = new EventTimelineFeed();
        timeline.setNid(5L);
        FieldCcContentReference reference = new FieldCcContentReference();
        reference.setNid(9L);
        reference.setTitle("Quiz");
        reference.setFixture_id_List(Collections.singletonList("m1"));
        // The reference is nested inside the timeline row and, in the insert below, also stored on
        // its own in the reference table.
        timeline.setFieldCcContentReference(reference);
        final List<FieldCcContentReference> references = Collections.singletonList(reference);
        run(new Runnable() {
            @Override
            public void run() {
                // Four tables are written in one worker task: commentary, ticker, the timeline
                // list and the reference list.
                db.getEventCommentaryFeedDao().insert(commentary);
                db.getEventTickerFeedDao().insert(ticker);
                db.getEventTimelineFeedDao().insertAll(Collections.singletonList(timeline));
                db.getFieldCcContentReferenceDao().insertAll(references);
            }
        });
        EventCommentaryFeed readCommentary = read(db.getEventCommentaryFeedDao().getById("m1"));
        assertEquals("Goal", readCommentary.getEvents().get(0).getName());
        // The boolean live flag nested in the commentary row reads back as true.
        assertTrue(readCommentary.getEvent_match().getIsLive());
        // The ticker table is read with getAll as a single feed, not a list.
        EventTickerFeed readTicker = read(db.getEventTickerFeedDao().getAll());
        assertEquals("Kick-off 3pm", readTicker.getFieldTicker().get(0).getFieldStrapline());
        // loadAll on the timeline gives a list; the first entry's nested reference keeps its
        // title.
        List<EventTimelineFeed> readTimeline = read(db.getEventTimelineFeedDao().loadAll());
        assertEquals("Quiz", readTimeline.get(0).getFieldCcContentReference().getTitle());
        List<FieldCcContentReference> readReferences = read(db.getFieldCcContentReferenceDao().loadAll());
        // The reference's own table returns the nid and the fixture id list set before the insert.
        assertEquals(Long.valueOf(9), readReferences.get(0).getNid());
        assertEquals("m1", readReferences.get(0).getFixture_id_List().get(0));

        run(new Runnable() {
            @Override
            public void run() {
                db.getEventCommentaryFeedDao().deleteById("m1");
                db.getEventTickerFeedDao().deleteAll();
                db.getEventTimelineFeedDao().deleteAll();
                db.getFieldCcContentReferenceDao().deleteAll();
            }
        });
        assertNull(read(db.getEventCommentaryFeedDao().getById("m1")));
        assertNull(read(db.getEventTickerFeedDao().getAll()));
        // The timeline and reference tables use list reads, so after deleteAll they give empty
        // lists rather than null.
        assertTrue(((List<?>) read(db.getEventTimelineFeedDao().loadAll())).isEmpty());
        assertTrue(((List<?>) read(db.getFieldCcContentReferenceDao().loadAll())).isEmpty());
    }

    @Test
    public void contentAndMerchandiseFeeds() throws Exception {
        final ContentFeed content = new ContentFeed();
        content.setId(3L);
        content.setName("home");
        content.setStatus(false);
        FieldCcFeedItem feedItem = new FieldCcFeedItem();
        feedItem.setType("poll");
        // One feed item object is shared by the content feed and the merchandise feed, and each
        // row reads back its type.
        content.setFieldCcFeedItems(Collections.singletonList(feedItem));
        final MerchandiseFeed merchandise = new MerchandiseFeed();
        merchandise.setId("store");
        Promotion promotion = new Promotion();
        promotion.setTitle("Home shirt");
        merchandise.setPromotion(Collections.singletonList(promotion));
        merchandise.setFieldCcFeedItems(Collections.singletonList(feedItem));
        run(new Runnable() {
            @Override
            public void run() {
                db.getContentFeedDao().insert(content);
                db.getMerchandiseFeedDao().insert(merchandise);
            }
        });
        ContentFeed readContent = read(db.getContentFeedDao().getAll());
        assertEquals("poll", readContent.getFieldCcFeedItems().get(0).getType());
        // status was set to false, so this checks that a false flag is stored rather than lost.
        assertFalse(readContent.getStatus());
        MerchandiseFeed readMerchandise = read(db.getMerchandiseFeedDao().loadAll());
        // The promotion list nested in the merchandise row comes back with its title.
        assertEquals("Home shirt", readMerchandise.getPromotion().get(0).getTitle());
        assertEquals("poll", readMerchandise.getFieldCcFeedItems().get(0).getType());

        run(new Runnable() {
            @Override
            public void run() {
                db.getContentFeedDao().deleteAll();
                db.getMerchandiseFeedDao().deleteAll();
            }
        });
        // Both single-feed reads give null once their tables are cleared.
        assertNull(read(db.getContentFeedDao().getAll()));
        assertNull(read(db.getMerchandiseFeedDao().loadAll()));
    }

    @Test
    public void pollsWithTheUsersVote() throws Exception {
        final PollEntity poll = new PollEntity();
        poll.setPollid(11L);
        PollResult result = new PollResult();
        result.setId(1L);
        result.setVotes(4);
        // The poll carries one result with 4 votes, nested in its row together with its data and
        // path.
        poll.setPollResults(Collections.singletonList(result));
        poll.setPollData(new PollData());
        poll.getPollData().setTitle("Player of the month");
        poll.getPollData().setPath(new Path());
        poll.getPollData().getPath().setAlias("/polls/11");
        final PollVote vote = new PollVote();
        vote.setPollid(11L);
        vote.setChoice_id(1L);
        // The vote links poll 11 to choice 1 for one user id; getPollWithVote below looks up by
        // that user and poll.
        vote.setUser_id("user-1");
        run(new Runnable() {
            @Override
            public void run() {
                // Poll and vote are separate inserts into the PollEntity and PollVote tables,
                // joined again on read.
                db.getPollDao().insertPoll(poll);
                db.getPollDao().insertVote(vote);
            }
        });
        // The combined read returns the poll with the vote matching the user, here one vote for
        // choice 1.
        PollEntityAndVote withVote = read(db.getPollDao().getPollWithVote("user-1", 11L));
        assertEquals("Player of the month", withVote.getPollEntity().getPollData().getTitle());
        assertEquals("/polls/11", withVote.getPollEntity().getPollData().getPath().getAlias());
        assertEquals(Integer.valueOf(4), withVote.getPollEntity().getPollResults().get(0).getVotes());
        assertEquals(Long.valueOf(1), withVote.getPollVoteList().get(0).getChoice_id());
        // getVotesByPollId is read as a single PollVote, the one stored for poll 11.
        PollVote stored = read(db.getPollDao().getVotesByPollId(11L));
        assertEquals("user-1", stored.getUser_id());
        // A user with no vote on the poll gets no row at all, so read() gives null rather than a
        // poll with an empty vote list.
        assertNull(read(db.getPollDao().getPollWithVote("someone-else", 11L)));
    }

    @Test
    public void scoreAndLineupPredictions() throws Exception {
        final ScorePredictionData score = new ScorePredictionData();
        score.setId("m1");
        score.setUser_id("user-1");
        // Called only after setId and setUser_id, the order every prediction in this test keeps.
        score.initMatch_id_user_id();
        score.setPrediction(new Prediction());
        score.getPrediction().setHome(2);
        score.getPrediction().setAway(1);
        final LineupPredictionData lineup = new LineupPredictionData();
        lineup.setId("m1");
        lineup.setUser_id("user-1");
        lineup.initMatch_id_user_id();
        // The lineup Prediction is a different class from the score Prediction imported above,
        // hence the full name.
        lineup.setPrediction(new othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Prediction());
        lineup.getPrediction().setFormation("4-4-2");
        lineup.getPrediction().setLineup(Arrays.asList(1L, 2L, 3L));
        run(new Runnable() {
            @Override
            public void run() {
                // Score and lineup predictions for the same match and user go through different
                // DAOs into different tables.
                db.getScorePredictionDao().insert(score);
                db.getLineupPredictionDao().insert(lineup);
            }
        });
        ScorePredictionData readScore = read(db.getScorePredictionDao().findByMatchAndUser("m1", "user-1"));
        assertEquals(Integer.valueOf(2), readScore.getPrediction().getHome());
        // outcome is never set, so it reads back as null.
        assertNull(readScore.getOutcome());
        // One prediction per match and user: a second insert for the same pair replaces the first.
        final ScorePredictionData changed = new ScorePredictionData();
        changed.setId("m1");
        changed.setUser_id("user-1");
        changed.initMatch_id_user_id();
        changed.setPrediction(new Prediction());
        changed.getPrediction().setHome(3);
        run(new Runnable() {
            @Override
            public void run() {
                // The replacement goes through insertAll with one item and sets only home, to 3.
                db.getScorePredictionDao().insertAll(Collections.singletonList(changed));
            }
        });
        // Worked through: the first insert stored home 2 for this match and user, the second home
        // 3; findByUser returns 1 row, with home 3.
        List<ScorePredictionData> scores = read(db.getScorePredictionDao().findByUser("user-1"));
        assertEquals(1, scores.size());
        assertEquals(Integer.valueOf(3), scores.get(0).getPrediction().getHome());
        LineupPredictionData readLineup = read(db.getLineupPredictionDao().findByMatchAndUser("m1", "user-1"));
        // The lineup's Long ids come back in their stored order, 1, 2, 3.
        assertEquals(Arrays.asList(1L, 2L, 3L), readLineup.getPrediction().getLineup());
        List<LineupPredictionData> lineups = read(db.getLineupPredictionDao().findByUser("user-1"));
        // findByUser on the lineup table returns the user's list, whose first entry keeps the
        // formation.
        assertEquals("4-4-2", lineups.get(0).getPrediction().getFormation());
        // Another user id finds no row for the same match, so read() gives null.
        assertNull(read(db.getLineupPredictionDao().findByMatchAndUser("m1", "user-2")));
    }

    @Test
    public void liveStreamsAndVideoSections() throws Exception {
        final LiveStreamsFeed stream = new LiveStreamsFeed();
        stream.setMediaId(77L);
        stream.setIsLive(true);
        stream.setMetadata(new Metadata());
        stream.getMetadata().setName("Matchday live");
        // The entitlements list nested in the stream's metadata holds one entry, read back below.
        stream.getMetadata().setEntitlements(Collections.singletonList("season-pass"));
        final VideoSectionFeed sections = new VideoSectionFeed();
        sections.setId("tv");
        Section section = new Section();
        section.setName("Highlights");
        sections.setSections(Collections.singletonList(section));
        sections.setFeedMetaData(new FeedMetaData());
        // FeedMetaData is nested in the section feed row and comes back with its title.
        sections.getFeedMetaData().setTitle("WBA TV");
        run(new Runnable() {
            @Override
            public void run() {
                db.getLiveStreamsFeedDao().insertAll(Collections.singletonList(stream));
                // Streams go in through insertAll with a list, the section feed through insert
                // with one object.
                db.getVideoSectionFeedDao().insert(sections);
            }
        });
        List<LiveStreamsFeed> streams = read(db.getLiveStreamsFeedDao().getAll());
        assertEquals(77L, streams.get(0).getMediaId());
        assertEquals("season-pass", streams.get(0).getMetadata().getEntitlements().get(0));
        // observeAll is read here like the other single-feed queries, as one VideoSectionFeed.
        VideoSectionFeed readSections = read(db.getVideoSectionFeedDao().observeAll());
        assertEquals("Highlights", readSections.getSections().get(0).getName());
        assertEquals("WBA TV", readSections.getFeedMetaData().getTitle());

        run(new Runnable() {
            @Override
            public void run() {
                db.getLiveStreamsFeedDao().deleteAll();
            }
        });
        // Only the stream table is cleared, and its list read then gives an empty list.
        assertTrue(((List<?>) read(db.getLiveStreamsFeedDao().getAll())).isEmpty());
    }

    @Test
    public void metaconfiguration() throws Exception {
        final MetaconfigurationFeed feed = new MetaconfigurationFeed();
        feed.setId("config");
        feed.setPrimaryTeam(1);
        OurTeam team = new OurTeam();
        team.setCode("WBA");
        feed.setOurTeams(Collections.singletonList(team));
        // appConfiguration is a Gson JsonObject, so the stored row must keep it as JSON that reads
        // back as a boolean.
        JsonObject appConfiguration = new JsonObject();
        appConfiguration.addProperty("store", true);
        feed.setAppConfiguration(appConfiguration);
        feed.setStreamamg(new Streamamg());
        RoleBasedEntitlement entitlement = new RoleBasedEntitlement();
        entitlement.setEntitlement("season-pass");
        feed.getStreamamg().setRoleBasedEntitlements(Collections.singletonList(entitlement));
        run(new Runnable() {
            @Override
            public void run() {
                // The whole feed, with its nested team list, JSON object and Streamamg object, is
                // one insert.
                db.getFeedDao().insert(feed);
            }
        });
        // findAll is read as a single MetaconfigurationFeed.
        MetaconfigurationFeed read = read(db.getFeedDao().findAll());
        assertEquals("WBA", read.getOurTeams().get(0).getCode());
        assertTrue(read.getAppConfiguration().get("store").getAsBoolean());
        // The entitlement list nested inside the Streamamg object comes back as well.
        assertEquals("season-pass", read.getStreamamg().getRoleBasedEntitlements().get(0).getEntitlement());
        run(new Runnable() {
            @Override
            public void run() {
                db.getFeedDao().deleteAll();
            }
        });
        // After deleteAll, findAll gives null through read().
        assertNull(read(db.getFeedDao().findAll()));
    }

    @Test
    public void signedInUsersTokenProfileAndDetails() throws Exception {
        final AuthToken token = new AuthToken();
        token.setUsername("fan@example.org");
        token.setAccessToken("access");
        // The expiry is a ZonedDateTime in UTC; ZonedDateTime.equals compares the date-time,
        // offset and zone, so the check after the read needs all three back unchanged.
        token.setAccess_token_expires_utc_LocalDateTime(ZonedDateTime.parse("2026-12-16T15:00Z"));
        final InspectAuthToken inspected = new InspectAuthToken();
        inspected.setId("user-1");
        final UserDetails details = new UserDetails();
        details.setId("user-1");
        details.setForename("Sam");
        final ClubCastProfileFeed profile = new ClubCastProfileFeed();
        profile.setUid(5);
        profile.setEmail("fan@example.org");
        profile.setRoles(Collections.singletonList("season-pass"));
        run(new Runnable() {
            @Override
            public void run() {
                db.getAuthDao().insertAuthToken(token);
                db.getAuthDao().insertInspectAuthToken(inspected);
                db.getAuthDao().insertUserDetails(details);
                // The profile goes in through getFensaTroProfileDao and the rest through the auth
                // DAO, all in one worker task.
                db.getFensaTroProfileDao().insert(profile);
            }
        });
        // read() takes a CallableSingle, so the auth reads call blockingGet on the worker
        // themselves, typed by their own Callable.
        AuthToken readToken = off(new Callable<AuthToken>() {
            @Override
            public AuthToken call() {
                return db.getAuthDao().getAuthToken("fan@example.org").blockingGet();
            }
        });
        assertEquals("access", readToken.getAccessToken());
        assertEquals(ZonedDateTime.parse("2026-12-16T15:00Z"), readToken.getAccess_token_expires_utc_LocalDateTime());
        UserDetails readDetails = off(new Callable<UserDetails>() {
            @Override
            public UserDetails call() {
                return db.getAuthDao().getUserDetails("user-1").blockingGet();
            }
        });
        // User details are found by the id set on them.
        assertEquals("Sam", readDetails.getForename());
        // No row: the Single ends in an error, as Room's does.
        Throwable missing = off(new Callable<Throwable>() {
            @Override
            public Throwable call() {
                // ignoreElement drops the value, and RxJava 2's Completable.blockingGet returns
                // the terminal Throwable or null, so the error comes back as a value instead of
                // being thrown.
                return db.getAuthDao().getUserDetails("nobody").ignoreElement().blockingGet();
            }
        });
        // A non-null Throwable means the lookup for an unknown id ended in an error.
        assertNotNull(missing);
        // The profile table is read through read(), unlike the auth reads, and its roles list
        // comes back with one entry.
        ClubCastProfileFeed readProfile = read(db.getFensaTroProfileDao().getAll());
        assertEquals("season-pass", readProfile.getRoles().get(0));
    }
}
