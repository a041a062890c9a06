/*
 * Supplies Koin with a CheckDataForMigrationUseCaseImpl. Its single constructor argument is pulled
 * from the scope passed in, with the type to fetch inferred from that constructor parameter, and
 * the ParametersHolder is never read.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.domain.usecase.CheckDataForMigrationUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.CheckDataForMigrationUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckDataForMigrationUseCaseFactory : (Scope, ParametersHolder) -> CheckDataForMigrationUseCase {
    override fun invoke(factory: Scope, parameters: ParametersHolder): CheckDataForMigrationUseCase {
        return CheckDataForMigrationUseCaseImpl(
            factory.get()
        )
    }
}
