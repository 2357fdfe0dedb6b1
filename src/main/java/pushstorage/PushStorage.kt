package pushstorage

import android.content.Context

/**
 * Keeps the push token that Firebase Messaging gave this device.
 */
class PushStorage(context: Context) {

    companion object {
        @JvmField
        var instance: PushStorage? = null
    }

    private val preferences = context.applicationContext.getSharedPreferences("push_storage", Context.MODE_PRIVATE)

    var token: String?
        get() = preferences.getString("token", null)
        set(value) {
            preferences.edit().putString("token", value).apply()
        }
}
