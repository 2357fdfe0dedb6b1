/*
 * Delivers a fetched poll list: saves it through the repository on a new thread, emits it, then
 * completes; a null list only completes.
 */
package app.feed2

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity

class PollListHandler(
    private val emitter: ObservableEmitter<List<PollEntity>>,
    private val repository: PollEventQueue
) : Function1<List<PollEntity>?, Unit> {
    override fun invoke(entries: List<PollEntity>?) {
        if (entries != null) {
            Thread { repository.saveList(entries) }.start()
            emitter.onNext(entries)
        }
        emitter.onComplete()
    }
}
