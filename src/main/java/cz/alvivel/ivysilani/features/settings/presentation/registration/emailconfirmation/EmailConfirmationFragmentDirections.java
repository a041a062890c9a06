package cz.alvivel.ivysilani.features.settings.presentation.registration.emailconfirmation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import cz.alvivel.ivysilani.MainDirections;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

/**
 * Static factories for the navigation actions that start on the email-confirmation screen after
 * registration.
 */
public class EmailConfirmationFragmentDirections {
  private EmailConfirmationFragmentDirections() {
  }

  /**
   * Local action back to settings. It has no arguments, so only the action id is sent.
   */
  @NonNull
  public static NavDirections emailConfirmationToSettings() {
    return new ActionOnlyNavDirections(R.id.email_confirmation_to_settings);
  }

  /**
   * Global actions delegate to MainDirections, so their ids and argument keys match every other
   * screen.
   */
  @NonNull
  public static MainDirections.ToShowFragment toShowFragment(@NonNull ShowId showId) {
    return MainDirections.toShowFragment(showId);
  }

  /**
   * The episode, bonus and show ids may each be null and are forwarded as given.
   */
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
