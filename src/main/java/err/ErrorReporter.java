package err;

/**
 * Where error reports go. Each report is put together with a fresh builder and sent with send().
 */
public interface ErrorReporter {

    ReportBuilder reportBuilder();
}
