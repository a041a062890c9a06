package cz.calvotia.videoplayer.cast;

/**
 * Told when a cast device gets connected or disconnected.
 */
public interface ICastStateListener {

    void onConnected();

    void onDisconnected();
}
