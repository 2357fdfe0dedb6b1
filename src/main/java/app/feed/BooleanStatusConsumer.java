/*
 * Turns one incoming integer code into a single Boolean and then completes the emitter: codes 2, 3
 * and 4 give true and any other code gives false, so code 1 emits false.
 */
package app.feed;

public final class BooleanStatusConsumer implements io.reactivex.functions.Consumer
{
    public final io.reactivex.ObservableEmitter emitter;

    public BooleanStatusConsumer(io.reactivex.ObservableEmitter emitter)
    {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object t) throws Exception
    {
        ((io.reactivex.ObservableEmitter) this.emitter).onNext(
                ((int) t == 2 ||
                        (int) t == 3 ||
                        (int) t == 4) ?
                        Boolean.TRUE :
                        Boolean.FALSE
        );
        ((io.reactivex.ObservableEmitter) this.emitter).onComplete();
    }
}
