/*
 * Builds the navigation requests for the profile editing screen. Four methods wrap this screen's
 * own action ids, for TV login, name editing, password change and account deletion confirmation,
 * in ActionOnlyNavDirections objects that carry an empty argument bundle. The remaining methods
 * forward unchanged to the MainDirections factory of the same name. No state is kept, and the
 * class is only used through its static methods.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile;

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

public class EditProfileFragmentDirections {
  /**
   * The constructor is private, so the class cannot be instantiated.
   */
  private EditProfileFragmentDirections() {
  }

  @NonNull
  public static NavDirections toTvLogin() {
    // A new object is made on each call. NavController throws an IllegalArgumentException if this
    // action id is not reachable from the current destination.
    return new ActionOnlyNavDirections(R.id.to_tv_login);
  }

  @NonNull
  public static NavDirections toEditName() {
    return new ActionOnlyNavDirections(R.id.to_edit_name);
  }

  @NonNull
  public static NavDirections toChangePassword() {
    return new ActionOnlyNavDirections(R.id.to_change_password);
  }

  @NonNull
  public static NavDirections toDeleteAccountEmailConfirmation() {
    // No account or email value travels with this request, so the target screen must obtain any
    // such data by another route.
    return new ActionOnlyNavDirections(R.id.to_delete_account_email_confirmation);
  }

  @NonNull
  public static ToShowFragment toShowFragment(@NonNull ShowId showId) {
    return MainDirections.toShowFragment(showId);
  }

  @NonNull
  public static ToEpisodeFragment toEpisodeFragment(@NonNull EpisodeId episodeId,
      @NonNull BonusId bonusId, @NonNull ShowId showId) {
    // The ids keep the MainDirections order of episode, bonus, show. The @NonNull annotations are
    // not checked here.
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
    // The title and url pass through unchanged.
    return MainDirections.toWebViewFragment(title, url);
  }

  @NonNull
  public static NavDirections toEditProfile() {
    // This leads back to the profile editing destination through the MainDirections route, not
    // through one of this screen's own actions.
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
