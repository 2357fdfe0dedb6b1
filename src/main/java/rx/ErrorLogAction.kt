package rx

object ErrorLogAction : Function1<Throwable, Unit> {
    /**
     * Default error handler for onErrorLog. It passes a wrapper of the error to s6.a_2.b.
     */
    override fun invoke(error: Throwable) = s6.a_2.b(c6.c_2(error))
}
