/*
 * Fills a content-reference card in the item summary list from a nullable feed item, in two
 * variants. bindContentItem reads the link thumbnail and the link title, and it also makes the
 * whole row clickable. bindContentDetails reads the embedded content's title and image and sets no
 * click listener. Both look up the card's image and label views by id on every call. Each part is
 * skipped when the item or the field it needs is null, so the recycled views keep whatever they
 * showed before.
 */
package app.ui2

import android.content.Context
import app.itemsummary.ActionClickListener2
import app.itemsummary.ItemSummaryAdapter
import com.garlavo.efl0035.R
import images.ImageLoader
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.FieldCcFeedItem
import othermedia.android.clubcast_lib.fensatro_widgets.CcImageView
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

object FeedItemBinder {

    fun bindContentItem(
        context: Context,
        vhContent: ItemSummaryAdapter.ContentReferenceViewHolder,
        item: FieldCcFeedItem?
    ) {
        val layoutContent = vhContent.card
        val iwImage = layoutContent.findViewById<CcImageView>(R.id.iw_image)
        val lvContent = layoutContent.findViewById<LabelView>(R.id.content)

        val thumbnail = item?.fieldCcLinkThumbnail
        // With no thumbnail the image view is not touched, so a recycled holder keeps its previous
        // image.
        if (thumbnail != null) {
            val imageUrl = thumbnail.fieldMediaImage?.uriCc640x360
            val focalPoint = thumbnail.fieldMediaImage?.focalPoint
            ImageLoader.load(
                iwImage,
                focalPoint,
                imageUrl,
                R.drawable.ic_image_placeholder2
            )
        }

        val titleContent = item?.fieldCcLink
        if (titleContent != null) {
            lvContent.text = titleContent.title
            // The listener is set only when a link exists, so an item without one keeps any
            // listener the holder had from an earlier bind.
            vhContent.itemView?.setOnClickListener(
                ActionClickListener2(
                    9,
                    titleContent,
                    context
                )
            )
        }
    }

    fun bindContentDetails(
        vhContent: ItemSummaryAdapter.ContentReferenceViewHolder,
        item: FieldCcFeedItem?
    ) {
        val layoutContent = vhContent.card
        val iwImage = layoutContent.findViewById<CcImageView>(R.id.iw_image)
        val lvContent = layoutContent.findViewById<LabelView>(R.id.content)

        val titleContent = item?.fieldCcContent
        if (titleContent != null) {

                lvContent.text = titleContent.title
            titleContent.fieldImage?.fieldMediaImage?.uriCc640x360.let {
                val focalPoint = titleContent.fieldImage?.fieldMediaImage?.focalPoint
                ImageLoader.load(
                    iwImage,
                    focalPoint,
                    it,
                    R.drawable.ic_image_placeholder2
                )
            }
        }
    }
}
