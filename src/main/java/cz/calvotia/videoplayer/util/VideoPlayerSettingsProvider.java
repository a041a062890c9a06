package cz.calvotia.videoplayer.util;

/**
 * The player's settings: the chosen qualities, and the positions to resume videos from.
 */
public interface VideoPlayerSettingsProvider extends QualityProvider, PositionCachable {
}
