package err;

import java.util.Map;

/**
 * One error report: a message, an exception and custom key/value data. Every setter returns the
 * builder, so a report is written as one chain ending in send().
 */
public interface ReportBuilder {

    void send();

    ReportBuilder customData(String key, String value);

    ReportBuilder customData(Map<String, String> data);

    /**
     * The error is fatal: sending the report ends the application.
     */
    ReportBuilder endsApplication();

    ReportBuilder exception(Throwable throwable);

    /**
     * The report is only recorded, not logged as an error.
     */
    ReportBuilder forceSilent();

    ReportBuilder message(String message);

    ReportBuilder message(String format, Object... args);
}
