/*
 * Gives typed access to the child views of the inflated exo_player_control_view layout, so callers
 * reach each control through a field instead of searching the hierarchy again. A caller either
 * inflates the layout through one of the two inflate overloads, which both hand the new root to
 * bind, or passes an already inflated root straight to bind. bind resolves 38 child ids beneath
 * the root and calls the private constructor only after every lookup has succeeded, so no binding
 * with a missing view is ever returned. If any id is absent it throws a NullPointerException
 * naming that resource, and getRoot hands back the LinearLayout root for placing into a hierarchy.
 */
package cz.alvivel.ivysilani.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.alvivel.ivysilani.player.R;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  /**
   * The view passed to bind, held as a LinearLayout because bind casts it; getRoot returns this
   * same reference on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final ImageView exoClose;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  /**
   * Declared as plain View, so a child of any view class with this id satisfies the lookup; the
   * other fields need the exact declared type or a subclass.
   */
  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final LinearLayout fullAudioPlayer;

  @NonNull
  public final ConstraintLayout fullAudioPlayerControlContainer;

  @NonNull
  public final LinearLayout fullAudioPlayerControlControllsContainer;

  @NonNull
  public final TextView goToVideo;

  @NonNull
  public final ConstraintLayout logoAndTimeContainer;

  @NonNull
  public final ConstraintLayout miniAudioPlayer;

  @NonNull
  public final ImageView miniAudioPlayerClose;

  @NonNull
  public final ImageView miniAudioPlayerLiveTag;

  @NonNull
  public final LinearLayout miniAudioPlayerPanel;

  /**
   * An ImageView, unlike the ImageButton used for exoPause, so code that handles both pause
   * controls must not assume they share a type.
   */
  @NonNull
  public final ImageView miniAudioPlayerPause;

  @NonNull
  public final ImageView miniAudioPlayerPlay;

  /**
   * A media3 DefaultTimeBar, so the layout must place that widget class under this id or the
   * lookup in bind fails on the cast.
   */
  @NonNull
  public final DefaultTimeBar miniAudioPlayerProgressBar;

  @NonNull
  public final ImageView miniAudioPlayerThumbnail;

  @NonNull
  public final CardView miniAudioPlayerThumbnailWrap;

  @NonNull
  public final TextView showBroadcastTime;

  @NonNull
  public final ScrollView showDescriptionScrollView;

  @NonNull
  public final ConstraintLayout showInfoContainer;

  @NonNull
  public final TextView showInfoDescription;

  @NonNull
  public final ConstraintLayout showNameContainer;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView upControlsCollapse;

  @NonNull
  public final ConstraintLayout upControlsContainer;

  @NonNull
  public final LinearLayout videoProgress;

  @NonNull
  public final LinearLayout vodControls1;

  @NonNull
  public final LinearLayout vodControls2;

  @NonNull
  public final TextView widgetSubtitleView;

  @NonNull
  public final TextView widgetTitleView;

  /**
   * Private, so instances come only from bind, which passes non-null views. Many parameters share
   * a type, for instance the ten ImageView ones, so swapping two arguments still compiles but
   * wires a field to the wrong view; the call in bind must keep exactly this parameter order.
   */
  private ExoPlayerControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView channelLogo, @NonNull ImageView exoClose, @NonNull TextView exoDuration,
      @NonNull ImageButton exoFfwd, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition, @NonNull View exoProgressPlaceholder,
      @NonNull ImageButton exoRew, @NonNull LinearLayout fullAudioPlayer,
      @NonNull ConstraintLayout fullAudioPlayerControlContainer,
      @NonNull LinearLayout fullAudioPlayerControlControllsContainer,
      @NonNull TextView goToVideo, @NonNull ConstraintLayout logoAndTimeContainer,
      @NonNull ConstraintLayout miniAudioPlayer, @NonNull ImageView miniAudioPlayerClose,
      @NonNull ImageView miniAudioPlayerLiveTag, @NonNull LinearLayout miniAudioPlayerPanel,
      @NonNull ImageView miniAudioPlayerPause, @NonNull ImageView miniAudioPlayerPlay,
      @NonNull DefaultTimeBar miniAudioPlayerProgressBar,
      @NonNull ImageView miniAudioPlayerThumbnail,
      @NonNull CardView miniAudioPlayerThumbnailWrap, @NonNull TextView showBroadcastTime,
      @NonNull ScrollView showDescriptionScrollView, @NonNull ConstraintLayout showInfoContainer,
      @NonNull TextView showInfoDescription, @NonNull ConstraintLayout showNameContainer,
      @NonNull TextView subtitleView, @NonNull ImageView thumbnail, @NonNull TextView titleView,
      @NonNull ImageView upControlsCollapse, @NonNull ConstraintLayout upControlsContainer,
      @NonNull LinearLayout videoProgress, @NonNull LinearLayout vodControls1,
      @NonNull LinearLayout vodControls2, @NonNull TextView widgetSubtitleView,
      @NonNull TextView widgetTitleView) {
    // No null checks here; non-null values are guaranteed by the checks in bind before this
    // constructor runs.
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.exoClose = exoClose;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.exoRew = exoRew;
    this.fullAudioPlayer = fullAudioPlayer;
    this.fullAudioPlayerControlContainer = fullAudioPlayerControlContainer;
    this.fullAudioPlayerControlControllsContainer = fullAudioPlayerControlControllsContainer;
    this.goToVideo = goToVideo;
    this.logoAndTimeContainer = logoAndTimeContainer;
    this.miniAudioPlayer = miniAudioPlayer;
    this.miniAudioPlayerClose = miniAudioPlayerClose;
    this.miniAudioPlayerLiveTag = miniAudioPlayerLiveTag;
    this.miniAudioPlayerPanel = miniAudioPlayerPanel;
    this.miniAudioPlayerPause = miniAudioPlayerPause;
    this.miniAudioPlayerPlay = miniAudioPlayerPlay;
    this.miniAudioPlayerProgressBar = miniAudioPlayerProgressBar;
    this.miniAudioPlayerThumbnail = miniAudioPlayerThumbnail;
    this.miniAudioPlayerThumbnailWrap = miniAudioPlayerThumbnailWrap;
    this.showBroadcastTime = showBroadcastTime;
    this.showDescriptionScrollView = showDescriptionScrollView;
    this.showInfoContainer = showInfoContainer;
    this.showInfoDescription = showInfoDescription;
    this.showNameContainer = showNameContainer;
    this.subtitleView = subtitleView;
    this.thumbnail = thumbnail;
    this.titleView = titleView;
    this.upControlsCollapse = upControlsCollapse;
    this.upControlsContainer = upControlsContainer;
    this.videoProgress = videoProgress;
    this.vodControls1 = vodControls1;
    this.vodControls2 = vodControls2;
    this.widgetSubtitleView = widgetSubtitleView;
    this.widgetTitleView = widgetTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored at construction, not a fresh lookup, so it stays valid as long as
    // this binding is held.
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes from the XML have no parent to build
    // LayoutParams from, so the caller must set them when adding the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root rather
    // than the parent; a non-null parent still supplies the LayoutParams, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root is checked by bind like any other root, so a layout missing a
    // required id fails here as well, after it may already have been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view; children are searched beneath rootView, and where ids repeat, the view the
   * search reaches first is taken. rootView itself must be a LinearLayout, though that is only
   * checked by the cast after all lookups succeed, as a ClassCastException.
   */
  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one ends the lookup with its id.
    int id;
    // The block is left either by the return at its end or by a break, which skips the return and
    // falls through to the error path with id still holding the id that failed.
    missingId: {
      // id is set before each lookup so that a failure reports the right view: if channel_logo is
      // found but exo_close is not, id equals R.id.exo_close when the break runs, and the message
      // names exo_close.
      id = R.id.channel_logo;
      // findChildViewById is generic, so assigning its result to an ImageView casts it; a view
      // with this id but of an unrelated class throws ClassCastException instead of breaking out.
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.exo_close;
      ImageView exoClose = ViewBindings.findChildViewById(rootView, id);
      if (exoClose == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress_placeholder;
      // Being typed as View, this step fails only when no view has the id, never because of its
      // class.
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.full_audio_player;
      LinearLayout fullAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fullAudioPlayer == null) {
        break missingId;
      }

      id = R.id.full_audio_player_control_container;
      ConstraintLayout fullAudioPlayerControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullAudioPlayerControlContainer == null) {
        break missingId;
      }

      id = R.id.full_audio_player_control_controlls_container;
      LinearLayout fullAudioPlayerControlControllsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullAudioPlayerControlControllsContainer == null) {
        break missingId;
      }

      id = R.id.go_to_video;
      TextView goToVideo = ViewBindings.findChildViewById(rootView, id);
      if (goToVideo == null) {
        break missingId;
      }

      id = R.id.logo_and_time_container;
      ConstraintLayout logoAndTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoAndTimeContainer == null) {
        break missingId;
      }

      id = R.id.mini_audio_player;
      ConstraintLayout miniAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioPlayer == null) {
        break missingId;
      }

      id = R.id.mini_audio_player_close;
      ImageView miniAudioPlayerClose = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioPlayerClose == null) {
        break missingId;
      }

      id = R.id.mini_audio_player_live_tag;
      ImageView miniAudioPlayerLiveTag = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioPlayerLiveTag == null) {
        break missingId;
      }

      id = R.id.mini_audio_player_panel;
      LinearLayout miniAudioPlayerPanel = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioPlayerPanel == null) {
        break missingId;
      }

      id = R.id.mini_audio_player_pause;
      // Unlike exo_pause, which must be an ImageButton, this id only needs an ImageView or
      // subclass, so an ImageButton placed here also passes.
      ImageView miniAudioPlayerPause = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioPlayerPause == null) {
        break missingId;
      }

      id = R.id.mini_audio_player_play;
      ImageView miniAudioPlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioPlayerPlay == null) {
        break missingId;
      }

      id = R.id.mini_audio_player_progress_bar;
      // Fails when the id is present but the view is not a DefaultTimeBar or a subclass of it.
      DefaultTimeBar miniAudioPlayerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioPlayerProgressBar == null) {
        break missingId;
      }

      id = R.id.mini_audio_player_thumbnail;
      ImageView miniAudioPlayerThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioPlayerThumbnail == null) {
        break missingId;
      }

      id = R.id.mini_audio_player_thumbnail_wrap;
      CardView miniAudioPlayerThumbnailWrap = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioPlayerThumbnailWrap == null) {
        break missingId;
      }

      id = R.id.show_broadcast_time;
      TextView showBroadcastTime = ViewBindings.findChildViewById(rootView, id);
      if (showBroadcastTime == null) {
        break missingId;
      }

      id = R.id.show_description_scroll_view;
      ScrollView showDescriptionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (showDescriptionScrollView == null) {
        break missingId;
      }

      id = R.id.show_info_container;
      ConstraintLayout showInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (showInfoContainer == null) {
        break missingId;
      }

      id = R.id.show_info_description;
      TextView showInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (showInfoDescription == null) {
        break missingId;
      }

      id = R.id.show_name_container;
      ConstraintLayout showNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (showNameContainer == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.up_controls_collapse;
      ImageView upControlsCollapse = ViewBindings.findChildViewById(rootView, id);
      if (upControlsCollapse == null) {
        break missingId;
      }

      id = R.id.up_controls_container;
      ConstraintLayout upControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (upControlsContainer == null) {
        break missingId;
      }

      id = R.id.video_progress;
      LinearLayout videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = R.id.vod_controls_1;
      LinearLayout vodControls1 = ViewBindings.findChildViewById(rootView, id);
      if (vodControls1 == null) {
        break missingId;
      }

      id = R.id.vod_controls_2;
      LinearLayout vodControls2 = ViewBindings.findChildViewById(rootView, id);
      if (vodControls2 == null) {
        break missingId;
      }

      id = R.id.widget_subtitle_view;
      TextView widgetSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (widgetSubtitleView == null) {
        break missingId;
      }

      id = R.id.widget_title_view;
      TextView widgetTitleView = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleView == null) {
        break missingId;
      }

      // Reached only when all 38 lookups returned non-null views. The argument list mirrors the
      // constructor's parameter order; the cast of rootView is the first place its class is
      // checked.
      return new ExoPlayerControlViewBinding((LinearLayout) rootView, channelLogo, exoClose,
          exoDuration, exoFfwd, exoPause, exoPlay, exoPosition, exoProgressPlaceholder, exoRew,
          fullAudioPlayer, fullAudioPlayerControlContainer, fullAudioPlayerControlControllsContainer,
          goToVideo, logoAndTimeContainer, miniAudioPlayer, miniAudioPlayerClose,
          miniAudioPlayerLiveTag, miniAudioPlayerPanel, miniAudioPlayerPause, miniAudioPlayerPlay,
          miniAudioPlayerProgressBar, miniAudioPlayerThumbnail, miniAudioPlayerThumbnailWrap,
          showBroadcastTime, showDescriptionScrollView, showInfoContainer, showInfoDescription,
          showNameContainer, subtitleView, thumbnail, titleView, upControlsCollapse,
          upControlsContainer, videoProgress, vodControls1, vodControls2, widgetSubtitleView,
          widgetTitleView);
    }
    // getResourceName yields the full package:type/entry form, so the message names the missing
    // view as, for example, a package followed by id/widget_title_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException, so callers that want to handle a
    // layout missing a required id must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
