package app.campaign

import android.app.Activity
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.PublicationData

/**
 * The class R8 merged small helpers into; the screens' onCreate calls its check of the activity.
 */
open class ClickListenerFactory {

    /** A video is published while now (UTC) is within its release window; a missing bound is open. */
    fun isPublished(publicationData: PublicationData?): Boolean {
        val now = LocalDateTime.now(ZoneOffset.UTC)
        val from = publicationData?.releaseFrom_localDateTime
        val to = publicationData?.releaseTo_localDateTime
        return (from == null || !now.isBefore(from)) && (to == null || now.isBefore(to))
    }

    companion object {
        /** The non-null check on the activity that R8 outlined from the screens' onCreate. */
        @JvmStatic
        fun install(activity: Activity?) {
            requireNotNull(activity)
        }
    }
}
