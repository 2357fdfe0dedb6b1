package app.ui2

import android.view.View

// Called on error, just hide the view
internal class HideViewAction(private val view: View) : (Throwable) -> Unit {
    /**
     * GONE rather than INVISIBLE, so the view also stops taking layout space.
     */
    override fun invoke(error: Throwable) {
        view.visibility = View.GONE
    }
}
