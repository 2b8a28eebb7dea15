/*
 * An address search screen: the typed text is sent to a PoiSearchService as a POI search near the
 * device's current location within the selected city, and matches fill the list. The city comes
 * from the intent, the application's current city, or 北京市, and can be changed through
 * CitySelectActivity, which clears the results and reruns the search. No search is sent until the
 * first location fix from OpenMyLocation sets ll. Picking a result that has coordinates returns it
 * as a LocationModel under "backdata" with result code 1.
 */
package com.cydarix.pocketpat.common.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.map.OpenMyLocation;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.map.activity.CitySelectActivity;
import com.cydarix.pocketpat.model.LocationModel;
import com.cydarix.pocketpat.service.PoiSearchService;
import com.cydarix.pocketpat.setting.adapter.MapAddressAdapter;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.List;

/**
 * 地址搜索界面
 */
public class MapSearchActivity extends BaseActivity implements TextWatcher,PoiSearchService.PoiSearchSerivceListener,AdapterView.OnItemClickListener{

	
	private RelativeLayout mMapSearchCitySelectReL;
	private TextView mMapSearchTxt;
	private ImageView mMapSearchDownImg;
	
	private EditText mMapSearchEdt;
	private ListView mMapSearchLV;
	private MapAddressAdapter adapter;
	
	String city;
	private LatLng ll;
	
	private PoiSearchService mPoiSearchService;//地理位置相关服务
	private OpenMyLocation openML;
	@Override
	protected void setContentView() {
		isExisTitle=false;
		setContentView(R.layout.activity_mapsearch);
		// The service and its listener are set up before any view exists, so text watching in
		// initializeView can search at once.
		mPoiSearchService= new PoiSearchService(); 
		mPoiSearchService.setPoiSearchSerivceListener(this);
	}

	@Override
	protected void onTitleClick() {
	}

	@Override
	protected void initializeView() {
		mMapSearchCitySelectReL=(RelativeLayout) findViewById(R.id.mMapSearchCitySelectReL);
		mMapSearchTxt=(TextView) findViewById(R.id.mMapSearchTxt);
		mMapSearchTxt.setTextColor(IUETheme.getThemeColorID()); 
		mMapSearchDownImg=(ImageView) findViewById(R.id.mMapSearchDownImg);
		mMapSearchDownImg.setImageResource(IUETheme.getThemeImageID("arrow_down"));
		ImageView mMapSearchBackImg=(ImageView) findViewById(R.id.mMapSearchBackImg);
		mMapSearchBackImg.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mMapSearchBackImg.setImageResource(IUETheme.getThemeImageID("ic_close"));//设置关闭图标
		mMapSearchEdt=(EditText) findViewById(R.id.mMapSearchEdt);
		mMapSearchLV=(ListView) findViewById(R.id.mMapSearchLV);
		mMapSearchLV.setOnItemClickListener(this);
		mMapSearchEdt.addTextChangedListener(this);
		
		city=getIntent().getStringExtra("city");
		// Needs mMapSearchTxt, which is bound earlier in this method.
		dealCity();
		mMapSearchCitySelectReL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MapSearchActivity.this,CitySelectActivity.class);
				intent.putExtra("city", city);
				startActivityForResult(intent, 0);
			}
		});
	}

	/** 去掉城市名末尾的"市"，为空时使用默认城市；过长的名称只在显示时截断 */
	private void dealCity() {
		// "上海市" becomes "上海"; when the city is null or empty, the application's city is used, or
		// "北京市" if that is empty, and in that case the suffix is left as it is.
		if(city != null && !city.equals("")){
			if(city.substring(city.length()-1, city.length()).equals("市")){
				city=city.substring(0, city.length()-1);
			}
		}else{
			city = IUEApplication.city.equals("") ? "北京市" : IUEApplication.city;
		}
		// Only the label is shortened: a 4-character name shows in full, while "克孜勒苏柯尔克孜" (8
		// characters) shows "克孜勒..."; the city field keeps the full name.
		mMapSearchTxt.setText(city.length()>4 ? city.substring(0, 3)+"..." : city);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as backing out of the picker, leaves the city and the
		// results unchanged.
		if(resultCode == RESULT_OK){
			// This local name is the raw name from the city picker.
			String city=data.getStringExtra("city");
			this.city=city;
			dealCity();
		   // Old results are cleared so matches from the previous city don't stay listed while the
		   // new search runs.
		   adapter.clear();
		   if(!mMapSearchEdt.getText().toString().equals("")){
			   // The search gets the picker's raw name, while the label and later keystroke
			   // searches use the trimmed this.city.
			   mPoiSearchService.searchPoi(ll, mMapSearchEdt.getText().toString(), city);
		   }
		   
		}
		
		
	}
	@Override
	protected void initializeData() {
		adapter=new MapAddressAdapter(this);
		mMapSearchLV.setAdapter(adapter);
		LocationClient mLocClient = new LocationClient(this);
		// The location fix is only used to anchor POI searches, not to fill in the query.
		openML=new OpenMyLocation(mLocClient, 500);
		openML.updateMyLocationDate(new OpenMyLocation.UpdateMyLocation() {
			
			@Override
			public void updateMyLocation(MyLocationData mLocData, BDLocation location) {
				// Each fix overwrites ll, so searches always use the most recent position.
				ll = new LatLng(mLocData.latitude, mLocData.longitude);
			}
		});
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Every edit clears the list first, so only results for the newest text appear once they
		// arrive.
		adapter.clear();
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s.toString().equals("")){
			adapter.clear();
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
		if(ll != null){
			// Runs after every edit, including one that empties the box, and is skipped while no
			// location fix exists yet.
			mPoiSearchService.searchPoi(ll, s.toString(), city == null ? "北京市" : city);
		}
		
	}

	
	@Override
	public void poiSearchResult(List<PoiInfo> poiList) {
		// Replaces the list with the matches from the latest search.
		adapter.setServiceaddress(poiList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		PoiInfo poiInfo=(PoiInfo) adapter.getItem(position);
		LocationModel data=new LocationModel();
		// Entries without coordinates are rejected with a message and the screen stays open.
		if(poiInfo.location != null){
			data.setLatitude(poiInfo.location.latitude);
			data.setLongitude(poiInfo.location.longitude);
			data.setAddress(poiInfo.address);
			data.setName(poiInfo.name);
			Intent intent=new Intent();
			intent.putExtra("backdata", data);
			// MapActivity matches this result by its request code 1, not by this result code.
			setResult(1, intent);
			finish();
		}else{
			Trace.show(this, "请选择确定的位置");
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the location updates started in initializeData.
		openML.closeLocation();
		super.onDestroy();
	}
}
