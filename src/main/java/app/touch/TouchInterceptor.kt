package app.touch

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * While enabled, takes every touch from the list's cards (an answered card takes no second answer);
 * disabled, it lets them through.
 */
class TouchInterceptor : RecyclerView.OnItemTouchListener {

    var enabled = false

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = enabled

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
