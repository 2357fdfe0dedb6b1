/*
 * Holds one value atomically; dispose swaps it for null and passes the old value to onDispose, so
 * only the caller that wins the swap runs it, and a null value means disposed.
 */
package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable
{

    public ReferenceDisposable(T value)
    {
        super(value);
    }

    public abstract void onDispose(T value);

    @Override
    public final void dispose()
    {
        if (this.get() != null)
        {
            T old = this.getAndSet(null);
            if (old != null)
                onDispose(old);
        }
    }

    @Override
    public final boolean isDisposed()
    {
        return get() == null;
    }

}
