/*
 * Click handler that selects a Development test environment, the primary one for option 0 and the
 * secondary one for every other number.
 */
package app.welreren

import android.view.View
import othermedia.android.clubcastbase.ui.testingOptions.TestingOptionsActivity
import sc.ServerConfig.BuildType

class DevelopmentTestListener(
    val activity: TestingOptionsActivity,
    val optionNumber: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (optionNumber) {
            0 -> activity.useTestEnvironment(BuildType.Development)
            else -> activity.useSecondaryTestEnvironment(BuildType.Development)
        }
    }
}
