/*
 * Checks the two buttons of NotificationPromptActivity. Cancel finishes the prompt at once, while
 * allow requests POST_NOTIFICATIONS and finishes only after the permission result is delivered.
 * Each case uses its own freshly built activity.
 */
package com.garlavo.efl0035.ui.notifications

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.view.View
import com.garlavo.efl0035.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationPromptActivityTest {

    @Test
    fun laterClosesThePromptAndAllowAsksForThePermissionThenCloses() {
        val later = Robolectric.buildActivity(NotificationPromptActivity::class.java).setup().get()
        later.findViewById<View>(R.id.cancel_button).performClick()
        assertTrue(later.isFinishing)

        val allow = Robolectric.buildActivity(NotificationPromptActivity::class.java).setup().get()
        allow.findViewById<View>(R.id.allow_button).performClick()
        // The shadow records the last permission request, including the request code that the
        // result must carry back.
        val request = shadowOf(allow).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
        // Asking for the permission alone does not close the prompt.
        assertFalse(allow.isFinishing)

        // The result is delivered by hand, reusing the recorded request code and permissions with
        // a granted result.
        allow.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(allow.isFinishing)
    }
}
