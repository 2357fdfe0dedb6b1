package app.feed2;

/**
 * Forwards an error to the emitter through c(), but only while h() returns false.
 */
public final class ErrorConsumer implements d6.d {
    public final io.reactivex.m emitter;

    public ErrorConsumer(k6.c_2.a_2 emitter) {
        super();
        this.emitter=emitter;
    }

    @Override
    public final void accept(Object value) throws Exception {
        Throwable throwable=(Throwable) value;

        final k6.c_2.a_2 emitter = ((k6.c_2.a_2) this.emitter);
        if (!emitter.h()) {
            emitter.c(throwable);
        }

    }

}
