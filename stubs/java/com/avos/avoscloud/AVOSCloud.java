// Stand-in for the LeanCloud SDK's AVOSCloud: the in-process IM needs no app id or key, so there is nothing to set up.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
	public static void initialize(Context context, String applicationId, String clientKey) {
	}
}
