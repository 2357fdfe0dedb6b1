/*
 * Shows a mixed feed of summary cards in a RecyclerView, with one view type per kind of card.
 * getItemViewType reads the type of each ListItem. onCreateViewHolder maps that number to a layout
 * and a holder subclass. onBindViewHolder then casts holder.item to the message class that type
 * carries and fills the views, either inline or through helper binders built once per adapter.
 * Several cards contain their own horizontal RecyclerView, which gets a fresh adapter on every
 * bind. Ticker cards are started in bind and stopped in onViewRecycled, and both steps find the
 * card through the same item type.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.itemsummary

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import app.actions.ItemActions
import app.feed.DataBootstrap
import app.clubsummary.CallToActionsCard
import app.clubsummary.ContentLink
import app.clubsummary.ContentReference
import app.clubsummary.ObtaRa
import app.clubsummary.NewsCategoryCarousel
import app.clubsummary.TodayMatch
import app.dates.DateFormatter
import app.feed.message.EventTickerMessage
import app.feed.message.MatchCardItem
import app.feed.message.MatchItemsMessage
import app.feed.message.MatchValuesMessage
import app.feed.message.NewsArticleMessage
import app.feed.message.NewsCategoryMessage
import app.feed.message.NewsMessage
import app.feed.message.TimelineContentMessage
import app.feed.message.TimelineReferenceMessage
import app.list.ListItem
import app.listitems.ListItem2
import app.ticker.TickerAdvanceRunnable
import datetime.DateTimeUtil
import images.ImageLoader
import app.leaguetable.LeagueTableAdapter
import app.lineup.LineupAdapter
import app.ui2.FeedItemBinder
import app.ui2.LineupPredictorBinder
import app.ui2.MatchPredictionHelper
import app.ui2.NewsCarouselAdapter
import app.ui2.PartialScoreViewFactory
import app.ui2.PollCardBinder
import app.ui2.StatsRowFactory
import app.scores.StatMaps
import app.ui2.SummaryCardHelper
import display.DensityUtil
import fensatro.media.NewsImages
import app.feed.message.MatchMessage
import teamtab.TeamTabFragment

import com.garlavo.awestbrom_lib.wba_widgets.WbaSquareCard
import com.garlavo.awestbrom_lib.wba_widgets.ticker.TickerView
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.live_scores.MatchesListAdapter
import com.garlavo.efl0035.ui.live_scores.MatchesListFragment
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator

import java.text.NumberFormat
import java.util.Locale

import org.threeten.bp.LocalDateTime

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.FieldTicker
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcQuizThumbnail
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.CallToAction
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FocalPoint
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Goal
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LiveData
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Scores
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed
import othermedia.android.clubcast_lib.fensatro_widgets.CcImageView
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

/**
 * The adapter keeps the list passed to it and changes it in place, so updateItems clears and
 * refills the caller's own list object. containerWidth is read only to size category tiles when
 * variant is 2. The two listener parameters are kept in private fields and passed on to nested
 * adapters and click handlers.
 */
