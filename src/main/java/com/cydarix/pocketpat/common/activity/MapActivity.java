/*
 * A map screen for picking an address, hosting a MapFragment and a list of nearby points that a
 * SearchPointService listener fills. When editing, the existing UserAddress is handed to the
 * fragment and its city is passed on to the search screen. A location chosen from the list, or
 * relayed from MapSearchActivity, is returned to the caller as a LocationModel under "backdata"
 * with result code 0, after which the activity finishes.
 */
package com.cydarix.pocketpat.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.map.MapFragment;
import com.cydarix.pocketpat.model.LocationModel;
import com.cydarix.pocketpat.service.SearchPointService;
import com.cydarix.pocketpat.setting.adapter.MapAddressAdapter;

import java.util.List;

/**
 * 地图获取地址页面
 */
public class MapActivity extends BaseFragmentActivity implements SearchPointService.SearchPointLintener,AdapterView.OnItemClickListener{

	private MapAddressAdapter mMapAdapter;
	public MapFragment mMapFragment;
	
	private EditText mMapSearchEdt;
	private ListView mMapLV;
	
	private List<PoiInfo> addresses;
	
	private UserAddress address;
 	
	@Override
	protected void setContentView() {
		// Set before the layout is inflated so the base class binds the title views that
		// onTitleClick uses right after.
		isExitTitle=true;
		setContentView(R.layout.activity_map);
	}

	@Override
	protected void onTitleClick() {
		mTitle.setText("填写地址");
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initializeView() {
		Bundle bundle=new Bundle();
		// True means an existing address is being edited; otherwise the fragment gets an empty
		// bundle.
		boolean addorupdateflag=getIntent().getBooleanExtra("addorupdateflag", false);
		if(addorupdateflag){//说明是修改
			address=(UserAddress) getIntent().getSerializableExtra("passdata");
			bundle.putSerializable("passdata", address);
		}
		
		mMapSearchEdt=(EditText) findViewById(R.id.mMapSearchEdt);
		mMapLV=(ListView) findViewById(R.id.mMapLV);
		mMapLV.setOnItemClickListener(this);
		mMapAdapter=new MapAddressAdapter(this);
		mMapLV.setAdapter(mMapAdapter);
		mMapSearchEdt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Each press on the search box opens MapSearchActivity with request code 1,
					// seeded with the edited address's city when there is one.
					Intent intent=new Intent(MapActivity.this,MapSearchActivity.class);
					if(address != null){
						intent.putExtra("city", address.getUserCity());
					}
					startActivityForResult(intent, 1);
					break;

				default:
					break;
				}
				// Returning false leaves the touch unconsumed, so the EditText still handles it
				// normally.
				return false;
			}
		});
		mMapFragment=MapFragment.newInstance(bundle);
		FragmentManager fm=getSupportFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		ft.add(R.id.content_frame, mMapFragment).commit();
		
	}
	public void setDefaultLocationOnMap(LocationModel location) {
		// Only valid after initializeView, since mMapFragment is null until then.
		mMapFragment.setDefaultLocationDate(location);
	}
	@Override
	protected void initializeData() {
	}
	@Override
	public void returnMyAddress(List<PoiInfo> address) {
		// Each callback replaces the whole list shown in the adapter.
		addresses=address;
		mMapAdapter.setServiceaddress(addresses);
	}

	@Override
	public void returnMyLocation(GeoCodeResult result) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		PoiInfo poiInfo=(PoiInfo) mMapAdapter.getItem(position);
		LocationModel data=new LocationModel();
		data.setLatitude(poiInfo.location.latitude);
		data.setLongitude(poiInfo.location.longitude);
		data.setAddress(poiInfo.address);
		data.setName(poiInfo.name);

		Intent intent=new Intent();
		intent.putExtra("backdata", data);
		// Result code 0 is the same value as RESULT_CANCELED, so callers read "backdata" rather
		// than relying on RESULT_OK.
		setResult(0, intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data, such as backing out of the search screen, are dropped, and the
		// superclass is not called for them.
		if (data != null) {
			switch (requestCode) {
			// 地址结果
			case 1:
				// The search screen's LocationModel is passed straight back to this activity's
				// caller, whatever result code it sent.
				LocationModel location = (LocationModel) data.getSerializableExtra("backdata");
				Intent intent = new Intent();
				intent.putExtra("backdata", location);
				setResult(0, intent);
				finish();
				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
