/*
 * A static gateway for sending silent error reports through an ErrorReporter set with initWith.
 * Every report starts from reportBuilder, which falls back to a no-op builder when no reporter has
 * been set; that builder only logs when send is called. The OkHttp helpers attach the URL,
 * response message and response code. The playback helpers attach the job and last offset, or the
 * playback item. Two nested exceptions wrap player and item errors so they can be passed as the
 * reported exception.
 */
package cz.calvotia.videoplayer.util;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import cz.calvotia.videoplayer.playback.PlaybackItemError;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.player.event.PlaybackError;

import err.ErrorReporter;
import err.ReportBuilder;

import java.util.Map;

import timber.log.Timber;

public class PlayerErrorHelper {
    /**
     * Shared by all callers and null until initWith is called.
     */
    private static ErrorReporter reporterInstance;

    public static void initWith(ErrorReporter reporterInstance) {
        PlayerErrorHelper.reporterInstance = reporterInstance;
    }

    public static void reportReportOkHttpError(Response response, String msg) {
        createReportBuilderForOkHttpError(response, msg).send();
    }

    public static ErrorReporter getInstance() {
        return reporterInstance;
    }

    public static ReportBuilder createReportBuilderForOkHttpError(Response response, String msg) {
        // A null response gives a null request, so every field is reported as null instead of
        // failing.
        return createReportBuilderForOkHttpError(response == null ? null : response.request(), response, msg);
    }

    public static ReportBuilder createReportBuilderForOkHttpError(Request request, String msg) {
        return createReportBuilderForOkHttpError(request, null, msg);
    }

    /**
     * Each field is null when its source is null. For example, with a request only, URL is set
     * while RESPONSE_MESSAGE and RESPONSE_CODE are null. RESPONSE_BODY is always null.
     */
    public static ReportBuilder createReportBuilderForOkHttpError(Request request, Response response, String msg) {
        return reportBuilder()
                .forceSilent()
                .message(msg)
                .customData("URL", request == null ? null : request.urlString())
                .customData("RESPONSE_MESSAGE", response == null ? null : response.message())
                .customData("RESPONSE_CODE", response == null ? null : "" + response.code())
                .customData("RESPONSE_BODY", null);
    }

    public static ReportBuilder reportBuilder() {
        if (reporterInstance == null) {
            // Lets reporting run before initWith: every method returns the same object so chains
            // still run, and send only logs an error.
            return createFakeReproter();
        }

        return reporterInstance.reportBuilder();
    }

    private static ReportBuilder createFakeReproter() {
        return new ReportBuilder() {
            @Override
            public void send() {
                Timber.e("ReportBuilder no initialized PlayerErrorHelper");
            }

            @Override
            public ReportBuilder customData(String s, String s1) {
                return this;
            }

            @Override
            public ReportBuilder customData(Map<String, String> stringStringMap) {
                return this;
            }

            @Override
            public ReportBuilder endsApplication() {
                return this;
            }

            @Override
            public ReportBuilder exception(Throwable throwable) {
                return this;
            }

            @Override
            public ReportBuilder forceSilent() {
                return this;
            }

            @Override
            public ReportBuilder message(String s) {
                return this;
            }

            @Override
            public ReportBuilder message(String s, Object... objects) {
                return this;
            }
        };
    }

    public static void reportPlaybackItemError(PlaybackErrorException ex) {
        // Reads the error's current job and calls toString on it, so both must be non-null here.
        reportBuilder()
                .exception(ex)
                .customData("PLAYBACK_JOB", ex.getError().getCurrentJob().toString())
                .customData("PLAYBACK_LAST_OFFSET", "" + ex.getError().getLastOffset())
                .forceSilent()
                .send();
    }

    public static void reportPlaybackItemError(PlaybackItemErrorException ex, PlaybackItemInterface playbackItem) {
        // A null item is reported as a null PLAYBACK_ITEM value rather than failing.
        reportBuilder()
                .exception(ex)
                .customData("PLAYBACK_ITEM", playbackItem == null ? null : playbackItem.toString())
                .forceSilent()
                .send();
    }


    public static class PlaybackErrorException extends Exception {
        private final PlaybackError error;

        public PlaybackErrorException(PlaybackError error) {
            // The report string becomes the exception message, so it appears in the sent report.
            super(error.toReportString());
            this.error = error;
        }

        public PlaybackError getError() {
            return error;
        }
    }

    public static class PlaybackItemErrorException extends Exception {
        public PlaybackItemErrorException(PlaybackItemError error) {
            super(
                    error == null ? "uknown" : error.toString(),
                    extractCause(error)
            );
        }

        private static Throwable extractCause(PlaybackItemError error) {
            // Only VAST errors carry a cause; other errors, including null, get no cause, because
            // instanceof is false for null.
            if (error instanceof PlaybackItemError.VastError) {
               return ((PlaybackItemError.VastError) error).getCause();
            }

            return null;
        }
    }
}
