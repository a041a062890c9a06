/*
 * Lists the navigation destinations reachable from the issue-report screen. Each static method
 * forwards to the factory of the same name in MainDirections and returns its result unchanged, so
 * action ids and argument packing are defined there. The private constructor leaves the static
 * methods as the only way to use the class.
 */
package cz.alvivel.ivysilani.features.episode.presentation.reportissue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import cz.alvivel.ivysilani.MainDirections;
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId;
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId;
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId;

public class ReportIssueEpisodeFragmentDirections {
    private ReportIssueEpisodeFragmentDirections() {
    }

    @NonNull
    public static MainDirections.ToShowFragment toShowFragment(@Nullable ShowId showId) {
        return MainDirections.toShowFragment(showId);
    }

    @NonNull
    public static MainDirections.ToEpisodeFragment toEpisodeFragment(@Nullable EpisodeId episodeId,
            @Nullable BonusId bonusId, @Nullable ShowId showId) {
        // Arguments are passed through in the same order, episodeId, bonusId, showId; any of them
        // may be null here, and whatever checks apply happen inside MainDirections.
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
}
