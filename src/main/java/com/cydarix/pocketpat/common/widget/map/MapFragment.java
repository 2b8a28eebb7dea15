/*
 * Shows a Baidu map that either follows the device's live position or shows a fixed user address,
 * plots doctor locations as tappable markers, and looks up the address at the map centre.
 * onCreateView builds the map and a SearchPointService tied to the hosting MapActivity.
 * onActivityCreated then centres on a passed UserAddress or starts tracking through
 * OpenMyLocation. The methods share myLocation, the user's current point, and isOpenMyLocation,
 * which decides whether that point is drawn as a marker. Tapping a doctor marker opens a window
 * whose click hands the marker's LocationInfo to the OnMyMarkerClickListener.
 */
package com.cydarix.pocketpat.common.widget.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.cydarix.pocketdoc.model.LocationInfo;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.MapActivity;
import com.cydarix.pocketpat.model.LocationModel;
import com.cydarix.pocketpat.service.SearchPointService;

import java.util.List;

public class MapFragment extends Fragment
                         implements BaiduMap.OnMarkerClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;

	/**
	 * True means live tracking draws the user's dot; false means myLocation is a manually chosen
	 * point drawn as an ordinary marker by openMyLocation(false) and addDoctorLocation.
	 */
	private boolean isOpenMyLocation = true;
	/**
	 * Set by requestLocation so the next incoming fix recentres the map even after the first fix
	 * has already done so.
	 */
	private boolean isRequest = false;

	/**
	 * Starts as an empty model and is filled by location fixes, changeMyLocation or
	 * setDefaultLocationDate; getmyLocation hands out this same object.
	 */
	private LocationModel myLocation = new LocationModel();
	/**
	 * Last fix that recentred the map; it stays null until the first fix arrives, and
	 * setmyLocation reads it.
	 */
	private LatLng mLocationDate;

	// 初始化全局 bitmap 信息
	BitmapDescriptor bdA = null;

	MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	LocationClient mLocClient;

	/**
	 * Receives the LocationInfo of a tapped doctor marker; it must be set through
	 * setUpdatelocation before such a marker's info window is clicked.
	 */
	private OnMyMarkerClickListener mOnMyMarkerClickListener;
	private SearchPointService mSearchPointService;

	// 定位相关
	boolean isFirstLoc = true; // 是否首次定位

	// UI相关
	public int pointWidth;
	public int pointHeigth;
	// 地图弹窗
	private InfoWindow mInfoWindow;
	// toast
	private Toast mToast;

	/**
	 * The bundle becomes the arguments read in onActivityCreated, so it must be non-null; it may
	 * carry a UserAddress under "passdata".
	 */
	public static MapFragment newInstance(Bundle bundle) {
		MapFragment frag = new MapFragment();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_map,
				container,
				false);
		mMapView = (MapView) view.findViewById(R.id.mMapView);

		mMapView.showZoomControls(false);

		mBaiduMap = mMapView.getMap();

		// The cast requires the fragment to be hosted by a MapActivity, or a ClassCastException is
		// thrown here.
		mSearchPointService = new SearchPointService((MapActivity) getActivity());

		// 初始化百度地图
		initBaiduMap();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// A UserAddress here overrides live tracking: the map centres on it at zoom 17 and its
		// address is looked up.
		UserAddress userAddress = (UserAddress)getArguments().getSerializable("passdata");
		if(userAddress != null)
		{
			LatLng ll = new LatLng(userAddress.getLatitude(), userAddress.getLongitude());
			setLatLng(ll);

			mSearchPointService.getMyAddress(ll);
		}
		else
		{
			// 开始定位
			openMyLocation(isOpenMyLocation);
		}

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 开启我的位置
	 */
	public void openMyLocation(boolean isMyLocation) {
		if(isMyLocation)
		{
			openMyLocationClient();
		}
		else
		{
			if(myLocation != null)
			{
				setLocationBySelf();
			}
			else
			{
				// 提示文字
				showToast("未设置你的默认地址，请开启定位或设置你的默认地址");
			}
			if(mLocClient != null && mLocClient.isStarted())
			{
				mLocClient.stop();
				mBaiduMap.setMyLocationEnabled(false);
			}
		}
	}

	/**
	 * Clears every overlay, including doctor markers, and creates a fresh LocationClient on each
	 * call. OpenMyLocation starts that client in its constructor with fixes requested every 2000
	 * ms.
	 */
	public void openMyLocationClient() {
		mBaiduMap.clear();
		mCurrentMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
		//开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(getActivity());

		OpenMyLocation openML = new OpenMyLocation(mLocClient,2000);
		mBaiduMap.setMyLocationData(openML.getmLocData());
		openML.updateMyLocationDate(new OpenMyLocation.UpdateMyLocation() {

			@Override
			public void updateMyLocation(MyLocationData mLocData, BDLocation location) {

				mBaiduMap.setMyLocationData(mLocData);
				// Only the first fix, or one after requestLocation, moves the camera to zoom 17
				// and copies the point into myLocation; later periodic fixes just move the dot.
				if (isFirstLoc||isRequest) {
					isFirstLoc = false;
					isRequest = false;
					LatLng ll = new LatLng(mLocData.latitude, mLocData.longitude);
					mLocationDate = ll;
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
							ll,17.0f);
					mBaiduMap.animateMapStatus(u);

					myLocation.setLatitude(mLocData.latitude);
					myLocation.setLongitude(mLocData.longitude);

				}
			}
		});
	}

	/**
	 * 请求定位
	 */
	public void requestLocation() {

		isRequest = true;
		if(mLocClient != null && mLocClient.isStarted())
		{
			showToast("正在定位......");
			mLocClient.requestLocation();
		}
		else
		{
			dialog();
			Log.d("LocSDK3", "locClient is null or not started");
		}

	}

	/**
	 * Replaces all overlays with one marker per LocationInfo and zooms to zoonLevel. With an empty
	 * or null list it shows a notice and only zooms.
	 */
	public void addDoctorLocation(List<LocationInfo> doctorLocationInfor,int zoonLevel) {

		// 删除上一次查询的结果。
		mBaiduMap.clear();
		MapStatusUpdate u;
		// 如果没有查询结果，未有附近的点，提示
		if (doctorLocationInfor == null || doctorLocationInfor.size() == 0) {
			showToast("附近没有医生哦！");
			u = MapStatusUpdateFactory.zoomTo(zoonLevel);
			mBaiduMap.animateMapStatus(u);
		}
		else
		{
			for (LocationInfo mlocationInfo : doctorLocationInfor) {
				Bundle bundle = new Bundle();
				// The record is stored under "mlocationInfo" on the marker so onMarkerClick can
				// read it back.
				bundle.putSerializable("mlocationInfo", mlocationInfo);
				// 初始化覆盖物
				bdA = BitmapDescriptorFactory.fromResource(R.drawable.ic_timeaddress);
				//定义Maker坐标点
				LatLng llA = new LatLng(mlocationInfo.getLocationService()
						.getCurrentLatitude(), mlocationInfo
						.getLocationService().getCurrentLongitude());
				//构建MarkerOption，用于在地图上添加Marker
				OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
						.zIndex(9).draggable(true).extraInfo(bundle);
				if (llA != null && ooA != null) {
					showToast("正在收索附近医生......");
					//在地图上添加Marker，并显示
					mBaiduMap.addOverlay(ooA);
					mBaiduMap.setOnMarkerClickListener(this);
				} else {
					Log.d("LocSDK3", "doctorList is null");
				}

			}
			u = MapStatusUpdateFactory.zoomTo(zoonLevel);
			mBaiduMap.animateMapStatus(u);
		}

		// In manual mode the clear above also removed the user's marker, so it is redrawn and the
		// camera centres on it; in live mode the location layer draws the user.
		if(!isOpenMyLocation&&myLocation != null)
		{
			bdA = BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
			//定义Maker坐标点
			LatLng llA = new LatLng(myLocation.getLatitude(),myLocation.getLongitude());
			//构建MarkerOption，用于在地图上添加Marker
			OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
					.zIndex(9).draggable(true);
			//在地图上添加Marker，并显示
			mBaiduMap.addOverlay(ooA);
			//将该点设置成中心点
			u = MapStatusUpdateFactory.newLatLngZoom(llA,zoonLevel);
			mBaiduMap.animateMapStatus(u);
		}
	}

	/**
	 * The negative button switches back to live tracking and starts a new client; the positive
	 * button only closes the dialog.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("是否开启定位？");
		builder.setTitle("提示");
		builder.setNegativeButton("开启定位",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						isOpenMyLocation = true;
						openMyLocationClient();
					}
				});

		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	private void showToast(String msg) {
		if (mToast == null) {
			mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/**
	 * Replaces the shared myLocation object and draws its marker without clearing the map or
	 * moving the camera.
	 */
	public void setDefaultLocationDate(LocationModel mLocationDate) {
		this.myLocation = mLocationDate;
		setLocationBySelf();
	}

	/**
	 * Copies the last recentring fix into myLocation, so at least one fix must have arrived first.
	 */
	public void setmyLocation() {
		myLocation.setLatitude(mLocationDate.latitude);
		myLocation.setLongitude(mLocationDate.longitude);
	}

	public LocationModel getmyLocation() {
		return myLocation;
	}

	/**
	 * 是否开启用户自己的位置
	 * */
	public void seteditOwnLocation(boolean isOpenMyLocation) {
		this.isOpenMyLocation = isOpenMyLocation;
	}

	/**
	 * Adds a marker at myLocation without clearing other overlays or moving the camera.
	 */
	public void setLocationBySelf() {
		LatLng latLng = new LatLng(myLocation.getLatitude(),myLocation.getLongitude());
		bdA = BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
		if(myLocation != null)
		{
			//定义Maker坐标点
			LatLng llA = new LatLng(myLocation.getLatitude(),myLocation.getLongitude());

			//构建MarkerOption，用于在地图上添加Marker
			OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
					.zIndex(9).draggable(true);

			//在地图上添加Marker，并显示
			mBaiduMap.addOverlay(ooA);
		}

	}

	/**
	 * Centres the camera on ll at zoom 17 and marks it.
	 */
	private void setLatLng(LatLng ll)
	{
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,17.0f);
		mBaiduMap.animateMapStatus(u);
		bdA = BitmapDescriptorFactory.fromResource(R.drawable.ic_location);

		//构建MarkerOption，用于在地图上添加Marker
		OverlayOptions ooA = new MarkerOptions().position(ll).icon(bdA)
				.zIndex(9).draggable(true);

		//在地图上添加Marker，并显示
		mBaiduMap.addOverlay(ooA);
	}

    @Override  
    public void onPause() {
    	mMapView.setVisibility(View.INVISIBLE);
        mMapView.onPause();
        super.onPause();
    }

    @Override  
    public void onResume() {
    	mMapView.setVisibility(View.VISIBLE);
        mMapView.onResume();
        super.onResume();
    }  

    @Override
    public void onDestroy() {
		// Live tracking is stopped and the service released before the map view itself is
		// destroyed.
		if(mLocClient != null && mLocClient.isStarted()){
			mLocClient.stop();
			mBaiduMap.setMyLocationEnabled(false);
		}
		mSearchPointService.Destoty();
        mMapView.onDestroy();
        super.onDestroy();  
    }

    /**
     * 点击事件接收接口
     */
    public interface OnMyMarkerClickListener {
		public void onMyMarkerClickListener(LocationInfo locationInfo);
	}

    public void setUpdatelocation(OnMyMarkerClickListener mOnMyMarkerClickListener) {
		this.mOnMyMarkerClickListener = mOnMyMarkerClickListener;
	}

	/**
     * 覆盖物点击监听
     */
	@Override
	public boolean onMarkerClick(final Marker marker) {

		Button button = new Button(getActivity());
		button.setBackgroundResource(R.drawable.ic_popup);
		// 设置按钮文字
		button.setText("详情");

		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
			public void onInfoWindowClick() {
				// 获得item添加时bundle中的内容
				Bundle extraInfo = marker.getExtraInfo();
				// Markers for the user's own position carry no extra info, so clicking their
				// window does nothing.
				if (extraInfo == null) {
					return;
				}
				LocationInfo locationInfo = (LocationInfo)extraInfo.get("mlocationInfo");
				mOnMyMarkerClickListener.onMyMarkerClickListener(locationInfo);
			}
		};

		LatLng ll = marker.getPosition();
		mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -47, listener);

		mBaiduMap.showInfoWindow(mInfoWindow);

		return true;
	}

	/**
	 * 根据用户点击选择当前地址信息
	 * @param mLaLng
	 */

	public void changeMyLocation(LatLng mLaLng) {

		mBaiduMap.clear();
		myLocation.setLatitude(mLaLng.latitude);
		myLocation.setLongitude(mLaLng.longitude);
		isOpenMyLocation = false;
		openMyLocation(isOpenMyLocation);

	}

	/**
	 * 百度地图的初始化
	 */
	public void initBaiduMap() {

		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			// 手势操作地图，设置地图状态等操作导致地图状态开始改变。

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
			}

			public void onMapStatusChange(MapStatus status) {
			};
			
			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {		
				
				// 获取地图中心点
				View parent = (View) mMapView.getParent();
				// Integer halves of the parent size; for a 1080 by 1920 parent the point is (540,
				// 960).
				Point point = new Point(parent.getWidth() / 2, parent.getHeight() / 2);
				LatLng ll = mMapView.getMap().getProjection().fromScreenLocation(point);

				mSearchPointService.getMyAddress(ll);

			}
            
        });

	}
}
