/*
 * Hub screen for the club area: a grid of cards leading to other screens, a signed-in or
 * signed-out header, and the social link row. init wires all of this once from onCreate and hands
 * the view lookups and card clicks to a UserHeaderBinder. onResume asks that binder's presenter
 * whether a user is logged in and switches the header. When a user is logged in, it also loads
 * user details off the main thread and delivers them back on it. Only the club info card logs
 * analytics here, sending its event to each enabled sink.
 */
package com.garlavo.efl0035.ui.myAlbion

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garlavo.awestbrom_lib.wba_widgets.WbaSquareCard
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.settings.SettingsActivity
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import analytics.FensatroAnalytics
import app.helpers.CcaEventHelper
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.EventSink
import firebase.FirebaseHolder
import app.ui2.GuestErrorHandler
import app.ui2.MenuTab
import app.ui2.PredictorClickListener
import app.ui2.RegisterQuizNavListener
import app.ui2.SocialLinksBinder
import app.ui2.StadiumQuizNavListener
import app.ui2.UserDetailsHandler
import app.ui2.UserHeaderBinder

class MyAlbionActivity : AppCompatActivity() {

    var homeController: UserHeaderBinder? = null
    var socialBar: SocialLinksBinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_albion)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.title = "My Albion"

        init()
    }

    fun init() {
        socialBar = SocialLinksBinder(this)
        // Both blocks below act on this binder, so every click listener receives the binder rather
        // than the activity.
        homeController = UserHeaderBinder(this)
        socialBar?.bindSocialLinks(findViewById(R.id.view_social_container), MenuTab.MyAlbion)
        val vView = findViewById<View>(R.id.main_container)
        homeController?.let { controller ->
            val vwStadiumCard = vView.findViewById<WbaSquareCard>(R.id.vba_stadium)
            val vwQuizCornerCard = vView.findViewById<WbaSquareCard>(R.id.vba_quiz_corner)
            val vwClubInfoCard = vView.findViewById<WbaSquareCard>(R.id.vba_club_info)
            val vwPredictorCard = vView.findViewById<WbaSquareCard>(R.id.vba_score_predictions)
            val vwTicketCard = vView.findViewById<View>(R.id.view_myticket_card)

            // clicks
            vwTicketCard.setOnClickListener(PredictorClickListener(controller, 0))
            // Each of the three listener classes is used twice, with indexes 0 and 1.
            // StadiumQuizNavListener serves this card and the login row, RegisterQuizNavListener
            // the quiz corner card and the register row, and PredictorClickListener the ticket and
            // predictor cards.
            vwStadiumCard.setOnClickListener(StadiumQuizNavListener(controller, 0))
            vwQuizCornerCard.setOnClickListener(RegisterQuizNavListener(controller, 0))
            vwClubInfoCard.setOnClickListener {
                // The club info screen is started from the binder's context. The event below is
                // named events_club_info_link_club directly, with no space replacement.
                val context = controller.context
                context.startActivity(Intent(context, ClubInfoActivity::class.java))
                if (FensatroAnalytics.instance.fensatroEnabled) {
                    val event = CcaEventData()
                    CcaEventHelper.setEventFields(event, "events", "club", "club_info_link")
                    EventSink.instance?.send(event)
                }
                if (FensatroAnalytics.instance.firebaseEnabled) {
                    FirebaseHolder.firebaseAnalytics?.logEvent("events_club_info_link_club", null)
                }
            }
            vwPredictorCard.setOnClickListener(PredictorClickListener(controller, 1))
        }

        homeController?.apply {
            // placeholderView is assigned first because the sign-in, name and row lookups below
            // all go through it and would be null otherwise.
            placeholderView = vView
            loggedInView = vView.findViewById(R.id.container_userdetails)
            loggedOutView = placeholderView?.findViewById(R.id.container_signin)
            forenameView = placeholderView?.findViewById<LabelView>(R.id.lv_name)
            surnameView = placeholderView?.findViewById<LabelView>(R.id.lv_surname)
            // Inside apply, this refers to the binder, so these listeners receive it just like the
            // cards above.
            placeholderView?.findViewById<View>(R.id.container_login)?.setOnClickListener(StadiumQuizNavListener(this, 1))
            placeholderView?.findViewById<View>(R.id.container_register)?.setOnClickListener(RegisterQuizNavListener(this, 1))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Settings and home are both still passed to super after being handled.
            R.id.action_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()

        homeController?.apply {
            // When logged in, the header switches to the signed-in state at once. Details then
            // load on the io scheduler and reach UserDetailsHandler on the main thread, and a
            // failure goes to GuestErrorHandler. When logged out, only the header switches.
            if (presenter.isLoggedIn()) {
                setLoggedIn(true)
                presenter.loadUserDetails()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = GuestErrorHandler(this), onNext = UserDetailsHandler(this))
            } else setLoggedIn(false)
        }
    }
}
