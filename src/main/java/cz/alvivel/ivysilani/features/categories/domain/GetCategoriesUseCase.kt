/*
 * Declares the contract for loading the whole category list in one suspend call.
 */
package cz.alvivel.ivysilani.features.categories.domain

import cz.alvivel.ivysilani.features.categories.domain.model.Categories

interface GetCategoriesUseCase {
    suspend operator fun invoke(): Categories
}
