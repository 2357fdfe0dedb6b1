/*
 * Error consumer that discards every throwable, so the stream's error goes no further.
 */
package app.feed;

public final class SilentErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
  @Override
  public void accept(Throwable throwable) throws Exception {

  }
}
