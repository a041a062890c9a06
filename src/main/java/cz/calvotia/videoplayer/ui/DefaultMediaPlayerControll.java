/*
 * A FrameLayout overlay of playback controls, inflated from a layout, that shows the
 * ControllerState given to updateState and passes user actions to a ControllerListener. These
 * actions are play/pause, 10-second jumps, prev/next, seeking, fullscreen, live/timeshift,
 * settings and back. A Handler runs two timed messages: FADE_OUT hides the overlay after a period
 * of no input, and SHOW_PROGRESS refreshes the seek bar, the time labels and the mode-dependent
 * buttons about once per second while the overlay is shown. Dragging the seek bar pauses those
 * refreshes, reports the target positions as the thumb moves and commits the seek when the touch
 * ends. The view starts GONE, and show and toggle do nothing until a state is set that reports
 * enabled. Subclasses can replace the layout, the button icons and the route-button setup through
 * protected hooks.
 */
package cz.calvotia.videoplayer.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import cz.calvotia.ct.playerlib2.R;
import cz.calvotia.videoplayer.ui.overlay.ControllerInteface;
import cz.calvotia.videoplayer.ui.overlay.ControllerListener;
import cz.calvotia.videoplayer.ui.overlay.ControllerState;
import cz.calvotia.videoplayer.util.TimeUtils;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class DefaultMediaPlayerControll extends FrameLayout implements ControllerInteface {
    /**
     * The overlay fades after 3000 ms with no input; touches, keys and the buttons restart this
     * countdown through show.
     */
    private static final int sDefaultTimeout = 3000;
    /**
     * These are the message codes read by MessageHandler: FADE_OUT hides the overlay, and
     * SHOW_PROGRESS refreshes the progress and reschedules itself.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;


    protected Context mContext;
    protected View mRoot;
    protected View closeButton;
    protected SeekBar mProgress;
    protected TextView mEndTime, mCurrentTime;
    /**
     * This flag is true from the start to the end of a seek-bar drag; while it is set,
     * updateProgress returns 0 without touching any view and the SHOW_PROGRESS loop stops.
     */
    private boolean mDragging;
    /**
     * This flag tracks whether the overlay counts as shown; show does its first-show work only
     * while it is false, and hide resets it.
     */
    private boolean mShowing;
    private ImageButton mPauseButton;
    private ImageButton mRevBackButton;
    private ImageButton mRevFrontButton;
    private ImageButton mPrevButton;
    private ImageButton mNextButton;
    private ImageButton mFullscreenButton;
    private ImageButton mSettingsButton;
    protected View mMediaRouteButton;
    protected TextView mGoLiveButton;
    protected TextView mGoTimeshiftButton;
    protected TextView mLiveIndicator;
    /**
     * The Handler holds only a weak reference to this view, so delayed messages still in the queue
     * do not keep the view reachable.
     */
    private Handler mHandler = new MessageHandler(this);

    /**
     * This holds the last state passed to updateState; it is null until then, and most methods
     * return early while it is null.
     */
    protected ControllerState state;
    protected ControllerListener listener;
    /**
     * This flag is set during a seek-bar drag so that show does not post SHOW_PROGRESS, which
     * would overwrite the thumb.
     */
    private boolean trackingSeek = false;
    /**
     * This holds the last seen value of state.isSeeking(); updateState compares against it so it
     * acts only when seeking starts or stops.
     */
    private boolean isSeeking = false;
    /**
     * When this is true, updateProgress never changes the visibility of the go-timeshift button.
     */
    protected boolean isEmergency;

    protected DefaultMediaPlayerControll(Context context, boolean isEmergency) {
        super(context);
        mContext = context;
        this.isEmergency = isEmergency;
        initControllerView();
    }

    /**
     * Volá se po přejití do nebo z fullscreen režimu. Aktivuje paddingy u routerButton.
     */
    public void activateVerticalPaddings() {
        // Padding is added only in fullscreen; outside fullscreen the current padding is left as
        // it is. The top padding is 20 dp in both orientations. In portrait, a 40 dp bottom
        // padding is also added on devices with a permanent menu key.
        if (state != null && state.isFullscreen()) {
            boolean hasMenuKey = ViewConfiguration.get(mContext).hasPermanentMenuKey();
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setPadding(0, (int) convertDpToPixel(20, mContext), 0, 0);
            } else {
                this.setPadding(0, (int) convertDpToPixel(20, mContext), 0, hasMenuKey ? (int) convertDpToPixel(40, mContext) : 0);
            }
        }
    }

    public void deactivateVerticalPaddings() {
        this.setPadding(0, 0, 0, 0);
    }

    /**
     * Scales by densityDpi/160; for example, 20 dp at 320 dpi gives 20 × 2.0 = 40 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * This is the inverse of convertDpToPixel: 40 px at 320 dpi gives 20 dp.
     */
    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    @Override
    public void updateState(ControllerState state) {
        // The state is stored before the early return, so show, toggle and updateProgress can use
        // it even when the views are missing.
        this.state = state;
        if (mRoot == null || mPauseButton == null || state == null) {
            return;
        }

        updatePausePlay();
        if (mFullscreenButton != null) {
            if (state.isFullscreen()) {
                mFullscreenButton.setImageResource(R.drawable.player_close_fullscreen);
            } else {
                mFullscreenButton.setImageResource(R.drawable.player_openfullscreen);
            }
        }
        // This block runs only when seeking starts or stops. Starting stops the progress refresh
        // and disables the bar; stopping re-enables the bar and restarts the refresh if the
        // overlay is shown.
        if (isSeeking != state.isSeeking()) {
            if (state.isSeeking()) {
                mHandler.removeMessages(SHOW_PROGRESS);
                mProgress.setEnabled(false);
            } else {
                mProgress.setEnabled(true);
                if (isShowing()) {
                    mHandler.sendEmptyMessage(SHOW_PROGRESS);
                }
            }
            isSeeking = state.isSeeking();
        }

        // This line runs after the block above, so the bar's final enabled state depends only on
        // whether either seek direction is allowed.
        mProgress.setEnabled(state.isSeekBackwardEnabled() || state.isSeekForwardEnabled());
        if (!state.showSeekBar()) {
            mProgress.setVisibility(View.GONE);
        } else {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView mTitle = (TextView) mRoot.findViewById(R.id.title);
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    @Override
    public void setInfo(CharSequence info) {
        TextView mInfo = (TextView) mRoot.findViewById(R.id.info);
        if (mInfo != null) {
            mInfo.setText(info);
            // A null info text hides the info label; any non-null text, even an empty one, shows
            // it.
            if (info != null) {
                mInfo.setVisibility(View.VISIBLE);
            } else {
                mInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setFullscreenVisibility(boolean visible) {
        if (mFullscreenButton != null) {
            mFullscreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setPrevVisibility(boolean visible) {
        if (mPrevButton != null) {
            mPrevButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRewBackVisibility(boolean visible) {
        if (mRevBackButton != null) {
            mRevBackButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRewFrontVisibility(boolean visible) {
        if (mRevFrontButton != null) {
            mRevFrontButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setNextVisibility(boolean visible) {
        if (mNextButton != null) {
            mNextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Create layout for controller. You can override this method to create your own layout for controller. By default it create layout in default_controller.xml. Do not remove any
     * element from orignal layout or app may crash. You can change only element which are visible (like play button, label, etc.)
     */
    protected View makeControllerView() {
        // With attachToRoot set to true, inflate returns the parent, so mRoot is this view itself
        // and findViewById on it searches the inflated children.
        return mRoot = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.default_controller, this, true);
    }

    protected void initControllerView() {
        // The overlay stays hidden until show makes it VISIBLE.
        setVisibility(GONE);

        View v = makeControllerView();

        mMediaRouteButton = v.findViewById(R.id.mediaRouteButton);
        // The hook runs right after the route button is looked up, so overrides see
        // mMediaRouteButton already set.
        setupRouteButton();

        mPauseButton = (ImageButton) v.findViewById(R.id.pause);
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
            mPauseButton.setOnClickListener(mPauseListener);
        }
        mFullscreenButton = (ImageButton) v.findViewById(R.id.full_screen);
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(mFullScreenListener);
        }
        mSettingsButton = (ImageButton) v.findViewById(R.id.settings);
        if (mSettingsButton != null) {
            mSettingsButton.setOnClickListener(mSettingsListener);
        }

        mRevBackButton = (ImageButton) v.findViewById(R.id.rewBack10);
        if (mRevBackButton != null) {
            mRevBackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Jumps back 10 000 ms from the current position (for example, 25 000
                        // becomes 15 000) and then hides the overlay; the result is passed to the
                        // listener without clamping.
                        listener.onSeek(state.getCurrentPosition() - 10000);
                        DefaultMediaPlayerControll.this.hide();
                    }
                }
            });
        }
        mRevFrontButton = (ImageButton) v.findViewById(R.id.rewFront10);
        if (mRevFrontButton != null) {
            mRevFrontButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Jumps 10 000 ms forward from the current position and hides the overlay;
                        // whether the target is past the end is left to the listener.
                        listener.onSeek(state.getCurrentPosition() + 10000);
                        DefaultMediaPlayerControll.this.hide();
                    }
                }
            });
        }
        mPrevButton = (ImageButton) v.findViewById(R.id.prev);
        if (mPrevButton != null) {
            mPrevButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPrev();
                    }
                }
            });
        }
        mNextButton = (ImageButton) v.findViewById(R.id.next);
        if (mNextButton != null) {
            mNextButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNext();
                    }
                }
            });
        }


        mProgress = (SeekBar) v.findViewById(R.id.mediacontroller_progress);
        if (mProgress != null) {
            mProgress.setOnSeekBarChangeListener(mSeekListener);
            // The seek bar works in thousandths of the duration (0 to 1000); updateProgress and
            // onProgressChanged convert to and from milliseconds on this scale.
            mProgress.setMax(1000);
        }

        mEndTime = (TextView) v.findViewById(R.id.time);
        mCurrentTime = (TextView) v.findViewById(R.id.time_current);

        mGoTimeshiftButton = ((TextView) v.findViewById(R.id.goTimeshift));
        if (mGoTimeshiftButton != null) {
            mGoTimeshiftButton.setOnClickListener(mGoTimeshiftListener);
        }
        mLiveIndicator = (TextView) v.findViewById(R.id.liveIndicator);
        mGoLiveButton = (TextView) v.findViewById(R.id.goLive);
        if (mGoLiveButton != null) {
            mGoLiveButton.setOnClickListener(mGoLiveListener);
        }
    }

    protected int getResourceForPauseButton() {
        return R.drawable.player_pause;
    }

    /**
     * This icon replaces the pause icon while a live stream plays without timeshift; in that mode
     * the button calls onBack, not onPause (see doPauseResume).
     */
    protected int getResourceForStopButton() {
        return R.drawable.ic_media_stop_dark;
    }

    protected int getResourceForPlayButton() {
        return R.drawable.player_play;
    }

    public void goTimeshift() {
        if (listener != null) {
            listener.goTimeshift();
        }
    }

    public void goLive() {
        if (listener != null) {
            listener.goLive();
        }
    }


    @Override
    public void show() {
        // Until a state exists and reports enabled, show() and toggle() do nothing.
        if (state != null && state.isEnabled()) {
            show(sDefaultTimeout);
        }
    }

    @Override
    public void toggle() {
        if (state != null && state.isEnabled()) {
            if (isShowing()) {
                hide();
            } else {
                show(sDefaultTimeout);
            }
        }
    }

    /**
     * Show the controller on screen. It will go away automatically after 'timeout' milliseconds of inactivity.
     *
     * @param timeout The timeout in milliseconds. Use 0 to show the controller until hide() is called.
     */
    public void show(int timeout) {
        // On the first show only, the progress and the mode-dependent views are refreshed and the
        // pause button takes focus before the overlay becomes visible.
        if (!mShowing) {
            updateProgress();

            if (mPauseButton != null) {
                mPauseButton.requestFocus();
            }


            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            setVisibility(VISIBLE);
            mShowing = true;
        }
        // The icon is checked on every call, not just on the first show, so repeated calls pick up
        // play/pause changes.
        updatePausePlay();

        // progress updates are paused while the user drags the seek bar
        if (!trackingSeek) {
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }

        // Any queued FADE_OUT is replaced, so each call restarts the countdown: show(3000) at t=0
        // and again at t=2000 hides the overlay at t=5000. With a timeout of 0, nothing is removed
        // or posted.
        Message msg = mHandler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Check whether the controller view is currently showing.
     *
     * @return True if the controller is currently shown, false if not.
     */
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void hide() {
        try {
            // Hiding uses INVISIBLE, so the overlay keeps its layout space, unlike the GONE state
            // it starts in; removing SHOW_PROGRESS ends the refresh loop.
            setVisibility(INVISIBLE);
            mHandler.removeMessages(SHOW_PROGRESS);
        } catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }
        // The flag is cleared and the listener told on every call, even when the overlay was
        // already hidden.
        mShowing = false;
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }


    /**
     * This method returns the current position in ms, which MessageHandler uses to time the next
     * tick; it returns 0 and changes nothing while there is no state or while the bar is being
     * dragged.
     */
    private int updateProgress() {
        if (state == null || mDragging) {
            return 0;
        }
        int position = state.getCurrentPosition();
        int duration = state.getDuration();

        if (mProgress != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                mProgress.setProgress((int) pos);
            }
        }
        if (mEndTime != null) {
            // The end time is hidden when the duration is unknown or zero, and also for live
            // streams.
            if (duration <= 0) {
                mEndTime.setVisibility(View.GONE);
            } else {
                mEndTime.setVisibility(state.isLiveStream() ? GONE : VISIBLE);
                mEndTime.setText(TimeUtils.stringForTime(duration));
            }
        }
        if (mCurrentTime != null) {
            // The current-time label is hidden for live streams unless they are in timeshift.
            mCurrentTime.setVisibility((state.isLiveStream() && !state.isTimeshift()) ? View.GONE : View.VISIBLE);
            if (state.isTimeshift()) {
                // In timeshift the label shows a negative offset of duration − position + 180 000
                // ms; for example, duration 600 000 and position 590 000 show "-" followed by 190
                // 000 ms formatted.
                mCurrentTime.setText(String.format("-%s", TimeUtils.stringForTime(duration - position + 180000)));
            } else {
                mCurrentTime.setText(TimeUtils.stringForTime(position));
            }
        }

        if (mGoLiveButton != null) {
            // Go-live appears only in timeshift, and the live indicator appears only for live
            // without timeshift, so the two are never visible at the same time.
            mGoLiveButton.setVisibility(state.isTimeshift() ? VISIBLE : GONE);
        }
        if (mLiveIndicator != null) {
            mLiveIndicator.setVisibility(state.isLiveStream() && !state.isTimeshift() ? View.VISIBLE : View.GONE);
        }

        if (mGoTimeshiftButton != null && !isEmergency) {
            mGoTimeshiftButton.setVisibility(state.isLiveStream() && !state.isTimeshift() ? View.VISIBLE : View.GONE);
        }
        if (mMediaRouteButton != null) {
            // The route button is hidden in timeshift and shown otherwise, on every refresh.
            if (state.isTimeshift()) {
                mMediaRouteButton.setVisibility(View.GONE);
            } else {
                mMediaRouteButton.setVisibility(View.VISIBLE);
            }
        }

        Timber.d(TimeUtils.stringForTime(position));
        return position;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        show(sDefaultTimeout);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // A trackball event shows the overlay but returns false, so the event is not marked as
        // handled.
        show(sDefaultTimeout);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no state, every key is consumed and ignored.
        if (state == null) return true;
        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN counts; repeats and key-ups of the handled keys are still
        // consumed but trigger nothing.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPauseResume();
                show(sDefaultTimeout);
                if (mPauseButton != null) {
                    mPauseButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // MEDIA_PLAY starts playback only when nothing is playing, so pressing it during
            // playback has no effect.
            if (uniqueDown && !state.isPlaying()) {
                listener.onStart();
                updatePausePlay();
                show(sDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // STOP and PAUSE both map to onPause, and only while something is playing.
            if (uniqueDown && state.isPlaying()) {
                listener.onPause();
                updatePausePlay();
                show(sDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // don't show the controls for volume adjustment
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BACK first hides a visible overlay; only when the overlay is already hidden does it
            // go to the listener's onBack.
            if (uniqueDown) {
                if (mShowing) {
                    hide();
                } else {
                    if (listener != null) {
                        listener.onBack();
                    }
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        // Every other key shows the overlay and then goes through normal dispatch.
        show(sDefaultTimeout);
        return super.dispatchKeyEvent(event);
    }

    private OnClickListener mPauseListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click toggles playback, refreshes the icon and restarts the fade timeout.
            doPauseResume();
            show(sDefaultTimeout);
        }
    };

    private OnClickListener mFullScreenListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onFullScreenToggle();
            }
        }
    };


    private OnClickListener mGoTimeshiftListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            goTimeshift();
        }
    };

    private OnClickListener mGoLiveListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.goLive();
            }
        }
    };

    private OnClickListener mSettingsListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onSettingsPressed();
            }
        }
    };


    public void updatePausePlay() {
        if (mRoot == null || mPauseButton == null || state == null) {
            return;
        }

        // isPlayBtnVisible records which icon is shown, so the image changes only when the playing
        // state and the icon disagree. For example, playing with the play icon showing switches to
        // pause, or to stop for live without timeshift.
        if (state.isPlaying() && isPlayBtnVisible) {
            Timber.d("Show pause button, hide play button.");
            if (state.isLiveStream() && !state.isTimeshift()) {
                mPauseButton.setImageResource(getResourceForStopButton());
            } else {
                mPauseButton.setImageResource(getResourceForPauseButton());
            }
            this.isPlayBtnVisible = false;
        } else if (!state.isPlaying() && !isPlayBtnVisible) {
            Timber.d("Show play button, hide pause button.");
            mPauseButton.setImageResource(getResourceForPlayButton());
            this.isPlayBtnVisible = true;
        }
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // progressChanged marks whether the user moved the thumb during the current drag, and
        // newposition holds the last target position in ms.
        boolean progressChanged = false;
        long newposition;

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // A 3 600 000 ms (one hour) timeout keeps the overlay from fading while the user
            // drags.
            show(3600000);

            mDragging = true;
            progressChanged = false;

            // This flag must be set before later show calls, so they do not post SHOW_PROGRESS
            // during the drag.
            trackingSeek = true;

            // By removing these pending progress messages we make sure
            // that a) we won't update the progress while the user adjusts
            // the seekbar and b) once the user is done dragging the thumb
            // we will post one of these messages to the queue again and
            // this ensures that there will be exactly one message queued up.
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (state == null) {
                return;
            }

            // Changes not made by the user, such as setProgress calls from updateProgress, are
            // ignored.
            if (!fromuser) {
                return;
            }

            long duration = state.getDuration();
            progressChanged = true;

            // This converts thousandths back to ms: duration 120 000 at progress 250 gives 30 000.
            newposition = ((duration * progress) / 1000L);

            if (listener != null) {
                // In timeshift, the target is raised to at least 100 ms. Because newposition
                // itself changes, both the label and the final onSeek use the raised value.
                if (state.isTimeshift() && newposition < 100) {
                    newposition = 100;
                }
                listener.onSeekProgress((int) newposition);
            }

            if (mCurrentTime != null) {
                if (state.isTimeshift()) {
                    // The label uses the same timeshift offset formula as updateProgress, so it
                    // stays consistent during a drag.
                    mCurrentTime.setText(String.format("-%s", TimeUtils.stringForTime(duration - newposition + 180000)));
                } else {
                    mCurrentTime.setText(TimeUtils.stringForTime(newposition));
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            updatePausePlay();
            // The bar stays disabled after the drag until a later updateState or setEnabled call
            // enables it again.
            mProgress.setEnabled(false);

            // A touch that never moved the thumb leaves the position unchanged, since onSeek is
            // called only if progressChanged was set.
            if (progressChanged) {
                listener.onSeek((int) newposition);
            }

            trackingSeek = false;
            // trackingSeek is cleared before show, so this call posts SHOW_PROGRESS again and
            // replaces the one-hour fade with the default timeout.
            show(sDefaultTimeout);
        }
    };


    /**
     * While a live stream plays without timeshift, the button sends onBack instead of onPause;
     * when nothing is playing it sends onStart. The icon is refreshed even when no listener is
     * set.
     */
    protected void doPauseResume() {
        if (state == null) {
            return;
        }
        if (listener != null) {
            if (state.isPlaying()) {
                if (state.isLiveStream() && !state.isTimeshift()) {
                    listener.onBack();
                } else {
                    listener.onPause();
                }
            } else {
                listener.onStart();
            }
        }
        updatePausePlay();
    }

    public View getRouteButton() {
        return this.mMediaRouteButton;
    }

    protected void setupRouteButton() {
        //Override if You use MediaRouteButton with Google Cast
    }


    /**
     * The value returned is on the 0 to 1000 scale, not in ms.
     */
    public int getProgress() {
        return mProgress.getProgress();
    }


    /**
     * The flag starts true, so the first updatePausePlay during playback swaps the icon, and one
     * while paused leaves it alone.
     */
    protected boolean isPlayBtnVisible = true;

    private static class MessageHandler extends Handler {
        private final WeakReference<DefaultMediaPlayerControll> mView;

        MessageHandler(DefaultMediaPlayerControll view) {
            mView = new WeakReference<DefaultMediaPlayerControll>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            DefaultMediaPlayerControll view = mView.get();
            // Messages are dropped once the view has been collected or while it has no state.
            if (view == null || view.state == null) {
                return;
            }
            int pos;
            switch (msg.what) {
                case FADE_OUT:
                    view.hide();
                    break;
                case SHOW_PROGRESS:
                    pos = view.updateProgress();
                    if (!view.mDragging && view.mShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // The next refresh is timed for the next whole second of position: at
                        // position 2350, the delay is 1000 − 350 = 650 ms. The loop ends once
                        // dragging starts or the overlay hides.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    public boolean getFullscreenVisibility() {
        // When there is no fullscreen button, the method reports it as visible.
        if (mFullscreenButton == null) {
            return true;
        }
        return mFullscreenButton.getVisibility() == View.VISIBLE;
    }
}
