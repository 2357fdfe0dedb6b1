/*
 * A repository whose match loading does nothing.
 */
package app.feed;

import android.content.Context;

import java.util.List;

import io.reactivex.subjects.BehaviorSubject;

import app.list.ListItem;

public final class EmptyContentRepository extends BaseRepository {

    public static EmptyContentRepository instance;

    public EmptyContentRepository(Context context) {
        super(context);
    }

    /**
     * The callback subject receives nothing, so its subscribers keep only any earlier value.
     */
    @Override
    public void loadMatches(int status, String freq, BehaviorSubject<List<ListItem>> callback) {

    }
}
