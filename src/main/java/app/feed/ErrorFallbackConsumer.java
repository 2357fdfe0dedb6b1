/*
 * Error handler that ignores the throwable, emits the prepared item list and then completes, so a
 * failed load ends like a normal result.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class ErrorFallbackConsumer implements Consumer<Throwable> {
  public final ObservableEmitter emitter;
  public final List items;

  public ErrorFallbackConsumer(ObservableEmitter emitter, ArrayList items) {
    this.emitter = emitter;
    this.items = items;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    emitter.onNext(items);
    emitter.onComplete();
  }
}
