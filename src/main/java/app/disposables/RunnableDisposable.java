/*
 * Runs the wrapped Runnable when first disposed; toString reports the disposed flag and the held
 * value, which is null once disposed.
 */
package app.disposables;

public final class RunnableDisposable extends ReferenceDisposable<Runnable>
{
    public RunnableDisposable(Runnable value)
    {
        super(value);
    }

    @Override
    public final void onDispose(Runnable value)
    {
        value.run();
    }

    @Override
    public final String toString()
    {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }

}
