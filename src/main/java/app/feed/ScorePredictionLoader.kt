package app.feed

import standings.PredictionListener

/**
 * Fetches every score prediction for a match. request sends externalId and no bearer header.
 * requestWithToken sends an empty externalId and a bearer header.
 */
class ScorePredictionLoader(val manager: PredictionManager2,
                            val matchId: String,
                            callback: ScoreListCallback,
                            val externalId: String): PredictionListener{

    val listener: PredictionManager2.ScorePredictionListener? = callback

    override fun request(token: String) {

        // Without a repository the listener is never called.
        manager.repository?.let { db ->

            db.fetchScorePredictionList(matchId, externalId, "")
                .m(n7.a_2.c)
                .h(n7.a_2.b)
                .c(h6.g_2(


                    /* Success Handler */
                    androidx.activity.result.b(11, ScoreListSuccessHandler(listener)),

                    /* Error Handler */
                    FunctionConsumer(9, ScoreListErrorHandler(listener)),

                    f6.a_2.c

                ))
        }
    }

    override fun requestWithToken(token: String) {

        // Example: token "abc" is sent as "Bearer abc".
        val userToken = "Bearer $token"

        /* Validate the repository */
        manager.repository?.let { db ->

            db.fetchScorePredictionList(matchId, "", userToken)
                .m(n7.a_2.c)
                .h(n7.a_2.b)
                .c(h6.g_2(


                    /* Success Handler */
                    androidx.paging.a_2(10, ScoreListTokenSuccessHandler(listener)),

                    /* Error Handler */
                    androidx.activity.result.a_2(12, ScoreListTokenErrorHandler(listener)),

                    f6.a_2.c

                ))
        }
    }
}
