/*
 * Saves, reads and removes a playback time stored under a job name or id.
 */
package cz.calvotia.videoplayer.util;

public interface PositionCachable {
    void saveTimeForMovie(String jobName, int currentTime);

    int getTimeForMovie(String jobName);

    void removeMovieTimeInfo(String id);
}
