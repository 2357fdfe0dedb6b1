/*
 * Both overrides use the calling thread's ThreadLocalRandom, so no generator is shared between
 * threads.
 */
package random

import app.random.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class  PlatformRandom: a_2() {
    override fun c(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun d(): Random = ThreadLocalRandom.current()
}
