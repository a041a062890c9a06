/*
 * Coordinates playback of a playlist on a player. It moves a PlaybackIndex through the playlist,
 * asks the playlist to prepare an item, turns the prepared item into a PlaybackJob and hands that
 * job to the player. Player events arrive through a listener that the constructor registers on the
 * event emitter. They update a shared PlaybackState, are sometimes renamed, and are passed on to
 * the item's own listener, the trackers and a local emitter used by overlays. UI controls, ad
 * controls and the activity lifecycle reach the controller through listener objects it creates;
 * destroy() unregisters the event listener and makes pending prepare callbacks do nothing.
 */
package cz.calvotia.videoplayer.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import cz.calvotia.ct.playerlib2.R;
import cz.calvotia.ct.videoplayer.tracker.GoogleAnalyticsTracker;
import cz.calvotia.videoplayer.cast.CastDeviceInfo;
import cz.calvotia.videoplayer.cast.DeviceStatusType;
import cz.calvotia.videoplayer.playback.item.AbstractStreamPlaybackItem;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.playback.state.PlaybackDebugInfo;
import cz.calvotia.videoplayer.playback.state.PlaybackIndex;
import cz.calvotia.videoplayer.playback.state.PlaybackMetadata;
import cz.calvotia.videoplayer.playback.state.PlaybackState;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.player.PlayerInterface;
import cz.calvotia.videoplayer.player.event.PlaybackError;
import cz.calvotia.videoplayer.player.event.PlaybackEvent;
import cz.calvotia.videoplayer.player.event.PlaybackEventEmitter;
import cz.calvotia.videoplayer.player.event.PlaybackEventEmitterInterface;
import cz.calvotia.videoplayer.player.event.PlaybackEventListener;
import cz.calvotia.videoplayer.player.event.PlaybackEventType;
import cz.calvotia.videoplayer.tracker.IGATracker;
import cz.calvotia.videoplayer.tracker.Tracker;
import cz.calvotia.videoplayer.ui.VideoHolderParent;
import cz.calvotia.videoplayer.ui.overlay.AdControllerListener;
import cz.calvotia.videoplayer.ui.overlay.ControllerListener;
import cz.calvotia.videoplayer.ui.overlay.OverlaySetup;
import cz.calvotia.videoplayer.util.PositionCachable;

