/*
 * Asks the user to allow posting notifications. The later button backs out of the screen. The
 * allow button finishes at once if the permission is already granted; otherwise it opens the
 * system permission request. Whatever the user answers, the request's result also finishes the
 * screen.
 */
package com.garlavo.efl0035.ui.notifications

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.campaign.ClickListenerFactory
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class NotificationPromptActivity : AppCompatActivity() {

    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_prompt)
        ClickListenerFactory.install(this)

        val laterButton = findViewById<LabelView>(R.id.cancel_button)
        val accessButton = findViewById<LabelView>(R.id.allow_button)
        laterButton.setOnClickListener { view: View? -> onBackPressed() }

        accessButton.setOnClickListener(View.OnClickListener { view: View? ->
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                // The permission is already held, so there is nothing to ask for and the request
                // is skipped.
                finish()
                return@OnClickListener
            }
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        })

        // The launcher is registered in onCreate, before the activity starts, as the result API
        // requires. The click handler reads it only later, after this assignment has run.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { permitted: Boolean? -> finish() }

    }

    companion object {
        const val defaultCode : Int = 0
    }
}
