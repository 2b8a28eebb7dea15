package com.cydarix.pocketpat.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.linearlayout.OnRowClickListener;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.utilities.DeviceInformation;

public class AboutActivity extends BaseActivity implements OnRowClickListener{

	private ImageView mAboutVersionImg;
	private TextView mAboutVersionTxt;
	
	@Override
	protected void setContentView() {
		// Set to true because onTitleClick fills mTitle and shows mTitleBack for this screen.
		isExisTitle = true;
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void onTitleClick() {
		mTitle.setText(getResources().getString(R.string.tv_about_activity_title_text));
		mAboutVersionImg = (ImageView)findViewById(R.id.mAboutVersionImg);
		// The themed image is looked up by name and set as the view's background rather than its
		// image source, so it is drawn stretched to the ImageView's bounds.
		mAboutVersionImg.setBackgroundResource(IUETheme.getThemeImageID("ic_login_icon"));
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initializeView() {
		mAboutVersionTxt = (TextView)findViewById(R.id.mAboutVersionTxt);
	}

	@Override
	protected void initializeData() {
		mAboutVersionTxt.setText(new StringBuilder(getString(R.string.tv_about_activity_copyright))
													.append(DeviceInformation.getVersionName(AboutActivity.this)).toString());
	}

	@Override
	public void onRowClick(int count) {
		
	}

}
