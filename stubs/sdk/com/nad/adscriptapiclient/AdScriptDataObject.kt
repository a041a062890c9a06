// Stand-in for the AdScript client's AdScriptDataObject (the SDK is not served here): the key/value
// metadata pushed with an event.
package com.nad.adscriptapiclient

class AdScriptDataObject {
    val values: MutableMap<String, Any> = linkedMapOf()

    fun set(key: String, value: Any): AdScriptDataObject = apply { values[key] = value }

    override fun toString(): String = values.toString()
}
