/*
 * Forwards Timber log calls to Crashlytics: every message becomes a breadcrumb line in the crash
 * report, and throwables logged at warn or error level are also recorded as non-fatal exceptions.
 */
package cz.alvivel.ivysilani.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree(private val crashlytics: FirebaseCrashlytics) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // adds debug log to crash report
        crashlytics.log("${getPriorityString(priority)}/${tag.orEmpty()}: $message")

        if (priority in ALLOWED_EXCEPTION_PRIORITIES && t != null) {
            // reports the exception as non-fatal
            crashlytics.recordException(t)
        }
    }

    /**
     * Maps Android log priorities to one letter, and unknown values fall back to "V"; for example,
     * priority 3 with tag "Tag" gives the line "D/Tag: msg".
     */
    private fun getPriorityString(priority: Int): String {
        return when (priority) {
            Log.ASSERT -> "A"
            Log.ERROR -> "E"
            Log.WARN -> "W"
            Log.INFO -> "I"
            Log.DEBUG -> "D"
            Log.VERBOSE -> "V"
            else -> "V"
        }
    }

    companion object {
        private val ALLOWED_EXCEPTION_PRIORITIES = listOf(Log.ERROR, Log.WARN)
    }
}
