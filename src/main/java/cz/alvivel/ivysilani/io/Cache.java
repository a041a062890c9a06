/*
 * Stores content as files in the app's cache directory, one file per name, with the name
 * URL-encoded into the file name. saveContent writes a file, and contains reports whether it
 * exists and, when checkDate is set, whether it was modified within the last ten minutes.
 * getContentData, getContentString and the stream methods read the file back and throw
 * FileNotFoundException when it is absent, so callers check contains first. clearAll and clean
 * delete files.
 */
package cz.alvivel.ivysilani.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

public class Cache {

	private static Cache instance;

	/**
	 * When true, contains treats files older than expire as absent.
	 */
	public boolean checkDate = true;
	private Context context;
	/**
	 * Freshness window in milliseconds: 600000 ms is ten minutes.
	 */
	private final static long expire = 600000;

	public Cache(Context c) {
		context = c;
	}
	
	public Cache(Context c,boolean checkDate) {
		context = c;
		this.checkDate = checkDate;
	}


	public boolean contains(String name) {
		String fileName = getLocalName(name);
		File tmp = new File(fileName);
		boolean contains = tmp.exists();

		// A file modified more than ten minutes ago counts as missing; for example with now at
		// 1,000,000 ms, anything modified before 400,000 ms is stale.
		if (checkDate && tmp.lastModified() < System.currentTimeMillis()
				- expire)
			contains = false;

		return contains;
	}
	
	public InputStream openInutStream(String name) throws FileNotFoundException, IOException {
		String fileName = getLocalName(name);
		FileInputStream fis = new FileInputStream(fileName);
		return fis;
	}

	public String getContentString(String name) throws IOException {
		byte[] data = getContentData(name);
		// Decodes the whole file as UTF-8.
		String result = new String (data,"utf-8");
		return result;
	}

	public byte[] getContentData(String name) throws IOException {
		return getContentData(name, 0);
	}

	public byte[] getContentData(String name, long timeValue) throws IOException {
		
		if (timeValue > 0) {
			String valueString = String.valueOf(timeValue);
		}
		String fileName = getLocalName(name);
		int count = 0;
		FileInputStream fis = new FileInputStream(fileName);
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Copies in 1024-byte chunks until read returns -1, so a file of any length is collected
		// whole.
		while ((count = fis.read(buffer)) != -1) {
			bos.write(buffer, 0, count);
		}
		fis.close();
		return bos.toByteArray();
	}

	public void saveContent(byte[] data, String name) throws IOException {

		String fileName = getLocalName(name);
		FileOutputStream fos = new FileOutputStream(fileName);
		fos.write(data);
		fos.close();
	}

	public String getLocalName(String name) {
		// URL-encoding flattens the name into one file name, e.g. "a/b c" becomes "a%2Fb+c", so it
		// stays directly inside the cache directory.
		return context.getCacheDir() + "/"
				+ URLEncoder.encode(name);

	}

	public void clearAll() {
		File dir = context.getCacheDir();
		for(File f:dir.listFiles()) {
			// Subdirectories are skipped, and a file that cannot be deleted now is marked for
			// deletion when the JVM exits.
			if (!f.isDirectory() && !f.delete()) {
				f.deleteOnExit();
			}
		}
	}

	public static void clean(Context c) {
		File dir = c.getCacheDir();
		for(File f:dir.listFiles()) {
			// Unlike clearAll, keeps files still within the ten-minute window.
			if (!f.isDirectory() && f.lastModified() < System.currentTimeMillis() - expire && !f.delete()) {
				f.deleteOnExit();
			}
		}

	}
	
	public InputStream getContentStream(String url) throws FileNotFoundException {
		
		String fileName = getLocalName(url);
		FileInputStream fis = new FileInputStream(fileName);
		return fis;
		
	}

}
