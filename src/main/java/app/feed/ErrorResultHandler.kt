/*
 * Maps any error to a single false on the emitter.
 */
package app.feed

class ErrorResultHandler(val entry: io.reactivex.ObservableEmitter<Boolean>) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    entry.onNext(false)
  }
}
