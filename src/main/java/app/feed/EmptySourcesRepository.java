package app.feed;

import java.util.List;

import app.items.ListItem;

/**
 *
 * This repository loads no match data.
 *
 */

public final class EmptySourcesRepository extends BaseRepository {
  public static EmptySourcesRepository instance;

  /**
   * Does nothing, so the subject receives no value from here.
   */
  @Override
  public void loadMatches(int statusMatch, String matchId, o7.a_2<List<ListItem>> subject) {
  }

  protected EmptySourcesRepository() {
    super(null);
  }
}
