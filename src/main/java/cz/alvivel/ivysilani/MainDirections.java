/*
 * Builds navigation requests for the main graph. Destinations that take no input get a bare
 * action-only direction. Show, episode and web view destinations get their own argument-carrying
 * classes. Each of those classes keeps its values in a name-keyed map and lets callers replace
 * them through chainable setters. It copies them into a Bundle under the same names when the
 * navigation framework calls getArguments. Equality and hashing combine the stored values with the
 * class's fixed action id, so two requests match only when they target the same action with equal
 * arguments.
 */
package cz.alvivel.ivysilani;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Offers only static factory methods; the private constructor below keeps the class from being
 * instantiated.
 */
public class MainDirections {
    private MainDirections() {
    }

    /**
     * A null showId is rejected by the ToShowFragment constructor with an
     * IllegalArgumentException, not by this method.
     */
    @NonNull
    public static ToShowFragment toShowFragment(@NonNull ShowId showId) {
        return new ToShowFragment(showId);
    }

    /**
     * Only bonusId is declared non-null. Null episodeId or showId values are still stored as map
     * entries, so getArguments writes all three keys.
     */
    @NonNull
    public static ToEpisodeFragment toEpisodeFragment(@Nullable EpisodeId episodeId, @NonNull BonusId bonusId, @Nullable ShowId showId) {
        return new ToEpisodeFragment(episodeId, bonusId, showId);
    }

    /**
     * Destinations without input use ActionOnlyNavDirections, which carries only the action id and
     * an empty argument bundle.
     */
    @NonNull
    public static NavDirections toSearchFragment() {
        return new ActionOnlyNavDirections(R.id.to_search_fragment);
    }

    @NonNull
    public static NavDirections toSettingsFragment() {
        return new ActionOnlyNavDirections(R.id.to_settings_fragment);
    }

    /**
     * The ToWebViewFragment constructor checks title before url, so a null title throws before url
     * is looked at.
     */
    @NonNull
    public static ToWebViewFragment toWebViewFragment(@NonNull String title, @NonNull String url) {
        return new ToWebViewFragment(title, url);
    }

    @NonNull
    public static NavDirections toEditProfile() {
        return new ActionOnlyNavDirections(R.id.to_edit_profile);
    }

    @NonNull
    public static NavDirections toLoginFragment() {
        return new ActionOnlyNavDirections(R.id.to_login_fragment);
    }

    @NonNull
    public static NavDirections toRegistrationFragment() {
        return new ActionOnlyNavDirections(R.id.to_registration_fragment);
    }

