/*
 * The registration side of the emitter; overlay setups add themselves in init and remove
 * themselves in destroy.
 */
package cz.calvotia.videoplayer.player.event;

public interface PlaybackEventEmitterInterface {
    void addPlaybackEventListner(PlaybackEventListener listener);

    void removePlaybackEventListener(PlaybackEventListener listener);
}
