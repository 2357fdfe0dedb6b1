/*
 * Toggles a user header's views, which start null and are assigned by the caller. setLoggedIn
 * shows one of the logged-in and logged-out views and hides the other, and setUserName shows each
 * name view with its text or hides it when that name is null. Calls made before the views are
 * assigned do nothing.
 */
package app.ui2

import android.content.Context
import android.view.View
import app.feed.AccountRepository
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class UserHeaderBinder(val context: Context) {
    var loggedInView: View? = null
    var loggedOutView: View? = null
    var forenameView: LabelView? = null
    var surnameView: LabelView? = null
    var placeholderView: View? = null
    val presenter = AccountRepository.getInstance(context)


    fun setLoggedIn(loggedIn: Boolean){
        if (loggedIn){
            loggedOutView?.visibility = View.GONE
            loggedInView?.visibility = View.VISIBLE
        } else {
            loggedOutView?.visibility = View.VISIBLE
            loggedInView?.visibility = View.GONE
        }
    }

    fun setUserName(forename: String?, surname: String?){
        if (forename != null){
            forenameView?.visibility = View.VISIBLE
            forenameView?.text = forename
        } else {
            forenameView?.visibility = View.GONE
        }
        if (surname != null){
            surnameView?.visibility = View.VISIBLE
            surnameView?.text = surname
        } else {
            surnameView?.visibility = View.GONE
        }
    }
}
