package cz.calvotia.videoplayer.ui;

/**
 * An activity that holds the video among other content and handles leaving the video itself
 * instead of being finished.
 */
public interface VideoHolderParent {
    void closeVideo();

    void switchToAudio();

    void onVideoFinished();
}
