/*
 * Describes one load request and also carries its result. A request has a URL, a numeric priority,
 * one of the TYPE_ constants, and optional parameters, headers, HTTP method, owner URL and cache
 * flag. The fetched data or thumbnail is stored back into the same object. compareTo orders
 * requests by priority alone, and toString dumps the fields for logging.
 */
package cz.alvivel.ivysilani.io;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Resource implements Comparable<Resource> {

	/**
	 * Type codes are plain ints compared by value, for example against TYPE_XML_DETAIL when a
	 * finished load is handled. Each constant must therefore stay distinct, and the numbering is
	 * not contiguous.
	 */
	public static final int TYPE_XML = 0;

	public static final int TYPE_GENRE = 3;
	public static final int TYPE_SEARCH = 4;
	public static final int TYPE_TOKEN = 6;
	public static final int TYPE_TOKEN_JSON = 5;
	public static final int TYPE_TOKEN_FORCE = 20;
	public static final int TYPE_VIDEO = 7;
	public static final int TYPE_XML_DETAIL = 8;
    public static final int TYPE_PROGRAMS = 9;
    public static final int TYPE_ALPHABET = 10;
	public static final int TYPE_XML_VIDEO = 11;
    public static final int TYPE_RELATED = 12;
    public static final int TYPE_NEXT_PARTS = 13;
	public static final int TYPE_BONUSSES = 14;
	public static final int TYPE_PROGRAMS_LETTER = 15;
	public static final int TYPE_JSON = 30;

    private String ownerItemUrl; // URL of item that requested this parse - this could be null

	private String url;
	private int priority;
	private int type;
	private String subType;

    private long moddate;
	private String parameters;

	private Object data;
	private String userAgent;
	/**
	 * Stays false unless the four-argument constructor sets it, since the class has no setter.
	 */
	private boolean ignoreCache = false;

	private Bitmap thumbnail;
	private String method = "POST";

	private boolean dontParse;

	private HashMap<String, String> headers;

	/**
	 * Leaves method at POST, ignoreCache at false, and headers, parameters and data at null until
	 * they are set.
	 */
	public Resource(String url, int priority, int type) {
		super();
		this.url = url;
		this.priority = priority;
		this.type = type;

	}

    public String getOwnerItem(){
        return ownerItemUrl;
    }

    /**
     * Returns this so the owner URL can be set in the same expression that builds the request.
     */
    public Resource setOwnerItem(String url) {
        ownerItemUrl = url;
        return this;
    }


	public Resource(String url, int priority, int type, boolean ignoreCache) {
		this(url, priority, type);
		this.ignoreCache = ignoreCache;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Sorts in ascending priority: priority 2 compared with priority 5 returns -1, so it sorts
	 * first. Equal priorities return 0 whatever the URL or type.
	 */
	@Override
	public int compareTo(Resource another) {
		if (this.priority > another.getPriority()) {
			return 1;
		} else if (this.priority < another.getPriority()) {
			return -1;
		} else {
			return 0;
		}
	}

	public void setParametrs(String parameters) {
		this.parameters = parameters;
	}

	public String getParametrs() {
		return parameters;
	}


	/**
	 * Holds the loaded result, which the reader casts according to getType; TabletFavoriteDatabase
	 * casts it to ProgramDetail for TYPE_XML_DETAIL.
	 */
	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}


	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getSubType() {
		return subType;
	}

	/**
	 * Set Method, GET or POST - default POST
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * Get Method, GET or POST - default POST
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * If set to true, the resource is not parsed.
	 */
	public void setDontParse(boolean dontParse) {
		this.dontParse = dontParse;
	}

	/**
	 * return dontParse flag
	 * @see #setDontParse
	 */
	public boolean isDontParse() {
		return dontParse;
	}

	/**
	 * Returns the stored map itself, so changes made by the caller affect this request; the value
	 * is null when never set.
	 */
	public HashMap<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(HashMap<String, String> headers) {
		this.headers = headers;
	}

	public boolean isIgnoreCache() {
		return ignoreCache;
	}

	@Override
	public String toString() {
		return "Resource{" +
				"url='" + url + '\'' +
				", priority=" + priority +
				", type=" + type +
				", subType='" + subType + '\'' +
				", ownerItemUrl='" + ownerItemUrl + '\'' +
				", moddate=" + moddate +
				", parameters='" + parameters + '\'' +
				", data=" + data +
				", userAgent='" + userAgent + '\'' +
				", thumbnail=" + thumbnail +
				", method='" + method + '\'' +
				'}';
	}
}