import err.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PlaybackController  {
	private final PlaybackEventEmitterInterface eventEmitterInterface;
	private final ErrorReporter errorReporter;
	private final PositionCachable positionProvider;
	private boolean dbgShouldFailPlyback = false;
	public Activity activity;
	private PlaybackPlaylist playlist;
	private PlaybackSourceCriteria preferredSourceCriteria;
	private PlayerInterface playerInterface;
	private PlaybackEventListener playbackEventListener;
	private boolean destroyed;
	/**
	 * Index of the item that is playing or was last committed by playNext. It is replaced when an
	 * invalid item is skipped, when the playlist finishes and when state is restored.
	 */
	private PlaybackIndex currentItemIndex;
	/**
	 * State object shared with debugInfo and the trackers. It is replaced by new objects in
	 * prepareItemOnIndexForPlayback and handleAllItemsFinished, so debugInfo is re-pointed after
	 * each replacement.
	 */
	private PlaybackState currentPlaybackState;
	private RestartRequestListener restartRequestListener;
	private ActivityListener activityListener;
	private ErrorListner errorListner;
	private SettingsListener settingsListener;

	/**
	 * Local emitter that re-broadcasts the translated events to overlay setups; it is separate
	 * from eventEmitterInterface, which delivers the player's events to this controller.
	 */
	private PlaybackEventEmitter playbackEventEmitter;
	private OverlaySetup overlaySetup;
	/**
	 * Criteria that the last played job actually used (realPlaybacSourceCriteria); goLive and
	 * goTimeshift replay with these instead of the preferred ones.
	 */
	private PlaybackSourceCriteria currentSourceCriteria;
	private List<Tracker> trackers = new ArrayList<>();

	private boolean autostart;
	/**
	 * True while playing time-shifted rather than live; createJobInstance receives its inverse as
	 * the live flag.
	 */
	private boolean runningTimeshift;
	private boolean treatAsLiveStream;
	private PlaybackMetadata playbackMetadata;
	private String shareUrl;
	/**
	 * Set when the playlist runs out. While it is set, start and video-click requests become
	 * restart requests; playNext clears it.
	 */
	private boolean allFinished = false;

	private PlaybackDebugInfo debugInfo;

	/**
	 * Starts in the NONE state with a fresh index, and nothing plays until startPlayback or an
	 * activity resume. The event listener registered here stays registered until destroy().
	 * streamMode becomes treatAsLiveStream, which turns off position saving and changes the
	 * analytics events and the end-of-playlist message.
	 */
	public PlaybackController(PlaybackPlaylist playlist, PlaybackSourceCriteria criteria,
			PlayerInterface playerInterface,
			PlaybackEventEmitterInterface eventEmitterInterface,
			Activity activity,
			ErrorReporter errorReporter,
			PositionCachable positionProvider,
			boolean autostart,
			boolean streamMode,
            String shareUrl) {
		this.playbackEventEmitter = new PlaybackEventEmitter();
		this.currentPlaybackState = PlaybackState.noPlayback();
		this.currentItemIndex = new PlaybackIndex();

		this.activityListener = new ActivityListener() {
			@Override public void onResume() {
				PlaybackController.this.onActivityResume();
			}

			@Override public void onPause(boolean finishing) {
				PlaybackController.this.onActivityPause(finishing);
			}
		};
		this.destroyed = false;
		this.allFinished = false;
		this.playlist = playlist;
		this.preferredSourceCriteria = criteria;
		this.playerInterface = playerInterface;
		this.activity = activity;
		this.positionProvider = positionProvider;
		this.autostart = autostart;
		this.treatAsLiveStream = streamMode;
		this.eventEmitterInterface = eventEmitterInterface;
		this.shareUrl = shareUrl;
		this.playbackEventListener = createPlaybackEventListener();
		eventEmitterInterface.addPlaybackEventListner(this.playbackEventListener);

		this.errorReporter = errorReporter;

		// debugInfo keeps references to the state and index objects, so each later replacement of
		// those objects calls its setters again.
		this.debugInfo = new PlaybackDebugInfo();
		this.debugInfo.setCurrentPlaybackState(this.currentPlaybackState);
		this.debugInfo.setCurrentItem(this.currentItemIndex);
		this.debugInfo.setItemCount(playlist.size());

		this.playbackMetadata = new PlaybackMetadata();
		this.playbackMetadata.setTitle(playlist.getTitle());
		this.playbackMetadata.setDuration(0);
		this.playbackMetadata.setCurrentOffseet(0);
	}

	/**
	 * Returns the first registered tracker that implements IGATracker, or null if there is none.
	 * Each call scans the list again.
	 */
	private IGATracker getGoogleTracker(){
		for (Tracker t : trackers) {
			if(t instanceof  IGATracker){
				return  (IGATracker)t;
			}
		}
		return null;
	}
	/**
	 * Each call returns a new listener. Its handlers read playlist, currentItemIndex and the state
	 * at the time they run, not at the time the listener was created.
	 */
	public ControllerListener createControllerListener() {
		return new ControllerListener() {
			// Back stops the player, while onStop and onClose interrupt it. A VideoHolderParent
			// host closes the video; any other activity is finished.
			@Override public void onBack() {
				playerInterface.stop();
				if (activity instanceof VideoHolderParent) {
					((VideoHolderParent)activity).closeVideo();
				}else{
					activity.finish();
				}

			}

			// Same pattern, except that a VideoHolderParent host is asked to switch to audio.
			@Override public void onAudioModeRequest() {
				playerInterface.stop();
				if (activity instanceof VideoHolderParent) {
					((VideoHolderParent)activity).switchToAudio();
				}else{
					activity.finish();
				}
			}

			@Override public void onHide() {
				if (playerInterface.isInFullscreen()) {
					activity.getWindow().getDecorView().setSystemUiVisibility(3590);
				}
			}


			@Override public void onStop() {
				// Analytics is sent only for live streams that have an IGATracker registered; the
				// label depends on whether the player is fullscreen.
				if(getGoogleTracker()!=null && treatAsLiveStream){
					getGoogleTracker().trackEvent(GoogleAnalyticsTracker.EVENT_CATEGORY_LIVE_WINDOW,"Zavrit", playerInterface.isInFullscreen() ? "Maximalizovane" : "Minimalizovane");
				}
				playerInterface.interrupt();
				if (activity instanceof VideoHolderParent) {
					((VideoHolderParent)activity).closeVideo();
				}else{
					activity.finish();
				}
			}

			@Override public void onClose() {
				playerInterface.interrupt();
				if (activity instanceof VideoHolderParent) {
					((VideoHolderParent)activity).closeVideo();
				}else{
					activity.finish();
				}
			}

			@Override public void onPipRequest() {
				playerInterface.onPipRequest();
			}

			@Override
			public void goLive() {
				// Replays the current item as live (second argument true) with the criteria last
				// used by the player. The STARTED event later copies runningTimeshift into the
				// state.
				runningTimeshift = false;
				PlaybackItemInterface item = playlist.getItem(currentItemIndex);
				playerInterface.play(item.createJobInstance(currentSourceCriteria, true));
			}

			@Override
			public void goTimeshift() {
				// Mirror of goLive: it sets timeshift and asks the item for a non-live job.
				runningTimeshift = true;
				PlaybackItemInterface item = playlist.getItem(currentItemIndex);
				playerInterface.play(item.createJobInstance(currentSourceCriteria, false));
			}

			@Override public void onShareRequest() {
				// Sharing happens only when a share URL was given; it offers a plain-text send
				// intent through a chooser.
				if(shareUrl!=null){
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
					activity.startActivity(Intent.createChooser(shareIntent, "Contoso TV"));
				}
			}

			@Override public void onStart() {
				// After the playlist has finished, start means restart and goes to the host
				// listener; nothing happens if no listener is set. Otherwise the player resumes
				// directly.
				if (allFinished) {
					if (restartRequestListener != null) {
						restartRequestListener.onRestartRequested();
					}
				} else {
					playerInterface.start();
				}
			}



			@Override public void onPause() {
				PlaybackItemInterface item = playlist!=null ? playlist.getItem(currentItemIndex) : null;
				// The state is not changed here; it moves to PAUSED when the player reports a
				// PAUSED event.
				playerInterface.pause();
			}

			@Override public void onNext() {
				onGoNext();
			}

			@Override public void onPrev() {
				onGoPrev();
			}

			@Override public void onSeek(int pos) {
				// The position goes straight to the player. The state is interrupted on
				// SEEK_STARTED and resumed on SEEK_FINISHED by the event listener.
				playerInterface.seekTo(pos);
			}

			@Override public void onFullScreenToggle() {
			    // toggleFullscreen returns the new fullscreen state, and that state picks the
			    // analytics action.
			    boolean newState = playerInterface.toggleFullscreen();
                if(treatAsLiveStream){
                    if(getGoogleTracker() != null) {
                        getGoogleTracker().trackEvent(GoogleAnalyticsTracker.EVENT_CATEGORY_LIVE_WINDOW, newState ? "Maximalizuj" : "Minimalizuj", "Video");
                    }
                }


			}

			@Override public void onSeekProgress(int pos) {

			}

			@Override public void onSettingsPressed() {
				// The settings listener is told only while PAUSED or PLAYING. It gets the player and
				// decides what to show.
				if (settingsListener != null && (currentPlaybackState.is(PlaybackState.State.PAUSED) || currentPlaybackState.is(PlaybackState.State.PLAYING))) {
					Timber.d("onSettingsPressed state %s", currentPlaybackState);
					settingsListener.onSettingsPressed(PlaybackController.this, playerInterface);
				}else{
					Timber.w("onSettingsPressed ignoring quality settings pressed, state %s", currentPlaybackState);
				}
			}
		};
	}

	/**
	 * Marks the current index completed and stores the offset reached in the state. The offset is
	 * read before stop() is called. The method then shows the loader and prepares the index the
	 * playlist picks after the current one.
	 */
	public void onGoNext() {
		currentItemIndex.currentCompleted();
		currentPlaybackState.interrupt(playerInterface.getCurrentOffset(), runningTimeshift);
		playerInterface.showLoader();
		playerInterface.stop();
		prepareNextItem();

	}

	/**
	 * Same steps as onGoNext, but the playlist is asked for the previous index instead.
	 */
	public void onGoPrev() {
		currentItemIndex.currentCompleted();
		currentPlaybackState.interrupt(playerInterface.getCurrentOffset(), runningTimeshift);
		playerInterface.showLoader();
		playerInterface.stop();
		preparePrevItem();
	}

	public AdControllerListener creatAdControllListener() {
		return new AdControllerListener() {
			// Besides telling the player to skip, a skip while the state is PLAYING also advances
			// to the next item, as pressing next would.
			@Override public void onSkipClick() {
				playerInterface.skip();
				Timber.i("Ad skip clicked");
				if (currentPlaybackState.is(PlaybackState.State.PLAYING)) {
					onGoNext();
				}
			}

		};
	}

	@Deprecated
	public void replacePlaylistWithEquivalent(PlaybackPlaylist playlist2) {
		Timber.i("replacing playlist with other instance, curretnPlaybackState %s", currentPlaybackState);
		if(currentPlaybackState.is(PlaybackState.State.PLAYING) || currentPlaybackState.is(PlaybackState.State.PAUSED)){
			Timber.i("Old playlist is playling, we should");
			playerInterface.interrupt();

			playerInterface.showLoader();

			this.playlist = playlist2;
			resumeCurrentItem();
		}else{
			this.playlist = playlist2;
		}

	}

	/**
	 * Acts only from NONE, which is the state of a new controller or of one after
	 * handleAllItemsFinished. It then prepares the index the playlist picks after the current one.
	 */
	public void startPlayback() {

		if (currentPlaybackState.is(PlaybackState.State.NONE)) {
			prepareNextItem();
		}
	}

	/**
	 * Builds a job for the current item with the given criteria; the live flag is the inverse of
	 * runningTimeshift.
	 */
	public PlaybackJob getCurrentJob(PlaybackSourceCriteria criteria) {
		return this.playlist.getItem(currentItemIndex).createJobInstance(criteria, !runningTimeshift);
	}


	/**
	 * Re-prepares and replays the item at currentItemIndex. It returns false when the state is not
	 * INTERUPTED, PAUSED or IDLE, or when the item is null (that case is reported through
	 * errorReporter). A true result means only that preparation has started, not that playback has
	 * begun.
	 */
	public boolean resumeCurrentItem() {
		if (!currentPlaybackState.is(PlaybackState.State.INTERUPTED) && !currentPlaybackState.is(PlaybackState.State.PAUSED) && !currentPlaybackState.is(PlaybackState.State.IDLE)) {
			Timber.w("Invalid state for resume! state %s", currentPlaybackState);
			return false;
		} else {
            playerInterface.showLoader();
			final PlaybackItemInterface item = this.playlist.getItem(currentItemIndex);

			Timber.d("Resuming current item %s at index %s", item, currentItemIndex);
			if (item == null) {
				this.errorReporter.reportBuilder()
						.exception(new UnexpectedPlaybackError(
								String.format("Playlist item on index %s is null (playlist %s, playbackState %s)", currentItemIndex.getItemIndex(), playlist,
										currentPlaybackState)))
						.customData("playlist", playlist.toString())
						.customData("index", currentItemIndex.toString())
						.send();
				return false;
			}
			currentPlaybackState.preparing();
			playlist.prepareItem(currentItemIndex, new PlaybackItemInterface.PrepareListener() {
				@Override public void onPlaybackItemPrepareComplete(PlaybackItemInterface approvedItem) {

					// Prepare callbacks can arrive after destroy(); returning here keeps a
					// destroyed controller from starting the player.
					if (destroyed) {
						Timber.d("Resume current item - preapre completed but PlayerController already destroyed");
						return;
					}

					final PlaybackJob job = item.createJobInstance(preferredSourceCriteria, !runningTimeshift);
					// In timeshift the job takes the offset stored in the state. This happens
					// before the null check, and only when the job exists.
					if(runningTimeshift && job != null){
						job.offset = currentPlaybackState.getOffset();
					}


					if (job == null || job.url == null) {
						Timber.w("onPlaybackItemPrepareComplete(): job is null, ivalid state, contine to next; item: %s", item);
						handleInvalidPlaybackItemOnPrepare();
						return;
					}
					// Restores the state that was current before preparing(), for example
					// INTERUPTED. The STARTED event handler then reports the next start as
					// RESUMED.
					currentPlaybackState.returnToPreviousState();
					Timber.d("Resuming current item - prepare completed");
					// Playback starts at 0 unless the item resumes from its last offset or
					// timeshift is running. For example, if the state stored 45000 and
					// shouldResumeFromLastOffset is true, the adjusted job starts at 45000;
					// otherwise it starts at 0.
					int offset = 0;
					if (item.shouldResumeFromLastOffset() || runningTimeshift) {
						offset = currentPlaybackState.getOffset();
					}
					final PlaybackJob adjusted = new PlaybackJob(job, offset);
                    // The overlay is created from the approved item and initialised on the local
                    // emitter before play() is called.
                    PlaybackController.this.overlaySetup = approvedItem.createOverlaySetup(playlist);
                    PlaybackController.this.currentSourceCriteria = adjusted.realPlaybacSourceCriteria;

					if (PlaybackController.this.overlaySetup != null) {
						PlaybackController.this.overlaySetup.init(playbackEventEmitter, playerInterface, playerInterface.getControllerOverlay());
					}
					playerInterface.play(adjusted);

				}

				@Override public void onPlaybackItemPrepareError(PlaybackItemInterface invalidActionItem, PlaybackItemError e) {
					if (destroyed) {
						Timber.d("Resume current item - preapre failed but PlayerController already destroyed");
						return;
					}
					// Invalid items that allow skipping move playback on. Other failures go to the
					// error listener, and nothing further happens if no listener is set.
					if (invalidActionItem.isInvalid() && invalidActionItem.shouldSkipWhenInvalid()) {
						handleInvalidPlaybackItemOnPrepare();
					} else if (PlaybackController.this.errorListner != null) {
						PlaybackController.this.errorListner.onPrepareError(invalidActionItem, e);
					}
				}
			});
		}
		return true;
	}

	public void continueWithNextItem() {
		prepareNextItem();
	}

	public PlaybackItemInterface getCurrentPlaybackItem() {
		// Returns null when there is no index or the index is none; otherwise the playlist
		// resolves the item.
		if(currentItemIndex==null || currentItemIndex.isNone()){
			return null;
		}

		return playlist.getItem(currentItemIndex);
	}

	public ActivityListener getActivityListener() {
		return activityListener;
	}

	public void setErrorListner(ErrorListner errorListner) {
		this.errorListner = errorListner;
	}

	/**
	 * The first switch updates the state and may rename the event. The event is then forwarded.
	 * The second switch handles navigation after forwarding, so listeners see COMPLETED or
	 * PLAYBACK_FAILED before the next item starts preparing.
	 */
	private PlaybackEventListener createPlaybackEventListener() {
		return new PlaybackEventListener() {
			@Override public void onPlaybackEvent(PlaybackEventType type, PlaybackEvent eve) {
				Timber.i("PlaybackEvent received %s, %s", type, eve);
				debugInfo.logPlayerEvent(eve);

				// Type passed downstream. It differs from the received type only when STARTED
				// arrives in INTERUPTED or PAUSED, in which case downstream listeners see RESUMED
				// instead of a new start.
				PlaybackEventType delegated = type;
				switch (type) {
					case STARTED: {
						// Stores the timeshift flag in the state, so a state saved to a Bundle
						// carries it back through applyPlayerState.
						currentPlaybackState.setTimeshift(runningTimeshift);
						// IDLE is set by playNext, so a STARTED event in IDLE is the first start
						// of an item. In any other state, apart from the two below, the state and
						// type are left unchanged.
						if (currentPlaybackState.is(PlaybackState.State.IDLE)) {
							currentPlaybackState.start();
							break;
						}
						if (currentPlaybackState.is(PlaybackState.State.INTERUPTED)) {
							currentPlaybackState.resume();
							delegated = PlaybackEventType.RESUMED;
							break;
						}
						if (currentPlaybackState.is(PlaybackState.State.PAUSED)) {
							currentPlaybackState.resume();
							delegated = PlaybackEventType.RESUMED;
							break;
						}
						break;
					}
					case PAUSED: {
						currentPlaybackState.pause(eve.getLastOffset());
						break;

					}
					case RESUMED: {
						currentPlaybackState.resume();
						break;
					}
					case INTERUPTED: {
						currentPlaybackState.interrupt(eve.getLastOffset(), runningTimeshift);
						break;
					}
					case COMPLETED: {
						// Only marks the index and the state here; moving to the next item happens
						// in the second switch.
						currentItemIndex.currentCompleted();
						currentPlaybackState.finish();
						break;
					}

					case PLAYBACK_FAILED: {
						// Marks the index failed and keeps the last offset. The event is cast to
						// PlaybackError for the error listener, which is also told whether the
						// item may be skipped.
						currentItemIndex.currentFailed();
						currentPlaybackState.interrupt(eve.getLastOffset(), runningTimeshift);
						PlaybackItemInterface currentItem = playlist.getItem(currentItemIndex);

						if (currentItem != null && PlaybackController.this.errorListner != null) {
							Timber.i("Calling error listener in state %s. %s", currentPlaybackState, currentItemIndex);
							PlaybackController.this.errorListner.onPlaybackError((PlaybackError)eve, currentItem.shouldSkipWhenInvalid());
						}
						break;
					}


					case SEEK_STARTED:
						currentPlaybackState.interrupt(eve.getLastOffset(), runningTimeshift);

						break;

					case SEEK_FINISHED: {
						currentPlaybackState.resume();
						break;
					}
				}

				// Rebuilds the event with the delegated type but with the original job and offset.
				PlaybackEvent delegatedEvent = new PlaybackEvent(delegated, eve.getCurrentJob(), eve.getLastOffset());

				Timber.i("Delegating As %s, %s", delegated, delegatedEvent);
				// The item's own listener is called only when the index points to an existing
				// item.
				if(playlist.hasItem(currentItemIndex) && playlist.getItem(currentItemIndex).getPlaybackEventListener() != null) {
					playlist.getItem(currentItemIndex).getPlaybackEventListener().onPlaybackEvent(delegated, delegatedEvent);
				}

				// Null trackers are skipped, and each tracker decides through tracksPlaybackItem
				// whether it handles the current item.
				for (Tracker t : trackers) {
					if (t != null && t.tracksPlaybackItem(playlist.getItem(currentItemIndex))) {
						t.getTrackerListener()
								.onTrackerEvent(delegatedEvent, currentPlaybackState, playlist.getItem(currentItemIndex), currentItemIndex, playbackMetadata, playlist);
					}
				}
				PlaybackController.this.playbackEventEmitter.triggerPlaybackEvent(delegatedEvent);

				switch (type) {
					case PLAYBACK_FAILED : {
						// Moves on only if the item allows skipping; otherwise playback stays
						// interrupted and the decision is left to the error listener, for example
						// through continueWithNextItem.
						if (playlist.getItem(currentItemIndex).shouldSkipWhenInvalid()) {
							Timber.e("Playback error, but skipping to next");
							playerInterface.showLoader();
							prepareNextItem();
						}
						break;
					}
					case COMPLETED : {
						// The stored position is cleared or marked first, and then the next item
						// is prepared. If there is no next item, handleAllItemsFinished runs.
						tryRemoveCachedPosition();
						prepareNextItem();
						break;
					}
					case VIDEO_CLICK : {

						// A click restarts after the playlist has finished and starts playback
						// from NONE. Otherwise it pauses the player when the item's onVideoClick
						// returns true.
						if (allFinished) {
							if (restartRequestListener != null) {
								restartRequestListener.onRestartRequested();
							}
						} else if(currentPlaybackState.is(PlaybackState.State.NONE)) {
							startPlayback();
						}else if(playlist.hasItem(currentItemIndex) && playlist.getItem(currentItemIndex).onVideoClick(activity, currentPlaybackState)){
							playerInterface.pause();
						}
						break;
					}
				}
			}


			// Copies the offset and duration into the debug info and metadata, then forwards them
			// to the item listener, the trackers and the local emitter.
			@Override public void onPlaybackProgressEvent(final PlaybackJob job, final int currentOffseet, final int duration) {
				debugInfo.setCurrentOffset(currentOffseet);
				debugInfo.setDuration(duration);
				playbackMetadata.setDuration(duration);
				playbackMetadata.setCurrentOffseet(currentOffseet);

				if(playlist.hasItem(currentItemIndex) && playlist.getItem(currentItemIndex).getPlaybackEventListener() != null) {
					playlist.getItem(currentItemIndex).getPlaybackEventListener().onPlaybackProgressEvent(job, currentOffseet, duration);
				}

				// Debug hook: simulates a playback failure once playback passes two seconds
				if(currentOffseet > 2000 && dbgShouldFailPlyback){
					// The flag is cleared before posting, so the simulated failure runs once. The
					// Handler posts to the looper of the thread that delivered the progress event.
					dbgShouldFailPlyback = false;
					Handler h = new Handler();
					h.post(new Runnable() {
						@Override public void run() {
							currentItemIndex.currentFailed();
							currentPlaybackState.interrupt(currentOffseet, runningTimeshift);
							playerInterface.stop();
							PlaybackController.this.errorListner.onPlaybackError(new PlaybackError(job, currentOffseet), playlist.getItem(currentItemIndex).shouldSkipWhenInvalid());


						}
					});

				}

				for (Tracker t : trackers) {
					if (t != null && t.tracksPlaybackItem(playlist.getItem(currentItemIndex))) {
						t.getTrackerListener()
								.onPlaybackProgressEvent(currentOffseet, duration, currentPlaybackState, playlist.getItem(currentItemIndex), currentItemIndex, playlist);

					}
				}

				PlaybackController.this.playbackEventEmitter.triggerProgressEvent(job, currentOffseet, duration);
			}

			// Device status changes are forwarded to the trackers that handle the current item and
			// to the local emitter; the state is not changed.
			@Override public void onDeviceStatusChangedEvent(DeviceStatusType type, PlaybackJob job, CastDeviceInfo data) {
				for (Tracker t : trackers) {
					if (t != null && t.tracksPlaybackItem(playlist.getItem(currentItemIndex))) {
						t.getTrackerListener().onDeviceStatusChangedEvent(type, job, data);
					}
				}
				PlaybackController.this.playbackEventEmitter.triggerDeviceStatus(type, job, data);
			}
		};
	}

	private void preparePrevItem() {
		// The playlist chooses the previous index; null means there is none, and that ends
		// playback.
		PlaybackIndex prevIndex = playlist.getPrevIndexToPlay(currentItemIndex);
		prepareItemOnIndexForPlayback(prevIndex);
	}

	private void prepareNextItem() {
		// The playlist chooses the next index to play; null means the playlist is exhausted.
		PlaybackIndex nextIndex = playlist.getNextIndexToPlay(currentItemIndex);
		prepareItemOnIndexForPlayback(nextIndex);
	}

	/**
	 * Tears down the overlay of the previous item. With a non-null index it shows the thumbnail
	 * and loader, starts a fresh preparing state and asks the playlist to prepare the item.
	 * currentItemIndex changes only in playNext, so a failed prepare leaves it on the previous
	 * item. A null index ends playback through handleAllItemsFinished.
	 */
	private void prepareItemOnIndexForPlayback(final PlaybackIndex nextIndex) {
		if (this.overlaySetup != null) {
			this.overlaySetup.destroy(playbackEventEmitter);
			this.overlaySetup = null;
		}
		if (nextIndex != null) {

			Timber.d("Preparing next item %s (%s)", nextIndex, playlist.getItem(nextIndex));
			playerInterface.hideOverlayMessage();
			playerInterface.showThumbnail(playlist.getThumbnailImageUrl());
			playerInterface.showLoader();
			this.currentPlaybackState = PlaybackState.preparingPlayback();
			this.debugInfo.setCurrentPlaybackState(currentPlaybackState);
			playlist.prepareItem(nextIndex, new PlaybackItemInterface.PrepareListener() {

				@Override public void onPlaybackItemPrepareComplete(PlaybackItemInterface approvedItem) {
					if (destroyed) {
						Timber.d("prepare item on index - prepapre complete but PlayerController already destroyed");
						return;
					}
					Timber.d("Prepare of item completed %s", approvedItem);
					PlaybackJob job = approvedItem.createJobInstance(preferredSourceCriteria, !runningTimeshift);

					// A job without a URL is treated like an invalid item and skipped.
					if (job != null && job.url != null) {
						playNext(nextIndex, approvedItem, job);
					} else {

						Timber.w("produced job is null or has null url -> invalid state, continue with next");
						handleInvalidPlaybackItemOnPrepare();
					}
				}


				@Override public void onPlaybackItemPrepareError(PlaybackItemInterface failedItem, PlaybackItemError e) {
					if (destroyed) {
						Timber.d("prepare item on index - prepapre failed but PlayerController already destroyed");
						return;
					}

					if (failedItem.isInvalid() && failedItem.shouldSkipWhenInvalid()) {
						handleInvalidPlaybackItemOnPrepare();
					} else if (PlaybackController.this.errorListner != null) {
						PlaybackController.this.errorListner.onPrepareError(failedItem, e);
					}
				}

			});

		} else {
			Timber.d("No next item to prepare, going going back to initial state");
			handleAllItemsFinished();
		}
	}



	/**
	 * Marks currentItemIndex failed, steps it once with next(), and then prepares whatever index
	 * the playlist picks after that.
	 */
	private void handleInvalidPlaybackItemOnPrepare() {
		Timber.w("Invalid playback item after prepare, but we can skip, so playing next");
		currentItemIndex.currentFailed();
		currentItemIndex = currentItemIndex.next();
		debugInfo.setCurrentItem(currentItemIndex);
		prepareNextItem();
	}

	/**
	 * Sets allFinished, so start and click become restart requests. It then returns to the NONE
	 * state with a reset index, shows the thumbnail and a message made of the playlist title and a
	 * live or non-live play-again text, and notifies a VideoHolderParent host.
	 */
	private void handleAllItemsFinished() {
		allFinished = true;
		playerInterface.interrupt();
		playerInterface.hideLoader();
		currentPlaybackState = PlaybackState.noPlayback();
		debugInfo.setCurrentPlaybackState(currentPlaybackState);
		currentItemIndex = currentItemIndex.reset();
		debugInfo.setCurrentItem(currentItemIndex);
		playerInterface.showThumbnail(playlist.getThumbnailImageUrl());
        int messageRes = treatAsLiveStream ? R.string.play_again_live : R.string.play_again;
        playerInterface.showOverlayMessage(String.format("%s\n%s", playlist.getTitle(), activity.getResources().getString(messageRes)));
		if (activity instanceof VideoHolderParent) {
			((VideoHolderParent)activity).onVideoFinished();
		}



	}



	/**
	 * Commits the prepared index and clears allFinished. It sets the state to IDLE, so the next
	 * STARTED event counts as a fresh start, records the criteria actually used, and initialises
	 * the item's overlay before play(). The parameter shadows the field, so the field is written
	 * through this.
	 */
	private void playNext(PlaybackIndex currentItemIndex, PlaybackItemInterface currentItem, PlaybackJob job) {
		this.currentItemIndex = currentItemIndex;
		this.allFinished = false;
		debugInfo.setCurrentItem(currentItemIndex);
		currentPlaybackState.idle();
        PlaybackController.this.currentSourceCriteria = job.realPlaybacSourceCriteria;

        this.overlaySetup = currentItem.createOverlaySetup(playlist);
		if (this.overlaySetup != null) {
			this.overlaySetup.init(playbackEventEmitter, playerInterface, playerInterface.getControllerOverlay());
		}
		playerInterface.play(job);


	}

	/**
	 * When finishing while PLAYING, the player is interrupted and the offset, read before the
	 * interrupt, is stored in the state. The position is saved in every case, and the returned
	 * Bundle holds the state and index under the keys read by applyPlayerState.
	 */
	public Bundle extractPlayerState(boolean finishing) {
		Timber.i("Saving player state %s, %s", currentPlaybackState, currentItemIndex);
		int currentOffset = playerInterface.getCurrentOffset();
		if (finishing) {
			if (currentPlaybackState.is(PlaybackState.State.PLAYING)) {

				playerInterface.interrupt();
				if (currentPlaybackState.is(PlaybackState.State.PLAYING)) {
					currentPlaybackState.interrupt(currentOffset, runningTimeshift);
				}
			}

		}
		trySavePosition();
		Bundle b = new Bundle();
		b.putSerializable(PLAYBACKSTATE, this.currentPlaybackState);
		b.putSerializable(CURRENTITEMINDEX, this.currentItemIndex);

		return b;
	}

    public static final String PLAYBACKSTATE = "cz.calvotia.playercontroller.playbackstate";

    public static final String CURRENTITEMINDEX = "cz.calvotia.playercontroller.currentitemindex";

    /**
     * Saves only for content that is not live, only for AbstractStreamPlaybackItem, and only when
     * offset/1000 exceeds 10. Integer division means 10999 gives 10 and is not saved, while 11000
     * gives 11 and is saved. Exceptions are only logged.
     */
    public void trySavePosition(){
		try {
			if(!treatAsLiveStream){
				int currentOffset = playerInterface.getCurrentOffset();
				if(this.playlist!=null && this.playlist.getItem(currentItemIndex) instanceof AbstractStreamPlaybackItem && currentOffset/1000 > 10){
					AbstractStreamPlaybackItem item = (AbstractStreamPlaybackItem) this.playlist.getItem(currentItemIndex);
					this.positionProvider.saveTimeForMovie(item.getId(), currentOffset);

				}
			}
		}catch(Exception e){
			Timber.d("Unable to persist video position");
		}
	}
	/**
	 * Runs after completion. Depending on the item's flag it either removes the stored time or
	 * stores -1 for it; exceptions are only logged.
	 */
	private void tryRemoveCachedPosition(){
		try {
			if(this.playlist!=null && this.playlist.getItem(currentItemIndex) instanceof AbstractStreamPlaybackItem ){
				AbstractStreamPlaybackItem item = (AbstractStreamPlaybackItem) this.playlist.getItem(currentItemIndex);
				if(item.removeWatchTimeWhenFinished()){
					this.positionProvider.removeMovieTimeInfo(item.getId());
				}else{
					this.positionProvider.saveTimeForMovie(item.getId(), -1);
				}
			}
		}catch(Exception e){
			Timber.d("Unable to remove persisted video position");
		}
	}

	/**
	 * Expects a Bundle from extractPlayerState. The state must be present because isTimeshift is
	 * called on it, while a missing index is replaced by a fresh one. runningTimeshift is taken
	 * from the restored state.
	 */
	public void applyPlayerState(Bundle inSate) {
		this.currentPlaybackState = (PlaybackState)inSate.getSerializable(PLAYBACKSTATE);
		this.runningTimeshift = this.currentPlaybackState.isTimeshift();
		this.currentItemIndex = (PlaybackIndex)inSate.getSerializable(CURRENTITEMINDEX);
		if (this.currentItemIndex == null) {
			this.currentItemIndex = new PlaybackIndex();
		}
		this.debugInfo.setCurrentPlaybackState(currentPlaybackState);
		this.debugInfo.setCurrentItem(currentItemIndex);
		Timber.i("Restored player state %s, %s", this.currentPlaybackState, this.currentItemIndex);
	}

	/**
	 * When finishing with video, the player is stopped. Audio-only or picture-in-picture playback
	 * keeps running; isInPictureInPictureMode is checked only on API 24 and later, where it
	 * exists. Any other pause interrupts the player, so the next resume re-prepares the item.
	 */
	private void onActivityPause(boolean finishing) {
		Timber.i("Pausing (and finishing? %s)", finishing);
		if (playerInterface != null) {
			if (finishing && !playerInterface.isOnlyAudio()) {
				playerInterface.stop();
			}else if(playerInterface.isOnlyAudio() || (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT && activity.isInPictureInPictureMode())){
				Timber.i("onActivityPause(): only audio, not pausing");
			}else{
				playerInterface.interrupt();
			}
		}
	}

	/**
	 * If audio-only playback is still running, only the loader is hidden. Otherwise the item is
	 * resumed when the state is not NONE and resumeCurrentItem accepts it, the playlist is started
	 * when autostart is set, or a start-playback message is shown.
	 */
	private void onActivityResume() {
		if(playerInterface.isPlaying() && playerInterface.isOnlyAudio()){
			Timber.d("onActivityResume(): resuming and still playing!");
			playerInterface.hideLoader();
		}else{
			if (!currentPlaybackState.is(PlaybackState.State.NONE) && resumeCurrentItem()) {
				Timber.i("Resuming, current state %s. %s", currentPlaybackState, currentItemIndex);
			}else if(autostart){
				startPlayback();
			}else if(!autostart) {
				playerInterface.hideLoader();
				playerInterface.showOverlayMessage(activity.getString(R.string.video_start_playback));
			}

		}
	}

	public void setRestartRequestListener(RestartRequestListener restartRequestListener) {
		this.restartRequestListener = restartRequestListener;
	}

	public interface ActivityListener {
		void onPause(boolean finishing);

		void onResume();
	}

	/**
	 * Receives prepare failures of items that cannot be skipped, and playback failures together
	 * with the item's skip flag.
	 */
	public interface ErrorListner {
		void onPrepareError(PlaybackItemInterface invalidActionItem, PlaybackItemError e);
		void onPlaybackError(PlaybackError event, boolean skipWhenInvalid);
	}

	/**
	 * Called when the user starts or clicks the video after the playlist has finished.
	 */
	public interface RestartRequestListener {
		void onRestartRequested();
	}

	public interface SettingsListener{
		void onSettingsPressed(PlaybackController controller, PlayerInterface player);
	}

	public void setSettingsListener(SettingsListener settingsListener) {
		this.settingsListener = settingsListener;
	}

	public PlaybackDebugInfo getDebugInfo() {
		return debugInfo;
	}

	public PlaybackMetadata getCurrentMetadata() {
		return this.playbackMetadata;
	}

	public PlaybackSourceCriteria getCurrentPlaybackSourceCriteria() {
		return currentSourceCriteria;
	}

	/**
	 * Tears down the overlay and sets destroyed, which makes pending prepare callbacks return
	 * early. It then drops the listeners and trackers and unregisters the event listener. The
	 * player itself is not stopped here.
	 */
	public void destroy() {
		Timber.d("destroy(): ");
		if (overlaySetup != null) {
			overlaySetup.destroy(playbackEventEmitter);
			overlaySetup = null;
		}
		this.destroyed = true;
		this.restartRequestListener = null;
		this.settingsListener = null;
		removeAllTrackers();
		this.eventEmitterInterface.removePlaybackEventListener(this.playbackEventListener);
	}

	/**
	 * The list accepts duplicates and null; null entries are skipped when events are dispatched.
	 */
	public void addTracker(Tracker tracker) {
		trackers.add(tracker);
	}
	public void removeTracker(Tracker tracker){
		// List.remove removes only the first matching entry.
		trackers.remove(tracker);
	}
	public void removeAllTrackers() {
		trackers.clear();
	}

	public boolean isRunningTimeshift() {
		return runningTimeshift;
	}
}
