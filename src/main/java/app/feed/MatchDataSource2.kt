package app.feed

import model.TournamentKey
import org.threeten.bp.ZoneId
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import standings.SeasonLookup

class MatchDataSource2(private val RichAdapter: BaseRepository, private val matchId: String) : io.reactivex.n<Any?> {
    /**
     * 120 is used both as the load size and as MatchConsumer's limit.
     */
    private val limit: Int = 120

    override fun subscribe(emitter: io.reactivex.m<Any?>) {
        val repository = RichAdapter
        val match = repository.fixtureRepository.getMatch(matchId)
        val items = ArrayList<Any?>()

        val matches = repository.matchRepository
        var seasonId: String? = null
        // This match is looked up through matchRepository's fixtureStore. match comes from
        // fixtureRepository, with the same matchId.
        val relatedMatch: Match? = matches.fixtureStore?.getMatch(matchId)
        val season: TournamentKey? = SeasonLookup.findSeason(relatedMatch?.matchInfo?.match_Date?.atZone(ZoneId.of("UTC")))
        // A null match, info or date gives findSeason a null. A null season leaves seasonId null
        // for loadMatches.
        if (season != null) {
            seasonId = season.id
        }
        val contentEmitter = emitter as k6.c_2.a_2<Any?>
        // Both consumers receive the same items list.
        matches.loadMatches(limit, seasonId, relatedMatch).m(n7.a_2.c).h(n7.a_2.b).c(h6.g_2(MatchConsumer(items, limit, match, contentEmitter), ErrorFallbackConsumer(contentEmitter, items), f6.a_2.c))

    }
}
