/*
 * Binds a list of FeedItem entries into RecyclerView rows, choosing a layout and holder from each
 * item's viewType. onCreateViewHolder inflates a layout per ViewType constant, and
 * onBindViewHolder casts the holder back to the matching class, stores the item on it, and fills
 * labels, thumbnails and icons from the item's data. Video section items host a horizontal
 * RecyclerView driven by a fresh VideoFeedAdapter over the section's own items, with this
 * adapter's width and listener, so carousels nest through the same code. Every row ends with an
 * EventClickListener holding this adapter and its holder, and live stream rows also wire two
 * buttons to listeners built with the shared navigator.
 */
package com.garlavo.efl0035.ui.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.itemsummary.ActionClickListener2
import app.itemsummary.ChoiceAudioClickListener
import app.itemsummary.EventClickListener
import app.ui2.ServiceInitializer
import com.garlavo.efl0035.R
import images.ImageLoader
import datetime.DateTimeUtil
import display.DensityUtil
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import items.FeedItem

class VideoFeedAdapter(context: Context, items: ArrayList<FeedItem>, itemWidth: Int, listener: BaseVideoListFragment.VideoListInteractionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller's list is stored as given, so changes to it show only after the adapter is told
     * through RecyclerView's notify methods.
     */
    val items: List<FeedItem>
    val context: Context
    val itemWidth: Int
    @JvmField val listener: BaseVideoListFragment.VideoListInteractionListener
    /**
     * Created once per adapter from the context and passed to both live stream button listeners;
     * each nested carousel adapter builds its own.
     */
    val navigator : ServiceInitializer

    init {
        this.items = items
        this.context = context
        this.itemWidth = itemWidth
        this.listener = listener
        this.navigator = ServiceInitializer(context)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Must return one of the ViewType constants for a matching holder; any other value gets
        // the empty layout in onCreateViewHolder and is hidden on bind.
        return items[position]!!.viewType
    }

    /**
     * The cast to BaseViewHolder holds because onCreateViewHolder returns only BaseViewHolder or
     * its subclasses, and item is set before the when so every branch can read the lateinit field.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).item = items[position]!!

        (holder).item = items[position]!!

        // RecyclerView keeps a holder's view type equal to the one it was created with, so each
        // cast below matches the holder built in onCreateViewHolder.
        when (holder.getItemViewType()) {
            ViewType.VideoSectionItem -> {
                val viewHolder = holder as CarouselViewHolder
                val sectionItem = viewHolder.item as FeedItem.VideoSectionItem

                val title = if(sectionItem.title == null) "" else sectionItem.title
                val subTitle = sectionItem.subtitle
                // Subtitle and title are joined with a literal separator for the category
                // listener; for example a null subtitle and title "Goals" give "#@@#Goals".
                val header = (if(subTitle == null) "" else subTitle) + "#@@#" + title

                viewHolder.sectionLabel.text = title

                if(sectionItem.items != null) {
                    // A new adapter over the section's items is built on every bind, so a recycled
                    // carousel row shows the newly bound section.
                    val itemAdapter = VideoFeedAdapter(this@VideoFeedAdapter.context, sectionItem.items!!, itemWidth, listener)
                    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                    with(viewHolder.recyclerView) {
                        this.layoutManager = layoutManager
                        this.adapter = itemAdapter
                        isNestedScrollingEnabled = false
                        hasFixedSize()

                        // attachToRecyclerView throws if the RecyclerView already has a different
                        // OnFlingListener, and a recycled carousel keeps the one set by an earlier
                        // snap helper, so a helper is attached only on the first bind.
                        if (onFlingListener == null) {
                            LinearSnapHelper().attachToRecyclerView(this)
                        }
                    }
                }

                val listener = CategoryClickListener(this, header)
                // Only the section container gets this listener; the whole row also gets the
                // EventClickListener set at the end of the method.
                viewHolder.sectionContainer.setOnClickListener(listener)

            }
            ViewType.NewsSectionItem -> {
                val viewHolder = holder as NewsSectionViewHolder
                val sectionItem = viewHolder.item as FeedItem.NewsSectionItem
                // The title label is always cleared to empty; nothing from the section item is
                // shown.
                viewHolder.titleLabel.text = ""
            }

            ViewType.VideoHorizontalItem -> {
                val viewHolder = holder as HorizontalVideoViewHolder
                val item = (viewHolder.item as FeedItem.VideoHorizontalItem).data

                var title: String
                var category: String
                var thumbnailURL: String = ""
                if (item.metaData != null) {
                    title = if (item.metaData.title == null) "" else item.metaData.title
                    // Only the first category entry is shown; for example ["Highlights", "Goals"]
                    // gives "Highlights", while a null or empty list or an empty first entry falls
                    // back to "Video".
                    category = item.metaData.category?.firstOrNull() ?: ""
                    if (category.isEmpty()) {
                        category = defaultline1
                    }
                } else {
                    title = ""
                    category = defaultline1
                }

                if (item.mediaData != null) {
                    thumbnailURL = if (item.mediaData.thumbnailUrl == null) "" else item.mediaData.thumbnailUrl
                    if (thumbnailURL.isNotEmpty()) {
                        // The size suffix is added only to a non-empty URL; for example "abc"
                        // becomes "abc/width/755", while an empty URL is passed as empty with the
                        // placeholder resource.
                        thumbnailURL += defaultThumbnailSuffix
                    }
                }

                // Cleared before the checks because holders are recycled; without it a row with no
                // release date would keep the previous item's date.
                viewHolder.dateTimeLabel.text = ""
                if (item.publicationData != null) {
                    if (item.publicationData.releaseFrom_localDateTime != null) {
                        // If the date is missing or fails to format, the label is left empty and a
                        // formatting error is only printed.
                        try {
                            viewHolder.dateTimeLabel.text = DateTimeUtil.formatMatchDate(item.publicationData.releaseFrom_localDateTime)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }
                }

                viewHolder.contentLabel.text = title
                viewHolder.categoryLabel.text = category
                ImageLoader.load(viewHolder.imageView, thumbnailURL, placeholderResource)


                // The entitlement list is scanned for an exact match with the fixed string; the
                // first match stops the loop and selects ic_tvplus instead of ic_play_icon.
                var hasWatchBAsset = false
                if (item.metaData != null && item.metaData.sysEntryEntitlements != null) {
                    for (s in item.metaData.sysEntryEntitlements!!) {
                        if (s != null && "wbatvplus" == s) {
                            hasWatchBAsset = true
                            break
                        }
                    }
                }
                val res = if (hasWatchBAsset) R.drawable.ic_tvplus else R.drawable.ic_play_icon
                DensityUtil.applyIcon(viewHolder.playButton, res, null)
            }

            // Bound the same way as VideoHorizontalItem; the two differ only in their holders,
            // which size and clip the shared layout differently.
            ViewType.VideoItem -> {
                val viewHolder = holder as VideoItemViewHolder
                val item = (viewHolder.item as FeedItem.VideoItem).data

                var title: String
                var category: String
                var thumbnailURL = ""
                if (item.metaData != null) {
                    title = if (item.metaData.title == null) "" else item.metaData.title
                    category = item.metaData.category?.firstOrNull() ?: ""
                    if (category.isEmpty()) {
                        category = defaultline1
                    }
                } else {
                    title = ""
                    category = defaultline1
                }

                if (item.mediaData != null) {
                    thumbnailURL = if (item.mediaData.thumbnailUrl == null) "" else item.mediaData.thumbnailUrl
                    if (thumbnailURL.isNotEmpty()) {
                        thumbnailURL += defaultThumbnailSuffix
                    }
                }

                // Reset so a recycled row never keeps an earlier date; a missing or unformattable
                // date leaves it empty.
                viewHolder.dateTimeLabel.text = ""
                if (item.publicationData != null) {
                    if (item.publicationData.releaseFrom_localDateTime != null) {
                        try {
                            viewHolder.dateTimeLabel.text = DateTimeUtil.formatMatchDate(item.publicationData.releaseFrom_localDateTime)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }
                }

                viewHolder.contentLabel.text = title
                viewHolder.categoryLabel.text = category
                ImageLoader.load(viewHolder.imageView, thumbnailURL, placeholderResource)


                var hasWatchBAsset = false
                if (item.metaData != null && item.metaData.sysEntryEntitlements != null) {
                    for (s in item.metaData.sysEntryEntitlements!!) {
                        if (s != null && "wbatvplus" == s) {
                            hasWatchBAsset = true
                            break
                        }
                    }
                }
                val res = if (hasWatchBAsset) R.drawable.ic_tvplus else R.drawable.ic_play_icon
                DensityUtil.applyIcon(viewHolder.playButton, res, null)
            }

            // The holder has no view fields, so views are looked up in itemView on every bind;
            // title and category start from fixed defaults and change only from the first live or
            // first upcoming stream.
            ViewType.LiveStreamEntry -> {
                val viewHolder = holder as LiveStreamViewHolder

                var title : String = "Stream Live Now"
                var category : String = "Live"
                var entryId : String? = null
                var liveEntryId : String? = null
                var thumbnailURL = ""

                val liveStreamData = (viewHolder.item as FeedItem.LiveStreamEntry).data
                val liveStreamItem = viewHolder.itemView

                val imageView = liveStreamItem.findViewById<ImageView>(R.id.iw_image)
                val playButton = liveStreamItem.findViewById<ImageView>(R.id.iw_playbutton)
                val buttonOneWidget = liveStreamItem.findViewById<View>(R.id.container_button_one)
                val buttonTwoWidget = liveStreamItem.findViewById<View>(R.id.container_button_two)
                // Both lists are null when the item's data is null, and the size checks below
                // treat null like an empty list.
                val liveList = liveStreamData?.streams
                val upcomingList = liveStreamData?.upcoming

                val titleWidget = liveStreamItem.findViewById<LabelView>(R.id.lv_title)
                val categoryWidget = liveStreamItem.findViewById<LabelView>(R.id.lv_category)

                // Only the first live stream is read; it shows the second button and supplies
                // liveEntryId, the thumbnail, and possibly title and category.
                if (liveList != null && liveList.size > 0) {
                    buttonTwoWidget.visibility = View.VISIBLE
                    liveEntryId = liveList[0]?.metadata?.entryId
                    // The live thumbnail gets no size suffix, unlike the upcoming one below.
                    thumbnailURL = liveList[0]?.metadata?.thumbnailUrl ?: ""

                    // Only a present name or description replaces the defaults
                    val liveTitle = liveList[0]?.metadata?.name
                    if(liveTitle != null) {
                        title = if (liveTitle.isEmpty()) "Stream Live Now" else liveTitle
                    }

                    val liveCategory = liveList[0]?.metadata?.description
                    if(liveCategory != null) {
                        category = if (liveCategory.isEmpty()) "Live" else liveCategory
                    }
                } else {
                    buttonTwoWidget.visibility = View.VISIBLE
                    liveEntryId = null
                    // With no live stream the second button ends hidden and liveEntryId stays
                    // null.
                    buttonTwoWidget.visibility = View.GONE
                }

                // This block runs after the live one, so when both lists have entries the upcoming
                // thumbnail, even an empty one, replaces the live one, and a present upcoming name
                // wins; for example live name "A" and upcoming name "B" show "B".
                if (upcomingList != null && upcomingList.size > 0) {
                    buttonOneWidget.visibility = View.VISIBLE
                    entryId = upcomingList[0]?.metadata?.entryId
                    thumbnailURL = upcomingList[0]?.metadata?.thumbnailUrl ?: ""
                    if(thumbnailURL.isNotEmpty()) {
                        thumbnailURL+= defaultThumbnailSuffix
                    }

                    val upcomingTitle = upcomingList[0]?.metadata?.name
                    if(upcomingTitle != null) {
                        title = if (upcomingTitle.isEmpty()) "Stream Live Now" else upcomingTitle
                    }

                    val upcomingCategory = upcomingList[0]?.metadata?.description
                    if(upcomingCategory != null) {
                        category = if (upcomingCategory.isEmpty()) "Live" else upcomingCategory
                    }

                    var hasWatchBAsset = false
                    // The play icon is set only in this branch, from the first upcoming stream's
                    // entitlements.
                    if (upcomingList[0]?.metadata?.entitlements != null) {
                        for (s in upcomingList[0]!!.metadata!!.entitlements!!) {
                            if (s != null && "wbatvplus" == s) {
                                hasWatchBAsset = true
                                break
                            }
                        }
                    }
                    val res = if (hasWatchBAsset) R.drawable.ic_tvplus else R.drawable.ic_play_icon
                    DensityUtil.applyIcon(playButton, res, null)
                } else {
                    // With no upcoming stream entryId is null, and both click listeners below
                    // receive that null.
                    buttonOneWidget.visibility = View.GONE
                    entryId = null
                }

                // An empty thumbnail hides the image instead of loading the placeholder.
                if(thumbnailURL.isNotEmpty()) {
                    imageView.visibility = View.VISIBLE
                    ImageLoader.load(imageView, thumbnailURL, placeholderResource)
                } else {
                    imageView.visibility = View.GONE
                }

                titleWidget.text = title
                categoryWidget.text = category

                // Listeners are rebuilt on each bind so they carry this row's entryId and
                // liveEntryId; both receive the adapter's navigator.
                val actionClickListener1 = ActionClickListener2(15, entryId, navigator)
                buttonOneWidget.setOnClickListener(actionClickListener1)

                val actionClickListener2 = ChoiceAudioClickListener(entryId, 2, navigator, liveEntryId)
                buttonTwoWidget.setOnClickListener(actionClickListener2)
            }

            else -> {
                // Unknown types keep their space but are not drawn; RecyclerView reuses holders
                // only within one view type, so this never hides a row of a known type.
                holder.itemView.visibility = View.INVISIBLE
            }
        }

        // Set for every row, carousels and hidden rows included, and replaced on each bind so it
        // refers to the current holder.
        holder.itemView.setOnClickListener(EventClickListener(6, this, holder))
    }

    /**
     * VideoHorizontalItem and VideoItem inflate the same layout, and any value outside ViewType
     * gets view_empty_item in a plain BaseViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: BaseViewHolder
        if (viewType == ViewType.LiveStreamEntry) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_live_stream, parent, false)
            holder = LiveStreamViewHolder(view)

        } else if (viewType == ViewType.VideoSectionItem) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_video_carousel_item, parent, false)
            holder = CarouselViewHolder(view)

        } else if (viewType == ViewType.NewsSectionItem) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_news_section_item, parent, false)
            holder = NewsSectionViewHolder(view)

        } else if (viewType == ViewType.VideoHorizontalItem) {
            // Inflating with the parent but without attaching gives the root view the parent's
            // layout params, which HorizontalVideoViewHolder then resizes.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_video_horizontal_item, parent, false)
            holder = HorizontalVideoViewHolder(view)

        } else if (viewType == ViewType.VideoItem) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_video_horizontal_item, parent, false)
            holder = VideoItemViewHolder(view)

        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_empty_item, parent, false)
            holder = BaseViewHolder(view)

        }

        return holder
    }


    /**
     * Holds the section title, the inner RecyclerView that onBindViewHolder fills, and the
     * clickable section container.
     */
    inner class CarouselViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val sectionLabel: LabelView
        val recyclerView: RecyclerView
        val sectionContainer: View

        init {
            sectionLabel = itemView.findViewById(R.id.lv_section)
            recyclerView = itemView.findViewById(R.id.recyclerview)
            sectionContainer = itemView.findViewById(R.id.section_container)

            val recyclerViewContainer = itemView.findViewById<RelativeLayout>(R.id.main_container)

            val moreButtonLabel = itemView.findViewById<LabelView>(R.id.lv_section_more)
            val chevron = itemView.findViewById<ImageView>(R.id.iw_chevron)
        }
    }

    inner class NewsSectionViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val titleLabel: LabelView

        init {
            titleLabel = itemView.findViewById(R.id.lv_section)
        }
    }

    /**
     * Used for carousel cards: the content label is fixed at 97 dp, the image is not clipped to
     * its outline, and the card width comes from the adapter's itemWidth.
     */
    inner class HorizontalVideoViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val contentLabel: LabelView
        val imageView: ImageView
        val dateTimeLabel: LabelView
        val playButton: ImageView
        val categoryLabel: LabelView

        init {
            contentLabel = itemView.findViewById(R.id.content)

            val container = itemView.findViewById<RelativeLayout>(R.id.container_content)
            val labelContainerlp = contentLabel.layoutParams
            labelContainerlp.height = DensityUtil.dpToPx(97f).toInt()
            contentLabel.layoutParams = labelContainerlp

            imageView = itemView.findViewById(R.id.iw_image)
            imageView.clipToOutline = false
            dateTimeLabel = itemView.findViewById(R.id.date_time)

            playButton = itemView.findViewById(R.id.iw_playbutton)
            categoryLabel = itemView.findViewById(R.id.lv_category)

            val layoutParams = itemView.layoutParams
            // The card takes 90% of the adapter width, truncated; for example an itemWidth of 400
            // gives 360.
            layoutParams.width = (itemWidth * 0.9).toInt()
            itemView.layoutParams = layoutParams
        }
    }

    /**
     * Shares the horizontal layout but keeps its inflated sizes and clips the image to its
     * outline.
     */
    inner class VideoItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val contentLabel: LabelView
        val imageView: ImageView
        val dateTimeLabel: LabelView
        val playButton: ImageView
        val categoryLabel: LabelView

        init {
            contentLabel = itemView.findViewById(R.id.content)

            imageView = itemView.findViewById(R.id.iw_image)
            imageView.clipToOutline = true
            dateTimeLabel = itemView.findViewById(R.id.date_time)

            val imageButton = itemView.findViewById<ImageView>(R.id.iw_playbutton)
            categoryLabel = itemView.findViewById(R.id.lv_category)

            playButton = itemView.findViewById(R.id.iw_playbutton)
        }
    }

    /**
     * Has no fields of its own; onBindViewHolder finds its views by id on each bind.
     */
    inner class LiveStreamViewHolder(itemView: View) : BaseViewHolder(itemView)

    /**
     * Being inner, it and its subclasses can read the adapter's itemWidth; item is lateinit and
     * must be set, as onBindViewHolder does first, before any read.
     */
    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var item: FeedItem
        /**
         * Refers to the same view object as itemView.
         */
        val view: View = itemView
    }

    /**
     * getItemViewType passes FeedItem.viewType through, and both onCreateViewHolder and
     * onBindViewHolder dispatch on these constants, so the item values must match them.
     */
    object ViewType {
        val VideoItem = 3
        val VideoSectionItem = 2
        val VideoHorizontalItem = 1
        val NewsSectionItem = 4
        val LiveStreamEntry = 27
    }

    companion object {

        /**
         * Passed as the placeholder to every ImageLoader.load call.
         */
        private val placeholderResource = R.drawable.ic_image_placeholder
        /**
         * Fallback category label when an item has no metadata or no first category.
         */
        private val defaultline1 = "Video"
        /**
         * Appended to non-empty video and upcoming stream thumbnail URLs, never to live stream
         * ones.
         */
        private val defaultThumbnailSuffix = "/width/755"
    }
}
