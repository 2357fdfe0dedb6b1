/*
 * Wraps an Android Context so it can be passed around as appContext.
 */
package app.events

import android.content.Context

class ContextHolder(val appContext: Context)
