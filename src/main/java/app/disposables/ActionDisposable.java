package app.disposables;

import io.reactivex.functions.Action;
import io.reactivex.internal.util.ExceptionHelper;

public final class ActionDisposable extends ReferenceDisposable<Action>
{

    public ActionDisposable(Action value)
    {
        super(value);
    }

    @Override
    public final void onDispose(Action value)
    {
        try
        {
            value.run();
        } catch (Throwable ex)
        {
            // Any Throwable from run is handed to ExceptionHelper.wrapOrThrow and its result thrown.
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

}
