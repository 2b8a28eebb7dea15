/*
 * Shows the user agreement page in a WebView, loaded from the file server's service URL plus a
 * fixed path. Links followed on the page stay in the same WebView, and the back key walks back
 * through its history before leaving the screen.
 */
package com.cydarix.pocketpat.login;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.global.SysConfig;

public class UserProtocolActivity extends BaseActivity {

	@Override
	protected void setContentView() {
		isExisTitle = true;
		setContentView(R.layout.activity_userprotocol);
	}

	@Override
	protected void onTitleClick() {
		mTitle.setText("协议内容");
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initializeView() {
		WebView browser = (WebView) findViewById(R.id.mUserProtocolWebV);
		// Base address comes from SysConfig.getServiceURL for fileServerIP, with the agreement
		// path appended.
		String url = SysConfig.getServiceURL(SysConfig.fileServerIP)
				+ "sys/aiYouYiPatAgreement";
		browser.loadUrl(url);
		browser.getSettings().setSupportZoom(true);
		browser.getSettings().setBuiltInZoomControls(true);
		WebSettings webSettings = browser.getSettings();
		webSettings.setDomStorageEnabled(true);
		// Returning true after loadUrl keeps every followed link inside this WebView instead of
		// handing it to another app.
		browser.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected void initializeData() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Looked up again because initializeView keeps the WebView only in a local variable.
		WebView browser = (WebView) findViewById(R.id.mUserProtocolWebV);
		if (keyCode == KeyEvent.KEYCODE_BACK && browser.canGoBack()) {
			browser.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
