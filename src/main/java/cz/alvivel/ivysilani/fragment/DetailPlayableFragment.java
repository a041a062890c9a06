/*
 * Extends the detail screen so that playback runs inside it instead of in a separate activity.
 * playVideo moves the header constraint layout to the start of the tabs column, puts the scroll
 * view below it, shows the video view and hands it to DetailPlayableActivity.initPlayback.
 * prepareEnterFullScreen and prepareEscapeFullScreen resize the video holder, hide or restore the
 * surrounding content and keep isFullscreen current for reorderForOrientation. stopVisualPlayback
 * shows the image again, and opening another detail first interrupts playback in the activity.
 */
package cz.alvivel.ivysilani.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.activity.DetailPlayableActivity;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.Utils;
import cz.calvotia.videoplayer.ui.VideoView;

public class DetailPlayableFragment extends DetailFragment {

    /**
     * Assigned only in playVideo, so stopVisualPlayback must not be reached before playVideo has
     * run.
     */
    private VideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Only a wide landscape screen, with an aspect ratio of at least 1.6, fixes the tabs
        // column at 460dp; for example, 1920x1200 gives exactly 1.6.
        if (metrics.widthPixels > metrics.heightPixels && (double) metrics.widthPixels / metrics.heightPixels >= 1.6) {
            ViewGroup.LayoutParams layoutParams = rootView.findViewById(R.id.tabsWrap1).getLayoutParams();
            layoutParams.width = Utils.getDp(getContext(), 460);
            rootView.findViewById(R.id.tabsWrap1).setLayoutParams(layoutParams);
        }
        return rootView;
    }

    @Override
    public void navigateToDetail(ProgramItem item) {
        ((DetailPlayableActivity) getActivity()).interruptRunningPlayback();
        super.navigateToDetail(item);
    }

    @Override
    protected void playVideo() {
        // The constraint layout is detached and added again under rootView, to the start of
        // tabsWrap1, and the scroll view is then anchored below it.
        View constraintLayout = getView().findViewById(R.id.constraintLayout);
        ((ViewGroup) constraintLayout.getParent()).removeView(constraintLayout);
        RelativeLayout.LayoutParams layoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.START_OF, R.id.tabsWrap1);
        constraintLayout.setLayoutParams(layoutParams);
        ((ViewGroup )getView().findViewById(R.id.rootView)).addView(constraintLayout);
        RelativeLayout.LayoutParams scrollViewLayoutParms = (RelativeLayout.LayoutParams) getView().findViewById(R.id.scrollView1).getLayoutParams();
        scrollViewLayoutParms.addRule(RelativeLayout.BELOW, R.id.constraintLayout);
        getView().findViewById(R.id.scrollView1).setLayoutParams(scrollViewLayoutParms);

        videoView = getView().findViewById(R.id.video);
        videoView.setVisibility(View.VISIBLE);
        ((DetailPlayableActivity) getActivity()).initPlayback(videoView, programDetail);

        // Raises the video holder above its siblings in drawing order.
        getView().findViewById(R.id.videoHolder).bringToFront();
    }

    public void prepareEnterFullScreen() {
        getView().findViewById(R.id.imgProgram).setVisibility(View.GONE);
        isFullscreen = true;
        getView().findViewById(R.id.contentWrap).setVisibility(View.GONE);
        getView().findViewById(R.id.rootView).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) getView().findViewById(R.id.constraintLayout));

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Divides the longer side by the shorter one, so orientation does not matter. Below 1.5
        // gives 4:3, below 1.7 gives 16:10, and anything else gives 16:9; for example, 2560x1600
        // is 1.6 and gets 16:10.
        double ratio = (double) Math.max(metrics.widthPixels, metrics.heightPixels) / Math.min(metrics.heightPixels, metrics.widthPixels);

        if (ratio < 1.5) {
            constraintSet.setDimensionRatio(R.id.imageLayout, "H,4:3");
        } else if (ratio < 1.7) {
            constraintSet.setDimensionRatio(R.id.imageLayout, "H,16:10");
        } else {
            constraintSet.setDimensionRatio(R.id.imageLayout, "H,16:9");
        }
        constraintSet.applyTo((ConstraintLayout) getView().findViewById(R.id.constraintLayout));
        getView().findViewById(R.id.tabsWrap1).setVisibility(View.GONE);

        final View videoHolder = getView().findViewById(R.id.videoHolder);
        RelativeLayout.LayoutParams videoHolderLayoutParams = (RelativeLayout.LayoutParams) videoHolder.getLayoutParams();
        // In fullscreen the video holder fills its parent in both directions.
        videoHolderLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoHolderLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoHolder.setLayoutParams(videoHolderLayoutParams);
    }

    public void prepareEscapeFullScreen() {
        // Restores the content, the background color and a fixed 16:9 ratio; the tabs return only
        // when the tab layout is active.
        isFullscreen = false;
        getView().findViewById(R.id.contentWrap).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.rootView).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_color));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) getView().findViewById(R.id.constraintLayout));
        constraintSet.setDimensionRatio(R.id.imageLayout,"H,16:9");
        constraintSet.applyTo((ConstraintLayout) getView().findViewById(R.id.constraintLayout));

        if (isTabLayout) {
            getView().findViewById(R.id.tabsWrap1).setVisibility(View.VISIBLE);
        }

        final View videoHolder = getView().findViewById(R.id.videoHolder);
        RelativeLayout.LayoutParams videoHolderLayoutParams = (RelativeLayout.LayoutParams) videoHolder.getLayoutParams();
        // The holder goes back to wrapping its content in height.
        videoHolderLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        videoHolderLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoHolder.setLayoutParams(videoHolderLayoutParams);
    }

    public void stopVisualPlayback() {
        // Does nothing once the view is gone; otherwise it shows the image child again and hides
        // the video view.
        if (getView() != null) {
            ((ViewSwitcher) getView().findViewById(R.id.viewSwitcher1)).setDisplayedChild(1);
            videoView.setVisibility(View.GONE);
        }
    }
}
