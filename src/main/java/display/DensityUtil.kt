package display

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * Screen density helpers: dp to pixels and the screen's width, from the system's display metrics.
 */
object DensityUtil {

    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun dp(dp: Float): Float = dpToPx(dp)

    /** Columns of the card grids: two on screens 600dp wide or more, else one. */
    @JvmStatic
    fun columnCount(): Int {
        val metrics = Resources.getSystem().displayMetrics
        return if (metrics.widthPixels / metrics.density >= 600) 2 else 1
    }

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** The width the summary cards lay themselves out in: the screen's width. */
    @JvmStatic
    fun currentDensity(): Int = getScreenWidth()

    /** Shows the drawable res in the image view, tinted with color. */
    @JvmStatic
    fun setTintedImage(imageView: ImageView, res: Int, color: Int) {
        imageView.setImageResource(res)
        imageView.setColorFilter(color)
    }

    /** Sets the given paddings; a null side keeps the view's own. */
    @JvmStatic
    fun setPadding(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        view.setPadding(left ?: view.paddingLeft, top ?: view.paddingTop, right ?: view.paddingRight, bottom ?: view.paddingBottom)
    }

    /** Shows the drawable res in the image view, tinted with color unless color is null. */
    @JvmStatic
    fun applyIcon(imageView: ImageView, res: Int, color: Int?) {
        imageView.setImageResource(res)
        if (color != null) imageView.setColorFilter(color) else imageView.clearColorFilter()
    }

    /** Sets a view's margins in pixels (its layout params must be margin params). */
    @JvmStatic
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    /** The width a list's item cards lay themselves out in: the screen's width. */
    @JvmStatic
    fun getItemViewWidth(): Int = getScreenWidth()
}
