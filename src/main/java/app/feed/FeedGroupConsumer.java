/*
 * Receives a group's event list, rebuilds the shared results list with at most one group item,
 * then emits that list and completes the emitter. Because results is cleared on each call, it
 * holds only the latest group.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.list.ListItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Turns the event list of a group into a group item for the UI and emits it.
 */

public final class FeedGroupConsumer implements Consumer<List<?>> {
  public final String groupName;
  public final ObservableEmitter emitter;
  public final List results;
  public final BaseRepository repository;

  public FeedGroupConsumer(BaseRepository repository, ArrayList results, String name, ObservableEmitter emitter) {
    this.repository = repository;
    this.results = results;
    groupName = name;
    this.emitter = emitter;
  }

  @Override
  public void accept(List<?> matchEvents) {
    assembleFeedMessage(matchEvents);
    emitter.onNext(results);
    emitter.onComplete();
  }

  private void assembleFeedMessage(List<?> matchEvents) {
    results.clear();
    // A null or empty event list leaves results empty, and that empty list is still emitted.
    if (matchEvents != null && matchEvents.size() > 0) {
      results.add(new ListItem.GroupItem(groupName, matchEvents));
    }
  }
}
