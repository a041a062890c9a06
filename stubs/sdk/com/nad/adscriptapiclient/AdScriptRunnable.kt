// Stand-in for the AdScript client's AdScriptRunnable (the SDK is not served here): the collector's
// background task, which here only notes the activity it runs for (nothing to send anywhere).
package com.nad.adscriptapiclient

import android.app.Activity

class AdScriptRunnable(private val collector: AdScriptCollector, activity: Activity) : Runnable {
    private val activityName = activity.javaClass.name

    override fun run() {
        collector.activityName = activityName
    }
}
