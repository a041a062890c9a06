package cz.calvotia.videoplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cz.calvotia.videoplayer.ui.overlay.ControllerOverlay;

/**
 * Video area: a surface kept at the video's aspect ratio, centred, with the controller overlay
 * above it. Outside fullscreen the view is as high as the aspect ratio asks for its width.
 */
public abstract class BaseVideoView extends FrameLayout {
    private static final float DEFAULT_ASPECT = 16f / 9f;

    private final VideoSurface videoSurface;
    private float aspect = DEFAULT_ASPECT;
    private boolean fullscreen;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoSurface = new VideoSurface(context);
        addView(videoSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public abstract ControllerOverlay getControllerOverlay();

    public VideoSurface getVideoSurface() {
        return videoSurface;
    }

    /**
     * Fullscreen takes the whole display, otherwise the parent's width.
     */
    public void toggleFullscreen(boolean fullscreen, DisplayMetrics displayMetrics) {
        this.fullscreen = fullscreen;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = fullscreen ? displayMetrics.widthPixels : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = fullscreen ? displayMetrics.heightPixels : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
    }

    /**
     * @param aspect "width:height" (e.g. "16:9", "4:3"); null or unreadable means 16:9
     */
    public void updateAspect(String aspect) {
        float value = DEFAULT_ASPECT;
        if (aspect != null) {
            String[] parts = aspect.split(":");
            try {
                if (parts.length == 2 && Float.parseFloat(parts[1]) > 0) {
                    value = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
                }
            } catch (NumberFormatException e) {
                value = DEFAULT_ASPECT;
            }
        }
        this.aspect = value;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!fullscreen && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / aspect);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Surface the player draws into. It takes the largest size of the video's aspect ratio that
     * fits the view, and tells whether its surface exists.
     */
    public class VideoSurface extends SurfaceView implements SurfaceHolder.Callback {
        private SurfaceHolder.Callback externalCallback;
        private boolean ready;

        public VideoSurface(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        /**
         * The callback is told about the surface's lifecycle after this view has noted it.
         */
        public void setExternalSurfaceCallback(SurfaceHolder.Callback callback) {
            this.externalCallback = callback;
        }

        public boolean isReady() {
            return ready;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (width > height * aspect) {
                width = (int) (height * aspect);
            } else {
                height = (int) (width / aspect);
            }
            setMeasuredDimension(width, height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            ready = true;
            if (externalCallback != null) externalCallback.surfaceCreated(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (externalCallback != null) externalCallback.surfaceChanged(holder, format, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            ready = false;
            if (externalCallback != null) externalCallback.surfaceDestroyed(holder);
        }
    }
}
