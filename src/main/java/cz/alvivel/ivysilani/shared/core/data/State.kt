/*
 * Models data loading as a closed set of states; only Loaded and Reloading carry data, while the
 * other shown states report null.
 */
package cz.alvivel.ivysilani.shared.core.data

sealed class State<out T> {
    /**
     * True only for Loading and Reloading, so a reload still counts as loading.
     */
    val isLoading
        get() = this == Loading || this is Reloading

    open val data: T?
        get() = null

    object Idle : State<Nothing>()
    object Loading : State<Nothing>()

    data class Loaded<T>(override val data: T) : State<T>()
    data class Reloading<T>(override val data: T?) : State<T>()

    /**
     * Error when fetching data.
     */
    data class Error(val error: Throwable) : State<Nothing>()

    object Empty : State<Nothing>()

    abstract class ScreenState<T> : State<T>()
}
