// Stand-in for the chat UI library's AVBaseActivity: a FragmentActivity that registers subclasses having onEvent methods with EventBus and shows IM errors.
package com.avoscloud.leanchatlib.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.avoscloud.leanchatlib.utils.LogUtils;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

public class AVBaseActivity extends FragmentActivity {
	private boolean subscriber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus 不接受没有 onEvent 方法的类
		for (Method method : getClass().getMethods()) {
			if (method.getName().startsWith("onEvent")) {
				subscriber = true;
			}
		}
		if (subscriber) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (subscriber) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/** 没有错误时返回 true；有错误时提示并返回 false */
	protected boolean filterException(Exception e) {
		if (e != null) {
			LogUtils.i(e.getMessage());
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
