/*
 * Private do-nothing callback that takes no arguments, visible only within this file.
 */
package cz.alvivel.ivysilani.player.presentation

private val VodAudioPlayerNoOpSecond: () -> Unit = { }
