/*
 * Hands back the remote configuration source's force-update flow, reading that property on each
 * call; although its interface declares it suspend, it does no suspending work itself, and the
 * class is internal, so only its module can see it.
 */
package cz.alvivel.ivysilani.shared.domain.usecase

import cz.alvivel.ivysilani.features.settings.data.RemoteConfigurationSource
import cz.alvivel.ivysilani.shared.domain.model.config.ForceUpdate

import kotlinx.coroutines.flow.Flow

internal class GetRemoteConfigForceUpdateFlowUseCaseImpl(
    private val remoteConfigurationSource: RemoteConfigurationSource
) : GetRemoteConfigForceUpdateFlowUseCase {

    override suspend operator fun invoke(): Flow<ForceUpdate> =
        remoteConfigurationSource.forceUpdateFlow
}
