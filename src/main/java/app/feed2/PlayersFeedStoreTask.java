/*
 * Writes one players feed under an alias: the feed's id is set to the alias, the row for that
 * alias is deleted, then the feed is inserted in its place.
 */
package app.feed2;

import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed;

public final class PlayersFeedStoreTask implements Runnable {

    public final PlayersRepository repository;
    public final PlayersFeed feed;
    public final String alias;

    public PlayersFeedStoreTask(PlayersRepository repository, PlayersFeed feed, String alias) {
        this.repository = repository;
        this.feed = feed;
        this.alias = alias;
    }

    @Override
    public final void run() {
        feed.setId(alias);
        repository.database.getPlayersFeedDao().deleteById(alias);
        repository.database.getPlayersFeedDao().insert(feed);
    }

}
