package com.garlavo.awestbrom_lib.wba_database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.database.dao.AuthDao;
import dao.AuthDaoImpl;
import app.database.dao.FensaTroProfileDao;
import dao.ClubCastProfileDaoImpl;
import app.database.dao.CommentaryDao;
import app.database.dao.ContentFeedDao;
import app.database.dao.ContentFeedDaoImpl;
import dao.EntityDao;
import dao.EventCommentaryFeedDao;
import app.database.dao.EventCommentaryFeedDaoImpl;
import dao.EventTickerFeedDao;
import app.database.dao.EventTimelineDaoImpl;
import app.database.dao.EventTimelineFeedDao;
import app.database.dao.FieldCcContentReferenceDao;
import app.database.dao.FieldCcContentReferenceDaoImpl;
import app.database.dao.FixtureListFeedDao;
import app.database.dao.FixtureListFeedDaoImpl;
import dao.LineupPredictionDao;
import app.database.dao.LineupPredictionDaoImpl;
import app.database.dao.LiveStreamsFeedDao;
import app.database.dao.LiveStreamsFeedDaoImpl;
import dao.MatchDao;
import app.database.dao.MatchDaoImpl;
import dao.MatchListFeedDao;
import dao.MatchListFeedDaoImpl;
import app.database.dao.MerchandiseFeedDao;
import app.database.dao.MerchandiseFeedDaoImpl;
import app.database.dao.NewsDao;
import dao.NewsDaoImpl;
import dao.PlayersFeedDao;
import app.database.dao.PlayersFeedDaoImpl;
import dao.PollDao;
import app.database.dao.PollVoteRepository;
import app.database.dao.ScorePredictionDao;
import app.database.dao.ScorePredictionDaoImpl;
import app.database.dao.VideoSectionFeedDao;
import app.database.dao.VideoSectionFeedRepository;

import feed.FeedDao;
import app.database.feed.MetaconfigurationFeedDao;
import app.database.feed.StatsFeedDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database that hands out one lazily built DAO per getter. Each getter caches its instance in
 * the matching field below, so repeated calls on the same database return the same object unless
 * that public field is reassigned.
 */
public final class WbaDatabase_Impl extends WbaDatabase {
  /**
   * Every cache field is volatile because the getters read it outside the lock. Without volatile,
   * another thread could see a non-null reference before the DAO's construction is visible to it.
   */
  public volatile MatchListFeedDaoImpl matchListFeedDao;

  public volatile EventCommentaryFeedDaoImpl eventCommentaryFeedDao;

  public volatile NewsDaoImpl newsDao;

  public volatile PollVoteRepository pollDao;

  public volatile AuthDaoImpl authDaoImpl;

  public volatile VideoSectionFeedRepository videoSectionFeedDao;

  public volatile ScorePredictionDaoImpl scorePredictionDao;

  public volatile ContentFeedDaoImpl contentFeedDao;

  public volatile FieldCcContentReferenceDaoImpl fieldCcContentReferenceDao;

  public volatile LineupPredictionDaoImpl lineupPredictionDao;

  public volatile LiveStreamsFeedDaoImpl liveStreamsFeedDao;

  public volatile FixtureListFeedDaoImpl fixtureListFeedDao;

  public volatile PlayersFeedDaoImpl playersFeedDao;

  public volatile MerchandiseFeedDaoImpl contentDao;

  public volatile MatchDaoImpl competitionDao;

  public volatile CommentaryDao commentaryDao;

  public volatile EventTimelineDaoImpl profileDao;

  public volatile ClubCastProfileDaoImpl authDao;

  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so the spec map is not consulted. Arrays.asList() with
    // no arguments is fixed-size, and adding to it throws UnsupportedOperationException.
    return Arrays.asList();
  }

  @NonNull
  @Override
  public final FixtureListFeedDao getUserDetailsDao() {
    // Fast path: once the DAO exists, callers return it without taking the lock.
    if (this.fixtureListFeedDao != null) {
      return this.fixtureListFeedDao;
    } else {
      // All getters lock on the database object itself. Two different DAOs being built at the same
      // moment therefore wait on each other, and so does any other code that synchronizes on this
      // instance.
      synchronized(this) {
        // Checked again under the lock because two threads can both pass the first check. Without
        // this, each could construct its own FixtureListFeedDaoImpl, and one caller would keep an
        // instance that is later overwritten.
        if(this.fixtureListFeedDao == null) {
          this.fixtureListFeedDao = new FixtureListFeedDaoImpl(this);
        }
        // Returns from inside the block so the value handed back is the one seen under the lock.
        return this.fixtureListFeedDao;
      }
    }
  }

  @NonNull
  @Override
  public final PlayersFeedDao getPlayersDao() {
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
  public final MerchandiseFeedDao getStreamDao() {
    if (this.contentDao != null) {
      return this.contentDao;
    } else {
      synchronized(this) {
        if(this.contentDao == null) {
          this.contentDao = new MerchandiseFeedDaoImpl(this);
        }
        return this.contentDao;
      }
    }
  }

  @NonNull
  @Override
  public final MatchDao getProfileDao() {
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
  public final EventTickerFeedDao getPollDao() {
    // The field is typed CommentaryDao but returned as EventTickerFeedDao, so CommentaryDao must
    // remain assignable to that interface.
    if (this.commentaryDao != null) {
      return this.commentaryDao;
    } else {
      synchronized(this) {
        if(this.commentaryDao == null) {
          this.commentaryDao = new CommentaryDao(this);
        }
        return this.commentaryDao;
      }
    }
  }

  @NonNull
  @Override
  public final EventTimelineFeedDao getAuthTokenDao() {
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

  @NonNull
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so an empty set is returned. It is a new HashSet on
    // every call, and callers may modify it without affecting later calls.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, for each DAO type, the type-converter classes it depends on. A new map is built on
    // each call.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Every entry maps to an empty list, so none of these types requires a converter to be
    // supplied. Collections.emptyList() is immutable, so callers cannot add to an entry. A type
    // that is absent from this map has no entry at all, which differs from having an empty one.
    _typeConvertersMap.put(FeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MetaconfigurationFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StatsFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FixtureListFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EntityDao.class, Collections.<Class<?>>emptyList());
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

  @Override
  public final ContentFeedDao getFixtureDao() {
    if (this.contentFeedDao != null) {
      return this.contentFeedDao;
    } else {
      // Same double-checked pattern as the getters above. The synchronized block sits on the
      // database instance, so the same lock is shared across every DAO getter.
      synchronized(this) {
        if(this.contentFeedDao == null) {
          this.contentFeedDao = new ContentFeedDaoImpl(this);
        }
        return this.contentFeedDao;
      }
    }
  }

  @Override
  public final FieldCcContentReferenceDao getContentDao() {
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
  public final LineupPredictionDao getEventDao() {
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
  public final LiveStreamsFeedDao getTickerDao() {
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
  public final MatchListFeedDao getPredictionDao() {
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
  public final EventCommentaryFeedDao getMatchDao() {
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
  public final NewsDao getMerchandiseDao() {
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

  @Override
  public final PollDao getVideoSectionDao() {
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

  @Override
  public final AuthDao getTaxonomyDao() {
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

  @Override
  public final VideoSectionFeedDao getCompetitionDao() {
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

  @Override
  public final ScorePredictionDao getMetaconfigurationDao() {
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
