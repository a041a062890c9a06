/*
 * Customizes the base media controller overlay. It inflates its own layout and moves the
 * action-button row between a top wrapper and the bottom bar, depending on orientation and device
 * type. It makes the current-time label follow the seek bar, and it tints the progress bar and
 * live indicator for live streams with a color derived from the stored video id. The constructor
 * hides the timeshift button for live content. initControllerView wires the listeners and does the
 * first placement, and onConfigurationChanged repeats the placement on rotation. setVideoProgramId
 * must run before updateState for the live tint to apply.
 */
package cz.alvivel.ivysilani.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.mediarouter.app.MediaRouteButton;

import cz.alvivel.ivysilani.R;
import cz.calvotia.videoplayer.ui.DefaultMediaPlayerControll;
import cz.calvotia.videoplayer.ui.overlay.ControllerState;

public class VideoMediaPlayerController extends DefaultMediaPlayerControll {

	/**
	 * Used only by updateState for the live tint; while it is null no tint is applied.
	 */
	private String videoId;

	public VideoMediaPlayerController(Context context, boolean isLive) {
		super(context, isLive);

		// The button field may be null, so it is checked before being hidden for live content.
		if (isLive && mGoTimeshiftButton != null) {
			mGoTimeshiftButton.setVisibility(GONE);
		}
	}

	@Override
	protected View makeControllerView() {
		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached to this view, and mRoot is kept because initControllerView later
		// searches it for the close button.
		mRoot = inflate.inflate(R.layout.video_controller, this, true);
		return mRoot;
	}

	@Override
	protected void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);

		setupLayoutOrientaition(configuration);
	}

	private void setupLayoutOrientaition(Configuration configuration) {
		View actionButtons = findViewById(R.id.actionButtons);
		ViewGroup actionButtonsWrap = (ViewGroup) findViewById(R.id.actionButtonsWrap);
		ViewGroup bottomButtonsWrap = (ViewGroup) findViewById(R.id.bottomButtonsWrap);

		// A view can have only one parent, so addView would throw IllegalStateException unless the
		// row is first detached from wherever it sits now.
		ViewGroup buttonsParent = (ViewGroup) actionButtons.getParent();
		if (buttonsParent != null) buttonsParent.removeView(actionButtons);

		// Only a portrait phone puts the row in the top wrapper. Tablets in any orientation, and
		// phones in landscape, insert it at index 0 of the bottom bar, ahead of the existing
		// bottom buttons.
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT && !Utils.isTablet(getContext())) {
			actionButtonsWrap.addView(actionButtons);
		} else {
			bottomButtonsWrap.addView(actionButtons, 0);
		}
	}

	@Override
	protected void initControllerView() {
		super.initControllerView();

		mCurrentTime.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The label is moved only for on-demand video or timeshifted live; plain live
				// streams leave it in place.
				if (state != null && (!state.isLiveStream() || state.isTimeshift())) {
					// Example: progress 300 of max 1000 gives 0.3, and on an 800 px wide bar x
					// becomes 240 px.
					double progressPercent = (double) mProgress.getProgress() / mProgress.getMax();
					double x = progressPercent * mProgress.getWidth();

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCurrentTime.getLayoutParams();

					// Below 70% the label starts 24dp right of the thumb on a transparent
					// background. From 70% on, it ends 30dp left of the thumb, using its own
					// width, over a half-transparent backdrop. Example: x = 240 gives a start
					// margin of 240 px plus 24dp.
					if (progressPercent < 0.7) {
						params.setMarginStart((int) x + (int) Utils.convertDpToPixel(24, getContext()));
						mCurrentTime.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
					} else {
						params.setMarginStart((int) x - mCurrentTime.getWidth() - (int) Utils.convertDpToPixel(30, getContext()));
						mCurrentTime.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.half_transparent_black));
					}

					mCurrentTime.setLayoutParams(params);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		closeButton = mRoot.findViewById(R.id.close);
		if (closeButton != null) {
			closeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a listener the click does nothing, not even hiding the controller.
					if (listener != null) {
						listener.onBack();
						hide();
					}
				}
			});
		}

		// onConfigurationChanged fires only on later changes, so the initial orientation is
		// applied here.
		setupLayoutOrientaition(getResources().getConfiguration());
	}

	@Override
	public void updateState(ControllerState state) {
		super.updateState(state);

		if (state.isLiveStream() && videoId != null) {
			// The substring "CT" is stripped from the id before the color lookup, and the result
			// is resolved as a color resource.
			int color = ContextCompat.getColor(getContext(), Utils.getColorForPosition(videoId.replace("CT", "")));

			if (mProgress != null) {
				// SRC_IN replaces the drawable's colors with the tint while keeping its alpha
				// shape.
				mProgress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
				mProgress.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
			}

			if (mLiveIndicator != null) {
				mLiveIndicator.setTextColor(color);
			}
		}
	}

	boolean hasPip() {
		// The short-circuit means the package manager is queried only on API 24 or higher, where
		// the picture-in-picture feature constant exists.
		return Build.VERSION.SDK_INT >= 24 && mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
	}

	@Override
	protected void setupRouteButton() {
		// Attributes are resolved through the media router theme, so the button style comes from
		// that theme rather than the view's own.
		Context castContext = new ContextThemeWrapper(getContext(), R.style.Theme_MediaRouter);
		TypedArray a = castContext.obtainStyledAttributes(null, cz.calvotia.ct.playerlib2.R.styleable.MediaRouteButton,
				R.attr.mediaRouteButtonStyle, 0);
		// The drawable is read at index 2 of the styleable array before recycle, because a
		// TypedArray must not be read after it is recycled.
		Drawable remoteIndicatorDrawable = a.getDrawable(2);
		a.recycle();
		// The indicator is tinted white before it is handed to the route button.
		DrawableCompat.setTint(remoteIndicatorDrawable, getResources().getColor(android.R.color.white));
		((MediaRouteButton) mMediaRouteButton).setRemoteIndicatorDrawable(remoteIndicatorDrawable);
	}

	public void setShareVisibility(boolean visible) {
	}

	/**
	 * Stores the id for later updateState calls; it does not recolor views on its own.
	 */
	public void setVideoProgramId(String videoId) {
		this.videoId = videoId;
	}
}
