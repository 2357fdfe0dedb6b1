/*
 * Republishes each received user details object on the account repository's user details subject.
 */
package app.feed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;

public final class UserDetailsObserver implements Observer<UserDetails> {
    public final AccountRepository auth;

    public UserDetailsObserver(AccountRepository auth) {
        this.auth = auth;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(UserDetails t) {
        auth.userDetails.onNext(t);
    }

    /**
     * Failures and completion are dropped, which keeps that subject open with its last value.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
    }
}
