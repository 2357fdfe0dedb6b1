package app.feed2

import kotlin.jvm.internal.Lambda
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity

class PollErrorLambda(
    private val emitter: io.reactivex.m<PollEntity>
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?) {
        val typedEmitter = emitter as k6.c_2.a_2<PollEntity>
        // The error is passed to c only while h() returns false. Otherwise it is dropped.
        if (!typedEmitter.h()) {
            typedEmitter.c(e)
        }
    }
}
