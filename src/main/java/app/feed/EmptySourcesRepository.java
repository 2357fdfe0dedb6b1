/*
 * A BaseRepository whose loadMatches does nothing, so the given subject gets no items, no error
 * and no completion from it.
 */
package app.feed;

import android.content.Context;

import java.util.List;

import app.list.ListItem;
import io.reactivex.subjects.BehaviorSubject;

/**
 *
 * This repository loads no match data.
 *
 */

public final class EmptySourcesRepository extends BaseRepository {
  public static EmptySourcesRepository instance;

  @Override
  public void loadMatches(int statusMatch, String matchId, BehaviorSubject<List<ListItem>> subject) {
  }

  public EmptySourcesRepository(Context context) {
    super(context);
  }
}
