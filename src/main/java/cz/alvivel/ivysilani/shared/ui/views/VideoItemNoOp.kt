/*
 * Does nothing when invoked; serves as an empty no-argument callback.
 */
package cz.alvivel.ivysilani.shared.ui.views

internal object VideoItemNoOp : () -> Unit {
    override fun invoke() {
    }
}
