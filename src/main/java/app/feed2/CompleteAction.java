package app.feed2;

public final class CompleteAction implements d6.a_2 {

    public final io.reactivex.m emitter;

    public CompleteAction(k6.c_2.a_2 emitter) {
        this.emitter = emitter;
    }

    /**
     * Calls a() on every run, with no h() check.
     */
    @Override
    public final void run() throws Exception {
        ((k6.c_2.a_2) emitter).a();
    }

}
