/*
 * Lists the signed-in user's addresses and lets the user add, edit, delete or mark one as default;
 * when opened with "serviceaddressflag" it also lets the user pick one to return. Each server call
 * is handed to a BaseThread whose invokeService posts a Message to defaultHandler: what 1 carries
 * the full list, 2 the deleted ID, 3 the list after a default change and 100 an error text. Adding
 * and editing open UserAddressEditActivity with request code 2, and its result code 2 triggers a
 * full reload. Row buttons reach OnClick with an action code from the adapter.
 */
package com.cydarix.pocketpat.setting.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.interfaces.OperaterInterface;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.setting.adapter.UserAddressAdapter;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地址管理页
 *
 */
public class UserAddressManageActivity extends BaseActivity implements AdapterView.OnItemClickListener,OperaterInterface
{
	  private UserAddressAdapter  addressAdapter;
	  private ListView  mAddressManageLV;
	  private TextView mAddressManageCloseTxt;
	  private Button  mAddressManageAddBtn;
	  /**
	   * True when the screen is opened to choose an address for a service order; row taps then
	   * return the tapped address.
	   */
	  private boolean  serviceAddressFlag;
	  /**
	   * Records whether the last loaded list was empty, and starts true until a list arrives. It
	   * is passed to the edit screen so that a first address starts as default.
	   */
	  private boolean isFirstAddress=true;
	  private  UserAddress  dServiceAddress;
	    @Override
	    protected void setContentView() {
	    	isExisTitle=true;
	    	setContentView(R.layout.activity_addressmanagement);
	    	isprogcess=true;
	    }
	    
