// Stand-in for the identity/OAuth server (IDENTITY_SERVER_URL): the sign-in page `authorize`
// (PKCE), `token` (authorization_code and refresh_token grants, tokens with an ES256-signed
// id_token), `jwks`, `logout`, the TV sign-in page `tv`, the account activation link
// (registrace/potvrzeni) and the account removal link sent by the GraphQL API; /stubs/outbox
// shows the e-mails the stubs "sent".
package stubs.server

import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.time.Instant
import java.util.Base64

class Identity(private val state: StubState) {
    private val keys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    private val keyId = "stub-" + state.newId(6)

    fun handle(c: Call): Reply? = when {
        c.path == "/authorize" -> authorize(c)
        c.path == "/token" && c.method == "POST" -> token(c)
        c.path == "/jwks" -> jwks()
        c.path == "/logout" -> logout(c)
        c.path == "/tv" -> tv(c)
        c.path.contains("registrace/potvrzeni") -> activate(c)
        else -> null
    }

    fun page(c: Call): Reply? = when (c.path) {
        "/stubs/account/remove" -> removeAccount(c)
        "/stubs/outbox" -> htmlReply("Odeslané e-maily", state.outbox.reversed().joinToString("") { m ->
            "<div><b>${esc(m.to)}</b>: ${esc(m.subject)}<p>${esc(m.text)}</p>${m.link?.let { "<a href=\"${esc(it)}\">${esc(it)}</a>" } ?: ""}</div><hr>"
        })
        else -> null
    }

    private fun authorize(c: Call): Reply {
        val p = if (c.method == "POST") c.form() else c.query
        val clientId = p["client_id"]
        val redirectUri = p["redirect_uri"]
        // Any client_id and redirect_uri are accepted here, with no list of registered clients or
        // URIs to match, and scope is never read; an OAuth server checks a public client's
        // redirect URI against its registered ones, and an OpenID Connect provider needs the
        // openid scope before it issues an id_token.
        if (clientId.isNullOrEmpty() || redirectUri.isNullOrEmpty() || p["response_type"] != "code") {
            return htmlReply("Chybný požadavek", "<p>client_id, redirect_uri and response_type=code are required.</p>", 400)
        }
        if (c.method == "POST") {
            val user = state.userByEmail(p["email"].orEmpty())
            val error = when {
                user == null || user.password != p["password"] -> "Nesprávný e-mail nebo heslo."
                !user.activated -> "Účet ještě není aktivovaný: otevřete odkaz z e-mailu."
                else -> null
            }
            if (error == null) {
                val code = state.newId()
                state.authCodes[code] = AuthCode(user!!.id, clientId, redirectUri, p["code_challenge"], Instant.now().plusSeconds(600))
                val stateParam = p["state"]?.let { "&state=" + enc(it) } ?: ""
                return redirect(redirectUri + (if ('?' in redirectUri) "&" else "?") + "code=" + enc(code) + stateParam)
            }
            return signInForm(p, error)
        }
        return signInForm(p, null)
    }

    private fun signInForm(p: Map<String, String>, error: String?): Reply {
        val hidden = p.filterKeys { it != "email" && it != "password" }
            .entries.joinToString("") { "<input type=\"hidden\" name=\"${esc(it.key)}\" value=\"${esc(it.value)}\">" }
        return htmlReply("Přihlášení", (error?.let { "<p style=\"color:#b00\">${esc(it)}</p>" } ?: "") +
            "<form method=\"post\" action=\"/authorize\">$hidden<p><label>E-mail <input name=\"email\" type=\"email\" value=\"${esc(p["email"])}\"></label></p>" +
            "<p><label>Heslo <input name=\"password\" type=\"password\"></label></p><p><button type=\"submit\">Přihlásit</button></p></form>",
            if (error == null) 200 else 401)
    }

    private fun token(c: Call): Reply {
        val f = c.form()
        return when (f["grant_type"]) {
            "authorization_code" -> {
                val code = state.authCodes.remove(f["code"]) ?: return oauthError("invalid_grant", "Unknown or used code")
                val verifier = f["code_verifier"].orEmpty()
                when {
                    code.expiresAt < Instant.now() -> oauthError("invalid_grant", "Code expired")
                    code.clientId != f["client_id"] -> oauthError("invalid_client", "Code was issued to another client")
                    code.redirectUri != f["redirect_uri"] -> oauthError("invalid_grant", "redirect_uri differs from the one authorized")
                    // Only S256 challenges can match, because code_challenge_method is never read.
                    // A client that uses the plain method, which PKCE also defines, is refused
                    // here.
                    code.challenge != null && b64(sha256(verifier.toByteArray())) != code.challenge -> oauthError("invalid_grant", "PKCE verifier does not match the challenge")
                    else -> tokens(c, Session(state.newId(), code.userId, state.newId()).also { state.sessions += it })
                }
            }
            "refresh_token" -> {
                val session = state.sessions.firstOrNull { it.refreshToken == f["refresh_token"] && it.endedBy == null }
                when {
                    session == null || state.user(session.userId) == null -> oauthError("invalid_grant", "Unknown or revoked refresh token")
                    session.startedAt.plus(state.refreshTokenLifetime) < Instant.now() -> oauthError("invalid_grant", "Refresh token expired")
                    else -> tokens(c, session)
                }
            }
            else -> oauthError("unsupported_grant_type", "grant_type must be authorization_code or refresh_token")
        }
    }

    /** A new access token for [session], with its refresh token and an id_token about its user. */
    private fun tokens(c: Call, session: Session): Reply {
        val user = state.user(session.userId)!!
        val accessToken = state.newId()
        session.accessTokens[accessToken] = Instant.now().plus(state.accessTokenLifetime)
        val now = Instant.now().epochSecond
        // The id_token never carries a nonce, because authorize keeps none from the request. An
        // OpenID Connect provider must echo a nonce sent with the authentication request in the ID
        // token it issues.
        val idToken = sign(mapOf(
            "iss" to c.base + "/", "aud" to "ivysilani-mobile", "sub" to user.email, "user_id" to user.id, "sid" to session.id,
            "name" to listOfNotNull(user.firstName, user.lastName).joinToString(" "), "given_name" to user.firstName,
            "family_name" to user.lastName, "picture" to "${c.base}/stubs/image/avatar-${user.id}.png", "iat" to now, "exp" to now + state.accessTokenLifetime.seconds,
        ))
        return jsonReply(mapOf(
            "access_token" to accessToken, "token_type" to "Bearer", "expires_in" to state.accessTokenLifetime.seconds,
            "id_token" to idToken, "refresh_token" to session.refreshToken,
        ))
    }

    private fun jwks(): Reply {
        val point = (keys.public as ECPublicKey).w
        fun coordinate(n: BigInteger) = b64(n.toByteArray().let { if (it.size > 32) it.copyOfRange(it.size - 32, it.size) else ByteArray(32 - it.size) + it })
        return jsonReply(mapOf("keys" to listOf(mapOf(
            "kty" to "EC", "crv" to "P-256", "alg" to "ES256", "use" to "sig", "kid" to keyId,
            "x" to coordinate(point.affineX), "y" to coordinate(point.affineY),
        ))))
    }

    private fun logout(c: Call): Reply {
        val claims = verify(c.query["id_token_hint"], checkExpiry = false)
        state.sessions.filter { it.id == claims?.get("sid") }.forEach { it.endedBy = "logout" }
        return htmlReply("Odhlášeno", "<p>Byli jste odhlášeni.</p>")
    }

    private fun tv(c: Call): Reply {
        if (c.method == "POST") {
            val f = c.form()
            val user = state.userByEmail(f["email"].orEmpty())
            val code = f["code"].orEmpty().trim()
            if (code.isNotEmpty() && user != null && user.activated && user.password == f["password"]) {
                state.tvPairings += code to user.id
                return htmlReply("Televize přihlášena", "<p>Televize s kódem ${esc(code)} je přihlášena k účtu ${esc(user.email)}.</p>")
            }
            return htmlReply("Přihlášení televize", "<p style=\"color:#b00\">Zkontrolujte kód, e-mail a heslo.</p>" + tvForm(), 400)
        }
        return htmlReply("Přihlášení televize", "<p>Zadejte kód, který vidíte na televizi.</p>" + tvForm())
    }

    private fun tvForm() = "<form method=\"post\" action=\"/tv\"><p><label>Kód <input name=\"code\"></label></p>" +
        "<p><label>E-mail <input name=\"email\" type=\"email\"></label></p><p><label>Heslo <input name=\"password\" type=\"password\"></label></p>" +
        "<p><button type=\"submit\">Přihlásit televizi</button></p></form>"

    /**
     * The link of the e-mail sent on registration: its token is an ES256 JWT signed with this
     * server's key (the one jwks serves) by the JWT library the app verifies it with.
     */
    fun activationLink(base: String, user: User) = "$base/registrace/potvrzeni?token=" + io.fusionauth.jwt.domain.JWT.getEncoder().encode(
        io.fusionauth.jwt.domain.JWT().setSubject(user.id).addClaim("purpose", "activation").setExpiration(java.time.ZonedDateTime.now().plusDays(1)),
        io.fusionauth.jwt.ec.ECSigner.newSHA256Signer(keys.private, keyId))

    fun removalLink(base: String, user: User) =
        "$base/stubs/account/remove?token=" + sign(mapOf("sub" to user.id, "purpose" to "removal", "exp" to Instant.now().epochSecond + 86400))

    private fun activate(c: Call): Reply {
        val claims = verify(c.query["token"])
        val user = state.user(claims?.get("sub")?.toString())
        if (claims?.get("purpose") != "activation" || user == null) return htmlReply("Odkaz je neplatný", "<p>Odkaz vypršel nebo je chybný.</p>", 400)
        if (user.activated) return htmlReply("Odkaz už byl použit", "<p>Účet ${esc(user.email)} už je aktivní.</p>", 410)
        user.activated = true
        return htmlReply("Účet aktivován", "<p>Účet ${esc(user.email)} je aktivní, můžete se přihlásit.</p>")
    }

    private fun removeAccount(c: Call): Reply {
        val claims = verify(c.query["token"])
        val user = state.user(claims?.get("sub")?.toString())
        if (claims?.get("purpose") != "removal" || user == null) return htmlReply("Odkaz je neplatný", "<p>Odkaz vypršel nebo je chybný.</p>", 400)
        state.users.remove(user)
        state.favourites.remove("user:${user.id}")
        state.progress.remove("user:${user.id}")
        state.sessions.filter { it.userId == user.id }.forEach { it.endedBy = "removal" }
        return htmlReply("Účet zrušen", "<p>Účet ${esc(user.email)} byl zrušen.</p>")
    }

    fun sign(claims: Map<String, Any?>): String {
        val header = b64(json.toJson(mapOf("alg" to "ES256", "typ" to "JWT", "kid" to keyId)).toByteArray())
        val payload = b64(json.toJson(claims.filterValues { it != null }).toByteArray())
        val signature = Signature.getInstance("SHA256withECDSAinP1363Format").apply { initSign(keys.private); update("$header.$payload".toByteArray()) }.sign()
        return "$header.$payload.${b64(signature)}"
    }

    /** The claims of a JWT signed here, or null if it is malformed, forged or (with [checkExpiry]) expired. */
    @Suppress("UNCHECKED_CAST")
    fun verify(jwt: String?, checkExpiry: Boolean = true): Map<String, Any?>? {
        val parts = jwt?.split('.')?.takeIf { it.size == 3 } ?: return null
        return runCatching {
            val valid = Signature.getInstance("SHA256withECDSAinP1363Format").apply { initVerify(keys.public); update("${parts[0]}.${parts[1]}".toByteArray()) }
                .verify(Base64.getUrlDecoder().decode(parts[2]))
            val claims = json.fromJson(String(Base64.getUrlDecoder().decode(parts[1]))) as Map<String, Any?>
            claims.takeIf { valid && (!checkExpiry || ((it["exp"] as? Number)?.toLong() ?: 0) > Instant.now().epochSecond) }
        }.getOrNull()
    }

    private fun oauthError(error: String, description: String) = jsonReply(mapOf("error" to error, "error_description" to description), 400)
    private fun enc(s: String) = java.net.URLEncoder.encode(s, Charsets.UTF_8)
    private fun sha256(b: ByteArray) = MessageDigest.getInstance("SHA-256").digest(b)
    private fun b64(b: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(b)
}
