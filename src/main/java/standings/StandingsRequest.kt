package standings

import io.reactivex.ObservableEmitter

/**
 * A standings request started by a presenter's view; the result goes to emitter.
 */
class StandingsRequest(@JvmField val emitter: ObservableEmitter<Any?>)
