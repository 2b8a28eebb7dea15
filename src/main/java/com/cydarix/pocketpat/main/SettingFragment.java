/*
 * Builds the settings screen from a ContainerView holding two groups of rows, plus a logout
 * button. initializeView binds the views and must run before initializeData, which fechdata calls
 * to rebuild the rows, with this fragment as the row listener. onRowClick dispatches on the number
 * given to each row. Rows that need an account either open their screen directly when
 * IUEApplication.isLogin is set, or start LoginActivity with a loadWindowsType marker.
 * onActivityResult reads that marker back to open the screen the user first asked for. The logout
 * button goes through onClick to AccountActivity.logOut.
 */
package com.cydarix.pocketpat.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.common.widget.linearlayout.AccountDescripter;
import com.cydarix.pocketpat.common.widget.linearlayout.BaseDescripter;
import com.cydarix.pocketpat.common.widget.linearlayout.ContainerView;
import com.cydarix.pocketpat.common.widget.linearlayout.GroupViewDescriptor;
import com.cydarix.pocketpat.common.widget.linearlayout.OnRowClickListener;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.localenum.LoadWindowsType;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.setting.activity.AboutActivity;
import com.cydarix.pocketpat.setting.activity.AccountActivity;
import com.cydarix.pocketpat.setting.activity.OpinionActivity;
import com.cydarix.pocketpat.setting.activity.UserAddressManageActivity;
import com.cydarix.pocketpat.utilities.DeviceInformation;
import com.cydarix.pocketpat.utilities.FileStore;

import java.io.File;
import java.util.ArrayList;

public class SettingFragment extends BaseFragment implements OnRowClickListener, View.OnClickListener{

	private ContainerView mContainerView;
	private TextView mShareCanelTxt;
	private TextView mWeiXinTxt;
	private TextView mClose;
	/** 退出登录 */
	private Button mExitBtn;
	/**
	 * Row groups handed to mContainerView; the list is cleared and refilled on each initializeData
	 * call, so repeated refreshes do not stack duplicate groups.
	 */
	private ArrayList<GroupViewDescriptor> mGroupViewDescriptors = new ArrayList<GroupViewDescriptor>();

	/**
	 * <p>
	 * Title: newInstance
	 * </p>
	 * <p>
	 * Description: 本类建立方法
	 * </p>
	 * 
	 * @param bundle
	 * @return
	 */
	public static SettingFragment newInstance(Bundle bundle) {
		// Arguments are set before the fragment is attached, so the framework keeps them when it
		// recreates the fragment.
		SettingFragment frag = new SettingFragment();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, and the views are bound at once so later callbacks can use
		// the fields.
		View view = inflater.inflate(R.layout.fragment_setting, null);
		initializeView(view);

		return view;
	}

	protected void initializeView(View view) {
		mContainerView = (ContainerView) view.findViewById(R.id.containerview_activity_new_content);
		
		mContainerView.setMargin(30);
		/** 退出登录 */
		mExitBtn = (Button) view.findViewById(R.id.btn_activity_new_exit);
		mExitBtn.setOnClickListener(this);
		mExitBtn.setBackgroundResource(IUETheme.getThemeImageID("theme_button_bg_style"));

	}

	/**
	 * Get cach value of the phone
	 * @return cach Value 格式化后的
	 */
	private String getCachSize() {
		// Measures the cache directory returned by FileStore and formats the byte count; any
		// exception falls back to the fixed text "0KB" instead of propagating.
		String cach;
		try {
			File file = FileStore.getcaChe(getActivity());
			long cachSize = FileStore.getFileSizes(file);
			cach = FileStore.FormetFileSize(cachSize);
		}
		catch (Exception e) {
			e.printStackTrace();
			cach = "0KB";
		}
		return cach;
	}

