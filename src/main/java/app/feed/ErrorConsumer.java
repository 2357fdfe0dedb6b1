package app.feed;

public final class ErrorConsumer implements d6.d {
    public final io.reactivex.m observer;

    public ErrorConsumer(k6.c_2.a_2 createEmitter) {
        this.observer = createEmitter;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Throwable error = (Throwable) obj;
        ((k6.c_2.a_2) this.observer).a();
    }
}
