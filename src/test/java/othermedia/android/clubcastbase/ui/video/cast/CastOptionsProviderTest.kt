/*
 * Loads the class named under the Cast options-provider meta-data key, builds it with its
 * no-argument constructor and checks the options it returns: the receiver application id and the
 * expanded controller activity. A missing entry or a class without such a constructor fails with
 * an exception rather than an assertion.
 */
package othermedia.android.clubcastbase.ui.video.cast

import android.app.Application
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.cast.framework.OptionsProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastOptionsProviderTest {

    @Test
    fun theManifestNamesTheProviderWhoseOptionsOpenTheExpandedControls() {
        val app = RuntimeEnvironment.getApplication()
        // The Cast framework finds the provider through this meta-data.
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        val name = meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")
        val provider = Class.forName(name!!).getDeclaredConstructor().newInstance() as OptionsProvider
        val options = provider.getCastOptions(app)!!
        assertEquals("CC1AD845", options.receiverApplicationId)
        // castMediaOptions must be set, or the non-null assertion throws before the comparison.
        assertEquals(ExpandedControlsActivity::class.java.name, options.castMediaOptions!!.expandedControllerActivityClassName)
    }
}
