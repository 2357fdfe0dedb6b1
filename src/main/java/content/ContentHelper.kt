package content

import android.content.Context
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage

/**
 * Picks the rendition of an article's image: 960x540, else 640x360, else "".
 */
class ContentHelper(val context: Context) {

    fun getImageUri(image: FieldMediaImage?): String =
        image?.uriCc960x540 ?: image?.uriCc640x360 ?: ""
}
