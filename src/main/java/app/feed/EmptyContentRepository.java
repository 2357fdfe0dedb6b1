package app.feed;

import java.util.List;

import app.list.ListItem;

public final class EmptyContentRepository extends BaseRepository {

    public static EmptyContentRepository instance;

    protected EmptyContentRepository() {
        super(null);
    }

    /**
     * Loading matches does nothing here; the callback is never invoked.
     */
    @Override
    public void loadMatches(int status, String freq, o7.a_2<List<ListItem>> callback) {

    }
}
