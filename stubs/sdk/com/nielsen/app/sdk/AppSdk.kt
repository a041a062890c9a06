// Stand-in for the Nielsen App SDK's AppSdk (the SDK is not served here). A measurement SDK: this
// one accepts the calls, keeps what the app last reported (readable through the properties below
// and AppSdk.last) and logs each call; it never reaches a network.
package com.nielsen.app.sdk

import android.content.Context
import android.util.Log
import org.json.JSONObject

class AppSdk(context: Context, val config: JSONObject, notifier: IAppNotifier?) {
    var channelInfo: JSONObject? = null
        private set
    var metadata: JSONObject? = null
        private set
    var ottInfo: JSONObject? = null
        private set
    var playheadPosition: Long = 0
        private set
    /** The last call: play, loadMetadata, setPlayheadPosition, stop, end, appInForeground, ... */
    var lastEvent: String? = null
        private set
    var inForeground: Boolean = true
        private set

    init {
        last = this
        report("init", config)
    }

    fun isValid(): Boolean = config.optString("appid").isNotEmpty()

    fun play(channelInfo: JSONObject?) {
        this.channelInfo = channelInfo
        report("play", channelInfo)
    }

    fun loadMetadata(metadata: JSONObject?) {
        this.metadata = metadata
        report("loadMetadata", metadata)
    }

    fun setPlayheadPosition(position: Long) {
        playheadPosition = position
        lastEvent = "setPlayheadPosition"
    }

    fun stop() = report("stop")

    fun end() = report("end")

    fun updateOTT(ottInfo: JSONObject) {
        this.ottInfo = ottInfo
        report("updateOTT", ottInfo)
    }

    fun appInForeground(context: Context) {
        inForeground = true
        report("appInForeground")
    }

    fun appInBackground(context: Context) {
        inForeground = false
        report("appInBackground")
    }

    fun getOptOutStatus(): Boolean = false

    fun getDemographicId(): String = ""

    fun getDeviceId(): String = ""

    fun userOptOutURLString(): String = ""

    private fun report(event: String, data: JSONObject? = null) {
        lastEvent = event
        Log.i(TAG, if (data == null) event else "$event $data")
    }

    companion object {
        private const val TAG = "NielsenAppSdk"

        /** The AppSdk created last, so a person or a test can see what the app reported. */
        @Volatile
        @JvmStatic
        var last: AppSdk? = null
            private set
    }
}
