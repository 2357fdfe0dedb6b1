package app.feed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import java.util.HashMap;

import analytics.AnalyticsBase;
import analytics.FensatroAnalytics;
import app.api.AuthApi;
import app.auth.AuthService;
import app.eventcache.EventCache;
import app.helpers.LogHelpers;
import events.EventSink;
import firebase.FirebaseHolder;
import app.prefs.Preferences;
import app.feed2.AuthErrorConsumer;
import app.feed2.AuthTokenConsumer;
import app.feed2.AuthTokenMapper;
import app.feed2.SessionManager;
import app.time.DateTimeUtil;
import standings.AccountStatus;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.chrono.ChronoZonedDateTime;

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;

/**
 * Classifies a loaded token, then keeps it, refreshes it, or asks for login.
 */
public final class TokenRefreshObserver implements io.reactivex.t {
    public final AccountRepository owner;

    public TokenRefreshObserver(AccountRepository accountRepository) {
        this.owner = accountRepository;
    }

    @Override
    public final void onError(Throwable error) {
        AccountRepository accountRepository = this.owner;
        accountRepository.loginStatus.b(AccountStatus.LoginStatus.NEEDLOGIN);
        AnalyticsBase analyticsBase = FensatroAnalytics.instance;
        String string = Preferences.getString(accountRepository.appContext.getApplicationContext(), "user_id");
        String message = error.getMessage();
        if (analyticsBase.fensatroEnabled) {
            CcaEventData ccaEventData = new CcaEventData(null, null, null, null, null, null, null, null, null, null, null, null, null, 8191, null);
            LogHelpers.setEventFields(ccaEventData, "errors", "login", "refresh");
            // The stored user_id goes into identifier1 here and under the "Email" key for
            // Firebase. It is left out when absent.
            if (string != null) {
                ccaEventData.setIdentifier1(string);
            }
            HashMap<String, CcaEventData> cachedEvents = EventCache.events;
            EventSink eventSink = EventSink.instance;
            // With no sink or no Firebase instance, the event is dropped silently.
            if (eventSink != null) {
                eventSink.send(ccaEventData);
            }
        }
        if (analyticsBase.firebaseEnabled) {
            Bundle bundle = new Bundle();
            if (string != null) {
                bundle.putString("Email", string);
            }
            if (message != null) {
                bundle.putString("Error", message);
            }
            FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("errors_refresh_login", bundle);
            }
        }
    }

    @Override
    public final void a(b6.c_2 disposable) {
    }

    @Override
    public final void onSuccess(Object obj) {
        AccountStatus.TokenStatus tokenStatus;
        AuthToken authToken = (AuthToken) obj;
        AccountRepository accountRepository = this.owner;
        accountRepository.getClass();
        // A null token is NONE. Otherwise the token is valid while now is before access expiry;
        // past refresh expiry it is REFRESH_EXPIRED; in between it is REFRESH. Example: access
        // expires 10:00 and refresh 18:00. At 09:00 it is valid, at 12:00 refresh, at 19:00
        // expired. Exactly 10:00 counts as refresh, and exactly 18:00 still counts as refresh.
        if (authToken == null) {
            tokenStatus = AccountStatus.TokenStatus.NONE;
        } else {
            ChronoZonedDateTime nowAsDateTime = DateTimeUtil.now();
            ZonedDateTime tokenRefreshExpiryLocalDateTime = authToken.getRefresh_token_expires_utc_LocalDateTime();
            if (nowAsDateTime.isBefore(authToken.getAccess_token_expires_utc_LocalDateTime())) {
                tokenStatus = AccountStatus.TokenStatus.TOKEN_VALID;
            } else if (nowAsDateTime.isAfter(tokenRefreshExpiryLocalDateTime)) {
                tokenStatus = AccountStatus.TokenStatus.TOKEN_REFRESH_EXPIRED;
            } else {
                tokenStatus = AccountStatus.TokenStatus.TOKEN_REFRESH;
            }
        }
        o7.b statusSubject = accountRepository.tokenStatus;
        Enum status;
        switch (tokenStatus) {
            case TOKEN_VALID:
                accountRepository.authToken = authToken;
                status = AccountStatus.TokenStatus.TOKEN_VALID;
                break;
            case TOKEN_REFRESH:
                // TOKEN_REFRESH is published before the request starts. authToken cannot be null
                // here, because null maps to NONE.
                statusSubject.b(AccountStatus.TokenStatus.TOKEN_REFRESH);
                String refreshToken = authToken.getRefreshToken();
                SessionManager sessionManager = accountRepository.database;
                sessionManager.getClass();
                o7.a_2 tokenSubject = new o7.a_2<>();
                // While this key is throttled, no request is sent. TokenObserver is still attached
                // to tokenSubject below, but this method never feeds it.
                if (!sessionManager.isThrottled("refresh_aut_token_with_refresh_token")) {
                    AuthApi authApi = new AuthService(sessionManager.appContext);
                    String basicAuthHeader = SessionManager.basicAuthHeader();
                    k6.s_2 refreshRequest = authApi.request(null).form(basicAuthHeader, "refresh_token", refreshToken).m(n7.a_2.c).h(n7.a_2.b);
                    AuthTokenMapper authTokenMapper = new AuthTokenMapper(sessionManager, 0);
                    io.reactivex.l_2 mappedRequest = new k6.r_2<>(refreshRequest, authTokenMapper);
                    AuthTokenConsumer authTokenConsumer = new AuthTokenConsumer(sessionManager, tokenSubject);
                    AuthErrorConsumer authErrorConsumer = new AuthErrorConsumer(sessionManager, tokenSubject);
                    f6.a_2.a_3 completeAction = f6.a_2.c;
                    mappedRequest.c(new h6.g_2<>(authTokenConsumer, authErrorConsumer, completeAction));
                }
                // Returning skips the final publish. TokenObserver sets the token or NEEDLOGIN
                // later.
                tokenSubject.m(n7.a_2.c).h(n7.a_2.b).c(new TokenObserver(accountRepository));
                return;
            case TOKEN_REFRESH_EXPIRED:
                // Publishes its own token status, then falls into NONE, which switches the target
                // subject to loginStatus.
                statusSubject.b(AccountStatus.TokenStatus.TOKEN_REFRESH_EXPIRED);
                // falls through
            case NONE:
                status = AccountStatus.LoginStatus.NEEDLOGIN;
                statusSubject = accountRepository.loginStatus;
                break;
            default:
                return;
        }
        // The target is tokenStatus for TOKEN_VALID and loginStatus for NONE or expired refresh.
        statusSubject.b(status);
    }
}
