/*
 * Static factories that return NavDirections for leaving this screen. loginToRegistration is built
 * here from a resource action id and carries no arguments. The rest forward their arguments as
 * given to the same-named MainDirections factories, which decide the destination and the argument
 * Bundle.
 */
package cz.alvivel.ivysilani.features.settings.presentation.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import cz.alvivel.ivysilani.MainDirections;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

public class LoginFragmentDirections {
  /**
   * The constructor is private, so callers use only the static methods.
   */
  private LoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections loginToRegistration() {
    // ActionOnlyNavDirections supplies an empty argument Bundle, so the destination reads nothing
    // from this action.
    return new ActionOnlyNavDirections(R.id.login_to_registration);
  }

  @NonNull
  public static MainDirections.ToShowFragment toShowFragment(@NonNull ShowId showId) {
    return MainDirections.toShowFragment(showId);
  }

  @NonNull
  public static MainDirections.ToEpisodeFragment toEpisodeFragment(
      @Nullable EpisodeId episodeId, @Nullable BonusId bonusId, @Nullable ShowId showId) {
    // All three ids are nullable and are passed through without checks; how a null is handled is
    // up to MainDirections.toEpisodeFragment.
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
