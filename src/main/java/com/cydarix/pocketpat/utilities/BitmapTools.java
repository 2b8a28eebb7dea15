/*
 * Decodes image files either scaled down to roughly a target size or turned upright according to
 * their EXIF orientation tag. It also builds image-loader display options that show one default
 * picture while loading and on failure, cached in memory and on disk.
 */
package com.cydarix.pocketpat.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片解码与显示选项
 */
public class BitmapTools {

	/**
	 * 按目标宽高缩小采样解码，避免大图占用过多内存
	 */
	public static Bitmap getBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The first pass only reads the dimensions into options, without allocating pixels.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles the sample size while the halved image still covers both target sides; e.g.
		// 4000x3000 aimed at 1000x700: 2 gives 2000x1500, 4 gives 1000x750, 8 would give 500x375,
		// so 4 is used.
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 解码并按照片的EXIF方向旋转，失败返回null
	 */
	public static Bitmap getBitmapWithDegree(String path) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				return null;
			}
			int degree;
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			// Any other orientation, including normal and the mirrored ones, returns the decoded
			// bitmap unrotated.
			default:
				return bitmap;
			}
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 加载中与失败时显示同一张默认图
	 */
	public static DisplayImageOptions setHeadOption(int defaultImage) {
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultImage)
				.showImageOnFail(defaultImage).cacheInMemory(true).cacheOnDisc(true).build();
	}
}
