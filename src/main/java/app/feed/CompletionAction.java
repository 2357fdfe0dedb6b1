/*
 * An RxJava Action that, when run, completes the emitter it was built with and emits no value of
 * its own.
 */
package app.feed;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Action;

public final class CompletionAction implements Action {
  public final ObservableEmitter emitter;

  public CompletionAction(ObservableEmitter emitter) {
    this.emitter = emitter;
  }

  @Override
  public void run() throws Exception {
    emitter.onComplete();
  }
}
