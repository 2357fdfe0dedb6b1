/*
 * Holds the shared FensatroDataSource and the app.feed2 players client. Building it starts one
 * players load whose outcome is ignored. That load goes through app.feed's PlayersRepository, a
 * different class from the app.feed2 client kept in api, using its team code.
 */
package app.feed

import android.content.Context
import app.feed2.FensatroDataSource

class ContentManager(context: Context) {
    val database: FensatroDataSource
    val api: app.feed2.PlayersRepository

    init {
        if (FensatroDataSource.instance == null) {
            synchronized(FensatroDataSource::class.java) {
                if (FensatroDataSource.instance == null) {
                    FensatroDataSource.instance = FensatroDataSource(context)
                }
            }
        }
        database = FensatroDataSource.instance!!
        api = app.feed2.PlayersRepository.getInstance(context)

        // Double-checked creation of the shared app.feed PlayersRepository, so several
        // ContentManagers reuse one.
        if (PlayersRepository.instance == null) {
            synchronized(PlayersRepository::class.java) {
                if (PlayersRepository.instance == null) {
                    PlayersRepository.instance = PlayersRepository(context)
                }
            }
        }
        val playersRepository = PlayersRepository.instance!!
        playersRepository.client.loadPlayers(playersRepository.teamCode, EmptyPlayersCallback())

    }


    interface ContentListener

    companion object {
        @JvmField
        var instance: ContentManager? = null
    }
}
