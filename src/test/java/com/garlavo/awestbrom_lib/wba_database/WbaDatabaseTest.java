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

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private WbaDatabase db;

    @Before
    public void open() {
        db = WbaDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        worker.shutdownNow();
        db.close();
        WbaDatabase.instance = null;
    }

    private <T> T off(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    private void run(final Runnable task) throws Exception {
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
        return off(new Callable<T>() {
            @Override
            public T call() {
                return (T) single.blockingGet();
            }
        });
    }

    @Test
    public void opensWithATableForEachEntity() throws Exception {
        final Set<String> tables = off(new Callable<Set<String>>() {
            @Override
            public Set<String> call() {
                SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
                Set<String> names = new HashSet<>();
                Cursor c = sql.query("SELECT name FROM sqlite_master WHERE type = 'table'");
                while (c.moveToNext()) {
                    names.add(c.getString(0));
                }
                c.close();
                return names;
            }
        });
        assertTrue(db instanceof WbaDatabase_Impl);
        assertTrue(tables.containsAll(Arrays.asList("NewsCategoryFeed", "NewsCategoryFullListFeed", "NewsFeed",
                "FixtureListFeed", "CompetitionsFeed", "MatchListFeed", "StatsFeed", "PlayersFeed",
                "EventCommentaryFeed", "EventTimelineFeed", "MerchandiseFeed", "PollEntity", "PollVote",
                "AuthToken", "InspectAuthToken", "UserDetails", "VideoSectionFeed", "ContentTaxonomyFeed",
                "EventTickerFeed", "ScorePredictionData", "LineupPredictionData", "LiveStreamsFeed",
                "ClubCastProfileFeed", "ContentFeed", "FieldCcContentReference", "MetaconfigurationFeed",
                "Match", "LeagueFeed")));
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
        fullList.setItems(Collections.singletonList(item));
        final NewsFeed story = new NewsFeed();
        story.setId("42");
        story.setTitle("Win at home");
        run(new Runnable() {
            @Override
            public void run() {
                db.getMerchandiseDao().insertCategories(Collections.singletonList(category));
                db.getMerchandiseDao().insertFullList(fullList);
                db.getMerchandiseDao().insertNews(story);
            }
        });
        List<NewsCategoryFeed> categories = read(db.getMerchandiseDao().getAllCategories());
        assertEquals(1, categories.size());
        assertEquals(Integer.valueOf(2), categories.get(0).getWeight());
        assertEquals("Win at home", categories.get(0).getItems().get(0).getTitle());
        NewsCategoryFullListFeed list = read(db.getMerchandiseDao().getFullListById("first-team"));
        assertEquals("first-team", list.getItems().get(0).getCategory_id());
        NewsFeed readStory = read(db.getMerchandiseDao().getNewsById("42"));
        assertEquals("Win at home", readStory.getTitle());

        run(new Runnable() {
            @Override
            public void run() {
                db.getMerchandiseDao().deleteCategories();
                db.getMerchandiseDao().deleteFullListById("first-team");
                db.getMerchandiseDao().deleteNewsById("42");
            }
        });
        assertTrue(((List<?>) read(db.getMerchandiseDao().getAllCategories())).isEmpty());
        assertNull(read(db.getMerchandiseDao().getFullListById("first-team")));
        assertNull(read(db.getMerchandiseDao().getNewsById("42")));
    }

    @Test
    public void fixturesMatchListsAndMatches() throws Exception {
        MatchInfo info = new MatchInfo();
        info.setExternalId("m1");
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
                db.getUserDetailsDao().insert(fixtures);
                db.getPredictionDao().insert(byDate);
                db.getProfileDao().insert(match);
            }
        });
        FixtureListFeed readFixtures = read(db.getUserDetailsDao().getAll());
        assertEquals("m1", readFixtures.getMatches().get(0).getMatchInfo().getExternalId());
        MatchListFeed readByDate = read(db.getPredictionDao().getMatchListByDate("2026-12-16"));
        assertEquals("m1", readByDate.getMatches().get(0).getId());
        Match readMatch = read(db.getProfileDao().getMatchById("m1"));
        assertEquals("Played", readMatch.getLiveData().getMatchStatus());

        run(new Runnable() {
            @Override
            public void run() {
                db.getUserDetailsDao().deleteAll();
                db.getPredictionDao().deleteMatchListByDate("2026-12-16");
                db.getProfileDao().deleteMatchById("m1");
            }
        });
        assertNull(read(db.getUserDetailsDao().getAll()));
        assertNull(read(db.getPredictionDao().getMatchListByDate("2026-12-16")));
        assertNull(read(db.getProfileDao().getMatchById("m1")));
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
                db.getMatchDao2().insert(stats);
                db.leagueListDao().insert(league);
            }
        });
        StatsFeed readStats = read(db.getMatchDao2().findById("m1"));
        assertEquals("m1", readStats.getMatchInfo().getExternalId());
        LeagueFeed readLeague = read(db.leagueListDao().findById("8yes"));
        assertEquals("League", readLeague.getCompetition().getName());
        assertEquals("Regular season", readLeague.getStage().get(0).getName());

        run(new Runnable() {
            @Override
            public void run() {
                db.getMatchDao2().deleteById("m1");
            }
        });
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
                db.getPlayersDao().insert(feed);
            }
        });
        PlayersFeed read = read(db.getPlayersDao().getById("squad"));
        assertEquals("Smith", read.getPerson().get(0).getFieldCcLastName());
        run(new Runnable() {
            @Override
            public void run() {
                db.getPlayersDao().deleteById("squad");
            }
        });
        assertNull(read(db.getPlayersDao().getById("squad")));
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
        timeline.setFieldCcContentReference(reference);
        final List<FieldCcContentReference> references = Collections.singletonList(reference);
        run(new Runnable() {
            @Override
            public void run() {
                db.getMatchDao().insert(commentary);
                db.getPollDao().insert(ticker);
                db.getAuthTokenDao().insertAll(Collections.singletonList(timeline));
                db.getContentDao().insertAll(references);
            }
        });
        EventCommentaryFeed readCommentary = read(db.getMatchDao().getById("m1"));
        assertEquals("Goal", readCommentary.getEvents().get(0).getName());
        assertTrue(readCommentary.getEvent_match().getIsLive());
        EventTickerFeed readTicker = read(db.getPollDao().getAll());
        assertEquals("Kick-off 3pm", readTicker.getFieldTicker().get(0).getFieldStrapline());
        List<EventTimelineFeed> readTimeline = read(db.getAuthTokenDao().loadAll());
        assertEquals("Quiz", readTimeline.get(0).getFieldCcContentReference().getTitle());
        List<FieldCcContentReference> readReferences = read(db.getContentDao().loadAll());
        assertEquals(Long.valueOf(9), readReferences.get(0).getNid());
        assertEquals("m1", readReferences.get(0).getFixture_id_List().get(0));

        run(new Runnable() {
            @Override
            public void run() {
                db.getMatchDao().deleteById("m1");
                db.getPollDao().deleteAll();
                db.getAuthTokenDao().deleteAll();
                db.getContentDao().deleteAll();
            }
        });
        assertNull(read(db.getMatchDao().getById("m1")));
        assertNull(read(db.getPollDao().getAll()));
        assertTrue(((List<?>) read(db.getAuthTokenDao().loadAll())).isEmpty());
        assertTrue(((List<?>) read(db.getContentDao().loadAll())).isEmpty());
    }

    @Test
    public void contentAndMerchandiseFeeds() throws Exception {
        final ContentFeed content = new ContentFeed();
        content.setId(3L);
        content.setName("home");
        content.setStatus(false);
        FieldCcFeedItem feedItem = new FieldCcFeedItem();
        feedItem.setType("poll");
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
                db.getFixtureDao().insert(content);
                db.getStreamDao().insert(merchandise);
            }
        });
        ContentFeed readContent = read(db.getFixtureDao().getAll());
        assertEquals("poll", readContent.getFieldCcFeedItems().get(0).getType());
        assertFalse(readContent.getStatus());
        MerchandiseFeed readMerchandise = read(db.getStreamDao().loadAll());
        assertEquals("Home shirt", readMerchandise.getPromotion().get(0).getTitle());
        assertEquals("poll", readMerchandise.getFieldCcFeedItems().get(0).getType());

        run(new Runnable() {
            @Override
            public void run() {
                db.getFixtureDao().deleteAll();
                db.getStreamDao().deleteAll();
            }
        });
        assertNull(read(db.getFixtureDao().getAll()));
        assertNull(read(db.getStreamDao().loadAll()));
    }

    @Test
    public void pollsWithTheUsersVote() throws Exception {
        final PollEntity poll = new PollEntity();
        poll.setPollid(11L);
        PollResult result = new PollResult();
        result.setId(1L);
        result.setVotes(4);
        poll.setPollResults(Collections.singletonList(result));
        poll.setPollData(new PollData());
        poll.getPollData().setTitle("Player of the month");
        poll.getPollData().setPath(new Path());
        poll.getPollData().getPath().setAlias("/polls/11");
        final PollVote vote = new PollVote();
        vote.setPollid(11L);
        vote.setChoice_id(1L);
        vote.setUser_id("user-1");
        run(new Runnable() {
            @Override
            public void run() {
                db.getVideoSectionDao().insertPoll(poll);
                db.getVideoSectionDao().insertVote(vote);
            }
        });
        PollEntityAndVote withVote = read(db.getVideoSectionDao().getPollWithVote("user-1", 11L));
        assertEquals("Player of the month", withVote.getPollEntity().getPollData().getTitle());
        assertEquals("/polls/11", withVote.getPollEntity().getPollData().getPath().getAlias());
        assertEquals(Integer.valueOf(4), withVote.getPollEntity().getPollResults().get(0).getVotes());
        assertEquals(Long.valueOf(1), withVote.getPollVoteList().get(0).getChoice_id());
        PollVote stored = read(db.getVideoSectionDao().getVotesByPollId(11L));
        assertEquals("user-1", stored.getUser_id());
        assertNull(read(db.getVideoSectionDao().getPollWithVote("someone-else", 11L)));
    }

    @Test
    public void scoreAndLineupPredictions() throws Exception {
        final ScorePredictionData score = new ScorePredictionData();
        score.setId("m1");
        score.setUser_id("user-1");
        score.initMatch_id_user_id();
        score.setPrediction(new Prediction());
        score.getPrediction().setHome(2);
        score.getPrediction().setAway(1);
        final LineupPredictionData lineup = new LineupPredictionData();
        lineup.setId("m1");
        lineup.setUser_id("user-1");
        lineup.initMatch_id_user_id();
        lineup.setPrediction(new othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Prediction());
        lineup.getPrediction().setFormation("4-4-2");
        lineup.getPrediction().setLineup(Arrays.asList(1L, 2L, 3L));
        run(new Runnable() {
            @Override
            public void run() {
                db.getMetaconfigurationDao().insert(score);
                db.getEventDao().insert(lineup);
            }
        });
        ScorePredictionData readScore = read(db.getMetaconfigurationDao().findByMatchAndUser("m1", "user-1"));
        assertEquals(Integer.valueOf(2), readScore.getPrediction().getHome());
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
                db.getMetaconfigurationDao().insertAll(Collections.singletonList(changed));
            }
        });
        List<ScorePredictionData> scores = read(db.getMetaconfigurationDao().findByUser("user-1"));
        assertEquals(1, scores.size());
        assertEquals(Integer.valueOf(3), scores.get(0).getPrediction().getHome());
        LineupPredictionData readLineup = read(db.getEventDao().findByMatchAndUser("m1", "user-1"));
        assertEquals(Arrays.asList(1L, 2L, 3L), readLineup.getPrediction().getLineup());
        List<LineupPredictionData> lineups = read(db.getEventDao().findByUser("user-1"));
        assertEquals("4-4-2", lineups.get(0).getPrediction().getFormation());
        assertNull(read(db.getEventDao().findByMatchAndUser("m1", "user-2")));
    }

    @Test
    public void liveStreamsAndVideoSections() throws Exception {
        final LiveStreamsFeed stream = new LiveStreamsFeed();
        stream.setMediaId(77L);
        stream.setIsLive(true);
        stream.setMetadata(new Metadata());
        stream.getMetadata().setName("Matchday live");
        stream.getMetadata().setEntitlements(Collections.singletonList("season-pass"));
        final VideoSectionFeed sections = new VideoSectionFeed();
        sections.setId("tv");
        Section section = new Section();
        section.setName("Highlights");
        sections.setSections(Collections.singletonList(section));
        sections.setFeedMetaData(new FeedMetaData());
        sections.getFeedMetaData().setTitle("WBA TV");
        run(new Runnable() {
            @Override
            public void run() {
                db.getTickerDao().insertAll(Collections.singletonList(stream));
                db.getCompetitionDao().insert(sections);
            }
        });
        List<LiveStreamsFeed> streams = read(db.getTickerDao().getAll());
        assertEquals(77L, streams.get(0).getMediaId());
        assertEquals("season-pass", streams.get(0).getMetadata().getEntitlements().get(0));
        VideoSectionFeed readSections = read(db.getCompetitionDao().observeAll());
        assertEquals("Highlights", readSections.getSections().get(0).getName());
        assertEquals("WBA TV", readSections.getFeedMetaData().getTitle());

        run(new Runnable() {
            @Override
            public void run() {
                db.getTickerDao().deleteAll();
            }
        });
        assertTrue(((List<?>) read(db.getTickerDao().getAll())).isEmpty());
    }

    @Test
    public void metaconfiguration() throws Exception {
        final MetaconfigurationFeed feed = new MetaconfigurationFeed();
        feed.setId("config");
        feed.setPrimaryTeam(1);
        OurTeam team = new OurTeam();
        team.setCode("WBA");
        feed.setOurTeams(Collections.singletonList(team));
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
                db.getFeedDao().insert(feed);
            }
        });
        MetaconfigurationFeed read = read(db.getFeedDao().findAll());
        assertEquals("WBA", read.getOurTeams().get(0).getCode());
        assertTrue(read.getAppConfiguration().get("store").getAsBoolean());
        assertEquals("season-pass", read.getStreamamg().getRoleBasedEntitlements().get(0).getEntitlement());
        run(new Runnable() {
            @Override
            public void run() {
                db.getFeedDao().deleteAll();
            }
        });
        assertNull(read(db.getFeedDao().findAll()));
    }

    @Test
    public void signedInUsersTokenProfileAndDetails() throws Exception {
        final AuthToken token = new AuthToken();
        token.setUsername("fan@example.org");
        token.setAccessToken("access");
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
                db.getTaxonomyDao().insertAuthToken(token);
                db.getTaxonomyDao().insertInspectAuthToken(inspected);
                db.getTaxonomyDao().insertUserDetails(details);
                db.getNewsCategoryDao().insert(profile);
            }
        });
        AuthToken readToken = off(new Callable<AuthToken>() {
            @Override
            public AuthToken call() {
                return db.getTaxonomyDao().getAuthToken("fan@example.org").blockingGet();
            }
        });
        assertEquals("access", readToken.getAccessToken());
        assertEquals(ZonedDateTime.parse("2026-12-16T15:00Z"), readToken.getAccess_token_expires_utc_LocalDateTime());
        UserDetails readDetails = off(new Callable<UserDetails>() {
            @Override
            public UserDetails call() {
                return db.getTaxonomyDao().getUserDetails("user-1").blockingGet();
            }
        });
        assertEquals("Sam", readDetails.getForename());
        // No row: the Single ends in an error, as Room's does.
        Throwable missing = off(new Callable<Throwable>() {
            @Override
            public Throwable call() {
                return db.getTaxonomyDao().getUserDetails("nobody").ignoreElement().blockingGet();
            }
        });
        assertNotNull(missing);
        ClubCastProfileFeed readProfile = read(db.getNewsCategoryDao().getAll());
        assertEquals("season-pass", readProfile.getRoles().get(0));
    }
}
