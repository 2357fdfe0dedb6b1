/*
 * Pushes each received user details object into the account repository's userDetails subject,
 * where that subject's subscribers receive it.
 */
package app.feed;

import io.reactivex.functions.Consumer;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;

public final class UserDetailsConsumer implements Consumer<UserDetails> {
  public final AccountRepository manager;

  public UserDetailsConsumer(AccountRepository manager) {
    this.manager = manager;
  }

  @Override
  public void accept(UserDetails details) throws Exception {
    manager.userDetails.onNext(details);
  }
}
