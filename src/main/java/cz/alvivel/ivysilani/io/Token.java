package cz.alvivel.ivysilani.io;

/**
 * The API token that DataLoader appends to its requests, stamped with the time it was read.
 */
public class Token {

	/**
	 * Lifetime in milliseconds: 600000 is ten minutes, the same as a cached response.
	 */
	private final static long expire = 600000;

	private long time;
	private String value;

	public void setTime(long time) {
		this.time = time;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * A token without a value, or one read more than ten minutes ago, has to be fetched again.
	 */
	public boolean isValid() {
		return value != null && !value.isEmpty() && System.currentTimeMillis() - time < expire;
	}
}
