/*
 * Dialog handler on the testing options screen that deletes the app's local databases and then
 * ends the process.
 */
package app.welreren

import android.content.DialogInterface
import core.BaseApplication
import java.io.File
import kotlin.system.exitProcess
import othermedia.android.clubcastbase.ui.testingOptions.TestingOptionsActivity

class DatabaseResetListener(val activity: TestingOptionsActivity) :
    DialogInterface.OnClickListener {

    /**
     * which is not checked, so any dialog button triggers the reset.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Delete databases
        val baseApp: BaseApplication = activity.application as BaseApplication
        // The main file comes from the application's databaseName, and absent files are skipped.
        val mainDbFile = File(baseApp.getDatabasePath(baseApp.databaseName).absolutePath)
        if (mainDbFile.exists()) {
            mainDbFile.delete()
        }

        val oldDbFile = File(baseApp.getDatabasePath("fensatro_base").absolutePath)
        if (oldDbFile.exists()) {
            oldDbFile.delete()
        }
        baseApp.deleteDatabase("sso")

        // finishAffinity closes the task's activities, then exitProcess ends the process at once.
        activity.finishAffinity()
        exitProcess(0)
    }
}
