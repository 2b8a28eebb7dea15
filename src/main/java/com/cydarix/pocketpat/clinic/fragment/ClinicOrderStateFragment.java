/*
 * Shows the state history of one order in a list. fechdata starts a background load through
 * CoordinationCloudService when the orderDetailID argument is nonzero. The worker posts either the
 * records (what 1) or an error text (what 100) to defaultHandler. The handler passes a non-null
 * record list to setAdapter, which creates or refreshes the list adapter.
 */
package com.cydarix.pocketpat.clinic.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydarix.pocketdoc.model.OrderStateRecord;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.Adapter.CloudOrderStateAdapter;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.CoordinationCloudService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.List;

public class ClinicOrderStateFragment extends BaseFragment{
	private ListView mClinicOrderDetialStateLV;
	private CloudOrderStateAdapter mAdapter;
	private Long mOrderDetailsID;
	private SystemHandler defaultHandler = new SystemHandler(this) {

		@Override
		public void handlerMessage(Message msg) {
			switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				List<OrderStateRecord> tempData = (List<OrderStateRecord>) msg.obj;
				// A null list is ignored, so the previously shown records stay on screen.
				if (tempData != null) {
					setAdapter(tempData);
				}
				break;
			case 100:
				Trace.show(getActivity(), msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void fechdata() {
		// Bundle.getLong returns 0 when "orderDetailID" is absent, so a fragment created without
		// that argument never loads anything.
		if(mOrderDetailsID!=0){
	    	getCloudOrderStateList();	
		}
		
	}
	public static ClinicOrderStateFragment newInstance(Bundle bundle) {
		ClinicOrderStateFragment frag=new ClinicOrderStateFragment();
		frag.setArguments(bundle);
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_clinicorderstate, container,false);
		// Read here, before initProcess, so the id is already set by the time fechdata can use it.
		mOrderDetailsID=getArguments().getLong("orderDetailID");
		initProcess(view);
		mClinicOrderDetialStateLV=(ListView)view.findViewById(R.id.mClinicOrderDetialStateLV);
		mClinicOrderDetialStateLV.setDividerHeight(0);
		mClinicOrderDetialStateLV.setDivider(null);
		
		
		return view;
	}	
	
	private void setAdapter(List<OrderStateRecord> tempData) {
		// The adapter is built from the first result; later results hand it the new list and
		// call notifyDataSetChanged.
		if (mAdapter == null) {
			mAdapter = new CloudOrderStateAdapter(
					getActivity(), tempData);
			mClinicOrderDetialStateLV.setAdapter(mAdapter);
		} else {
			mAdapter.setData(tempData);
			mAdapter.notifyDataSetChanged();
		}
	}
	private void getCloudOrderStateList(){
		new BaseThread(){
			public void invokeService() {
				CoordinationCloudService service=new CoordinationCloudService();
				// Runs inside BaseThread's invokeService; the result reaches the list only through
				// defaultHandler.
				List<OrderStateRecord> tempData = service.GetCloudOrderStateList(mOrderDetailsID);
				Message msg=new Message();
				if(service.isFailed()){
					msg.what=100;
					msg.obj=service.getErrorMsg();
				}else{
					msg.what=1;
					msg.obj=tempData;
				}
				defaultHandler.sendMessage(msg);
			}
			
		};
		
	}

}
