package feedback

import android.content.Context
import android.os.Vibrator

/**
 * The short tap felt when a picker settles on a new value.
 */
object SelectionFeedback {

    @JvmStatic
    fun trigger(context: Context) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(20)
    }
}
