/*
 * On any dialog button (which is ignored), prepares app helpers, logs out through the screen's
 * account repository, then refreshes the account card to match.
 */
package app.ui2

import android.content.Context
import android.content.DialogInterface
import app.helpers.AppUtils

class LogoutConfirmListener(private val context: Context, private val screen: SettingsScreen) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppUtils.prepare(context)
        screen.loginManager.logout()
        screen.updateAccountCard()
    }
}
