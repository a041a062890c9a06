/*
 * Returns the negated value, so an input of 80 gives -80.
 */
package cz.alvivel.ivysilani.player.presentation

internal data object TopBarExitOffset : (Int) -> Int {
    override fun invoke(value: Int): Int = -value
}
