package cz.alvivel.ivysilani.shared.core.utils

/**
 * Width classes, from narrowest to widest.
 */
internal enum class WindowSize { Compact, Medium, Expanded }
