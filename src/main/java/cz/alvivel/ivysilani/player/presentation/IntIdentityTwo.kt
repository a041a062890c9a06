/*
 * Identity mapping on Int, visible only within this file because it is private.
 */
package cz.alvivel.ivysilani.player.presentation

private object IntIdentityTwo : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
