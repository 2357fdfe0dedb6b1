/*
 * A completion callback: running it calls onComplete on the stored emitter and sends no item
 * before it.
 */
package app.feed;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Action;

public final class EmitCompletionAction implements Action {
  public final ObservableEmitter emitter;

  public EmitCompletionAction(ObservableEmitter emitter) {
    this.emitter = emitter;
  }

  @Override
  public void run() throws Exception {
      emitter.onComplete();
  }
}
