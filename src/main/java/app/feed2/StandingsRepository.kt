package app.feed2

import android.content.Context
import app.base.MetaconfigRepository

/**
 * The source of the league tables' competitions: the metaconfiguration feed, whose calendars with
 * standings StandingsCalendarMapper picks out.
 */
open class StandingsRepository(context: Context) : MetaconfigRepository(context)
