package app.items

import app.list.ListItem
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference

/**
 * A player poll of a match ("cc_player_poll"). The summary adapter has no card for it, so it takes
 * the empty row (view type 0).
 */
class PlayerPollMessage(@JvmField val fieldCcContentReference: FieldCcContentReference) : ListItem(0)
