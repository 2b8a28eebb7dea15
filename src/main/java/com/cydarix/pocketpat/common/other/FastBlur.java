/*
 * Blurs a bitmap by averaging each pixel's channels over a window of radius pixels. The first pass
 * runs along rows into a temporary array, and the second runs down columns back into pix, which
 * together give a square box blur.
 */
package com.cydarix.pocketpat.common.other;

import android.graphics.Bitmap;

/**
 * 图片模糊：横向、纵向各做一次半径为radius的均值模糊
 */
public class FastBlur {

	public static Bitmap doBlur(Bitmap sent, int radius, boolean canReuseInBitmap) {
		// Without canReuseInBitmap the input stays untouched and a mutable copy is blurred
		// instead.
		Bitmap bitmap = canReuseInBitmap ? sent : sent.copy(sent.getConfig(), true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] temp = new int[w * h];
		blur(pix, temp, w, h, radius, 1, w);
		// The second pass swaps roles: len becomes h, step w moves down a column, and lineStep 1
		// moves to the next column.
		blur(temp, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * 沿一个方向的均值模糊: len为该方向长度，lines为行数，step为该方向相邻像素的下标差，lineStep为相邻行的下标差
	 */
	private static void blur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges, so n varies; with radius 2 at i = 0 it
				// averages pixels 0 to 2, giving n = 3.
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				// Integer division truncates each channel average, so the result never rounds up.
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