    /**
     * Request for the show destination, carrying a single showId that the constructor and setter
     * both keep non-null.
     */
    public static class ToShowFragment implements NavDirections {
        /**
         * Keys are the argument names that getArguments also uses as Bundle keys. The map is
         * untyped, so every getter casts on read.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private so instances come only from MainDirections.toShowFragment; a null id fails here
         * before anything is stored.
         */
        private ToShowFragment(@NonNull ShowId showId) {
            if (showId == null) {
                throw new IllegalArgumentException("Argument \"showId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("showId", showId);
            }
        }

        /**
         * Replaces the stored id and returns this so several setters can be chained before
         * navigating.
         */
        @NonNull
        public ToShowFragment setShowId(@NonNull ShowId showId) {
            if (showId == null) {
                throw new IllegalArgumentException("Argument \"showId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("showId", showId);
                return this;
            }
        }

        /**
         * Writes each present key into a new Bundle, choosing the put method by the declared type
         * of ShowId: Parcelable first, then Serializable. If ShowId is neither, the call throws
         * UnsupportedOperationException.
         */
        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("showId")) {
                ShowId showId = (ShowId) this.arguments.get("showId");
                // A null value goes through putParcelable regardless of the type, because null
                // needs no type check; the key is still recorded with a null value.
                if (Parcelable.class.isAssignableFrom(ShowId.class) || showId == null) {
                    __outBundle.putParcelable("showId", (Parcelable) Parcelable.class.cast(showId));
                } else if (Serializable.class.isAssignableFrom(ShowId.class)) {
                    __outBundle.putSerializable("showId", (Serializable) Serializable.class.cast(showId));
                } else {
                    throw new UnsupportedOperationException(ShowId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return __outBundle;
        }

        /**
         * Fixed per class, so every ToShowFragment reports the same action regardless of its
         * arguments.
         */
        @Override
        public int getActionId() {
            return R.id.to_show_fragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ShowId getShowId() {
            return (ShowId) this.arguments.get("showId");
        }

        /**
         * Same class is required, then key presence, then a null-safe comparison of the values,
         * and finally the action id; the first mismatch returns false.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                MainDirections.ToShowFragment that = (MainDirections.ToShowFragment) object;
                // Compares whether the key was stored at all before comparing values, so a missing
                // entry and an entry holding null are treated as different.
                if (this.arguments.containsKey("showId") != that.arguments.containsKey("showId")) {
                    return false;
                } else if (this.getShowId() != null) {
                    if (!this.getShowId().equals(that.getShowId())) {
                        return false;
                    }
                } else if (that.getShowId() != null) {
                    return false;
                }

                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        /**
         * Uses the usual 31-multiplier fold starting from 1. With a null showId and action id A
         * the result is 31 * 31 + A = 961 + A; a real id adds 31 times its hash.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getShowId() != null ? this.getShowId().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Produces text of the form ToShowFragment(actionId=<id>){showId=<value>}, using the id's
         * own toString.
         */
        public String toString() {
            return "ToShowFragment(actionId=" + this.getActionId() + "){showId=" + this.getShowId() + "}";
        }
    }

    /**
     * Request for the episode destination, carrying an optional episode id, a bonus id and an
     * optional show id.
     */
    public static class ToEpisodeFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Stores all three values without checks, so every key is always present in the map from
         * construction on.
         */
        private ToEpisodeFragment(@Nullable EpisodeId episodeId, @NonNull BonusId bonusId, @Nullable ShowId showId) {
            this.arguments.put("episodeId", episodeId);
            this.arguments.put("bonusId", bonusId);
            this.arguments.put("showId", showId);
        }

        /**
         * Each setter overwrites one entry and returns this, so calls can be chained in any order.
         */
        @NonNull
        public ToEpisodeFragment setEpisodeId(@Nullable EpisodeId episodeId) {
            this.arguments.put("episodeId", episodeId);
            return this;
        }

        @NonNull
        public ToEpisodeFragment setBonusId(@NonNull BonusId bonusId) {
            this.arguments.put("bonusId", bonusId);
            return this;
        }

        @NonNull
        public ToEpisodeFragment setShowId(@Nullable ShowId showId) {
            this.arguments.put("showId", showId);
            return this;
        }

        /**
         * Handles the three keys in a fixed order: episodeId, then bonusId, then showId. Each key
         * follows the same Parcelable, Serializable or exception rule as
         * ToShowFragment.getArguments. Because the constructor puts all three keys, the bundle
         * always receives three entries.
         */
        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("episodeId")) {
                EpisodeId episodeId = (EpisodeId) this.arguments.get("episodeId");
                if (Parcelable.class.isAssignableFrom(EpisodeId.class) || episodeId == null) {
                    __outBundle.putParcelable("episodeId", (Parcelable) Parcelable.class.cast(episodeId));
                } else if (Serializable.class.isAssignableFrom(EpisodeId.class)) {
                    __outBundle.putSerializable("episodeId", (Serializable) Serializable.class.cast(episodeId));
                } else {
                    throw new UnsupportedOperationException(EpisodeId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            if (this.arguments.containsKey("bonusId")) {
                BonusId bonusId = (BonusId) this.arguments.get("bonusId");
                if (Parcelable.class.isAssignableFrom(BonusId.class) || bonusId == null) {
                    __outBundle.putParcelable("bonusId", (Parcelable) Parcelable.class.cast(bonusId));
                } else if (Serializable.class.isAssignableFrom(BonusId.class)) {
                    __outBundle.putSerializable("bonusId", (Serializable) Serializable.class.cast(bonusId));
                } else {
                    throw new UnsupportedOperationException(BonusId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            if (this.arguments.containsKey("showId")) {
                ShowId showId = (ShowId) this.arguments.get("showId");
                if (Parcelable.class.isAssignableFrom(ShowId.class) || showId == null) {
                    __outBundle.putParcelable("showId", (Parcelable) Parcelable.class.cast(showId));
                } else if (Serializable.class.isAssignableFrom(ShowId.class)) {
                    __outBundle.putSerializable("showId", (Serializable) Serializable.class.cast(showId));
                } else {
                    throw new UnsupportedOperationException(ShowId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.to_episode_fragment;
        }

        /**
         * Returns null both when the stored value is null and when the key is absent; callers
         * cannot tell the two apart through this getter.
         */
        @SuppressWarnings("unchecked")
        @Nullable
        public EpisodeId getEpisodeId() {
            return (EpisodeId) this.arguments.get("episodeId");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public BonusId getBonusId() {
            return (BonusId) this.arguments.get("bonusId");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public ShowId getShowId() {
            return (ShowId) this.arguments.get("showId");
        }

        /**
         * Checks episodeId, bonusId and showId in that order, each by key presence and then
         * null-safe equals, and compares action ids last.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                MainDirections.ToEpisodeFragment that = (MainDirections.ToEpisodeFragment) object;
                if (this.arguments.containsKey("episodeId") != that.arguments.containsKey("episodeId")) {
                    return false;
                } else if (this.getEpisodeId() != null) {
                    if (!this.getEpisodeId().equals(that.getEpisodeId())) {
                        return false;
                    }
                } else if (that.getEpisodeId() != null) {
                    return false;
                }

                if (this.arguments.containsKey("bonusId") != that.arguments.containsKey("bonusId")) {
                    return false;
                } else if (this.getBonusId() != null) {
                    if (!this.getBonusId().equals(that.getBonusId())) {
                        return false;
                    }
                } else if (that.getBonusId() != null) {
                    return false;
                }

                if (this.arguments.containsKey("showId") != that.arguments.containsKey("showId")) {
                    return false;
                } else if (this.getShowId() != null) {
                    if (!this.getShowId().equals(that.getShowId())) {
                        return false;
                    }
                } else if (that.getShowId() != null) {
                    return false;
                }

                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        /**
         * Folds the three argument hashes and the action id with the 31 multiplier. With all three
         * values null and action id A, the steps are 1, 31, 961, 29791, and the result is 31 *
         * 29791 + A = 923521 + A.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getEpisodeId() != null ? this.getEpisodeId().hashCode() : 0);
            result = 31 * result + (this.getBonusId() != null ? this.getBonusId().hashCode() : 0);
            result = 31 * result + (this.getShowId() != null ? this.getShowId().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ToEpisodeFragment(actionId=" + this.getActionId() + "){episodeId=" + this.getEpisodeId() + ", bonusId=" + this.getBonusId() + ", showId=" + this.getShowId() + "}";
        }
    }

    /**
     * Request for the web view destination, carrying a page title and the address to load, both
     * required to be non-null.
     */
    public static class ToWebViewFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Title is validated and stored before url is checked. A null url still throws, so no
         * half-filled instance escapes.
         */
        private ToWebViewFragment(@NonNull String title, @NonNull String url) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("title", title);
                if (url == null) {
                    throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("url", url);
                }
            }
        }

        /**
         * Setters apply the same null rule as the constructor and return this for chaining.
         */
        @NonNull
        public ToWebViewFragment setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("title", title);
                return this;
            }
        }

        @NonNull
        public ToWebViewFragment setUrl(@NonNull String url) {
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("url", url);
                return this;
            }
        }

        /**
         * Both values are Strings and are written with putString directly, so no Parcelable or
         * Serializable branching is needed here.
         */
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("title")) {
                __outBundle.putString("title", (String) this.arguments.get("title"));
            }

            if (this.arguments.containsKey("url")) {
                __outBundle.putString("url", (String) this.arguments.get("url"));
            }

            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.to_web_view_fragment;
        }

        /**
         * Never null once constructed, because the constructor and setTitle reject null.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public String getTitle() {
            return (String) this.arguments.get("title");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getUrl() {
            return (String) this.arguments.get("url");
        }

        /**
         * Compares title, then url, each by key presence and null-safe equals, and finally the
         * action id.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                MainDirections.ToWebViewFragment that = (MainDirections.ToWebViewFragment) object;
                if (this.arguments.containsKey("title") != that.arguments.containsKey("title")) {
                    return false;
                } else if (this.getTitle() != null) {
                    if (!this.getTitle().equals(that.getTitle())) {
                        return false;
                    }
                } else if (that.getTitle() != null) {
                    return false;
                }

                if (this.arguments.containsKey("url") != that.arguments.containsKey("url")) {
                    return false;
                } else if (this.getUrl() != null) {
                    if (!this.getUrl().equals(that.getUrl())) {
                        return false;
                    }
                } else if (that.getUrl() != null) {
                    return false;
                }

                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        /**
         * Title and url are always non-null after construction, so both hashes count. With hashes
         * t and u and action id A, the result is 31 * (31 * (31 + t) + u) + A.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
            result = 31 * result + (this.getUrl() != null ? this.getUrl().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Includes the full url in the text, in the form
         * ToWebViewFragment(actionId=<id>){title=<title>, url=<url>}.
         */
        public String toString() {
            return "ToWebViewFragment(actionId=" + this.getActionId() + "){title=" + this.getTitle() + ", url=" + this.getUrl() + "}";
        }
    }
}
