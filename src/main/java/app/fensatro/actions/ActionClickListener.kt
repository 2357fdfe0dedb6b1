/*
 * Routes a click to one of three handlers chosen by the action code. The owner and both arguments
 * are read by cast, so each code needs arguments of the matching types or a ClassCastException is
 * thrown. Code 0 applies a track choice from a selection dialog to the player, replacing any
 * override of the same track type, and then dismisses the dialog. Code 1 forwards a news carousel
 * story to the carousel host and logs the video link. Any other code logs analytics for a menu tab
 * and then opens the link.
 */
package app.fensatro.actions

import android.os.Bundle
import android.view.View
import analytics.FensatroAnalytics
import app.campaign.UtmCampaignConfig
import app.ui2.MenuTab
import app.ui2.NewsCarouselAdapter
import app.ui2.SocialLinksBinder
import ccacache.EventCache
import events.EventSink
import com.google.common.collect.ImmutableList
import com.garlavo.efl0035.ui.news.news_carousel.NewsCarouselActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import firebase.FirebaseHolder
import java.util.HashMap
import java.util.HashSet
import media.TrackGroupInfo
import mime.MimeUtil
import player.PlayerControl
import selection.SelectionOverrides
import selection.SelectionParameters

class ActionClickListener(
        val owner: Any,
        val action: Int,
        val firstArg: Any,
        val secondArg: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {

        // Every code other than 0 and 1 falls into the else branch.
        when (action) {
            0 -> {


                val ths: com.kaltura.android.exoplayer2.ui.c_2.k_2 = owner as com.kaltura.android.exoplayer2.ui.c_2.k_2
                val trackGroups: TrackGroupInfo = firstArg as TrackGroupInfo
                val trackSelectionDialogBuilder: com.kaltura.android.exoplayer2.ui.c_2.j_2 = secondArg as com.kaltura.android.exoplayer2.ui.c_2.j_2
                val ths2: com.kaltura.android.exoplayer2.ui.c_2 = ths.`this$0`

                val player: PlayerControl? = ths2.L
                // With no player, the click does nothing and the dialog stays open.
                if (player != null) {
                    val trackSelectionParameters: SelectionParameters = player.getSelectionParameters()
                    val builder = trackSelectionParameters.toBuilder()
                    // Copying the map lets entries be removed without touching the current
                    // parameters.
                    val newSelectionOverrides: HashMap<TrackGroupInfo, SelectionOverrides.TrackOverride> = HashMap(trackSelectionParameters.overrides.byGroup)
                    val override: SelectionOverrides.TrackOverride
                    // The override selects just one track index within the group.
                    val trackIndices = ImmutableList.of(trackSelectionDialogBuilder.b)
                    override = SelectionOverrides.TrackOverride(trackGroups, trackIndices)

                    val overrideTrackGroup: TrackGroupInfo = override.group
                    // Always replace overrides with the same mediaTrackType.
                    val mediaTrackType: Int = MimeUtil.trackTypeOf(overrideTrackGroup.formats[0].mimeType)

                    // If a different track group for this track type previously existed, it
                    // will be replaced. Otherwise, the new override is added.
                    val iterator: MutableIterator<SelectionOverrides.TrackOverride> = newSelectionOverrides.values.iterator()
                    // For example, if an audio override and a video override are stored, choosing
                    // a new audio group drops only the old audio entry. The type is judged by each
                    // group's first format.
                    while (iterator.hasNext()) {
                        val selectionOverride: SelectionOverrides.TrackOverride = iterator.next()
                        if (MimeUtil.trackTypeOf((selectionOverride as SelectionOverrides.TrackOverride).group.formats[0].mimeType) == mediaTrackType) {
                            iterator.remove()
                        }
                    }
                    newSelectionOverrides[overrideTrackGroup] = override

                    val parameters = SelectionOverrides(newSelectionOverrides)


                    val disabledRendererIndices = HashSet(trackSelectionParameters.disabledRendererIndices)
                    // Removing this index from the disabled set means it is no longer listed as
                    // disabled in the new parameters.
                    disabledRendererIndices.remove(trackSelectionDialogBuilder.a.d)

                    // The player gets the new parameters before the dialog is dismissed.
                    ths2.L!!.setSelectionParameters(builder.setOverrides(parameters).setDisabledRendererIndices(disabledRendererIndices).build())
                    ths.c(trackSelectionDialogBuilder.c)
                    ths2.r0.dismiss()
                }
            }
            1 -> {
                val adapter: NewsCarouselAdapter = owner as NewsCarouselAdapter
                val story_id: String = firstArg as String
                val video_link: String = secondArg as String
                val latestNewsCarWebViewClient: NewsCarouselActivity.CarouselItemHost? = adapter.carouselCallback
                // An empty story id or a missing host means the click is ignored and nothing is
                // logged.
                if (latestNewsCarWebViewClient != null && !story_id.isEmpty()) {
                    latestNewsCarWebViewClient.onCarouselItem(4, story_id)
                    FensatroAnalytics.instance.logNewsVideoLink(story_id, story_id, video_link)
                }
            }
            else -> {
                // Tab-specific analytics run first, and the link opens afterwards for every tab,
                // including tabs with no analytics.
                val socialLinksBinder: SocialLinksBinder = owner as SocialLinksBinder
                val menuTab: MenuTab = firstArg as MenuTab
                val clubLink: String = secondArg as String
                when(menuTab) {
                    MenuTab.MyAlbion ->{
                        FensatroAnalytics.instance.run {

                            // Each channel is gated on its own flag, so either, both or neither
                            // may record the click.
                            if (fensatroEnabled) {
                                val eventData = CcaEventData()
                                eventData.setCategory("events")
                                eventData.setLabel("club")
                                eventData.setAction("link")
                                eventData.setIdentifier1(clubLink)
                                EventCache.events
                                // No event is sent when no sink instance exists.
                                EventSink.instance?.send(eventData)
                            }



                            if (firebaseEnabled) {
                                FirebaseHolder.firebaseAnalytics?.logEvent("events_link_club", Bundle().apply {
                                    putString("URL", clubLink)
                                })
                            }


                        }
                    }
                    MenuTab.More ->{
                        FensatroAnalytics.instance.logBuyTicketLink(clubLink)
                    }
                    else ->{ }
                }
                val camp: UtmCampaignConfig = UtmCampaignConfig(socialLinksBinder.context)
                camp.openLink(clubLink)
            }
        }

    }

}
