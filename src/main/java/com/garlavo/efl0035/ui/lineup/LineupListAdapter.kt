/*
 * Shows a flat list of lineup rows in a RecyclerView, using one of five layouts picked from each
 * item's type code. getItemViewType maps the code to a view type, and onCreateViewHolder inflates
 * the matching layout into a holder subclass. onBindViewHolder stores the item in the holder, then
 * casts the holder and the item to the types that view type implies and fills the views. Player
 * rows show shirt number, name, position, goal minutes, one card icon and a substitution marker;
 * team rows show a crest and name; official rows show a role icon, a name and a formatted role.
 * Holders are reused only among rows of the same view type, so a view a branch leaves alone keeps
 * what the previous row put there.
 */
package com.garlavo.efl0035.ui.lineup

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.R
import app.lineuprows.LineupItem
import app.status.StatusFormatter
import images.ImageLoader
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Card
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import app.ui2.ServiceHolder
import java.util.Locale

/**
 * items is read by index on every call and is kept as given, so a change to the list must be
 * followed by a notify call for the screen to match.
 */
class LineupListAdapter(
    context: Context,
    val items: List<LineupItem>,
    val callback: LineupListActivity.LineupInteractionListener
) : RecyclerView.Adapter<LineupListAdapter.BaseHolder>() {


    /**
     * Built once per adapter from the constructor context; onBindViewHolder uses its context for
     * drawable lookups and its bitmapLoader for crest urls.
     */
    val formatter = ServiceHolder(context)

    override fun getItemCount() = items.size


    // View types: 1 section, 2 player, 3 team, 4 official, 9 empty
    override fun getItemViewType(position: Int): Int {
        // Any type code outside 1 to 4, for example 7, falls through to 9, which gets the empty
        // layout and is hidden when bound.
        when (items[position].type) {
            1 -> return 1
            2 -> return 2
            3 -> return 3
            4 -> return 4
        }
        return 9
    }


    override fun onBindViewHolder(holder: BaseHolder, position: Int) {

        // The item is stored before the branch because each branch reads it back through the
        // holder; reading item on a holder that was never bound would throw, since it is lateinit.
        holder.item = items[position]
        val context = formatter.context
        when (holder.getItemViewType()) {
            1 -> {
                val holderSection = holder as SectionHolder
                val section = holderSection.item as LineupItem.SectionItem
                // A null title gives an empty label rather than the text "null".
                var label = section.title?.orEmpty().orEmpty()
                holderSection.sectionLabel.text = label
            }
            2 -> {
                val holderPlayer = holder as PlayerHolder
                val playerItem = holderPlayer.item as LineupItem.PlayerItem

                playerItem.player?.let { matchLineupPlayer ->

                    val contestantID = matchLineupPlayer.contestant_id.orEmpty()

                    // The chevron shows only for a player of one fixed contestant id who also has
                    // a bio; any other player gets INVISIBLE, which keeps the icon's space in the
                    // layout.
                    if (contestantID != null && contestantID.equals("d1lhefp805y0rcbjqkpu4fq0n") && matchLineupPlayer.hasBio()) {

                        holderPlayer.chevronIcon.visibility = View.VISIBLE
                    } else {
                        holderPlayer.chevronIcon.visibility = View.INVISIBLE
                    }


                    val playerId = matchLineupPlayer.playerId
                    var playerNameLabel: String = matchLineupPlayer.matchName.orEmpty()
                    var shirtNumberLabel: String = ""
                    // A null shirt number leaves the label empty; otherwise 7 becomes "7".
                    if (matchLineupPlayer.shirtNumber != null) {
                        shirtNumberLabel = "${matchLineupPlayer.shirtNumber}"
                    }

                    var playerPositionLabel: String = matchLineupPlayer.position.orEmpty()
                    val subPositionLabel: String = matchLineupPlayer.subPosition.orEmpty()
                    // The match is case-sensitive. Position "Substitute" with subPosition
                    // "Midfielder" shows "Midfielder"; with an empty subPosition it stays
                    // "Substitute".
                    if (playerPositionLabel.equals("Substitute") && subPositionLabel.isNotEmpty()) {
                        playerPositionLabel = subPositionLabel
                    }
                    // positionLabel receives the shirt number, and playerRoleLabel receives the
                    // position.
                    holderPlayer.positionLabel.text = shirtNumberLabel
                    holderPlayer.playerNameLabel.text = playerNameLabel
                    holderPlayer.playerRoleLabel.text = playerPositionLabel


                    // Goals
                    val goals = playerItem.goals
                    val label = holderPlayer.goalsLabel
                    if (goals != null) {
                        val builder = StringBuilder()
                        var index = 0
                        val size = goals.size
                        // Each goal adds its minute, an apostrophe and a space, so goals at 12 and
                        // 78 give "12' 78' " with a trailing space; an empty list gives "", and a
                        // null list clears the label below.
                        while (index < size) {
                            builder.append("${goals[index].timeMin}' ")
                            index++
                        }
                        label.text = builder.toString()
                    } else {
                        label.text = ""
                    }


                    // Cards
                    holderPlayer.cardIcon.setImageDrawable(null)
                    // The icon was cleared just above, so a row whose cards match no case, or that
                    // has no card list, shows no card instead of the previous row's icon.
                    val cards = playerItem.cards
                    if (cards != null) {
                        // Cards are keyed by their type, so repeats of one type count once and
                        // only the presence of each type matters below.
                        val map = HashMap<String, Card>()
                        var index = 0
                        val size = cards.size
                        while (index < size) {
                            val keyMatchEvent = cards[index]
                            map[keyMatchEvent.type] = keyMatchEvent
                            index++
                        }
                        val isYellow = map.containsKey(Card.CARD_YELLOW)
                        val isSecond = map.containsKey(Card.CARD_SECONDYELLOW)
                        val isRed = map.containsKey(Card.CARD_RED)
                        var drawable: Drawable? = null
                        // Red with no second yellow but a yellow, for example yellow plus red,
                        // gives the yellow-red icon; red in any other mix gives the plain red
                        // icon. Second yellow without red gives the double yellow icon, whether or
                        // not a yellow is present. A lone yellow gives the yellow icon, and no
                        // known type gives no drawable.
                        if (isYellow && isSecond && isRed ||
                            !isYellow && isSecond && isRed ||
                            !isYellow && !isSecond && isRed
                        ) {
                            drawable = ContextCompat.getDrawable(context, R.drawable.ic_red_card_commentary)
                        } else if (isYellow && !isSecond && isRed) {
                            drawable = ContextCompat.getDrawable(context, R.drawable.ic_yellow_red_card_commentary)
                        } else if (isYellow && isSecond && !isRed ||
                            !isYellow && isSecond && !isRed
                        ) {
                            drawable = ContextCompat.getDrawable(context, R.drawable.ic_double_yellow_card_commentary)
                        } else if (isYellow && !isSecond && !isRed) {
                            drawable = ContextCompat.getDrawable(context, R.drawable.ic_yellow_card_commentary)
                        }
                        // With no match the icon stays cleared.
                        if (drawable != null) {
                            ImageLoader.loadDrawable(holderPlayer.cardIcon, drawable)
                        }
                    }

                    // Substitution
                    val substitution = playerItem.substitution
                    val iconOut = holderPlayer.subOffIcon
                    val iconIn = holderPlayer.subOnIcon
                    val label2 = holderPlayer.substitutionLabel
                    // One substitution record can describe the player going off or the player
                    // coming on, so playerId is compared with both ids to choose the icon. For
                    // example, a player whose id equals playerOffId at minute 63 gets the off icon
                    // and "63' ". A null minute shows the icon with no text.
                    if (substitution != null) {
                        var timeMin = ""
                        if (substitution.timeMin != null) {
                            timeMin = "${substitution.timeMin}' "
                        }
                        val playerOffId2 = substitution.playerOffId
                        val playerOffId = playerOffId2.orEmpty().orEmpty()
                        if (playerId == playerOffId) {
                            iconOut.visibility = View.VISIBLE
                            iconIn.visibility = View.GONE
                            label2.text = timeMin
                        } else {
                            val playerOnId2 = substitution.playerOnId
                            val playerInId = playerOnId2.orEmpty().orEmpty()
                            if (playerId == playerInId) {
                                iconOut.visibility = View.GONE
                                iconIn.visibility = View.VISIBLE
                                label2.text = timeMin
                            } else {
                                // A substitution that names neither id of this player hides both
                                // icons and clears the minute.
                                iconOut.visibility = View.GONE
                                iconIn.visibility = View.GONE
                                label2.text = ""
                            }
                        }
                    } else {
                        iconOut.visibility = View.GONE
                        iconIn.visibility = View.GONE
                        label2.text = ""
                    }


                }
                // The listener is set or removed on every bind, so a recycled row never keeps the
                // previous player's handler; a null player counts as having no bio.
                if (playerItem.player?.hasBio() ?: false) {
                    val clickListener = PlayerClickListener(this, playerItem)
                    holderPlayer.rootView.setOnClickListener(clickListener)
                } else {
                    holderPlayer.rootView.setOnClickListener(null)
                }

            }
            3 -> {

                val holderHeader = holder as HeaderHolder
                val teamItem = holderHeader.item as LineupItem.ContestantItem
                // run is skipped when contestant is null, and then the crest and the title are not
                // set.
                teamItem.contestant?.run {
                    var contestantName: String = name.orEmpty()
                    // The crest url goes to ImageLoader together with a fallback crest drawable.
                    val logoUrl = formatter.bitmapLoader.getCrestUrl(this, false)
                    ImageLoader.loadUrl(holderHeader.imageView, logoUrl, R.drawable.ic_fall_back_crest_small)
                    holderHeader.titleLabel.text = contestantName
                }
            }
            4 -> {
                val holderImageText = holder as ImageTextHolder
                var defaultTrimName: String? = ""
                var roleType: String = ""
                val officialItem = holderImageText.item as LineupItem.OfficialItem
                val officialLineup = officialItem.matchOfficial
                val containerHeader = holderImageText.containerLayout
                    .findViewById<View>(R.id.view_background)
                val drawable = ContextCompat.getDrawable(context, R.drawable.background_gradient_0)
                // teamOfficial wins over matchOfficial. A team official gets the gradient
                // background, and a match official gets none. With both null, the name and the
                // role stay "", so no icon and blank labels are shown.
                officialItem.teamOfficial?.let { teamOfficial ->

                    defaultTrimName = StringBuilder().apply {
                        append(teamOfficial.firstName.orEmpty().orEmpty())
                        append(" ")
                        append(teamOfficial.lastName.orEmpty().orEmpty())
                    }.toString()
                    roleType = teamOfficial.type.orEmpty().orEmpty()
                    containerHeader.background = drawable
                } ?: run {
                    containerHeader.background = null
                    officialLineup?.let { matchOfficialLineup ->
                        defaultTrimName = StringBuilder().apply {
                            append(matchOfficialLineup.firstName.orEmpty().orEmpty())
                            append(" ")
                            append(matchOfficialLineup.lastName.orEmpty().orEmpty())
                        }.toString()
                        roleType = matchOfficialLineup.type.orEmpty().orEmpty()
                    }
                }
                // Role strings are matched exactly and case-sensitively; note that "manager" is
                // lowercase while the other roles are capitalised.
                when (roleType) {
                    "Main" -> ImageLoader.loadResource(context, holderImageText.iconView, R.drawable.ic_ref_lineup)
                    "Lineman 1", "Lineman 2" -> ImageLoader.loadResource(context, holderImageText.iconView, R.drawable.ic_linesman_lineup)
                    "Fourth official" -> ImageLoader.loadResource(context, holderImageText.iconView, R.drawable.ic_fourth_lineup)
                    "manager" -> ImageLoader.loadResource(context, holderImageText.iconView, R.drawable.ic_manager_lineup)
                    else -> holderImageText.iconView.setImageDrawable(null)
                }
                // Trimming drops the joining space when one name part is empty, for example first
                // "" and last "Smith" give "Smith".
                val trim = defaultTrimName?.trim()
                holderImageText.nameLabel.text = trim
                // The role is lowercased with the default locale and trimmed before formatting, so
                // "Lineman 1" reaches StatusFormatter as "lineman 1".
                val roleTypeTrimName = StatusFormatter.format(roleType.lowercase(Locale.getDefault()).trim())
                holderImageText.typeLabel.text = roleTypeTrimName

            }
            else -> holder.rootView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): BaseHolder {
        val baseHolder: BaseHolder
        // Each view type from getItemViewType gets its own layout and holder class; any other
        // value gets the empty item layout in a plain BaseHolder.
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(group.context).inflate(R.layout.view_lineuplist_section, group, false)
                baseHolder = SectionHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(group.context).inflate(R.layout.view_lineuplist_player, group, false)
                baseHolder = PlayerHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(group.context).inflate(R.layout.view_lineuplist_header, group, false)
                baseHolder = HeaderHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(group.context).inflate(R.layout.view_lineuplist_image_text, group, false)
                baseHolder = ImageTextHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(group.context).inflate(R.layout.view_empty_item, group, false)
                baseHolder = BaseHolder(view)
            }
        }
        return baseHolder
    }

    /**
     * rootView is kept so that onBindViewHolder can hide empty rows and attach click listeners,
     * and item is set on every bind before it is read.
     */
    open inner class BaseHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        lateinit var item: LineupItem
    }

    inner class SectionHolder(view: View) : BaseHolder(view) {
        /**
         * Views are looked up once, when the holder is created; an id that is missing or of
         * another class makes the cast throw at that point.
         */
        val sectionLabel = view.findViewById<View>(R.id.lv_section) as LabelView

    }

    inner class PlayerHolder(view: View) : BaseHolder(view) {
        val positionLabel = view.findViewById<View>(R.id.lv_position) as LabelView
        val playerNameLabel = view.findViewById<View>(R.id.lv_player_name) as LabelView
        val playerRoleLabel = view.findViewById<View>(R.id.lv_player_role) as LabelView
        val goalsLabel = view.findViewById<View>(R.id.lv_goals) as LabelView


        /**
         * The card icon is cleared and then set again on every bind of a player.
         */
        val cardIcon = view.findViewById<View>(R.id.iw_card) as ImageView

        val subOffIcon =  view.findViewById<View>(R.id.iw_sub_off) as ImageView
        val subOnIcon =  view.findViewById<View>(R.id.iw_sub_on) as ImageView
        val substitutionLabel =  view.findViewById<View>(R.id.lv_substitution) as LabelView

        /**
         * Visibility is set only when the item has a player.
         */
        val chevronIcon = view.findViewById<View>(R.id.iw_chevron) as ImageView
    }

    inner class HeaderHolder(view: View) : BaseHolder(view) {
        val titleLabel = view.findViewById<View>(R.id.lv_title) as LabelView
        val imageView = view.findViewById<View>(R.id.iw_image) as ImageView
    }

    inner class ImageTextHolder(view: View) : BaseHolder(view) {
        val iconView = view.findViewById<View>(R.id.iw_icon) as ImageView
        val nameLabel = view.findViewById<View>(R.id.lv_name) as LabelView
        val typeLabel = view.findViewById<View>(R.id.lv_type) as LabelView
        /**
         * On bind, view_background is looked up inside this container to switch its background per
         * official kind.
         */
        val containerLayout = view.findViewById<View>(R.id.container_main) as RelativeLayout
    }
}
