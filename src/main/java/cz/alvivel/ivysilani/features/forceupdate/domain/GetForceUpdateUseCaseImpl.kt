/*
 * Answers the force-update query by handing it straight to the remote configuration source.
 */
package cz.alvivel.ivysilani.features.forceupdate.domain

import cz.alvivel.ivysilani.features.settings.data.RemoteConfigurationSource
import cz.alvivel.ivysilani.shared.domain.model.config.ForceUpdate

class GetForceUpdateUseCaseImpl(
    private val remoteConfigurationSource: RemoteConfigurationSource,
) : GetForceUpdateUseCase {

    /**
     * Each call reads the source again, and any exception it throws reaches the caller.
     */
    override fun invoke(): ForceUpdate =
        remoteConfigurationSource.getForceUpdateData()
}
