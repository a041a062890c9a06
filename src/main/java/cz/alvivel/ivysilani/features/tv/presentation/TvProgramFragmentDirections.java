/*
 * Offers the navigation actions available from the TV program screen by passing each call, with
 * its arguments unchanged, to the matching MainDirections factory. It adds no routes of its own,
 * so it covers the same eight shared destinations as the show and TV login screens.
 */
package cz.alvivel.ivysilani.features.tv.presentation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import cz.alvivel.ivysilani.MainDirections;
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

public class TvProgramFragmentDirections {
  /**
   * The private constructor keeps this a holder of static factories only.
   */
  private TvProgramFragmentDirections() {
  }

  @NonNull
  public static MainDirections.ToShowFragment toShowFragment(@NonNull ShowId showId) {
    return MainDirections.toShowFragment(showId);
  }

  /**
   * Episode, bonus and show ids may each be null per their annotations and are passed on as given.
   * For example, a show id with null episode and bonus ids reaches
   * MainDirections.toEpisodeFragment unchanged.
   */
  @NonNull
  public static MainDirections.ToEpisodeFragment toEpisodeFragment(@Nullable EpisodeId episodeId,
      @Nullable BonusId bonusId, @Nullable ShowId showId) {
    return MainDirections.toEpisodeFragment(episodeId, bonusId, showId);
  }

  @NonNull
  public static NavDirections toSearchFragment() {
    return MainDirections.toSearchFragment();
  }

  @NonNull
  public static NavDirections toSettingsFragment() {
    return MainDirections.toSettingsFragment();
  }

  @NonNull
  public static MainDirections.ToWebViewFragment toWebViewFragment(@NonNull String title,
      @NonNull String url) {
    return MainDirections.toWebViewFragment(title, url);
  }

  @NonNull
  public static NavDirections toEditProfile() {
    return MainDirections.toEditProfile();
  }

  @NonNull
  public static NavDirections toLoginFragment() {
    return MainDirections.toLoginFragment();
  }

  @NonNull
  public static NavDirections toRegistrationFragment() {
    return MainDirections.toRegistrationFragment();
  }
}
