/*
 * Adds exception as suppressed to cause directly when the Android SDK level is unknown or at least
 * 19, and otherwise goes through the base strategy.
 */
package app.suppression

import compat.BaseSuppressionStrategy

open class SuppressingStrategy : BaseSuppressionStrategy() {

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkVersionHolder.sdkVersion == null || SdkVersionHolder.sdkVersion >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    object SdkVersionHolder {
        @JvmField
        val sdkVersion: Int? = getSdkVersion()

        /**
         * The level is read once by reflection, and a failed lookup or a non-positive level
         * becomes null.
         */
        private fun getSdkVersion(): Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as Int?
        } catch (ignore: Throwable) {
            // Ignore.
            null
        }?.takeIf { it > 0 }
    }
}
