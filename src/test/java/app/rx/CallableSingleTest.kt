package app.rx

import java.io.IOException
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CallableSingleTest {

    // The DAOs return their queries as CallableSingle: a row is a success, no row completes empty,
    // and a failing query is an error.
    @Test
    fun rowIsSuccessNoRowCompletesEmptyFailureIsError() {
        CallableSingle<String> { "row" }.test().assertResult("row")
        CallableSingle<String> { null }.test().assertResult()
        CallableSingle<String> { throw IOException("query failed") }.test()
            .assertNoValues().assertError(IOException::class.java)
    }
}
