package cz.calvotia.videoplayer.api.model;

/**
 * One entry of a playlist as an API returns it.
 */
public interface GenericPlaylistItem {
}
