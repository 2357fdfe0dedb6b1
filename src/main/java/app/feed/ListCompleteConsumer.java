package app.feed;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as the error path when filling a list.
 */
public final class ListCompleteConsumer implements d6.d {
    public final io.reactivex.m observer;
    public final List list;

    public ListCompleteConsumer(k6.c_2.a_2 createEmitter, ArrayList arrayList) {
        this.observer = createEmitter;
        this.list = arrayList;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Throwable error = (Throwable) obj;
        List list = this.list;
        k6.c_2.a_2 createEmitter = (k6.c_2.a_2) this.observer;
        createEmitter.b(list);
        createEmitter.a();
    }
}
