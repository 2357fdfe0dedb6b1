package app.feed2

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

/**
 * The fixtures as the app holds them: each fixture list from the feed is indexed by match
 * external id and by Fensatro id (the alias), and each match has a subject that publishes its
 * updates.
 */
class FensatroDatabase(context: Context) {

    companion object {
        @Volatile
        @JvmField
        var instance: FensatroDatabase? = null

        fun getInstance(context: Context): FensatroDatabase =
            instance ?: synchronized(FensatroDatabase::class.java) {
                instance ?: FensatroDatabase(context).also { instance = it }
            }
    }

    val lock = Any()
    val subjectLock = Any()

    private val matches = HashMap<String, Match>()
    var aliasMap: HashMap<String, String>? = HashMap()
    var matchSubjects: HashMap<String, BehaviorSubject<Match>>? = HashMap()

    /** The fixture lists as they arrive, each after it is indexed; building the database starts the fetch. */
    val fixtureFlow: Observable<FixtureListFeed> =
        FeedRepository.getInstance(context).loadFixtures().doOnNext { index(it) }

    fun findMatch(externalId: String): Match? = synchronized(lock) { matches[externalId] }

    private fun index(feed: FixtureListFeed) {
        val list = feed.matches ?: return
        for (match in list) {
            val id = match?.matchInfo?.externalId ?: continue
            synchronized(lock) {
                matches[id] = match
                match.matchInfo?.fensatro_id?.let { aliasMap?.put(it, id) }
                match.matchInfo?.legacyId?.let { aliasMap?.put(it, id) }
            }
            synchronized(subjectLock) {
                matchSubjects?.getOrPut(id) { BehaviorSubject.create() }
            }?.onNext(match)
        }
    }
}
