package app.disposables;

public final class ActionDisposable extends ReferenceDisposable<d6.a_2>
{

    public ActionDisposable(d6.a_2 value)
    {
        super(value);
    }

    @Override
    public final void onDispose(d6.a_2 value)
    {
        try
        {
            value.run();
        } catch (Throwable ex)
        {
            // Any Throwable from run is handed to q6.d.a and its result thrown.
            throw q6.d.a(ex);
        }
    }

}
