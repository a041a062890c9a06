/*
 * Carries the one required ShowId argument for the show screen and converts it between a
 * navigation Bundle, a SavedStateHandle and a typed object. The value sits in an untyped HashMap
 * under "showId". fromBundle and fromSavedStateHandle fill that map after rejecting a missing or
 * null value. toBundle and toSavedStateHandle write it back as Parcelable or Serializable,
 * depending on what ShowId implements. The nested Builder seeds or copies the same map, so args
 * built by any path compare equal when their ShowIds are equal.
 */
package cz.alvivel.ivysilani.features.show.presentation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

import java.io.Serializable;
import java.util.HashMap;

public class ShowFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name, holding at most the "showId" entry. The factory methods and
   * the Builder reject null before putting a value.
   */
  private final HashMap arguments = new HashMap();

  private ShowFragmentArgs() {
  }

  private ShowFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ShowFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShowFragmentArgs __result = new ShowFragmentArgs();
    // The class loader is set before bundle.get so the Bundle can unparcel the app's own ShowId
    // class instead of failing to resolve it.
    bundle.setClassLoader(ShowFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("showId")) {
      // This tests the ShowId type, not the value. A type that is neither Parcelable nor
      // Serializable cannot travel in a Bundle, so it ends in UnsupportedOperationException before
      // any read.
      if (Parcelable.class.isAssignableFrom(ShowId.class)
          || Serializable.class.isAssignableFrom(ShowId.class)) {
        ShowId showId = (ShowId) bundle.get("showId");
        if (showId == null) {
          throw new IllegalArgumentException("Argument \"showId\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("showId", showId);
      } else {
        throw new UnsupportedOperationException(ShowId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"showId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ShowFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ShowFragmentArgs __result = new ShowFragmentArgs();
    // Unlike fromBundle, this does no class loader setup or type check. A stored value of another
    // type would fail at the cast with ClassCastException.
    if (savedStateHandle.contains("showId")) {
      ShowId showId = (ShowId) savedStateHandle.get("showId");
      if (showId == null) {
        throw new IllegalArgumentException("Argument \"showId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("showId", showId);
    } else {
      throw new IllegalArgumentException("Required argument \"showId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public ShowId getShowId() {
    return (ShowId) arguments.get("showId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("showId")) {
      ShowId showId = (ShowId) arguments.get("showId");
      // The showId == null test routes a null value to putParcelable, which accepts null. A
      // non-null ShowId takes that branch only when its class implements Parcelable, and otherwise
      // it is written with putSerializable.
      if (Parcelable.class.isAssignableFrom(ShowId.class) || showId == null) {
        __result.putParcelable("showId", (Parcelable) Parcelable.class.cast(showId));
      } else if (Serializable.class.isAssignableFrom(ShowId.class)) {
        __result.putSerializable("showId", (Serializable) Serializable.class.cast(showId));
      } else {
        throw new UnsupportedOperationException(ShowId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("showId")) {
      ShowId showId = (ShowId) arguments.get("showId");
      if (Parcelable.class.isAssignableFrom(ShowId.class) || showId == null) {
        __result.set("showId", (Parcelable) Parcelable.class.cast(showId));
      } else if (Serializable.class.isAssignableFrom(ShowId.class)) {
        __result.set("showId", (Serializable) Serializable.class.cast(showId));
      } else {
        throw new UnsupportedOperationException(ShowId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ShowFragmentArgs that = (ShowFragmentArgs) object;
    // Presence of the key is compared first, so args lacking showId never equal args that hold it.
    // The values are then compared with a null-safe equals.
    if (arguments.containsKey("showId") != that.arguments.containsKey("showId")) {
      return false;
    }
    if (getShowId() != null ? !getShowId().equals(that.getShowId()) : that.getShowId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the usual 31-multiplier scheme over the single field, so with no showId the result is
    // 31 * 1 + 0 = 31.
    result = 31 * result + (getShowId() != null ? getShowId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ShowFragmentArgs{"
        + "showId=" + getShowId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map entries, so later setShowId calls change only the builder and
     * leave the original args as they were.
     */
    public Builder(ShowFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ShowId showId) {
      if (showId == null) {
        throw new IllegalArgumentException("Argument \"showId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("showId", showId);
    }

    @NonNull
    public ShowFragmentArgs build() {
      // The constructor copies the map with putAll, so changing the builder after build leaves the
      // returned args unaffected.
      ShowFragmentArgs result = new ShowFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowId(@NonNull ShowId showId) {
      if (showId == null) {
        throw new IllegalArgumentException("Argument \"showId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("showId", showId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ShowId getShowId() {
      return (ShowId) arguments.get("showId");
    }
  }
}
