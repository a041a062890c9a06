/*
 * Wires the categories feature into Koin, from a data source built on the Apollo client, through a
 * repository and use cases, up to the list and detail view models. The data source and repository
 * are single shared instances. Use cases and paging sources are factories, so each lookup builds a
 * new object. The detail view model picks the category id for its paging source before it is
 * created, preferring a category held in its saved state.
 */
package cz.alvivel.ivysilani.features.categories.di

import androidx.lifecycle.SavedStateHandle
import cz.alvivel.ivysilani.features.categories.data.CategoriesDataSource
import cz.alvivel.ivysilani.features.categories.data.CategoriesRepositoryImpl
import cz.alvivel.ivysilani.features.categories.data.api.CategoriesApiDataSource
import cz.alvivel.ivysilani.features.categories.domain.CategoriesRepository
import cz.alvivel.ivysilani.features.categories.domain.CategoryShowsPagingSource
import cz.alvivel.ivysilani.features.categories.domain.GetCategoriesOrderTypeUseCase
import cz.alvivel.ivysilani.features.categories.domain.GetCategoriesOrderTypeUseCaseImpl
import cz.alvivel.ivysilani.features.categories.domain.GetCategoriesUseCase
import cz.alvivel.ivysilani.features.categories.domain.GetCategoriesUseCaseImpl
import cz.alvivel.ivysilani.features.categories.domain.GetCategoryShowsUseCase
import cz.alvivel.ivysilani.features.categories.domain.GetCategoryShowsUseCaseImpl
import cz.alvivel.ivysilani.features.categories.domain.SaveCategoriesOrderTypeUseCase
import cz.alvivel.ivysilani.features.categories.domain.SaveCategoriesOrderTypeUseCaseImpl
import cz.alvivel.ivysilani.features.categories.domain.model.Category
import cz.alvivel.ivysilani.features.categories.presentation.CategoriesViewModel
import cz.alvivel.ivysilani.features.categories.presentation.detail.CategoryDetailViewModel
import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import cz.alvivel.ivysilani.shared.core.domain.model.CategoryId
import cz.alvivel.ivysilani.shared.core.ktx.isTablet
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val categoriesModule = module {
    // One instance for the container's lifetime; the repository below receives this same data
    // source.
    single<CategoriesDataSource> {
        CategoriesApiDataSource(
            apolloClient = get()
        )
    }
    single<CategoriesRepository> {
        CategoriesRepositoryImpl(
            dataSource = get()
        )
    }
    // Each resolution creates a new paging source, so it must be resolved with a CategoryId passed
    // through parametersOf, as the detail view model does below.
    factory<CategoryShowsPagingSource> { (categoryId: CategoryId) ->
        CategoryShowsPagingSource(
            categoryId = categoryId,
            getCategoryShowsUseCase = get<GetCategoryShowsUseCase>()
        )
    }
    factory<GetCategoriesUseCase> {
        GetCategoriesUseCaseImpl(
            categoriesRepository = get()
        )
    }
    factory<GetCategoryShowsUseCase> {
        GetCategoryShowsUseCaseImpl(
            categoriesRepository = get()
        )
    }
    // Reading and saving the order type both go through SettingsRepository as resolved from the
    // container.
    factory<GetCategoriesOrderTypeUseCase> { GetCategoriesOrderTypeUseCaseImpl(get<SettingsRepository>()) }
    factory<SaveCategoriesOrderTypeUseCase> { SaveCategoriesOrderTypeUseCaseImpl(get<SettingsRepository>()) }
    // The caller supplies the SavedStateHandle as a parameter; the tablet flag is read from the
    // application context once, when the view model is created.
    viewModel { (state: SavedStateHandle) ->
        CategoriesViewModel(
            savedStateHandle = state,
            isTablet = androidContext().isTablet(),
            getCategoriesUseCase = get(),
            getCategoryShowsUseCase = get(),
            analyticsService = get(),
            getCategoriesOrderTypeUseCase = get(),
            saveCategoriesOrderTypeUseCase = get()
        )
    }
    // Parameters must be passed in this order: state first, then the category. The `as?` cast
    // falls back to initialCategory when the key is absent or holds a non-Category value. For
    // example, with A as initialCategory and B saved in state, the paging source loads B's shows
    // while the view model still receives A as `category`.
    viewModel { (state: SavedStateHandle, initialCategory: Category) ->
        // A category restored from the saved state takes precedence over the initial one
        val id = (state.get<Any>(CategoryDetailViewModel.SELECTED_CATEGORY_KEY) as? Category)?.id ?: initialCategory.id
        CategoryDetailViewModel(
            savedStateHandle = state,
            category = initialCategory,
            isTablet = androidContext().isTablet(),
            categoryShowsPagingSource = get<CategoryShowsPagingSource> { parametersOf(id) },
            analyticsService = get(),
            saveCategoryOrderTypeUseCase = get<SaveCategoriesOrderTypeUseCase>(),
            getCategoriesOrderTypeUseCase = get<GetCategoriesOrderTypeUseCase>()
        )
    }
}
