/*
 * Stops the ticker of an AnalyticsComponents instance as a single step driven through create,
 * invoke and invokeSuspend. invoke builds a fresh instance bound to the same scheduler through
 * create and runs that instance's invokeSuspend. invokeSuspend passes the incoming result to
 * o_2.b, calls ticker.stop() and returns b0_2.a.
 */
package app.analytics;

import e8.p_2;
import q7.b0_2;
import q7.o_2;
import coroutinecontext.d;
import x7.e_2;
import x7.i_2;

@e_2(
        c = "com.othermedia.ccanalitycs.fensatro_analytics.scheduler.Scheduler$stopScheduler$1$1",
        f = "Scheduler.kt",
        l = {},
        m = "invokeSuspend"
)
public final class StopSchedulerContinuation extends i_2 implements p_2 {
    public final AnalyticsComponents scheduler;

    public StopSchedulerContinuation(AnalyticsComponents scheduler, d<? super StopSchedulerContinuation> completion) {
        super(2, (d) completion);
        this.scheduler=scheduler;
    }

    @Override
    public final d<b0_2> create(Object value, d<?> completion) {
        // Each call yields a new object that shares only the scheduler reference with this one.
        StopSchedulerContinuation continuation = new StopSchedulerContinuation(scheduler, (d) completion);
        return (d<b0_2>) (d) continuation;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StopSchedulerContinuation) (Object) this.create(scope, (d) completion)).invokeSuspend(b0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        o_2.b(result);
        // o_2.b runs first, so ticker.stop() is reached only if that call returns normally.
        this.scheduler.ticker.stop();
        return b0_2.a;
    }
}
