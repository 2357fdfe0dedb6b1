/*
 * Covers signing in from settings, editing account details and logging out, plus a refused
 * password and a new registration, each against a fresh StubServer. start points the app at the
 * server and clears the AccountRepository, SessionManager and SettingsScreen singletons, so no
 * session from another test remains, and stop shuts the server down. Each flow taps views found by
 * id, hands the captured intent to the next buildActivity call and waits with AppStart.idleUntil.
 * It then checks the result both on screen and in the server's account store or in Preferences.
 */
package com.garlavo.efl0035.ui.singlesignon

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.feed.AccountRepository
import app.feed2.SessionManager
import app.ui2.SettingsScreen
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import prefs.Preferences
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    /**
     * Shared by start, the tests and stop, and stub.accounts holds the user records that the tests
     * check.
     */
    private lateinit var stub: StubServer

    @Before
    fun start() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        AppStart.pointAt(stub.baseUrl())
        AppStart.start()
        AccountRepository.instance = null
        SessionManager.instance = null
        SettingsScreen.instance = null
    }

    @After
    fun stop() = stub.stop()

    /**
     * Collects the non-empty text of every TextView in the tree, whether it is visible or not.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Fills in both fields and taps the login container. The outcome comes later, so callers wait
     * for it afterwards.
     */
    private fun signIn(login: LoginActivity, email: String, password: String) {
        login.findViewById<EditText>(R.id.ti_email).setText(email)
        login.findViewById<EditText>(R.id.ti_password).setText(password)
        login.findViewById<View>(R.id.container_login).performClick()
    }

    @Test
    fun aHeldUserSignsInFromSettingsEditsTheDetailsAndLogsOut() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val account = settings.get().findViewById<View>(R.id.vba_login_register)
        // While signed out, the account card shows the account description text.
        assertTrue(texts(account).contains(settings.get().getString(R.string.lv_account_description)))
        account.performClick()
        // Settings opens the login screen for a result, so the intent is read from
        // nextStartedActivityForResult.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(settings.get()).nextStartedActivityForResult.intent).setup().get()

        signIn(login, "fan@club.example", "albion1878")
        // A successful sign-in finishes the login screen and starts UserDetailActivity.
        assertTrue(AppStart.idleUntil(10_000) { login.isFinishing })
        val next = shadowOf(login).nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name, next.component!!.className)

        val details = Robolectric.buildActivity(UserDetailActivity::class.java, next).setup().get()
        val firstName = details.findViewById<EditText>(R.id.ti_first_name)
        // The details arrive after the screen is built, so the test waits on the first name and
        // checks the other fields only after that.
        assertTrue(AppStart.idleUntil(10_000) { firstName.text.toString() == "Sam" })
        assertEquals("Baggie", details.findViewById<EditText>(R.id.ti_last_name).text.toString())
        assertEquals("Female", details.findViewById<EditText>(R.id.ti_gender).text.toString())
        assertEquals("fan@club.example", details.findViewById<EditText>(R.id.ti_email).text.toString())
        details.findViewById<EditText>(R.id.ti_town).setText("Oldbury")
        details.findViewById<View>(R.id.container_save).performClick()
        // The save is confirmed on the server's stored user record, under address_town.
        assertTrue(AppStart.idleUntil(10_000) { stub.accounts.user("fan@club.example")["address_town"] == "Oldbury" })

        // Back on settings, the account card logs out once the dialog is confirmed.
        settings.pause().resume()
        // After the resume, the same account card offers to log out.
        assertTrue(texts(account).contains(settings.get().getString(R.string.log_out)))
        account.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The positive button confirms the logout.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the logged_in preference no longer reads ok. The wait's result is not
        // asserted, so the repository check below decides the outcome.
        AppStart.idleUntil(5_000) { Preferences.getString(AppStart.host, "logged_in") != "ok" }
        assertFalse(AccountRepository.getInstance(AppStart.host).isLoggedIn())
    }

    @Test
    fun aWrongPasswordShowsTheLoginError() {
        // Built without an intent, as when the login screen is opened directly.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        signIn(login, "fan@club.example", "not-the-password")
        // the account server refuses it (400): both fields are marked, the screen stays
        assertTrue(AppStart.idleUntil(10_000) { login.findViewById<View>(R.id.iw_error_password).visibility == View.VISIBLE })
        // By the time the password error shows, the email error is already visible too.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.iw_error_email).visibility)
        assertFalse(login.isFinishing)
    }

    @Test
    fun aNewRegistrationIsAskedToVerifyItsEMail() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.container_register).performClick()
        val register = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        register.findViewById<EditText>(R.id.ti_email).setText("new.fan@club.example")
        register.findViewById<EditText>(R.id.ti_first_name).setText("Jo")
        register.findViewById<EditText>(R.id.ti_last_name).setText("Throstle")
        // onDateSet is called directly with a zero-based month. Day 5, month 0 and year 1990 are
        // stored as 05/01/1990, that is month 0 plus one.
        register.onDateSet(null, 1990, 0, 5)
        register.findViewById<EditText>(R.id.ti_password).setText("hawthorns")
        register.findViewById<EditText>(R.id.ti_confirm_password).setText("hawthorns")
        register.findViewById<View>(R.id.container_signup_email).performClick()
        // the other fields slide in, then the form is sent
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A dialog appears asking the new user to verify the email address.
        assertTrue(AppStart.idleUntil(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The registration has reached the server's account store.
        assertNotNull(stub.accounts.user("new.fan@club.example"))
        assertEquals("05/01/1990", Preferences.getString(AppStart.host, "dateofbirth"))
    }
}
