/*
 * Implements the watched-content repository. Reads, paged listing and removal pass straight to the
 * remote data source. Single and bulk saves build PcmWatchedContent request bodies and send them
 * through the API directly. Each save reads the current user tokens once to attach a user id, and
 * every body also carries the device UUID. The migration flag is exposed as LiveData that starts
 * false, and nothing in this class changes it.
 */
package cz.alvivel.ivysilani.shared.watched.data

import androidx.lifecycle.MutableLiveData

import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.shared.core.domain.PagingResponse
import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.core.domain.model.PlaylistEntryId
import cz.alvivel.ivysilani.shared.networking.DeviceUuidFactory
import cz.alvivel.ivysilani.shared.watched.WatchedContentRemoteDataSource
import cz.alvivel.ivysilani.shared.watched.api.WatchedContentApiDescription
import cz.alvivel.ivysilani.shared.watched.api.model.PcmWatchedContent
import cz.alvivel.ivysilani.shared.watched.api.model.PcmWatchedList
import cz.alvivel.ivysilani.shared.watched.domain.WatchedContentRepository
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent
import cz.alvivel.ivysilani.utils.UserInformationHelper

import java.time.Duration

import kotlinx.coroutines.flow.first

import retrofit2.Response

class WatchedContentRepositoryImpl(
    private val remoteDataSource: WatchedContentRemoteDataSource,
    private val watchedContentApi: WatchedContentApiDescription,
    private val uuidFactory: DeviceUuidFactory,
    private val userTokenRepository: UserTokenRepository,
    private val userInformationHelper: UserInformationHelper
) : WatchedContentRepository {

    /**
     * The same instance is returned to every caller, so a value one caller sets is seen by all
     * observers.
     */
    private val migrationInProgress: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun isMigrationOfWatchedInProgress(): MutableLiveData<Boolean> {
        return migrationInProgress
    }

    override suspend fun getRemoteWatchedProgress(playlistEntryId: PlaylistEntryId): Duration? =
        remoteDataSource.getWatchedProgress(playlistEntryId)

    override suspend fun getRemoteWatchedAll(page: Int, cardWidth: Int): PagingResponse<WatchedContent> =
        remoteDataSource.getWatchedAll(page, cardWidth)

    override suspend fun removeRemoteWatchedProgress(contentIds: List<ContentId>): Boolean =
        remoteDataSource.removeProgress(contentIds)

    override suspend fun saveProgressToRemote(watchedContent: WatchedContent) {
        // first() suspends until the token flow emits, then takes only that value and stops
        // collecting.
        val userTokens = userTokenRepository.userTokensFlow.first()
        val user = userInformationHelper.getUserFromTokens(userTokens)
        // This is null when no user can be resolved from the tokens, and the progress is still
        // sent with a null userId.
        val userId = user?.userInformation?.userId
        // The API call's result is not returned, so callers of this method cannot see whether the
        // save succeeded.
        watchedContentApi.saveProgress(
            PcmWatchedContent(
                deviceId = uuidFactory.deviceUuid.toString(),
                sidp = watchedContent.showId.value,
                idec = watchedContent.id.value,
                progress = watchedContent.watchedPosition.seconds,
                finished = watchedContent.finished,
                userId = userId
            )
        )
    }

    /**
     * Unlike saveProgressToRemote, this marks every entry as not finished, whatever its own
     * finished value is.
     */
    override suspend fun addManyWatchedToRemote(watchedContents: List<WatchedContent>): Response<Unit> {
        val userTokens = userTokenRepository.userTokensFlow.first()
        // The user is resolved once before mapping, so every entry in the batch shares the same
        // userId.
        val userId = userInformationHelper.getUserFromTokens(userTokens)?.userInformation?.userId

        val modelsToAdd: List<PcmWatchedContent> = watchedContents.map { watchedContent ->
            PcmWatchedContent(
                deviceId = uuidFactory.deviceUuid.toString(),
                sidp = watchedContent.showId.value,
                idec = watchedContent.id.value,
                progress = watchedContent.watchedPosition.seconds,
                finished = false,
                userId = userId,
            )
        }

        // The whole list goes in one request, and the raw Retrofit response is returned so the
        // caller can check its status.
        return watchedContentApi.saveProgressMany(PcmWatchedList(modelsToAdd))
    }
}
