/*
 * Handles the result of a single auth token lookup for the account repository. onSuccess()
 * classifies the token against the current time and publishes the result: a valid token is stored,
 * a refreshable one starts a refresh request whose outcome reaches a TokenObserver, and an expired
 * or missing one asks for login. onError() also asks for login and records an analytics event
 * where this is enabled.
 */
package app.feed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import java.util.HashMap;

import analytics.AnalyticsBase;
import analytics.FensatroAnalytics;
import app.auth.AuthApiClient;
import app.helpers.CcaEventHelper;
import events.EventSink;
import firebase.FirebaseHolder;
import prefs.Preferences;
import app.feed2.AuthErrorConsumer;
import app.feed2.AuthTokenConsumer;
import app.feed2.AuthTokenMapper;
import app.feed2.SessionManager;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import standings.AccountStatus;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.chrono.ChronoZonedDateTime;

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;

public final class TokenRefreshObserver implements io.reactivex.SingleObserver<AuthToken> {
    public final AccountRepository owner;

    public TokenRefreshObserver(AccountRepository accountRepository) {
        this.owner = accountRepository;
    }

    @Override
    public final void onError(Throwable error) {
        AccountRepository accountRepository = this.owner;
        accountRepository.loginStatus.onNext(AccountStatus.LoginStatus.NEEDLOGIN);
        AnalyticsBase analyticsBase = FensatroAnalytics.instance;
        // The stored user id goes into the event's first identifier and, in the Firebase bundle,
        // under the "Email" key; both are skipped when the preference is null.
        String string = Preferences.getString(accountRepository.appContext.getApplicationContext(), "user_id");
        String message = error.getMessage();
        // Each analytics channel has its own flag and sends nothing when its sink or its
        // FirebaseAnalytics instance is null.
        if (analyticsBase.fensatroEnabled) {
            CcaEventData ccaEventData = new CcaEventData();
            CcaEventHelper.setEventFields(ccaEventData, "errors", "login", "refresh");
            if (string != null) {
                ccaEventData.setIdentifier1(string);
            }
            EventSink eventSink = EventSink.instance;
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
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final void onSuccess(AuthToken authToken) {
        AccountStatus.TokenStatus tokenStatus;
        AccountRepository accountRepository = this.owner;
        accountRepository.getClass();
        // A null token is classified NONE, which leads to NEEDLOGIN.
        if (authToken == null) {
            tokenStatus = AccountStatus.TokenStatus.NONE;
        } else {
            ChronoZonedDateTime nowAsDateTime = ZonedDateTime.now();
            ZonedDateTime tokenRefreshExpiryLocalDateTime = authToken.getRefresh_token_expires_utc_LocalDateTime();
            // The access expiry is checked first. Example: access expiring at 10:00, refresh
            // expiring the next day and now 11:00 gives TOKEN_REFRESH; any time before 10:00 gives
            // TOKEN_VALID whatever the refresh expiry.
            if (nowAsDateTime.isBefore(authToken.getAccess_token_expires_utc_LocalDateTime())) {
                tokenStatus = AccountStatus.TokenStatus.TOKEN_VALID;
            } else if (nowAsDateTime.isAfter(tokenRefreshExpiryLocalDateTime)) {
                tokenStatus = AccountStatus.TokenStatus.TOKEN_REFRESH_EXPIRED;
            } else {
                tokenStatus = AccountStatus.TokenStatus.TOKEN_REFRESH;
            }
        }
        PublishSubject statusSubject = accountRepository.tokenStatus;
        Enum status;
        switch (tokenStatus) {
            case TOKEN_VALID:
                // The valid token is stored before TOKEN_VALID is published at the end.
                accountRepository.authToken = authToken;
                status = AccountStatus.TokenStatus.TOKEN_VALID;
                break;
            case TOKEN_REFRESH:
                // TOKEN_REFRESH is published at once; TOKEN_VALID follows only through
                // TokenObserver, once a refreshed token arrives on tokenSubject.
                statusSubject.onNext(AccountStatus.TokenStatus.TOKEN_REFRESH);
                String refreshToken = authToken.getRefreshToken();
                SessionManager sessionManager = accountRepository.database;
                sessionManager.getClass();
                BehaviorSubject<AuthToken> tokenSubject = BehaviorSubject.create();
                // The request is sent only when tryAcquire() returns true for this key; otherwise
                // no request is made here, and this method puts nothing on tokenSubject.
                if (sessionManager.tryAcquire("refresh_aut_token_with_refresh_token")) {
                    AuthApiClient authApi = new AuthApiClient(sessionManager.context);
                    String basicAuthHeader = SessionManager.basicAuthHeader();
                    // Sends the refresh_token grant with the basic auth header on the IO
                    // scheduler. The response is mapped by AuthTokenMapper and then passed to the
                    // two consumers, which both hold tokenSubject.
                    Observable<AuthToken> refreshRequest = authApi.request(null).form(basicAuthHeader, "refresh_token", refreshToken).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
                    AuthTokenMapper authTokenMapper = new AuthTokenMapper(sessionManager, 0);
                    Observable<Object> mappedRequest = refreshRequest.map(authTokenMapper);
                    AuthTokenConsumer authTokenConsumer = new AuthTokenConsumer(sessionManager, tokenSubject);
                    AuthErrorConsumer authErrorConsumer = new AuthErrorConsumer(sessionManager, tokenSubject);
                    mappedRequest.subscribe(authTokenConsumer, authErrorConsumer);
                }
                // This case returns here and skips the shared publish at the end.
                tokenSubject.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(new TokenObserver(accountRepository));
                return;
            case TOKEN_REFRESH_EXPIRED:
                // TOKEN_REFRESH_EXPIRED is published on tokenStatus, then execution falls into
                // NONE, so NEEDLOGIN follows on loginStatus.
                statusSubject.onNext(AccountStatus.TokenStatus.TOKEN_REFRESH_EXPIRED);
                // falls through
            case NONE:
                status = AccountStatus.LoginStatus.NEEDLOGIN;
                // The shared variable is pointed at loginStatus so that the final onNext() goes
                // there instead of to tokenStatus.
                statusSubject = accountRepository.loginStatus;
                break;
            default:
                return;
        }
        statusSubject.onNext(status);
    }
}
