/*
 * Handles both outcomes of a session request, chosen by type. With type 0 it emits the received
 * session and completes the emitter; with any other type it ignores the value and reports a
 * "feed_error" while the emitter is live.
 */
package app.feed2;

import app.helpers.CcaEventHelper;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.KSession;

public final class SessionResultHandler implements Consumer<Object> {

    public final int type;
    public final ObservableEmitter emitter;

    public SessionResultHandler(ObservableEmitter emitter, int type) {
        this.type = type;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) {
        // type 0 receives a session, any other type an error
        switch (type) {
            case 0: {
                KSession session = (KSession) o;
                ObservableEmitter contentEmitter = emitter;
                // This branch emits and completes without checking isDisposed, unlike the error
                // branch.
                contentEmitter.onNext(session);
                contentEmitter.onComplete();
                break;
            }

            default: {
                ObservableEmitter contentEmitter = emitter;
                if (!contentEmitter.isDisposed()) {
                    CcaEventHelper.reportError("feed_error", contentEmitter);
                }
            }
        }

    }

}
