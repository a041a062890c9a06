/*
 * Three width classes, ordered from narrowest to widest, returned by getWindowSizeClass.
 */
package cz.alvivel.ivysilani.shared.core.utils

enum class WindowSize { Compact, Medium, Expanded }