	    @Override
	    protected void initializeView() { 
	    	serviceAddressFlag=getIntent().getBooleanExtra("serviceaddressflag", false);//编辑地址转入还是服务单转入，默认是编辑地址管理
	    	mAddressManageLV=(ListView) findViewById(R.id.mAddressManageLV);
	    	mAddressManageLV.setOnItemClickListener(this);
	    	mAddressManageCloseTxt=(TextView) findViewById(R.id.mAddressManageCloseTxt);
			mAddressManageCloseTxt.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
			mAddressManageCloseTxt.setVisibility(View.GONE);
			mAddressManageAddBtn=(Button) findViewById(R.id.mAddressManageAddBtn);
			mAddressManageAddBtn.setBackgroundResource(IUETheme.getThemeImageID("theme_button_bg_style"));
			mAddressManageAddBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent=new Intent(UserAddressManageActivity.this,UserAddressEditActivity.class);
					intent.putExtra("isFirstAddress", isFirstAddress);
					startActivityForResult(intent, 2);
				}
			});
			
	    }
	    
	    
	    @Override
	    protected void initializeData()
	    {
	    	getAllAddress();
	    }
	    
	    private void setAddressToLocal()
	    {
	  
	    }
	    
	    /**
	     * Creates the adapter once and afterwards only swaps its data, so the ListView keeps a
	     * single adapter.
	     */
	    private void setadapter(List<UserAddress>  useraddress)
	    {
	    	if(addressAdapter==null)
	    	{
	    		addressAdapter=new UserAddressAdapter(UserAddressManageActivity.this,useraddress,UserAddressManageActivity.this);
	    		mAddressManageLV.setAdapter(addressAdapter);
	    	}else
	    	{
	    		addressAdapter.setUserAddress(useraddress);
	    	}
	    }
	    
	    
	    /**
	     * Shows progress and requests every address for IUEApplication.userId; the handler hides
	     * progress when any reply arrives.
	     */
	    private void getAllAddress()
	    {
	    	startProg();
	    	new BaseThread()
	    	{

				@Override
				public void invokeService()
				{
					UserService allAddressService=new UserService();
					Trace.i("getalladdressrequest");
					List<UserAddress>  useraddress=allAddressService.getAllUserAddress(IUEApplication.userId);
					Message msg=new Message();
					if(allAddressService.isFailed())
					{
						msg.what=100;
						msg.obj=allAddressService.getErrorMsg();
					}else
					{
						msg.what=1;
						msg.obj=useraddress;
					}
					defaultHandler.sendMessage(msg);
				}
	    		
	    	};
	    }
	    
	    /**
	     * On success posts what 2 with the ID boxed as a Long, which the handler parses back from
	     * its text form.
	     */
	    private  void  deleteAddress(final  long  serviceAddressID)
	    {
	    	new BaseThread()
	    	{

				@Override
				public void invokeService()
				{
					UserService allAddressService=new UserService();
					Trace.i("getalladdressrequest");
					allAddressService.deleteUserAddress(serviceAddressID);
					Message msg=new Message();
					if(allAddressService.isFailed())
					{
						msg.what=100;
						msg.obj=allAddressService.getErrorMsg();
					}else
					{
						msg.what=2;
						msg.obj=serviceAddressID;
					}
					defaultHandler.sendMessage(msg);
				}
	    		
	    	};
	    }
	    
	   
	    
	    /**
	     * The service returns the updated list, which is delivered as what 3 so the adapter can
	     * refresh without a second request.
	     */
	    private void setDefaultAddress(final long serviceAddressID)
	    {
	    	new BaseThread()
	    	{

				@Override
				public void invokeService()
				{
					UserService allAddressService=new UserService();
					Trace.i("getalladdressrequest");
					List<UserAddress>  userlist=allAddressService.setDefaultAddress(serviceAddressID);
					Message msg=new Message();
					if(allAddressService.isFailed())
					{
						msg.what=100;
						msg.obj=allAddressService.getErrorMsg();
					}else
					{
						msg.what=3;
						msg.obj=userlist;
					}
					defaultHandler.sendMessage(msg);
				}
	    		
	    	};
	    }

		@SuppressWarnings("unchecked")
		private SystemHandler defaultHandler=new SystemHandler(this)
		{

			@Override
			public void handlerMessage(Message msg)
			{
				dismissProg();
				switch (msg.what)
				{
					case 1:	
					{
						mAddressManageLV.setVisibility(View.VISIBLE);
						List<UserAddress> useraddress=(List<UserAddress>)msg.obj;
						// A null list is handled like an empty one: an empty adapter,
						// isFirstAddress set to true and the no-address image.
						if(useraddress!=null)
						{
							setadapter(useraddress);
							if(useraddress.size()>0)
							{
								isFirstAddress=false;
							}else
							{
								isFirstAddress=true;
								showNodataImg(R.drawable.ic_noaddress,"您还没有地址，赶快创建吧");
							}
						}else
						{
							setadapter(new ArrayList<UserAddress>());
							isFirstAddress=true;
							showNodataImg(R.drawable.ic_noaddress,"您还没有地址，赶快创建吧");
						}
					}
						break;
					case 2:
							Long serviceAddressID=Long.parseLong(msg.obj.toString().trim());
							// Cached entries for the deleted ID are set to null rather than
							// removed, so their keys stay in IUEApplication.mLocalAddress; the
							// list is then reloaded from the server.
							Map<String, UserAddress>  mLocalAddress = IUEApplication.mLocalAddress;
							for (Map.Entry<String, UserAddress> entry : mLocalAddress.entrySet()) {
								
								UserAddress ud=entry.getValue();
								if(ud!=null&&ud.getUserAddressID().equals(serviceAddressID))
								{
									String  entrieskey=entry.getKey().toString();
									mLocalAddress.put(entrieskey, null);
									
								}
							}
							getAllAddress();
							break;
					case 3:
						List<UserAddress> daddress=(List<UserAddress>)msg.obj;
						if(daddress!=null)
						{
							setadapter(daddress);
							setAddressToLocal();
						}
						break;
					case 100:
						String  errormsg=(String)msg.obj;
						// Errors containing the Chinese word for network hide the list and show a
						// retry panel whose button reruns initializeData, and thus getAllAddress;
						// other errors only appear as a toast.
						if(errormsg.contains("网络"))
						{
							mAddressManageLV.setVisibility(View.INVISIBLE);
							showRefresh("你的网络好像不太给力\n请检查您的手机是否联网", (String)msg.obj, new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									initializeData();
								}
							});
						}else
						{
							Trace.show(UserAddressManageActivity.this, errormsg);
						}
						
						break;
				}
				
				
			}
			
		};
	    
	    /**
	     * Only in pick mode: returns the tapped address under "useraddressentity" with result code
	     * 3 and closes.
	     */
	    @Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id)
		{
			if(serviceAddressFlag)
			{
				Intent intent=new Intent();
				intent.putExtra("useraddressentity",(UserAddress)addressAdapter.getItem(position));
				setResult(3, intent);
				finish();
			}
		}
	    
	    /**
	     * In pick mode, back also reports result code 3 but with no data intent, so the caller can
	     * get code 3 with or without an address.
	     */
	    @Override
		public void onBackPressed()
		{
	    	if(serviceAddressFlag)
	    		setResult(3);
			super.onBackPressed();
		}
	    
	    /**
	     * Only result code 2, which the edit screen sets after a successful save, triggers a
	     * reload.
	     */
	    @Override
		protected void onActivityResult(int requestCode, int resultCode,Intent data)
		{
			super.onActivityResult(requestCode, resultCode, data);
			if(resultCode==2)
			{
				getAllAddress();
			}
		}
	    
	    

		/**
		 * view_id is used as the adapter position and collect as the action code: 2 sets the
		 * default, 3 deletes, and 4 opens the edit screen with that address.
		 */
		@Override
		public void OnClick(int view_id, View view, int collect)
		{
			switch (collect)
			{
				case 2:								//设置默认地址 
					dServiceAddress=(UserAddress)addressAdapter.getItem(view_id);
					setDefaultAddress(dServiceAddress.getUserAddressID());
					break;
				case 3:								//删除地址
					long serviceAddressID=((UserAddress)addressAdapter.getItem(view_id)).getUserAddressID();
					deleteAddress(serviceAddressID);
					break;
				case 4:								//编辑地址
					Intent intent=new Intent(UserAddressManageActivity.this,UserAddressEditActivity.class);
					intent.putExtra("useraddressentity",(Serializable)addressAdapter.getItem(view_id));
					startActivityForResult(intent, 2);
					break;
			}
		};
	    
	    @Override
		protected void onTitleClick() 
		{
			mTitle.setText("地址管理");
			mTitleBack.setVisibility(View.VISIBLE);
		} 
}
