/*
 * Holds the shared event commentary store and a per-key cache of commentary subjects.
 */
package app.feed;

import android.content.Context;

import java.util.HashMap;

import app.feed2.EventCommentaryRepository;
import io.reactivex.subjects.BehaviorSubject;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed;

public final class CommentaryRepository extends base.CommentaryBase {

    public final EventCommentaryRepository store;
    public final HashMap<String, BehaviorSubject<EventCommentaryFeed>> commentaryCache;
    public final Object lock = new Object();
    public static CommentaryRepository instance;

    public CommentaryRepository(Context context) {
        // Double-checked locking: the unsynchronized test skips the lock once the store exists,
        // and the second test inside the lock stops two threads from both creating one.
        if (EventCommentaryRepository.instance == null) {
            synchronized (EventCommentaryRepository.class) {
                if (EventCommentaryRepository.instance == null) {
                    EventCommentaryRepository.instance = new EventCommentaryRepository(context);
                }
            }
        }
        store = EventCommentaryRepository.instance;
        // The cache starts empty. Each key maps to a subject that replays the latest commentary
        // feed to new subscribers.
        commentaryCache = new HashMap<>(0);
    }
}
