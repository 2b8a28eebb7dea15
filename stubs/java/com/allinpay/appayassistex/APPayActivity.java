// Stand-in for the AllinPay SDK's pay screen: shows nothing, returns at once with the "result" JSON APPayAssistEx decided.
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class APPayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("result", getIntent().getStringExtra("result"));
		setResult(RESULT_OK, data);
		finish();
	}
}
