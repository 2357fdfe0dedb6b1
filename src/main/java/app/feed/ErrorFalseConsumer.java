/*
 * Error handler that turns any throwable into a single false value followed by completion, so
 * subscribers see failure as a plain boolean.
 */
package app.feed;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class ErrorFalseConsumer implements Consumer<Throwable> {
  public final ObservableEmitter emitter;

  public ErrorFalseConsumer(ObservableEmitter emitter) {
    this.emitter = emitter;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    emitter.onNext(false);
    emitter.onComplete();
  }
}
