/*
 * Builds the single view for one carousel slot from a FieldContent and hands it to an RxJava
 * emitter. With kind 0 the media fields are tried in a fixed order. A video entity with an entry
 * id gives a thumbnail with a centred play button, image media gives a tappable image, and an
 * oEmbed video string gives a WebView holding a YouTube iframe. Any other kind renders a poll
 * reference as a one-item list. At most one view is emitted and onComplete always follows, so a
 * subscriber sees an empty stream when no field matches.
 */
package app.ui2

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.feed.message.TimelineContentMessage
import app.itemsummary.ActionClickListener
import app.itemsummary.ActionClickListener2
import app.itemsummary.ItemSummaryAdapter
import app.list.ListItem
import display.DensityUtil
import images.ImageLoader
import fensatro.media.NewsImages
import com.garlavo.efl0035.R
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.clubcast_lib.fensatro_database.entities.news.FieldContent
import othermedia.android.clubcast_lib.fensatro_widgets.CcImageView
import useragent.UserAgentInterceptor

/**
 * host supplies the Context, the WebView client and the click targets; content may be null, in
 * which case every branch is skipped and only completion is emitted.
 */
class ContentViewSubscriber(
    private val host: NewsCarouselAdapter,
    private val content: FieldContent?,
    private val kind: Int
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // kind 0 selects media rendering; every other value, not just 1, selects the poll path.
        when (kind) {
            0 -> {
                val context = host.context
                // Same object as context; both names refer to host.context.
                val webContext = host.context

                // Checked first, so content carrying both a video entity and image media is shown
                // as a video thumbnail, not as a plain image.
                if (content?.fieldMedia?.fieldMediaCcVideoEntity?.fieldCcEntryId != null) {
                    val videoEntity = content.fieldMedia.fieldMediaCcVideoEntity
                    val viewToLoad = videoEntity.fieldCcEntryId ?: ""
                    val name = videoEntity.name ?: ""

                    val container = RelativeLayout(context)
                    container.layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    val playButton: ImageView = ImageView(context)

                    playButton.setImageResource(R.drawable.ic_play_icon)

                    // 66dp converted to pixels for the current screen density; the button is
                    // square, and CENTER_IN_PARENT puts it over the middle of the thumbnail.
                    val size = DensityUtil.dp(66.0f).toInt()
                    val params = RelativeLayout.LayoutParams(size, size)
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    playButton.layoutParams = params

                    val imageView = CcImageView(webContext)
                    val imageViewParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    val margin16 = DensityUtil.dp(16.0f).toInt()
                    imageViewParams.setMargins(margin16, margin16, margin16, margin16)
                    imageView.layoutParams = imageViewParams


                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    // The thumbnail prefers the separate image media and falls back to the video's
                    // own thumbnail; when both are null, ImageLoader receives an empty URI
                    // together with the placeholder resource.
                    val m = content.fieldImageMedia?.fieldMediaImage ?: content.fieldMedia?.fieldMediaCcVideoEntity?.fieldCcThumbnailImage
                    val imageUri: String = m?.let { NewsImages.getImageUri(it) } ?: ""
                    val focalPoint = m?.focalPoint
                    ImageLoader.load(
                        imageView,
                        focalPoint,
                        imageUri,
                        R.drawable.ic_image_placeholder2
                    );
                    // Tapping the thumbnail and tapping the play button go to different listeners,
                    // both carrying the same entry id and name.
                    imageView.setOnClickListener(
                        CarouselClickListener(
                            host,
                            viewToLoad,
                            name
                        )
                    )

                    playButton.setOnClickListener(
                        NewsVideoClickListener(
                            host,
                            1,
                            viewToLoad,
                            name
                        )
                    )

                    // The play button is added after the image, so RelativeLayout draws it on top
                    // of the thumbnail.
                    container.addView(imageView)
                    container.addView(playButton)

                    emitter.onNext(container)
                } else if (content?.fieldImageMedia != null) {
                    val imageMedia = content.fieldImageMedia
                    val imageMediaEntity = imageMedia.fieldMediaImage
                    val imageView = CcImageView(context)
                    val imageViewParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // 16dp side margins and 5dp vertical margins, tighter vertically than the 16dp
                    // on all sides used for the video thumbnail.
                    imageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    val margin16 = DensityUtil.dp(16.0f).toInt()
                    val margin5 = DensityUtil.dp(5.0f).toInt()
                    imageViewParams.setMargins(margin16, margin5, margin16, margin5)
                    imageView.layoutParams = imageViewParams
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP

                    // The same URI feeds both the click listener and the loader, so a tap refers
                    // to the image being shown; this branch taps through ActionClickListener2 with
                    // 13, the next one through ActionClickListener with 8.
                    val uriString = NewsImages.getImageUri(imageMediaEntity)
                    imageView.setOnClickListener(
                        ActionClickListener2(
                            13,
                            host,
                            uriString
                        )
                    )
                    ImageLoader.load(
                        imageView,
                        imageMediaEntity.focalPoint,
                        uriString,
                        R.drawable.ic_image_placeholder
                    )

                    emitter.onNext(imageView)
                } else if (content?.fieldMedia?.fieldMediaImage != null) {
                    val imageMedia = content.fieldMedia
                    val imageMediaEntity = imageMedia.fieldMediaImage
                    val imageView = CcImageView(context)
                    val imageViewParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    imageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    val margin16 = DensityUtil.dp(16.0f).toInt()
                    val margin5 = DensityUtil.dp(5.0f).toInt()
                    imageViewParams.setMargins(margin16, margin5, margin16, margin5)
                    imageView.layoutParams = imageViewParams
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP

                    val uriString = NewsImages.getImageUri(imageMediaEntity)
                    imageView.setOnClickListener(
                        ActionClickListener(
                            8,
                            host,
                            uriString
                        )
                    )
                    ImageLoader.load(
                        imageView,
                        imageMediaEntity.focalPoint,
                        uriString,
                        R.drawable.ic_image_placeholder
                    )

                    emitter.onNext(imageView)
                } else if (content?.fieldMedia?.fieldMediaOembedVideo?.isNotEmpty() == true) {
                    //strategy: use youtube ID to load video from youtube
                    val baseUrl = AppConfig.baseUrl.value()
                    // Placeholder token in the iframe template; it is swapped below for a complete
                    // src attribute, so the iframe gains its source and spans the full width.
                    val magic = "SRC_CONTENT"
                    val template =
                        "<iframe width=\"100%\" height=\"auto\" SRC_CONTENT frameborder=\"0\" allow=\"accelerometer; autoplay; encrypted-media; gyroscope; picture-in-picture\" allowfullscreen></iframe>"
                    val url = content.fieldMedia.fieldMediaOembedVideo
                    val youtubeId: String = let {
                        if (url.contains("watch?v=")) {
                            val uri = Uri.parse(url)
                            if (uri.queryParameterNames.contains("v")) {
                                uri.getQueryParameter("v")!!
                            } else ""
                        } else {
                            if (url.contains("youtu.be")) {
                                val index = url.lastIndexOf("/")
                                if (index == -1) {
                                    url
                                } else {
                                    url.substring(index + 1)
                                }
                            } else {
                                ""
                            }
                        }
                    }
                    val ytSubstituteString =
                        "src=\"https://www.youtube.com/embed/yt_id\""
                    val substituteString = ytSubstituteString.replace(
                        "yt_id",
                        Uri.encode(youtubeId, "?=&"),
                        false
                    )

                    // Puts the src attribute built above in place of SRC_CONTENT inside the
                    // template.
                    val html = template.replace(
                        magic,
                        substituteString,
                        false
                    )


                    val webView = WebView(webContext)
                    webView.id = View.generateViewId()
                    // 8dp side margins and no vertical margin.
                    val margin = DensityUtil.dp(8.0f).toInt()
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(margin, 0, margin, 0)
                    webView.layoutParams = layoutParams

                    val webSettings = webView.settings
                    // JavaScript is switched on because the YouTube embed player runs as script
                    // inside the iframe.
                    webSettings.javaScriptEnabled = true
                    webView.isScrollContainer = false

                    webSettings.userAgentString = UserAgentInterceptor.userAgent(webContext)

                    // Page loading goes through the host's ContentWebViewClient, an inner class
                    // bound to this host instance, and touches go through MoveTouchListener(1).
                    webView.webViewClient = host.ContentWebViewClient()
                    webView.setOnTouchListener(MoveTouchListener(1))
                    // Loading from a string with the configured base URL gives the page that URL
                    // as its origin instead of an opaque data URL; the null last argument sets no
                    // history URL.
                    webView.loadDataWithBaseURL(
                        baseUrl,
                        html,
                        "text/html",
                        "UTF-8",
                        null
                    )

                    emitter.onNext(webView)
                }

                // Runs after whichever branch ran, including none, so the stream always terminates
                // with at most one item.
                emitter.onComplete()
            }
            else -> {
                // The poll path emits only when pollcontentReference is present; otherwise only
                // completion goes out.
                if (content?.pollcontentReference != null) {
                    val pollcontentReference = content.pollcontentReference

                    val context = host.context
                    val inflater = LayoutInflater.from(context)
                    // Inflating with a null parent means the root's XML layout params are not
                    // applied; the container that later receives the view decides them.
                    val childView = inflater.inflate(R.layout.fragment_base_item_list, null)
                    val recyclerView = childView.findViewById<RecyclerView>(R.id.recyclerview)
                    recyclerView.setHasFixedSize(true)
                    // Nested scrolling is off, so this inner list does not take scroll gestures
                    // from whatever scrolling parent holds the view.
                    recyclerView.isNestedScrollingEnabled = false

                    val layoutManager =
                        LinearLayoutManager(context)
                    recyclerView.layoutManager = layoutManager
                    // Holds exactly one entry: the poll wrapped as a TimelineContentMessage.
                    val items: MutableList<ListItem?> =
                        ArrayList(0)
                    items.add(
                        TimelineContentMessage(
                            pollcontentReference
                        )
                    )
                    // The column count comes from DensityUtil and is passed to the adapter
                    // together with the one-item list.
                    val spanCount = DensityUtil.columnCount()
                    val adapter =
                        ItemSummaryAdapter(
                            context,
                            spanCount,
                            items,
                            null,
                            null,
                            null,
                            1
                        )
                    recyclerView.adapter = adapter

                    emitter.onNext(childView)
                }
                emitter.onComplete()
            }
        }
    }
}
