/*
 * Receives the three kinds of notification the emitter sends: discrete events, with the type given
 * next to the event, periodic progress ticks with offset and duration, and cast device status
 * changes.
 */
package cz.calvotia.videoplayer.player.event;

import cz.calvotia.videoplayer.cast.CastDeviceInfo;
import cz.calvotia.videoplayer.cast.DeviceStatusType;
import cz.calvotia.videoplayer.player.PlaybackJob;

public interface PlaybackEventListener {
    void onPlaybackEvent(PlaybackEventType type, PlaybackEvent event);

    void onPlaybackProgressEvent(PlaybackJob job, int currentOffset, int duration);

    void onDeviceStatusChangedEvent(DeviceStatusType type, PlaybackJob job, CastDeviceInfo deviceInfo);
}
