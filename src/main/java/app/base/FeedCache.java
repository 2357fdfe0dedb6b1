package app.base;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Calendar;

/**
 * Two independent per-key timestamp maps. recentTimes drives tryAcquire and cacheTimes drives
 * isCached, each with its own lock.
 */
public class FeedCache {
   public final Context context;
   public final Object recentLock = new Object();
   public final ArrayMap cacheTimes;
   public final Object cacheLock = new Object();
   public final ArrayMap recentTimes;

   public FeedCache(Context context) {
      this.context = context;
      this.recentTimes = new ArrayMap(0);
      this.cacheTimes = new ArrayMap(0);
   }

   // false while the key was recorded less than 12 seconds ago; otherwise records now and returns true
   public final boolean tryAcquire(String key) {
      // The whole check-then-put holds the lock, so two calls with the same key cannot both pass.
      synchronized (this.recentLock) {
         if (Calendar.getInstance() != null) {
            Calendar now = Calendar.getInstance();
            Long time = (Long) this.recentTimes.get(key);
            if (time != null) {
               Calendar last = Calendar.getInstance();

               last.setTimeInMillis(time);
               last.add(Calendar.SECOND, 12);
               // Example: recorded at 1000 ms, calls up to and including 13000 ms return false, and
               // 13001 ms succeeds.
               if (last.compareTo(now) >= 0) {
                  return false;
               }
            }
         }

         this.recentTimes.put(key, Calendar.getInstance().getTimeInMillis());
         return true;
      }
   }

   // true while the key was recorded less than 5 seconds ago; otherwise records now and returns false
   public final boolean isCached(String key) {
      Calendar.getInstance();
      Calendar now = Calendar.getInstance();
      if (this.cacheTimes.containsKey(key)) {
         Calendar stored = Calendar.getInstance();
         Long time;
         synchronized (this.cacheLock) {
            time = (Long) this.cacheTimes.get(key);
         }

         stored.setTimeInMillis(time);
         stored.add(Calendar.SECOND, 5);
         // Example: stored at 1000 ms, calls through 6000 ms report cached.
         if (stored.compareTo(now) >= 0) {
            return true;
         }
      }

      // A miss records now, so the next 5 seconds report cached.
      this.putTimestamp(Calendar.getInstance().getTimeInMillis(), key);
      return false;
   }

   /**
    * After removal, the next tryAcquire for this key succeeds at once.
    */
   public final void clearThrottle(String key) {
      synchronized (this.recentLock) {
         this.recentTimes.remove(key);
      }
   }

   /**
    * The time comes before the key; swapping the arguments will not compile, since key is a
    * String.
    */
   public final void putTimestamp(long time, String key) {
      synchronized (this.cacheLock) {
         this.cacheTimes.put(key, time);
      }
   }
}
