package app.ui2

import app.fensatro.lineup.PlayerAdapter

class ListReplacer(private val adapter: PlayerAdapter) : Function1<List<*>, Unit> {

    /**
     * Replaces the adapter's whole list and redraws every row. An empty list clears it.
     */
    override fun invoke(p1: List<*>) {
        @Suppress("UNCHECKED_CAST")
        val items = adapter.items as MutableList<Any?>
        items.clear()
        items.addAll(p1)
        adapter.notifyDataSetChanged()
    }


}
