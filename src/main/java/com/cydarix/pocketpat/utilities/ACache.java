/*
 * Tiny file cache: get creates, if needed, an ACache folder under the app cache directory, and put
 * writes each value as UTF-8 into its own file there.
 */
package com.cydarix.pocketpat.utilities;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 简单文件缓存：每个键一个文件，保存在应用缓存目录的ACache下
 */
public class ACache {
	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	public void put(String key, String value) {
		// The file name is the key's hashCode in decimal, so a later put for the same key
		// overwrites the file; write errors are only printed.
		try (FileOutputStream out = new FileOutputStream(new File(cacheDir, String.valueOf(key.hashCode())))) {
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
