package app.feed

import dates.DateItemFactory
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import model.DateRangeItem
import org.threeten.bp.ZoneId
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

class MatchDataSource2(private val repository: BaseRepository, private val matchId: String) : ObservableOnSubscribe<Any?> {
    /**
     * 120 is used both as the load size and as MatchConsumer's limit.
     */
    private val limit: Int = 120

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val match = repository.fixtureRepository.getMatch(matchId)
        val items = ArrayList<Any?>()

        val matches = repository.matchRepository
        var seasonId: String? = null
        // The match's day keys the live-score list of that day (mode 120 keeps its competition).
        val relatedMatch: Match? = repository.fixtureRepository.getMatch(matchId)
        val season: DateRangeItem? = relatedMatch?.matchInfo?.match_Date?.atZone(ZoneId.of("UTC"))?.let { DateItemFactory.create(it) }
        // A null match, info or date gives no day. A null day leaves seasonId null
        // for loadMatches.
        if (season != null) {
            seasonId = season.dateRange
        }
        val contentEmitter = emitter
        // Both consumers receive the same items list.
        matches.loadMatches(limit, seasonId, relatedMatch)!!.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(MatchConsumer(items, limit, match, contentEmitter), ErrorFallbackConsumer(contentEmitter, items), Functions.EMPTY_ACTION)

    }
}
