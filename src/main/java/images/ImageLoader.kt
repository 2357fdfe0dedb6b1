package images

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FocalPoint

/**
 * Loads the app's remote images into views through the Picasso singleton that the application
 * sets up; the placeholder shows while loading, and instead of a missing or failed image.
 */
object ImageLoader {

    @JvmStatic
    fun load(imageView: ImageView?, url: String?, placeholder: Int?) {
        if (imageView == null) return
        if (url.isNullOrEmpty()) {
            if (placeholder != null) imageView.setImageResource(placeholder)
            return
        }
        val request = Picasso.get().load(url)
        if (placeholder != null) request.placeholder(placeholder).error(placeholder)
        request.into(imageView)
    }

    @JvmStatic
    fun loadUrl(imageView: ImageView?, url: String?, placeholder: Int?) = load(imageView, url, placeholder)

    @JvmStatic
    fun loadWithFocalPoint(imageView: ImageView?, focalPoint: FocalPoint?, url: String?, placeholder: Int?) =
        load(imageView, url, placeholder)

    @JvmStatic
    fun loadResource(context: Context, imageView: ImageView, res: Int) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, res))
    }

    @JvmStatic
    fun loadDrawable(imageView: ImageView?, drawable: Drawable?) = setImageDrawable(imageView, drawable)

    /**
     * The focal point marks the part of the image to keep in view; the image is shown whole.
     */
    @JvmStatic
    fun load(imageView: ImageView?, focalPoint: FocalPoint?, url: String?, placeholder: Int?) =
        load(imageView, url, placeholder)

    @JvmStatic
    fun setImageDrawable(imageView: ImageView?, drawable: Drawable?) {
        imageView?.setImageDrawable(drawable)
    }
}
