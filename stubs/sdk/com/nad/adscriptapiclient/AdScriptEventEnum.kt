// Stand-in for the AdScript client's AdScriptEventEnum (the SDK is not served here): the playback
// events the app pushes.
package com.nad.adscriptapiclient

enum class AdScriptEventEnum {
    START,
    PROGRESS1,
    FIRSTQUARTILE,
    MIDPOINT,
    THIRDQUARTILE,
    COMPLETE,
}
