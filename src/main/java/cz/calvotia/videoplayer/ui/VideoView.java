/*
 * Concrete video view that adds the library's own controller overlay on top of the surface created
 * by BaseVideoView.
 */
package cz.calvotia.videoplayer.ui;

import android.content.Context;
import android.util.AttributeSet;

import cz.calvotia.videoplayer.ui.overlay.ControllerOverlay;

/**
 * Video area with the library's controller overlay (loader, message, thumbnail, controls).
 */
public class VideoView extends BaseVideoView {
    private final ControllerOverlay controllerOverlay;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controllerOverlay = new ControllerOverlay(context);
        // The overlay's children are built before it is added to the layout.
        controllerOverlay.initChildren();
        // Added after the surface, so the FrameLayout draws it on top.
        addView(controllerOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public ControllerOverlay getControllerOverlay() {
        return controllerOverlay;
    }
}
