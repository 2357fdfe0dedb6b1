/*
 * Click handler for Production choices: option 0 uses the primary environment, 1 the secondary,
 * and any other number calls onBackPressed instead.
 */
package app.welreren

import android.view.View
import othermedia.android.clubcastbase.ui.testingOptions.TestingOptionsActivity
import sc.ServerConfig.BuildType

class ProductionOptionsListener(
    val activity: TestingOptionsActivity,
    val optionNumber: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (optionNumber) {
            0 -> activity.useEnvironment(BuildType.Production)
            1 -> activity.useSecondaryEnvironment(BuildType.Production)
            else -> activity.onBackPressed()
        }
    }
}
