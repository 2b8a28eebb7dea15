/*
 * Builds the Find tab: a ContainerView showing three groups of rows, each row an AccountDescripter
 * with label and icon, and a row click opens a matching activity. The layout is inflated and the
 * container found in onCreateView, but rows are added only when fechdata runs initializeData,
 * which uses mContainerView and so needs the view created first. The fragment registers itself as
 * the container's OnRowClickListener.
 */
package com.cydarix.pocketpat.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.common.widget.linearlayout.AccountDescripter;
import com.cydarix.pocketpat.common.widget.linearlayout.BaseDescripter;
import com.cydarix.pocketpat.common.widget.linearlayout.ContainerView;
import com.cydarix.pocketpat.common.widget.linearlayout.GroupViewDescriptor;
import com.cydarix.pocketpat.common.widget.linearlayout.OnRowClickListener;
import com.cydarix.pocketpat.doctor.activity.DoctorSearchActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishActivity;
import com.cydarix.pocketpat.unbounded.UnboundedActivity;

import java.util.ArrayList;

public class FindFragment extends BaseFragment implements OnRowClickListener {
	private TextView mClose;
	private ContainerView mContainerView;
	private ArrayList<GroupViewDescriptor> mGroupViewDescriptors = new ArrayList<GroupViewDescriptor>();

	/**
	 * setArguments keeps the bundle with the fragment so the system can recreate it with the same
	 * arguments.
	 */
	public static FindFragment newInstance(Bundle bundle) {
		FindFragment frag = new FindFragment();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false; the fragment manager adds the returned view to container itself.
		View view = inflater.inflate(R.layout.fragment_find, container, false);
		initializeView(view);
		return view;
	}

	protected void initializeView(View view) {
		mContainerView = (ContainerView) view
				.findViewById(R.id.containerview_findactivity);
		mContainerView.setMargin(30);
	}

	protected void initializeData() {
		// One list per group: the first holds two rows, the other two one row each. Each call
		// appends three more groups to mGroupViewDescriptors, which is not cleared here, then
		// hands the whole list to the container and refreshes it.
		ArrayList<BaseDescripter> profileRowsdescriptors1 = new ArrayList<BaseDescripter>();
		ArrayList<BaseDescripter> profileRowsdescriptors2 = new ArrayList<BaseDescripter>();
		ArrayList<BaseDescripter> profileRowsdescriptors3 = new ArrayList<BaseDescripter>();
		profileRowsdescriptors1.add(new AccountDescripter("有医", "", true, 0,
				R.drawable.ic_yy));
		profileRowsdescriptors1.add(new AccountDescripter("无界医", "", true, 2,
				R.drawable.ic_wjy));
		profileRowsdescriptors2.add(new AccountDescripter("自医品", "", true, 3,
				R.drawable.ic_zyp));
		profileRowsdescriptors3.add(new AccountDescripter("中医推拿", "", true, 4,
				R.drawable.ic_zytn));
		mGroupViewDescriptors.add(new GroupViewDescriptor(
				profileRowsdescriptors1));
		mGroupViewDescriptors.add(new GroupViewDescriptor(
				profileRowsdescriptors2));
		mGroupViewDescriptors.add(new GroupViewDescriptor(
				profileRowsdescriptors3));
		mContainerView.initializeData(mGroupViewDescriptors, this);
		mContainerView.notifyDataChanged();
	}

	@Override
	public void onRowClick(int count) {
		// 0 and 1 both open doctor search; any value outside 0 to 3 opens nothing.
		switch (count) {
		case 0:
		case 1:
			startActivity(new Intent(getActivity(), DoctorSearchActivity.class));
			break;
		case 2:
			startActivity(new Intent(getActivity(), UnboundedActivity.class));
			break;
		case 3:
			startActivity(new Intent(getActivity(), MedicinalDishActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void fechdata() {
		// Row data is built in this BaseFragment callback, not in onCreateView.
		initializeData();
	}

}
