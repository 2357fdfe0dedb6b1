package app.feed

import standings.PredictionSource

internal class ProfileTokenCallback(
    val owner: LineupPresenter,
    val id: String,
    listener: LineupCallback?,
    val fallbackId: String
) : PredictionSource.PredictionListener {

    val presenter: PredictionManager2.LineupPredictionListener? = listener

    /**
     * With a token, lineups load by id with an empty fallback id and a bearer header.
     */
    override fun onToken(token: String) {
        val bearerToken = "Bearer $token"
        val repository = owner.lineupRepository
        // Without a lineup repository no listener callback is ever made.
        if (repository != null) {
            val listener = presenter
            // Results and errors are dropped when no listener was given.
            val onLoaded: (List<*>?) -> Unit = { people ->
                if (listener != null)
                    listener.onLineupsLoaded(people!!)
            }
            val onFailed: (Throwable) -> Unit = { e ->
                if (listener != null) {
                    e.message
                    listener.onError()
                }
            }
            repository.loadLineups(id, "", bearerToken).m(n7.a_2.c).h(n7.a_2.b).c(
                h6.g_2<List<*>>(
                    androidx.activity.result.a_2(3, onLoaded),
                    androidx.activity.result.b(3, onFailed),
                    f6.a_2.c
                )
            )
        }
    }

    /**
     * Without a token the fallback id is used and the auth value is empty; the string argument is
     * not read.
     */
    override fun onFailure(token: String) {
        val repository = owner.lineupRepository
        if (repository != null) {
            val listener = presenter
            val onLoaded: (List<*>?) -> Unit = { people ->
                if (listener != null)
                    listener.onLineupsLoaded(people!!)
            }
            val onFailed: (Throwable) -> Unit = { e ->
                if (listener != null) {
                    e.message
                    listener.onError()
                }
            }
            repository.loadLineups(id, fallbackId, "").m(n7.a_2.c).h(n7.a_2.b).c(
                h6.g_2<List<*>>(
                    ActionConsumer(1, onLoaded),
                    androidx.paging.a_2(1, onFailed),
                    f6.a_2.c
                )
            )
        }
    }
}
