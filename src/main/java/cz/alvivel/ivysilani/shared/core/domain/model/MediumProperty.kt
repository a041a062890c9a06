/*
 * Pairs a medium property code with an optional description and maps known codes to icon
 * drawables.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

import androidx.annotation.DrawableRes
import cz.alvivel.ivysilani.R

data class MediumProperty(
  val code: String,
  val description: String?
) {

  @DrawableRes
  fun getIconResId(): Int? {
    // Codes are matched exactly, and ")D(" and "]D[" share one icon. Any other code, including a
    // different letter case, gives null, so callers must handle the case where there is no icon.
    return when (code) {
      "HD" -> R.drawable.ic_show_icon_hd
      "AD" -> R.drawable.ic_show_icon_ad
      "T" -> R.drawable.ic_show_icon_tits
      "ST" -> R.drawable.ic_show_icon_st
      "P" -> R.drawable.ic_show_icon_premiere
      ")D(", "]D[" -> R.drawable.ic_show_icon_dual
      "15+" -> R.drawable.ic_show_icon_15
      "18+" -> R.drawable.ic_show_icon_18
      "čb" -> R.drawable.ic_show_icon_cb
      "4:3" -> R.drawable.ic_show_icon_43
      else -> null
    }
  }
}
