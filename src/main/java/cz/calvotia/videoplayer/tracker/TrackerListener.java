/*
 * Callbacks through which a tracker receives three kinds of notice: discrete playback events,
 * periodic progress with position and length, and changes of device status with the current job
 * and cast device. Both playback callbacks carry the controller's state, item, index and playlist,
 * so a listener needs no reference back to the controller.
 */
package cz.calvotia.videoplayer.tracker;

import cz.calvotia.videoplayer.cast.CastDeviceInfo;
import cz.calvotia.videoplayer.cast.DeviceStatusType;
import cz.calvotia.videoplayer.playback.PlaybackPlaylist;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.playback.state.PlaybackIndex;
import cz.calvotia.videoplayer.playback.state.PlaybackMetadata;
import cz.calvotia.videoplayer.playback.state.PlaybackState;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.player.event.PlaybackEvent;

/**
 * Receives the playback events of tracked items together with the controller's current state.
 */
public interface TrackerListener {

    void onTrackerEvent(PlaybackEvent event, PlaybackState playbackState,
                        PlaybackItemInterface playbackItem, PlaybackIndex playbackIndex,
                        PlaybackMetadata playbackMetadata, PlaybackPlaylist playbackPlaylist);

    /**
     * @param position current offset in ms
     * @param length   duration of the item in ms
     */
    void onPlaybackProgressEvent(int position, int length,
                                 PlaybackState playbackState, PlaybackItemInterface playbackItem,
                                 PlaybackIndex playbackIndex, PlaybackPlaylist playbackPlaylist);

    /**
     * Unlike the other two callbacks, this one carries no playback item, so a listener that needs
     * the item's data must keep it from earlier events.
     */
    void onDeviceStatusChangedEvent(DeviceStatusType currentDeviceStatus,
                                    PlaybackJob currentPlaybackJob, CastDeviceInfo castDevice);
}
