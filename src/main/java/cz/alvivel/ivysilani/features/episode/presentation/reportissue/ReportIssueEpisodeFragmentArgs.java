/*
 * Carries the one required episodeId argument for the issue-report screen, converting between a
 * navigation Bundle or SavedStateHandle and typed access. Instances come from fromBundle,
 * fromSavedStateHandle or the nested Builder, and all three fill the same private map under the
 * key "episodeId". toBundle and toSavedStateHandle write that map back out. Both readers throw
 * IllegalArgumentException when the key is absent, since the argument has no default. equals,
 * hashCode and toString look only at that single key.
 */
package cz.alvivel.ivysilani.features.episode.presentation.reportissue;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;

import java.io.Serializable;
import java.util.HashMap;

public class ReportIssueEpisodeFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value; every read casts back to EpisodeId, so the key string
     * must match across all methods.
     */
    private final HashMap arguments = new HashMap();

    private ReportIssueEpisodeFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ReportIssueEpisodeFragmentArgs(HashMap argumentsMap) {
        // Copies the entries into this instance's own map, so later puts on the Builder's map do
        // not change an already built instance.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static ReportIssueEpisodeFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ReportIssueEpisodeFragmentArgs __result = new ReportIssueEpisodeFragmentArgs();
        // Sets the loader before reading so the Bundle can unmarshal the app's EpisodeId class
        // rather than failing to find it.
        bundle.setClassLoader(ReportIssueEpisodeFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("episodeId")) {
            EpisodeId episodeId;
            // The test is on the class, not on the stored value, so it has the same outcome on
            // every call; a key present with a null value passes and is stored as null.
            if (Parcelable.class.isAssignableFrom(EpisodeId.class) || Serializable.class.isAssignableFrom(EpisodeId.class)) {
                episodeId = (EpisodeId) bundle.get("episodeId");
            } else {
                throw new UnsupportedOperationException(EpisodeId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("episodeId", episodeId);
        } else {
            // A missing key is an error here, not a null result, because the argument has no
            // default value.
            throw new IllegalArgumentException("Required argument \"episodeId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @RequiresApi(
            api = Build.VERSION_CODES.M
    )
    public static ReportIssueEpisodeFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        ReportIssueEpisodeFragmentArgs __result = new ReportIssueEpisodeFragmentArgs();
        if (savedStateHandle.contains("episodeId")) {
            EpisodeId episodeId;
            // Unlike fromBundle, the value is stored as read, with no Parcelable or Serializable
            // check on the class.
            episodeId = savedStateHandle.get("episodeId");
            __result.arguments.put("episodeId", episodeId);
        } else {
            throw new IllegalArgumentException("Required argument \"episodeId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public EpisodeId getEpisodeId() {
        // Returns null both when the key is absent and when it was stored with a null value.
        return (EpisodeId) arguments.get("episodeId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // With the key absent the returned Bundle is empty rather than holding a null entry.
        if (arguments.containsKey("episodeId")) {
            EpisodeId episodeId = (EpisodeId) arguments.get("episodeId");
            // A null value takes this branch because Class.cast(null) returns null, so a null id
            // is written as a null parcelable instead of reaching the throw.
            if (Parcelable.class.isAssignableFrom(EpisodeId.class) || episodeId == null) {
                __result.putParcelable("episodeId", (Parcelable) Parcelable.class.cast(episodeId));
            } else if (Serializable.class.isAssignableFrom(EpisodeId.class)) {
                __result.putSerializable("episodeId", (Serializable) Serializable.class.cast(episodeId));
            } else {
                throw new UnsupportedOperationException(EpisodeId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @RequiresApi(
            api = Build.VERSION_CODES.M
    )
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("episodeId")) {
            EpisodeId episodeId = (EpisodeId) arguments.get("episodeId");
            if (Parcelable.class.isAssignableFrom(EpisodeId.class) || episodeId == null) {
                __result.set("episodeId", (Parcelable) Parcelable.class.cast(episodeId));
            } else if (Serializable.class.isAssignableFrom(EpisodeId.class)) {
                __result.set("episodeId", (Serializable) Serializable.class.cast(episodeId));
            } else {
                throw new UnsupportedOperationException(EpisodeId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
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
        ReportIssueEpisodeFragmentArgs that = (ReportIssueEpisodeFragmentArgs) object;
        // Key presence is compared first, so an instance lacking the key is unequal to one storing
        // null, even though getEpisodeId returns null for both.
        if (arguments.containsKey("episodeId") != that.arguments.containsKey("episodeId")) {
            return false;
        }
        if (getEpisodeId() != null ? !getEpisodeId().equals(that.getEpisodeId()) : that.getEpisodeId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Hash for a null id: 31 * 1 + 0 = 31; key presence is not mixed in, which keeps it
        // consistent with equals.
        result = 31 * result + (getEpisodeId() != null ? getEpisodeId().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "ReportIssueEpisodeFragmentArgs{"
                + "episodeId=" + getEpisodeId()
                + "}";
    }

    /**
     * Builds an instance either from an existing one or from the required id, and allows the id to
     * be replaced before build.
     */
    public static final class Builder {
        @SuppressWarnings("SpellCheckingInspection")
        private final HashMap arguments = new HashMap();

        public Builder(ReportIssueEpisodeFragmentArgs original) {
            // Copies the entries so setEpisodeId on this builder leaves the original instance
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull EpisodeId episodeId) {
            this.arguments.put("episodeId", episodeId);
        }

        @NonNull
        public ReportIssueEpisodeFragmentArgs build() {
            // The builder can still be changed after build; the result keeps its own copy of the
            // entries taken at this moment.
            ReportIssueEpisodeFragmentArgs result = new ReportIssueEpisodeFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setEpisodeId(@NonNull EpisodeId episodeId) {
            this.arguments.put("episodeId", episodeId);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public EpisodeId getEpisodeId() {
            return (EpisodeId) arguments.get("episodeId");
        }
    }
}
