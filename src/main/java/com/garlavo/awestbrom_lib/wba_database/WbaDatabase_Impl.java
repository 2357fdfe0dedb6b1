package com.garlavo.awestbrom_lib.wba_database;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.database.dao.AuthDao2;
import app.database.dao.FensaTroProfileDao;
import app.database.dao.CommentaryDao;
import app.database.dao.ContentFeedDaoImpl;
import app.database.dao.EventCommentaryFeedDaoImpl;
import dao.EventTickerFeedDaoImpl;
import app.database.dao.EventTimelineDaoImpl;
import app.database.dao.FieldCcContentReferenceDaoImpl;
import app.database.dao.FixtureListFeedDaoImpl;
import app.database.dao.LineupPredictionDaoImpl;
import app.database.dao.LiveStreamsFeedDaoImpl;
import app.database.dao.MatchDaoImpl;
import dao.MatchListFeedDao;
import app.database.dao.MerchandiseFeedDaoImpl;
import dao.NewsFeedDaoImpl;
import app.database.dao.PlayersFeedDaoImpl;
import dao.PollDao;
import app.database.dao.ScorePredictionDaoImpl;
import app.database.dao.VideoSectionFeedRepository;
import app.database.feed.MetaconfigurationFeedDao;
import app.database.feed.MetaconfigurationFeedDaoImpl;
import app.database.feed.StatsFeedDao;
import app.database.feed.StatsFeedDaoImpl;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Concrete WbaDatabase that creates each DAO lazily and once, empties every table, and reports
 * table changes to observers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WbaDatabase_Impl extends WbaDatabase {

  // Static accessors to RoomDatabase's protected members.
  public static List readCallbacks(WbaDatabase_Impl param0) {
    return param0.mCallbacks;
  }

  public static List listCallbacks(WbaDatabase_Impl param0) {
    return param0.mCallbacks;
  }

  public static void setDatabase(WbaDatabase_Impl param0, SupportSQLiteDatabase param1) {
    // Replaces the handle the base class uses for every later query on this instance.
    param0.mDatabase=param1;
  }

  public static List fetchCallbacks(WbaDatabase_Impl param0) {
    return param0.mCallbacks;
  }

  public static List peekCallbacks(WbaDatabase_Impl param0) {
    return param0.mCallbacks;
  }

  public static List obtainCallbacks(WbaDatabase_Impl param0) {
    return param0.mCallbacks;
  }

  public static List collectCallbacks(WbaDatabase_Impl param0) {
    return param0.mCallbacks;
  }

  public static List lookupCallbacks(WbaDatabase_Impl param0) {
    return param0.mCallbacks;
  }

  public static List retrieveCallbacks(WbaDatabase_Impl param0) {
    return param0.mCallbacks;
  }

  public static List gatherCallbacks(WbaDatabase_Impl param0) {
    return param0.mCallbacks;
  }

  public volatile StatsFeedDaoImpl matchDao;

  public volatile MatchDaoImpl competitionDao;

  public volatile FixtureListFeedDaoImpl fixtureListFeedDao;

  public volatile MatchListFeedDao matchListFeedDao;

  public volatile ContentFeedDaoImpl contentFeedDao;

  public volatile PlayersFeedDaoImpl playersFeedDao;

  public volatile EventCommentaryFeedDaoImpl eventCommentaryFeedDao;

  public volatile EventTimelineDaoImpl profileDao;

  public volatile NewsFeedDaoImpl newsFeedDao;

  public volatile EventTickerFeedDaoImpl eventTickerFeedDao;

  public volatile VideoSectionFeedRepository videoSectionFeedDao;

  public volatile PollDao pollDao;

  public volatile CommentaryDao commentaryDao;

  public volatile ScorePredictionDaoImpl scorePredictionDao;

  public volatile LineupPredictionDaoImpl lineupPredictionDao;

  public volatile AuthDao2 authDao;

  public volatile MerchandiseFeedDaoImpl contentDao;

  public volatile FieldCcContentReferenceDaoImpl fieldCcContentReferenceDao;

  public volatile MetaconfigurationFeedDaoImpl feedDao;

  public volatile LiveStreamsFeedDaoImpl liveStreamsFeedDao;

  @Override
  public final MetaconfigurationFeedDao getFeedDao() {
    // Double-checked locking. The unlocked read is valid only because the field is volatile; the
    // second check inside the lock keeps two racing threads from building two DAOs.
    if (feedDao != null) {
      return feedDao;
    } else {
      synchronized(this) {
        if(feedDao == null) {
          feedDao = new MetaconfigurationFeedDaoImpl(WbaDatabase_Impl.this);
        }
        return feedDao;
      }
    }
  }

  @Override
  public final StatsFeedDao getMatchDao2() {
    if (matchDao != null) {
      return matchDao;
    } else {
      synchronized(this) {
        // Same once-only creation as getFeedDao.
        if(matchDao == null) {
          matchDao = new StatsFeedDaoImpl(WbaDatabase_Impl.this);
        }
        return matchDao;
      }
    }
  }

  @Override
  public final FensaTroProfileDao getNewsCategoryDao() {
    if (authDao != null) {
      return authDao;
    } else {
      synchronized(this) {
        // Same once-only creation as getFeedDao.
        if(authDao == null) {
          authDao = new AuthDao2(WbaDatabase_Impl.this);
        }
        return authDao;
      }
    }
  }

  @Override
  public final void clearAllTables() {
    // Must be called off the main thread because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any statement throws, endTransaction runs without
      // setTransactionSuccessful and every table keeps its rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NewsCategoryFeed`");
      _db.execSQL("DELETE FROM `NewsCategoryFullListFeed`");
      _db.execSQL("DELETE FROM `NewsFeed`");
      _db.execSQL("DELETE FROM `FixtureListFeed`");
      _db.execSQL("DELETE FROM `CompetitionsFeed`");
      _db.execSQL("DELETE FROM `MatchListFeed`");
      _db.execSQL("DELETE FROM `StatsFeed`");
      _db.execSQL("DELETE FROM `PlayersFeed`");
      _db.execSQL("DELETE FROM `EventCommentaryFeed`");
      _db.execSQL("DELETE FROM `EventTimelineFeed`");
      _db.execSQL("DELETE FROM `MerchandiseFeed`");
      _db.execSQL("DELETE FROM `PollEntity`");
      _db.execSQL("DELETE FROM `PollVote`");
      _db.execSQL("DELETE FROM `AuthToken`");
      _db.execSQL("DELETE FROM `InspectAuthToken`");
      _db.execSQL("DELETE FROM `UserDetails`");
      _db.execSQL("DELETE FROM `VideoSectionFeed`");
      _db.execSQL("DELETE FROM `ContentTaxonomyFeed`");
      _db.execSQL("DELETE FROM `EventTickerFeed`");
      _db.execSQL("DELETE FROM `ScorePredictionData`");
      _db.execSQL("DELETE FROM `LineupPredictionData`");
      _db.execSQL("DELETE FROM `LiveStreamsFeed`");
      _db.execSQL("DELETE FROM `FensaTroProfileFeed`");
      _db.execSQL("DELETE FROM `ContentFeed`");
      _db.execSQL("DELETE FROM `FieldCcContentReference`");
      _db.execSQL("DELETE FROM `MetaconfigurationFeed`");
      _db.execSQL("DELETE FROM `Match`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even after a rollback. It pushes the write-ahead log into
      // the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If a caller still holds an outer transaction, the file
      // is left unshrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no shadow tables or views are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables deleted above. Only these tables can be observed, and
    // clearing them notifies their observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NewsCategoryFeed","NewsCategoryFullListFeed","NewsFeed","FixtureListFeed","CompetitionsFeed","MatchListFeed","StatsFeed","PlayersFeed","EventCommentaryFeed","EventTimelineFeed","MerchandiseFeed","PollEntity","PollVote","AuthToken","InspectAuthToken","UserDetails","VideoSectionFeed","ContentTaxonomyFeed","EventTickerFeed","ScorePredictionData","LineupPredictionData","LiveStreamsFeed","FensaTroProfileFeed","ContentFeed","FieldCcContentReference","MetaconfigurationFeed","Match");
  }
}
