/*
 * When told the token is valid, requests the user's details with the account's stored access
 * token, maps them with UserDetailsMapper and hands them to UserDetailsObserver. Any other token
 * status does nothing.
 */
package app.feed;

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;

import app.api.AuthApi;
import app.auth.AuthApiClient;
import app.feed2.UserDetailsMapper;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import standings.AccountStatus.TokenStatus;

public final class TokenValidDetailsConsumer implements Consumer<TokenStatus> {
  public final AccountRepository manager;
  public final String userId;

  public TokenValidDetailsConsumer(AccountRepository manager, String userId) {
    this.manager = manager;
    this.userId = userId;
  }

  @Override
  public void accept(TokenStatus tokenStatus) throws Exception {
    if (tokenStatus.equals(TokenStatus.TOKEN_VALID)) {
      // The token is read from the AccountRepository when a valid status arrives, not when the
      // consumer is built.
      final String accessToken = manager.authToken.getAccessToken();
      AuthApiClient api = new AuthApiClient(this.manager.database.context);
      final Observable<UserDetails> details = api.request(null).getUserDetails("Bearer " + accessToken, userId);
      // The request runs on the io scheduler, and both the mapping and the observer run on the
      // computation scheduler.
      details.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.computation())
        .map(new UserDetailsMapper(this.manager.database, 0))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.computation())
        .subscribe(new UserDetailsObserver(this.manager));
    }
  }
}
