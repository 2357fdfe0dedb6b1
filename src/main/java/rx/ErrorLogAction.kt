package rx

import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins

object ErrorLogAction : Function1<Throwable, Unit> {
    /**
     * Default error handler for onErrorLog. It passes a wrapper of the error to RxJavaPlugins.onError.
     */
    override fun invoke(error: Throwable) = RxJavaPlugins.onError(OnErrorNotImplementedException(error))
}
