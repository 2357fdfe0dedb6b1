package navlisteners

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Shows the activity's Up arrow only on destinations that are not top-level (the bottom
 * navigation's tabs).
 */
class TopLevelDestinationListener(
    private val topLevelDestinations: Set<Int>,
    private val activity: AppCompatActivity
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(destination.id !in topLevelDestinations)
    }
}
