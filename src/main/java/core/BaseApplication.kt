package core

import android.app.Application
import app.config.AppConfig

/**
 * The app's Application base: the name of its database, its server config, the image host's
 * credentials, and the hook that re-sends the notification preferences.
 */
abstract class BaseApplication : Application() {

    var databaseName: String = ""

    var config: AppConfig? = null

    var authUser: String? = null

    var authPassword: String? = null

    open fun syncNotificationPreferences() {}
}
