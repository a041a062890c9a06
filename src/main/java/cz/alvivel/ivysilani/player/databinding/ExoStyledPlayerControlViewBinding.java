/*
 * Holds typed references to the player control widgets found in one inflated control layout, so
 * callers use fields instead of repeated ID lookups. The usual path is inflate, which adds the
 * layout's views directly into a given parent, then bind, which searches that parent's descendants
 * for each of 33 required IDs. The holder is built only if every one of those IDs is found. Once
 * built, it shares its widgets with the view hierarchy and never changes which views it points to.
 */
package cz.alvivel.ivysilani.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.alvivel.ivysilani.player.R;

/**
 * Instances exist only after bind has found all required widgets, so every public field is
 * non-null for the object's whole life.
 */
public final class ExoStyledPlayerControlViewBinding implements ViewBinding {
  /**
   * This is the view handed to bind, which after inflate is the caller's parent rather than a view
   * from inside the layout; all lookups search beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout exoBasicControls;

  @NonNull
  public final FrameLayout exoBottomBar;

  @NonNull
  public final LinearLayout exoCenterControls;

  /**
   * Typed as the androidx mediarouter button, so bind throws ClassCastException if the layout puts
   * a plain button under this ID.
   */
  @NonNull
  public final MediaRouteButton exoChromecast;

  @NonNull
  public final ImageButton exoClose;

  /**
   * Typed only as View, so a widget of any class under this ID satisfies bind.
   */
  @NonNull
  public final View exoControlsBackground;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final LinearLayout exoExtraControls;

  @NonNull
  public final HorizontalScrollView exoExtraControlsScrollView;

  @NonNull
  public final ImageButton exoFullscreen;

  @NonNull
  public final TextView exoLiveIndicator;

  @NonNull
  public final LinearLayout exoMinimalControls;

  @NonNull
  public final ImageButton exoMinimalFullscreen;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoNextEpisode;

  @NonNull
  public final ImageButton exoOverflowHide;

  @NonNull
  public final ImageButton exoOverflowShow;

  @NonNull
  public final ImageButton exoPip;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  /**
   * Also a plain View, so bind only checks that the ID exists, not what kind of widget carries it.
   */
  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final ImageButton exoRepeatToggle;

  @NonNull
  public final ImageButton exoSettings;

  @NonNull
  public final ImageButton exoShuffle;

  @NonNull
  public final ImageButton exoSubtitle;

  @NonNull
  public final LinearLayout exoTime;

  @NonNull
  public final TextView exoTimeSeparator;

  @NonNull
  public final TextView exoTimeshiftPosition;

  @NonNull
  public final ImageButton exoVr;

  @NonNull
  public final LinearLayout fwdControls;

  @NonNull
  public final LinearLayout rewControls;

  @NonNull
  public final LinearLayout topControls;

