/*
 * Lists the navigation destinations reachable from the home screen. Settings and the home block
 * detail are built here from local action ids; the other destinations are forwarded unchanged to
 * MainDirections. ToHomeBlockDetailFragment stores homepageBlockId, title and subtitle in a map,
 * rejects null for the first two, and packs all three into a Bundle in getArguments for its action
 * id. Its setters return the same object, so calls can be chained before the object is passed to
 * navigation.
 */
package cz.alvivel.ivysilani.features.home.presentation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import cz.alvivel.ivysilani.MainDirections;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

import java.util.HashMap;

public class HomeFragmentDirections {
    private HomeFragmentDirections() {
    }

    @NonNull
    public static NavDirections toSettingsFragment() {
        // Settings is reached with a bare action id and no arguments, using this screen's own
        // action rather than the MainDirections one used elsewhere.
        return new ActionOnlyNavDirections(R.id.to_settings_fragment);
    }

    @NonNull
    public static ToHomeBlockDetailFragment toHomeBlockDetailFragment(
            @NonNull String homepageBlockId, @NonNull String title, @Nullable String subtitle) {
        // Null checks for the required arguments run in the constructor, so a bad value throws
        // here rather than at navigation time.
        return new ToHomeBlockDetailFragment(homepageBlockId, title, subtitle);
    }

    @NonNull
    public static MainDirections.ToShowFragment toShowFragment(@Nullable ShowId showId) {
        return MainDirections.toShowFragment(showId);
    }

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
    public static MainDirections.ToWebViewFragment toWebViewFragment(@Nullable String title,
            @Nullable String url) {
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

    public static class ToHomeBlockDetailFragment implements NavDirections {
        /**
         * Keys in this map are the same strings used as Bundle keys in getArguments.
         */
        private final HashMap arguments = new HashMap();

        private ToHomeBlockDetailFragment(@NonNull String homepageBlockId, @NonNull String title,
                @Nullable String subtitle) {
            // The @NonNull annotation is not enforced at run time, so the check is repeated here
            // and throws IllegalArgumentException.
            if (homepageBlockId == null) {
                throw new IllegalArgumentException(
                        "Argument \"homepageBlockId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("homepageBlockId", homepageBlockId);
            if (title == null) {
                throw new IllegalArgumentException(
                        "Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            // Subtitle is stored even when null, so its key is always present and getArguments
            // writes it as a null string.
            this.arguments.put("subtitle", subtitle);
        }

        @NonNull
        public ToHomeBlockDetailFragment setHomepageBlockId(@NonNull String homepageBlockId) {
            if (homepageBlockId == null) {
                throw new IllegalArgumentException(
                        "Argument \"homepageBlockId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("homepageBlockId", homepageBlockId);
            return this;
        }

        @NonNull
        public ToHomeBlockDetailFragment setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException(
                        "Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            return this;
        }

        @NonNull
        public ToHomeBlockDetailFragment setSubtitle(@Nullable String subtitle) {
            // Null is accepted and replaces the previous value; the key remains present.
            this.arguments.put("subtitle", subtitle);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always puts all three keys, so in practice every containsKey test
            // here is true and all three entries are written.
            if (arguments.containsKey("homepageBlockId")) {
                __result.putString("homepageBlockId", (String) arguments.get("homepageBlockId"));
            }
            if (arguments.containsKey("title")) {
                __result.putString("title", (String) arguments.get("title"));
            }
            if (arguments.containsKey("subtitle")) {
                __result.putString("subtitle", (String) arguments.get("subtitle"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // A fixed action id: equals compares it and hashCode folds it in, so it is part of the
            // object's identity.
            return R.id.to_home_block_detail_fragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getHomepageBlockId() {
            // Never null here, because the constructor and setHomepageBlockId both reject null.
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
            return (String) arguments.get("subtitle");
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToHomeBlockDetailFragment that = (ToHomeBlockDetailFragment) object;
            // For each argument, key presence is compared first and then the value, with null
            // values counted as equal to each other.
            if (arguments.containsKey("homepageBlockId")
                    != that.arguments.containsKey("homepageBlockId")) {
                return false;
            }
            if (getHomepageBlockId() != null ? !getHomepageBlockId().equals(
                    that.getHomepageBlockId()) : that.getHomepageBlockId() != null) {
                return false;
            }
            if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(that.getTitle())
                    : that.getTitle() != null) {
                return false;
            }
            if (arguments.containsKey("subtitle") != that.arguments.containsKey("subtitle")) {
                return false;
            }
            if (getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle())
                    : that.getSubtitle() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Example with subtitle null: ((31 + h(id)) * 31 + h(title)) * 31 + 0, then * 31 +
            // actionId, where h is String.hashCode.
            result =
                    31 * result + (getHomepageBlockId() != null ? getHomepageBlockId().hashCode()
                            : 0);
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public String toString() {
            // Includes the action id ahead of the argument values, so two different actions with
            // the same arguments print differently.
            return "ToHomeBlockDetailFragment(actionId=" + getActionId() + "){"
                    + "homepageBlockId=" + getHomepageBlockId()
                    + ", title=" + getTitle()
                    + ", subtitle=" + getSubtitle()
                    + "}";
        }
    }
}
