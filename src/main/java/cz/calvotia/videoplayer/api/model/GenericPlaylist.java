package cz.calvotia.videoplayer.api.model;

/**
 * A playlist as an API returns it, before it is turned into playback items.
 */
public interface GenericPlaylist {
}
