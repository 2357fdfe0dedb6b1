/*
 * Handles the result of a token inspection. Success sets the account's login status to LOGIN_OK
 * and saves a logged_in flag in preferences, while failure sets LOGIN_FAILED. Both paths then call
 * PushDecoder.sendUserId with the account's context.
 */
package app.feed;

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.InspectAuthToken;

import prefs.Preferences;
import app.push.PushDecoder;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import standings.AccountStatus.LoginStatus;

public final class LoginVerifyObserver implements Observer<InspectAuthToken> {
  public final AccountRepository manager;

  public LoginVerifyObserver(AccountRepository manager) {
    this.manager = manager;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(InspectAuthToken inspectAuthToken) {
    manager.loginStatus.onNext(LoginStatus.LOGIN_OK);
    Preferences.save(manager.context.getApplicationContext(), "logged_in", "ok");
    PushDecoder.sendUserId(manager.context);
  }

  @Override
  public void onError(Throwable e) {
    manager.loginStatus.onNext(LoginStatus.LOGIN_FAILED);
    // The user id is sent even after a failed check, and the saved flag is left as it was.
    PushDecoder.sendUserId(manager.context);
  }

  @Override
  public void onComplete() {

  }
}