  /**
   * Private, so bind is the only way to build one; it stores references without checking them and
   * relies on bind to pass 34 non-null views.
   */
  private ExoStyledPlayerControlViewBinding(@NonNull View rootView,
      @NonNull LinearLayout exoBasicControls, @NonNull FrameLayout exoBottomBar,
      @NonNull LinearLayout exoCenterControls, @NonNull MediaRouteButton exoChromecast,
      @NonNull ImageButton exoClose, @NonNull View exoControlsBackground,
      @NonNull TextView exoDuration, @NonNull LinearLayout exoExtraControls,
      @NonNull HorizontalScrollView exoExtraControlsScrollView, @NonNull ImageButton exoFullscreen,
      @NonNull TextView exoLiveIndicator, @NonNull LinearLayout exoMinimalControls,
      @NonNull ImageButton exoMinimalFullscreen, @NonNull ImageButton exoNext,
      @NonNull ImageButton exoNextEpisode, @NonNull ImageButton exoOverflowHide,
      @NonNull ImageButton exoOverflowShow, @NonNull ImageButton exoPip,
      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
      @NonNull ImageButton exoPrev, @NonNull View exoProgressPlaceholder,
      @NonNull ImageButton exoRepeatToggle, @NonNull ImageButton exoSettings,
      @NonNull ImageButton exoShuffle, @NonNull ImageButton exoSubtitle,
      @NonNull LinearLayout exoTime, @NonNull TextView exoTimeSeparator,
      @NonNull TextView exoTimeshiftPosition, @NonNull ImageButton exoVr,
      @NonNull LinearLayout fwdControls, @NonNull LinearLayout rewControls,
      @NonNull LinearLayout topControls) {
    this.rootView = rootView;
    this.exoBasicControls = exoBasicControls;
    this.exoBottomBar = exoBottomBar;
    this.exoCenterControls = exoCenterControls;
    this.exoChromecast = exoChromecast;
    this.exoClose = exoClose;
    this.exoControlsBackground = exoControlsBackground;
    this.exoDuration = exoDuration;
    this.exoExtraControls = exoExtraControls;
    this.exoExtraControlsScrollView = exoExtraControlsScrollView;
    this.exoFullscreen = exoFullscreen;
    this.exoLiveIndicator = exoLiveIndicator;
    this.exoMinimalControls = exoMinimalControls;
    this.exoMinimalFullscreen = exoMinimalFullscreen;
    this.exoNext = exoNext;
    this.exoNextEpisode = exoNextEpisode;
    this.exoOverflowHide = exoOverflowHide;
    this.exoOverflowShow = exoOverflowShow;
    this.exoPip = exoPip;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.exoRepeatToggle = exoRepeatToggle;
    this.exoSettings = exoSettings;
    this.exoShuffle = exoShuffle;
    this.exoSubtitle = exoSubtitle;
    this.exoTime = exoTime;
    this.exoTimeSeparator = exoTimeSeparator;
    this.exoTimeshiftPosition = exoTimeshiftPosition;
    this.exoVr = exoVr;
    this.fwdControls = fwdControls;
    this.rewControls = rewControls;
    this.topControls = topControls;
  }

