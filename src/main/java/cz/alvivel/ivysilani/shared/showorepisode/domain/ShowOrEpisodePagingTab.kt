/*
 * Empty marker interface that gives implementing types such as RelatedShow a common type.
 */
package cz.alvivel.ivysilani.shared.showorepisode.domain

interface ShowOrEpisodePagingTab
