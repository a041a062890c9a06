/*
 * Gives the episode screen its outgoing navigation actions as static factories. Only the
 * issue-report action has its own class here, ToReportEpisodeIssueFragment, which carries an
 * episodeId and turns it into a Bundle for the navigator. Every other factory forwards its
 * arguments to the matching MainDirections method and returns what that builds.
 */
package cz.alvivel.ivysilani.features.episode.presentation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import cz.alvivel.ivysilani.MainDirections;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

import java.io.Serializable;
import java.util.HashMap;

public class EpisodeFragmentDirections {
    private EpisodeFragmentDirections() {
    }

    /**
     * Stores the episodeId as given, null included; the action id is fixed by the class and read
     * through getActionId.
     */
    public static ToReportEpisodeIssueFragment toReportEpisodeIssueFragment(EpisodeId episodeId) {
        return new ToReportEpisodeIssueFragment(episodeId);
    }

    /**
     * Returns the MainDirections object itself, so its action id and argument handling are
     * whatever MainDirections defines.
     */
    public static MainDirections.ToShowFragment toShowFragment(ShowId showId) {
        return MainDirections.toShowFragment(showId);
    }

    public static MainDirections.ToEpisodeFragment toEpisodeFragment(EpisodeId episodeId, BonusId bonusId, ShowId showId) {
        return MainDirections.toEpisodeFragment(episodeId, bonusId, showId);
    }

    public static NavDirections toSearchFragment() {
        return MainDirections.toSearchFragment();
    }

    public static NavDirections toSettingsFragment() {
        return MainDirections.toSettingsFragment();
    }

    public static MainDirections.ToWebViewFragment toWebViewFragment(String title, String url) {
        return MainDirections.toWebViewFragment(title, url);
    }

    public static NavDirections toEditProfile() {
        return MainDirections.toEditProfile();
    }

    public static NavDirections toLoginFragment() {
        return MainDirections.toLoginFragment();
    }

    public static NavDirections toRegistrationFragment() {
        return MainDirections.toRegistrationFragment();
    }

    /**
     * Holds its one argument in a string-keyed map under "episodeId"; the key is always present
     * because the constructor puts it.
     */
    public static class ToReportEpisodeIssueFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToReportEpisodeIssueFragment(EpisodeId episodeId) {
            this.arguments.put("episodeId", episodeId);
        }

        /**
         * Changes this object and returns it rather than a copy, so every holder of the same
         * directions object sees the new value, and its hashCode changes with it.
         */
        public ToReportEpisodeIssueFragment setEpisodeId(EpisodeId episodeId) {
            this.arguments.put("episodeId", episodeId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // Builds a new Bundle on each call. The key is written even when the value is null,
            // through putParcelable, because Parcelable.class.cast accepts null for any type.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("episodeId")) {
                EpisodeId episodeId = (EpisodeId)this.arguments.get("episodeId");
                if (Parcelable.class.isAssignableFrom(EpisodeId.class) || episodeId == null) {
                    __result.putParcelable("episodeId", (Parcelable)Parcelable.class.cast(episodeId));
                } else if (Serializable.class.isAssignableFrom(EpisodeId.class)) {
                    __result.putSerializable("episodeId", (Serializable)Serializable.class.cast(episodeId));
                } else {
                    throw new UnsupportedOperationException(EpisodeId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.to_report_episode_issue_fragment;
        }

        @SuppressWarnings("unchecked")
        public EpisodeId getEpisodeId() {
            return (EpisodeId) this.arguments.get("episodeId");
        }

        /**
         * Matches on class, on presence and value of episodeId, and on action id; two null
         * episodeIds compare equal.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToReportEpisodeIssueFragment that = (ToReportEpisodeIssueFragment) object;
            if (this.arguments.containsKey("episodeId") != that.arguments.containsKey("episodeId")) {
                return false;
            }
            if (getEpisodeId() != null ? !getEpisodeId().equals(that.getEpisodeId()) : that.getEpisodeId() != null) {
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
            // For a null episodeId the result is 31*(31*1+0) + actionId, that is 961 plus the
            // action id; a non-null id adds 31 times its own hash.
            result = 31 * result + (getEpisodeId() != null ? getEpisodeId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id and the current episodeId; a null id shows as episodeId=null.
            return "ToReportEpisodeIssueFragment(actionId=" + getActionId() + "){"
                    + "episodeId=" + getEpisodeId()
                    + "}";
        }
    }
}
