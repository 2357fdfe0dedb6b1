package othermedia.android.clubcast_lib.fensatro_behaviors

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A horizontal LinearLayoutManager whose scrolling can be switched off (enableScroll = false), as
 * the quiz carousel does until the card in view is answered.
 */
class CustomLinearLayout(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    var enableScroll = true

    override fun canScrollHorizontally(): Boolean = enableScroll && super.canScrollHorizontally()
}
