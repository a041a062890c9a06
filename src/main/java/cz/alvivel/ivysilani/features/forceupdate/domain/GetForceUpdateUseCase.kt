/*
 * A single synchronous call that returns the current force-update configuration.
 */
package cz.alvivel.ivysilani.features.forceupdate.domain

import cz.alvivel.ivysilani.shared.domain.model.config.ForceUpdate

interface GetForceUpdateUseCase {
    operator fun invoke(): ForceUpdate
}
