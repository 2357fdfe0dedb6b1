package app.garremex

import com.garlavo.efl0035.R

/**
 * The match centre's tab titles, by page: the match feed, the commentary and the stats.
 */
object TabTitles {
    @JvmField
    val titles = intArrayOf(R.string.tab_match_feed, R.string.tab_commentary, R.string.tab_stats)
}
