/*
 * Private callback that takes a Float and ignores it, visible only within this file.
 */
package cz.alvivel.ivysilani.player.presentation

private val VodAudioPlayerSeekNoOp: (Float) -> Unit = { }
