package app.fensatro.actions

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import analytics.FensatroAnalytics

import app.itemsummary.ItemSummaryAdapter

import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.fixtures.FixturesListFragment
import com.garlavo.efl0035.ui.leagueTable.league_carousel.LeagueCarouselActivity
import com.garlavo.efl0035.ui.more.MoreFragment
import com.garlavo.efl0035.ui.myAlbion.StadiumMapActivity
import com.garlavo.efl0035.ui.notifications.NotificationsNotGrantedActivity
import com.garlavo.efl0035.ui.singlesignon.LoginActivity
import com.garlavo.efl0035.ui.singlesignon.RegisterActivity
import com.garlavo.efl0035.ui.singlesignon.UserDetailActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import com.streamamg.amg_playkit.AMGPlayKit

import events.EventSink

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Calendar

import kotlin.jvm.internal.Ref

import player.ExpandableFragment

import firebase.FirebaseHolder

import z1.s_2

class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                target as com.kaltura.android.exoplayer2.ui.c_2.a_2
                target.`this$0$`.apply {
                    val player = L
                    if (player != null) {
                        val parameters = player.P()
                        val overrides = HashMap(parameters.y.a)
                        val iterator = overrides.values.iterator()
                        while (iterator.hasNext()) {
                            // Drop the overrides whose tracks are of type 1
                            if (s_2.j((iterator.next() as v1.i_2.b).a.d[0].m) == 1) {
                                iterator.remove()
                            }
                        }
                        val trackOverrides = v1.i_2(overrides)
                        val disabledTypes = HashSet(parameters.z)
                        disabledTypes.remove(1)
                        L.I(parameters.a().f(trackOverrides).d(disabledTypes).a())
                        p0.b[1] = resources.getString(R.string.exo_track_selection_auto)
                        r0.dismiss()
                    }
                }
            }
            1 -> {
                val listener = (target as ItemSummaryAdapter).liveScoresListener
                listener?.refresh()
            }
            2 -> {
                target as FixturesListFragment
                target.fixturesRecyclerView.smoothScrollToPosition(target.selectedPosition)
            }
            3 -> {
                target as MoreFragment

                target.startActivity(Intent(target.context, LeagueCarouselActivity::class.java))

                val event = FensatroAnalytics.instance
                val eventAction = "league_table_link"

                if (event.fensatroEnabled) {
                    val eventData = CcaEventData()
                    eventData.category = "events"
                    eventData.label = "more"
                    eventData.action = eventAction
                    EventSink.instance?.send(eventData)
                }
                if (event.firebaseEnabled) {
                    val eventName = "events_${eventAction}_more".replace(" ".toRegex(), "_")
                    FirebaseHolder.firebaseAnalytics?.logEvent(eventName, null)
                }
            }
            4 -> {
                target as StadiumMapActivity
                val scheme = "https://www.google.com/maps/dir/"
                val linkDestination = "?api=1&destination=";
                val destination = "51.000000 -1.000000"
                    .replace(" ","+", false)
                    .replace(",","", false)
                val linkTravelMode = "&travelmode=driving"
                val url = "$scheme"+"$linkDestination"+"$destination"+"$linkTravelMode"
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                target.startActivity(intent)

                val event = FensatroAnalytics.instance

                if (event.fensatroEnabled) {
                    val eventData = CcaEventData()
                    eventData.category = "events"
                    eventData.label = "stadium"
                    eventData.action = "link"
                    eventData.identifier1 = url
                    EventSink.instance?.send(eventData)
                }

                if (event.firebaseEnabled) {
                    val bundle = Bundle().apply {
                        putString("URL", url)
                    }
                    val eventName = "events_link_stadium"
                    FirebaseHolder.firebaseAnalytics?.logEvent(eventName, bundle)
                }
            }
            5 -> {
                target as NotificationsNotGrantedActivity
                target.finish()
            }
            6 -> {
                target as LoginActivity
                target.startActivity(Intent(target, RegisterActivity::class.java))
            }
            7 -> {
                target as RegisterActivity
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)

                val datePicker = DatePickerDialog(target, R.style.DatePickerDialogTheme, target, year, month, day)
                datePicker.datePicker.maxDate = System.currentTimeMillis()

                datePicker.show()
                val primaryColor = ContextCompat.getColor(target, R.color.wba_blue)
                datePicker.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(primaryColor)
                datePicker.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(primaryColor)
            }
            8 -> {
                target as UserDetailActivity
                if (target.hasChanges) {
                    target.isFirstRun = false
                    target.progressBar.visibility = View.VISIBLE
                    val firstName = target.firstNameInput.text.toString()
                    val middleNames = target.middleNamesInput.text.toString()
                    val lastName = target.lastNameInput.text.toString()
                    val mobile = target.mobileInput.text.toString()
                    val landline = target.landlineInput.text.toString()

                    val addressLine1 = target.addressLine1Input.text.toString()
                    val addressLine2 = target.addressLine2Input.text.toString()
                    val town = target.townInput.text.toString()
                    val city = target.cityInput.text.toString()
                    val country = target.countryInput.text.toString()
                    val postcode = target.postcodeInput.text.toString()

                    val gender = target.authManager.labelToGender(target.genderInput.text.toString())
                    val dob = target.dateOfBirthInput.text.toString()

                    target.authManager.updateProfile(firstName, lastName, middleNames, dob, gender, addressLine1, addressLine2, town, city, country,
                        postcode, landline, mobile)

                    k6.j_2(target.authManager.updateStatus.subscribeOn(n7.a_2.c))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(target::onProfileUpdated) { error -> error.printStackTrace() }
                }
            }
            9 -> {
                target as Ref.ObjectRef<*>
                (target.element as AlertDialog?)?.dismiss()
            }
            10 -> {
                target as AMGPlayKit
                if (target.f) {
                    Handler(Looper.getMainLooper()).post(androidx.core.widget.a_2(target, 18))
                    target.h()
                }
                if (target.f) {
                    target.controlsView.m(true)
                }
            }
            else -> {
                target as ExpandableFragment
                target.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                if (target.isFullScreen) {
                    target.returnFullscreen()
                } else {
                    target.expandFullScreen()
                }
            }
        }
    }
}
