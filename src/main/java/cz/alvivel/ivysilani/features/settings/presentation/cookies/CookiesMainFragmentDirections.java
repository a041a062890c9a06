/*
 * Builds the navigation requests for the main cookie settings screen. Two methods wrap this
 * screen's own action ids, for the cookie detail and the list of all SDKs, in
 * ActionOnlyNavDirections objects that carry no arguments. All the other methods forward unchanged
 * to the MainDirections factory of the same name, so the screen can also reach the app-wide
 * destinations. Nothing is stored between calls.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies;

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

public class CookiesMainFragmentDirections {
  /**
   * The constructor is private, so the class is never instantiated.
   */
  private CookiesMainFragmentDirections() {
  }

  @NonNull
  public static NavDirections toCookiesDetailFragment() {
    // A new object is made on each call. Navigation with it fails with an IllegalArgumentException
    // if this action is not reachable from the destination that is current when it is used.
    return new ActionOnlyNavDirections(R.id.to_cookies_detail_fragment);
  }

  @NonNull
  public static NavDirections toCookiesAllSdks() {
    // This carries an empty bundle, so the SDK list screen receives no arguments through this
    // route.
    return new ActionOnlyNavDirections(R.id.to_cookies_all_sdks);
  }

  @NonNull
  public static ToShowFragment toShowFragment(@NonNull ShowId showId) {
    return MainDirections.toShowFragment(showId);
  }

  @NonNull
  public static ToEpisodeFragment toEpisodeFragment(@NonNull EpisodeId episodeId,
      @NonNull BonusId bonusId, @NonNull ShowId showId) {
    // The ids are passed in MainDirections order of episode, bonus, show. The @NonNull annotations
    // are not checked here.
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
    // The title and url are handed on untouched.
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
