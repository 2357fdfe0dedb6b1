package app.feed;

import java.util.ArrayList;
import java.util.List;

/**
 * On error, whatever items already hold, possibly nothing, goes to the emitter before it ends.
 * Subscribers see a normal result rather than the failure.
 */
public final class ErrorListConsumer implements d6.d {
    public final List items;
    public final FensaTroManager owner;
    public final io.reactivex.m emitter;

    @Override
    public final void accept(Object o) throws Exception {
        Throwable err = (Throwable) o;
        List dataset = this.items;
        dataset.size();
        k6.c_2.a_2 emitter = (k6.c_2.a_2) this.emitter;
        emitter.b(dataset);
        emitter.a();
    }

    public ErrorListConsumer(FensaTroManager owner, ArrayList items, k6.c_2.a_2 emitter) {
        this.owner = owner;
        this.items = items;
        this.emitter = emitter;
    }
}
