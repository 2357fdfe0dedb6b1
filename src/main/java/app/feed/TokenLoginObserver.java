/*
 * On receiving an auth token, inspects it through the auth API with a Bearer header, maps the
 * answer with AuthTokenMapper, and passes the result to LoginVerifyObserver, which sets the final
 * login status. A failed token request sets LOGIN_FAILED directly.
 */
package app.feed;

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.InspectAuthToken;

import app.api.AuthApi;
import app.auth.AuthApiClient;
import app.feed2.AuthTokenMapper;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import standings.AccountStatus.LoginStatus;

public final class TokenLoginObserver implements Observer<AuthToken> {
  public final AccountRepository manager;

  public TokenLoginObserver(AccountRepository manager) {
    this.manager = manager;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(AuthToken authToken) {
    final String accessToken = authToken.getAccessToken();
    AuthApiClient api = new AuthApiClient(this.manager.database.context);
    // The inspection request runs on the io scheduler and is mapped on the computation scheduler,
    // and it starts only when subscribed below.
    final Observable<InspectAuthToken> tokenInspect = api.request(null)
        .inspectToken("Bearer " + accessToken)
        .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
        .map(token -> (InspectAuthToken) new AuthTokenMapper(this.manager.database, 1).apply(token));

    // No disposable is kept, so this inner subscription runs until the inspection ends.
    tokenInspect.subscribe(new LoginVerifyObserver(this.manager));
  }

  @Override
  public void onError(Throwable e) {
    manager.loginStatus.onNext(LoginStatus.LOGIN_FAILED);
  }

  @Override
  public void onComplete() {

  }
}
