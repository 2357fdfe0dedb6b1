package consumers;

import io.reactivex.functions.Consumer;

/**
 * A failed details load leaves the user details screen as it is.
 */
public final class UserDetailsErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable error) {
    }
}
