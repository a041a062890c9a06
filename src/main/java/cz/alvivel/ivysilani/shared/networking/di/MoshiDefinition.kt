/*
 * Builds a Moshi with DurationStringAdapter registered; adapters added this way are tried before
 * Moshi's built-in ones.
 */
package cz.alvivel.ivysilani.shared.networking.di

import com.squareup.moshi.Moshi
import cz.alvivel.ivysilani.shared.networking.converters.DurationStringAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MoshiDefinition : Function2<Scope, ParametersHolder, Moshi> {
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Moshi =
      Moshi.Builder().add(DurationStringAdapter).build()
}
