/*
 * Robolectric test for the OkHttp client built by ServiceClientBase.createClient, checking the
 * headers each request leaves with. get() sends one GET to the StubServer's /echo route and
 * captures the request headers through the RequestCallback passed to createClient. The same client
 * object serves every call, so the username and password set part-way stay set for the calls after
 * them.
 */
package app.session

import android.content.Context
import app.callbacks.RequestCallback
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthInterceptorTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    /**
     * An anonymous subclass with a no-op createService, enough to construct the base class with
     * the application context and no listener.
     */
    private val client = object : ServiceClientBase<Unit>(context, null) {
        override fun createService(listener: RequestCallback?) = Unit
    }

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        stub.route("GET", "/echo") { _, _, _ -> "{}" }
    }

    @After
    fun tearDown() = stub.stop()

    private fun get(request: Request.Builder.() -> Unit = {}): okhttp3.Headers {
        var sent: okhttp3.Headers? = null
        val http = client.createClient(RequestCallback { sent = it.request.headers })
        http.newCall(Request.Builder().url(stub.baseUrl() + "echo").apply(request).build()).execute().close()
        // The callback must have run during execute; if it did not, the !! throws a
        // NullPointerException.
        return sent!!
    }

    // Every request carries the app's User-Agent; Basic credentials are added only when both are
    // set, and never over an Authorization header the request already has.
    @Test
    fun addsUserAgentAndCredentialsOnlyWhenBothSetAndNoneGiven() {
        val anonymous = get()
        assertTrue(anonymous["User-Agent"]!!.contains("Android SDK"))
        assertNull(anonymous["Authorization"])

        client.username = "fan"
        assertNull(get()["Authorization"])

        client.password = "secret"
        val signedIn = get()
        assertEquals(okhttp3.Credentials.basic("fan", "secret"), signedIn["Authorization"])

        assertEquals("Bearer token", get { header("Authorization", "Bearer token") }["Authorization"])
    }
}
