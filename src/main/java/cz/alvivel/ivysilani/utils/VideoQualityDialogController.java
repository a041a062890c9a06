/*
 * Shows a single-choice dialog of video qualities when the player's settings button is pressed.
 * The chosen quality is saved in SharedPreferences and the result goes back through
 * VideoQualityDialogListener. onSettingsPressed builds the choices from the first entry of a
 * resource array plus the entries the current playback item offers. It then preselects the quality
 * in effect, pauses the player and shows the dialog. A choice, the cancel button, or cancelling
 * the dialog ends in one listener call: onQualityChanged or onQualityNotChanged. Null stands for
 * the first, default entry in both preferences and preselection.
 */
package cz.alvivel.ivysilani.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;

import cz.alvivel.ivysilani.R;
import cz.calvotia.ct.videoplayer.playback.CtMultiQualityUrlStreamPlaybackItem;
import cz.calvotia.videoplayer.playback.PlaybackController;
import cz.calvotia.videoplayer.playback.PlaybackSourceCriteria;
import cz.calvotia.videoplayer.playback.QualityPlaybackSourceCriteria;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.player.PlayerInterface;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class VideoQualityDialogController implements PlaybackController.SettingsListener, DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	private static final String QUALITY = "quality";

	/**
	 * The quality in effect when the dialog opened, with max576p mapped to null.
	 */
	private String realCurrentQuality;
	/**
	 * Kept as a field so onClick can turn the clicked index back into its quality string.
	 */
	private ArrayAdapter<String> qualititesAdapter;
	private AlertDialog qualityDialog;

	Context context;
	VideoQualityDialogListener listener;
	SharedPreferences preferences;

	public VideoQualityDialogController(Context context, VideoQualityDialogListener listener, SharedPreferences preferences) {
		this.context = context;
		this.listener = listener;
		this.preferences = preferences;
	}

	/**
	 * Settings button in media controller was pressed. Change video quality
	 */
	@Override
	public void onSettingsPressed(PlaybackController playbackController, PlayerInterface exoPlayerWrapper) {
		// Guards against stacking a second dialog and pausing again.
		if (qualityDialog != null && qualityDialog.isShowing()) {
			Timber.d("onSettingsPressed(): shoudl show dialog but already showing");
			return;
		}

		Timber.d("onSettingsPressed(): SettingsManager pressed, just for debug gcanging quality");
		qualititesAdapter = createQualitiesAdapter(playbackController.getCurrentPlaybackItem());
		// Null means the item offers no qualities, so nothing is paused or shown and the listener
		// is not called.
		if (qualititesAdapter == null) {
			return;
		}

		realCurrentQuality = obtainRealCurrentQuality(playbackController);
		qualityDialog = provideQualityChangeDialog(realCurrentQuality, qualititesAdapter, this);

		// The player is paused only once the dialog is sure to be shown.
		exoPlayerWrapper.pause();

		Timber.d("showing qiality qualityDialog");
		qualityDialog.show();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		listener.onQualityNotChanged();
	}

	/**
	 * Selected quality change in qualityDialog. Handle and set it to preferences and pass it to the listener
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Timber.d("onClick(): clicked on quality %s", which);

		// Single-choice items do not dismiss the dialog by themselves, so every branch closes it
		// here first.
		dialog.dismiss();

		// The negative button reports BUTTON_NEGATIVE (-2), while list items report indexes from 0
		// up, so a negative value means cancel.
		if (which < 0) {
			// CANCEL
			Timber.d("onClick(): cancel pressed");
			listener.onQualityNotChanged();
			return;
		}

		String oldQuality = this.preferences.getString(QUALITY, null);
		// Index 0 is the always-offered first entry and is saved as null. Any other index is read
		// from the filtered adapter, so index 2 yields the third kept string.
		String newQuality = (which == 0) ? null : qualititesAdapter.getItem(which);

		Timber.d("onClick(): oldQ %s newQ: %s", oldQuality, newQuality);

		// The comparison is against the saved preference, not realCurrentQuality. Example: nothing
		// saved and index 0 tapped gives null against null, so no change is reported.
		if (oldQuality == null && newQuality == null || (oldQuality != null && oldQuality.equals(newQuality))) {
			Timber.d("onClick(): same quality chosen, nop");
			listener.onQualityNotChanged();
			return;
		}

		// save to preferences
		SharedPreferences.Editor editor = this.preferences.edit();
		// In SharedPreferences, putting a null string removes the key, which is how the default is
		// stored.
		editor.putString(QUALITY, newQuality);
		// apply updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();

		// notify listener about change
		listener.onQualityChanged(new QualityPlaybackSourceCriteria(newQuality));
	}

	/**
	 * Call in onPause() for proper releasing and dismissing dialog
	 */
	public void onActivityPause() {
		// dismiss does not trigger onCancel, so no listener call happens on pause.
		if (qualityDialog != null && qualityDialog.isShowing()) {
			qualityDialog.dismiss();
		}
	}

	private String obtainRealCurrentQuality(PlaybackController playbackController) {
		// Only QualityPlaybackSourceCriteria carries a quality; any other criteria type, or null,
		// yields null.
		String realCurrentQuality = (playbackController.getCurrentPlaybackSourceCriteria() instanceof QualityPlaybackSourceCriteria) ?
				(((QualityPlaybackSourceCriteria)playbackController.getCurrentPlaybackSourceCriteria()).getQuality()) :
				null;

		// max576p is treated like the default, so the first entry is preselected instead of
		// max576p.
		if (realCurrentQuality != null && realCurrentQuality.equals("max576p")) {
			realCurrentQuality = null;
		}

		return realCurrentQuality;
	}

	private ArrayAdapter<String> createQualitiesAdapter(PlaybackItemInterface playbackItem) {
		// Only multi-quality items list their qualities; null also fails the instanceof check.
		if (playbackItem == null || !(playbackItem instanceof CtMultiQualityUrlStreamPlaybackItem)) {
			Timber.w("onSettingsPressed(): no available qualities for item %s", playbackItem);
			return null;
		}

		CtMultiQualityUrlStreamPlaybackItem multiQualityUrlItem = (CtMultiQualityUrlStreamPlaybackItem) playbackItem;
		List<PlaybackSourceCriteria> realAvaiableQualities = new ArrayList<>(multiQualityUrlItem.getAvailableQualities());

		String[] dialogQualities = context.getResources().getStringArray(R.array.videoquality_dialog_values);
		List<String> filteredQualities = new ArrayList<>();

		// Resource order is kept. Entries after the first survive only if some available quality
		// equals them exactly. Example: an array of first, max1080p, max576p, with only max576p
		// offered, gives first and max576p.
		for (int counter = 0, size = dialogQualities.length; counter < size; counter++) {
			CharSequence dialogQuality = dialogQualities[counter];

			// first entry is always offered
			if (counter == 0) {
				filteredQualities.add(dialogQuality.toString());
				continue;
			}

			String dialogQualityStr = dialogQuality.toString();
			boolean found = false;

			for (PlaybackSourceCriteria realQualityCriteria : realAvaiableQualities) {
				// Assumes every available criteria is a QualityPlaybackSourceCriteria; any other
				// type would throw ClassCastException here.
				String realQuality = ((QualityPlaybackSourceCriteria)realQualityCriteria).getQuality();
				if (dialogQualityStr.equals(realQuality)) {
					found = true;
					break;
				}
			}

			if (found) {
				filteredQualities.add(dialogQualityStr);
			}
		}

		// The single-choice list layout draws a radio button beside each quality.
		return new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, filteredQualities);
	}

	private AlertDialog provideQualityChangeDialog(String realCurrentQuality, ArrayAdapter<String> qualitiesAdapter, DialogInterface.OnClickListener clickListener) {
		// getPosition returns -1 when the quality is not in the filtered list, which leaves no
		// item checked.
		int position = (realCurrentQuality == null) ? 0 : qualitiesAdapter.getPosition(realCurrentQuality);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.videoquality_dialog_title);
		builder.setNegativeButton(R.string.videoquality_dialog_cancel, clickListener);
		builder.setSingleChoiceItems(qualitiesAdapter, position, clickListener);
		// The same listener serves both the cancel button and the items, while back or outside
		// taps route to onCancel.
		builder.setOnCancelListener(this);

		return builder.create();
	}

	/**
	 * Receives the result of the quality dialog
	 */
	public interface VideoQualityDialogListener {
		/**
		 * Receives a criteria with a null quality when the default first entry was chosen.
		 */
		void onQualityChanged(QualityPlaybackSourceCriteria criteria);
		/**
		 * Called for the cancel button, a dialog cancel, or re-choosing the saved quality.
		 */
		void onQualityNotChanged();
	}
}
