package app.clubsummary

import app.list.ListItem
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.FieldCcFeedItem
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

/** The match overview card: goals, partial scores and attendance. */
class ObtaRa(@JvmField val match: Match?) : ListItem(110)

/** The today's-match card. */
class TodayMatch : ListItem(111)

/** The match's two call-to-action cards (tickets, streaming). */
class CallToActionsCard(@JvmField val match: Match) : ListItem(113)

/** The horizontal carousel of news categories. */
class NewsCategoryCarousel : ListItem(115)

/** A content reference card. */
class ContentReference(@JvmField val content: FieldCcFeedItem?) : ListItem(123)

/** A content link card. */
class ContentLink(@JvmField val link: FieldCcFeedItem?) : ListItem(124)
