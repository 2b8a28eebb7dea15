/*
 * Guards fechdata() behind lazyLoad, which both onActivityCreated and setUserVisibleHint call, so
 * loading happens on whichever of the two arrives last. onDestroyView resets the view flags so
 * that a recreated view loads again. The state methods delegate to a ProcessView that initProcess
 * must have added first.
 */
package com.cydarix.pocketpat.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.cydarix.pocketpat.common.widget.ProcessView;

/**
 * 功能描述:Fragment基类。ViewPager中的Fragment在视图已创建且可见时由本类调用fechdata()(懒加载)，
 * 每个视图只调用一次；power为true时(订单状态改变的广播)下次显示时重新加载。
 * 由事务添加的Fragment在自己的onCreateView中调用fechdata()。
 */
public abstract class BaseFragment extends Fragment {

	/** 为true时下次显示重新加载 */
	protected boolean power;

	/** setUserVisibleHint只有ViewPager的适配器调用 */
	private boolean isInPager;
	private boolean isViewCreated;
	private boolean isLoaded;

	private ProcessView mProcessView;

	/** 加载数据 */
	public abstract void fechdata();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isViewCreated = true;
		lazyLoad();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Fragments never shown through a ViewPager keep this false and are never loaded here.
		isInPager = true;
		lazyLoad();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing isLoaded lets the next view this fragment creates load once more.
		isViewCreated = false;
		isLoaded = false;
	}

	private void lazyLoad() {
		// Suppose the visible hint arrives before the view exists: it is skipped, and
		// onActivityCreated later performs the load. With power set, a repeated visible hint loads
		// again even though isLoaded is true.
		if (isInPager && isViewCreated && getUserVisibleHint() && (!isLoaded || power)) {
			// The flags are set before fechdata, so a nested call to lazyLoad made from fechdata
			// does not load a second time.
			isLoaded = true;
			power = false;
			fechdata();
		}
	}

	/** 在root上加入加载、无数据、刷新视图 */
	protected void initProcess(View root) {
		mProcessView = new ProcessView(root.getContext());
		((ViewGroup) root).addView(mProcessView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void startProg() {
		mProcessView.startProg();
	}

	public void dismissProg() {
		mProcessView.dismissProg();
	}

	/** "" 清除无数据文字 */
	public void showNodata(String text) {
		mProcessView.showNodata(text);
	}

	public void showNodataImg(int drawableRes, String text) {
		mProcessView.showNodataImg(drawableRes, text);
	}

	public void showRefresh(String tip, String errorText, View.OnClickListener onRetry) {
		mProcessView.showRefresh(tip, errorText, onRetry);
	}
}
