/*
 * Interaction event named error_report, declared with no parameter override.
 */
package cz.alvivel.ivysilani.shared.analytics.events

class ErrorReportEvent : AnalyticsEvent("error_report", interaction = true)
