/*
 * Lets the environment of each of four servers be picked at run time, and lets the databases be
 * reset. onCreate binds each option row to a listener that holds this activity and an index of 0
 * or 1, and puts the reset row behind a confirmation dialog. Each of the four use functions passes
 * one server's environment key, URL key and host to choose. choose writes the environment name and
 * the host to Preferences, then refreshes the label that lists the four URL keys with their stored
 * values.
 */
package othermedia.android.clubcastbase.ui.testingOptions

import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.config.AppConfig
import app.welreren.DatabaseResetListener
import app.welreren.DevelopmentOptionsListener
import app.welreren.DevelopmentTestListener
import app.welreren.ProductionOptionsListener
import app.welreren.ProductionTestListener
import com.garlavo.efl0035.R
import prefs.Preferences
import sc.ServerConfig.BuildType
import settings.CacheManager

/**
 * The testing options: picks the environment of each of the app's servers and resets the
 * databases. A choice is stored where the start reads the environments and URLs (WbaApplication),
 * so it applies from the next start: the primary environment is the api server's, the secondary
 * the feed's, the test environment the push registry's and the secondary test one the stats feed's.
 */
class TestingOptionsActivity : AppCompatActivity() {

    /**
     * Set in onCreate; calling a use function before onCreate fails, because choose reaches
     * showEnvironments, which reads this label.
     */
    private lateinit var environmentLabel: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_testing_options)
        environmentLabel = findViewById(R.id.lv_environments)

        findViewById<TextView>(R.id.development_option).setOnClickListener(DevelopmentOptionsListener(this, 0))
        findViewById<TextView>(R.id.development_secondary_option).setOnClickListener(DevelopmentOptionsListener(this, 1))
        findViewById<TextView>(R.id.development_test).setOnClickListener(DevelopmentTestListener(this, 0))
        findViewById<TextView>(R.id.development_secondary_test).setOnClickListener(DevelopmentTestListener(this, 1))
        findViewById<TextView>(R.id.production_option).setOnClickListener(ProductionOptionsListener(this, 0))
        findViewById<TextView>(R.id.production_secondary_option).setOnClickListener(ProductionOptionsListener(this, 1))
        findViewById<TextView>(R.id.production_test).setOnClickListener(ProductionTestListener(this, 0))
        findViewById<TextView>(R.id.production_secondary_test).setOnClickListener(ProductionTestListener(this, 1))
        // The back row gets the same listener type as the production rows, with index 2.
        findViewById<TextView>(R.id.back_button).setOnClickListener(ProductionOptionsListener(this, 2))
        // The reset listener runs only from the positive button; cancel has no listener and just
        // closes the dialog.
        findViewById<TextView>(R.id.reset_database).setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(R.string.reset_database)
                .setMessage(R.string.dialog_reset_database_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.reset_database, DatabaseResetListener(this))
                .show()
        }
        // Shows the stored URLs as soon as the screen opens, before any choice is made.
        showEnvironments()
    }

    fun useEnvironment(type: BuildType) =
        choose(CacheManager.appConfig.apiEnvironmentKey, CacheManager.appConfig.apiUrlKey, environmentOf(type).apiHost, type)

    fun useSecondaryEnvironment(type: BuildType) =
        choose(CacheManager.appConfig.feedEnvironmentKey, CacheManager.appConfig.feedUrlKey, environmentOf(type).feedHost, type)

    fun useTestEnvironment(type: BuildType) =
        choose(CacheManager.appConfig.pushEnvironmentKey, CacheManager.appConfig.pushUrlKey, environmentOf(type).pushHost, type)

    fun useSecondaryTestEnvironment(type: BuildType) =
        choose(CacheManager.appConfig.statsEnvironmentKey, CacheManager.appConfig.statsUrlKey, environmentOf(type).statsHost, type)

    /**
     * Every type other than Development, Debug included, maps to the Production environment.
     */
    private fun environmentOf(type: BuildType): AppConfig.Environment =
        if (type == BuildType.Development) AppConfig.Environment.Development else AppConfig.Environment.Production

    /** Stores the server's environment and its URL for the next start. */
    private fun choose(environmentKey: String, urlKey: String, url: String, type: BuildType) {
        // Stores the enum constant's name, so choosing Development stores "Development".
        Preferences.putString(this, environmentKey, environmentOf(type).name)
        Preferences.putString(this, urlKey, url)
        showEnvironments()
    }

    private fun showEnvironments() {
        val config = CacheManager.appConfig
        // Builds one line per URL key as "key: value"; a key that was never stored shows an empty
        // value, because the default here is "" rather than Preferences.NONE.
        environmentLabel.text = listOf(config.apiUrlKey, config.feedUrlKey, config.pushUrlKey, config.statsUrlKey)
            .joinToString("\n") { "$it: " + Preferences.getStringOrDefault(this, it, "") }
    }
}
