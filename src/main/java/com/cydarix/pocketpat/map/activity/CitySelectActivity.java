/*
 * Lists a fixed set of cities and shows the city passed in the extra "city". On a tap it returns
 * the chosen name in the same extra with RESULT_OK and finishes. It fills BaseActivity's hooks for
 * the layout and title flag, the title text, the views and the initial text.
 */
package com.cydarix.pocketpat.map.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;

/**
 * 选择城市：带回所选城市名(extra "city")
 */
public class CitySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final String[] CITIES = { "北京市", "上海市", "广州市", "深圳市", "天津市", "重庆市", "杭州市",
			"南京市", "苏州市", "武汉市", "成都市", "西安市", "长沙市", "郑州市", "济南市", "青岛市", "沈阳市", "大连市",
			"哈尔滨市", "厦门市", "福州市", "合肥市", "昆明市", "南宁市" };

	private TextView mCitySelectCurrentTxt;
	private ListView mCitySelectLV;

	@Override
	protected void setContentView() {
		isExisTitle = true;
		setContentView(R.layout.activity_cityselect);
	}

	@Override
	protected void onTitleClick() {
		mTitle.setText("选择城市");
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initializeView() {
		mCitySelectCurrentTxt = (TextView) findViewById(R.id.mCitySelectCurrentTxt);
		mCitySelectLV = (ListView) findViewById(R.id.mCitySelectLV);
		mCitySelectLV.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CITIES));
		mCitySelectLV.setOnItemClickListener(this);
	}

	@Override
	protected void initializeData() {
		// Needs initializeView to have run first. With no extra, the text shows null after the
		// label.
		mCitySelectCurrentTxt.setText("当前城市：" + getIntent().getStringExtra("city"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Indexing CITIES by position works because the adapter was built from this same array.
		intent.putExtra("city", CITIES[position]);
		setResult(RESULT_OK, intent);
		finish();
	}
}
