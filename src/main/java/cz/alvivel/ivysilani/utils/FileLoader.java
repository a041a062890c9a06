package cz.alvivel.ivysilani.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Reads files bundled in the app's assets.
 */
public class FileLoader {

	/**
	 * Returns the whole asset as UTF-8 text, or null (logged) when it can't be read.
	 */
	public static String loadData(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			Timber.e(e, "Asset %s could not be read", fileName);
			return null;
		}
	}
}
