package content

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Keeps the article's loading placeholder from scrolling: move events are consumed.
 */
class WebViewTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = event.action == MotionEvent.ACTION_MOVE
}
