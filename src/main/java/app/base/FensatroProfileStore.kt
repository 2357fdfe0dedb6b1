package app.base

import android.content.Context
import othermedia.android.clubcast_lib.fensatro_database.ClubcastDatabaseBase

// Mode 1 keeps score predictions; any other mode keeps the Fensatro profile.
open class FensatroProfileStore(context: Context, mode: Int) :
    FeedCache(context) {
    val storage: Any
    val key: String

    init {
        // Each branch assigns both key and storage, so every mode leaves both values set.
        if (mode != 1) {
            key = "FensatroProfile"
            storage = ClubcastDatabaseBase.getInstance(context)
        } else {
            key = "scorePrediction"
            storage = "scorePrediction_list"
        }
    }
}
