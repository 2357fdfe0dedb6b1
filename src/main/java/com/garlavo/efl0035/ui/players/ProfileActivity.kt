/*
 * Shows one player's profile screen. onCreate inflates the layout, sets up the toolbar's up button
 * and looks up the header, detail, bio and shop/sponsor views, keeping them in nullable fields.
 * onResume reads the person id that came from the launching intent, fetches that person from the
 * players repository and fills the views, using "-" or empty text for missing values. The bio HTML
 * is placed into a styled page template and shown in a web view, while the shop link and sponsor
 * image decide whether their shared row appears. Each resume also reports a screen view to
 * whichever analytics back ends are enabled.
 */
package com.garlavo.efl0035.ui.players

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.appcompat.widget.Toolbar
import app.itemsummary.ActionClickListener
import app.garremex.AppBarOffsetListener
import datetime.DateTimeUtil
import events.EventCache
import events.EventSink
import firebase.FirebaseHolder
import app.helpers.CcaEventHelper
import app.helpers.ConcatHelpers
import images.ImageLoader
import app.ui2.PositionHelper
import app.feed2.PlayersRepository
import base.ScreenHost
import app.ui.SwipeTouchListener
import analytics.FensatroAnalytics
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import java.util.HashMap
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FocalPoint
import othermedia.android.clubcast_lib.fensatro_database.entities.players.FieldCcShopLink
import othermedia.android.clubcast_lib.fensatro_database.entities.players.FieldCcSponsor
import othermedia.android.clubcast_lib.fensatro_widgets.CcImageView
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import othermedia.android.clubcast_lib.fensatro_widgets.NoScrollWebView

/**
 * The view fields are nullable because they are only assigned in onCreate. onResume reads several
 * of them with !!, so it depends on onCreate having bound them first, which the activity lifecycle
 * guarantees.
 */
class ProfileActivity : ScreenHost() {

