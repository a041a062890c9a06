package cz.alvivel.ivysilani.io;

import java.util.Date;

/**
 * The OAuth access token for the live programme API, with the time it expires.
 */
public class OauthToken {

	private final String token;
	private final Date expiry;

	public OauthToken(String token, Date expiry) {
		this.token = token;
		this.expiry = expiry;
	}

	public String getToken() {
		return token;
	}

	public Date getExpiry() {
		return expiry;
	}
}
