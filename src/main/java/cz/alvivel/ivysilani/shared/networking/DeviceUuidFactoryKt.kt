/*
 * Encodes a UUID's text form as URL-safe Base64 without padding or line breaks, as used in the
 * Basic header.
 */
@file:JvmName("DeviceUuidFactoryKt")

package cz.alvivel.ivysilani.shared.networking

import android.util.Base64
import java.util.UUID

val UUID.base64: String
    get() = Base64.encodeToString(toString().toByteArray(), Base64.URL_SAFE + Base64.NO_WRAP + Base64.NO_PADDING)
