/*
 * Full-screen picture viewer. It reads the id list and start index from the intent, builds one
 * zoomable view per id tagged with that id, and pages through them on a black ViewPager. The
 * adapter is told which page is shown, both at the start and on every page change.
 */
package com.cydarix.pocketpat.common.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.cydarix.pocketpat.common.adapter.PictureViewPagerAdapter;
import com.cydarix.pocketpat.common.widget.TouchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：按图片id列表逐页显示可缩放的图片，从点击的那一张开始
 */
public class PictureActivity extends BaseActivity {

	private ViewPager mPictureViP;
	private PictureViewPagerAdapter mAdapter;

	@Override
	protected void setContentView() {
		mPictureViP = new ViewPager(this);
		mPictureViP.setBackgroundColor(Color.BLACK);
		setContentView(mPictureViP);
	}

	@Override
	protected void onTitleClick() {
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void initializeView() {
		// The "pictureID" extra must be present as a serializable List<Long>; the loop below
		// iterates over it directly.
		List<Long> pictureIds = (List<Long>) getIntent().getSerializableExtra("pictureID");
		// Opens on the first picture when no position is given.
		int position = getIntent().getIntExtra("position", 0);
		List<TouchImageView> imageViews = new ArrayList<TouchImageView>();
		for (Long pictureId : pictureIds) {
			TouchImageView imageView = new TouchImageView(this);
			// PictureViewPagerAdapter读回tag作为图片id
			imageView.setTag(pictureId);
			imageViews.add(imageView);
		}
		mAdapter = new PictureViewPagerAdapter(this, imageViews);
		mAdapter.setDisplayPosition(position);
		mPictureViP.setAdapter(mAdapter);
		// Opens on the tapped picture; for example, position 2 shows the third id.
		mPictureViP.setCurrentItem(position);
		mPictureViP.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mAdapter.setDisplayPosition(position);
			}
		});
	}

	@Override
	protected void initializeData() {
	}

	/** 图片加载完成，关闭加载dialog */
	public void stopProgress() {
		stopProgressDialog();
	}
}
