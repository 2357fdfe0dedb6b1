/*
 * Caches Person objects by id, together with a map that sends one id to an alias id. Each map has
 * its own lock. findPerson first looks up the id directly. If that finds nothing, it resolves the
 * id's alias and returns the person stored under that alias, or null when neither lookup finds
 * anyone.
 */
package app.base;

import android.content.Context;

import java.util.HashMap;

import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person;
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed;

public class PlayersCache extends FeedCache {
   public final HashMap<String, String> aliases;
   public final Object aliasLock = new Object();
   public final String feedName = "player_list";
   public final Object lock = new Object();
   /**
    * Read only while holding playersLock; aliases is read only while holding aliasLock.
    */
   public final HashMap<String, Person> personsById;
   public final Object playersLock = new Object();
   public Integer version = 1;

   public PlayersCache(Context context) {
      super(context);
      this.personsById = new HashMap<>(0);
      this.aliases = new HashMap<>(0);
   }

   public final Person findPerson(String id) {
      Person person;
      synchronized (this.playersLock) {
         person = this.personsById.get(id);
      }

      if (person != null) {
         return person;
      }

      // fall back to the person stored under the id's alias
      synchronized (this.playersLock) {
         String alias;
         synchronized (this.aliasLock) {
            String found = this.aliases.get(id);
            alias = found == null ? "" : found;
         }

         return this.personsById.get(alias);
      }
   }

   /**
    * Callback for delivering a PlayersFeed: onSuccess receives the feed, onError receives a
    * message, and onComplete signals the end.
    */
   public interface PlayersCallback {
      void onError(String message);

      void onSuccess(PlayersFeed feed);

      void onComplete();
   }
}
