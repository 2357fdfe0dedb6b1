package labels

import android.content.Context
import android.widget.ImageView
import com.garlavo.efl0035.R
import display.DensityUtil

/**
 * The mottos and icons of the match's call-to-action cards, by the action's icon name
 * ("tickets", "streaming").
 */
class LabelCache {

    fun getMotto(context: Context, icon: String?): String = when (icon) {
        "tickets" -> context.getString(R.string.cta_motto_tickets)
        "streaming" -> context.getString(R.string.cta_motto_streaming)
        else -> ""
    }

    fun loadIcon(icon: String?, imageView: ImageView?, tint: Int) {
        if (imageView == null) return
        DensityUtil.setTintedImage(imageView, if (icon == "streaming") R.drawable.ic_tvplus else R.drawable.ic_tickets, tint)
    }
}
