package app.feed2;

import app.helpers.LogHelpers;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.KSession;

public final class SessionResultHandler implements d6.d {

    public final int type;
    public final io.reactivex.m emitter;

    public SessionResultHandler(k6.c_2.a_2 emitter, int type) {
        this.type = type;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) {
        // type 0 receives a session, any other type an error
        switch (type) {
            case 0: {
                // A value that is not a KSession throws ClassCastException here.
                KSession session = (KSession) o;
                k6.c_2.a_2 contentEmitter = (k6.c_2.a_2) emitter;
                contentEmitter.b(session);
                contentEmitter.a();
                break;
            }

            default: {
                // Other types ignore the received value and only report the emitter. Nothing is
                // emitted or completed.
                k6.c_2.a_2 contentEmitter = (k6.c_2.a_2) emitter;
                if (!contentEmitter.h()) {
                    LogHelpers.reportError("feed_error", contentEmitter);
                }
            }
        }

    }

}
