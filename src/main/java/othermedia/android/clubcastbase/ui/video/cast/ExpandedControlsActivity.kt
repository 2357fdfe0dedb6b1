package othermedia.android.clubcastbase.ui.video.cast

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * The full-screen controls of a video being cast, as the Cast framework draws them.
 */
class ExpandedControlsActivity : ExpandedControllerActivity()
