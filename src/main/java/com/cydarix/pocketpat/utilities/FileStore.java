/*
 * Produces local file paths under the image loader's cache directory: a timestamped photo file and
 * a fixed download path for the app package. It also totals the cache size and formats it in
 * readable units. It turns a picture Uri from the system picker into a file path, handling
 * document Uris from external storage and media providers as well as content and file Uris.
 */
package com.cydarix.pocketpat.utilities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 本地文件：拍照缓存、下载目录、缓存大小
 */
public class FileStore {

	/**
	 * 拍照输出的新缓存文件路径
	 */
	public static String createNewCacheFile(Context context) {
		// The file is only named here, not created; the name is the current time in ms plus .jpg,
		// so two calls in the same millisecond give the same path.
		File file = new File(StorageUtils.getCacheDirectory(context), System.currentTimeMillis() + ".jpg");
		return file.getAbsolutePath();
	}

	/**
	 * 安装包下载路径，目录不存在时创建
	 */
	public static String existDownlad(Context context) {
		File dir = new File(StorageUtils.getCacheDirectory(context), "download");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The file name is fixed, so each call returns the same path.
		return new File(dir, "pocketpat.apk").getAbsolutePath();
	}

	public static File getcaChe(Context context) {
		return StorageUtils.getCacheDirectory(context);
	}

	public static long getFileSizes(File file) throws Exception {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		// Recurses through subfolders and adds up file lengths; a plain file returns its own
		// length.
		for (File f : file.listFiles()) {
			size += getFileSizes(f);
		}
		return size;
	}

	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.##");
		// Below 1 MB the size is shown in KB with up to two decimals; e.g. 1536 bytes gives 1.5KB
		// and 0 gives 0KB.
		if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * 4.4以后相册返回的Uri转为文件路径
	 */
	public static String getPath(Context context, Uri uri) {
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// Document ids have the form type:id, so split[1] is the part after the colon.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// Media documents are looked up by that id in the external images table, and the
				// file path is read from its data column.
				return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?",
						new String[] { split[1] });
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Document Uris from other providers, and Uris with unknown schemes, give null.
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				selection, selectionArgs, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty result gives null, and the cursor is closed either way.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
