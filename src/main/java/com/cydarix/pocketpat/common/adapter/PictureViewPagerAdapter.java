/*
 * Pages a fixed list of zoomable image views for a picture gallery and loads each picture lazily
 * the first time its page is created. A parallel list of hidden ImageViews, one per page, is the
 * Universal Image Loader target, and its tag records whether that page's picture has arrived (0
 * not yet, 1 done). instantiateItem attaches the page's view and requests the load. On success the
 * listener copies the bitmap into the zoomable view. displayPosition, set by the caller, decides
 * which page's load shows the activity's progress indicator.
 */
package com.cydarix.pocketpat.common.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketpat.common.activity.PictureActivity;
import com.cydarix.pocketpat.common.widget.TouchImageView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.proxy.PictureService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PictureViewPagerAdapter extends PagerAdapter {
	/**
	 * One zoomable view per page; each view's tag holds the picture ID as text, which is parsed to
	 * build the download URL.
	 */
	private List<TouchImageView> mImageViewList;
	/**
	 * Hidden load targets indexed by page position; a tag of 1 makes later instantiations skip the
	 * download.
	 */
	private List<ImageView> imvList;
	/**
	 * Built once in the constructor with memory and disk caching, so a re-created page can be
	 * served from cache.
	 */
	private DisplayImageOptions mImageOptions;
	private DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
	private PictureActivity activity;
	public int getDisplayPosition() {
		return displayPosition;
	}

	public void setDisplayPosition(int displayPosition) {
		this.displayPosition = displayPosition;
	}

	/**
	 * Page the caller reports as on screen; compared with the page being loaded.
	 */
	private int displayPosition;

	public PictureViewPagerAdapter(PictureActivity activity,
			List<TouchImageView> imageViewList) {
		this.activity = activity;

		this.mImageViewList = imageViewList;

		mImageOptions = builder.displayer(new SimpleBitmapDisplayer())
				.cacheInMemory(true).cacheOnDisk(true).build();

		this.imvList = new ArrayList<ImageView>();
		// 初始化一个标识位list
		for (int i = 0; i < imageViewList.size(); i++) {
			// Used only as a loader target and flag holder; never added to the pager.
			ImageView imageView = new ImageView(activity);
			// 开始tag为0，标识未下载
			imageView.setTag(0);
			imvList.add(imageView);
		}
	}

	@Override
	public int getCount() {
		return mImageViewList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// Removes the same view that instantiateItem added for this position.
		container.removeView(mImageViewList.get(position
				% mImageViewList.size()));
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		// 图片懒加载

		final TouchImageView temp = mImageViewList.get(position
				% mImageViewList.size());
		// The load is requested before the view is attached; it does nothing once the page's flag
		// is 1.
		DownLoadPicture(temp, position);
		view.addView(temp);

		return mImageViewList.get(position % mImageViewList.size());
	}

	/**
	 * 下载对应位置的图片
	 * 
	 * @param zoomImg
	 *            对应的ImageView
	 * @param downLoadCount
	 *            列表中的position
	 */
	private void DownLoadPicture(final TouchImageView zoomImg, int downLoadCount) {

		// 根据位置找到每个position
		final ImageView temp = imvList.get(downLoadCount);

		// 如果标识未下载，开始下载
		if (Integer.parseInt(temp.getTag().toString()) == 0) {
			// 下载对应的图片
			long pictureID = Integer.parseInt(zoomImg.getTag().toString());
			String pictureUrl = "";
			// Only a positive picture ID gets a URL, built with the application token at original
			// size.
			if (pictureID > 0) {
				pictureUrl = PictureService.getPictureURL(pictureID,
						IUEApplication.getToken(), PictureSize.PictureOriginal);
			}
			try {
				// The progress indicator starts only for the page currently on display. Any
				// completed or failed load stops it.
				if (displayPosition == downLoadCount) {
					activity.startProgcess();
				}
				ImageLoader.getInstance().displayImage(pictureUrl, temp,
						mImageOptions, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								activity.stopProgress();
								((ImageView) view).setTag(1);
								// The zoomable view is what the user sees, so the bitmap is set on
								// it explicitly.
								zoomImg.setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								// The flag stays 0 here, so the next instantiation of this page
								// tries again.
								activity.stopProgress();
							}
						});
			} catch (Exception e) {
				System.out.print("");
			}
		}
	}

}
