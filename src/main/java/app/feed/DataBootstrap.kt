package app.feed

import android.content.Context
import app.feed2.FensaTroDatabaseProvider
import app.feed2.MatchRepository
import club.ClubLeagueListRepository
import standings.StandingsCache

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
        // The cache database and then the provider are each created once under their own class
        // lock before the team codes are read.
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
        // The provider was created above if it was missing; the team codes are read only once, at
        // construction.
        mLatestMatches = provider!!.ourTeamCodes
    }
}
