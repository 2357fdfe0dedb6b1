package app.feed

/**
 * Kind 0 completes the given emitter. Any other kind expects a PredictionManager and republishes
 * its state.
 */
class DisposeAction(val source: Any, val kind: Int) : d6.a_2 {

  override fun run() {
    when(kind) {
      0 -> {
        (source as k6.c_2.a_2<*>).a()
      }
      else -> {
        source as PredictionManager
        source.publishState()
      }
    }
  }
}
