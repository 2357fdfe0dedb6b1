/*
 * Robolectric test of Connectivity.isNetworkConnected across three inputs: the default shadow
 * network, no active network, and a null context.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectivityTest {

    @Test
    fun connectedOnlyWithAnActiveConnectedNetwork() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Robolectric's ConnectivityManager starts with an active, connected network, which is the
        // online case.
        assertTrue(Connectivity.isNetworkConnected(context))

        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network info on the shadow gives the offline case.
        shadowOf(manager).setActiveNetworkInfo(null)
        assertFalse(Connectivity.isNetworkConnected(context))

        // A null context is caught and reads as offline.
        assertFalse(Connectivity.isNetworkConnected(null))
    }
}
