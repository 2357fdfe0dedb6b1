/*
 * Handles Firebase Cloud Messaging callbacks. For each incoming message it builds a notification
 * that reopens the app's launch activity, carrying the message data as extras. It attaches an
 * image downloaded from the notification's image URL when one is given, and posts the notification
 * only if notification permission is granted. When the token changes, it compares the new token
 * with the encrypted copy held in SsoStore. It then either sends a registration request through
 * the database's push registry or emits a cached token, and adds the subscription to the
 * registry's disposables. Debug builds log each step.
 */
package othermedia.android.clubcastpushnotification.service

import android.Manifest
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.campaign.ListUtils
import app.config.BuildConfig
import app.database.AppDatabase
import app.pushregistry.RegisterRequest
import app.pushregistry.ResponseMapper
import app.pushregistry.ValueConsumer
import app.pushtoken.CachedToken
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import oe.SsoStore
import rx.InvokeConsumer
import sc.ServerConfig.BuildType
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.garlavo.efl0035.R
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL

class FensatroFirebaseMessagingService : FirebaseMessagingService() {

    /** Shows a notification for the received message, opening the launch activity when tapped. */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        logInfo("Service: Message Notification notificationId: " + message.messageId)
        val context = application
        val title = message.notification?.title
        val text = message.notification?.body
        val imageUrl = message.notification?.imageUrl?.toString()
        val pm = context.packageManager
        // The launch intent can be null; extras are then not attached, because putExtras below
        // runs only for a non-null intent.
        val intent: Intent? = pm.getLaunchIntentForPackage(context.packageName)

        var fromValue = message.from
        var nidValue = message.messageId
        // A nid entry in the data payload replaces the transport message id. That value is later
        // stored under google.message_id.
        if (message.data != null && message.data.containsKey("nid")) {
            nidValue = message.data["nid"]
        }

        // Every key/value pair of the data payload becomes a string extra; the bundle is null when
        // there is no data map.
        var bundle = message.data?.map {
            Pair(it.key, it.value)
        }?.toTypedArray()?.let { bundleOf(*it) }

        // Both values must be present to keep the bundle. For example, a message with data but no
        // sender leaves bundle null, so the intent gets none of the payload extras.
        if (fromValue != null && nidValue != null) {
            bundle?.putString("from", fromValue)
            bundle?.putString("google.message_id", nidValue)
        } else {
            bundle = null
        }
        if (bundle != null && intent != null) {
            intent.putExtras(bundle)
        }

        // A random id gives each message its own notification instead of replacing the previous
        // one, and its own PendingIntent (the id is the request code), which keeps its extras.
        val notificationId = (0..900000000).random()
        val pendingIntent: PendingIntent = TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(intent)
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        // Posting needs the channel id read from resources, so that channel has to exist for the
        // notification to show on devices that use channels.
        val channelId = context.getString(R.string.default_notification_channel_id)

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_fensatro_notification)
            .setContentIntent(pendingIntent)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // Load large icon
        val myBitmap: Bitmap? = try {
            // A null or empty URL skips the download and the notification gets no image.
            if (imageUrl.isNullOrEmpty()) null
            else {
                // The download blocks the current thread; onMessageReceived is called off the main
                // thread, but the notification is posted only after the download finishes or
                // fails.
                val connection = URL(imageUrl).openConnection() as HttpURLConnection
                try {
                    connection.doInput = true
                    connection.connect()
                    val input: InputStream = connection.inputStream
                    // use closes the stream, and decodeStream returns null for data it cannot
                    // decode, which also leaves the notification without an image.
                    input.use { BitmapFactory.decodeStream(it) }
                } finally {
                    // The connection is released in finally, so it is disconnected even when
                    // reading or decoding throws.
                    connection.disconnect()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        // Set large icon
        myBitmap?.let {
            notificationBuilder.setLargeIcon(it)
            notificationBuilder.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(it)
                        .bigLargeIcon(null as Bitmap?)
            )
        }

        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

        // Without POST_NOTIFICATIONS granted, the built notification is dropped and nothing is
        // shown.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED){
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }

    /**
     * Registers the new token unless it matches the one already stored.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        logInfo("Service: Refreshed token :: $token")
        logInfo("Service: sendRegistrationToServer :: $token")
        val application = application
        // Double-checked creation: the lock is taken only when no instance exists yet, and the
        // second check stops two threads from both creating one.
        if (AppDatabase.instance == null) {
            synchronized(AppDatabase::class.java) {
                if (AppDatabase.instance == null) {
                    AppDatabase.instance = AppDatabase(application)
                }
            }
        }
        // With no database or no push registry the new token is not registered at all.
        val db = AppDatabase.instance ?: return
        val registry = db.pushRegistry ?: return
        val context = registry.context

        // read the token kept in secure storage
        val oldToken: String? = if (context != null) {
            val topicStore = SsoStore(context)
            val key = topicStore.keyFor("token")
            val preferences = topicStore.preferences
            // The value stored under the token key is Base64 text of encrypted bytes. It is
            // decoded, then decrypted with the store's secret, then read as UTF-8.
            val storedToken = if (preferences.contains(key)) {
                val encrypted = Base64.decode(preferences.getString(topicStore.keyFor("token"), "none"), Base64.NO_WRAP)
                val decrypted = SsoStore.decrypt(topicStore.secret, encrypted)
                try {
                    String(decrypted, charset("UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    throw SsoStore.StorageException(e)
                }
            } else {
                "none"
            }
            // "none" acts as the no-token sentinel. For example, with nothing stored, oldToken is
            // null and differs from any new token, so registration always runs on first use.
            if (storedToken == "none") null else storedToken
        } else {
            null
        }
        // The device id is used only to build the CachedToken on the unchanged-token path.
        val deviceId = ListUtils.getDeviceId(context)

        // An unchanged token skips the network entirely and emits a CachedToken for the current
        // device instead.
        val call = if (oldToken != token) {
            logInfo("registerAtOnNewFcmToken")
            registry.register(RegisterRequest(registry.context, token).request)
        } else {
            Observable.just(CachedToken(deviceId))
        }

        // register may return null, in which case nothing is subscribed or tracked.
        val observer = if (call != null) {
            // observeOn moves only the delivery of results to the IO scheduler; where the request
            // itself runs depends on the Observable that register returns.
            val scheduled = call.observeOn(Schedulers.io())
            // The first consumer receives each emitted value, the second receives an error, and
            // completion does nothing.
            val consumers = scheduled.subscribe(
                InvokeConsumer(ResponseMapper.instance),
                InvokeConsumer(ValueConsumer.instance),
                Functions.EMPTY_ACTION
            )
            consumers
        } else {
            null
        }
        if (observer != null) {
            // Keeping the subscription in the registry's disposables lets the registry cancel it
            // later.
            registry.disposables.add(observer)
        }

    }

    private fun logInfo(message: String) {
        // Logging happens only in Debug builds, which is where these token values appear in the
        // log.
        if(BuildConfig.buildType == BuildType.Debug) {
            Log.i("Push Notification", message)
        }
    }

}
