package app.rx;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

// Base for operators that wrap an upstream source.
public abstract class UpstreamSingle<T,R> extends Maybe<R> {

    /**
     * Subclasses subscribe their own observer to this in subscribeActual.
     */
    public final MaybeSource<T> source;

    public UpstreamSingle(MaybeSource<T> source) {
        this.source=source;
    }
}
