package app.feed2;

public final class CompletionOnError implements d6.d {

    public final io.reactivex.m emitter;

    public CompletionOnError(k6.c_2.a_2 emitter) {
        this.emitter = emitter;
    }

    /**
     * The received value is ignored, and a() is called every time with no h() check.
     */
    @Override
    public final void accept(Object o) throws Exception {
        ((k6.c_2.a_2) emitter).a();
    }

}
