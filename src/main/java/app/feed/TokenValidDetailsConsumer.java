package app.feed;

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;

import app.api.AuthApi;
import app.auth.AuthApiClient;
import app.feed2.UserDetailsMapper;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import standings.AuthResult.TokenStatus;

public final class TokenValidDetailsConsumer implements Consumer<TokenStatus> {
  public final AccountRepository manager;
  public final String userId;

  public TokenValidDetailsConsumer(AccountRepository manager, String userId) {
    this.manager = manager;
    this.userId = userId;
  }

  @Override
  public void accept(TokenStatus tokenStatus) throws Exception {
    // Details are fetched only for TOKEN_VALID; any other status does nothing.
    if (tokenStatus.equals(TokenStatus.TOKEN_VALID)) {
      // Uses the access token held on the account repository, sent as a Bearer header.
      final String accessToken = manager.authToken.getAccessToken();
      AuthApi api = new AuthApiClient(this.manager.database.context);
      final Observable<UserDetails> details = api.request(null).getUserDetails("Bearer " + accessToken, userId);
      // The details pass through UserDetailsMapper and are delivered to UserDetailsObserver.
      new k6.r_2<>(
        details.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b),
        new UserDetailsMapper(this.manager.database, 0)
      ).subscribeOn(n7.a_2.c).observeOn(n7.a_2.b)
        .subscribe(new UserDetailsObserver(this.manager));
    }
  }
}
