package cz.alvivel.ivysilani.utils

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID

/**
 * PKCE (Proof Key for Code Exchange) implementation.
 */
object Pkce {
    /** A random UUID string used as the OAuth state. **/
    val state: String
        get() {
            // Each read yields a new value, so the caller must keep the one it sent.
            return UUID.randomUUID().toString()
        }

    /** A random 64-byte code verifier, Base64 URL-safe encoded without padding. **/
    val codeVerifier: String
        get() {
            val secureRandom = SecureRandom()
            // 64 bytes encode to 86 characters without padding, which is within PKCE's 43–128
            // verifier length.
            val bytes = ByteArray(64)
            secureRandom.nextBytes(bytes)
            return Base64.encodeToString(
                bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
            )
        }

    /**
     * The SHA-256 digest of the code verifier, Base64 URL-safe encoded without padding
     * (challenge method "S256").
     **/
    fun getCodeChallenge(verifier: String): String {
        // toByteArray uses UTF-8, and the verifier is ASCII, so the digest covers exactly its
        // characters.
        val bytes: ByteArray = verifier.toByteArray()
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(bytes, 0, bytes.size)
        val digest = messageDigest.digest()
        return Base64.encodeToString(
            digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
    }
}
