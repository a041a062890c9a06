// Stand-in for the AdScript client's AdScriptCollector (the SDK is not served here). A measurement
// SDK: this one accepts the session and the pushed events, keeps the last ones (readable through
// the properties below and AdScriptCollector.last) and logs them; it never reaches a network.
package com.nad.adscriptapiclient

import android.util.Log

class AdScriptCollector(val appId: String) {
    var sessionStarted: Boolean = false
        private set
    var lastEvent: AdScriptEventEnum? = null
        private set
    var lastData: AdScriptDataObject? = null
        private set
    /** The name of the activity that AdScriptRunnable ran for. */
    var activityName: String? = null
        internal set

    init {
        last = this
    }

    fun sessionStart() {
        sessionStarted = true
        Log.i(TAG, "sessionStart $appId")
    }

    fun push(event: AdScriptEventEnum, data: AdScriptDataObject) {
        lastEvent = event
        lastData = data
        Log.i(TAG, "push $event $data")
    }

    companion object {
        private const val TAG = "AdScriptCollector"

        /** The collector created last, so a person or a test can see what the app reported. */
        @Volatile
        @JvmStatic
        var last: AdScriptCollector? = null
            private set
    }
}
