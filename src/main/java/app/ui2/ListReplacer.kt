/*
 * Swaps the adapter's items for the given list in place, then redraws everything.
 */
package app.ui2

import app.fensatro.lineup.PlayerAdapter

class ListReplacer(private val adapter: PlayerAdapter) : Function1<List<*>, Unit> {

    override fun invoke(p1: List<*>) {
        adapter.items.clear()
        adapter.items.addAll(p1)
        adapter.notifyDataSetChanged()
    }


}
