/*
 * Builds navigation directions for leaving this screen. The one local action, ToConfirmationEmail,
 * carries email, code and an optional parentMail as arguments, while the remaining factories
 * forward unchanged to MainDirections. ToConfirmationEmail keeps its arguments in a raw HashMap
 * keyed by the Bundle key names. The constructor and setters fill that map, getArguments copies it
 * into a fresh Bundle, and equals and hashCode compare the stored values plus the action id. Null
 * checks run at construction and in the setters, so email and code always hold non-null Strings.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import cz.alvivel.ivysilani.MainDirections;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

import java.util.HashMap;

public class RegistrationFragmentDirections {
  private RegistrationFragmentDirections() {
  }

  @NonNull
  public static ToConfirmationEmail toConfirmationEmail(@NonNull String email, @NonNull String code,
      @Nullable String parentMail) {
    // A null email or code makes the constructor throw IllegalArgumentException; parentMail may be
    // null.
    return new ToConfirmationEmail(email, code, parentMail);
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

  public static class ToConfirmationEmail implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToConfirmationEmail(@NonNull String email, @NonNull String code,
        @Nullable String parentMail) {
      // The check runs at runtime because @NonNull is only an annotation, and a Java caller can
      // still pass null.
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      if (code == null) {
        throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("code", code);
      // The value is stored even when null, so the key exists and getArguments writes an explicit
      // null entry for it.
      this.arguments.put("parentMail", parentMail);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToConfirmationEmail setEmail(@NonNull String email) {
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      // Returns this so that calls chain, for example toConfirmationEmail(a, b,
      // null).setParentMail(p).
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToConfirmationEmail setCode(@NonNull String code) {
      if (code == null) {
        throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("code", code);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToConfirmationEmail setParentMail(@Nullable String parentMail) {
      this.arguments.put("parentMail", parentMail);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so later setter calls do not alter a Bundle that was
      // already returned.
      Bundle __result = new Bundle();
      // Each key is copied only if present in the map. Because putString also accepts null, a null
      // parentMail still appears in the Bundle as a key with a null value.
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __result.putString("email", email);
      }
      if (arguments.containsKey("code")) {
        String code = (String) arguments.get("code");
        __result.putString("code", code);
      }
      if (arguments.containsKey("parentMail")) {
        String parentMail = (String) arguments.get("parentMail");
        __result.putString("parentMail", parentMail);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This is the action id resolved by the navigation graph; it also takes part in equals,
      // hashCode and toString.
      return R.id.to_confirmation_email;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getEmail() {
      // The cast holds because every put for this key stores a String.
      return (String) arguments.get("email");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCode() {
      return (String) arguments.get("code");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getParentMail() {
      return (String) arguments.get("parentMail");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToConfirmationEmail that = (ToConfirmationEmail) object;
      // Each argument is compared first by key presence and then by value, with null equal only to
      // null. For example, two instances both with parentMail null match, but null against "x"
      // does not.
      if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
        return false;
      }
      if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
        return false;
      }
      if (arguments.containsKey("code") != that.arguments.containsKey("code")) {
        return false;
      }
      if (getCode() != null ? !getCode().equals(that.getCode()) : that.getCode() != null) {
        return false;
      }
      if (arguments.containsKey("parentMail") != that.arguments.containsKey("parentMail")) {
        return false;
      }
      if (getParentMail() != null ? !getParentMail().equals(that.getParentMail()) : that.getParentMail() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // The three values and the action id are combined with multiplier 31, and a null counts as
      // 0. With email hash e, code hash c and parentMail null, the result is
      // ((31+e)*31+c)*31*31+actionId, so objects equal under equals get equal hashes.
      int result = 1;
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
      result = 31 * result + (getParentMail() != null ? getParentMail().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToConfirmationEmail(actionId=" + getActionId() + "){"
          + "email=" + getEmail()
          + ", code=" + getCode()
          + ", parentMail=" + getParentMail()
          + "}";
    }
  }
}
