/*
 * Binds commentary Event items into RecyclerView rows that all use one layout. onCreateViewHolder
 * inflates a row, and EventViewHolder looks up its child views once. onBindViewHolder then fills
 * those views from the item: a social embed in a WebView, an HTML description, a title, the match
 * time, an action icon and an optional image. Rows are recycled, so each bind resets or overwrites
 * every view it touches; this keeps a previous item's content from showing. The events list is the
 * very list passed in, which CommentaryListFragment clears and refills before calling
 * notifyDataSetChanged.
 */
package commentary.ui

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.R
import images.ImageLoader
import app.itemsummary.ActionClickListener
import othermedia.android.clubcast_lib.fensatro_database.entities.events.Event
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FocalPoint
import othermedia.android.clubcast_lib.fensatro_widgets.CcImageView
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import views.setIcon
import app.ui2.MoveTouchListener
import app.ui2.WebViewHost

class CommentaryAdapter(context: Context, events: ArrayList<Event>, val listener: CommentaryListFragment.InteractionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Same list object as the constructor argument, typed MutableList so its contents can be
     * replaced in place; getItemCount reads its size directly.
     */
    val events: MutableList<Event> = events
    /**
     * Built from the constructor's context. The views are filled only when it is non-null, while
     * the row tag is set either way.
     */
    val mediaHelper: WebViewHost? = WebViewHost(context)

    override fun getItemCount(): Int = events.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = events[position] as Event
        val viewHolder = holder as EventViewHolder
        val mediaHelper = mediaHelper

        if (mediaHelper != null) {
            var embedShown = false
            // Cleared first so a recycled row drops the previous item's tap handler. It is set
            // again only for an embed that has a source URL.
            viewHolder.webviewMask.setOnClickListener(null)
            // Only the bundles "cc_twitter", "cc_facebook" and "cc_instagram" are embedded, and
            // only when sourceCode is present. Any other media leaves embedShown false.
            if (item.fieldCcMedia != null && item.fieldCcMedia!!.bundle != null &&
                (item.fieldCcMedia!!.bundle == "cc_twitter" || item.fieldCcMedia!!.bundle == "cc_facebook" || item.fieldCcMedia!!.bundle == "cc_instagram")) {

                if (item.fieldCcMedia != null && item.fieldCcMedia!!.sourceCode != null) {
                    // Show the embedded social post in the web view
                    val webView = viewHolder.webView
                    val progressBar = viewHolder.progressBar
                    // The progress bar is shown here and handed to LoadingOverlayClient, which
                    // becomes the web view's client.
                    progressBar.visibility = View.VISIBLE
                    val settings = webView.settings
                    settings.javaScriptEnabled = true
                    webView.webViewClient = WebViewHost.LoadingOverlayClient(progressBar)
                    // LOAD_NO_CACHE makes the web view load this content without using its cache.
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    webView.isScrollContainer = false
                    webView.setBackgroundColor(ContextCompat.getColor(mediaHelper.context, R.color.transparent))
                    webView.setOnTouchListener(MoveTouchListener(0))
                    // The embed HTML is loaded with a fixed base URL, so relative URLs inside it
                    // resolve against that base.
                    webView.loadDataWithBaseURL("https://www.club.example/", item.fieldCcMedia!!.sourceCode!!, "text/html", "UTF-8", null)
                    embedShown = true

                    if (item.fieldCcMedia != null && item.fieldCcMedia!!.source_url != null) {
                        // A tap on the mask above the web view goes to an ActionClickListener
                        // built with code 6, the helper and the post's source URL.
                        viewHolder.webviewMask.setOnClickListener(
                            ActionClickListener(
                                6,
                                mediaHelper,
                                item.fieldCcMedia!!.source_url!!
                            )
                        )
                    }

                    // Marks the row as free for reuse after the embed has been set up.
                    viewHolder.setIsRecyclable(true)
                }
            }

            if (!embedShown) {
                // A row without an embed loads about:blank, so a recycled web view stops showing
                // the last item's post.
                viewHolder.webView.loadUrl("about:blank")
            }

            var description: String? = null
            if (item.fieldCcEventText != null && item.fieldCcEventText!!.value != null) {
                description = item.fieldCcEventText!!.value

                if (viewHolder.descriptionLabel != null) {
                    // FROM_HTML_MODE_COMPACT renders the event text as HTML, with block elements
                    // separated by single line breaks.
                    viewHolder.descriptionLabel!!.text = Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)
                    viewHolder.descriptionLabel!!.visibility = View.VISIBLE
                }
            }

            // A missing description hides the label. A present one sets its text and shows it.
            if (description == null && viewHolder.descriptionLabel != null) {
                viewHolder.descriptionLabel!!.visibility = View.GONE
            }

            val title = item.name
            if (title != null && viewHolder.titleLabel != null) {
                viewHolder.titleLabel!!.text = title
                viewHolder.titleLabel!!.visibility = View.VISIBLE
            }

            // A null name hides the title label. A present name sets its text and shows it.
            if (title == null && viewHolder.titleLabel != null) {
                viewHolder.titleLabel!!.visibility = View.GONE
            }

            if (item.fieldCcMatchTime != null) {
                var matchTime = item.fieldCcMatchTime
                // An empty match time shows as "-". A null match time clears the label.
                if (matchTime!!.length <= 0) {
                    matchTime = "-"
                }
                // The label is optional, so a layout without it skips this step silently.
                viewHolder.matchTimeLabel?.text = matchTime
            } else {
                viewHolder.matchTimeLabel?.text = ""
            }

            val imageViewIcon = viewHolder.iconView
            // Cleared before the switch so a recycled row shows no icon when the action type is
            // null or unlisted.
            imageViewIcon.setImageDrawable(null)
            if(item.fieldCcTypeOfAction != null) {
                // Action types not listed here leave the icon empty.
                when (item.fieldCcTypeOfAction) {
                    "Yellow Card" -> {
                        imageViewIcon.setIcon(R.drawable.ic_yellow_card_commentary, null)
                    }

                    "Red Card" -> {
                        imageViewIcon.setIcon(R.drawable.ic_red_card_commentary, null)
                    }

                    "Substitute" -> {
                        imageViewIcon.setIcon(R.drawable.ic_subonoff_commentary, null)
                    }

                    "Goal" -> {
                        imageViewIcon.setIcon(R.drawable.ic_goal_commentary, null)
                    }

                    "Offside" -> {
                        imageViewIcon.setIcon(R.drawable.ic_offside, null)
                    }

                    // Period start
                    "Period Start" -> {
                        imageViewIcon.setIcon(R.drawable.ic_time0, null)
                    }

                    "Period End" -> {
                        imageViewIcon.setIcon(R.drawable.ic_time90, null)
                    }

                    "Half Time" -> {
                        imageViewIcon.setIcon(R.drawable.ic_time45, null)
                    }

                    "Corner" -> {
                        imageViewIcon.setIcon(R.drawable.ic_corner, null)
                    }
                }
            }

            val imageViewExtra = viewHolder.imageView
            // With no image, strUrl stays empty and focalPoint stays null. ImageLoader.load still
            // runs with them and with the placeholder drawable.
            var strUrl = ""
            var focalPoint: FocalPoint? = null
            var imageShown = false

            // Only the 640x360 rendition is used. An image without it counts as absent, and the
            // image view is hidden.
            if (item.fieldCcImage != null && item.fieldCcImage!!.fieldMediaImage != null && item.fieldCcImage!!.fieldMediaImage!!.uriCc640x360 != null) {
                focalPoint = item.fieldCcImage!!.fieldMediaImage!!.focalPoint
                strUrl = item.fieldCcImage!!.fieldMediaImage!!.uriCc640x360!!
                imageViewExtra.visibility = View.VISIBLE
                imageShown = true
            }

            if (!imageShown) {
                imageViewExtra.visibility = View.GONE
            }

            ImageLoader.load(
                imageViewExtra,
                focalPoint,
                strUrl,
                R.drawable.ic_image_placeholder2
            )
        }

        // Stored on every bind, including when mediaHelper is null, so the row's tag always points
        // at its current item.
        viewHolder.rootView.tag = item as Any
    }

    /**
     * Every item uses the same layout, so viewType plays no part.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_event_commentary_item, parent, false)
        return EventViewHolder(view)
    }

    /**
     * The bind reaches the labels through null checks but uses the web view, progress bar, mask,
     * icon and image directly. The row layout must therefore contain those ids.
     */
    inner class EventViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        init {
            val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerview)
            val extraContainer = rootView.findViewById<LinearLayout>(R.id.container_extra)
        }
        val progressBar = rootView.findViewById<View>(R.id.container_progress_bar)
        init {
            val webviewContainer = rootView.findViewById<RelativeLayout>(R.id.webview_container)
        }
        val webviewMask = rootView.findViewById<View>(R.id.webview_mask)
        val webView = rootView.findViewById<WebView>(R.id.webview)
        val titleLabel = rootView.findViewById<LabelView>(R.id.lv_title)
        val descriptionLabel = rootView.findViewById<LabelView>(R.id.lv_description)
        val matchTimeLabel = rootView.findViewById<LabelView>(R.id.lv_match_time)
        val iconView = rootView.findViewById<ImageView>(R.id.iw_icon)
        val imageView = rootView.findViewById<CcImageView>(R.id.iw_image)

    }
}
