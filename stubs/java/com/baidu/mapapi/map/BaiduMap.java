// Stand-in for the Baidu map SDK's BaiduMap: keeps overlays, listeners, my-location data and the map centre in memory; draws nothing.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private LatLng target;
	private float zoom = 12;
	private InfoWindow infoWindow;
	private OnMarkerClickListener onMarkerClickListener;
	private OnMapStatusChangeListener onMapStatusChangeListener;

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	/** 记下新的中心与缩放级别，随后在主线程通知状态变化结束 */
	public void animateMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		zoom = update.zoom;
		// Only the finish callback is posted. The start and change callbacks of the listener are
		// never called by this stub.
		if (onMapStatusChangeListener != null) {
			final OnMapStatusChangeListener listener = onMapStatusChangeListener;
			final MapStatus status = new MapStatus(target, zoom);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onMapStatusChangeFinish(status);
				}
			});
		}
	}

	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	/**
	 * The listener is stored only, since nothing is drawn or tapped here. The same goes for the
	 * info window set by showInfoWindow.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		onMapStatusChangeListener = listener;
	}

	/** 不绘制地图，屏幕上任一点都换算为当前中心（尚无中心时为 null） */
	public Projection getProjection() {
		// Any screen point maps to the centre, unlike the SDK, which converts the pixel to the
		// coordinate under it.
		return new Projection() {
			@Override
			public LatLng fromScreenLocation(Point point) {
				return target;
			}
		};
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}
}
