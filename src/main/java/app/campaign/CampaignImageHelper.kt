package app.campaign

import android.widget.ImageView
import com.garlavo.efl0035.R

/**
 * The icons of a match's call-to-action buttons, by the icon name the feed gives.
 */
class CampaignImageHelper {

    companion object {
        @JvmStatic
        fun setTintedIcon(name: String, imageView: ImageView, color: Int) {
            imageView.setImageResource(
                when (name) {
                    "tickets", "hospitality", "generic", "shop" -> R.drawable.ic_tickets
                    "video", "audio", "tv", "streaming" -> R.drawable.ic_tvplus
                    else -> R.drawable.ic_image_placeholder
                }
            )
            imageView.setColorFilter(color)
        }
    }
}
