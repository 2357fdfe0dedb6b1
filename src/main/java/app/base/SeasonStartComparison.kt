/*
 * Checks whether two metaconfiguration feeds have equal seasonStart values, using Kotlin ==
 * equality.
 */
package app.base

import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed

val SeasonStartComparison = { old: MetaconfigurationFeed, new: MetaconfigurationFeed ->
    old.seasonStart == new.seasonStart
}
