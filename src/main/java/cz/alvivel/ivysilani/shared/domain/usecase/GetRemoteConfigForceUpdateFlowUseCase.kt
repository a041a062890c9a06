/*
 * Suspending contract that returns a flow of force-update configurations, not a single value.
 */
package cz.alvivel.ivysilani.shared.domain.usecase

import cz.alvivel.ivysilani.shared.domain.model.config.ForceUpdate

import kotlinx.coroutines.flow.Flow

interface GetRemoteConfigForceUpdateFlowUseCase {
    suspend operator fun invoke(): Flow<ForceUpdate>
}