    companion object {
        const val INITIAL_VALUE = 0

        // Page the bio is rendered into; {{MAIN-CONTENT}} is replaced with the bio HTML.
        private const val BIO_HTML_TEMPLATE = "<!DOCTYPE HTML>\n<html>\n\n<head>\n    <meta charset=\"utf-8\">\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n    <title>News</title>\n    <style>\n        @font-face {\n            font-family: 'SummerLovingSansw';\n            font-weight: regular;\n            src: url('Summer Loving Sans.otf');\n        }\n\n        body {\n            margin: 0;\n            font: 18px nunitosansregular;\n            background: #FAFAFA;\n            color: @color/background_quaternary;\n            -webkit-touch-callout: none\n        }\n\n        h1,\n        h2,\n        h3,\n        h4,\n        h5,\n        h6 {\n            font-family: 'SummerLovingSans-Regular';\n            font-weight: regular;\n        }\n\n        a {\n            text-decoration: none;\n            color: #D5B108\n        }\n\n        img {\n            width: 100%;\n            height: auto\n        }\n\n        table {\n            border-collapse: collapse;\n        }\n\n        table,\n        th,\n        td {\n            border: 1px solid #7E97B3;\n            margin-bottom: 16px;\n        }\n\n        th,\n        td {\n            padding: 8px;\n        }\n\n        .main-content {\n            padding: 0 16px 0 16px;\n            -webkit-margin-before: 0;\n            line-height: 133%\n        }\n\n        .main-content>p:first-of-type {\n            font-weight: bold\n        }\n\n        .placeholder {\n            display: block;\n            width: 100%;\n            height: 8px;\n            margin-bottom: 16px;\n            background: linear-gradient(290deg, #F4F4F4, #F4F4F4 45%, #CCCCCC, #F4F4F4 55%, #F4F4F4);\n            background-size: 300% 300%;\n            background-attachment: fixed;\n            -webkit-animation: Loading 2s infinite\n        }\n\n        .placeholder.short {\n            width: 70%;\n            margin-bottom: 30px\n        }\n\n        .main-content>.placeholder:first-child {\n            margin-top: 24px\n        }\n\n        .carbon_app_element {\n            margin: 16px 0\n        }\n\n        .carbon_app_embed_container {\n            position: relative;\n            width: 100%;\n            height: 0;\n            padding-top: 56.25%;\n            /* 16:9 aspect ratio */\n        }\n\n        .carbon_app_embed {\n            position: absolute;\n            top: 0;\n            left: 0;\n            bottom: 0;\n            right: 0;\n            width: 100%;\n            height: 100%\n        }\n\n        .carbon_accordion {\n            color: #002F68;\n            background: #002F681F;\n            font-size: 18px;\n            font-weight: bold;\n            text-transform: uppercase;\n            padding: 16px;\n            width: 100%;\n            text-align: left;\n            border: none;\n            outline: none;\n            transition: 0.3s;\n        }\n\n        .carbon_accordion.active {\n            background: #002F683F;\n        }\n\n        .carbon_accordion:after {\n            content: '\\002B';\n            float: right;\n            margin-left: 16px;\n        }\n\n        .carbon_accordion.active:after {\n            content: \"\\2212\";\n        }\n\n        .carbon_accordion_panel {\n            padding: 0 16px;\n            max-height: 0;\n            opacity: 0;\n            overflow: hidden;\n            transition: max-height 0.3s ease-in-out, opacity 0.3s ease-in-out;\n        }\n\n        @-webkit-keyframes Loading {\n            0% {\n                background-position: 100%\n            }\n            100% {\n                background-position: 0%\n            }\n        }\n\n        @media only screen and (min-width: 573px) and (max-width: 710px) {\n            .main-content {\n                width: 545px;\n                margin: 0 auto\n            }\n        }\n\n        @media only screen and (min-width: 711px) {\n            .main-content {\n                width: 608px;\n                margin: 0 auto\n            }\n        }\n\n        @media (inverted-colors) {\n            img,\n            video {\n                filter: invert(100)\n            }\n        }\n\n        @media (prefers-color-scheme: dark) {\n            body {\n                background: #001E38;\n                color: #FEFEFE\n            }\n            a {\n                color: #FFD700\n            }\n            table,\n            th,\n            td {\n                border: 1px solid #7E888F;\n            }\n            .placeholder {\n                background: linear-gradient(290deg, #000022, #000022 45%, #001433, #000022 55%, #000022);\n                background-size: 300% 300%;\n                background-attachment: fixed;\n                -webkit-animation: Loading 2s infinite\n            }\n            .carbon_accordion {\n                color: #FFF;\n                background: #FFFFFF1F;\n            }\n            .carbon_accordion.active {\n                background: #FFFFFF3F;\n            }\n        }\n\n        {{ADDITIONAL-STYLE}}\n\n    </style>\n</head>\n\n<body>\n    <div class=\"main-content\">{{MAIN-CONTENT}}</div>\n    <script type=\"text/javascript\">\n        var acc = document.getElementsByClassName(\"carbon_accordion\");\n        var i;\n        for (i = 0; i < acc.length; i++) {\n            acc[i].addEventListener(\"click\", function() {\n                this.classList.toggle(\"active\");\n                var panel = this.nextElementSibling;\n                if (panel.style.maxHeight) {\n                    panel.style.maxHeight = null;\n                } else {\n                    panel.style.maxHeight = panel.scrollHeight + \"px\";\n                }\n                if (panel.style.opacity) {\n                    panel.style.opacity = null;\n                } else {\n                    panel.style.opacity = \"1\";\n                }\n            });\n        }\n\n        function wrap(el, wrapper) {\n            el.parentNode.insertBefore(wrapper, el);\n            wrapper.appendChild(el);\n            wrapper.classList.add('table-scroll');\n        }\n        document.querySelectorAll('table').forEach(table => wrap(table, document.createElement('div')));\n    </script></body>\n\n</html>\n"
    }

    /**
     * Holds this same instance, assigned in onCreate. onResume passes it to PositionHelper as the
     * context for turning a position name into display text.
     */
    var activity: ProfileActivity? = null

    /**
     * Set from the "person_id" string extra. When it is null, onResume fills no views but still
     * logs the screen view, without any player id.
     */
    private var personId: String? = null
    /**
     * This is the repository singleton obtained in onCreate. onResume dereferences it with !!.
     */
    private var personRepository: PlayersRepository? = null

