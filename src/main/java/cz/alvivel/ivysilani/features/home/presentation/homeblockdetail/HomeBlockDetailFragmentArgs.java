/*
 * Holds the three navigation arguments of the home block detail screen, homepageBlockId, title and
 * subtitle, in a map keyed by name. fromBundle and fromSavedStateHandle read them, requiring all
 * three keys to be present and the first two values to be non-null. toBundle and
 * toSavedStateHandle write back whatever keys the map holds. Builder assembles a new set or copies
 * an existing one, and equals, hashCode and toString cover all three values.
 */
package cz.alvivel.ivysilani.features.home.presentation.homeblockdetail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * An instance comes only from the two static readers or from Builder.build, and its map is never
 * changed after construction.
 */
public class HomeBlockDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private HomeBlockDetailFragmentArgs() {
  }

  /**
   * Copies the builder's map, so builder changes made after build do not reach this object.
   */
  private HomeBlockDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HomeBlockDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HomeBlockDetailFragmentArgs __result = new HomeBlockDetailFragmentArgs();
    // Set before any read, so the bundle is unparcelled with this app's class loader.
    bundle.setClassLoader(HomeBlockDetailFragmentArgs.class.getClassLoader());
    // For homepageBlockId and title, both a missing key and a null value are rejected, each with
    // its own message.
    if (bundle.containsKey("homepageBlockId")) {
      String homepageBlockId;
      homepageBlockId = bundle.getString("homepageBlockId");
      if (homepageBlockId == null) {
        throw new IllegalArgumentException("Argument \"homepageBlockId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("homepageBlockId", homepageBlockId);
    } else {
      throw new IllegalArgumentException("Required argument \"homepageBlockId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    // The subtitle key must be present, but its value may be null. A bundle mapping subtitle to
    // null gives getSubtitle() == null, while a bundle without the key throws.
    if (bundle.containsKey("subtitle")) {
      String subtitle;
      subtitle = bundle.getString("subtitle");
      __result.arguments.put("subtitle", subtitle);
    } else {
      throw new IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HomeBlockDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    HomeBlockDetailFragmentArgs __result = new HomeBlockDetailFragmentArgs();
    // Follows the same rules as fromBundle but reads the values directly, with no class loader
    // step.
    if (savedStateHandle.contains("homepageBlockId")) {
      String homepageBlockId;
      homepageBlockId = savedStateHandle.get("homepageBlockId");
      if (homepageBlockId == null) {
        throw new IllegalArgumentException("Argument \"homepageBlockId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("homepageBlockId", homepageBlockId);
    } else {
      throw new IllegalArgumentException("Required argument \"homepageBlockId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("title")) {
      String title;
      title = savedStateHandle.get("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("subtitle")) {
      String subtitle;
      // The value is cast to String on assignment, so a non-string value under this key throws
      // ClassCastException.
      subtitle = savedStateHandle.get("subtitle");
      __result.arguments.put("subtitle", subtitle);
    } else {
      throw new IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getHomepageBlockId() {
    return (String) arguments.get("homepageBlockId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getSubtitle() {
    // Returns null only when subtitle was stored as null, because every way of building this
    // object puts the key into the map.
    return (String) arguments.get("subtitle");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in the map are written. A null subtitle is still written as a present key,
    // so fromBundle can read the result back.
    if (arguments.containsKey("homepageBlockId")) {
      String homepageBlockId = (String) arguments.get("homepageBlockId");
      __result.putString("homepageBlockId", homepageBlockId);
    }
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    }
    if (arguments.containsKey("subtitle")) {
      String subtitle = (String) arguments.get("subtitle");
      __result.putString("subtitle", subtitle);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, so fromSavedStateHandle applied to this result gives an equal object.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("homepageBlockId")) {
      String homepageBlockId = (String) arguments.get("homepageBlockId");
      __result.set("homepageBlockId", homepageBlockId);
    }
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.set("title", title);
    }
    if (arguments.containsKey("subtitle")) {
      String subtitle = (String) arguments.get("subtitle");
      __result.set("subtitle", subtitle);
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
    HomeBlockDetailFragmentArgs that = (HomeBlockDetailFragmentArgs) object;
    // For each argument, key presence is compared first and then the values, with two nulls
    // counted as equal.
    if (arguments.containsKey("homepageBlockId") != that.arguments.containsKey("homepageBlockId")) {
      return false;
    }
    if (getHomepageBlockId() != null ? !getHomepageBlockId().equals(that.getHomepageBlockId()) : that.getHomepageBlockId() != null) {
      return false;
    }
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("subtitle") != that.arguments.containsKey("subtitle")) {
      return false;
    }
    if (getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds in each field with the multiplier 31, covering the same fields equals compares. With
    // hashes a and b and a null subtitle, the result is 31 * (31 * (31 + a) + b) + 0.
    int result = 1;
    result = 31 * result + (getHomepageBlockId() != null ? getHomepageBlockId().hashCode() : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HomeBlockDetailFragmentArgs{"
        + "homepageBlockId=" + getHomepageBlockId()
        + ", title=" + getTitle()
        + ", subtitle=" + getSubtitle()
        + "}";
  }

  /**
   * Builds argument sets in code. Setters return the builder for chaining and can still be called
   * after build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull HomeBlockDetailFragmentArgs original) {
      // Copies the original's map without checks, because the original already holds validated
      // values.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String homepageBlockId, @NonNull String title,
        @Nullable String subtitle) {
      // Each required value is checked just before it is stored. A null title throws after
      // homepageBlockId is already in the map, but the constructor then never returns a builder.
      if (homepageBlockId == null) {
        throw new IllegalArgumentException("Argument \"homepageBlockId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("homepageBlockId", homepageBlockId);
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      // subtitle is stored even when null, which keeps its key present for the readers' presence
      // checks.
      this.arguments.put("subtitle", subtitle);
    }

    @NonNull
    public HomeBlockDetailFragmentArgs build() {
      HomeBlockDetailFragmentArgs result = new HomeBlockDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setHomepageBlockId(@NonNull String homepageBlockId) {
      if (homepageBlockId == null) {
        throw new IllegalArgumentException("Argument \"homepageBlockId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("homepageBlockId", homepageBlockId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSubtitle(@Nullable String subtitle) {
      // There is no null check, so passing null clears the subtitle value but keeps its key.
      this.arguments.put("subtitle", subtitle);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getHomepageBlockId() {
      // The getters read the builder's current map, so they reflect setters called after
      // construction.
      return (String) arguments.get("homepageBlockId");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public String getSubtitle() {
      return (String) arguments.get("subtitle");
    }
  }
}
