package app.base

import io.reactivex.Scheduler
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The repositories start their sources on the io scheduler before they hand back their subject, and
 * a stored copy read fast enough would reach the subject before the test subscribes. The gate holds
 * io work until the test has subscribed: `IoGate.load { repo.load() }.test()` then `IoGate.open()`.
 */
object IoGate {
    @Volatile private var latch = CountDownLatch(0)

    fun install() {
        RxJavaPlugins.setIoSchedulerHandler { io: Scheduler ->
            Schedulers.from { task -> io.scheduleDirect { latch.await(20, TimeUnit.SECONDS); task.run() } }
        }
    }

    fun uninstall() = RxJavaPlugins.reset()

    /** Runs [load] with io work held back; call [open] once subscribed. */
    fun <T> load(load: () -> T): T {
        latch = CountDownLatch(1)
        return load()
    }

    fun open() = latch.countDown()
}
