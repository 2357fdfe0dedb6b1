package othermedia.android.clubcastbase.ui.testingOptions

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import app.config.AppConfig
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.R
import com.garlavo.efl0035.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import settings.CacheManager
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TestingOptionsActivityTest {

    @Test
    fun anEnvironmentChoiceIsWhatTheNextStartReads() {
        StandIn.start().use { standIn ->
            AppStart.pointAt(standIn.url)
            AppStart.start()
            val activity = Robolectric.buildActivity(TestingOptionsActivity::class.java).setup().get()

            activity.findViewById<TextView>(R.id.development_option).performClick()

            // The second start reads the settings again, so the assertions see what the click
            // stored, not state held by the running activity.
            AppStart.start()
            assertEquals(AppConfig.Environment.Development, CacheManager.appConfig.apiEnvironment)
            assertEquals(AppConfig.Environment.Development.apiHost, CacheManager.appConfig.apiBaseUrl())
            // The feed URL still comes from pointAt, so the environment choice changes only the
            // API side.
            assertEquals(standIn.url, CacheManager.appConfig.feedBaseUrl())
        }
    }

    @Test
    fun theResetDeletesTheDatabasesAndEndsTheProcess() {
        StandIn.start().use { standIn ->
            AppStart.pointAt(standIn.url)
            val app = AppStart.start()
            val activity = Robolectric.buildActivity(TestingOptionsActivity::class.java).setup().get()
            // Points the activity's mApplication field at the app AppStart returned, so the
            // activity works with the app whose database paths hold the files below.
            ReflectionHelpers.setField(activity, "mApplication", app)
            val files = listOf("wba-db", "fensatro_base", "sso").map { app.getDatabasePath(it) }
            // Creates the three database files with placeholder text so their removal can be
            // checked; mkdirs creates the databases folder if it doesn't exist yet.
            files.forEach { it.parentFile!!.mkdirs(); it.writeText("db") }

            activity.findViewById<TextView>(R.id.reset_database).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            var exited = false
            // Turns any System.exit or Runtime.exit into a SecurityException, so the test records
            // the exit instead of the JVM stopping; checkPermission is emptied so every other
            // permission check passes.
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: Permission) {}
                override fun checkExit(status: Int) {
                    exited = true
                    throw SecurityException("exit $status")
                }
            })
            // The exception from the blocked exit is swallowed here, and finally removes the
            // manager so later code can exit normally.
            try {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            } catch (e: Throwable) {
            } finally {
                System.setSecurityManager(null)
            }

            // exited is set only in checkExit, so true means the confirm path asked the process to
            // end.
            assertTrue(exited)
            files.forEach { assertFalse(it.exists()) }
        }
    }
}
