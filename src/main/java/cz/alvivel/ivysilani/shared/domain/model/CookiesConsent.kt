package cz.alvivel.ivysilani.shared.domain.model

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import cz.alvivel.ivysilani.R

/**
 * Enum representing different types of cookie consents.
 *
 * @param id The unique identifier for the cookie consent type.
 * @param resIdTitle The resource ID for the title of the cookie consent.
 * @param resIdDesc The resource ID for the description of the cookie consent.
 * @param prefKey The key used to store the consent preference in the preferences data store.
 */
enum class CookiesConsent(
  val id: Int,
  val resIdTitle: Int,
  val resIdDesc: Int,
  val prefKey: Preferences.Key<Boolean>,
  val payloadName: String,
  val cookiesSdkList: List<CookieSDK>,
) {
  /**
   * Each prefKey name must stay unique and stable, because renaming one loses the consent already
   * stored under it.
   */
  TECHNICAL(
    1,
    R.string.cookies_technical_title,
    R.string.cookies_technical_description,
    booleanPreferencesKey("cookies_technical"),
    "necessary",
    technicalSdks
  ),
  ANALYTICS(
    2,
    R.string.cookies_analytics_title,
    R.string.cookies_analytics_description,
    booleanPreferencesKey("cookies_analytics"),
    "analytics",
    analyticsSdks
  ),
  PREFERENCES_DATA(
    3,
    R.string.cookies_preferences_title,
    R.string.cookies_preferences_description,
    booleanPreferencesKey("cookies_preferences_data"),
    "preferences",
    preferencesDataSdks
  );

  /**
   * The name also serves as the identity in allSdksList.
   */
  data class CookieSDK(
    val name: String,
    val desc: String?
  )

  companion object {
    /**
     * This is rebuilt on every access. distinctBy keeps the first entry per name, so an SDK listed
     * in several groups appears once, under the earliest group.
     */
    val allSdksList: List<CookieSDK>
      get() {
        return (technicalSdks + analyticsSdks + preferencesDataSdks)
          .distinctBy { it.name }
      }
  }
}
