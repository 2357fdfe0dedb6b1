package app.feed;

import io.reactivex.functions.Consumer;

/**
 * Consumer that silently ignores the error.
 */

public final class IgnoreErrorConsumer implements Consumer<Throwable> {

  /**
   * The error is discarded; nothing is logged or rethrown.
   */
  @Override
  public void accept(Throwable throwable) throws Exception {
  }
}
