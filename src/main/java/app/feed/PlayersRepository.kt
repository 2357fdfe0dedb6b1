/*
 * Wraps the app.feed2 players client and turns a players feed into a flat list of sponsor, section
 * and player items. loadPlayers returns a BehaviorSubject at once, and PlayersFeedHandler fills it
 * when the client calls back. On success the handler emits the built list, on error it emits its
 * current list, and on onComplete it completes the subject.
 */
package app.feed

import android.annotation.SuppressLint
import android.content.Context
import app.base.PlayersCache
import io.reactivex.subjects.BehaviorSubject
import items.FeedItem
import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed

class PlayersRepository(context: Context) {
    val client: app.feed2.PlayersRepository
    val teamCode: String

    @SuppressLint("CheckResult")
    fun loadPlayers(teamId: String?): BehaviorSubject<List<FeedItem>> {
        val result = BehaviorSubject.create<List<FeedItem>>()
        val list = ArrayList<FeedItem>()
        // Clearing a new list has no effect. The handler owns this list from here on.
        list.clear()
        client.loadPlayers(teamId, PlayersFeedHandler(list, this, teamId, result))
        return result
    }

    class PlayersFeedHandler(
        private val list: ArrayList<FeedItem>,
        private val outer: PlayersRepository,
        teamId: String?,
        private val callback: BehaviorSubject<List<FeedItem>>
    ) : PlayersCache.PlayersCallback {
        // Builds the squad list: primary sponsor, players grouped under position headers, then secondary sponsors.
        override fun onSuccess(playersFeed: PlayersFeed) {
            list.clear()
            // This local list shadows the field. Items are built here and copied into this.list at
            // the end, so a feed with a null person emits an empty list.
            val list = ArrayList<FeedItem>()
            if (playersFeed.person != null) {
                val persons = playersFeed.person
                if (persons != null && persons.isNotEmpty()) {
                    val p: Person? = persons!!.get(0)
                    if (p != null
                        && p.fieldCcTeam != null && p.fieldCcTeam!!.primarySponsor != null
                    ) {
                        val sponsor = p.fieldCcTeam!!.primarySponsor
                        if (sponsor!!.link != null && sponsor!!.uri2x != null) {
                            list.add(FeedItem.Sponsor(sponsor))
                        }
                    }
                }
                // A section is added only when the position differs from the previous player's, so
                // the feed's order matters. Positions A, A, B give section A, two players, section
                // B, one player. Positions A, B, A give three sections. A missing or empty name
                // becomes "other".
                var pos: String? = ""
                for (i in persons.indices) {
                    val p = persons[i]
                    val pos2: String = if (p.fieldCcPlayerPosition != null && p.fieldCcPlayerPosition!!.name != null) {
                        if (p.fieldCcPlayerPosition!!.name.isNotEmpty()) p.fieldCcPlayerPosition!!.name.trim({ it <= ' ' }) else "other"
                    } else "other"
                    if (pos != pos2) {
                        pos = pos2
                        list.add(FeedItem.Section(pos2))
                    }
                    list.add(FeedItem.Player(p))
                }
                // Secondary sponsors are taken from the first person's team only and added as one
                // item after all players.
                if (persons.size > 0) {
                    val p = persons.get(0)
                    if (p != null
                        && p.fieldCcTeam != null && p.fieldCcTeam!!.secondarySponsors != null
                        && p.fieldCcTeam!!.secondarySponsors.size > 0
                    ) {
                        val sponsors = p.fieldCcTeam!!.secondarySponsors
                        list.add(FeedItem.SecondarySponsors(sponsors))
                    }
                }
            }
            this.list.addAll(list)
            callback.onNext(this.list)
        }

        override fun onError(error: String) {
            // On error the subject gets this.list, which is empty unless an earlier onSuccess
            // filled it.
            callback.onNext(list)
        }

        override fun onComplete() {
            callback.onComplete()
        }

    }

    companion object {
        var instance: PlayersRepository? = null
    }

    init {
        client = app.feed2.PlayersRepository.getInstance(context)
        // The team code is fixed at construction.
        teamCode = "1053"
    }
}
