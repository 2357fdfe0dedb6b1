/*
 * Orders fixtures for sorting, choosing the rule from comparatorType, which is fixed at
 * construction: 6 sorts by match time ascending, 7 by tournament calendar id descending, and any
 * other value by rank ascending.
 */
package app.comparators

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Ranking

/**
 * 6 and 7 compare matches. Any other value compares both arguments as Ranking. The player and
 * track-selection comparators merged into this class as cases 0 to 5 are dropped.
 */
class ComparatorByType(@JvmField val comparatorType : Int)  : Comparator<Any?> {

    override fun compare(o1 : Any?, o2 : Any?) : Int {
        when(comparatorType){
            // Null matches or missing match info fall through to 0.
            6 ->{
                (o1 as Match?)
                (o2 as Match?)

                if (o1 != null && o1.matchInfo != null && o2!= null && o2.matchInfo != null) {
                    return o1.matchInfo!!.localDateTime_UTC.compareTo(o2.matchInfo!!.localDateTime_UTC)
                }
            }
            // Unlike case 6, the casts here need non-null matches.
            7 ->{
                (o1 as Match)
                (o2 as Match)

                if (o1.matchInfo != null && o1.matchInfo!!.tournamentCalendar != null && o1.matchInfo!!.tournamentCalendar!!.id != null && o2.matchInfo != null  && o2.matchInfo!!.tournamentCalendar != null && o2.matchInfo!!.tournamentCalendar!!.id  != null) {
                    // The arguments are swapped, so the larger id sorts first.
                    return o2.matchInfo!!.tournamentCalendar!!.id!!.compareTo(o1.matchInfo!!.tournamentCalendar!!.id!!)

                }

            }
            else -> {
                (o1 as Ranking)
                (o2 as Ranking)

                // For example, ranks 3 and 1 give a positive result, which puts rank 1 first.
                if (o1.rank != null && o2.rank != null)
                    return o1.rank!!.compareTo(o2.rank!!)
            }


        }

        // Any pair that lacks the data it needs is reported as equal.
        return 0

    }

}
