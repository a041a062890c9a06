/*
 * A RelativeLayout stacked above the video that holds a main controller and an ad controller,
 * along with lazily created loader, message, thumbnail and debug views. Each child view is built
 * on its first getter call and added to this layout at that moment, so the order of those first
 * calls sets the drawing order, with later views drawn on top. The controller setters remove the
 * old view before adding the new one. showLoader and hideLoader also hide and show the main
 * controller, so a controller must be set before they are called.
 */
package cz.calvotia.videoplayer.ui.overlay;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.calvotia.ct.playerlib2.R;
import cz.calvotia.videoplayer.playback.state.PlaybackDebugInfo;

import timber.log.Timber;

/**
 * Overlay displayed above the video.
 * It contains the AdController or the Controller.
 * Also contains message view, loader view and thumbnail view.
 */
public class ControllerOverlay extends RelativeLayout {

    private ViewGroup loaderView;
    private ViewGroup messageView;
    private TextView messageViewText;
    /**
     * Must also be a View, because the setters cast it to add it to and remove it from this
     * layout.
     */
    private ControllerInteface controller;
    /**
     * Must also be a View, for the same cast in setAdController.
     */
    private AdControllerInterface adController;
    private ViewGroup thumbnailView;
    /**
     * Debug info is drawn only while this is true.
     */
    private boolean debugOverlayEnabled = false;
    private TextView debugOverlay;

    public ControllerOverlay(Context context) {
        super(context);
    }

    public ControllerOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControllerOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ControllerOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * preloads and adds to the view all necessary components
     */
    public void initChildren() {
        // Calling the getters in this order draws the loader above the message view, and the
        // message view above the thumbnail.
        getThumbailView();
        getMessageView();
        getLoaderView();
    }

    public void showLoader() {
        Timber.d("showLoader");
        getLoaderView().setVisibility(VISIBLE);
        // Requires a controller to be set; the controller stays hidden while the loader spins, and
        // hideLoader shows it again.
        controller.hide();
    }

    public void hideLoader() {
        getLoaderView().setVisibility(GONE);
        controller.show();
        Timber.d("hideLoader");
    }

    public void showOverlayMessage(CharSequence msg) {
        getMessageView().setVisibility(VISIBLE);
        // messageViewText is created together with messageView, so the getter call above makes
        // sure it exists here.
        messageViewText.setText(msg);
    }

    public void hideOverlayMessage() {
        getMessageView().setVisibility(GONE);
    }

    public ViewGroup getLoaderView() {
        // The view is created and attached once, and later calls return the same view.
        if (loaderView == null) {
            createLoaderView();
            addView(loaderView);
        }
        return loaderView;
    }

    public ViewGroup getMessageView() {
        if (messageView == null) {
            createMessageView();
            addView(messageView);
        }
        return messageView;
    }

    private void createLoaderView() {
        loaderView = new RelativeLayout(getContext());
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        loaderView.setLayoutParams(viewParams);
        // Starts hidden; showLoader makes it visible.
        loaderView.setVisibility(GONE);
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        progressBar.setLayoutParams(params);
        loaderView.addView(progressBar);
    }

    private void createMessageView() {
        messageView = new RelativeLayout(getContext());
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        messageView.setLayoutParams(viewParams);
        // A half-transparent backdrop dims the video behind the message text.
        messageView.setBackgroundColor(getResources().getColor(R.color.half_transparent_black));
        messageView.setVisibility(GONE);
        messageViewText = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        messageViewText.setLayoutParams(params);
        messageViewText.setTextColor(getResources().getColor(android.R.color.white));
        messageViewText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        messageView.addView(messageViewText);
    }

    public void showController() {
        getController().show();
    }

    public ControllerInteface getController() {
        return this.controller;
    }

    public AdControllerInterface getAdController() {
        return adController;
    }

    public void setAdController(AdControllerInterface adController) {
        // Detaches the previous ad controller so only one is attached at a time; passing null just
        // removes it.
        if (this.adController != null) {
            removeView((View) this.adController);
        }

        this.adController = adController;

        if (this.adController != null) {
            // Full width and content height, pinned to the bottom end corner.
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_END);
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView((View) this.adController, params);
        }
    }

    public void setController(ControllerInteface controller) {
        if (this.controller != null) {
            // Detaches the previous controller first; passing null leaves no controller, and then
            // showLoader and hideLoader cannot be used.
            removeView((View) this.controller);
        }

        this.controller = controller;

        if (this.controller != null) {
            // The controller fills the whole overlay.
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(ALIGN_PARENT_LEFT);
            params.addRule(ALIGN_PARENT_RIGHT);
            addView((View) controller, params);
        }
    }

    public void onVideoViewTouch() {
        // Touches that arrive before a controller is set are ignored.
        if (controller != null) {
            controller.toggle();
        }
    }

    public void showThumbnail() {
        getThumbailView().setVisibility(VISIBLE);
    }

    public void hideThumbnail() {
        getThumbailView().setVisibility(GONE);
    }

    public void setThumbnailImage(String imgUrl) {
        if (getThumbailView() != null) {
            getThumbnailImageView().setImageURI(Uri.parse(imgUrl));
        }
    }

    public ImageView getThumbnailImageView() {
        // Looks up the image by id inside the inflated thumbnail layout, creating that layout
        // first if needed.
        return (ImageView) getThumbailView().findViewById(R.id.image);
    }

    public ViewGroup getThumbailView() {
        if (thumbnailView == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            // Inflated with this layout as the parent only to resolve layout params, without
            // attaching it; the view is attached explicitly below.
            thumbnailView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.default_thumbnail_view, this, false);
            thumbnailView.setLayoutParams(params);
            // Unlike the loader and message views, the thumbnail starts out visible.
            thumbnailView.setVisibility(VISIBLE);
            addView(thumbnailView);
        }
        return thumbnailView;
    }

    public void setDebugOverlayEnabled(boolean debugOverlayEnabled) {
        this.debugOverlayEnabled = debugOverlayEnabled;
    }

    public void updateDebugOvelrayMsg(PlaybackDebugInfo debugInfo) {
        // While this is disabled no debug view is created, so nothing extra is added to the
        // layout.
        if (this.debugOverlayEnabled) {
            debugInfo.updateView(getDebugOverlay());
        }
    }

    private TextView getDebugOverlay() {
        // Created on the first enabled update and pinned to the right edge, centred vertically.
        if (debugOverlay == null) {
            debugOverlay = new TextView(getContext());
            debugOverlay.setTextColor(getResources().getColor(android.R.color.white));
            debugOverlay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            // Padding is given in raw pixels, while the text size above is in dip.
            debugOverlay.setPadding(3, 3, 3, 3);
            debugOverlay.setBackgroundColor(getResources().getColor(R.color.half_transparent_black));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(CENTER_VERTICAL);
            params.addRule(CENTER_IN_PARENT);
            addView(debugOverlay, params);
        }

        return debugOverlay;
    }
}
