// Stand-in for the Baidu location SDK's LocationClient (the device's position): no fix until setLocation is called; a fix is posted to the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	/** 设备当前位置；null 表示没有定位结果，此时什么也不回调 */
	private static BDLocation location;
	private static final List<LocationClient> started = new ArrayList<LocationClient>();

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	public LocationClient(Context context) {
	}

	/** 设定设备位置（测试或运行脚本调用），并送给每个已启动的客户端 */
	public static void setLocation(BDLocation newLocation) {
		location = newLocation;
		for (LocationClient client : new ArrayList<LocationClient>(started)) {
			client.requestLocation();
		}
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		// The option is stored but never read. The scan span gives no repeated fixes here:
		// listeners hear only on start, requestLocation or setLocation.
		this.option = option;
	}

	public void start() {
		if (!started.contains(this)) {
			started.add(this);
			requestLocation();
		}
	}

	public void stop() {
		started.remove(this);
	}

	public boolean isStarted() {
		return started.contains(this);
	}

	/** 有定位结果时在主线程回调，从不在调用中同步回调 */
	public int requestLocation() {
		final BDLocation fix = location;
		// A client that is stopped before the posted task runs gets nothing, because run checks
		// isStarted again.
		if (fix != null && isStarted()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (isStarted()) {
						for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
							listener.onReceiveLocation(fix);
						}
					}
				}
			});
		}
		return 0;
	}
}