	protected void initializeData() {
		ArrayList<BaseDescripter> profileRowsdescriptors2 = new ArrayList<BaseDescripter>();
		ArrayList<BaseDescripter> profileRowsdescriptors4 = new ArrayList<BaseDescripter>();
		// Entries 2, 3, 4, 5 and 7 of this array serve as row titles, so the array needs at least
		// eight entries or indexing throws; the fourth constructor argument of each row matches a
		// case value in onRowClick.
		String[] containView = getResources().getStringArray(R.array.containview_setting_activity_content);
		
		profileRowsdescriptors2.add(new AccountDescripter(containView[2], "", true, 1,R.drawable.ic_address));
		profileRowsdescriptors2.add(new AccountDescripter(containView[3], "", true, 2,R.drawable.ic_accountsecurity));

		// The second group shows a phone text from resources on the customer service row and the
		// app version from DeviceInformation on the software row.
		profileRowsdescriptors4.add(new AccountDescripter(containView[5], getString(R.string.containview_setting_activity_phone), true, 5,R.drawable.ic_customerservice));
		profileRowsdescriptors4.add(new AccountDescripter(containView[4], DeviceInformation.getVersionName(getActivity()),
				true, 4,R.drawable.ic_soft));
		profileRowsdescriptors4.add(new AccountDescripter(containView[7], "",
				true, 7,R.drawable.ic_myopinion));
		
		mGroupViewDescriptors.clear();
		mGroupViewDescriptors.add(new GroupViewDescriptor(profileRowsdescriptors2));
		mGroupViewDescriptors.add(new GroupViewDescriptor(profileRowsdescriptors4));
		// The fragment is passed as the OnRowClickListener so row clicks reach onRowClick;
		// notifyDataChanged then redraws the rows.
		mContainerView.initializeData(mGroupViewDescriptors, this);
		mContainerView.notifyDataChanged();
	}

	/**
	 * Do containerview click event
	 * 
	 * @param count
	 *            id of item be clicked
	 */
	@Override
	public void onRowClick(int count) {
		// Cases 1 and 2 need login; when logged out they start LoginActivity with request code 10
		// and a loadWindowsType value naming the destination, which onActivityResult uses to
		// continue. Any id without a case is ignored.
		switch (count) {
		case 1:
			if (IUEApplication.isLogin) {
				goToAddressMangement();
			} else {
				Intent login1 = new Intent(getActivity(), LoginActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("loadWindowsType", LoadWindowsType.LoadWindowsTypeEnum.LoginForAddressMangement);
				login1.putExtras(bundle1);
				startActivityForResult(login1, 10);
			}
			break;
		case 2:
			if (IUEApplication.isLogin) {
				startActivity(new Intent(getActivity(), AccountActivity.class));
			} else {
				Intent login = new Intent(getActivity(), LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("loadWindowsType", LoadWindowsType.LoadWindowsTypeEnum.LoginForAccout);
				login.putExtras(bundle);
				startActivityForResult(login, 10);
			}

			break;
		case 5:
			// Customer service asks for confirmation in a dialog before dialing.
			showDialog();
			break;
		case 7:
			Intent Suggestions = new Intent(getActivity(), OpinionActivity.class);
			startActivity(Suggestions);
			break;
		case 4:
			startActivity(new Intent(getActivity(), AboutActivity.class));
			break;
		}

	}

	private void showDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("是否拨打客服").setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent();
				// ACTION_CALL places the call directly instead of opening the dialer, so the
				// dialog is the only confirmation step; on Android it needs the CALL_PHONE
				// permission.
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:4000-000-000"));
				startActivity(intent);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	}

	/**
	 * <p>
	 * Title: onClick
	 * </p>
	 * <p>
	 * Description:　本界面点击事件
	 * </p>
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_activity_new_exit:
			// Logout is delegated to AccountActivity.logOut with this fragment's activity.
			AccountActivity.logOut(getActivity());
			break;
		default:
			break;
		}
	}

	/**
	 * <p>
	 * Title: fechdata
	 * </p>
	 * <p>
	 * Description:　实现抽象父类中的方法刷新数据
	 * </p>
	 * 
	 */
	@Override
	public void fechdata() {
		// Refresh hook from BaseFragment; rebuilding the rows also re-reads the string resources
		// and the version name.
		initializeData();
	}

	public void goToAddressMangement(){
		// Login is checked again because onActivityResult also calls this method; the address
		// screen gets serviceaddressflag set to false.
		if (IUEApplication.isLogin) {
			Intent addressMangement = new Intent(getActivity(), UserAddressManageActivity.class);
			addressMangement.putExtra("serviceaddressflag", false);
			startActivity(addressMangement);
		}
	}
	/**     
	 * @Name onActivityResult     
	 * @Parameter  requestCode ,resultCode ,data      
	 * @Return  void     
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10 is handled, and the request code is not checked. The login screen
		// must return the same loadWindowsType it was given so that the matching destination
		// opens.
		if (resultCode ==10) {
			if (IUEApplication.isLogin && data!=null) {
				LoadWindowsType.LoadWindowsTypeEnum loginType =(LoadWindowsType.LoadWindowsTypeEnum) data.getExtras().getSerializable("loadWindowsType");	
				if (loginType == LoadWindowsType.LoadWindowsTypeEnum.LoginForAddressMangement) {
					goToAddressMangement();
				}else if (loginType ==LoadWindowsType.LoadWindowsTypeEnum.LoginForAccout) {
					startActivity(new Intent(getActivity(), AccountActivity.class));
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
