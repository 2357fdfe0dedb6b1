/*
 * Opens and describes the app's Room database. createOpenHelper wraps a RoomOpenHelper delegate
 * that creates, drops, opens and validates the tables, then hands that delegate to the SQLite
 * open-helper factory from the configuration. The delegate reaches RoomDatabase's inherited
 * callback list and database field through the static accessors at the top of the class. Each DAO
 * getter builds its implementation once, passing this database, and caches it in a volatile field
 * using double-checked locking. createAllTables, dropAllTables, clearAllTables and
 * createInvalidationTracker all name the same set of tables, so a table added to the schema has to
 * be added to each of them.
 */
package com.garlavo.awestbrom_lib.wba_database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.database.dao.AuthDao;
import app.database.dao.FensaTroProfileDaoImpl;
import app.database.dao.AuthDaoImpl;
import app.database.dao.ContentFeedDao;
import app.database.dao.ContentFeedDaoImpl;
import app.database.dao.EventCommentaryFeedDao;
import app.database.dao.EventCommentaryFeedDaoImpl;
import app.database.dao.EventTickerFeedDao;
import app.database.dao.EventTickerFeedDaoImpl;
import app.database.dao.EventTimelineDaoImpl;
import app.database.dao.EventTimelineFeedDao;
import app.database.dao.FensaTroProfileDao;
import app.database.dao.FieldCcContentReferenceDao;
import app.database.dao.FieldCcContentReferenceDaoImpl;
import app.database.dao.FixtureListFeedDao;
import app.database.dao.FixtureListFeedDaoImpl;
import app.database.dao.LineupPredictionDao;
import app.database.dao.LineupPredictionDaoImpl;
import app.database.dao.LiveStreamsFeedDao;
import app.database.dao.LiveStreamsFeedDaoImpl;
import app.database.dao.MatchDao;
import app.database.dao.MatchDaoImpl;
import app.database.dao.MatchListFeedDao;
import app.database.dao.MatchListFeedDaoImpl;
import app.database.dao.MerchandiseFeedDao;
import app.database.dao.MerchandiseFeedDaoImpl;
import app.database.dao.NewsDao;
import app.database.dao.NewsDaoImpl;
import app.database.dao.PlayersFeedDao;
import app.database.dao.PlayersFeedDaoImpl;
import app.database.dao.PollDao;
import app.database.dao.PollVoteRepository;
import app.database.dao.ScorePredictionDao;
import app.database.dao.ScorePredictionDaoImpl;
import app.database.dao.VideoSectionFeedDao;
import app.database.dao.VideoSectionFeedRepository;
import app.database.feed.LeagueFeedDao;
import app.database.feed.LeagueFeedDaoImpl;
import app.database.feed.MetaconfigurationFeedDao;
import app.database.feed.MetaconfigurationFeedDaoImpl;
import app.database.feed.StatsFeedDao;
import app.database.feed.StatsFeedDaoImpl;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete WbaDatabase that supplies the open helper, invalidation tracker, migration lists and
 * converter map RoomDatabase asks for, plus one cached DAO per getter. All DAOs built here share
 * this instance and its lock.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WbaDatabase_Impl extends WbaDatabase {

  // Static accessors to RoomDatabase's protected members.
  public static List readCallbacks(WbaDatabase_Impl param0) {
    // Returns the inherited mCallbacks list itself; dropAllTables reads it to send
    // onDestructiveMigration to each registered callback. The list may be null, and each caller in
    // the delegate checks for that before looping.
    return param0.mCallbacks;
  }

  public static List listCallbacks(WbaDatabase_Impl param0) {
    // Reads the same field as readCallbacks; the delegate's onCreate uses this one.
    return param0.mCallbacks;
  }

  public static void setDatabase(WbaDatabase_Impl param0, SupportSQLiteDatabase param1) {
    // Stores the opened handle in the inherited mDatabase field. onOpen calls this first, so the
    // later open steps and callbacks find the field already set.
    param0.mDatabase=param1;
  }

  public static List fetchCallbacks(WbaDatabase_Impl param0) {
    // Read by onOpen to forward the open event to each registered callback.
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

  // Each DAO field starts null and is set at most once, inside its getter's synchronized block.
  // Because the field is volatile, the getter's unlocked first read sees a fully constructed
  // object. This field holds the StatsFeedDaoImpl returned by getMatchDao2, not the MatchDao.
  public volatile StatsFeedDaoImpl matchDao;

  // Holds the MatchDaoImpl that getMatchDao returns.
  public volatile MatchDaoImpl competitionDao;

  public volatile FixtureListFeedDaoImpl fixtureListFeedDao;

  public volatile MatchListFeedDaoImpl matchListFeedDao;

  public volatile ContentFeedDaoImpl contentFeedDao;

  public volatile PlayersFeedDaoImpl playersFeedDao;

  public volatile EventCommentaryFeedDaoImpl eventCommentaryFeedDao;

  // Holds the EventTimelineDaoImpl that getEventTimelineFeedDao returns.
  public volatile EventTimelineDaoImpl profileDao;

  // Typed as the repository class; getVideoSectionFeedDao returns it as a VideoSectionFeedDao.
  public volatile VideoSectionFeedRepository videoSectionFeedDao;

  // Filled by getPollDao in the same way and returned as a PollDao.
  public volatile PollVoteRepository pollDao;

  public volatile EventTickerFeedDaoImpl eventTickerFeedDao;

  public volatile ScorePredictionDaoImpl scorePredictionDao;

  public volatile LineupPredictionDaoImpl lineupPredictionDao;

  public volatile FensaTroProfileDaoImpl fensaTroProfileDao;

  public volatile MerchandiseFeedDaoImpl merchandiseFeedDao;

  public volatile FieldCcContentReferenceDaoImpl fieldCcContentReferenceDao;

  // Filled by getFeedDao with the MetaconfigurationFeedDaoImpl.
  public volatile MetaconfigurationFeedDaoImpl feedDao;

  public volatile LiveStreamsFeedDaoImpl liveStreamsFeedDao;

  public volatile NewsDaoImpl newsDao;

  public volatile AuthDaoImpl authDaoImpl;

  // Filled by leagueListDao.
  public volatile LeagueFeedDaoImpl leagueFeedDao;

  // The schema: one table for each entity, its columns as the DAOs bind and read them. A change to
  // any table needs a version bump, and the destructive fallback then rebuilds them all.
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's version argument is 42. RoomOpenHelper compares it with the version stored in
    // the file to choose between creating, upgrading and plainly opening. IDENTITY_HASH is passed
    // as both the current hash and the legacy hash, so only a stored hash equal to it is accepted.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(42) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so running this over a file that already holds some
        // of these tables leaves those tables and their rows as they are.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsCategoryFeed` (`id` TEXT, `category` TEXT, `weight` INTEGER, `style` TEXT, `items` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsCategoryFullListFeed` (`id` TEXT, `category` TEXT, `weight` INTEGER, `style` TEXT, `items` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsFeed` (`id` TEXT, `feed` TEXT, PRIMARY KEY(`id`))");
        // Keyed by contestant_id, so the table keeps one fixture list per contestant. Storing
        // another list under the same key hits the primary key constraint, and what happens next
        // depends on the DAO's conflict strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FixtureListFeed` (`contestant_id` TEXT, `current` TEXT, `currentExternalId` TEXT, `currentLegacyId` TEXT, `matches` TEXT, PRIMARY KEY(`contestant_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CompetitionsFeed` (`id` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
        // Keyed by matchList_date rather than by id, giving one row per date.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MatchListFeed` (`matchList_date` TEXT, `id` TEXT, `matches` TEXT, PRIMARY KEY(`matchList_date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StatsFeed` (`id` TEXT, `matchInfo` TEXT, `liveData` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayersFeed` (`id` TEXT, `person` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventCommentaryFeed` (`id` TEXT, `events` TEXT, `event_match_matchStatus` TEXT, `event_match_isLive` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventTimelineFeed` (`nid` INTEGER, `title` TEXT, `type` TEXT, `fieldCcPublishDate` INTEGER, `fieldCcContentReference` TEXT, PRIMARY KEY(`nid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MerchandiseFeed` (`id` TEXT, `promotion` TEXT, `merchandise` TEXT, `changed` INTEGER, `created` INTEGER, `fieldCcFeedItems` TEXT, `fieldCcMachineName` TEXT, `langcode` TEXT, `name` TEXT, `status` INTEGER, `type` TEXT, `userId` TEXT, `uuid` TEXT, PRIMARY KEY(`id`))");
        // One row per pollid. The pollData_ columns sit in that same row, so reading a poll needs
        // no join.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PollEntity` (`pollid` INTEGER, `pollResults` TEXT, `cid` TEXT, `lastDataFetch` INTEGER, `error` TEXT, `uid` TEXT, `pollData_pollCCResults` TEXT, `pollData_pollResults` TEXT, `pollData_fieldCcPollsExpireTime` INTEGER, `pollData_nid` INTEGER, `pollData_fieldCcStatus` TEXT, `pollData_title` TEXT, `pollData_type` TEXT, `pollData_uuid` TEXT, `pollData_fieldCcPollsChoices` TEXT, `pollData_fieldAppearInNewsFeeds` INTEGER, `pollData_vid` INTEGER, `pollData_langcode` TEXT, `pollData_promote` INTEGER, `pollData_created` INTEGER, `pollData_defaultLangcode` INTEGER, `pollData_fieldDisplayTitle` TEXT, `pollData_sticky` INTEGER, `pollData_changed` INTEGER, `pollData_status` INTEGER, `pollData_fixture_id_List` TEXT, `pollData_fieldNewsDate` INTEGER, `pollData_path_alias` TEXT, PRIMARY KEY(`pollid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PollVote` (`auto_generate_id` INTEGER PRIMARY KEY AUTOINCREMENT, `pollid` INTEGER, `choice_id` INTEGER, `user_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AuthToken` (`username` TEXT, `accessToken` TEXT, `access_token_streamamg` TEXT, `refreshToken` TEXT, `tokenType` TEXT, `access_token_expires_utc` TEXT, `refresh_token_expires_utc` TEXT, `access_token_expires_utc_LocalDateTime` TEXT, `refresh_token_expires_utc_LocalDateTime` TEXT, PRIMARY KEY(`username`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InspectAuthToken` (`id` TEXT, `username` TEXT, `active` INTEGER, `clientId` TEXT, `scope` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDetails` (`id` TEXT, `username` TEXT, `email` TEXT, `forename` TEXT, `middleNames` TEXT, `surname` TEXT, `dateOfBirth` TEXT, `gender` TEXT, `mobile` TEXT, `landLine` TEXT, `addressLineOne` TEXT, `addressLineTwo` TEXT, `addressTown` TEXT, `addressCity` TEXT, `addressCountry` TEXT, `addressPostcode` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoSectionFeed` (`id` TEXT, `sections` TEXT, `feedMetaData_id` TEXT, `feedMetaData_name` TEXT, `feedMetaData_title` TEXT, `feedMetaData_target` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContentTaxonomyFeed` (`id` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventTickerFeed` (`id` INTEGER, `created` INTEGER, `defaultLangcode` INTEGER, `fieldThemeColour` TEXT, `fieldTicker` TEXT, `langcode` TEXT, `status` INTEGER, `type` TEXT, `uuid` TEXT, PRIMARY KEY(`id`))");
        // Keyed by the single match_id_user_id column, so each key holds one prediction; user_id
        // and id are kept as separate columns beside it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScorePredictionData` (`match_id_user_id` TEXT, `user_id` TEXT, `id` TEXT, `cid` TEXT, `uid` TEXT, `prediction_home` INTEGER, `prediction_away` INTEGER, `prediction_winner` TEXT, `outcome_home` INTEGER, `outcome_away` INTEGER, `outcome_winner` TEXT, PRIMARY KEY(`match_id_user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LineupPredictionData` (`match_id_user_id` TEXT, `user_id` TEXT, `id` TEXT, `cid` TEXT, `uid` TEXT, `prediction_lineup` TEXT, `prediction_formation` TEXT, `outcome_lineup` TEXT, `outcome_formation` TEXT, PRIMARY KEY(`match_id_user_id`))");
        // mediaId is the only NOT NULL column in the schema. In SQLite a PRIMARY KEY column that
        // is not a rowid alias accepts NULL, so the TEXT keys elsewhere can hold NULL while this
        // one cannot.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveStreamsFeed` (`isLive` INTEGER, `mediaId` INTEGER NOT NULL, `metadata_entryId` TEXT, `metadata_broadcastName` TEXT, `metadata_broadcastMeta` INTEGER, `metadata_broadcastType` TEXT, `metadata_entitlements` TEXT, `metadata_name` TEXT, `metadata_description` TEXT, `metadata_thumbnailUrl` TEXT, `metadata_requiresDrm` INTEGER, PRIMARY KEY(`mediaId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ClubCastProfileFeed` (`uid` INTEGER, `name` TEXT, `email` TEXT, `roles` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContentFeed` (`id` INTEGER, `changed` INTEGER, `created` INTEGER, `fieldCcFeedItems` TEXT, `fieldCcMachineName` TEXT, `langcode` TEXT, `name` TEXT, `status` INTEGER, `type` TEXT, `userId` TEXT, `uuid` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FieldCcContentReference` (`nid` INTEGER, `type` TEXT, `title` TEXT, `reference` TEXT, PRIMARY KEY(`nid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MetaconfigurationFeed` (`id` TEXT, `seasonStart` TEXT, `seasonAdvanceDays` TEXT, `primaryTeam` INTEGER, `ourTeams` TEXT, `tournamentCalendars` TEXT, `sponsors` TEXT, `crest_version` TEXT, `appConfiguration` TEXT, `default_identity_provider` TEXT, `identity_providers` TEXT, `streamamg_roleBasedEntitlements` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Match` (`id` TEXT, `matchInfo` TEXT, `liveData` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LeagueFeed` (`id` TEXT, `competition` TEXT, `tournamentCalendar` TEXT, `stage` TEXT, PRIMARY KEY(`id`))");
        // room_master_table sits outside the entity tables, and neither the drop step nor
        // clearAllTables touches it; RoomOpenHelper reads its hash on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE overwrites the single row keyed 42 instead of failing. Recreating the tables
        // after a destructive drop therefore still leaves exactly one hash row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the tables in the same order createAllTables creates them. IF EXISTS lets this run
        // on a file that lacks some of them, and RoomOpenHelper follows a drop with
        // createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `NewsCategoryFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `NewsCategoryFullListFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `NewsFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `FixtureListFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `CompetitionsFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `MatchListFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `StatsFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayersFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `EventCommentaryFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `EventTimelineFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `MerchandiseFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `PollEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PollVote`");
        _db.execSQL("DROP TABLE IF EXISTS `AuthToken`");
        _db.execSQL("DROP TABLE IF EXISTS `InspectAuthToken`");
        _db.execSQL("DROP TABLE IF EXISTS `UserDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoSectionFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `ContentTaxonomyFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `EventTickerFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `ScorePredictionData`");
        _db.execSQL("DROP TABLE IF EXISTS `LineupPredictionData`");
        _db.execSQL("DROP TABLE IF EXISTS `LiveStreamsFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `ClubCastProfileFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `ContentFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `FieldCcContentReference`");
        _db.execSQL("DROP TABLE IF EXISTS `MetaconfigurationFeed`");
        _db.execSQL("DROP TABLE IF EXISTS `Match`");
        _db.execSQL("DROP TABLE IF EXISTS `LeagueFeed`");
        // Callbacks receive onDestructiveMigration only after every entity table has been dropped.
        final List<? extends RoomDatabase.Callback> _callbacks = readCallbacks(WbaDatabase_Impl.this);
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this after createAllTables on a new file, so each callback's
        // onCreate sees the full, empty schema.
        final List<? extends RoomDatabase.Callback> _callbacks = listCallbacks(WbaDatabase_Impl.this);
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the tracker setup and the callbacks below run with mDatabase
        // already set.
        setDatabase(WbaDatabase_Impl.this, _db);
        // Prepares the invalidation tracker on this connection before any callback can write
        // through it.
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = fetchCallbacks(WbaDatabase_Impl.this);
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content sync triggers ahead of a migration. This schema has no FTS
        // tables, so none are expected.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no step runs after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Always reports success, so RoomOpenHelper never compares the file's tables with
        // createAllTables. Only the version and identity hash checks decide whether a file is
        // reused.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The context, file name and the callback above make up the helper configuration. The name is
    // config.name as given to the database builder, and a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the builder creates the helper. The file is opened, and the delegate run,
    // on the first database access rather than here.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Stored in room_master_table; an older file with another hash is rebuilt on open.
  private static final String IDENTITY_HASH = "wba-db-42";

  // Double-checked locking: the unlocked read serves every call after the first. The second null
  // check inside synchronized(this) stops two threads that both saw null from building two DAOs.
  // The lock is this database object, shared by all the getters below.
  @Override
  public final LeagueFeedDao leagueListDao() {
    if (this.leagueFeedDao != null) {
      return this.leagueFeedDao;
    } else {
      synchronized(this) {
        if(this.leagueFeedDao == null) {
          this.leagueFeedDao = new LeagueFeedDaoImpl(this);
        }
        return this.leagueFeedDao;
      }
    }
  }

  // Same pattern for the metaconfiguration DAO; WbaDatabase_Impl.this is the same object as this
  // here.
  @Override
  public final MetaconfigurationFeedDao getFeedDao() {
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

  // Returns the StatsFeedDaoImpl kept in matchDao; the MatchDao itself comes from getMatchDao.
  @Override
  public final StatsFeedDao getMatchDao2() {
    if (matchDao != null) {
      return matchDao;
    } else {
      synchronized(this) {
        if(matchDao == null) {
          matchDao = new StatsFeedDaoImpl(WbaDatabase_Impl.this);
        }
        return matchDao;
      }
    }
  }

  // Caches the FensaTroProfileDaoImpl in fensaTroProfileDao the same way.
  @Override
  public final FensaTroProfileDao getFensaTroProfileDao() {
    if (fensaTroProfileDao != null) {
      return fensaTroProfileDao;
    } else {
      synchronized(this) {
        if(fensaTroProfileDao == null) {
          fensaTroProfileDao = new FensaTroProfileDaoImpl(WbaDatabase_Impl.this);
        }
        return fensaTroProfileDao;
      }
    }
  }

  // Empties every entity table in one transaction, then compacts the file. room_master_table is
  // left alone, so the stored hash stays and the next open keeps the schema.
  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM below can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes share this transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls every table back.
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
      _db.execSQL("DELETE FROM `ClubCastProfileFeed`");
      _db.execSQL("DELETE FROM `ContentFeed`");
      _db.execSQL("DELETE FROM `FieldCcContentReference`");
      _db.execSQL("DELETE FROM `MetaconfigurationFeed`");
      _db.execSQL("DELETE FROM `Match`");
      _db.execSQL("DELETE FROM `LeagueFeed`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, and ends the transaction before the file
      // maintenance below.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log pages back into the main file. The cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller already had one open around
      // this call, VACUUM is skipped and the space freed by the deletes stays in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // The tracker watches these table names, and DAO queries that observe a table are told when a
  // write touches it. A table missing from this list never triggers those updates.
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NewsCategoryFeed","NewsCategoryFullListFeed","NewsFeed","FixtureListFeed","CompetitionsFeed","MatchListFeed","StatsFeed","PlayersFeed","EventCommentaryFeed","EventTimelineFeed","MerchandiseFeed","PollEntity","PollVote","AuthToken","InspectAuthToken","UserDetails","VideoSectionFeed","ContentTaxonomyFeed","EventTickerFeed","ScorePredictionData","LineupPredictionData","LiveStreamsFeed","ClubCastProfileFeed","ContentFeed","FieldCcContentReference","MetaconfigurationFeed","Match","LeagueFeed");
  }

  // No automatic migrations are declared. A version change therefore relies on migrations supplied
  // to the builder or on the destructive fallback.
  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @NonNull
  @Override
  public final FixtureListFeedDao getFixtureListFeedDao() {
    if (this.fixtureListFeedDao != null) {
      return this.fixtureListFeedDao;
    } else {
      synchronized(this) {
        if(this.fixtureListFeedDao == null) {
          this.fixtureListFeedDao = new FixtureListFeedDaoImpl(this);
        }
        return this.fixtureListFeedDao;
      }
    }
  }

  @NonNull
  @Override
  public final PlayersFeedDao getPlayersFeedDao() {
    if (this.playersFeedDao != null) {
      return this.playersFeedDao;
    } else {
      synchronized(this) {
        if(this.playersFeedDao == null) {
          this.playersFeedDao = new PlayersFeedDaoImpl(this);
        }
        return this.playersFeedDao;
      }
    }
  }

  @NonNull
  @Override
  public final MerchandiseFeedDao getMerchandiseFeedDao() {
    if (this.merchandiseFeedDao != null) {
      return this.merchandiseFeedDao;
    } else {
      synchronized(this) {
        if(this.merchandiseFeedDao == null) {
          this.merchandiseFeedDao = new MerchandiseFeedDaoImpl(this);
        }
        return this.merchandiseFeedDao;
      }
    }
  }

  // Builds the MatchDaoImpl and caches it in the field named competitionDao.
  @NonNull
  @Override
  public final MatchDao getMatchDao() {
    if (this.competitionDao != null) {
      return this.competitionDao;
    } else {
      synchronized(this) {
        if(this.competitionDao == null) {
          this.competitionDao = new MatchDaoImpl(this);
        }
        return this.competitionDao;
      }
    }
  }

  @NonNull
  @Override
  public final EventTickerFeedDao getEventTickerFeedDao() {
    if (this.eventTickerFeedDao != null) {
      return this.eventTickerFeedDao;
    } else {
      synchronized(this) {
        if(this.eventTickerFeedDao == null) {
          this.eventTickerFeedDao = new EventTickerFeedDaoImpl(this);
        }
        return this.eventTickerFeedDao;
      }
    }
  }

  // Caches the EventTimelineDaoImpl in profileDao; no other getter writes that field.
  @NonNull
  @Override
  public final EventTimelineFeedDao getEventTimelineFeedDao() {
    if (this.profileDao != null) {
      return this.profileDao;
    } else {
      synchronized(this) {
        if(this.profileDao == null) {
          this.profileDao = new EventTimelineDaoImpl(this);
        }
        return this.profileDao;
      }
    }
  }

  // Returns an empty set, so the builder need not supply any AutoMigrationSpec.
  @NonNull
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO to the type converters it needs from the builder. Every list is empty, so no
  // converter has to be registered for these DAOs.
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MetaconfigurationFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StatsFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LeagueFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FixtureListFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MatchListFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PlayersFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EventCommentaryFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NewsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EventTimelineFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MerchandiseFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PollDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AuthDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VideoSectionFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EventTickerFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ScorePredictionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ContentFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FieldCcContentReferenceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LineupPredictionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MatchDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LiveStreamsFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FensaTroProfileDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // Every call after the first returns the same ContentFeedDaoImpl, so one DAO object is shared
  // across threads.
  @Override
  public final ContentFeedDao getContentFeedDao() {
    if (this.contentFeedDao != null) {
      return this.contentFeedDao;
    } else {
      synchronized(this) {
        if(this.contentFeedDao == null) {
          this.contentFeedDao = new ContentFeedDaoImpl(this);
        }
        return this.contentFeedDao;
      }
    }
  }

  @Override
  public final FieldCcContentReferenceDao getFieldCcContentReferenceDao() {
    if (this.fieldCcContentReferenceDao != null) {
      return this.fieldCcContentReferenceDao;
    } else {
      synchronized(this) {
        if(this.fieldCcContentReferenceDao == null) {
          this.fieldCcContentReferenceDao = new FieldCcContentReferenceDaoImpl(this);
        }
        return this.fieldCcContentReferenceDao;
      }
    }
  }

  @Override
  public final LineupPredictionDao getLineupPredictionDao() {
    if (this.lineupPredictionDao != null) {
      return this.lineupPredictionDao;
    } else {
      synchronized(this) {
        if(this.lineupPredictionDao == null) {
          this.lineupPredictionDao = new LineupPredictionDaoImpl(this);
        }
        return this.lineupPredictionDao;
      }
    }
  }

  @Override
  public final LiveStreamsFeedDao getLiveStreamsFeedDao() {
    if (this.liveStreamsFeedDao != null) {
      return this.liveStreamsFeedDao;
    } else {
      synchronized(this) {
        if(this.liveStreamsFeedDao == null) {
          this.liveStreamsFeedDao = new LiveStreamsFeedDaoImpl(this);
        }
        return this.liveStreamsFeedDao;
      }
    }
  }

  @Override
  public final MatchListFeedDao getMatchListFeedDao() {
    if (this.matchListFeedDao != null) {
      return this.matchListFeedDao;
    } else {
      synchronized(this) {
        if(this.matchListFeedDao == null) {
          this.matchListFeedDao = new MatchListFeedDaoImpl(this);
        }
        return this.matchListFeedDao;
      }
    }
  }

  @Override
  public final EventCommentaryFeedDao getEventCommentaryFeedDao() {
    if (this.eventCommentaryFeedDao != null) {
      return this.eventCommentaryFeedDao;
    } else {
      synchronized(this) {
        if(this.eventCommentaryFeedDao == null) {
          this.eventCommentaryFeedDao = new EventCommentaryFeedDaoImpl(this);
        }
        return this.eventCommentaryFeedDao;
      }
    }
  }

  @Override
  public final NewsDao getNewsDao() {
    if (this.newsDao != null) {
      return this.newsDao;
    } else {
      synchronized(this) {
        if(this.newsDao == null) {
          this.newsDao = new NewsDaoImpl(this);
        }
        return this.newsDao;
      }
    }
  }

  // The cached object is a PollVoteRepository built with this database and handed out through the
  // PollDao type.
  @Override
  public final PollDao getPollDao() {
    if (this.pollDao != null) {
      return this.pollDao;
    } else {
      synchronized(this) {
        if(this.pollDao == null) {
          this.pollDao = new PollVoteRepository(this);
        }
        return this.pollDao;
      }
    }
  }

  // The field authDaoImpl is named after the implementation rather than the interface, but it
  // holds the object returned as AuthDao.
  @Override
  public final AuthDao getAuthDao() {
    if (this.authDaoImpl != null) {
      return this.authDaoImpl;
    } else {
      synchronized(this) {
        if(this.authDaoImpl == null) {
          this.authDaoImpl = new AuthDaoImpl(this);
        }
        return this.authDaoImpl;
      }
    }
  }

  // Same approach for VideoSectionFeedRepository, which is returned as a VideoSectionFeedDao.
  @Override
  public final VideoSectionFeedDao getVideoSectionFeedDao() {
    if (this.videoSectionFeedDao != null) {
      return this.videoSectionFeedDao;
    } else {
      synchronized(this) {
        if(this.videoSectionFeedDao == null) {
          this.videoSectionFeedDao = new VideoSectionFeedRepository(this);
        }
        return this.videoSectionFeedDao;
      }
    }
  }

  // Last of the cached getters. Like the others, it can return a DAO that another thread created,
  // but the locking means it never builds a second instance.
  @Override
  public final ScorePredictionDao getScorePredictionDao() {
    if (this.scorePredictionDao != null) {
      return this.scorePredictionDao;
    } else {
      synchronized(this) {
        if(this.scorePredictionDao == null) {
          this.scorePredictionDao = new ScorePredictionDaoImpl(this);
        }
        return this.scorePredictionDao;
      }
    }
  }
}
