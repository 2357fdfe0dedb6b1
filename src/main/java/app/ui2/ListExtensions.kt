package app.ui2

import app.feed.PollRepository
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult

/** Adds a stream's untyped rows to an adapter's typed list (the rows are of the list's type). */
@Suppress("UNCHECKED_CAST")
internal fun <T> MutableList<T>.addAll(rows: List<*>): Boolean = addAll(rows as Collection<T>)

/** Hands a stream's untyped list of poll results to the card's callback. */
@Suppress("UNCHECKED_CAST")
internal fun PollRepository.PollResultsCallback.onResults(results: List<*>, animate: Boolean) =
    onResults(results as List<PollResult>, animate)
