/*
 * Wraps a match's event list in a MatchValuesMessage with its position, emits it as a one-item
 * list, and completes.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import app.feed.message.MatchValuesMessage;

public final class MatchConsumer implements Consumer<List<?>> {
  public final List results;
  public final int position;
  public final Match match;
  public final ObservableEmitter emitter;

  public MatchConsumer(ArrayList results, int position, Match match, ObservableEmitter emitter) {
    this.results = results;
    this.position = position;
    this.match = match;
    this.emitter = emitter;
  }

  @Override
  public void accept(List<?> matchEvents) throws Exception {
    // The shared results list is cleared first so it does not carry an earlier match's message.
    results.clear();
    // With an empty list the emitter only completes, so downstream receives no list at all.
    if (matchEvents.size() > 0) {
      results.add(new MatchValuesMessage(position, match, (List) matchEvents));
      emitter.onNext(results);
    }
    emitter.onComplete();
  }
}
