package cz.calvotia.videoplayer.cast;

/**
 * Where the playback goes: away to a cast device, or back from it when casting has finished.
 */
public enum DeviceStatusType {
    UNKNOWN, GONE_CAST, FINISHED_CAST
}
