package display

import android.view.View

/**
 * Moves a view vertically between two offsets.
 */
object ViewTranslator {

    /** Slides the view from translation startTy to endTy (pixels). */
    @JvmStatic
    fun slide(view: View, startTy: Int, endTy: Int) {
        view.translationY = startTy.toFloat()
        view.animate().translationY(endTy.toFloat()).setDuration(300).start()
    }
}
