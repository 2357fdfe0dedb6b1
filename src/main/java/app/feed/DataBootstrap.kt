/*
 * Builds the match, fixture and league-list repositories and the shared database provider when
 * constructed, and turns the configured calendars into league tables. The constructor creates the
 * league-list repository and the database provider lazily, with double-checked locking on their
 * classes, so later instances reuse the same objects. orderedLeagueTables depends on both having
 * been set here, because it dereferences them with !!.
 */
package app.feed

import android.content.Context
import app.base.StandingsCalendarMapper
import app.feed2.FensaTroDatabaseProvider
import app.feed2.MatchRepository
import club.ClubLeagueListRepository
import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LeagueFeed
import standings.StandingsCache
import tables.LeagueTable

class DataBootstrap(context: Context) : StandingsCache() {
    val mLatestMatches: Array<String>
    val mRepository: MatchRepository
    val mClubRepository: ClubLeagueListRepository?
    val mSessionRepository: FixtureStore

    companion object {

        var current: DataBootstrap? = null
    }

    init {
        mRepository = MatchRepository(context)
        mSessionRepository = FixtureStore.getInstance(context)
        // Checked once outside the lock and again inside it, so two threads constructing at once
        // create only one repository.
        if (ClubLeagueListRepository.instance == null) {
            synchronized(ClubLeagueListRepository::class.java) {
                if (ClubLeagueListRepository.instance == null) {
                    ClubLeagueListRepository.instance = ClubLeagueListRepository(context)
                }
            }
        }
        mClubRepository = ClubLeagueListRepository.instance
        if (FensaTroDatabaseProvider.instance == null) {
            synchronized(FensaTroDatabaseProvider::class.java) {
                if (FensaTroDatabaseProvider.instance == null) {
                    FensaTroDatabaseProvider.instance = FensaTroDatabaseProvider(context)
                }
            }
        }
        val provider = FensaTroDatabaseProvider.instance
        // Read once at construction, so later changes to the provider's team codes are not seen by
        // this instance.
        mLatestMatches = provider!!.ourTeamCodes
    }

    /**
     * The league tables of the competitions with standings, in their display order: the calendars of
     * the metaconfiguration feed, each with its table from the league list (every group's rows
     * in turn), as the tables arrive.
     */
    fun orderedLeagueTables(): Observable<List<LeagueTable>> {
        val provider = FensaTroDatabaseProvider.instance!!
        val leagues = mClubRepository!!
        // The feed that start-up applied, or else the next one the provider loads.
        val feed = provider.metaconfigFeed?.let { Observable.just(it) } ?: provider.observeFeed()
        // take(1) limits the result to a single configuration feed, so the tables follow only that
        // feed's calendars, mapped by the calendar mapper.
        return feed.take(1).map(StandingsCalendarMapper(provider)::invoke).flatMap { calendars ->
            val tables = calendars.map { calendar ->
                leagues.fetchLeagueList(calendar.id, true).ofType(LeagueFeed::class.java).map { feed ->
                    val rows = feed.stage.orEmpty().flatMap { it.division.orEmpty() }.flatMap { it.ranking.orEmpty() }
                    // The feed's tournament name is used first; the calendar's competition
                    // reference name is used only when the feed has none, and the result can still
                    // be null.
                    LeagueTable(feed.tournamentCalendar?.name ?: calendar.fieldCcCompetitionReference?.name, calendar.id, rows)
                }
            }
            // combineLatest over no sources completes without emitting, so an empty calendar list
            // yields one empty table list instead; otherwise nothing is emitted until every
            // calendar has produced a table, and each later table update emits the whole list
            // again.
            if (tables.isEmpty()) Observable.just(emptyList())
            else Observable.combineLatest(tables) { values -> values.map { it as LeagueTable } }
        }
    }
}