    private var profileImage: CcImageView? = null
    private var nameLabel: LabelView? = null
    private var surnameLabel: LabelView? = null
    private var numberLabel: LabelView? = null
    private var positionLabel: LabelView? = null
    private var bioWebView: NoScrollWebView? = null
    private var signatureNameLabel: LabelView? = null

    private var appBarLayout: AppBarLayout? = null
    /**
     * Root for the header lookups. The profile image, name, surname, number, position and
     * signature labels are all searched inside this view.
     */
    var headerContainer: View? = null
    private var contentLayout: View? = null
    private var playerInfoItem: View? = null

    /**
     * This row is hidden at the start of every fill. It is shown again when the shop link or the
     * sponsor image qualifies, so it is visible if at least one of them is.
     */
    private var shopAndSponsorItem: View? = null
    private var shopContainer: View? = null
    private var sponsorContainer: View? = null
    private var shopButtonLabel: LabelView? = null
    private var sponsorImage: CcImageView? = null

    private var positionValueLabel: LabelView? = null
    private var footValueLabel: LabelView? = null
    private var signedToClubLabel: LabelView? = null
    private var heightValueLabel: LabelView? = null
    private var debutValueLabel: LabelView? = null
    private var bornValueLabel: LabelView? = null
    private var nationalityValueLabel: LabelView? = null
    private var weightValueLabel: LabelView? = null

