/*
 * Error callback that hides the given view, removing it from layout, whatever the error.
 */
package app.ui2

import android.view.View

class HideViewOnError(
    private val view: View
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        view.setVisibility(View.GONE)
    }
}
