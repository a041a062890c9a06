/*
 * Builds the navigation requests that the settings screen passes to a NavController. Five methods
 * wrap an action id specific to this screen in an ActionOnlyNavDirections, which carries only that
 * id and an empty argument bundle. The other methods hand their arguments unchanged to the
 * matching MainDirections factory, so settings code reaches the app-wide destinations through this
 * one class. No state is kept between calls.
 */
package cz.alvivel.ivysilani.features.settings.presentation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import cz.alvivel.ivysilani.MainDirections;
import cz.alvivel.ivysilani.MainDirections.ToEpisodeFragment;
import cz.alvivel.ivysilani.MainDirections.ToShowFragment;
import cz.alvivel.ivysilani.MainDirections.ToWebViewFragment;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

public class SettingsFragmentDirections {
  /**
   * The constructor is private, so the class only serves as a holder of static factory methods.
   */
  private SettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections toSettingsPlaybackFragment() {
    // Each call returns a new object. NavController throws an IllegalArgumentException when it
    // navigates with it if this action id cannot be reached from the current destination.
    return new ActionOnlyNavDirections(R.id.to_settings_playback_fragment);
  }

  @NonNull
  public static NavDirections toReportIssueFragment() {
    return new ActionOnlyNavDirections(R.id.to_report_issue_fragment);
  }

  @NonNull
  public static NavDirections toLogin() {
    // This uses its own action id, separate from toLoginFragment below, which goes through
    // MainDirections.
    return new ActionOnlyNavDirections(R.id.to_login);
  }

  @NonNull
  public static NavDirections toRegistration() {
    // This is likewise separate from toRegistrationFragment, which uses the MainDirections route.
    return new ActionOnlyNavDirections(R.id.to_registration);
  }

  @NonNull
  public static NavDirections toSettingsCookiesMain() {
    return new ActionOnlyNavDirections(R.id.to_settings_cookies_main);
  }

  @NonNull
  public static ToShowFragment toShowFragment(@NonNull ShowId showId) {
    // The return type is the specific MainDirections type rather than plain NavDirections, so
    // callers keep that type.
    return MainDirections.toShowFragment(showId);
  }

  @NonNull
  public static ToEpisodeFragment toEpisodeFragment(@NonNull EpisodeId episodeId,
      @NonNull BonusId bonusId, @NonNull ShowId showId) {
    // The three ids are passed on in the same order. @NonNull is only an annotation, and this
    // method does not check the values itself.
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
