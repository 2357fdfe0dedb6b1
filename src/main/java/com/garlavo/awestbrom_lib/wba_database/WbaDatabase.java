/*
 * Defines the app's Room database: the annotation lists the entity tables and the schema version,
 * and each abstract getter lets Room generate the matching DAO. Callers get one shared instance
 * from getInstance, which builds it lazily under double-checked locking on the class object. The
 * instance is tied to the application context rather than the caller's, so it does not keep an
 * activity alive. Destructive migration is enabled, so a schema version change with no migration
 * drops and recreates every table, and cached feed data is lost.
 */
package com.garlavo.awestbrom_lib.wba_database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Ignore;
import androidx.room.Room;

import app.database.dao.AuthDao;
import app.database.dao.FensaTroProfileDao;
import app.database.dao.ContentFeedDao;
import app.database.dao.EventCommentaryFeedDao;
import app.database.dao.EventTickerFeedDao;
import app.database.dao.EventTimelineFeedDao;
import app.database.dao.FieldCcContentReferenceDao;
import app.database.dao.FixtureListFeedDao;
import app.database.dao.LineupPredictionDao;
import app.database.dao.LiveStreamsFeedDao;
import app.database.dao.MatchDao;
import app.database.dao.MatchListFeedDao;
import app.database.dao.MerchandiseFeedDao;
import app.database.dao.NewsDao;
import app.database.dao.PlayersFeedDao;
import app.database.dao.PollDao;
import app.database.dao.ScorePredictionDao;
import app.database.dao.VideoSectionFeedDao;

import othermedia.android.clubcast_lib.fensatro_database.ClubCastDatabase;
import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.ContentFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentTaxonomyFeed.ContentTaxonomyFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;
import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote;
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.InspectAuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.tournaments.CompetitionsFeed;

/**
 * Adding or removing an entity, or changing a column, requires raising version above 42.
 * exportSchema is false, so Room writes no schema file to check migrations against.
 */
@Database(entities = {
        NewsCategoryFeed.class, NewsCategoryFullListFeed.class, NewsFeed.class,
        FixtureListFeed.class, CompetitionsFeed.class, MatchListFeed.class, StatsFeed.class, PlayersFeed.class,
        EventCommentaryFeed.class, EventTimelineFeed.class, MerchandiseFeed.class, PollEntity.class, PollVote.class, AuthToken.class,
        InspectAuthToken.class, UserDetails.class, VideoSectionFeed.class, ContentTaxonomyFeed.class,
        EventTickerFeed.class, ScorePredictionData.class, LineupPredictionData.class, LiveStreamsFeed.class,
        ClubCastProfileFeed.class, ContentFeed.class, FieldCcContentReference.class, MetaconfigurationFeed.class, Match.class} , version = 42, exportSchema = false)

public abstract class WbaDatabase extends ClubCastDatabase {

    // Room builds each DAO getter from its return type; each getter is named after that type.
    public abstract FensaTroProfileDao getFensaTroProfileDao();

    public abstract ContentFeedDao getContentFeedDao();

    public abstract EventCommentaryFeedDao getEventCommentaryFeedDao();

    public abstract EventTickerFeedDao getEventTickerFeedDao();

    public abstract EventTimelineFeedDao getEventTimelineFeedDao();

    public abstract FixtureListFeedDao getFixtureListFeedDao();

    public abstract LineupPredictionDao getLineupPredictionDao();

    public abstract LiveStreamsFeedDao getLiveStreamsFeedDao();

    public abstract MatchListFeedDao getMatchListFeedDao();

    public abstract MerchandiseFeedDao getMerchandiseFeedDao();

    public abstract NewsDao getNewsDao();

    public abstract PlayersFeedDao getPlayersFeedDao();

    public abstract PollDao getPollDao();

    // FieldCcContentReference is also listed in the entities above, so this DAO works against its
    // own table.
    public abstract FieldCcContentReferenceDao getFieldCcContentReferenceDao();

    public abstract ScorePredictionDao getScorePredictionDao();

    // Match is registered as its own entity in the annotation, separate from MatchListFeed, and
    // this DAO serves that table.
    public abstract MatchDao getMatchDao();

    public abstract AuthDao getAuthDao();

    public abstract VideoSectionFeedDao getVideoSectionFeedDao();

    // volatile makes a thread that sees a non-null value also see the fully built database.
    // Without it, double-checked locking could hand out a half-constructed object. The field is
    // public, so direct reads before getInstance has run return null.
    public static volatile WbaDatabase instance = null;

    @Ignore
    public static WbaDatabase getInstance(Context context) {
        // This first check skips the lock entirely once the database exists, so repeat calls cost
        // only one volatile read.
        if (instance == null) {
            synchronized (WbaDatabase.class) {
                // The second check is needed because two threads can both pass the outer check.
                // The second thread to take the lock must find the instance already built, or a
                // second database object would be opened on the same file.
                if (instance == null) {
                    // "wba-db" is the database file name on disk, so renaming it opens a fresh
                    // empty database. The application context is used so the database can outlive
                    // the activity or service that first asked for it.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            WbaDatabase.class,
                            "wba-db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        // Every later call returns this same object, and the context argument is ignored once the
        // instance exists.
        return instance;
    }
}
