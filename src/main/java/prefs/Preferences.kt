package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's SharedPreferences helper: every value lives in the "app_shared" file, and a string
 * that was never stored reads as "none_1@".
 */
object Preferences {

    const val FILE = "app_shared"
    const val NONE = "none_1@"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context, key: String): String = prefs(context).getString(key, NONE) ?: NONE

    @JvmStatic
    fun getStringOrDefault(context: Context, key: String, defaultValue: String): String =
        prefs(context).getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun save(context: Context, key: String, value: String?) = putString(context, key, value)

    @JvmStatic
    fun read(context: Context, key: String): String = getString(context, key)

    @JvmStatic
    fun write(context: Context, key: String, value: String?) = putString(context, key, value)

    @JvmStatic
    fun saveString(preferences: SharedPreferences, key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun isEnabled(context: Context, key: String): Boolean = getBoolean(context, key)

    @JvmStatic
    fun setEnabled(context: Context, key: String, enabled: Boolean) = putBoolean(context, key, enabled)

    /** Whether push notifications were switched on (set once the topics are sent). */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = getBoolean(context, "notifications_enabled")

    @JvmStatic
    fun setEnabled(context: Context, enabled: Boolean) = putBoolean(context, "notifications_enabled", enabled)

    @JvmStatic
    fun isNotificationPromptShown(context: Context): Boolean = isEnabled(context)

    /** Notification preferences that failed to upload are sent again on the next start. */
    @JvmStatic
    fun setSubmitPending(context: Context, pending: Boolean) = putBoolean(context, "notification_preferences_pending", pending)
}