class ItemSummaryAdapter(
    private val context: Context,
    private val containerWidth: Int,
    private val items: MutableList<ListItem?>,
    val itemActions: ItemActions?,
    onSummaryClick: TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener?,
    onLiveScoresClick: MatchesListFragment.OnMatchesListFragmentInteractionListener?,
    private val variant: Int?,
) : RecyclerView.Adapter<ItemSummaryAdapter.ItemViewHolder>() {

    private val cardHelper = SummaryCardHelper(context)
    private val imageHelper = NewsImages()
    /**
     * Builds the stat views for type 114. It also supplies the context for the rows that pair
     * stats side by side.
     */
    private val statsHelper = StatsRowFactory(context)
    /**
     * Binds poll cards (type 120). A PollResultsCallback that holds this adapter and the holder
     * goes along with each bind.
     */
    private val pollHelper = PollCardBinder(context)
    /**
     * Created the first time a type 125 card is bound. Feeds with no lineup predictor card never
     * build it.
     */
    private val lineupPredictorBinder by lazy { LineupPredictorBinder(context) }
    /**
     * Gets its value directly from FeedItemBinder. Types 123 and 124 call it through a safe call.
     */
    private val contentReferenceHelper: FeedItemBinder? = FeedItemBinder

    /**
     * Used by types 110 and 113. It supplies the partial-score rows, a context for inflating
     * views, the tint colour and the label cache that gives the call-to-action icons and mottos.
     */
    private val obtaRaHelper = PartialScoreViewFactory(context)

    init {
        // Create the shared DataBootstrap instance once.
        if (DataBootstrap.current == null) {
            // The lock and the second check inside it stop two adapters built at the same time on
            // different threads from both creating an instance. The outer check skips the lock
            // once an instance exists.
            synchronized(DataBootstrap::class.java) {
                // Another thread may have set the instance between the outer check and getting the
                // lock, so the check is made again here.
                if (DataBootstrap.current == null) {
                    DataBootstrap.current = DataBootstrap(context)
                }
            }
        }
    }

    private val liveScoresListener: MatchesListFragment.OnMatchesListFragmentInteractionListener? = onLiveScoresClick
    private val leagueTableListener: TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener? = onSummaryClick
    /**
     * The no-argument Handler constructor uses the Looper of the thread that builds the adapter,
     * so the adapter must be built on a thread that has a Looper, normally the main thread.
     */
    val handler = Handler()

    /**
     * Clears the list and refills it, then rebinds everything with notifyDataSetChanged, with no
     * diffing. Every visible holder is bound again, including tickers, which are restarted by the
     * type 121 branch. RecyclerView requires this to run on the main thread.
     */
    fun updateItems(items: Collection<ListItem?>) {
        val values = this.items
        values.clear()
        values.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The type stored on each ListItem is used directly as the RecyclerView view type, so it picks
     * the case in both onCreateViewHolder and onBindViewHolder. The list may hold null by its
     * type, but a null entry throws here.
     */
    override fun getItemViewType(position: Int): Int {
       return items[position]!!.type
    }

    /**
     * Chooses a layout and holder class for each view type. Types 123 and 124 share
     * ContentReferenceViewHolder with different layouts, and types 1 and 118 share NewsViewHolder,
     * so each of those layouts must contain the ids that the shared holder looks up. Every view is
     * inflated with attachToRoot false, so RecyclerView attaches it later and the layout params
     * come from the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view: View
        val holder: ItemViewHolder
        when (viewType) {
            110 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_match_overview_item_container, parent, false)
                holder = ObtaRaViewHolder(view)
            }
            111 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_card_today_match, parent, false)
                holder = TodayMatchViewHolder(view)
            }
            112 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_card_today_live_scores, parent, false)
                holder = LiveScoresViewHolder(view)
            }
            113 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_card_call_to_action_scores, parent, false)
                holder = CardCtaViewHolder(view)
            }
            114 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_bottomsheet_matchcenter_stats, parent, false)
                holder = MatchStatsViewHolder(view)
            }
            115 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_news_category_carousel_item, parent, false)
                holder = NewsCarouselViewHolder(view)
            }
            116 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_news_category_carousel_item_item, parent, false)
                // Only variant 2 (the two-column explore grid) overrides the inflated size of a
                // category item: a square tile, half the width high. Every other variant,
                // including null, keeps the layout's own params.
                if (variant != null && variant == 2) {
                    // Because the view was inflated against the parent, layoutParams is already
                    // set here. For example, containerWidth 1080 gives a height of 540, while the
                    // width fills the grid cell.
                    val lp = view.layoutParams
                    val availableScreenHeight = containerWidth / 2
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    lp.height = availableScreenHeight
                    view.layoutParams = lp
                }
                holder = NewsCategoryViewHolder(view)
            }
            117 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_news_image_text_item, parent, false)
                holder = NewsImageTextViewHolder(view)
            }
            118 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_match_report_item, parent, false)
                holder = NewsViewHolder(view)
            }
            119 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_quiz_item, parent, false)
                holder = QuizViewHolder(view)
            }
            120 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_poll_item, parent, false)
                holder = PollViewHolder(view)
            }
            121 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_ticker_view, parent, false)
                holder = TickerViewHolder(view)
            }
            122 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_score_predictor_item, parent, false)
                holder = ScorePredictorViewHolder(view)
            }
            123 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_content_reference_item, parent, false)
                holder = ContentReferenceViewHolder(view)
            }
            // Same holder class as type 123, built from a different layout, so this layout must
            // also have R.id.card.
            124 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_content_image_text_item, parent, false)
                holder = ContentReferenceViewHolder(view)
            }
            125 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_lineup_predictor_item, parent, false)
                holder = LineupPredictorViewHolder(view)
            }
            1 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_news_item, parent, false)
                holder = NewsViewHolder(view)
            }
            5 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_fixture_match_past, parent, false)
                holder = FixturePastViewHolder(view)
            }
            2 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_fixture_match_current, parent, false)
                holder = FixtureCurrentViewHolder(view)
            }
            3 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_fixture_match_current_future, parent, false)
                holder = FixtureCurrentFutureViewHolder(view)
            }
            4 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_fixture_match_future, parent, false)
                holder = FixtureFutureViewHolder(view)
            }
            8 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_teamtab_leaguetable_item, parent, false)
                holder = LeagueTableViewHolder(view)
            }
            7 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_teamtab_leaguetable_carousel_item, parent, false)
                holder = LeagueTableCarouselViewHolder(view)
            }
            10 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_bottomsheet_matchcenter_lineup, parent, false)
                holder = LineupViewHolder(view)
            }
            else -> {
                // An unknown type gets an empty layout and the base holder, and the else branch in
                // onBindViewHolder leaves it as it is.
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_empty_item, parent, false)
                holder = ItemViewHolder(view)
            }
        }
        return holder
    }

    /**
     * Stops a ticker card when its holder leaves the screen. It sets the kill flag and drops the
     * ticker's handler; the next type 121 bind undoes both.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        val type = holder.item?.type
        // The type is read from the bound item, not from itemViewType. An item of type 121 is only
        // ever bound into a holder created for view type 121, because getItemViewType returns that
        // same type, so the cast below holds.
        if (type != null && type == 121) {
            val ticker = (holder as TickerViewHolder).ticker
            ticker.kill = true
            ticker.handler = null
        }
    }

    /**
     * holder.item is set first because every branch reads it. The branch is chosen by
     * holder.itemViewType, which is the type the holder was created for. Listeners that read
     * holder.item inside their lambda report whatever the holder shows at click time. Listeners
     * that capture a local item report the item that was bound when the listener was set.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.item = items[position]
        val viewType = holder.itemViewType
        val view = holder.view
        when (viewType) {
            1 -> {
                val newsHolder = holder as NewsViewHolder
                // Type 1 requires a PromotedNews whose news item is an Item. Any other class makes
                // these casts throw ClassCastException.
                val news = (newsHolder.item as ListItem.PromotedNews).news
                val articleItem = news.item as Item
                val title = articleItem.title
                val titleText = title ?: ""
                // When the article has no image, the focal point and the URL are both null, and
                // ImageLoader is given the placeholder drawable alongside them.
                val imageMedia: FieldMediaImage? = NewsImages.findNewsImage(articleItem)
                val point: FocalPoint? = imageMedia?.focalPoint
                val imageUrl = imageMedia?.uriCc960x540
                ImageLoader.load(
                    newsHolder.image,
                    point,
                    imageUrl,
                    R.drawable.latestmagefall
                )
                newsHolder.titleLabel.text = titleText
                newsHolder.dateLabel.text = DateFormatter.formatCreated(articleItem.created)
                // The category label is written only when the article has a category with a name.
                if (articleItem.fieldCategory != null && articleItem.fieldCategory.name != null) {
                    val name = articleItem.fieldCategory.name
                    newsHolder.categoryLabel.text = name ?: ""
                }
                newsHolder.playButton.visibility = if (articleItem.isaVideo()) View.VISIBLE else View.GONE
                // view is the non-null inflated view, because ItemViewHolder's constructor already
                // rejects null.
                view!!.setOnClickListener { itemActions?.onSummaryItemClick(newsHolder.item) }
            }
            2 -> {
                (holder as FixtureCurrentViewHolder).item as ListItem.Summary_FixtureCurrent
                // Binding this card type always fails with a null reference.
                throw NullPointerException()
            }
            3 -> {
                (holder as FixtureCurrentFutureViewHolder).item as ListItem.Summary_FixtureCurrentFuture
                // Binding this card type always fails with a null reference.
                throw NullPointerException()
            }
            4 -> {
                (holder as FixtureFutureViewHolder).item as ListItem.Summary_FixtureFuture
                // Binding this card type always fails with a null reference.
                throw NullPointerException()
            }
            5 -> {
                (holder as FixturePastViewHolder).item as ListItem.Summary_FixturePast
                // Binding this card type always fails with a null reference.
                throw NullPointerException()
            }
            // The table carousel builds a new horizontal layout manager and a new
            // LeagueTableAdapter on every bind, so the nested list always shows the rows of the
            // item being bound.
            7 -> {
                val carouselHolder = holder as LeagueTableCarouselViewHolder
                val item = carouselHolder.item as ListItem.LeagueTableCarousel
                val standings = item.table.rows
                val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val recyclerView = carouselHolder.recyclerView
                recyclerView.layoutManager = mLayoutManager
                recyclerView.adapter = LeagueTableAdapter(context, standings, leagueTableListener)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.hasFixedSize()
                carouselHolder.titleContainer.visibility = View.VISIBLE
                carouselHolder.bottomContainer.visibility = View.VISIBLE
                val p = carouselHolder.pagerIndicator
                // The indicator is hidden only when there is exactly one row. INVISIBLE keeps its
                // space in the layout. Null rows or any other count leave it visible.
                if (standings != null && standings.size == 1) {
                    p.visibility = View.INVISIBLE
                } else {
                    p.visibility = View.VISIBLE
                }
                p.attachToRecyclerView(recyclerView)
                // LinearSnapHelper sets itself as the fling listener and throws
                // IllegalStateException if one is already set. This check stops a recycled holder
                // from getting a second snap helper.
                if (null == recyclerView.onFlingListener) {
                    val snapHelper = LinearSnapHelper()
                    snapHelper.attachToRecyclerView(recyclerView)
                }
                // The listener added by an earlier bind of this holder is removed first, so that
                // listeners do not pile up when the holder is reused.
                carouselHolder.nudgeListener?.let { recyclerView.removeOnScrollListener(it) }
                recyclerView.addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            try {
                                val layoutManager =
                                    recyclerView.layoutManager as LinearLayoutManager?
                                val pos = layoutManager!!.findFirstVisibleItemPosition()
                                val viewAtPosition =
                                    layoutManager.findViewByPosition(pos)
                                // The nudge fires only when three things hold: the last item is
                                // not yet fully visible, the scroll is mostly horizontal, and the
                                // first visible card's right edge is within 25 px of the list's
                                // measured width. It then scrolls on by a sixth of that card's
                                // width, so a 600 px card moves another 100 px.
                                if (layoutManager.findLastCompletelyVisibleItemPosition() < (recyclerView.adapter!!.itemCount - 1) && Math.abs(
                                        dx
                                    ) > Math.abs(
                                        dy
                                    ) && Math.abs(viewAtPosition!!.right - recyclerView.measuredWidth) < 25
                                ) {
                                    // Any exception in this check is caught and ignored. For
                                    // example, an empty list gives position -1, findViewByPosition
                                    // returns null, and the !! throws, which the catch absorbs.
                                    recyclerView.smoothScrollBy(
                                        viewAtPosition.measuredWidth / 6,
                                        0
                                    )
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    }.also { carouselHolder.nudgeListener = it }
                )
                // This listener captures the item that was bound, not holder.item.
                carouselHolder.titleContainer.setOnClickListener {
                    itemActions?.onSummaryItemClick(item)
                }
            }
            8 -> {
                val tableHolder = holder as LeagueTableViewHolder
                tableHolder.item as ListItem.Summary_LegueTable
                val mLayoutManager =
                    LinearLayoutManager(context)
                tableHolder.recyclerView.layoutManager = mLayoutManager
                // Binding this card type always fails with a null reference.
                throw NullPointerException()
            }
            // The lineup card also gets a new adapter and layout manager on every bind. Scrolling
            // the list moves the header title's margins through the listener that LineupViewHolder
            // adds once in its init.
            10 -> {
                val lineupHolder = holder as LineupViewHolder
                val item = lineupHolder.item as ListItem.Lineup
                val lineup = item.lineup
                val adapter = LineupAdapter(
                    context,
                    lineup
                )
                val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val recyclerView = lineupHolder.recyclerView
                recyclerView.layoutManager = mLayoutManager
                recyclerView.adapter = adapter
                recyclerView.hasFixedSize()
                lineupHolder.pagerIndicator.attachToRecyclerView(recyclerView)
                // Same guard as in type 7: the snap helper is attached only once per RecyclerView,
                // because attaching it twice would throw.
                if (null == recyclerView.onFlingListener) {
                    val snapHelper = LinearSnapHelper()
                    snapHelper.attachToRecyclerView(recyclerView)
                }
                // The container and the header both report the holder's current item when tapped.
                lineupHolder.container.setOnClickListener {
                    itemActions?.onSummaryItemClick(lineupHolder.item)
                }
                lineupHolder.headerContainer.setOnClickListener { itemActions?.onSummaryItemClick(lineupHolder.item) }
            }
            // Rebuilds the match overview card from scratch on each bind. It clears the content
            // container, then appends goal columns, partial-score rows and an attendance row. If
            // the match or its liveData is missing, the container stays empty.
            110 -> {
                val overviewHolder = holder as ObtaRaViewHolder
                val item = overviewHolder.item as ObtaRa
                val container: ViewGroup = overviewHolder.contentContainer
                container.removeAllViews()
                val match: Match? = item.match
                if (match != null && match.liveData != null) {
                    // Starts as an empty list, so that a missing goal list counts the same as no
                    // goals.
                    var goals: List<Goal> = ArrayList(0)
                    val liveData: LiveData = match.liveData
                    val contestants: List<Contestant>? =
                        if (match.matchInfo != null && match.matchInfo.contestant != null) match.matchInfo.contestant else null
                    val scores: Scores? =
                        if (liveData.matchDetails != null && liveData.matchDetails.scores != null) liveData.matchDetails.scores else null
                    if (liveData.goal != null) {
                        goals = liveData.goal
                    }
                    val overviewContext = obtaRaHelper.context
                    // The goals and scores section appears only when there are scores or at least
                    // one goal. The attendance row below is added in either case.
                    if (scores != null || goals.size != 0) {
                        if (goals.size > 0) {
                            // Maps each contestant id to its "home" or "away" position.
                            val positions = HashMap<String, String?>(0)
                            // Once there are goals, a contestant list is required, and each
                            // contestant must have an externalId. A null at either point throws.
                            val size = contestants!!.size
                            for (index in 0 until size) {
                                val contestant = contestants[index]
                                val externalId = contestant.externalId
                                val contestantPosition = contestant.position
                                // If two contestants share an id, the later one replaces the
                                // earlier one in the map. For example, contestants a=home and
                                // b=away give the map {a: home, b: away}.
                                positions[externalId!!] = contestantPosition
                            }
                            val inflater = LayoutInflater.from(overviewContext)
                            val scoresView = inflater.inflate(R.layout.view_match_overview_item_scores_container, null)
                            val homeContainer: ViewGroup = scoresView.findViewById<LinearLayout>(R.id.container_home)
                            val awayContainer: ViewGroup = scoresView.findViewById<LinearLayout>(R.id.container_away)
                            homeContainer.removeAllViews()
                            awayContainer.removeAllViews()
                            val goalCount = goals.size
                            for (index in 0 until goalCount) {
                                val goal = goals[index]
                                val contestantId = goal.contestantId ?: ""
                                // A goal whose contestant id is not in the map is skipped, and
                                // that includes a goal with no id, which is looked up as an empty
                                // string. Only the exact position "home" puts a goal in the home
                                // column; every other position goes to the away column.
                                if (positions.containsKey(contestantId)) {
                                    val isHome = positions[contestantId] == "home"
                                    val goalView = inflater.inflate(
                                        if (isHome) R.layout.view_bottomsheet_goal_home_item else R.layout.view_bottomsheet_goal_away_item,
                                        null
                                    )
                                    val playerLabel: TextView = goalView.findViewById<View>(R.id.lv_player_name) as LabelView
                                    val timeLabel: TextView = goalView.findViewById<View>(R.id.lv_time) as LabelView
                                    var scorerName = goal.scorerName
                                    if (goal.type != null) {
                                        // Only goals whose type matches one of these two Goal
                                        // constants get the lower-cased type added in parentheses
                                        // after the scorer's name.
                                        if (goal.type == Goal.GOAL_TYPE_OG || goal.type == Goal.GOAL_TYPE_PG) {
                                            val goalType = (goal.type ?: "").toLowerCase()
                                            scorerName = scorerName + " (" + goalType + ")"
                                        }
                                    }
                                    // A missing minute is shown as 0, so the label reads "0'". A
                                    // timeMin of 45 gives "45'".
                                    val minute = if (goal.timeMin != null) goal.timeMin ?: 0 else 0
                                    val minuteText = "$minute'"
                                    playerLabel.text = scorerName ?: ""
                                    timeLabel.text = minuteText
                                    if (isHome) {
                                        homeContainer.addView(goalView)
                                    } else {
                                        awayContainer.addView(goalView)
                                    }
                                }
                            }
                            // The goal columns are added as soon as the goal list is non-empty,
                            // even if no goal matched a contestant and both columns stay empty.
                            container.addView(scoresView)
                        }
                        // From here on the code requires scores. With goals present and scores
                        // null, this assertion throws.
                        scores!!
                        // Partial-score rows are added in a fixed order, pen, et, ft, ht, each
                        // only when that score is present, and each carries a short tag that
                        // createPartialScoreView receives.
                        if (scores.pen != null) {
                            container.addView(obtaRaHelper.createPartialScoreView(scores.pen.home, scores.pen.away, "pt"))
                        }
                        if (scores.et != null) {
                            container.addView(obtaRaHelper.createPartialScoreView(scores.et.home, scores.et.away, "et"))
                        }
                        if (scores.ft != null) {
                            container.addView(obtaRaHelper.createPartialScoreView(scores.ft.home, scores.ft.away, "ft"))
                        }
                        if (scores.ht != null) {
                            container.addView(obtaRaHelper.createPartialScoreView(scores.ht.home, scores.ht.away, "hf"))
                        }
                    }
                    val infoView = LayoutInflater.from(overviewContext).inflate(R.layout.view_bottomsheet_info_item, null)
                    val iconImage = infoView.findViewById<ImageView>(R.id.iw_image)
                    val label: TextView = infoView.findViewById<LabelView>(R.id.lv_label)
                    val valueLabel: TextView = infoView.findViewById<LabelView>(R.id.lv_value)
                    // The attendance icon is tinted with the same background colour that the
                    // overview helper uses.
                    DensityUtil.setTintedImage(iconImage, R.drawable.ic_match_card_attendance, obtaRaHelper.backgroundColor)
                    label.text = "Attendance"
                    var attendance: String?
                    if (match.liveData != null && match.liveData.matchDetailsExtra != null
                        && match.liveData.matchDetailsExtra.attendance != null
                    ) {
                        attendance = match.liveData.matchDetailsExtra.attendance
                        // A numeric attendance is reformatted with the default locale's grouping.
                        // In an English locale, "12345" is parsed to 12345.0 and shown as
                        // "12,345". Text that fails to parse is shown as it came, and a missing
                        // value shows "NA".
                        try {
                            val parsed = attendance!!.toDouble()
                            attendance = NumberFormat.getInstance(Locale.getDefault()).format(parsed)
                        } catch (e: Exception) {
                            // Keep the raw value when it is not a number.
                        }
                    } else {
                        attendance = "NA"
                    }
                    valueLabel.text = attendance
                    container.addView(infoView)
                }
            }
            111 -> {
                val todayHolder = holder as TodayMatchViewHolder
                todayHolder.item as TodayMatch
                val recyclerView = todayHolder.recyclerView
                recyclerView.setHasFixedSize(true)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.layoutManager =
                    LinearLayoutManager(context)
                // The card's item list is null here, so binding always fails.
                throw NullPointerException()
            }
            // The live scores card gets a new MatchesListAdapter on every bind. Its body is shown
            // only when there is at least one match. The holder's init starts it hidden, so a card
            // with no matches stays collapsed.
            112 -> {
                val scoresHolder = holder as LiveScoresViewHolder
                val item = scoresHolder.item as MatchValuesMessage
                val mLayoutManager =
                    LinearLayoutManager(context)
                scoresHolder.recyclerView.layoutManager = mLayoutManager
                val matches = item.mvalues
                val matchesListAdapter = MatchesListAdapter(
                    context,
                    matches, liveScoresListener
                )
                scoresHolder.recyclerView.adapter = matchesListAdapter
                if (matches.size > 0) {
                    scoresHolder.mainContainer.visibility = View.VISIBLE
                } else {
                    scoresHolder.mainContainer.visibility = View.GONE
                }
                // The date defaults to today. It is replaced by the match date only when the
                // item's position is 120 and that match has a date.
                var date = DateTimeUtil.formatDate(LocalDateTime.now())
                if (item.position == 120) {
                    val todayMatch = item.match
                    if (todayMatch != null && todayMatch.matchInfo != null && todayMatch.matchInfo.match_Date != null) {
                        date = DateTimeUtil.formatDate(todayMatch.matchInfo.match_Date)
                    }
                    if (todayMatch != null && todayMatch.matchInfo != null && todayMatch.matchInfo.competition != null) {
                        val name = todayMatch.matchInfo.competition.name
                        // Set only in the position 120 case. For example, a competition named
                        // "League" gives the text "League Matches", and a null name gives "
                        // Matches".
                        scoresHolder.sectionBottomLabel.text = (name ?: "") + " Matches"
                    }
                }
                scoresHolder.dateLabel.text = date
                // Both the "more" area and the title go to the same onMatchClicked callback.
                scoresHolder.containerMore.setOnClickListener {
                    liveScoresListener?.onMatchClicked()
                }
                scoresHolder.titleContainer.setOnClickListener { liveScoresListener?.onMatchClicked() }
            }
            // Each call-to-action card is shown only when the match info holds that action. A
            // shown card gets a motto and a tinted icon from the label cache and its title, and a
            // tap opens the action's URI with ACTION_VIEW.
            113 -> {
                val ctaHolder = holder as CardCtaViewHolder
                val item = ctaHolder.item as CallToActionsCard
                val match: Match = item.match
                val firstCard = ctaHolder.firstCtaCard
                val secondCard = ctaHolder.secondCtaCard
                val matchInfo: MatchInfo? = match.matchInfo
                val action: CallToAction? = matchInfo?.firstcallToAction
                val ctaIcons = obtaRaHelper.labelCache
                val tintColor = obtaRaHelper.backgroundColor
                if (action != null) {
                    firstCard.visibility = View.VISIBLE
                    val firstCallToAction = match.matchInfo?.firstcallToAction
                    if (firstCallToAction != null) {
                        val icon = firstCallToAction.icon
                        val uri = firstCallToAction.uri
                        val title = firstCallToAction.title
                        firstCard.lv_title_motto?.text = ctaIcons.getMotto(context, icon)
                        ctaIcons.loadIcon(icon, firstCard.iw_icon, tintColor)
                        // A call to action that exists must have a title, because a null title
                        // throws here.
                        firstCard.setTitleLabel(title!!)
                        firstCard.setOnClickListener {
                            // With no URI, the tap is ignored; the listener is still set.
                            if (uri != null) {
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                            }
                        }
                    }
                } else {
                    firstCard.visibility = View.GONE
                }
                if (match.matchInfo?.secondCallToAction != null) {
                    secondCard.visibility = View.VISIBLE
                    val secondCallToAction = match.matchInfo?.secondCallToAction
                    if (secondCallToAction != null) {
                        val icon = secondCallToAction.icon
                        val uri = secondCallToAction.uri
                        val title = secondCallToAction.title
                        secondCard.lv_title_motto?.text = ctaIcons.getMotto(context, icon)
                        ctaIcons.loadIcon(icon, secondCard.iw_icon, tintColor)
                        secondCard.setTitleLabel(title!!)
                        secondCard.setOnClickListener {
                            if (uri != null) {
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                            }
                        }
                    }
                } else {
                    secondCard.visibility = View.GONE
                }
            }
            // Lays out match stats in the order given. Each stat's style comes from StatMaps by
            // its id type. Styles that contain "vertical_bar" or "card" are placed two to a row,
            // and every other style gets its own full-width view.
            114 -> {
                val statsHolder = holder as MatchStatsViewHolder
                val item = statsHolder.item as MatchItemsMessage
                val container: ViewGroup = statsHolder.contentContainer
                // With no stats list, the bind ends here and the container keeps whatever children
                // it already had.
                val stats = item.items ?: return
                if (stats.size > 0) {
                    container.removeAllViews()
                }
                val size = stats.size
                for (index in 0 until size) {
                    val stat = stats[index]
                    val idType = stat.id_type
                    val styles = StatMaps.statCategories
                    // A stat whose id type is not in the map gets an empty style, which contains
                    // neither marker, so it is added full width.
                    val style: String = if (styles != null && styles.containsKey(idType)) {
                        styles[idType] as String
                    } else {
                        ""
                    }
                    // The style is matched case-sensitively.
                    if (!style.contains("vertical_bar", false) && !style.contains("card", false)) {
                        container.addView(statsHelper.createStatView(style, stat))
                    } else {
                        // Bars and cards are placed two to a horizontal row.
                        val lastChild = container.getChildAt(container.childCount - 1)
                        val statsContext = statsHelper.context
                        val row: LinearLayout
                        val params: LinearLayout.LayoutParams
                        if (lastChild is LinearLayout) {
                            val group: ViewGroup = lastChild
                            // A row holds at most two stats. For example, three bar stats in a row
                            // produce row A with two stats and row B with one. A full-width stat
                            // placed in between also ends the pairing, unless the view it creates
                            // is itself a LinearLayout.
                            if (group.childCount < 2) {
                                group.addView(statsHelper.createStatView(style, stat))
                                continue
                            }
                            // Both branches build the same horizontal row, with weight 2 and
                            // wrap-content size.
                            row = LinearLayout(statsContext)
                            params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                2.0f
                            )
                        } else {
                            row = LinearLayout(statsContext)
                            params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                2.0f
                            )
                        }
                        row.layoutParams = params
                        row.orientation = LinearLayout.HORIZONTAL
                        row.addView(statsHelper.createStatView(style, stat))
                        container.addView(row)
                    }
                }
            }
            115 -> {
                val carouselHolder = holder as NewsCarouselViewHolder
                carouselHolder.item as NewsCategoryCarousel
                carouselHolder.recyclerView.setHasFixedSize(true)
                carouselHolder.recyclerView.isNestedScrollingEnabled = false
                carouselHolder.recyclerView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // The card's item list is null here, so binding always fails.
                throw NullPointerException()
            }
            // The category tile's views are filled by NewsCarouselAdapter.bindCategory. The tap
            // reports the item captured at bind time.
            116 -> {
                val categoryHolder = holder as NewsCategoryViewHolder
                val item = categoryHolder.item as NewsCategoryMessage
                NewsCarouselAdapter.bindCategory(item, categoryHolder)
                categoryHolder.view!!.setOnClickListener {
                    itemActions?.onSummaryItemClick(item)
                }
            }
            117 -> {
                val textHolder = holder as NewsImageTextViewHolder
                // A null card makes the news!! below throw, so a card with news is required.
                val card = textHolder.item as NewsArticleMessage?
                val news = card?.news
                val articleItem = news!!.item as Item
                val title = articleItem.title
                textHolder.titleLabel.text = title ?: ""
                val imageMedia: FieldMediaImage? = NewsImages.findNewsImage(articleItem)
                val point: FocalPoint? = imageMedia?.focalPoint
                val imageUrl = imageMedia?.uriCc960x540
                ImageLoader.load(textHolder.image, point, imageUrl, R.drawable.latestmagefall)
                textHolder.dateLabel.text = DateFormatter.formatCreated(articleItem.created)
                if (articleItem.fieldCategory != null && articleItem.fieldCategory.name != null) {
                    val name = articleItem.fieldCategory.name
                    textHolder.categoryLabel.text = name ?: ""
                }
                textHolder.playButton.visibility = if (articleItem.isaVideo()) View.VISIBLE else View.GONE
                view!!.setOnClickListener { itemActions?.onSummaryItemClick(textHolder.item) }
            }
            // Match report cards take their data from a NewsFeed instead of an Item, but fill the
            // same labels as type 1.
            118 -> {
                val reportHolder = holder as NewsViewHolder
                val newsFeed: NewsFeed = (reportHolder.item as NewsMessage).newsFeed
                val title = newsFeed.title ?: ""
                val fieldImage: FieldImage? = newsFeed.fieldImage
                // Uses the field image only if it has a 960x540 URI. Otherwise it falls back to
                // the hero image's media, which is taken even when that media has no URI. If
                // neither exists, no image is used.
                val fieldMediaImage: FieldMediaImage? =
                    if (fieldImage != null && fieldImage.fieldMediaImage != null
                        && fieldImage.fieldMediaImage.uriCc960x540 != null
                    ) {
                        fieldImage.fieldMediaImage
                    } else if (newsFeed.fieldHero != null && newsFeed.fieldHero.fieldHeroImage != null
                        && newsFeed.fieldHero.fieldHeroImage.fieldMediaImage != null
                    ) {
                        newsFeed.fieldHero.fieldHeroImage.fieldMediaImage
                    } else {
                        null
                    }
                val point: FocalPoint? = fieldMediaImage?.focalPoint
                val imageUrl = fieldMediaImage?.uriCc960x540
                ImageLoader.load(reportHolder.image, point, imageUrl, R.drawable.latestmagefall)
                reportHolder.titleLabel.text = title
                reportHolder.dateLabel.text = DateFormatter.formatCreated(newsFeed.created)
                if (newsFeed.fieldCategory != null && newsFeed.fieldCategory.name != null) {
                    val name = newsFeed.fieldCategory.name
                    reportHolder.categoryLabel.text = name ?: ""
                }
                reportHolder.playButton.visibility = if (newsFeed.isaVideo()) View.VISIBLE else View.GONE
                view!!.setOnClickListener { itemActions?.onSummaryItemClick(reportHolder.item) }
            }
            // Quiz cards use the thumbnail's 640x360 URI instead of the 960x540 one that the news
            // cards use.
            119 -> {
                val quizHolder = holder as QuizViewHolder
                val reference: FieldCcContentReference = (quizHolder.item as TimelineReferenceMessage).fieldCcContentReference
                quizHolder.titleLabel.text = reference.title
                quizHolder.dateLabel.text = DateFormatter.formatCreated(reference.created)
                val thumbnail: FieldCcQuizThumbnail? = reference.fieldCcQuizThumbnail
                val fieldMediaImage: FieldMediaImage? = thumbnail?.fieldMediaImage
                val point: FocalPoint? = fieldMediaImage?.focalPoint
                val imageUrl = fieldMediaImage?.uriCc640x360
                ImageLoader.load(quizHolder.image, point, imageUrl, R.drawable.latestmagefall)
                view!!.setOnClickListener { itemActions?.onSummaryItemClick(quizHolder.item) }
            }
            120 -> {
                val pollHolder = holder as PollViewHolder
                val item = pollHolder.item as TimelineContentMessage
                // The callback gets both this adapter and the holder, so poll results can be shown
                // on this holder.
                pollHelper.bindPoll(pollHolder, item, PollResultsCallback(this, pollHolder))
            }
            // Restarts the ticker on every bind. It clears the kill flag, resets the scroll count,
            // makes a new Handler on the binding thread and stores the advance runnable as the
            // ticker's callback. The runnable first runs 2000 ms later. onViewRecycled reverses
            // the flag and the handler.
            121 -> {
                val tickerHolder = holder as TickerViewHolder
                val item = tickerHolder.item as EventTickerMessage
                val ticker = tickerHolder.ticker
                ticker.kill = false
                ticker.scrollCount = 0
                val tickerHandler = Handler()
                ticker.handler = tickerHandler
                val tickerRunnable = TickerAdvanceRunnable(ticker)
                ticker.backCallback = tickerRunnable
                tickerHandler.postDelayed(tickerRunnable, 2000L)
                ticker.setListener(TickerUpdateListener(tickerHolder, this))
                val fieldTicker: MutableList<FieldTicker>? = item.eventTickerFeed.fieldTicker
                // Only a null ticker list hides the view. An empty list keeps it visible with no
                // values.
                fieldTicker?.let {
                    ticker.visibility = View.VISIBLE
                    ticker.setTickerValues(it)
                } ?: run {
                    ticker.visibility = View.GONE
                }
            }
            122 -> {
                val predictorHolder = holder as ScorePredictorViewHolder
                val item = predictorHolder.item as MatchCardItem
                // A new MatchPredictionHelper is made on every bind, unlike the helpers kept in
                // adapter fields.
                MatchPredictionHelper(context).bindMatchCard(predictorHolder.mainContainer, item)
            }
            123 -> {
                val referenceHolder = holder as ContentReferenceViewHolder
                val item = referenceHolder.item as ContentReference
                // Fills the holder from the item's content through the shared binder. A tap
                // reports the holder's current item.
                contentReferenceHelper?.bindContentDetails(referenceHolder, item.content)
                view!!.setOnClickListener { itemActions?.onSummaryItemClick(referenceHolder.item) }
            }
            124 -> {
                val linkHolder = holder as ContentReferenceViewHolder
                val item = linkHolder.item as ContentLink
                // Link cards are bound with the link alone, and no click listener is set in this
                // branch.
                contentReferenceHelper?.bindContentItem(context, linkHolder, item.link)
            }
            125 -> {
                val predictorHolder = holder as LineupPredictorViewHolder
                val item = predictorHolder.item as MatchMessage
                // This is the first use of the lazy binder, so the first type 125 bind creates it.
                lineupPredictorBinder.bindMatch(predictorHolder.mainContainer, item)
            }
            else -> {
            }
        }
    }

    /**
     * The base holder for every card type. It rejects a null view at construction. item stays null
     * until onBindViewHolder sets it, and onViewRecycled reads it to decide whether a ticker needs
     * stopping.
     */
    open inner class ItemViewHolder(val view: View?) : RecyclerView.ViewHolder(view!!) {
        var item: ListItem? = null
    }

    /**
     * Finds the views of the future-fixture layout. The call-to-action views are looked up inside
     * their own container, so ids that repeat elsewhere in the card don't clash. A missing id or a
     * view of the wrong class makes its cast throw when the holder is created.
     */
    internal inner class FixtureFutureViewHolder(view: View) : ItemViewHolder(view) {
        val channelLogo: ImageView
        val homeCrestImage: ImageView
        val homeNameLabel: LabelView
        val venueImage: ImageView
        val dateLabel: LabelView
        val timeLabel: LabelView
        val venueLabel: LabelView
        val positionLabel: LabelView
        val logoImage: ImageView
        val firstCtaCard: CardView
        val secondCtaCard: CardView
        val firstCtaIconContainer: View
        val secondCtaIconContainer: View
        val firstCtaIcon: ImageView
        val secondCtaIcon: ImageView
        val firstCtaLabel: LabelView
        val secondCtaLabel: LabelView

        init {
            channelLogo = view.findViewById<View>(R.id.iw_channel_logo) as ImageView
            homeCrestImage = view.findViewById<View>(R.id.iw_home_crest) as ImageView
            homeNameLabel = view.findViewById<View>(R.id.lv_home_name) as LabelView
            venueImage = view.findViewById<View>(R.id.iw_venue) as ImageView
            dateLabel = view.findViewById<View>(R.id.lv_date) as LabelView
            timeLabel = view.findViewById<View>(R.id.lv_time) as LabelView
            venueLabel = view.findViewById<View>(R.id.lv_venue) as LabelView
            positionLabel = view.findViewById<View>(R.id.lv_position) as LabelView
            logoImage = view.findViewById<View>(R.id.iw_logo) as ImageView
            val ctaContainer = view.findViewById<View>(R.id.view_buttons_cta_container)
            firstCtaCard = ctaContainer.findViewById<View>(R.id.card_first_cta) as CardView
            secondCtaCard = ctaContainer.findViewById<View>(R.id.card_second_cta) as CardView
            firstCtaIconContainer = ctaContainer.findViewById<View>(R.id.container_first_cta_icon) as View
            secondCtaIconContainer = ctaContainer.findViewById<View>(R.id.container_second_cta_icon) as View
            firstCtaIcon = ctaContainer.findViewById<View>(R.id.icon_first_cta) as ImageView
            secondCtaIcon = ctaContainer.findViewById<View>(R.id.icon_second_cta_icon) as ImageView
            firstCtaLabel = ctaContainer.findViewById<View>(R.id.lv_first_cta) as LabelView
            secondCtaLabel = ctaContainer.findViewById<View>(R.id.lv_second_cta) as LabelView
        }
    }

    /**
     * Looks up the same ids as FixtureFutureViewHolder, but in the current-future fixture layout.
     */
    internal inner class FixtureCurrentFutureViewHolder(view: View) : ItemViewHolder(view) {
        val channelLogo: ImageView
        val homeCrestImage: ImageView
        val homeNameLabel: LabelView
        val venueImage: ImageView
        val dateLabel: LabelView
        val timeLabel: LabelView
        val venueLabel: LabelView
        val positionLabel: LabelView
        val logoImage: ImageView
        val firstCtaCard: CardView
        val secondCtaCard: CardView
        val firstCtaIconContainer: View
        val secondCtaIconContainer: View
        val firstCtaIcon: ImageView
        val secondCtaIcon: ImageView
        val firstCtaLabel: LabelView
        val secondCtaLabel: LabelView

        init {
            channelLogo = view.findViewById<View>(R.id.iw_channel_logo) as ImageView
            homeCrestImage = view.findViewById<View>(R.id.iw_home_crest) as ImageView
            homeNameLabel = view.findViewById<View>(R.id.lv_home_name) as LabelView
            venueImage = view.findViewById<View>(R.id.iw_venue) as ImageView
            dateLabel = view.findViewById<View>(R.id.lv_date) as LabelView
            timeLabel = view.findViewById<View>(R.id.lv_time) as LabelView
            venueLabel = view.findViewById<View>(R.id.lv_venue) as LabelView
            positionLabel = view.findViewById<View>(R.id.lv_position) as LabelView
            logoImage = view.findViewById<View>(R.id.iw_logo) as ImageView
            val ctaContainer = view.findViewById<View>(R.id.view_buttons_cta_container)
            firstCtaCard = ctaContainer.findViewById<View>(R.id.card_first_cta) as CardView
            secondCtaCard = ctaContainer.findViewById<View>(R.id.card_second_cta) as CardView
            firstCtaIconContainer = ctaContainer.findViewById<View>(R.id.container_first_cta_icon) as View
            secondCtaIconContainer = ctaContainer.findViewById<View>(R.id.container_second_cta_icon) as View
            firstCtaIcon = ctaContainer.findViewById<View>(R.id.icon_first_cta) as ImageView
            secondCtaIcon = ctaContainer.findViewById<View>(R.id.icon_second_cta_icon) as ImageView
            firstCtaLabel = ctaContainer.findViewById<View>(R.id.lv_first_cta) as LabelView
            secondCtaLabel = ctaContainer.findViewById<View>(R.id.lv_second_cta) as LabelView
        }
    }

    /**
     * Holds the nested list and the title area of the today's-match card.
     */
    inner class TodayMatchViewHolder(view: View) : ItemViewHolder(view) {
        val recyclerView: RecyclerView
        val containerTitle: View

        init {
            recyclerView = view.findViewById<View>(R.id.recyclerview) as RecyclerView
            containerTitle = view.findViewById(R.id.container_title)
        }
    }

    /**
     * Shared by types 123 and 124. Both layouts must contain a view with the id card.
     */
    inner class ContentReferenceViewHolder(view: View) :
        ItemViewHolder(view) {
        val card: View

        init {
            card = view.findViewById(R.id.card)
        }
    }

    /**
     * Both cards are looked up in property initializers, so a layout without them fails when the
     * holder is created.
     */
    internal inner class CardCtaViewHolder(view: View) : ItemViewHolder(view) {
        val firstCtaCard: WbaSquareCard = view.findViewById<View>(R.id.vba_wba_firstcalltoaction) as WbaSquareCard
        val secondCtaCard: WbaSquareCard = view.findViewById<View>(R.id.vba_wba_secondcalltoaction) as WbaSquareCard
    }

    /**
     * The whole holder is passed to bindPoll, which receives the title, date, spinner, choices and
     * expiry views through it.
     */
    inner class PollViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val titleLabel: LabelView = itemView.findViewById(R.id.lv_title)
        val dateLabel: LabelView = itemView.findViewById(R.id.date_time)
        val spinnerContainer: View = itemView.findViewById(R.id.container_spinner)
        val choicesContainer: LinearLayout = itemView.findViewById(R.id.container_choices)
        val expireDateLabel: LabelView = itemView.findViewById(R.id.lv_expire_date_label)
    }

    /**
     * Adds nothing to FixturePastViewHolder, so the current-fixture layout must provide every id
     * that the past holder looks up.
     */
    internal inner class FixtureCurrentViewHolder(view: View) : FixturePastViewHolder(view)
    /**
     * Declared open so that FixtureCurrentViewHolder can reuse its lookups. It covers both teams'
     * crests, names and scores plus the shared call-to-action block.
     */
    internal open inner class FixturePastViewHolder(view: View) : ItemViewHolder(view) {
        val homeCrestImage: ImageView
        val logoImage: ImageView
        val venueImage: ImageView
        val homeNameLabel: LabelView
        val homeScoreLabel: LabelView
        val homeMoreScoreLabel: LabelView
        val awayCrestImage: ImageView
        val awayNameLabel: LabelView
        val awayScoreLabel: LabelView
        val awayMoreScoreLabel: LabelView
        val dateLabel: LabelView
        val venueLabel: LabelView
        val statusLabel: LabelView
        val secondCtaCard: CardView
        val firstCtaCard: CardView
        val firstCtaIconContainer: View
        val secondCtaIconContainer: View
        val firstCtaIcon: ImageView
        val secondCtaIcon: ImageView
        val secondCtaLabel: LabelView
        val firstCtaLabel: LabelView

        init {
            homeCrestImage = view.findViewById<View>(R.id.iw_home_crest) as ImageView
            logoImage = view.findViewById<View>(R.id.iw_logo) as ImageView
            venueImage = view.findViewById<View>(R.id.iw_venue) as ImageView
            homeNameLabel = view.findViewById<View>(R.id.lv_home_name) as LabelView
            homeScoreLabel = view.findViewById<View>(R.id.lv_home_score) as LabelView
            homeMoreScoreLabel = view.findViewById<View>(R.id.lv_home_more_score) as LabelView
            awayCrestImage = view.findViewById<View>(R.id.iw_away_crest) as ImageView
            awayNameLabel = view.findViewById<View>(R.id.lv_away_name) as LabelView
            awayScoreLabel = view.findViewById<View>(R.id.lv_away_score) as LabelView
            awayMoreScoreLabel = view.findViewById<View>(R.id.lv_away_more_score) as LabelView
            dateLabel = view.findViewById<View>(R.id.lv_date) as LabelView
            venueLabel = view.findViewById<View>(R.id.lv_venue) as LabelView
            statusLabel = view.findViewById<View>(R.id.lv_status) as LabelView
            val ctaContainer = view.findViewById<View>(R.id.view_buttons_cta_container)
            secondCtaCard = ctaContainer.findViewById<View>(R.id.card_second_cta) as CardView
            firstCtaCard = ctaContainer.findViewById<View>(R.id.card_first_cta) as CardView
            firstCtaIconContainer = ctaContainer.findViewById<View>(R.id.container_first_cta_icon) as View
            secondCtaIconContainer = ctaContainer.findViewById<View>(R.id.container_second_cta_icon) as View
            firstCtaIcon = ctaContainer.findViewById<View>(R.id.icon_first_cta) as ImageView
            secondCtaIcon = ctaContainer.findViewById<View>(R.id.icon_second_cta_icon) as ImageView
            secondCtaLabel = ctaContainer.findViewById<View>(R.id.lv_second_cta) as LabelView
            firstCtaLabel = ctaContainer.findViewById<View>(R.id.lv_first_cta) as LabelView
        }
    }

    /**
     * The title and image are found inside the nested news card. The date, category and play
     * button are found in the whole item view. Types 1 and 118 both use this holder.
     */
    inner class NewsViewHolder(view: View) : ItemViewHolder(view) {
        val titleLabel: LabelView
        val image: CcImageView
        val dateLabel: LabelView
        val categoryLabel: LabelView
        val playButton: ImageView

        init {
            val newsItem = view.findViewById<View>(R.id.view_news_card_item)
            // If the nested card is missing, this cast throws, so the lines after it can use
            // newsItem without a null check.
            titleLabel = newsItem?.findViewById<View>(R.id.content) as LabelView
            image = newsItem.findViewById(R.id.iw_image)
            // Clipping to the outline is turned off for the image.
            image.setClipToOutline(false)
            dateLabel = view.findViewById<View>(R.id.date_time) as LabelView
            categoryLabel = view.findViewById<View>(R.id.lv_category) as LabelView
            playButton = view.findViewById<View>(R.id.iw_playbutton) as ImageView
        }
    }

    /**
     * Same fields as NewsViewHolder, but every lookup is made in the item view itself, with no
     * nested card.
     */
    inner class NewsImageTextViewHolder(view: View) :
        ItemViewHolder(view) {
        val titleLabel: LabelView
        val image: CcImageView
        val dateLabel: LabelView
        val playButton: ImageView
        val categoryLabel: LabelView

        init {
            titleLabel = view.findViewById<View>(R.id.content) as LabelView
            image = view.findViewById(R.id.iw_image)
            image.setClipToOutline(false)
            dateLabel = view.findViewById<View>(R.id.date_time) as LabelView
            playButton = view.findViewById<View>(R.id.iw_playbutton) as ImageView
            categoryLabel = view.findViewById<View>(R.id.lv_category) as LabelView
        }
    }

    inner class TickerViewHolder(itemView: View) : ItemViewHolder(itemView) {
        /**
         * The ticker view is started in bind and stopped in onViewRecycled through this field.
         */
        val ticker: TickerView = itemView.findViewById(R.id.ticker)
    }

    inner class ScorePredictorViewHolder(view: View) :
        ItemViewHolder(view) {
        /**
         * The score predictor's root view, given to MatchPredictionHelper.bindMatchCard.
         */
        val mainContainer: View

        init {
            mainContainer = view.findViewById(R.id.main_container)
        }
    }

    inner class LineupPredictorViewHolder(view: View) :
        ItemViewHolder(view) {
        /**
         * The lineup predictor's root view, given to the lazily built LineupPredictorBinder.
         */
        val mainContainer: View

        init {
            mainContainer = view.findViewById(R.id.main_container)
        }
    }

    inner class QuizViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val titleLabel: LabelView
        val image: CcImageView
        val dateLabel: LabelView

        init {
            titleLabel = itemView.findViewById(R.id.lv_title)
            image = itemView.findViewById(R.id.iw_image)
            dateLabel = itemView.findViewById(R.id.date_time)
        }
    }

    inner class NewsCarouselViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val recyclerView: RecyclerView

        init {
            recyclerView = itemView.findViewById<View>(R.id.recyclerview) as RecyclerView
        }
    }

    inner class NewsCategoryViewHolder(itemView: View) : ItemViewHolder(itemView) {
        @JvmField val allCategoryContainer: View
        @JvmField val categoryContainer: View
        @JvmField val image: CcImageView
        @JvmField val titleLabel: LabelView

        init {
            allCategoryContainer = itemView.findViewById(R.id.container_all_category)
            categoryContainer = itemView.findViewById(R.id.container_category)
            image = itemView.findViewById(R.id.iw_image)
            titleLabel = itemView.findViewById(R.id.lv_title)
        }
    }

    internal inner class ObtaRaViewHolder(view: View) : ItemViewHolder(view) {
        /**
         * The overview branch empties this container and rebuilds it on each bind.
         */
        val contentContainer: LinearLayout

        init {
            contentContainer = view.findViewById<View>(R.id.container_content) as LinearLayout
        }
    }

    internal inner class LiveScoresViewHolder(view: View) : ItemViewHolder(view) {
        val mainContainer: View
        val recyclerView: RecyclerView
        val containerMore: View
        val titleContainer: View
        val dateLabel: LabelView
        val sectionBottomLabel: LabelView

        init {
            recyclerView = view.findViewById<View>(R.id.recyclerview) as RecyclerView
            containerMore = view.findViewById(R.id.container_more)
            mainContainer = view.findViewById(R.id.container_main)
            titleContainer = view.findViewById(R.id.container_title)
            dateLabel = view.findViewById(R.id.lv_date)
            sectionBottomLabel = view.findViewById(R.id.lv_section_bottom)
            // Starts hidden. The type 112 bind shows it only when there are matches.
            mainContainer.visibility = View.GONE
        }
    }

    internal inner class MatchStatsViewHolder(view: View) : ItemViewHolder(view) {
        val contentContainer: LinearLayout

        init {
            contentContainer = view.findViewById<View>(R.id.container_content) as LinearLayout
        }
    }

    internal inner class LeagueTableViewHolder(view: View) : ItemViewHolder(view) {
        val recyclerView: RecyclerView

        init {
            recyclerView = view.findViewById<View>(R.id.recyclerview) as RecyclerView
        }
    }

    internal inner class LeagueTableCarouselViewHolder(view: View) : ItemViewHolder(view) {
        val recyclerView: RecyclerView
        val titleContainer: View
        val pagerIndicator: IndefinitePagerIndicator
        val mainContainer: RelativeLayout
        val bottomContainer: RelativeLayout
        /**
         * Remembers the nudge listener from the last bind so that the next bind can remove it
         * before adding a new one.
         */
        var nudgeListener: RecyclerView.OnScrollListener? = null

        init {
            recyclerView = view.findViewById<View>(R.id.recyclerview) as RecyclerView
            pagerIndicator = view.findViewById<View>(R.id.recyclerview_pager_indicator) as IndefinitePagerIndicator
            titleContainer = view.findViewById(R.id.container_title)
            mainContainer = view.findViewById<View>(R.id.main_container) as RelativeLayout
            bottomContainer = view.findViewById<View>(R.id.container_bottom) as RelativeLayout
        }
    }

    /**
     * Unlike the table carousel, this holder adds its scroll listener once, in init. Rebinding a
     * recycled holder therefore never stacks listeners, even though the adapter on its list is
     * replaced.
     */
    internal inner class LineupViewHolder(view: View) : ItemViewHolder(view) {
        val container: View
        val headerContainer: View
        val pagerIndicator: IndefinitePagerIndicator
        val recyclerView: RecyclerView

        init {
            container = view.findViewById(R.id.container)
            recyclerView = view.findViewById(R.id.recyclerview)
            pagerIndicator = view.findViewById(R.id.recyclerview_pager_indicator)
            headerContainer = view.findViewById(R.id.container_header)
            val labelView: LabelView = headerContainer.findViewById(R.id.lv_title)
            // The margins are converted from dp to pixels once per holder, and toInt cuts off any
            // fraction.
            val startContainerPadding = DensityUtil.dpToPx(14f).toInt()
            val endContainerPadding = DensityUtil.dpToPx(9f).toInt()
            // Added once per holder in init.
            // After the list scrolls past its first item, the title's start and end margins swap
            // between 14 dp and 9 dp. Returning to the first item swaps them back. Relative
            // margins follow the layout direction, so the swap also holds in right-to-left
            // layouts.
            recyclerView.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int
                    ) {
                        try {
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                            val pos = layoutManager!!.findFirstVisibleItemPosition()
                            val lp =
                                labelView.layoutParams as ViewGroup.MarginLayoutParams
                            // Position -1, which an empty list reports, takes the else branch and
                            // keeps the margins of the first item. For example, when the third
                            // item is first visible, the start margin becomes 9 dp and the end
                            // margin 14 dp.
                            if (pos > 0) {
                                lp.setMarginsRelative(
                                    endContainerPadding,
                                    0,
                                    startContainerPadding,
                                    0
                                )
                            } else {
                                lp.setMarginsRelative(
                                    startContainerPadding,
                                    0,
                                    endContainerPadding,
                                    0
                                )
                            }
                            // Setting the params again makes the label request a new layout, so
                            // the changed margins take effect.
                            labelView.layoutParams = lp
                        } catch (ignore: Exception) {
                        }
                    }
                }
            )
        }
    }
}
