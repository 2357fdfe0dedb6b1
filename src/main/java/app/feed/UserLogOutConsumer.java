package app.feed;

import io.reactivex.functions.Consumer;
import standings.AccountStatus;

/**
 * Runs on the token state that logout asked for: the check started before logout cleared the
 * session, so a TOKEN_VALID that arrives now would put the signed-out user's token back on the
 * repository; it is dropped again here.
 */
public final class UserLogOutConsumer implements Consumer<AccountStatus.TokenStatus> {
    public final AccountRepository repository;
    public final String userId;

    public UserLogOutConsumer(AccountRepository repository, String userId) {
        this.repository = repository;
        this.userId = userId;
    }

    @Override
    public void accept(AccountStatus.TokenStatus status) {
        if (status == AccountStatus.TokenStatus.TOKEN_VALID) {
            repository.authToken = null;
        }
    }
}
