package app.comparators

import com.google.common.collect.Ordering
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Ranking
import playback.PlaybackUtil
import scoring.ScoreTable
import selection.Selection
import selector.Selector

/**
 * 0 to 7 pick a case. Any other value compares both arguments as Ranking.
 */
class ComparatorByType(@JvmField val comparatorType : Int)  : Comparator<Any?> {

    override fun compare(o1 : Any?, o2 : Any?) : Int {
        when(comparatorType){
            0 -> {
                (o1 as TimestampedItem)
                (o2 as TimestampedItem)
                // Read only so that PlaybackUtil is initialised.
                val sdkVersion = PlaybackUtil.sdkVersion

                // Orders by timestamp, ascending.
                return if (o1.timestamp < o2.timestamp) {
                    -1
                } else if (o1.timestamp == o2.timestamp) {
                    0
                } else {
                    1
                }
            }

            1 ->{
                (o1 as ScoreTable.Entry)
                (o2 as ScoreTable.Entry)

                // Arguments are swapped, so higher scores sort first.
                return Integer.compare(o2.score, o1.score)
            }

            2 -> {
                (o1 as Selection.Candidate)
                (o2 as Selection.Candidate)

                return Integer.compare(o1.item.index, o2.item.index)
            }

            3 -> {

                o1 as Int
                o2 as Int
                // Read only so that Selector is initialised.
                val ordering: Ordering<Int> = Selector.ordering
                // -1 sorts before every other value, e.g. [3, -1, 1] becomes [-1, 1, 3].
                return if (o1 == -1) {
                    if (o2 == -1) 0 else -1
                } else if (o2 != -1) {
                    o1 - o2
                } else {
                    1
                }
            }
            4 ->{
                (o1 as Selector.Option)
                (o2 as Selector.Option)
                return Selector.Option.compareOptions(o1, o2)
            }
            5 ->{
                (o1 as com.kaltura.android.exoplayer2.ui.b.b_2)
                (o2 as com.kaltura.android.exoplayer2.ui.b.b_2)
                // Orders by b descending, then by c, then by d, both ascending.
                val compare = Integer.compare(o2.b, o1.b)
                return if (compare != 0) {
                    compare
                } else {
                    val compareTo = o1.c.compareTo(o2.c)
                    if (compareTo != 0) {
                        compareTo
                    } else {
                        o1.d.compareTo(o2.d)
                    }

                }

            }
            6 ->{
                (o1 as Match?)
                (o2 as Match?)

                // If either match or its matchInfo is null, control falls through to 0, so both
                // compare equal.
                if (o1 != null && o1.matchInfo != null && o2!= null && o2.matchInfo != null) {
                    return o1.matchInfo!!.localDateTime_UTC.compareTo(o2.matchInfo!!.localDateTime_UTC)
                }
            }
            7 ->{
                (o1 as Match)
                (o2 as Match)

                if (o1.matchInfo != null && o1.matchInfo!!.tournamentCalendar != null && o1.matchInfo!!.tournamentCalendar!!.id != null && o2.matchInfo != null  && o2.matchInfo!!.tournamentCalendar != null && o2.matchInfo!!.tournamentCalendar!!.id  != null) {
                    // Arguments are swapped, so tournament calendar ids sort descending.
                    return o2.matchInfo!!.tournamentCalendar!!.id!!.compareTo(o1.matchInfo!!.tournamentCalendar!!.id!!)

                }

            }
            else -> {
                (o1 as Ranking)
                (o2 as Ranking)

                // A null rank on either side compares as equal.
                if (o1.rank != null && o2.rank != null)
                    return o1.rank!!.compareTo(o2.rank!!)
            }


        }

        // Every case that does not return earlier treats the pair as equal.
        return 0

    }

}
