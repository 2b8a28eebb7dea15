/*
 * Builds a resized copy of a BufferedImage in one of three modes: a fixed width, a fixed height or
 * a uniform scale factor. Each setter clears the other two settings before storing its own, so
 * only the last setter called takes effect. originalToThumbnail works out the target size from
 * that setting and the source size, then draws the source through a scaling transform into a new
 * image. On failure it returns null and leaves the reason in getErrorMsg.
 */
package com.cydarix.pocketdoc.util;

import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * jpeg 图片辅助类，只提供缩图功能
 */
public class ImageCompression {
	/**
	 * Set by any of the three setters and checked first in originalToThumbnail, so at least one
	 * setter must run before a thumbnail can be made.
	 */
	private boolean isInitFlag = false;

	private int smallpicwidth = 0; // 缩图宽度

	private int smallpicheight = 0; // 缩图高度

	private int pic_big_width = 0; // 原始图片的宽度

	private int pic_big_height = 0; // 原始图片的高度

	private double picscale = 0.0; // 原始图片缩放到缩图的缩放比例

	private String errorMsg = ""; // 故障信息

	// 缺省为不初始化
	public ImageCompression() {
		isInitFlag = false;
	}

	// 复位缩图参数设置
	private void resetJpegToolParams() {
		picscale = 0.0;
		smallpicwidth = 0;
		smallpicheight = 0;
		isInitFlag = false;
	}

	/*
	 * 设定图片的缩图的缩放比例
	 * 
	 * @param scale 缩放比例，当取值在0-1之间的时候时，是图片缩小； 当取值大于的1的时候时，是图片放大；
	 */
	public void SetScale(double scale) {
		// A zero or negative value only records a message; the value is still stored and the flag
		// is still set.
		if (scale <= 0.0) {
			errorMsg = "缩放比例不能为 0 和负数！";
		}
		resetJpegToolParams();
		picscale = scale;
		isInitFlag = true;
	}

	/*
	 * 设定图片的缩图的宽度
	 * 
	 * @param smallpicwidth 缩图的宽度
	 */
	public void SetSmallWidth(int smallpicwidth) {
		if (smallpicwidth <= 0) {
			errorMsg = "缩影图片的宽度不能为 0 和负数！";
		}
		resetJpegToolParams();
		this.smallpicwidth = smallpicwidth;
		isInitFlag = true;
	}

	/*
	 * 设定图片的缩图的高度
	 * 
	 * @param smallpicheight 缩图的高度
	 */
	public void SetSmallHeight(int smallpicheight) {
		if (smallpicheight <= 0) {
			errorMsg = "缩影图片的高度不能为 0 和负数！";
		}
		resetJpegToolParams();
		this.smallpicheight = smallpicheight;
		isInitFlag = true;
	}

	/**
	 * 得到源图片的宽度
	 * 
	 * @return 源图片的宽度
	 */
	public int getsrcw() {
		return pic_big_width;
	}

	/*
	 * 得到源图片的高度
	 * 
	 * @return 源图片的高度
	 */
	public int getsrch() {
		return pic_big_height;
	}

	/**
	 * 生成缩图
	 * 
	 */
	public BufferedImage originalToThumbnail(BufferedImage bufferedImage) {
		try {

			BufferedImage bsmall;
			if (isInitFlag == false) {
				errorMsg = "对象参数没有初始化！";
				return null;
			}

			// 创建图像处理矩阵
			AffineTransform transform = new AffineTransform();

			pic_big_width = bufferedImage.getWidth();
			pic_big_height = bufferedImage.getHeight();

			// 给定缩图大小
			int smallw, smallh;

			// Width is checked first, then height, then scale; after a setter's reset at most one
			// of them is nonzero.
			if (smallpicwidth != 0) {
				smallw = smallpicwidth; // 宽度给定
				// Height follows the source aspect ratio with integer division, e.g. an 800x600
				// source at width 200 gives 600*200/800 = 150.
				smallh = (pic_big_height * smallw) / pic_big_width;
			} else {
				if (smallpicheight != 0) { // 高度给定
					smallh = smallpicheight;
					smallw = (pic_big_width * smallh) / pic_big_height;
				} else {
					if (picscale != 0.0) { // 整体缩放
						// Both sides are truncated, e.g. 801 wide at scale 0.5 gives 400.
						smallw = (int) ((float) pic_big_width * picscale);
						smallh = (int) ((float) pic_big_height * picscale);
					} else {
						// Reached when the one stored setting is zero, e.g. after SetScale(0), so
						// the earlier message is kept as a suffix.
						errorMsg = "对象参数初始化不正确," + errorMsg;
						return null;
					}
				}
			}

			// 长宽的收缩比例
			double scalew = ((double) smallw / (double) pic_big_width);
			double scaleh = ((double) smallh / (double) pic_big_height);

			transform.setToScale(scalew, scaleh);

			// 临时图像，只用于取得设备配置
			BufferedImage bsmall2 = new BufferedImage(smallw, smallh, BufferedImage.TYPE_INT_ARGB);

			Graphics2D gd2 = bsmall2.createGraphics();

			// 创建缩图并返回
			if (bufferedImage.getTransparency() == Transparency.OPAQUE) {
				bsmall = gd2.getDeviceConfiguration().createCompatibleImage(smallw, smallh, Transparency.OPAQUE);

			} else {
				bsmall = gd2.getDeviceConfiguration().createCompatibleImage(smallw, smallh, Transparency.TRANSLUCENT);

			}

			gd2.dispose();
			gd2 = bsmall.createGraphics();

			gd2.drawImage(bufferedImage, transform, null);

			gd2.dispose();
			return bsmall;
		} catch (Exception ex) {
			// Any exception, such as a null source, is turned into a message and a null result.
			errorMsg = ex.getMessage();
			return null;
		}
	}

	// 读出错误信息
	public String getErrorMsg() {
		return errorMsg;
	}

}
