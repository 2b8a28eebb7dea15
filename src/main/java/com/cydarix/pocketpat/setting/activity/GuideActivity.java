/*
 * Builds the introduction pages in code from PAGES, each with a title and body text, and shows
 * them in a ViewPager. Only the last page gets an enter button, which saves GUIDE_FLAG in
 * preferences, opens MainActivity and finishes this activity. The layout is the ViewPager itself,
 * so setContentView must run before initializeView fills it.
 */
package com.cydarix.pocketpat.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.utilities.PrefsAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍页面：首次打开时由LauncherActivity进入，看完后记下GUIDE_FLAG并进入主页
 */
public class GuideActivity extends BaseActivity {

	/**
	 * Each row is {title, body}. A row added here becomes a new page, and the enter button moves
	 * to the new last row.
	 */
	private static final String[][] PAGES = {
			{ "云诊所", "描述病情、上传资料，\n云端医生为您诊断" },
			{ "有医", "查看附近医生的排班，\n随时预约就诊" },
			{ "自医品", "药膳调理，\n在线下单送到家" } };

	private ViewPager mGuideViP;
	private List<View> mPageViews = new ArrayList<View>();

	@Override
	protected void setContentView() {
		mGuideViP = new ViewPager(this);
		mGuideViP.setBackgroundColor(Color.WHITE);
		setContentView(mGuideViP);
	}

	@Override
	protected void onTitleClick() {
	}

	@Override
	protected void initializeView() {
		for (int i = 0; i < PAGES.length; i++) {
			LinearLayout page = new LinearLayout(this);
			page.setOrientation(LinearLayout.VERTICAL);
			page.setGravity(Gravity.CENTER);
			TextView title = new TextView(this);
			title.setText(PAGES[i][0]);
			title.setTextSize(28);
			title.setTextColor(Color.rgb(0x33, 0x99, 0x66));
			title.setGravity(Gravity.CENTER);
			TextView content = new TextView(this);
			content.setText(PAGES[i][1]);
			content.setTextSize(16);
			content.setTextColor(Color.DKGRAY);
			content.setGravity(Gravity.CENTER);
			page.addView(title);
			page.addView(content);
			// 最后一页可进入主页
			if (i == PAGES.length - 1) {
				Button enter = new Button(this);
				enter.setText("立即体验");
				enter.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						enterMain();
					}
				});
				page.addView(enter);
			}
			mPageViews.add(page);
		}
		mGuideViP.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return mPageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are built once and kept in mPageViews, so the same view is added again
				// after destroyItem has removed it.
				container.addView(mPageViews.get(position));
				return mPageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view here keeps it from having two parents when its page is
				// instantiated again.
				container.removeView((View) object);
			}
		});
	}

	@Override
	protected void initializeData() {
	}

	/** 记下已看过功能介绍，进入主页 */
	private void enterMain() {
		PrefsAccessor.getInstance().saveBoolean("GUIDE_FLAG", true);
		startActivity(new Intent(this, MainActivity.class));
		// finish keeps Back from returning to the guide.
		finish();
	}
}
