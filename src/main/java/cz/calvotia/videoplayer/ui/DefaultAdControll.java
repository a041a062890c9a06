/*
 * Horizontal bar for ad playback, hidden at first, that redraws itself entirely from each
 * AdControllerState passed to updateState. It shows the whole seconds left, and a skip button only
 * when the state has a skip position. The button stays disabled with a rounded-up countdown until
 * that position is reached. Clicks on it go to the listener set with setListener.
 */
package cz.calvotia.videoplayer.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.calvotia.ct.playerlib2.R;
import cz.calvotia.videoplayer.ui.overlay.AdControllerInterface;
import cz.calvotia.videoplayer.ui.overlay.AdControllerListener;
import cz.calvotia.videoplayer.ui.overlay.AdControllerState;

/**
 * Bar shown at the bottom of the video while an ad plays: time left and, for skippable ads, a
 * skip button that counts down until skipping is allowed.
 */
public class DefaultAdControll extends LinearLayout implements AdControllerInterface {
    private final TextView remainingView;
    private final Button skipButton;
    private AdControllerListener listener;

    public DefaultAdControll(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.half_transparent_black));
        // The bar stays hidden until a visible state arrives.
        setVisibility(GONE);

        remainingView = new TextView(context);
        remainingView.setTextColor(getResources().getColor(android.R.color.white));
        // With a width of 0 and a weight of 1 the text takes all spare width, which pushes the
        // button to the right end.
        addView(remainingView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        skipButton = new Button(context);
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setListener is ignored.
                if (listener != null) {
                    listener.onSkipClick();
                }
            }
        });
        addView(skipButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(AdControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void updateState(AdControllerState state) {
        setVisibility(state.isVisible() ? VISIBLE : GONE);
        int position = state.getCurrentPosition();
        // Truncated to whole seconds: a duration of 30000 and a position of 12500 show 17; a
        // position past the end shows 0.
        int remaining = Math.max(0, state.getDuration() - position) / 1000;
        remainingView.setText(getResources().getString(R.string.ad_remaining, remaining));

        Integer canSkipAfter = state.getCanSkipAfter();
        // No skip position means an unskippable ad, so the button is hidden.
        skipButton.setVisibility(canSkipAfter != null ? VISIBLE : GONE);
        if (canSkipAfter != null) {
            boolean skippable = position >= canSkipAfter;
            skipButton.setEnabled(skippable);
            skipButton.setText(skippable
                    ? getResources().getString(R.string.ad_skip)
                    : getResources().getString(R.string.ad_skip_in, (canSkipAfter - position + 999) / 1000));
        }
    }
}
