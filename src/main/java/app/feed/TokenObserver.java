/*
 * Receives the outcome of a token refresh for the account repository. A new token is stored and
 * TOKEN_VALID is published on tokenStatus, while an error publishes NEEDLOGIN on loginStatus.
 */
package app.feed;

import standings.AccountStatus;

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;

public final class TokenObserver implements io.reactivex.Observer<AuthToken> {
    public final AccountRepository owner;

    public TokenObserver(AccountRepository accountRepository) {
        this.owner = accountRepository;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable error) {
        this.owner.loginStatus.onNext(AccountStatus.LoginStatus.NEEDLOGIN);
    }

    @Override
    public final void onNext(AuthToken authToken) {
        AccountRepository accountRepository = this.owner;
        // The token is stored before the status is published, so listeners reacting to TOKEN_VALID
        // can already read it.
        accountRepository.authToken = authToken;
        accountRepository.tokenStatus.onNext(AccountStatus.TokenStatus.TOKEN_VALID);
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }
}
