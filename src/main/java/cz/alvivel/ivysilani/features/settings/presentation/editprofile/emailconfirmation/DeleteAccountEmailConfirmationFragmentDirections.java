/*
 * Static factories that return NavDirections for leaving this screen. toSettingsPop is built here
 * from a resource action id with no arguments. Every other method forwards its arguments unchanged
 * to the same-named MainDirections factory, so those routes and their argument handling are
 * defined there. The returned object supplies an action id and an argument Bundle for a navigation
 * call.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.emailconfirmation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import cz.alvivel.ivysilani.MainDirections;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

public class DeleteAccountEmailConfirmationFragmentDirections {
  /**
   * The constructor is private, so the class serves only as a holder of static factories.
   */
  private DeleteAccountEmailConfirmationFragmentDirections() {
  }

  @NonNull
  public static NavDirections toSettingsPop() {
    // ActionOnlyNavDirections pairs the action id with an empty argument Bundle, so nothing is
    // passed to the destination.
    return new ActionOnlyNavDirections(R.id.to_settings_pop);
  }

  @NonNull
  public static MainDirections.ToShowFragment toShowFragment(@NonNull ShowId showId) {
    return MainDirections.toShowFragment(showId);
  }

  @NonNull
  public static MainDirections.ToEpisodeFragment toEpisodeFragment(
      @Nullable EpisodeId episodeId, @Nullable BonusId bonusId, @Nullable ShowId showId) {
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
