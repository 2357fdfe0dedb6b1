/*
 * Makes sure three process-wide singletons exist (PredictionManager2, MatchRepository and
 * AccessTokenProvider) and keeps the first two in fields. Each one is created at most once, under
 * a class lock with a second null check. FixtureStore.getInstance is also called with the same
 * context. The nested comparator orders list items by their match's UTC time, and SortingObserver
 * uses it reversed so the newest matches come first. The companion instance slot is never set by
 * this class.
 */
package app.feed

import android.content.Context
import app.feed.message.MatchCardItem
import app.feed.message.MatchMessage
import app.feed2.MatchRepository
import app.list.ListItem
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import java.util.Comparator

class DataManager(context_: Context) {
  val userStore: PredictionManager2?
  val predictionStore: MatchRepository?

  init {
    // The outer check skips the lock once the instance exists. The inner check stops two threads
    // that both saw null from each building an instance.
    if (PredictionManager2.instance == null) {
      synchronized(PredictionManager2::class.java) {
        if (PredictionManager2.instance == null) {
          PredictionManager2.instance = PredictionManager2(context_)
        }
      }
    }
    userStore = PredictionManager2.instance
    if (MatchRepository.instance == null) {
      synchronized(MatchRepository::class.java) {
        if (MatchRepository.instance == null) {
          MatchRepository.instance = MatchRepository(context_)
        }
      }
    }
    predictionStore = MatchRepository.instance
    // This instance is not kept in a field here. PredictionManager reads the same shared
    // AccessTokenProvider.current.
    if (AccessTokenProvider.current == null) {
      synchronized(AccessTokenProvider::class.java) {
        if (AccessTokenProvider.current == null) {
          AccessTokenProvider.current = AccessTokenProvider(context_)
        }
      }
    }

    // The return value is discarded, so the call is made only for its effect.
    FixtureStore.getInstance(context_)
  }

  /**
   * Orders items by match localDateTime_UTC. Only view types 125 (MatchMessage) and 122
   * (MatchCardItem) carry a match. An item with no match or time comes before every dated one,
   * and two such items are equal.
   */
  class MatchDateComparator : Comparator<ListItem?> {
    override fun compare(left: ListItem?, right: ListItem?): Int {
      val leftMatch: Match? = if (left != null && left.type == 125) {
        (left as MatchMessage).match
      } else if (left != null && left.type == 122) {
        (left as MatchCardItem).match
      } else {
        null
      }
      val otherMatch: Match? = if (right != null && right.type == 125) {
        (right as MatchMessage).match
      } else if (right != null && right.type == 122) {
        (right as MatchCardItem).match
      } else {
        null
      }
      // compareValues puts null before any non-null value, so undated items sort first here and
      // last once SortingObserver reverses the order.
      return compareValues(leftMatch?.matchInfo?.localDateTime_UTC, otherMatch?.matchInfo?.localDateTime_UTC)
    }
  }

  companion object {
    @JvmField
    var instance: DataManager? = null
  }
}
