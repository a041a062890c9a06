// Stand-in for the Nielsen App SDK's IAppNotifier (the SDK is not served here): the callback that
// AppSdk reports its events to.
package com.nielsen.app.sdk

interface IAppNotifier {
    fun onAppSdkEvent(timestamp: Long, code: Int, description: String?)
}
