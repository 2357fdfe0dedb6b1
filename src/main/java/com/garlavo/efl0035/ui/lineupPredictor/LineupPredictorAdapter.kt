/*
 * Feeds the horizontal player list in the lineup predictor, turning FeedItems into player rows,
 * position headers and empty spacer rows based on their type code. Player rows ask the binder's
 * prediction manager whether the player is already chosen, slide their container to match, and
 * pass taps on to the activity's click listener. Section rows turn the item title into a position
 * name through PositionHelper.
 */
package com.garlavo.efl0035.ui.lineupPredictor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.LineupPlayerClickListener
import app.ui2.LineupPredictorBinder
import app.ui2.PositionHelper
import com.garlavo.efl0035.R
import images.ImageLoader
import app.feed.LineupPredictionManager
import app.feed.getMatchView
import items.FeedItem
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import othermedia.android.clubcast_lib.fensatro_widgets.VerticalLabelView

/**
 * Adapter for the recyclerview of players a user can select for their predicted lineup.
 */
class LineupPredictorAdapter(
    context: Context,
    items: ArrayList<FeedItem>,
    match: Match?,
    clickListener: LineupPredictorActivity.PlayerClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The backing list is public and mutable, so callers that change it must notify the adapter
     * themselves.
     */
    val items: ArrayList<FeedItem>
    private val clickListener: LineupPredictorActivity.PlayerClickListener
    private val match: Match?
    private val cardPresenter: LineupPredictorBinder

    private val context: Context

    /**
     * The bound item is stored on the holder so that binding and click code can reach it.
     */
    open inner class BaseViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var item: FeedItem? = null
    }

    inner class SectionViewHolder(v: View) : BaseViewHolder(v) {
        val sectionLabel: VerticalLabelView

        init {
            sectionLabel = v.findViewById(R.id.lv_section)
        }
    }

    inner class PlayerViewHolder(v: View) :
        BaseViewHolder(v) {
        val surnameLabel: LabelView
        val imageView: ImageView
        val container_left: View


        init {
            this.container_left = v.findViewById(R.id.container_left)
            this.imageView = v.findViewById(R.id.iw_image)
            this.surnameLabel = v.findViewById(R.id.lv_surname)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The item's own type code chooses the layout: 5 is a player, 4 is a section and anything else
     * is empty.
     */
    override fun getItemViewType(position: Int): Int {
        return items.get(position).type
    }

    /**
     * Recycled holders are fully reset here, including alpha, slide state and click listener.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Every holder comes from onCreateViewHolder, so the cast always succeeds.
        val baseHolder = holder as BaseViewHolder
        baseHolder.item = items.get(position)

        when (baseHolder.itemViewType) {
            // player
            5 -> {
                val playerHolder = baseHolder as PlayerViewHolder

                val item = playerHolder.item as FeedItem.Player
                val person = item.person
                val match = match
                val clickListener = clickListener
                val presenter = cardPresenter

                // The 640x640 profile image is used when present; otherwise an empty path is
                // passed together with the fallback drawable.
                val profileImagePath: String?
                profileImagePath = if (person.fieldCcProfileImage?.fieldMediaImage?.uriCc640x640 != null) {
                    person.fieldCcProfileImage?.fieldMediaImage?.uriCc640x640
                } else {
                    ""
                }

                // init player image with placeholder
                ImageLoader.load(
                    playerHolder.imageView,
                    profileImagePath,
                    R.drawable.ic_player_fall_back
                )
                // display player surname
                playerHolder.surnameLabel.text = person.fieldCcLastName ?: ""

                // The click handler stays null for players without a legacy id.
                var predictor: LineupPredictionManager? = null
                var playerClickHandler: LineupPlayerClickListener? = null

                // Selection state comes from the binder's repository, which is built fresh for
                // this adapter.
                val repo = presenter.predictionRepository
                if (repo != null) {
                    predictor = repo.getMatchView(presenter.context, match)
                }
                // When no manager is found, the row keeps whatever alpha, slide state and listener
                // the recycled view had before.
                if (predictor != null) {
                    val legacyId = person.fieldCcLegacyId

                    // Players without a legacy id cannot be picked, so they are drawn at half
                    // opacity with their container slid closed.
                    if (legacyId == null) {
                        playerHolder.view.alpha = 0.5f
                        LineupPredictorBinder.slideContainer(playerHolder.container_left, false)
                    } else {
                        playerHolder.view.alpha = 1.0f
                        // The legacy id is parsed to a Long, the same id type the activity's click
                        // listener stores.
                        val selected = predictor.containsPlayer(java.lang.Long.parseLong(person.fieldCcLegacyId))

                        LineupPredictorBinder.slideContainer(playerHolder.container_left, selected)
                        playerClickHandler = LineupPlayerClickListener(
                            presenter,
                            playerHolder,
                            person,
                            match!!,
                            clickListener
                        )
                    }
                    // Passing a null handler clears any listener left on a recycled view.
                    playerHolder.view.setOnClickListener(playerClickHandler)
                }
            }

            // section header
            4 -> {
                // The section title is treated as a position key; a null title or unknown name
                // gives an empty label.
                val sectionHolder = baseHolder as SectionViewHolder

                val item = sectionHolder.item as FeedItem.Section
                val position = item.title

                val resource = if (position != null) position else ""
                val positionName = PositionHelper.getPositionName(context, resource)
                if (positionName != null) {
                    sectionHolder.sectionLabel.text = positionName
                } else {
                    sectionHolder.sectionLabel.text = ""
                }
            }

            else -> {
                // Unknown types stay invisible but still take up their slot.
                baseHolder.view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Inflates one of three layouts for the type code from getItemViewType.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: BaseViewHolder
        when (viewType) {
            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_lineup_predictor_player_item, parent, false
                )
                holder = PlayerViewHolder(view)
            }

            4 -> {
                val view2 = LayoutInflater.from(parent.context).inflate(R.layout.view_lineup_predictor_player_section_item, parent, false
                )
                holder = SectionViewHolder(view2)
            }

            else -> {
                // Create empty view, so that the list item wont be shown
                val view3 = LayoutInflater.from(parent.context).inflate(R.layout.view_empty_item, parent, false
                )
                // A plain holder with the empty layout takes any type code other than 4 or 5.
                holder = BaseViewHolder(view3)
            }
        }
        return holder
    }

    init {
        this.items = items
        this.clickListener = clickListener
        this.match = match
        this.context = context
        // A separate binder is created from the context, not shared with the activity's
        // cardPresenter.
        this.cardPresenter = LineupPredictorBinder(context)
    }
}
