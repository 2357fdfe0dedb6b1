/*
 * On each scroll-state change, reads the first visible item position from the list's layout
 * manager, which must be a LinearLayoutManager.
 */
package app.itemsummary

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollStateListener: RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        (recyclerView.layoutManager as LinearLayoutManager).run {
            findFirstVisibleItemPosition()
        }
    }
}
