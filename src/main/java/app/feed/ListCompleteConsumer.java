/*
 * Error callback that drops the Throwable and instead emits the caller's list as it stands,
 * followed by onComplete(), so subscribers get whatever was collected before the failure.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

public final class ListCompleteConsumer implements io.reactivex.functions.Consumer {
    public final io.reactivex.ObservableEmitter observer;
    /**
     * The same list instance the caller fills; it is emitted directly.
     */
    public final List list;

    public ListCompleteConsumer(io.reactivex.ObservableEmitter createEmitter, ArrayList arrayList) {
        this.observer = createEmitter;
        this.list = arrayList;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Throwable error = (Throwable) obj;
        List list = this.list;
        io.reactivex.ObservableEmitter createEmitter = (io.reactivex.ObservableEmitter) this.observer;
        createEmitter.onNext(list);
        createEmitter.onComplete();
    }
}
