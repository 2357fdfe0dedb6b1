/*
 * Handles a failed user update, logging it only in mode 0.
 */
package app.feed;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class UserUpdateErrorConsumer implements Consumer<Throwable> {
    public final int mode;

    public UserUpdateErrorConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public void accept(Throwable throwable) {
        // Any other mode swallows the error silently. A null message is logged as the text "null".
        switch (mode) {
            case 0:
                Log.d("aaa", "update_user on Error " + throwable.getMessage());
                break;
            default:
                break;
        }
    }
}
