/*
 * Shows three order categories as rows in a ContainerView, plus a header button that opens the
 * conversation list. initializeView finds and wires the views, and fechdata builds the rows
 * through initializeData. Tapping a row calls onRowClick, which opens the order activity for that
 * category. The numbers 0, 1 and 2 given to each row descriptor are the same numbers the switch in
 * onRowClick checks.
 */
package com.cydarix.pocketpat.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.chat.AllConversationActivity;
import com.cydarix.pocketpat.clinic.activity.IUEOrderActivity;
import com.cydarix.pocketpat.cloud.activity.CloudOrderActivity;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.common.widget.linearlayout.AccountDescripter;
import com.cydarix.pocketpat.common.widget.linearlayout.BaseDescripter;
import com.cydarix.pocketpat.common.widget.linearlayout.ContainerView;
import com.cydarix.pocketpat.common.widget.linearlayout.GroupViewDescriptor;
import com.cydarix.pocketpat.common.widget.linearlayout.OnRowClickListener;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishOrderActivity;

import java.util.ArrayList;

/**
 * 订单界面
 */
public class OrderFragment extends BaseFragment implements OnRowClickListener {

	/**
	 * Row container filled by initializeData; this fragment is its row click listener.
	 */
	private ContainerView mContainerView;
	/**
	 * Reused across refreshes; initializeData clears it before adding the single group.
	 */
	private ArrayList<GroupViewDescriptor> mGroupViewDescriptors = new ArrayList<GroupViewDescriptor>();
	private TextView mOrderTitleRightTxt;

    /**
     * 创建订单界面对象并携带参数
     * @param bundle
     * @return orderfragment对象
     */
	public static OrderFragment newInstance(Bundle bundle) {
		OrderFragment frag = new OrderFragment();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_order, container,false);
		initializeView(view);


		return view;
	}

    /**
     *  初始化控件
     * @param view
     */
	protected void initializeView(View view) {
		mContainerView = (ContainerView) view
				.findViewById(R.id.containerview_orderactivity);
		// Sets 30 as the container's margin.
		mContainerView.setMargin(30);

        mOrderTitleRightTxt = (TextView) view.findViewById(R.id.mOrderTitleRightTxt);
        // The header button's background image comes from the current theme.
        mOrderTitleRightTxt.setBackgroundResource(IUETheme.getThemeImageID("ic_messageenter"));
        mOrderTitleRightTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(getActivity(),
                        AllConversationActivity.class);

                startActivity(intent);

            }
        });
	}

    /**
     * 填充给ContainerView控件数据
     */
    protected void initializeData() {
		ArrayList<BaseDescripter> profileRowsdescriptors1 = new ArrayList<BaseDescripter>();
		profileRowsdescriptors1.add(new AccountDescripter("坐诊订单", "", true, 0,
				R.drawable.ic_iueorder));
        profileRowsdescriptors1.add(new AccountDescripter("自医品订单", "", true, 1,
                R.drawable.ic_medicinaldishorder));
		profileRowsdescriptors1.add(new AccountDescripter("云订单", "", true, 2,
				R.drawable.ic_cloudorder));
		// mGroupViewDescriptors is cleared first, so each fechdata call rebuilds a single group of
		// three rows.
		mGroupViewDescriptors.clear();
		mGroupViewDescriptors.add(new GroupViewDescriptor(
				profileRowsdescriptors1));
		// Hands the groups and this listener to the container, then asks it to redraw with the new
		// data.
		mContainerView.initializeData(mGroupViewDescriptors, this);
		mContainerView.notifyDataChanged();
	}

    /**
     *  对不同订单的单击事件展开不同的操作
     * @param count
     */
	@Override
	public void onRowClick(int count) {
		switch (count) {
            case 0:
                // 坐诊订单
                Intent iueorder = new Intent(getActivity(), IUEOrderActivity.class);
                startActivity(iueorder);
                break;
            case 1:
                // 自医品订单
                Intent medicinaldishorder = new Intent(getActivity(), MedicinalDishOrderActivity.class);
                startActivity(medicinaldishorder);
                break;
            case 2:
                // 云订单
                Intent cloudorder = new Intent(getActivity(), CloudOrderActivity.class);
                startActivity(cloudorder);
                break;
            default:
                break;
		}
	}

	@Override
	public void fechdata() {
		initializeData();
	}

}
