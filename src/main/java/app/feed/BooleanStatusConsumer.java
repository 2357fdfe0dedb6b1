package app.feed;

public final class BooleanStatusConsumer implements d6.d
{
    public final io.reactivex.m emitter;

    public BooleanStatusConsumer(k6.c_2.a_2 emitter)
    {
        this.emitter = emitter;
    }

    /**
     * Codes 2, 3 and 4 give true; any other code, such as 1, gives false.
     */
    @Override
    public final void accept(Object t) throws Exception
    {
        ((k6.c_2.a_2) this.emitter).b(
                ((int) t == 2 ||
                        (int) t == 3 ||
                        (int) t == 4) ?
                        Boolean.TRUE :
                        Boolean.FALSE
        );
        ((k6.c_2.a_2) this.emitter).a();
    }
}
