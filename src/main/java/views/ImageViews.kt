package views

import android.widget.ImageView

/**
 * Shows the drawable res, tinted with color when one is given.
 */
fun ImageView.setIcon(res: Int, color: Int?) {
    setImageResource(res)
    if (color != null) setColorFilter(color) else clearColorFilter()
}
