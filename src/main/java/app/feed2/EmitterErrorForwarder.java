package app.feed2;

public final class EmitterErrorForwarder implements d6.d {

    public final io.reactivex.m emitter;

    public EmitterErrorForwarder(k6.c_2.a_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        k6.c_2.a_2 emitter = (k6.c_2.a_2) this.emitter;
        // The throwable is forwarded only while h() returns false, otherwise it is dropped.
        if (!emitter.h()) {
            emitter.c(throwable);
        }
    }

}
