/*
 * Covers the TV tab and the video category screen, against a fresh StubServer for each test. The
 * tests list the sections, open a section's category, prompt for sign-in on a signed-out play,
 * give the player to an entitled user, play live audio from the live card, and show the
 * entitlement error. Each test starts by clearing the account, session, video feed and video
 * section singletons. Helpers lay out a RecyclerView so its rows exist, wait until a category's
 * list has items and its sections are stored in WbaDatabase, and switch MainActivity to the TV
 * tab. A tap's result is read from the host application's shadow, either as the next started
 * activity or as the latest alert dialog.
 */
package com.garlavo.efl0035.ui.video

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.AccountRepository
import app.feed.VideoFeedRepository
import app.feed2.SessionManager
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.MainActivity
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.singlesignon.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoTest {
    private lateinit var stub: StubServer

    @Before
    fun start() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        AppStart.pointAt(stub.baseUrl())
        AppStart.start()
        AccountRepository.instance = null
        SessionManager.instance = null
        VideoFeedRepository.instance = null
        app.feed2.VideoSectionCache.instance = null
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
     * Rows are only child views after layout, so the list is measured to exactly 1080 wide and up
     * to 20000 tall and laid out before its texts are read. It can be called again after the list
     * changes.
     */
    private fun shown(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 20_000)
        return texts(list)
    }

    /** What MainActivity opens for the Highlights section's header. */
    private fun category(): VideoCategoryActivity {
        // Carries the same two extras as the header's intent, so a test can open the category
        // without going through the TV tab.
        val intent = Intent(AppStart.host, VideoCategoryActivity::class.java)
            .putExtra("video_category_id", "sec-highlights").putExtra("video_category_name", "Highlights")
        return Robolectric.buildActivity(VideoCategoryActivity::class.java, intent).setup().get()
    }

    private fun videos(activity: VideoCategoryActivity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // First wait: the adapter has at least one row.
        assertTrue(AppStart.idleUntil(20_000) { (list.adapter?.itemCount ?: 0) > 0 })
        // The sections are shown before they are stored, and a video's playback reads the stored ones.
        assertTrue(AppStart.idleUntil(20_000) { WbaDatabase.getInstance(AppStart.host).getVideoSectionFeedDao().observeAll().subscribeOn(Schedulers.io()).blockingGet() != null })
        return list
    }

    /** The TV tab's list, once it shows [text]. */
    private fun tvTab(main: MainActivity, text: String): RecyclerView {
        // Setting the selected item id switches the bottom navigation to the TV tab.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_wba_tv
        var list: RecyclerView? = null
        assertTrue(AppStart.idleUntil(20_000) {
            // The VideoListFragment may sit at the top level or as a child of a top-level
            // fragment, so both levels are searched on every poll.
            list = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
                .filterIsInstance<VideoListFragment>().firstOrNull()?.recyclerView
            // shown lays the list out on each poll, so rows added since the last poll become
            // children that can be read.
            list != null && shown(list!!).contains(text)
        })
        // Not null here, because the assertion passed only once list was set.
        return list!!
    }

    @Test
    fun theTvTabShowsTheSectionsAndASectionOpensItsCategory() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = tvTab(main, "Highlights")
        // The header row is the child whose texts include the section name, and its
        // section_container takes the tap.
        val header = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Highlights") }
        header.findViewById<View>(R.id.section_container).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(VideoCategoryActivity::class.java.name, opened.component!!.className)
        assertEquals("sec-highlights", opened.getStringExtra("video_category_id"))

        // The category built from the captured intent lists the section's videos.
        val titles = shown(videos(Robolectric.buildActivity(VideoCategoryActivity::class.java, opened).setup().get()))
        assertTrue(titles.contains("Highlights: Albion 2-1 Rovers"))
        // A coming-soon entry is not among the listed titles.
        assertTrue(!titles.contains("Coming soon: the season preview"))
    }

    /** Signs the fan in on the sign-in screen that [prompt] opens. */
    private fun signIn(prompt: Intent) {
        val login = Robolectric.buildActivity(LoginActivity::class.java, prompt).setup().get()
        login.findViewById<EditText>(R.id.ti_email).setText("fan@club.example")
        login.findViewById<EditText>(R.id.ti_password).setText("albion1878")
        login.findViewById<View>(R.id.container_login).performClick()
        // The login screen finishing is taken as the sign of a successful sign-in.
        assertTrue(AppStart.idleUntil(10_000) { login.isFinishing })
    }

    @Test
    fun aVideoAskedForSignedOutGoesToSignInAndAnEntitledUserGetsThePlayer() {
        val activity = category()
        val list = videos(activity)
        // A lambda rather than a value, so the row is looked up again among the current children
        // each time it is tapped.
        val video = { (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Highlights: Albion 2-1 Rovers") } }
        // Lays the list out before the first lookup.
        shown(list)
        video().performClick()
        // The play flow's starts are read from the host application's shadow rather than from the
        // category activity's.
        val app = shadowOf(AppStart.host)
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so each poll consumes at most one
        // recorded start.
        assertTrue(AppStart.idleUntil(10_000) { next = app.nextStartedActivity; next != null })
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        // The only_login extra is set to true on the sign-in prompt.
        assertTrue(next!!.getBooleanExtra("only_login", false))

        signIn(next!!)

        video().performClick()
        assertTrue(AppStart.idleUntil(10_000) { next = app.nextStartedActivity; next != null })
        assertEquals(VideoPlayerCustomActivity::class.java.name, next!!.component!!.className)
        assertEquals("0_hl101", next!!.getStringExtra("entry_id"))
        // The session extra is ks-, then the entry id, a dash, and the signed-in user's id from
        // the server's account store.
        assertEquals("ks-0_hl101-" + stub.accounts.user("fan@club.example")["id"], next!!.getStringExtra("k-session"))
        // once: the first, signed-out request's wait for a token ended with its sign-in prompt
        assertFalse(AppStart.idleUntil(2_000) { app.nextStartedActivity != null })
    }

    @Test
    fun listenOnTheLiveCardAsksForSignInThenPlaysTheLiveAudio() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = tvTab(main, "Albion v Rovers: live audio")
        // Looks up the live card's second button again on every call.
        val listen = { (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Albion v Rovers: live audio") }.findViewById<View>(R.id.container_button_two) }
        val app = shadowOf(AppStart.host)
        // count drains the intents recorded so far, so the polls below see only what the tap
        // starts.
        generateSequence { app.nextStartedActivity }.count() // what the start opened before the tap
        listen().performClick()
        var next: Intent? = null
        assertTrue(AppStart.idleUntil(10_000) { next = app.nextStartedActivity; next != null })
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)

        signIn(next!!)
        listen().performClick()
        assertTrue(AppStart.idleUntil(10_000) { next = app.nextStartedActivity; next != null })
        assertEquals(VideoPlayerCustomActivity::class.java.name, next!!.component!!.className)
        // The player gets the live entry's id.
        assertEquals("1_live7001", next!!.getStringExtra("entry_id"))
    }

    @Test
    fun aSignedInUserWithoutTheEntitlementIsToldSo() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.ti_email).setText("guest@club.example")
        login.findViewById<EditText>(R.id.ti_password).setText("guest-pass")
        login.findViewById<View>(R.id.container_login).performClick()
        assertTrue(AppStart.idleUntil(10_000) { login.isFinishing })
        // Discards the intent that the successful login starts, so the final check for no started
        // activity is not confused by it.
        shadowOf(login).nextStartedActivity

        val list = videos(category())
        shown(list)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Highlights: Albion 2-1 Rovers") }.performClick()
        // An alert appears instead of the player.
        assertTrue(AppStart.idleUntil(10_000) { ShadowAlertDialog.getLatestAlertDialog() != null })
        assertEquals(AppStart.host.getString(R.string.tv_error_not_sufficient_entitlements_title),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        // The tap started no activity.
        assertEquals(null, shadowOf(AppStart.host).nextStartedActivity)
    }
}
