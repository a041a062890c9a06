/*
 * Contract for completing a login from the parameters that started it and the response received,
 * with the result given as a Boolean.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.model.LoginResponse
import cz.alvivel.ivysilani.features.settings.domain.model.LoginUrlParameters

interface LogInUseCase {
    suspend operator fun invoke(
        loginUrlParameters: LoginUrlParameters,
        loginResponse: LoginResponse,
    ): Boolean
}
