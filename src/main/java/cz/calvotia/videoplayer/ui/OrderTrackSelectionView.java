/*
 * Track selection view for one renderer that lists tracks by bitrate, highest first, plus a
 * factory for an OK/Cancel dialog around it. The dialog starts from the track selector's current
 * parameters, meaning the renderer's disabled flag and its existing override. OK rebuilds those
 * parameters from the view's choice and applies them; Cancel changes nothing. The view is returned
 * with the dialog so the caller can adjust it before showing.
 */
package cz.calvotia.videoplayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Track selection list of one renderer with its tracks ordered from the highest bitrate down.
 */
public class OrderTrackSelectionView extends TrackSelectionView {

    /**
     * Comparing b before a gives descending order; a format with unknown bitrate (Format.NO_VALUE,
     * -1) sorts last.
     */
    private static final Comparator<Format> HIGHEST_BITRATE_FIRST = new Comparator<Format>() {
        @Override
        public int compare(Format a, Format b) {
            return Integer.compare(b.bitrate, a.bitrate);
        }
    };

    public OrderTrackSelectionView(Context context) {
        super(context);
    }

    /**
     * Dialog with the tracks of the renderer; OK applies the choice to the track selector.
     * Options of the returned view may be changed before the dialog is shown.
     */
    public static Pair<AlertDialog, OrderTrackSelectionView> getDialog(Activity activity, CharSequence title,
                                                                       final DefaultTrackSelector trackSelector,
                                                                       final int rendererIndex) {
        // The player must already have mapped its tracks, as the mapped track info is used without
        // a null check.
        final MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        final DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        final TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
        // An existing override for these groups preselects the view; with none, the view starts
        // from an empty list.
        DefaultTrackSelector.SelectionOverride override = parameters.getSelectionOverride(rendererIndex, trackGroups);

        final OrderTrackSelectionView view = new OrderTrackSelectionView(activity);
        // The comparator orders the rows; no listener is passed, so the choice is read from the
        // view only when OK is pressed.
        view.init(trackInfo, rendererIndex, parameters.getRendererDisabled(rendererIndex),
                override == null ? Collections.<DefaultTrackSelector.SelectionOverride>emptyList() : Collections.singletonList(override),
                HIGHEST_BITRATE_FIRST, null);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the first override is applied; any others are dropped.
                        List<DefaultTrackSelector.SelectionOverride> overrides = view.getOverrides();
                        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters()
                                .setRendererDisabled(rendererIndex, view.getIsDisabled())
                                .clearSelectionOverrides(rendererIndex);
                        if (!overrides.isEmpty()) {
                            builder.setSelectionOverride(rendererIndex, trackGroups, overrides.get(0));
                        }
                        // The disabled flag and the override reach the selector together in a
                        // single update.
                        trackSelector.setParameters(builder);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return Pair.create(dialog, view);
    }
}
