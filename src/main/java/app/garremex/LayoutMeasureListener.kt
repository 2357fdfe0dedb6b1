/*
 * Runs once after layout to store the inner header's and header's starting y and the away crest's
 * width as headerScale, headerRatio and tabIndex for AppBarOffsetListener. It first unregisters
 * itself from the away crest's observer.
 */
package app.garremex

import android.view.ViewTreeObserver
import com.garlavo.efl0035.ui.match_centre.GarremexActivity

class LayoutMeasureListener(val activity: GarremexActivity) :
        ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        activity.crestAway?.viewTreeObserver!!.removeOnGlobalLayoutListener(this)
        activity.headerScale = activity.containerHeaderInternal!!.y
        activity.headerRatio = activity.containerHeader!!.y
        activity.containerTopInner!!.y
        activity.containerContent!!.y
        activity.stripsImage?.y
        activity.tabs!!.y
        activity.containerMatchHeader!!.height
        activity.tabIndex = activity.crestAway!!.width.toFloat()
    }
}
