package com.garlavo.efl0035.ui.settings

import analytics.FensatroAnalytics
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import appinfo.VersionUtils
import base.ScreenHost
import com.garlavo.awestbrom_lib.wba_widgets.WbaSquareCard
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.notifications.NotificationBoardActivity
import com.garlavo.efl0035.ui.notifications.NotificationPromptActivity
import com.garlavo.efl0035.ui.singlesignon.LoginActivity
import com.garlavo.efl0035.ui.singlesignon.UserDetailActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import firebase.FirebaseHolder
import app.helpers.CcaEventHelper
import app.helpers.ConcatHelpers
import ui.CreditsToggleListener
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import app.ui2.SettingsClickHandler
import app.ui2.SettingsClickListener
import app.ui2.SettingsScreen

/**
SettingsActivity shows the settings cards, the app version and build labels,
and links to the website, privacy notice and terms of use.
 */
class SettingsActivity : ScreenHost() {

    private var presenter: SettingsScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        /**
        Set up the toolbar.
         */
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        toolbar.setTitle("Settings")

        // init runs after setContentView because every view it looks up comes from
        // activity_settings.
        init()
    }



    fun init()
    {
        /**
         * Initialize cards.
         */
        val vcNotifications = findViewById<WbaSquareCard>(R.id.vba_notification)
        val vcAccount = findViewById<WbaSquareCard>(R.id.vba_login_register)
        val vcFeedback = findViewById<WbaSquareCard>(R.id.vba_feedback_suggestion)
        val vcPlayStore = findViewById<WbaSquareCard>(R.id.vba_playstore_review)
        val vcClubWebsite = findViewById<WbaSquareCard>(R.id.vba_wba_website)
        val vcDeveloper = findViewById<WbaSquareCard>(R.id.vba_othermedia)

        /**
         * Initialize labels.
         */
        val lvAppVerVal = findViewById<LabelView>(R.id.lv_app_ver_value)
        val lvAppBuildVal = findViewById<LabelView>(R.id.lv_app_build_value)

        /**
         * Initialize extra view elements.
         */
        val containerPrivacyNotice = findViewById<View>(R.id.container_privacy_notice)
        val containerTermsOfUse = findViewById<View>(R.id.container_terms_of_use)
        val containerFensatro = findViewById<View>(R.id.container_fensatro)

        /**
         * Credits view, shown on long press of last card.
         */
        val credits = findViewById<View>(R.id.credits)

        /**
         * Initialize the presenter.
         */
        if (SettingsScreen.instance == null) {
            // SettingsScreen is created with the first SettingsActivity and cleared when that
            // activity is destroyed. Activities opened meanwhile reuse that instance, and init then
            // overwrites its cards, labels, views and listener with this activity's.
            synchronized(SettingsScreen::class.java) {
                if (SettingsScreen.instance == null) { SettingsScreen.instance =
                    SettingsScreen(this)
                }
            }
        }
        presenter = SettingsScreen.instance

        /**
         * Opens the screen that belongs to the option selected in the presenter.
         */
        val optionListener = object : SettingsScreen.SelectionListener {
            override fun onSelected(id: Int) {
                when (id) {

                    // Id 0 opens LoginActivity for a result with request code 1, and "only_login"
                    // is false. Ids that no branch handles do nothing.
                    0 -> {
                            val intent = Intent(this@SettingsActivity, LoginActivity::class.java)
                            intent.putExtra("only_login", false)
                            startActivityForResult(
                                intent,
                                1
                            )
                    }


                    2 -> {
                        val intent = Intent(this@SettingsActivity, UserDetailActivity::class.java)
                        startActivity(intent)
                    }

                    // On API 33 and above, POST_NOTIFICATIONS is a runtime permission. If it is
                    // not granted the prompt screen opens first; otherwise, and on every older API
                    // level, the notification board opens directly.
                    4 ->
                        startActivity(
                            if (Build.VERSION.SDK_INT >= 33 &&
                                ContextCompat.checkSelfPermission(this@SettingsActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                Intent(this@SettingsActivity, NotificationPromptActivity::class.java)
                            }
                            else Intent(this@SettingsActivity, NotificationBoardActivity::class.java)
                        )
                }
            }
        }

        /**
         * Assign view elements to presenter actions.
         */
        presenter?.apply {

            /**
            Initialize the cards, labels, and extras.
             */
            firstCard = vcNotifications
            accountCard = vcAccount
            secondCard = vcPlayStore
            thirdCard = vcClubWebsite
            fourthCard = vcDeveloper
            primaryLabel = lvAppVerVal
            secondaryLabel = lvAppBuildVal
            // These slots receive the privacy notice, terms of use and Fensatro containers.
            // bindEventClick below links each one to its page.
            progressView = containerPrivacyNotice
            emptyView = containerTermsOfUse
            contentView = containerFensatro

            /**
             * Set the selection listener.
             */
            selectionListener = optionListener

            vcFeedback.setOnClickListener(
                SettingsClickListener(
                    this,
                    1
                )
            )

            /**
             * Load app version data. First we load the version name.
             */
            primaryLabel?.let {
                // Inside apply, this is the presenter, so its context is used rather than the
                // activity's.
                val context = this.context
                it.text =
                    VersionUtils.getAppVersion(context!!)
            }

            /**
             * Then strip the brackets from the build version and show it with two digits.
             */
            var verCode: Int = 0
            val rawVer = VersionUtils.getBuildVersion(context!!)
            // Every "(" and ")" is removed before parsing; for example "(7)" becomes 7. Any other
            // non-digit text makes parseInt throw NumberFormatException, so nothing after this
            // line in init would run.
            verCode = Integer.parseInt(rawVer.replace("(", "", false).replace(")", "", false))
            secondaryLabel?.let {
                // %02d pads to at least two digits: 7 shows as "Build: 07", and 123 shows as
                // "Build: 123".
                it.text = "Build: ".plus(String.format("%02d", verCode))
            }

            secondCard?.setOnClickListener(
                SettingsClickListener(
                    this,
                    0
                )
            )

            accountCard?.setOnClickListener { selectionListener?.onSelected(2) }

            /**
             * Set click listeners for third, fourth, and extra elements.
             */
            bindEventClick(thirdCard, "https://club.example/")
            bindEventClick(fourthCard, "https://studio.example/")
            bindEventClick(progressView, "https://club.example/club/about-us/club-policies/privacy-policy")
            bindEventClick(emptyView, "https://club.example/terms-use-app")
            bindEventClick(contentView, "https://studio.example/platform/")

            // This runs after accountCard is assigned above. onResume calls it again, so the card
            // is also refreshed after returning from LoginActivity or UserDetailActivity.
            updateAccountCard()
            firstCard?.setOnClickListener(
                SettingsClickHandler(
                    this,
                    1
                )
            )
        }

        /**
         * Show credits view on long press of last view.
         */
        vcDeveloper?.setOnLongClickListener(CreditsToggleListener(credits))
    }



    /**
    Update the account card whenever the activity resumes.
    */
    override fun onResume() {
        super.onResume()
        // The account card is refreshed on every resume as well as in init, so changes made on the
        // login or user detail screens show on return.
        presenter?.updateAccountCard()
        // The two analytics flags are independent; each sends its own screen-view event when
        // enabled.
        if (FensatroAnalytics.instance.fensatroEnabled) {
            var cpid = ConcatHelpers.randomUuid("toString(...)")
            trackEvent(cpid, CcaEventData().apply {
                CcaEventHelper.setEventFields(this, "screens", "settings", "view")
            })
        }
        if (FensatroAnalytics.instance.firebaseEnabled) {
            var event_key = "screens_view_settings"
            event_key = CcaEventHelper.regexReplaceAll(" ", "compile(...)", event_key, "_", "replaceAll(...)")
            FirebaseHolder.firebaseAnalytics?.logEvent(event_key, null)
        }
    }



    override fun onDestroy() {
        if (SettingsScreen.instance === presenter) {
            synchronized(SettingsScreen::class.java) {
                if (SettingsScreen.instance === presenter) SettingsScreen.instance = null
            }
        }
        presenter = null
        super.onDestroy()
    }



    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {

        when (menuItem.itemId) {
            // The home press finishes the activity, and the superclass result is still returned.
            android.R.id.home -> finish()
        }

        return super.onOptionsItemSelected(menuItem)
    }



    companion object {
        const val DEFAULT_CODE = 0
    }
}
