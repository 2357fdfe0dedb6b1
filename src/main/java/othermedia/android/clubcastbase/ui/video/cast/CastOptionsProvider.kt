/*
 * Supplies the Cast framework's configuration. getCastOptions combines three parts into one
 * CastOptions with a fixed receiver application id: notification options, media options with a
 * custom image picker and an expanded controller activity, and launch options.
 * getAdditionalSessionProviders adds nothing. PosterImagePicker chooses between the first two
 * images of the media metadata according to the requested image type.
 */
package othermedia.android.clubcastbase.ui.video.cast

import android.content.Context
import app.cast.CastConstants
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions? {
        // The index array chooses which of the three actions appear in the compact notification.
        // Indices 1 and 2 are toggle playback and stop casting, so skip-next shows only in the
        // expanded notification. Tapping the notification opens CastConstants.TARGET_ACTIVITY.
        val notificationOptions = NotificationOptions.Builder().setActions(
                listOf("com.google.android.gms.cast.framework.action.SKIP_NEXT",
                        "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                        "com.google.android.gms.cast.framework.action.STOP_CASTING"),
                intArrayOf(1, 2))
                .setTargetActivityClassName(CastConstants.TARGET_ACTIVITY).build()
        val mediaOptions = CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setImagePicker(PosterImagePicker())
                .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
                .build()
        // Marks the sender as compatible with Android receiver apps when a session is launched.
        val launchOptions = LaunchOptions.Builder().setAndroidReceiverCompatible(true).build()
        return CastOptions.Builder()
                .setLaunchOptions(launchOptions)
                .setReceiverApplicationId("CC1AD845")
                .setCastMediaOptions(mediaOptions)
                .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Returning null registers no session providers beyond the default Cast one.
        return null
    }


    /**
     * Image choice, traced: one image is returned whatever type is requested. With two or more
     * images, type 0 gets the first image and any other type gets the second.
     */
    class PosterImagePicker : ImagePicker() {
        override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
            val type = hints.type
            // Missing metadata or metadata without images yields null, so no artwork is shown for
            // that request.
            if (mediaMetadata == null || !mediaMetadata.hasImages()) return null

            val images = mediaMetadata.images
            return if (images.size == 1) images[0]
            else if (type == 0) images[0]
            else images[1]
        }
    }
}
