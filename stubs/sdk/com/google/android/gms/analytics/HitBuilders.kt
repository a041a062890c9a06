// Stand-in for Google Analytics v4's HitBuilders (play-services-analytics-impl is not served
// here): builders that put the fields of one hit (event or screen view) into a map of Measurement
// Protocol parameters, which Tracker.send takes.
package com.google.android.gms.analytics

class HitBuilders {

    class EventBuilder {
        private val fields = linkedMapOf("&t" to "event")

        fun setCategory(category: String?): EventBuilder = put("&ec", category)

        fun setAction(action: String?): EventBuilder = put("&ea", action)

        fun setLabel(label: String?): EventBuilder = put("&el", label)

        fun setCustomDimension(index: Int, dimension: String?): EventBuilder = put("&cd$index", dimension)

        fun build(): Map<String, String> = LinkedHashMap(fields)

        private fun put(key: String, value: String?): EventBuilder {
            if (value == null) fields.remove(key) else fields[key] = value
            return this
        }
    }

    class ScreenViewBuilder {
        private val fields = linkedMapOf("&t" to "screenview")

        fun build(): Map<String, String> = LinkedHashMap(fields)
    }
}
