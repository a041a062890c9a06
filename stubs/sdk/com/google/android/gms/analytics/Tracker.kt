// Stand-in for Google Analytics v4's Tracker (play-services-analytics-impl is not served here):
// keeps the screen name set and the hits sent (readable through the properties below) and logs
// each hit; it never reaches a network.
package com.google.android.gms.analytics

import android.util.Log

class Tracker(val trackingId: String) {
    /** The screen the next hits are sent for. */
    var screenName: String? = null
        private set

    /** Every hit sent, oldest first, each with the screen name it was sent for ("&cd"). */
    val sentHits: MutableList<Map<String, String>> = mutableListOf()

    fun setScreenName(screenName: String?) {
        this.screenName = screenName
    }

    fun send(params: Map<String, String>) {
        val hit = LinkedHashMap(params)
        screenName?.let { hit["&cd"] = it }
        hit["&tid"] = trackingId
        synchronized(sentHits) { sentHits.add(hit) }
        Log.i(TAG, "send $hit")
    }

    private companion object {
        const val TAG = "GoogleAnalyticsTracker"
    }
}
