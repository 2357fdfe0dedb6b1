package app.feed

/**
 * Turns any error into a false value. The error itself is discarded, and the entry is not
 * completed here.
 */
class ErrorResultHandler(val entry: k6.c_2.a_2<Boolean>) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    entry.b(false)
  }
}
