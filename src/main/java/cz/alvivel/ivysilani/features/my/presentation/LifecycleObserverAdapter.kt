package cz.alvivel.ivysilani.features.my.presentation

import androidx.lifecycle.Observer

private class LifecycleObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Adapters wrapping the same function are treated as the same observer.
    override fun equals(other: Any?): Boolean =
        other is LifecycleObserverAdapter && function == other.function

    /**
     * Must stay consistent with equals so hashed collections find the same adapter.
     */
    override fun hashCode(): Int = function.hashCode()
}
