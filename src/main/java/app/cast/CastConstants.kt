package app.cast

/**
 * Names the Cast options hand to the framework.
 */
object CastConstants {
    /**
     * The screen a tap on the casting notification opens: the video player.
     */
    const val TARGET_ACTIVITY = "com.garlavo.efl0035.ui.video.VideoPlayerCustomActivity"
}
