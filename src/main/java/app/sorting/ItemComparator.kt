package app.sorting

import standings.BaseStatsRepository

/**
 * Kind 10 orders a match's stat items by their place in the stats table (StatMaps).
 */
class ItemComparator(@JvmField val kind: Int) : Comparator<BaseStatsRepository.StatItem> {

    override fun compare(o1: BaseStatsRepository.StatItem, o2: BaseStatsRepository.StatItem): Int =
        o1.order.compareTo(o2.order)
}
