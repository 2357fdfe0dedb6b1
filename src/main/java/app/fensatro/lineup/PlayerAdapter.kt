/*
 * Lists lineup feed items in a RecyclerView where only items of view type 5 show a player avatar.
 * All other types get an empty layout that is kept invisible. Binding a type-5 row loads the
 * player's profile image and colours the avatar border from the player's status, using colours
 * from LineupPredictorBinder.
 */
package app.fensatro.lineup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.LineupPredictorBinder
import com.garlavo.efl0035.R
import images.ImageLoader
import items.FeedItem
import othermedia.android.clubcast_lib.fensatro_widgets.CircleImageView

class PlayerAdapter (
    context: Context,
    items: ArrayList<FeedItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<FeedItem> = items

    val lineupPredictorBinder = LineupPredictorBinder(context)

    /**
     * The item's own viewType picks both the layout in onCreateViewHolder and the branch in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val baseViewHolder = holder as BaseViewHolder
        baseViewHolder.item = items[position]

        when {

            baseViewHolder.itemViewType != 5 -> {
                // INVISIBLE keeps the row's space in the layout while hiding it.
                holder.itemView.visibility = View.INVISIBLE
            }

            else -> {

                val circleViewHolder = baseViewHolder as PlayerCircleViewHolder
                // A type-5 item that is not FeedItem.Player throws ClassCastException here.
                val playerItem = circleViewHolder.item as FeedItem.Player

                with(lineupPredictorBinder) {

                    // Any missing link in the image chain yields an empty string instead of null;
                    // the fallback drawable is passed alongside it.
                    val url: String =
                        playerItem
                        .person
                        .fieldCcProfileImage
                        ?.fieldMediaImage
                        ?.uriCc640x640 ?:""

                    ImageLoader.load(circleViewHolder.avatarView, url, R.drawable.ic_player_fall_back)

                    // Status 1 gives correctColor, status 2 gives incorrectColor, and anything
                    // else, such as 0, gives a transparent border.
                    val borderColor: Int = when(playerItem.status) {
                        1 -> correctColor
                        2 -> incorrectColor
                        else -> transparentColor
                    }

                    circleViewHolder.avatarView.setBorderColor(borderColor)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val resId: Int
        val viewHolder: BaseViewHolder

        // View type 5 is the only type with its own layout and holder; the else holder still
        // stores the item.
        when(viewType) {
            5 -> {
                resId = R.layout.view_lineup_predictor_player_circle_item
                viewHolder = PlayerCircleViewHolder(LayoutInflater.from(parent.context).inflate(resId, parent, false))
            }
            else -> {
                resId = R.layout.view_empty_item
                viewHolder = BaseViewHolder(LayoutInflater.from(parent.context).inflate(resId, parent, false))
            }
        }

        return viewHolder
    }

    open inner class BaseViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var item: FeedItem? = null
    }

    inner class PlayerCircleViewHolder(view: View) : BaseViewHolder(view) {

        val avatarView: CircleImageView

        init {
            avatarView = view.findViewById(R.id.iw_image) as CircleImageView
        }
    }
}
