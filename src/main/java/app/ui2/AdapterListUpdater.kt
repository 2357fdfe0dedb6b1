/*
 * Replaces the PlayerAdapter's items with the received list and redraws every row; a value that is
 * not a List fails the cast.
 */
package app.ui2

import app.fensatro.lineup.PlayerAdapter

class AdapterListUpdater(
    private val adapter: PlayerAdapter
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        val items = value as List<Any?>
        val target = adapter.items
        target.clear()
        target.addAll(items)
        adapter.notifyDataSetChanged()
    }
}
