package app.ui2

import android.content.Context

/**
 * The summary list's card helper; the adapter holds one.
 */
class SummaryCardHelper(val context: Context)
