/*
 * Registers and unregisters this device for push messages with the remote PushService. The device
 * is identified by the id from DeviceInformation, and registration also sends the user id held
 * statically in IUEApplication.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.ws.WSResponse;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.utilities.DeviceInformation;

import java.util.HashMap;
import java.util.Map;

public class PushService extends ServiceBase {

	public PushService() {
		this.serviceName = "PushService";
	}

	public Boolean registerDevice(String channelId) {
		// Returns false without any network call when userId is 0 or negative.
		if (IUEApplication.userId <= 0) {
			return false;
		}

		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("imei",
				DeviceInformation.getDeviceid(IUEApplication.iContext));
		methodParam.put("userId", IUEApplication.userId);
		methodParam.put("channelId", channelId);
		// The app name sent is fixed to "android_pat".
		methodParam.put("appName", "android_pat");

		WSResponse wsResponse = invokeService("wsRegisterDevice", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return false;
		}

		return true;
	}

	public Boolean unregisterDevice() {
		// Only the device id is sent, so unregistering has no user id check.
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("imei",
				DeviceInformation.getDeviceid(IUEApplication.iContext));

		WSResponse wsResponse = invokeService("wsUnRegisterDevice", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return false;
		}

		return true;
	}

}