  /**
   * Returns the parent passed to inflate, or the view passed to bind, not a widget created from
   * the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the control layout as children of parent and binds against parent itself. There is no
   * attach flag here: the views always join the parent.
   */
  @NonNull
  public static ExoStyledPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and does not stop a null at runtime, so this check turns a
    // null parent into a NullPointerException named parent before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent because parent is non-null; its
    // return value is ignored since the lookups start from parent.
    inflater.inflate(R.layout.exo_styled_player_control_view, parent);
    return bind(parent);
  }

  /**
   * Succeeds only if each of the 33 IDs resolves to a descendant of rootView whose class fits its
   * field, and otherwise throws. A view that lacks the layout, such as an empty FrameLayout, fails
   * on the first ID checked, exo_basic_controls.
   */
  @NonNull
  public static ExoStyledPlayerControlViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return and reaches the error path below, with
    // id still holding the ID that was not found.
    missingId: {
      id = R.id.exo_basic_controls;
      // findChildViewById returns null when no descendant has the ID. Assigning the result to
      // LinearLayout casts it, so a view of another class throws ClassCastException instead of
      // breaking out.
      LinearLayout exoBasicControls = ViewBindings.findChildViewById(rootView, id);
      if (exoBasicControls == null) {
        break missingId;
      }

      id = R.id.exo_bottom_bar;
      FrameLayout exoBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (exoBottomBar == null) {
        break missingId;
      }

      id = R.id.exo_center_controls;
      LinearLayout exoCenterControls = ViewBindings.findChildViewById(rootView, id);
      if (exoCenterControls == null) {
        break missingId;
      }

      id = R.id.exo_chromecast;
      MediaRouteButton exoChromecast = ViewBindings.findChildViewById(rootView, id);
      if (exoChromecast == null) {
        break missingId;
      }

      id = R.id.exo_close;
      ImageButton exoClose = ViewBindings.findChildViewById(rootView, id);
      if (exoClose == null) {
        break missingId;
      }

      id = R.id.exo_controls_background;
      View exoControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (exoControlsBackground == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_extra_controls;
      LinearLayout exoExtraControls = ViewBindings.findChildViewById(rootView, id);
      if (exoExtraControls == null) {
        break missingId;
      }

      id = R.id.exo_extra_controls_scroll_view;
      HorizontalScrollView exoExtraControlsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (exoExtraControlsScrollView == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen;
      ImageButton exoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreen == null) {
        break missingId;
      }

      id = R.id.exo_live_indicator;
      TextView exoLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (exoLiveIndicator == null) {
        break missingId;
      }

      id = R.id.exo_minimal_controls;
      LinearLayout exoMinimalControls = ViewBindings.findChildViewById(rootView, id);
      if (exoMinimalControls == null) {
        break missingId;
      }

      id = R.id.exo_minimal_fullscreen;
      ImageButton exoMinimalFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (exoMinimalFullscreen == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoNext == null) {
        break missingId;
      }

      id = R.id.exo_next_episode;
      ImageButton exoNextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (exoNextEpisode == null) {
        break missingId;
      }

      id = R.id.exo_overflow_hide;
      ImageButton exoOverflowHide = ViewBindings.findChildViewById(rootView, id);
      if (exoOverflowHide == null) {
        break missingId;
      }

      id = R.id.exo_overflow_show;
      ImageButton exoOverflowShow = ViewBindings.findChildViewById(rootView, id);
      if (exoOverflowShow == null) {
        break missingId;
      }

      // Every button is required even if its feature is hidden at runtime: a layout without
      // exo_pip makes bind throw, even though all earlier IDs were found.
      id = R.id.exo_pip;
      ImageButton exoPip = ViewBindings.findChildViewById(rootView, id);
      if (exoPip == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress_placeholder;
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_repeat_toggle;
      ImageButton exoRepeatToggle = ViewBindings.findChildViewById(rootView, id);
      if (exoRepeatToggle == null) {
        break missingId;
      }

      id = R.id.exo_settings;
      ImageButton exoSettings = ViewBindings.findChildViewById(rootView, id);
      if (exoSettings == null) {
        break missingId;
      }

      id = R.id.exo_shuffle;
      ImageButton exoShuffle = ViewBindings.findChildViewById(rootView, id);
      if (exoShuffle == null) {
        break missingId;
      }

      id = R.id.exo_subtitle;
      ImageButton exoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitle == null) {
        break missingId;
      }

      id = R.id.exo_time;
      LinearLayout exoTime = ViewBindings.findChildViewById(rootView, id);
      if (exoTime == null) {
        break missingId;
      }

      id = R.id.exo_time_separator;
      TextView exoTimeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (exoTimeSeparator == null) {
        break missingId;
      }

      id = R.id.exo_timeshift_position;
      TextView exoTimeshiftPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoTimeshiftPosition == null) {
        break missingId;
      }

      id = R.id.exo_vr;
      ImageButton exoVr = ViewBindings.findChildViewById(rootView, id);
      if (exoVr == null) {
        break missingId;
      }

      id = R.id.fwd_controls;
      LinearLayout fwdControls = ViewBindings.findChildViewById(rootView, id);
      if (fwdControls == null) {
        break missingId;
      }

      id = R.id.rew_controls;
      LinearLayout rewControls = ViewBindings.findChildViewById(rootView, id);
      if (rewControls == null) {
        break missingId;
      }

      // This is the last check. Getting past it means all 33 lookups returned views, so the
      // constructor below receives no null.
      id = R.id.top_controls;
      LinearLayout topControls = ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }

      // The root goes first and becomes rootView, and the rest must follow the constructor's
      // parameter order. Many parameters share a type, so swapping two of them would still compile
      // but bind the wrong widgets.
      return new ExoStyledPlayerControlViewBinding(rootView, exoBasicControls, exoBottomBar,
          exoCenterControls, exoChromecast, exoClose, exoControlsBackground, exoDuration,
          exoExtraControls, exoExtraControlsScrollView, exoFullscreen, exoLiveIndicator,
          exoMinimalControls, exoMinimalFullscreen, exoNext, exoNextEpisode, exoOverflowHide,
          exoOverflowShow, exoPip, exoPlayPause, exoPosition, exoPrev, exoProgressPlaceholder,
          exoRepeatToggle, exoSettings, exoShuffle, exoSubtitle, exoTime, exoTimeSeparator,
          exoTimeshiftPosition, exoVr, fwdControls, rewControls, topControls);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing exo_close is
    // reported as <package>:id/exo_close.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that want to handle a broken
    // layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
