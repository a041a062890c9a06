/*
 * Builds the plain-text body of an issue report from the user's message and email, adding device
 * details read at call time: the first non-loopback IPv4 address, the local date-time, the Android
 * release and API level, the product, manufacturer and model, the connection type, and the app
 * version. Both public builders write the same labelled sections in the same order. The episode
 * variant only swaps the origin text and adds an idec block. Labels come from string resources
 * through the held Context, so they follow that context's locale.
 */
package cz.alvivel.ivysilani.features.settings.domain

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import cz.alvivel.ivysilani.R

import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.time.LocalDateTime

import timber.log.Timber

class ReportIssueMessageComposerImpl(private val context: Context) : ReportIssueMessageComposer {

    /**
     * Each section is a label line followed by a value line. Origin and message are closed by the
     * divider, later sections by an empty line, and the body ends with a line break after the
     * source value.
     */
    override fun getReportMessage(issueMessage: String, issueEmail: String): String {
        return StringBuilder().apply {
            append(context.getString(R.string.report_issue_form_origin)).appendLine()
            append(context.getString(R.string.report_issue_form_origin_unknown)).appendLine()
            append(FORM_DIVIDER).appendLine()
            append(context.getString(R.string.report_issue_form_message)).appendLine()
            // The message is inserted as given, not trimmed or escaped, so line breaks inside it
            // spread over several lines of the body.
            append(issueMessage).appendLine()
            append(FORM_DIVIDER).appendLine()
            append(context.getString(R.string.report_issue_form_email)).appendLine()
            append(issueEmail).appendLine()
            // Empty line
            appendLine()
            append(context.getString(R.string.report_issue_form_ip)).appendLine()
            // An empty value line here means that no IPv4 address was found or that the lookup
            // failed.
            append(getIpv4HostAddress()).appendLine()
            // Empty line
            appendLine()
            append(context.getString(R.string.report_issue_form_date_time)).appendLine()
            // LocalDateTime prints in ISO-8601 form with no zone offset, so the report does not
            // show which zone the time is in.
            append(LocalDateTime.now()).appendLine()
            // Empty line
            appendLine()
            append(context.getString(R.string.report_issue_form_os)).appendLine()
            // Produces a line of the form Android <release> (API level <sdk>), using the companion
            // keywords.
            append("$ANDROID_KEYWORD ${Build.VERSION.RELEASE} ($API_LEVEL_KEYWORD ${Build.VERSION.SDK_INT})").appendLine()
            // Empty line
            appendLine()
            append(context.getString(R.string.report_issue_form_device_info)).appendLine()
            append(context.getString(R.string.report_issue_form_device_info_product)).append(" ${Build.PRODUCT}").appendLine()
            append(context.getString(R.string.report_issue_form_device_info_manufacturer)).append(" ${Build.MANUFACTURER}")
                .appendLine()
            append(context.getString(R.string.report_issue_form_device_info_model)).append(" ${Build.MODEL}").appendLine()
            // The resource id is resolved to its localized name and appended after a space, on the
            // label's line.
            append(context.getString(R.string.report_issue_form_device_info_connection_type))
                .append(" ${context.getString(context.getNetworkConnectionTypeResId())}")
                .appendLine()
            // Empty line
            appendLine()
            append(context.getString(R.string.report_issue_form_app_version)).appendLine()
            // StringBuilder appends a null version name as the text null.
            append(getAppVersionName()).appendLine()
            // Empty line
            appendLine()
            append(context.getString(R.string.report_issue_form_source)).appendLine()
            append(context.getString(R.string.report_issue_form_source_android)).appendLine()
        }.toString()
    }

