/*
 * Exercises the account flow end to end against a stub server: sign-in, access tokens, user
 * details and profile update, video entitlement, registration, failed sign-ins, token refresh and
 * logout. Each test starts the app against the stub and clears the account, session and token
 * singletons. It then subscribes to login status before any sign-in. The helpers repeat what the
 * screens do. signIn and register run on the io scheduler, and AppStart.idleUntil polls until a
 * condition holds or the wait runs out.
 */
package app.feed

import android.app.Application
import app.auth.AuthApiClient
import app.feed2.AuthTokenMapper
import app.feed2.SessionManager
import com.garlavo.efl0035.AppStart
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails
import prefs.Preferences
import standings.AccountStatus
import standings.BaseAccountRepository
import standings.PredictionListener
import stubserver.StubServer
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountRepositoryTest {
    private lateinit var standIn: StubServer
    private lateinit var repository: AccountRepository
    /**
     * A copy-on-write list, because statuses are added from other threads while the test reads
     * them.
     */
    private val login = CopyOnWriteArrayList<AccountStatus.LoginStatus>()

    @Before
    fun start() {
        standIn = StubServer.start(0, StubServer.defaultDataDir())
        AppStart.pointAt(standIn.baseUrl())
        AppStart.start()
        // These singletons are cleared before getInstance, so the repository and token provider
        // start signed out.
        AccountRepository.instance = null
        SessionManager.instance = null
        AccessTokenProvider.current = null
        repository = AccountRepository.getInstance(AppStart.host)
        // Subscribed before any sign-in, so no status is missed.
        repository.loginStatus.subscribe { login.add(it) }
    }

    @After
    fun stop() = standIn.stop()

    /** What LoginActivity's sign-in does: the password grant, the token stored, then inspected (the session is saved just after LOGIN_OK). */
    private fun signIn(email: String, password: String) {
        // The screen stores the user name before the grant, and the flow depends on it.
        Preferences.putString(AppStart.host, "username", email)
        AuthApiClient(AppStart.host).request(LoginErrorHandler(repository))
            .login(SessionManager.basicAuthHeader(), "password", email, password)
            .subscribeOn(Schedulers.io())
            .map { AuthTokenMapper(repository.database, 0).apply(it) as AuthToken }
            .subscribe(TokenLoginObserver(repository))
    }

    /** What a prediction or the profile gets from the access-token provider: the token, or null. */
    private fun token(wait: Long = 10000): String? {
        // Gets one entry: null when the provider calls request, or the token when it calls
        // requestWithToken.
        val answers = CopyOnWriteArrayList<String?>()
        AccessTokenProvider(AppStart.host).requestToken(object : PredictionListener {
            override fun request(message: String) { answers.add(null) }
            override fun requestWithToken(token: String) { answers.add(token) }
        })
        AppStart.idleUntil(wait) { answers.isNotEmpty() }
        // Null also when nothing answered within the wait.
        return answers.firstOrNull()
    }

    @Test
    fun signInGivesAValidTokenAndTheDetailsLoadAndUpdate() {
        signIn("fan@club.example", "albion1878")
        // Waits for both LOGIN_OK and isLoggedIn, since the session is saved just after LOGIN_OK
        // is sent.
        assertTrue(AppStart.idleUntil(10000) { AccountStatus.LoginStatus.LOGIN_OK in login && repository.isLoggedIn() })
        assertTrue(repository.isLoggedIn())
        assertNotEquals("none_1@", Preferences.getString(AppStart.host, "user_id"))
        // the push registry learns the user (PushDecoder.sendUserId) only with a push token; the
        // access token is what predictions and the profile ask for
        assertTrue(token()!!.isNotEmpty())

        val details = CopyOnWriteArrayList<UserDetails>()
        repository.loadUserDetails().subscribe { details.add(it) }
        assertTrue(AppStart.idleUntil(10000) { details.any { it.forename == "Sam" } })

        val updates = CopyOnWriteArrayList<BaseAccountRepository.UpdateState>()
        repository.updateStatus.subscribe { updates.add(it) }
        repository.updateProfile("Sam", "Baggie", "", "2000-01-31", "male", "1 High St", "", "West Bromwich",
            "Sandwell", "UK", "B70 1AA", "", "07000")
        assertTrue(AppStart.idleUntil(10000) { updates.isNotEmpty() })
        assertEquals(BaseAccountRepository.UpdateState.OK, updates[0])
        // The stub's account record shows the update arrived with the given values.
        assertEquals("2000-01-31", standIn.accounts.user("fan@club.example")["date_of_birth"])
        assertEquals("B70 1AA", standIn.accounts.user("fan@club.example")["address_postcode"])
    }

    /** The video gate (SectionClassifier reads it): the profile's roles and the configuration's role-based entitlements. */
    private fun entitlement(): FensaTroProfileViewModel {
        // Clearing the profile repository singleton makes the model load the profile of whoever is
        // signed in now.
        app.feed2.ProfileRepository.instance = null
        val model = FensaTroProfileViewModel(AppStart.host)
        // The model is returned even if the wait runs out, which is how a signed-out user gives a
        // null profile.
        AppStart.idleUntil(8000) { model.profile != null && model.cache.isNotEmpty() }
        return model
    }

    @Test
    fun theVideoEntitlementFollowsTheSignedInUsersRoles() {
        assertEquals(null, entitlement().profile)
        signIn("fan@club.example", "albion1878")
        assertTrue(AppStart.idleUntil(10000) { AccountStatus.LoginStatus.LOGIN_OK in login && repository.isLoggedIn() })
        val model = entitlement()
        assertEquals(listOf("subscriber"), model.profile?.roles)
        assertEquals(listOf("subscriber"), model.cache["wba-tv-live"])
    }

    /** What RegisterActivity's submit does: the form to the account server, the answer's status to AuthErrorHandler. */
    private fun register(email: String) {
        // Both subscribe callbacks are empty. The outcome reaches loginResult through
        // AuthErrorHandler, which sees the answer's status.
        userservice.UserServiceImpl(api.ApiClient(AppStart.host)).withErrorHandler(AuthErrorHandler(repository))
            .register(SessionManager.getClientId(), "Jo", "New", email, email, "secret-1", "secret-1")
            .subscribeOn(Schedulers.io()).subscribe({ }, { })
    }

    @Test
    fun aNewRegistrationIsToVerifyAndAKnownEMailFails() {
        val results = CopyOnWriteArrayList<AccountStatus.RegistrationStatus>()
        repository.loginResult.subscribe { results.add(it) }
        register("new@club.example")
        assertTrue(AppStart.idleUntil(10000) { results.isNotEmpty() })
        assertEquals(AccountStatus.RegistrationStatus.NEEDTOBEVERIFIED, results[0])
        // A new registration is stored unconfirmed on the stub.
        assertEquals("false", standIn.accounts.user("new@club.example")["confirmed"])

        register("fan@club.example")
        assertTrue(AppStart.idleUntil(10000) { results.size == 2 })
        // Registering an e-mail that already exists gives FAILED as the second result.
        assertEquals(AccountStatus.RegistrationStatus.FAILED, results[1])
    }

    @Test
    fun aWrongPasswordFailsAndAnUnconfirmedUserIsTold() {
        signIn("fan@club.example", "wrong")
        assertTrue(AppStart.idleUntil(10000) { AccountStatus.LoginStatus.LOGIN_FAILED in login })
        // A wrong password reports both LOGIN_FAILED and LOGIN_BAD_REQUEST.
        assertTrue(AccountStatus.LoginStatus.LOGIN_BAD_REQUEST in login)
        assertFalse(repository.isLoggedIn())

        // Marks the stub's guest account unconfirmed before signing in as that user.
        standIn.accounts.user("guest@club.example")["confirmed"] = "false"
        signIn("guest@club.example", "guest-pass")
        assertTrue(AppStart.idleUntil(10000) { AccountStatus.LoginStatus.LOGIN_NEED_TOBE_CONFIRMED in login })
    }

    @Test
    fun anExpiredTokenIsRefreshedAndLogoutEndsTheSession() {
        signIn("fan@club.example", "albion1878")
        assertTrue(AppStart.idleUntil(10000) { AccountStatus.LoginStatus.LOGIN_OK in login && repository.isLoggedIn() })
        val dao = repository.database.database.authDao
        val stored = dao.getAuthToken("fan@club.example").subscribeOn(Schedulers.io()).blockingGet()
        // Moves the stored expiry back one day so the next token request finds it expired.
        stored.access_token_expires_utc_LocalDateTime = stored.access_token_expires_utc_LocalDateTime.minusDays(1)
        io.reactivex.Completable.fromAction { dao.insertAuthToken(stored) }.subscribeOn(Schedulers.io()).blockingAwait()

        // the ask that finds the token expired gets no answer; it refreshes the stored token
        token(1000)
        val stored2 = { dao.getAuthToken("fan@club.example").subscribeOn(Schedulers.io()).blockingGet() }
        // Polls until the stored access token differs from the one saved before the refresh.
        assertTrue(AppStart.idleUntil(10000) { stored2().accessToken != stored.accessToken })
        // The next request answers with the refreshed token.
        assertEquals(stored2().accessToken, token())

        repository.logout()
        assertFalse(repository.isLoggedIn())
        // After logout the provider answers with no token.
        assertEquals(null, token())
    }
}
