package consumers;

import io.reactivex.functions.Consumer;

/**
 * Errors of the login status stream change nothing on the user details screen.
 */
public final class LoginStatusErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable error) {
    }
}
