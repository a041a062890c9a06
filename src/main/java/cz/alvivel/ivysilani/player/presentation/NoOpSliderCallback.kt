package cz.alvivel.ivysilani.player.presentation

/** No-op `() -> Unit` singleton. */
private val NoOpSliderCallback = {}
