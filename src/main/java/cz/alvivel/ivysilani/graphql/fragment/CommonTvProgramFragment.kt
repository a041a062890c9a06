/*
 * Holds one scheduled program entry; the non-null properties must always be present, while start,
 * end and playableFrom carry untyped values.
 */
package cz.alvivel.ivysilani.graphql.fragment

import com.apollographql.apollo3.api.Fragment

data class CommonTvProgramFragment(
  val idec: String?,
  val sidp: String?,
  val startTime: String,
  val title: String,
  val episodeTitle: String?,
  val part: String?,
  val description: String?,
  val imageUrl: String?,
  val length: Int,
  val isPlayableNow: Boolean,
  val playableFrom: Any?,
  val liveOnly: Boolean,
  val start: Any,
  val end: Any,
) : Fragment.Data
