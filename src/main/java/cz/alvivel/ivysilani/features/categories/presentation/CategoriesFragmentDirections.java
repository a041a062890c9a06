/*
 * Produces NavDirections objects that a NavController can navigate with from the categories
 * screen. Only the category detail action is built here. ToCategoryDetailFragment keeps the
 * category in a map, turns it into a Bundle in getArguments and reports its action id. Its equals
 * and hashCode make two directions with the same category and action compare equal. The other
 * factories return the MainDirections results unchanged.
 */
package cz.alvivel.ivysilani.features.categories.presentation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import cz.alvivel.ivysilani.MainDirections;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.features.categories.domain.model.Category;
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions available from the categories screen. The category detail uses this screen's
 * own action id, and the rest forward to global actions in MainDirections.
 */
public class CategoriesFragmentDirections {
  /**
   * Holds only static factories and is never instantiated.
   */
  private CategoriesFragmentDirections() {
  }

  @NonNull
  public static ToCategoryDetailFragment toCategoryDetailFragment(@NonNull Category category) {
    return new ToCategoryDetailFragment(category);
  }

  @NonNull
  public static MainDirections.ToShowFragment toShowFragment(@NonNull ShowId showId) {
    return MainDirections.toShowFragment(showId);
  }

  /**
   * All three ids may be null. Nothing is checked here, so which combination is valid is decided
   * by MainDirections and the episode screen.
   */
  @NonNull
  public static MainDirections.ToEpisodeFragment toEpisodeFragment(@Nullable EpisodeId episodeId,
      @Nullable BonusId bonusId, @Nullable ShowId showId) {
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

  public static class ToCategoryDetailFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. The only key is category, which matches the key that
     * CategoryDetailFragmentArgs reads on the destination side.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToCategoryDetailFragment(@NonNull Category category) {
      // The annotation does not stop Java callers from passing null, so the value is checked at
      // runtime and the map never holds a null category.
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToCategoryDetailFragment setCategory(@NonNull Category category) {
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("category")) {
        Category category = (Category) arguments.get("category");
        // Category's interfaces decide which Bundle method is used. Parcelable is tried first, so
        // a class implementing both is stored as Parcelable. A null value also takes this branch,
        // because casting null to Parcelable succeeds.
        if (Parcelable.class.isAssignableFrom(Category.class) || category == null) {
          __result.putParcelable("category", Parcelable.class.cast(category));
        } else if (Serializable.class.isAssignableFrom(Category.class)) {
          __result.putSerializable("category", Serializable.class.cast(category));
        } else {
          throw new UnsupportedOperationException(Category.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.to_category_detail_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Category getCategory() {
      // Never null, because both the constructor and setCategory reject null.
      return (Category) arguments.get("category");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToCategoryDetailFragment that = (ToCategoryDetailFragment) object;
      // Key presence is compared first, then the category, then the action id. Equal objects
      // therefore have the same category and lead to the same destination.
      if (arguments.containsKey("category") != that.arguments.containsKey("category")) {
        return false;
      }
      if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds in the category hash and the action id with the usual multiplier 31, covering the
      // same fields equals compares. For a category hash h the result is 31 * (31 + h) + actionId.
      int result = 1;
      result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToCategoryDetailFragment(actionId=" + getActionId() + "){"
          + "category=" + getCategory()
          + "}";
    }
  }
}
