/*
 * Collects disposables so they can be released together: a adds one, b detaches one, c detaches
 * and then disposes it, and dispose marks the container done and releases everything it holds. The
 * volatile disposed flag is first read without locking and then rechecked under the instance lock,
 * which also guards creating and clearing the disposables container. Once disposed, a later call
 * to a disposes its argument at once and returns false, while b and c return false.
 */
package app.disposables;

import b0.c0_2;
import e6.b;
import java.util.ArrayList;
import java.util.List;
import q6.f_2;

public final class CompositeDisposable implements Disposable, b
{
    public f_2<Disposable> disposables;
    public volatile boolean disposed;

    /**
     * Disposes every Disposable in the container's array, skipping nulls and other objects, and
     * keeps going after a failure; a null container does nothing. Each failure goes to c0_2.F and
     * is collected; a single failure is rethrown through q6.d.a, and two or more are thrown
     * together as one c6.a_2.
     */
    public static void disposeAll(f_2<Disposable> set)
    {
        if (set == null) return;
        List<Throwable> errors = null;
        Object[] items = set.d;
        for (
                Object item : items
        ) if (item instanceof Disposable)
        {
            try
            {
                ((Disposable) item).dispose();
            } catch (Throwable ex)
            {
                c0_2.F(ex);
                if (errors == null) errors = new ArrayList<>();
                errors.add(ex);
            }
        }
        if (errors != null)
        {
            if (errors.size() == 1)
                throw q6.d.a(errors.get(0));
            throw new c6.a_2(errors);
        }
    }

    /**
     * add a disposable.
     * @param disposable need to be disposed
     * @return true if it was added, false if this container is already disposed (the disposable is then disposed)
     */
    @Override
    public final boolean a(Disposable disposable)
    {
        if (disposable == null)
            throw new NullPointerException("disposable is null");
        // Unlocked fast path; the check is repeated inside the lock because dispose may run
        // between the two reads.
        if (this.disposed)
        {
            disposable.dispose();
            return false;
        }
        synchronized (this)
        {
            if (this.disposed)
            {
                disposable.dispose();
                return false;
            }
            f_2<Disposable> set = this.disposables;
            // The container is created only on the first successful add, with 16 passed to its
            // constructor.
            set = set == null
                    ? (this.disposables = new f_2<Disposable>(16))
                    : set;
            set.a(disposable);
        }
        return true;
    }

    @Override
    public final boolean b(Disposable disposable)
    {
        if (disposable == null)
            throw new NullPointerException("disposables is null");
        if (!this.disposed)
        {
            synchronized (this)
            {
                if (this.disposed)
                {
                    return false;
                }
                f_2<Disposable> set = this.disposables;
                if (set != null)
                {
                    // open-addressing lookup with linear probing
                    Object[] keys = set.d;
                    int mask = set.a;
                    // Start of the probe, e.g. hashCode 1 times the constant overflows to
                    // 0x9E3779B9, XOR with its top half 0x9E37 gives 0x9E37E78E, and a mask of 15
                    // picks slot 14.
                    int hash = disposable.hashCode() * -1640531527;
                    int pos = (hash ^ hash >>> 16) & mask;
                    Object current = keys[pos];
                    if (current != null)
                    {
                        // Matching uses equals, and reaching an empty slot ends the search with
                        // false.
                        while (!current.equals(disposable))
                        {
                            pos = pos + 1 & mask;
                            current = keys[pos];
                            if (current == null)
                                return false;
                        }
                        // The matched slot goes to set.b with the mask and array; the argument
                        // itself is not disposed here.
                        set.b(pos, mask, keys);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean c(Disposable disposable)
    {
        if (b(disposable))
        {
            disposable.dispose();
            return true;
        }
        else return false;
    }

    @Override
    public final void dispose()
    {
        if (this.disposed) return;
        f_2<Disposable> set;
        synchronized (this)
        {
            if (this.disposed) return;
            this.disposed = true;
            set = this.disposables;
            this.disposables = null;
        }
        // Runs outside the lock so the held disposables are released without this monitor; errors
        // from disposeAll reach the caller after the flag is already set.
        disposeAll(set);
    }

    @Override
    public final boolean isDisposed()
    {
        return this.disposed;
    }

}
