package pushsetup

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import pushstorage.PushStorage

/**
 * Starts push messaging: asks Firebase Messaging for this device's token and keeps it in the push
 * storage once it arrives.
 */
class PushInitializer(context: Context) {

    init {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                PushStorage.instance?.token = task.result
            } else {
                Log.i("Push Notification", "token not available: ${task.exception?.message}")
            }
        }
    }
}
