/*
 * Gives a new builder on each reportBuilder() call. On send, the builder logs the report through
 * Timber unless silenced, copies the custom data into Crashlytics custom keys, adds the message to
 * the Crashlytics log and records the exception as non-fatal. A builder marked endsApplication
 * then throws, so the failure reaches whoever called send.
 */
package err;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Sends reports to Firebase Crashlytics as non-fatal exceptions, with the custom data as custom
 * keys and the message in the log that goes with the report.
 */
public class CrashlyticsErrorReprosterImpl implements ErrorReporter {

    @Override
    public ReportBuilder reportBuilder() {
        return new CrashlyticsReportBuilder();
    }

    private static class CrashlyticsReportBuilder implements ReportBuilder {
        /**
         * LinkedHashMap keeps the order the keys were added for the log line; a repeated key keeps
         * its latest value.
         */
        private final Map<String, String> customData = new LinkedHashMap<>();
        private String message;
        private Throwable exception;
        private boolean silent;
        private boolean endsApplication;

        @Override
        public void send() {
            // A report without an exception still needs one for Crashlytics: it gets one made
            // from the message.
            Throwable reported = exception != null ? exception : new Exception(message);
            if (!silent) {
                Timber.e(reported, "Error report: %s %s", message, customData);
            }

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // Keys are set on the shared Crashlytics instance before recordException, so they go
            // with this report; they stay set for reports sent after it.
            for (Map.Entry<String, String> entry : customData.entrySet()) {
                // String.valueOf turns a null value into the text null.
                crashlytics.setCustomKey(entry.getKey(), String.valueOf(entry.getValue()));
            }
            if (message != null) {
                crashlytics.log(message);
            }
            crashlytics.recordException(reported);

            if (endsApplication) {
                // This is thrown only after recording, so the report is stored before the
                // exception leaves send; it carries the message and the reported throwable as its
                // cause.
                throw new RuntimeException(message, reported);
            }
        }

        @Override
        public ReportBuilder customData(String key, String value) {
            customData.put(key, value);
            return this;
        }

        @Override
        public ReportBuilder customData(Map<String, String> data) {
            customData.putAll(data);
            return this;
        }

        @Override
        public ReportBuilder endsApplication() {
            endsApplication = true;
            return this;
        }

        @Override
        public ReportBuilder exception(Throwable throwable) {
            exception = throwable;
            return this;
        }

        @Override
        public ReportBuilder forceSilent() {
            silent = true;
            return this;
        }

        @Override
        public ReportBuilder message(String message) {
            this.message = message;
            return this;
        }

        @Override
        public ReportBuilder message(String format, Object... args) {
            // Formatted with the default locale; each message call replaces any earlier message.
            this.message = String.format(format, args);
            return this;
        }
    }
}
