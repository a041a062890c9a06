/*
 * Converts the category detail screen's single argument between a Bundle or SavedStateHandle and a
 * typed object. The two static readers fill the arguments map, getCategory reads from it, and
 * toBundle and toSavedStateHandle write it back out under the same key. The Builder starts from an
 * existing instance or a category, and build copies its map into a new instance. Equality and
 * hashing depend only on the category.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import cz.alvivel.ivysilani.features.categories.domain.model.Category;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Reads and writes the single required category argument of the category detail screen. Every public way in
 * rejects a missing or null category.
 */
public class CategoryDetailFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. "category" must match the key used in bundles and saved state, or
   * fromBundle and fromSavedStateHandle throw.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two static readers, which put the category into the map after construction.
   */
  private CategoryDetailFragmentArgs() {
  }

  /**
   * putAll copies the map's entries, so later setCategory calls on the Builder do not change an
   * instance it has already built. The Category object itself is shared.
   */
  private CategoryDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CategoryDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CategoryDetailFragmentArgs __result = new CategoryDetailFragmentArgs();
    // The class loader has to be set before reading, so the app's Category class can be restored
    // from the bundle.
    bundle.setClassLoader(CategoryDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("category")) {
      // This check gives the same answer on every call. The else branch is reached only if Category
      // implements neither interface.
      if (Parcelable.class.isAssignableFrom(Category.class)
          || Serializable.class.isAssignableFrom(Category.class)) {
        // If the value stored under the key is not a Category, this cast throws ClassCastException
        // rather than IllegalArgumentException.
        Category category = (Category) bundle.get("category");
        if (category == null) {
          throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("category", category);
      } else {
        throw new UnsupportedOperationException(Category.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CategoryDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CategoryDetailFragmentArgs __result = new CategoryDetailFragmentArgs();
    // No class loader step is needed here, because SavedStateHandle returns the stored object as
    // it is.
    if (savedStateHandle.contains("category")) {
      Category category = (Category) savedStateHandle.get("category");
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("category", category);
    } else {
      throw new IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public Category getCategory() {
    // Each public way of creating an instance puts a non-null category into the map, so this does
    // not return null.
    return (Category) arguments.get("category");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is present on every public path, so the resulting bundle always carries the
    // category.
    if (arguments.containsKey("category")) {
      Category category = (Category) arguments.get("category");
      // A null category takes the Parcelable branch. Casting null succeeds, so the key is still
      // written.
      if (Parcelable.class.isAssignableFrom(Category.class) || category == null) {
        __result.putParcelable("category", (Parcelable) Parcelable.class.cast(category));
      } else if (Serializable.class.isAssignableFrom(Category.class)) {
        __result.putSerializable("category", (Serializable) Serializable.class.cast(category));
      } else {
        throw new UnsupportedOperationException(Category.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("category")) {
      Category category = (Category) arguments.get("category");
      if (Parcelable.class.isAssignableFrom(Category.class) || category == null) {
        __result.set("category", (Parcelable) Parcelable.class.cast(category));
      } else if (Serializable.class.isAssignableFrom(Category.class)) {
        __result.set("category", (Serializable) Serializable.class.cast(category));
      } else {
        throw new UnsupportedOperationException(Category.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    CategoryDetailFragmentArgs that = (CategoryDetailFragmentArgs) object;
    // Key presence is compared first, then the values are compared with Category.equals. Two
    // instances that hold equal categories are therefore equal, even if they are not the same
    // object.
    if (arguments.containsKey("category") != that.arguments.containsKey("category")) {
      return false;
    }
    if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hashes only category, to stay consistent with equals.
    result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The category is rendered with its own toString.
    return "CategoryDetailFragmentArgs{"
        + "category=" + getCategory()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so calling setCategory afterwards leaves the original unchanged.
     */
    public Builder(CategoryDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull Category category) {
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
    }

    @NonNull
    public CategoryDetailFragmentArgs build() {
      CategoryDetailFragmentArgs result = new CategoryDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCategory(@NonNull Category category) {
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Category getCategory() {
      // Reads the Builder's current value, which can still change before build is called.
      return (Category) arguments.get("category");
    }
  }
}
