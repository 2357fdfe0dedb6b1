/*
 * Moves a label sideways to follow the first list item as it scrolls away. The label's offset is
 * clamped to minus offset.
 */
package app.itemsummary

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import kotlin.math.abs

class LabelScrollListener(
        private val offset: Int,
        private val label: LabelView,
        iconEnd: Int
): RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = recyclerView.layoutManager as LinearLayoutManager
        val p = manager.findFirstVisibleItemPosition()

        if (p == RecyclerView.NO_POSITION) return

        val firstView = manager.findViewByPosition(p)!!

        val leftExpr = firstView.left

        when {
            // With offset 40, a first item whose left edge is at -15 moves the label to -15. At
            // -50, or once item 1 leads, the label stays at -40. From item 2 on it is left
            // unchanged.
            abs(leftExpr) < offset && p == 0 -> label.translationX = leftExpr.toFloat()

            p == 0 || p == 1 -> label.translationX = -offset.toFloat()
        }

        if (p == 0) firstView.right
    }
}
