/*
 * Wraps the watched-progress records that travel as a JSON object's items field.
 */
package cz.alvivel.ivysilani.shared.watched.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class PcmWatchedList(public val items: List<PcmWatchedContent>)
