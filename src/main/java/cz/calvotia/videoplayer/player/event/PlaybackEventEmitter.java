package cz.calvotia.videoplayer.player.event;

import cz.calvotia.videoplayer.cast.CastDeviceInfo;
import cz.calvotia.videoplayer.cast.DeviceStatusType;
import cz.calvotia.videoplayer.player.PlaybackJob;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands events to its listeners in the order they were added. Each trigger walks a copy of the
 * list, so a listener may add or remove listeners while it is being notified.
 */
public class PlaybackEventEmitter implements PlaybackEventEmitterInterface {
    private final List<PlaybackEventListener> listeners = new ArrayList<>();

    @Override
    public void addPlaybackEventListner(PlaybackEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removePlaybackEventListener(PlaybackEventListener listener) {
        listeners.remove(listener);
    }

    public void triggerPlaybackEvent(PlaybackEvent event) {
        for (PlaybackEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackEvent(event.getType(), event);
        }
    }

    public void triggerProgressEvent(PlaybackJob job, int currentOffset, int duration) {
        for (PlaybackEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackProgressEvent(job, currentOffset, duration);
        }
    }

    public void triggerDeviceStatus(DeviceStatusType type, PlaybackJob job, CastDeviceInfo deviceInfo) {
        for (PlaybackEventListener listener : new ArrayList<>(listeners)) {
            listener.onDeviceStatusChangedEvent(type, job, deviceInfo);
        }
    }
}