    /**
     * Mirrors the layout of getReportMessage, so a change to the section order in one should be
     * made in both.
     */
    override fun getEpisodeReportMessage(
        issueMessage: String,
        issueEmail: String,
        idec: String
    ): String {
        return StringBuilder().apply {
            append(context.getString(R.string.report_issue_form_origin)).appendLine()
            append(context.getString(R.string.episode_report_issue_form_origin)).appendLine()
            append(FORM_DIVIDER).appendLine()
            append(context.getString(R.string.report_issue_form_message)).appendLine()
            append(issueMessage).appendLine()
            append(FORM_DIVIDER).appendLine()
            append(context.getString(R.string.report_issue_form_email)).appendLine()
            append(issueEmail).appendLine()
            // The idec label follows the email value directly, without the empty line that other
            // sections get.
            append(context.getString(R.string.episode_report_issue_idec)).appendLine()
            append(idec).appendLine()
            // Empty line
            appendLine()
            append(context.getString(R.string.report_issue_form_ip)).appendLine()
            append(getIpv4HostAddress()).appendLine()
            // Empty line
            appendLine()
            append(context.getString(R.string.report_issue_form_date_time)).appendLine()
            append(LocalDateTime.now()).appendLine()
            // Empty line
            appendLine()
            append(context.getString(R.string.report_issue_form_os)).appendLine()
            append("$ANDROID_KEYWORD ${Build.VERSION.RELEASE} ($API_LEVEL_KEYWORD ${Build.VERSION.SDK_INT})").appendLine()
            // Empty line
            appendLine()
            append(context.getString(R.string.report_issue_form_device_info)).appendLine()
            append(context.getString(R.string.report_issue_form_device_info_product)).append(" ${Build.PRODUCT}").appendLine()
            append(context.getString(R.string.report_issue_form_device_info_manufacturer)).append(" ${Build.MANUFACTURER}")
                .appendLine()
            append(context.getString(R.string.report_issue_form_device_info_model)).append(" ${Build.MODEL}").appendLine()
            append(context.getString(R.string.report_issue_form_device_info_connection_type))
                .append(" ${context.getString(context.getNetworkConnectionTypeResId())}")
                .appendLine()
            // Empty line
            appendLine()
            append(context.getString(R.string.report_issue_form_app_version)).appendLine()
            append(getAppVersionName()).appendLine()
            // Empty line
            appendLine()
            append(context.getString(R.string.report_issue_form_source)).appendLine()
            append(context.getString(R.string.report_issue_form_source_android)).appendLine()
        }.toString()
    }

    private fun getAppVersionName(): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    /**
     * Returns the host address of the first non-loopback IPv4 address, in interface enumeration
     * order, or an empty string.
     */
    private fun getIpv4HostAddress(): String {
        try {
            // The return inside these inline lambdas exits getIpv4HostAddress at the first match.
            // The list that map builds is discarded, and with no match, execution falls through to
            // the empty result.
            NetworkInterface.getNetworkInterfaces()?.toList()?.map { networkInterface ->
                networkInterface.inetAddresses?.toList()?.find {
                    // IPv6 addresses fail the type check, so a device that has only IPv6 addresses
                    // yields an empty string.
                    !it.isLoopbackAddress && it is Inet4Address
                }?.let { return it.hostAddress }
            }
        } catch (e: SocketException) {
            // Only a SocketException is caught and logged at debug level; other exceptions reach
            // the caller.
            Timber.d(e)
        }
        return "" // return "" in case of an error
    }

    /**
     * WARNING: Requires "android.permission.ACCESS_NETWORK_STATE" in the AndroidManifest.xml
     */
    private fun Context.getNetworkConnectionTypeResId(): Int {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(
            connectivityManager.activeNetwork
        )

        // Transports are checked in the order Wi-Fi, cellular, ethernet, so a network with both
        // Wi-Fi and cellular transports is reported as Wi-Fi. Null capabilities, or any other
        // transport, map to unknown.
        return networkCapabilities?.let {
            when {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> R.string.report_issue_form_device_info_connection_wifi
                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> R.string.report_issue_form_device_info_connection_cellular
                it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> R.string.report_issue_form_device_info_connection_ethernet
                else -> R.string.report_issue_form_device_info_connection_unknown
            }
        } ?: R.string.report_issue_form_device_info_connection_unknown
    }

    companion object {
        private const val ANDROID_KEYWORD = "Android"
        private const val API_LEVEL_KEYWORD = "API level"
        /**
         * Written after the origin section and after the message section.
         */
        private const val FORM_DIVIDER = "---"
    }
}
