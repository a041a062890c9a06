/*
 * Lists the SDKs shown for each cookie consent category; CookiesConsent binds each list to one
 * enum entry, and its allSdksList joins all three, keeping only the first entry for each name.
 */
@file:JvmName("CookiesConsentKt")

package cz.alvivel.ivysilani.shared.domain.model

/**
 * A null description means the SDK is listed by name alone.
 */
internal val technicalSdks = listOf(
  CookiesConsent.CookieSDK("Koin Androidx SDK", null),
  CookiesConsent.CookieSDK("OkHttp", "Klient HTTP pro Android, Kotlin a Javu."),
  CookiesConsent.CookieSDK("Google Android SDK", null),
  CookiesConsent.CookieSDK("Firebase Config Android Sdk", null),
  CookiesConsent.CookieSDK("Retrofit", "Typově bezpečný HTTP klient pro Android a Java by Square, Inc.")
)

internal val analyticsSdks = listOf(
  CookiesConsent.CookieSDK("Google Firebase SDK", null),
  CookiesConsent.CookieSDK(
    "NielsenAppSDK Android",
    "Nielsen Admosphere nám umožňuje měřit, jak uživatelé používají platformy České televize. Díky tomu můžeme neustále zlepšovat naše služby.",
  ),
)

val preferencesDataSdks = listOf(
  CookiesConsent.CookieSDK("ExoPlayer HLS", "Poskytuje podporu obsahu HTTP Live Streaming (HLS)."),
  CookiesConsent.CookieSDK("Firebase Abt Android Sdk", null),
  CookiesConsent.CookieSDK("ExoPlayer SmoothStreaming", "Poskytuje podporu obsahu smooth streaming."),
  CookiesConsent.CookieSDK(
    "ExoPlayer DASH",
    "Poskytuje podporu obsahu dynamického adaptivního streamování přes HTTP (DASH)"
  )
)