    /**
     * setContentView must run before any findViewById call below, or every lookup would find
     * nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        activity = this

        // The cast throws if the layout has no Toolbar with this id, so the activity fails to
        // start rather than running without an action bar.
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // Turning on home-as-up is what makes the toolbar's back arrow arrive in
        // onOptionsItemSelected as android.R.id.home.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        personRepository = PlayersRepository.getInstance(this)
        // The id is read as a String extra. An intent without it leaves personId null.
        personId = intent.getStringExtra("person_id")

        appBarLayout = findViewById<View>(R.id.appbar) as AppBarLayout
        headerContainer = findViewById(R.id.container_header)
        contentLayout = findViewById(R.id.layout_content_profile)
        playerInfoItem = findViewById(R.id.view_profile_player_information_item)
        shopAndSponsorItem = findViewById(R.id.view_profile_shop_and_sponsor_item)
        // These lookups are scoped to the shop-and-sponsor item, so ids such as lv_button_label
        // resolve to the copies inside that item. If the item is missing, the fields stay null and
        // the ?. calls in onResume skip them.
        shopContainer = shopAndSponsorItem?.findViewById(R.id.container_shop)
        sponsorContainer = shopAndSponsorItem?.findViewById(R.id.container_sponsor)
        shopButtonLabel = shopAndSponsorItem?.findViewById(R.id.lv_button_label)
        sponsorImage = shopAndSponsorItem?.findViewById(R.id.iw_sponsor)
        val bioItem: View? = contentLayout?.findViewById(R.id.view_profile_bio_item)
        // The web view is found two levels down, inside the bio item inside the content layout. If
        // either level is missing, the field stays null, and onResume's !! access fails only when
        // there is bio text to show.
        bioWebView = bioItem?.findViewById(R.id.lv_content)
        bioItem?.findViewById<View>(R.id.container_bio)

        profileImage = headerContainer?.findViewById(R.id.iw_image)
        // Unlike the ?. lookups above, this non-null cast throws if headerContainer or the label
        // is missing. So each of these five header labels must exist for onCreate to finish.
        nameLabel = headerContainer?.findViewById<View>(R.id.lv_name) as LabelView
        surnameLabel = headerContainer?.findViewById<View>(R.id.lv_surname) as LabelView
        numberLabel = headerContainer?.findViewById<View>(R.id.lv_number) as LabelView
        positionLabel = headerContainer?.findViewById<View>(R.id.lv_position) as LabelView
        signatureNameLabel = headerContainer?.findViewById<View>(R.id.lv_name_signature) as LabelView

        // The detail value labels are searched only inside the player information item. onResume
        // writes all of them with !!, so each one must be present there.
        positionValueLabel = playerInfoItem?.findViewById(R.id.lv_value_position)
        footValueLabel = playerInfoItem?.findViewById(R.id.lv_value_foot)
        signedToClubLabel = playerInfoItem?.findViewById(R.id.lv_value_signedtoclub)
        heightValueLabel = playerInfoItem?.findViewById(R.id.lv_value_height)
        heightValueLabel = playerInfoItem?.findViewById(R.id.lv_value_height)
        debutValueLabel = playerInfoItem?.findViewById(R.id.lv_value_debut)
        bornValueLabel = playerInfoItem?.findViewById(R.id.lv_value_born)
        nationalityValueLabel = playerInfoItem?.findViewById(R.id.lv_value_nationality)
        weightValueLabel = playerInfoItem?.findViewById(R.id.lv_value_weight)

        // The listener gets this activity and is registered for the app bar's collapse and expand
        // offset changes for as long as the activity lives.
        val layoutChangeListener = AppBarOffsetListener(this, 1)
        appBarLayout!!.addOnOffsetChangedListener(layoutChangeListener)
    }

    /**
     * The up arrow closes the screen. The method still returns the superclass result rather than
     * true, so other handling of the item is not cut short.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Filling the views here rather than in onCreate rereads the person every time the screen
     * returns to the foreground, so repository changes are picked up. It also means both analytics
     * reports below fire on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (personId != null) {
            // A null result leaves every view as inflated. The screen-view analytics after this
            // block is still sent.
            val person = personRepository!!.findPerson(personId)

            if (person != null) {
                val firstName = person.fieldCcFirstName ?: ""
                val lastName = person.fieldCcLastName ?: ""
                // A missing number becomes -1. The check below treats that as "no number" and
                // leaves the number label with its layout text.
                val playerNumber = person.fieldCcNumber?.toInt() ?: -1
                // An empty bio means the web view is never configured or loaded, so it keeps
                // whatever it had.
                val bioText = person.fieldCcBio?.value ?: ""

                if (playerNumber != -1) {
                    val numberString = try {
                        playerNumber.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    // Reached only for a real number, for example 7 becomes "7" in the header. A
                    // null numberLabel would throw here.
                    numberLabel!!.text = (numberString)
                }

                if (bioText.isNotEmpty()) {
                    // Only the exact, case-sensitive {{MAIN-CONTENT}} token is replaced, inside
                    // the main-content div of the template. The bio is inserted as raw HTML.
                    val bioHtml = BIO_HTML_TEMPLATE.replace("{{MAIN-CONTENT}}", bioText, false)
                    val webViewSettings: WebSettings = bioWebView!!.settings
                    // JavaScript is needed for the template's script. On click, the script toggles
                    // each carbon_accordion panel's maxHeight and opacity, and it wraps every
                    // table in a div with the table-scroll class.
                    webViewSettings.javaScriptEnabled = true
                    bioWebView!!.webChromeClient = WebChromeClient()
                    bioWebView!!.isScrollContainer = false
                    bioWebView!!.setOnTouchListener(SwipeTouchListener(0))
                    // The base URL points at the app's bundled fonts asset folder. This lets the
                    // relative url('Summer Loving Sans.otf') in the template's @font-face resolve
                    // against those assets.
                    bioWebView!!.loadDataWithBaseURL("file:///android_asset/fonts/", bioHtml, "text/html", "UTF-8", null)
                }

                // Missing names were turned into empty strings above, so these labels show blank
                // rather than the text "null".
                lastNameView(lastName)
                firstNameView(firstName)

                signatureNameLabel?.text = (lastName)
                // The action bar title and the signature label both show only the last name.
                supportActionBar?.title = lastName

                val imageUri: String?
                val imageFocusPoint: FocalPoint?

                if (person.fieldCcProfileImage?.fieldMediaImage?.uriCc960x960 != null) {
                    // The 960x960 image and its focal point are used only when that URI exists.
                    // Otherwise an empty URI and a null focal point are passed to ImageLoader,
                    // together with the player fall-back drawable.
                    imageUri = person.fieldCcProfileImage?.fieldMediaImage?.uriCc960x960
                    imageFocusPoint = person.fieldCcProfileImage?.fieldMediaImage?.focalPoint
                } else {
                    imageUri = ""
                    imageFocusPoint = null
                }

                ImageLoader.load(profileImage, imageFocusPoint, imageUri, R.drawable.ic_player_fall_back)

                val position = if (person.fieldCcPlayerPosition?.name != null) {
                    // The raw position name is turned into display text by PositionHelper. A
                    // missing position becomes "-".
                    PositionHelper.getPositionName(activity, person.fieldCcPlayerPosition.name)
                } else {
                    "-"
                }
                // Foot, height, nationality and weight share one rule: null or empty gives "-",
                // and anything else is shown unchanged. For example, a weight of "" shows "-".
                val foot = if (person.fieldCcFoot.isNullOrEmpty()) {
                    "-"
                } else {
                    person.fieldCcFoot
                }
                val height = if (person.fieldCcHeight.isNullOrEmpty()) {
                    "-"
                } else {
                    person.fieldCcHeight
                }
                val nationality = if (person.fieldCcNationality.isNullOrEmpty()) {
                    "-"
                } else {
                    person.fieldCcNationality
                }
                val weight = if (person.fieldCcWeight.isNullOrEmpty()) {
                    "-"
                } else {
                    person.fieldCcWeight
                }
                // A null date shows "-". A present date is converted by DateTimeUtil.toZonedDateTime
                // and then formatted in the device locale's short date style. The same rule
                // applies to debut and signed dates.
                val born = if (person.dateofbirthLocaldataTime != null) {
                    person.dateofbirthLocaldataTime?.let {
                        DateTimeUtil.toZonedDateTime(it)
                            .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                    } ?: ""
                } else {
                    "-"
                }
                val debut = if (person.debutLocaldataTime != null) {
                    person.debutLocaldataTime?.let {
                        DateTimeUtil.toZonedDateTime(it)
                            .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                    } ?: ""
                } else {
                    "-"
                }
                val signedToClub = if (person.dateSignedLocaldataTime != null) {
                    person.dateSignedLocaldataTime?.let {
                        DateTimeUtil.toZonedDateTime(it)
                            .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                    } ?: ""
                } else {
                    "-"
                }

                // The header shows a blank position instead of "-", while the detail row below
                // still shows "-". Example: a null position gives "" in the header and "-" in
                // positionValueLabel.
                if (position != "-") {
                    positionLabel!!.text = (position)
                }else{
                    positionLabel!!.text = ("")
                }
                positionValueLabel!!.text = (position)
                footValueLabel!!.text = (foot)
                signedToClubLabel!!.text = (signedToClub)
                heightValueLabel!!.text = (height)
                debutValueLabel!!.text = (debut)
                bornValueLabel!!.text = (born)
                nationalityValueLabel!!.text = (nationality)
                weightValueLabel!!.text = (weight)

                // The row is reset to hidden on each fill so a previous resume's state does not
                // linger. Example: with no shop link and a sponsor image present, the row ends up
                // visible with only the sponsor container showing.
                shopAndSponsorItem?.visibility = View.GONE

                var shopVisibility = false
                if (person.fieldCcShopLink != null) {
                    val playerShopLink: FieldCcShopLink? = person.fieldCcShopLink
                    // The button title is set whenever a shop link object exists, even if its URI
                    // turns out empty and the container is hidden.
                    shopButtonLabel?.text = playerShopLink?.title
                    val uri: String? = playerShopLink?.uri
                    // The shop is shown only for a non-null, non-empty URI. Both other cases hide
                    // the shop container.
                    if (uri != null && !uri.isNullOrEmpty()) {
                        shopVisibility = true
                        shopContainer?.visibility = View.VISIBLE
                        // A tap hands the shop URI to ActionClickListener, together with this
                        // activity.
                        shopContainer?.setOnClickListener(ActionClickListener(4, this, uri))

                        // This link event is sent as soon as the shop link is shown during
                        // onResume, and again on every resume. It is not sent from the click
                        // listener set above.
                        val analyticsSettings = FensatroAnalytics.instance
                        if (analyticsSettings.fensatroEnabled) {
                            val eventData = CcaEventData()
                            // The event is tagged with category "events", screen "player_profile"
                            // and action "link", and identifier1 then carries the shop URI.
                            CcaEventHelper.setEventFields(eventData, "events", "player_profile", "link")
                            eventData.identifier1 = uri
                            val pendingEvents: HashMap<String, CcaEventData> = EventCache.events
                            // When there is no EventSink instance, the event is dropped without
                            // error.
                            EventSink.instance?.send(eventData)
                        }
                        if (analyticsSettings.firebaseEnabled) {
                            val bundle = Bundle()
                            // The Firebase event "events_link_player_profile" carries the shop URI
                            // under the key "URL". Nothing is logged if FirebaseHolder has no
                            // instance.
                            bundle.putString("URL", uri)
                            val firebaseAnalytics: FirebaseAnalytics? = FirebaseHolder.firebaseAnalytics
                            firebaseAnalytics?.logEvent("events_link_player_profile", bundle)
                        }
                    } else {
                        shopContainer?.visibility = View.GONE
                    }
                } else {
                    shopContainer?.visibility = View.GONE
                }
                if (shopVisibility) {
                    shopAndSponsorItem?.visibility = View.VISIBLE
                }

                var isSponsorVisibility = false
                val playerSponsor: FieldCcSponsor? = person!!.fieldCcSponsor

                // The sponsor is shown only when the 640x360 image URI is non-null and non-empty.
                // That image is then loaded with its focal point and the generic placeholder
                // drawable.
                if (playerSponsor?.fieldMediaImage?.uriCc640x360 != null && !playerSponsor?.fieldMediaImage?.uriCc640x360!!.isNullOrEmpty()) {
                    isSponsorVisibility = true
                    sponsorContainer?.visibility = View.VISIBLE

                    val imageUri = person.fieldCcSponsor?.fieldMediaImage?.uriCc640x360
                    val imageFocusPoint = person.fieldCcSponsor?.fieldMediaImage?.focalPoint

                    ImageLoader.load(sponsorImage, imageFocusPoint, imageUri, R.drawable.ic_image_placeholder2)
                } else {
                    sponsorContainer?.visibility = View.GONE
                }
                if (isSponsorVisibility) {
                    shopAndSponsorItem?.visibility = View.VISIBLE
                }

                val arguments = Bundle()
                arguments.putString("Player_ID", person.id)
                arguments.putString("Name", firstName)
            }

        }

        // This block runs whether or not a person was found, so the screen view is reported even
        // for an unknown or missing id.
        val analyticsSettings = FensatroAnalytics.instance
        val playerId = personId
        // A new key is generated on every resume and passed with the screen event to trackEvent.
        val screenKey = ConcatHelpers.randomUuid("toString(...)")
        if (analyticsSettings.fensatroEnabled) {
            val eventData = CcaEventData()
            // The screen event is tagged with category "screens", screen "player_profile" and
            // action "view", before any id is added.
            CcaEventHelper.setEventFields(eventData, "screens", "player_profile", "view")
            // When the id is present it goes into both identifier1 and identifier3. When it is
            // absent, both fields keep whatever CcaEventHelper.setEventFields set.
            if (playerId != null) {
                eventData.identifier1 = playerId
            }
            if (playerId != null) {
                eventData.identifier3 = playerId
            }
            trackEvent(screenKey, eventData)
        }
        // The "Player ID" key is added only when an id exists, so the Firebase event
        // "screens_view_player_profile" may carry an empty bundle.
        if (analyticsSettings.firebaseEnabled) {
            val bundle = Bundle()
            if (playerId != null) {
                bundle.putString("Player ID", playerId)
            }
            val firebaseAnalytics: FirebaseAnalytics? = FirebaseHolder.firebaseAnalytics
            firebaseAnalytics?.logEvent("screens_view_player_profile", bundle)
        }
    }

    /**
     * This uses a safe call, so a missing surname label is skipped silently. By contrast,
     * numberLabel in onResume is accessed with !!.
     */
    private fun lastNameView(lastName: String) {
        surnameLabel?.text = (lastName)
    }

    /**
     * As with the surname, a null nameLabel simply leaves the first name unshown.
     */
    private fun firstNameView(firstName: String) {
        nameLabel?.text = (firstName)
    }
}
