/*
 * Gives the cookie consent detail screen its navigation requests. This screen has no actions of
 * its own, so every method forwards its arguments unchanged to the MainDirections factory of the
 * same name and returns that result. No state is kept between calls.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import cz.alvivel.ivysilani.MainDirections;
import cz.alvivel.ivysilani.MainDirections.ToEpisodeFragment;
import cz.alvivel.ivysilani.MainDirections.ToShowFragment;
import cz.alvivel.ivysilani.MainDirections.ToWebViewFragment;
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

public class CookiesConsentDetailFragmentDirections {
  /**
   * The constructor is private, so the class only holds static methods.
   */
  private CookiesConsentDetailFragmentDirections() {
  }

  @NonNull
  public static ToShowFragment toShowFragment(@NonNull ShowId showId) {
    return MainDirections.toShowFragment(showId);
  }

  @NonNull
  public static ToEpisodeFragment toEpisodeFragment(@NonNull EpisodeId episodeId,
      @NonNull BonusId bonusId, @NonNull ShowId showId) {
    // The arguments keep the MainDirections order of episode, bonus, then show. Swapping the two
    // id types of the same kind is impossible because each parameter has a distinct type.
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
  public static ToWebViewFragment toWebViewFragment(@NonNull String title, @NonNull String url) {
    // The title and url go through without any check here, so an empty url reaches MainDirections
    // as it is.
    return MainDirections.toWebViewFragment(title, url);
  }

  @NonNull
  public static NavDirections toEditProfile() {
    return MainDirections.toEditProfile();
  }

  @NonNull
  public static NavDirections toLoginFragment() {
    // The destination chosen follows MainDirections, so changing the login target there changes it
    // for this screen too.
    return MainDirections.toLoginFragment();
  }

  @NonNull
  public static NavDirections toRegistrationFragment() {
    return MainDirections.toRegistrationFragment();
  }
}
