/*
 * Turns each MatchListFeed into a sorted list of ListEntry items and pushes it into the
 * repository's ReplaySubject. The matches are sorted with ComparatorByType(7), filtered to the
 * given match's competition in mode 120, and then walked in order. A change of competition id
 * starts a new group, which resets an allowance of five and, in mode 110, adds a header. Each
 * entry carries the tournament's stored count, read under the repository's lockA. The finished
 * list is re-sorted by date and item in mode 100, and by EntryComparator(9) otherwise.
 */
package app.feed

import app.comparators.ComparatorByType
import app.feed.message.ListEntry
import app.sorting.EntryComparator
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject
import java.util.Collections
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed

// Modes: 100 short list (at most five matches per competition),
// 110 full list with a header per competition, 120 only the given match's competition.
class MatchListObserver(
    val subject: ReplaySubject<List<ListEntry>>?,
    val repository: MatchRepository2,
    val match: Match?,
    val mode: Int
) : Observer<MatchListFeed> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(entity: MatchListFeed) {
        val target = subject!!
        val entries = mutableListOf<ListEntry>()

        entity.matches?.let { raw ->
            val unsorted = raw as MutableList<Match>
            // Grouping below only notices a change of competition id between neighbours, so one
            // competition's matches must be adjacent after this sort; otherwise that competition
            // forms several groups.
            Collections.sort(unsorted, ComparatorByType(7))

            var list: MutableList<Match> = unsorted

            if (mode == 120) {
                val targetCode = match?.matchInfo?.competition?.externalId

                list = unsorted.filter {
                    val code = it.matchInfo?.competition?.externalId
                    // String?.equals treats two nulls as equal, so with a null targetCode only
                    // matches whose competition has no externalId pass.
                    code.equals(targetCode, false)
                }.toMutableList()
            }

            var remaining = 5
            var lastSeasonId = ""

            for (i in 0 until list.size) {
                val m = list[i]

                // Matches without info, a calendar or a competition are dropped, which also keeps
                // the !! calls on the header line from failing.
                if (m.matchInfo == null || m.matchInfo?.tournamentCalendar == null || m.matchInfo?.competition == null) continue

                val calendar = m.matchInfo?.tournamentCalendar

                val tournamentId = calendar?.externalId ?: ""

                // 10000 is the fallback when nothing is stored for the tournament
                val count = synchronized(repository.lockA) {
                    if (repository.countsByTournament.containsKey(tournamentId)) {
                        repository.countsByTournament[tournamentId]
                    } else {
                        10000
                    }
                }

                val comp = m.matchInfo?.competition
                val currentSeasonId = comp?.id ?: ""

                // lastSeasonId starts empty, so the first match opens a group unless its
                // competition id is empty or null. For example, ids A, A, B give headers before
                // the first A and before B.
                if (lastSeasonId != currentSeasonId) {
                    if (mode == 110) {
                        entries.add(ListEntry.CompetitionHeader(count, comp!!, calendar!!))
                    }
                    lastSeasonId = currentSeasonId
                    remaining = 5
                }

                // In mode 100 only the first five matches of each group are kept, so seven matches
                // of one competition give five items. Other modes keep every match, and remaining
                // is only consulted in mode 100.
                if (remaining != 0 || mode != 100) {
                    entries.add(ListEntry.MatchItem(count, m))
                    remaining--
                }
            }
        }

        if (entries.isNotEmpty()) {
            val comparator: Comparator<ListEntry> = if (mode == 100) {
                compareBy(MatchDateSelector, ItemSelector)
            } else {
                EntryComparator(9)
            }
            entries.sortWith(comparator)
        }

        // The list is emitted even when empty, including when the feed has no matches list at all.
        target.onNext(entries)
    }

    /**
     * The error always reaches the subject, which keeps it, after the last list, for a later
     * subscriber.
     */
    override fun onError(t: Throwable) {
        val target = subject!!
        target.onError(t)
    }

    override fun onComplete() {}
}
