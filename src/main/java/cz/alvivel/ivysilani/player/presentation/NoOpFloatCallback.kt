package cz.alvivel.ivysilani.player.presentation

/** No-op `(Float) -> Unit` singleton. */
private val NoOpFloatCallback: (Float) -> Unit = {}
