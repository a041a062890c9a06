/*
 * Holds the three identifiers an episode screen is opened with (episodeId, bonusId and showId) in
 * one string-keyed map, and moves them between that map and a Bundle or a SavedStateHandle.
 * fromBundle and fromSavedStateHandle read all three keys and throw if any is absent. toBundle and
 * toSavedStateHandle write back each key the map holds, null values included, so a value written
 * out and read again keeps its key. The nested Builder collects values in its own map and copies
 * it into a new instance on build, and equals, hashCode and toString all read through the three
 * getters.
 */
package cz.alvivel.ivysilani.features.episode.presentation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

import java.io.Serializable;
import java.util.HashMap;

public class EpisodeFragmentArgs implements NavArgs {
    /**
     * Keys are the literal strings "episodeId", "bonusId" and "showId". A key can be present with
     * a null value, and equals treats that differently from an absent key.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts with an empty map; only the two static readers use it, and each fills all three keys
     * before returning or else throws.
     */
    private EpisodeFragmentArgs() {
    }

    /**
     * Copies the given map, so a Builder's later setter calls don't change an instance it has
     * already built.
     */
    private EpisodeFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Reads episodeId, then bonusId, then showId, and the first missing key stops the read, so a
     * bundle lacking both episodeId and showId is reported as lacking episodeId. A key present
     * with a null value is accepted and stored as null.
     */
    public static EpisodeFragmentArgs fromBundle(Bundle bundle) {
        EpisodeFragmentArgs __result = new EpisodeFragmentArgs();
        // Without the class's own loader the bundle may be unable to rebuild the app's identifier
        // classes when it unparcels them, and the casts below would fail.
        bundle.setClassLoader(EpisodeFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("episodeId")) {
            EpisodeId episodeId;
            // The test looks only at the EpisodeId class, not at the stored value, so the same
            // branch is taken on every call; the else branch throws only if that class implements
            // neither interface.
            if (Parcelable.class.isAssignableFrom(EpisodeId.class) || Serializable.class.isAssignableFrom(EpisodeId.class)) {
                episodeId = (EpisodeId) bundle.get("episodeId");
            } else {
                throw new UnsupportedOperationException(EpisodeId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("episodeId", episodeId);
        } else {
            throw new IllegalArgumentException("Required argument \"episodeId\" is missing and does not have an android:defaultValue");
        }
        // Same pattern as episodeId: the key must be present, but a null value under it is
        // accepted.
        if (bundle.containsKey("bonusId")) {
            BonusId bonusId;
            if (Parcelable.class.isAssignableFrom(BonusId.class) || Serializable.class.isAssignableFrom(BonusId.class)) {
                bonusId = (BonusId) bundle.get("bonusId");
            } else {
                throw new UnsupportedOperationException(BonusId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("bonusId", bonusId);
        } else {
            throw new IllegalArgumentException("Required argument \"bonusId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("showId")) {
            ShowId showId;
            if (Parcelable.class.isAssignableFrom(ShowId.class) || Serializable.class.isAssignableFrom(ShowId.class)) {
                showId = (ShowId) bundle.get("showId");
            } else {
                throw new UnsupportedOperationException(ShowId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("showId", showId);
        } else {
            throw new IllegalArgumentException("Required argument \"showId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Unlike fromBundle, no interface check is made, so a value of another type under a key fails
     * the cast with a ClassCastException instead of the messages above. Missing keys are reported
     * in the same order: episodeId, bonusId, showId.
     */
    public static EpisodeFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        EpisodeFragmentArgs __result = new EpisodeFragmentArgs();
        EpisodeId episodeId;
        if (savedStateHandle.contains("episodeId")) {
            episodeId = (EpisodeId) savedStateHandle.get("episodeId");
            __result.arguments.put("episodeId", episodeId);
        } else {
            throw new IllegalArgumentException("Required argument \"episodeId\" is missing and does not have an android:defaultValue");
        }
        BonusId bonusId;
        if (savedStateHandle.contains("bonusId")) {
            bonusId = (BonusId) savedStateHandle.get("bonusId");
            __result.arguments.put("bonusId", bonusId);
        } else {
            throw new IllegalArgumentException("Required argument \"bonusId\" is missing and does not have an android:defaultValue");
        }
        ShowId showId;
        if (savedStateHandle.contains("showId")) {
            showId = (ShowId) savedStateHandle.get("showId");
            __result.arguments.put("showId", showId);
        } else {
            throw new IllegalArgumentException("Required argument \"showId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Returns null both for an absent key and for a stored null. Every instance built by this
     * class's readers or Builder holds all three keys, so here null means a stored null.
     */
    public EpisodeId getEpisodeId() {
        return (EpisodeId) this.arguments.get("episodeId");
    }

    public BonusId getBonusId() {
        return (BonusId) this.arguments.get("bonusId");
    }

    public ShowId getShowId() {
        return (ShowId) this.arguments.get("showId");
    }

    /**
     * Writes only the keys the map holds, so the result feeds fromBundle back unchanged. A stored
     * null is kept as a null entry rather than dropped, which keeps fromBundle's presence check
     * passing.
     */
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("episodeId")) {
            EpisodeId episodeId = (EpisodeId) this.arguments.get("episodeId");
            // Parcelable is tried before Serializable, and because Parcelable.class.cast(null)
            // succeeds for any class, a null value always takes the putParcelable path even if
            // EpisodeId is only Serializable.
            if (Parcelable.class.isAssignableFrom(EpisodeId.class) || episodeId == null) {
                __result.putParcelable("episodeId", (Parcelable)Parcelable.class.cast(episodeId));
            } else if (Serializable.class.isAssignableFrom(EpisodeId.class)) {
                __result.putSerializable("episodeId", (Serializable)Serializable.class.cast(episodeId));
            } else {
                throw new UnsupportedOperationException(EpisodeId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("bonusId")) {
            BonusId bonusId = (BonusId) this.arguments.get("bonusId");
            if (Parcelable.class.isAssignableFrom(BonusId.class) || bonusId == null) {
                __result.putParcelable("bonusId", (Parcelable)Parcelable.class.cast(bonusId));
            } else if (Serializable.class.isAssignableFrom(BonusId.class)) {
                __result.putSerializable("bonusId", (Serializable)Serializable.class.cast(bonusId));
            } else {
                throw new UnsupportedOperationException(BonusId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("showId")) {
            ShowId showId = (ShowId) this.arguments.get("showId");
            if (Parcelable.class.isAssignableFrom(ShowId.class) || showId == null) {
                __result.putParcelable("showId", (Parcelable)Parcelable.class.cast(showId));
            } else if (Serializable.class.isAssignableFrom(ShowId.class)) {
                __result.putSerializable("showId", (Serializable)Serializable.class.cast(showId));
            } else {
                throw new UnsupportedOperationException(ShowId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    /**
     * Mirrors toBundle with set calls, choosing the Parcelable or Serializable cast by the same
     * class test and null rule, so fromSavedStateHandle reads the result back under the same three
     * keys.
     */
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (this.arguments.containsKey("episodeId")) {
            EpisodeId episodeId = (EpisodeId) this.arguments.get("episodeId");
            if (Parcelable.class.isAssignableFrom(EpisodeId.class) || episodeId == null) {
                __result.set("episodeId", (Parcelable)Parcelable.class.cast(episodeId));
            } else if (Serializable.class.isAssignableFrom(EpisodeId.class)) {
                __result.set("episodeId", (Serializable)Serializable.class.cast(episodeId));
            } else {
                throw new UnsupportedOperationException(EpisodeId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("bonusId")) {
            BonusId bonusId = (BonusId) this.arguments.get("bonusId");
            if (Parcelable.class.isAssignableFrom(BonusId.class) || bonusId == null) {
                __result.set("bonusId", (Parcelable)Parcelable.class.cast(bonusId));
            } else if (Serializable.class.isAssignableFrom(BonusId.class)) {
                __result.set("bonusId", (Serializable)Serializable.class.cast(bonusId));
            } else {
                throw new UnsupportedOperationException(BonusId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("showId")) {
            ShowId showId = (ShowId) this.arguments.get("showId");
            if (Parcelable.class.isAssignableFrom(ShowId.class) || showId == null) {
                __result.set("showId", (Parcelable)Parcelable.class.cast(showId));
            } else if (Serializable.class.isAssignableFrom(ShowId.class)) {
                __result.set("showId", (Serializable)Serializable.class.cast(showId));
            } else {
                throw new UnsupportedOperationException(ShowId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    /**
     * Two instances match only if each key is present in both or absent in both, and the values
     * under it are equal or both null. A key holding null and a missing key differ here even
     * though the getters return null for both.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        EpisodeFragmentArgs that = (EpisodeFragmentArgs) object;
        if (this.arguments.containsKey("episodeId") != that.arguments.containsKey("episodeId")) {
            return false;
        }
        if (getEpisodeId() != null ? !getEpisodeId().equals(that.getEpisodeId()) : that.getEpisodeId() != null) {
            return false;
        }
        if (this.arguments.containsKey("bonusId") != that.arguments.containsKey("bonusId")) {
            return false;
        }
        if (getBonusId() != null ? !getBonusId().equals(that.getBonusId()) : that.getBonusId() != null) {
            return false;
        }
        if (this.arguments.containsKey("showId") != that.arguments.containsKey("showId")) {
            return false;
        }
        return getShowId() != null ? getShowId().equals(that.getShowId()) : that.getShowId() == null;
    }

    /**
     * Uses only the values, not key presence, so instances that equals separates by presence alone
     * can share a hash, which the equals contract allows. With all three values null the result is
     * ((1*31+0)*31+0)*31+0 = 29791.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getEpisodeId() != null ? getEpisodeId().hashCode() : 0);
        result = 31 * result + (getBonusId() != null ? getBonusId().hashCode() : 0);
        result = 31 * result + (getShowId() != null ? getShowId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EpisodeFragmentArgs{"
                + "episodeId=" + getEpisodeId()
                + ", bonusId=" + getBonusId()
                + ", showId=" + getShowId()
                + "}";
    }

    /**
     * Mutable collector for the three values: each setter replaces one entry and returns the same
     * Builder for chaining. No value is checked, so null is accepted for any of them.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the map, so setters on this Builder leave original unchanged; the identifier
         * objects themselves are shared, not copied.
         */
        public Builder(EpisodeFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Puts all three keys even when an argument is null, so toBundle on the built instance
         * writes every key and fromBundle can read it back.
         */
        public Builder(EpisodeId episodeId, BonusId bonusId, ShowId showId) {
            this.arguments.put("episodeId", episodeId);
            this.arguments.put("bonusId", bonusId);
            this.arguments.put("showId", showId);
        }

        /**
         * Hands the map to the copying constructor, so calling build twice gives two independent
         * instances and later setter calls reach neither.
         */
        public EpisodeFragmentArgs build() {
            EpisodeFragmentArgs result = new EpisodeFragmentArgs(arguments);
            return result;
        }

        public Builder setEpisodeId(EpisodeId episodeId) {
            this.arguments.put("episodeId", episodeId);
            return this;
        }

        public Builder setBonusId(BonusId bonusId) {
            this.arguments.put("bonusId", bonusId);
            return this;
        }

        public Builder setShowId(ShowId showId) {
            this.arguments.put("showId", showId);
            return this;
        }

        /**
         * Reads the Builder's current map, so it reflects setter calls made since construction,
         * built or not.
         */
        @SuppressWarnings("unchecked")
        public EpisodeId getEpisodeId() {
            return (EpisodeId) arguments.get("episodeId");
        }

        @SuppressWarnings("unchecked")
        public BonusId getBonusId() {
            return (BonusId) arguments.get("bonusId");
        }

        @SuppressWarnings("unchecked")
        public ShowId getShowId() {
            return (ShowId) arguments.get("showId");
        }
    }
}
