/*
 * Edits one delivery address or creates a new one. initializeData picks the mode from the optional
 * "useraddressentity" extra and fills a ContainerView with contact person, contact number and
 * default-switch rows. The region comes from MapActivity, whose returned LocationModel sets the
 * region text and the coordinates on userAddress. On save, saveAddressData validates the form and
 * copies it into userAddress, then addAddress or updateAddress sends it through UserService and
 * posts the outcome to defaultHandler. On success the handler refreshes matching entries in
 * IUEApplication.mLocalAddress and closes with result code 2, while a TextWatcher keeps emoji out
 * of the detail field.
 */
package com.cydarix.pocketpat.setting.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.activity.MapActivity;
import com.cydarix.pocketpat.common.widget.linearlayout.BaseDescripter;
import com.cydarix.pocketpat.common.widget.linearlayout.ContainerView;
import com.cydarix.pocketpat.common.widget.linearlayout.EditTextDescripter;
import com.cydarix.pocketpat.common.widget.linearlayout.GroupViewDescriptor;
import com.cydarix.pocketpat.common.widget.linearlayout.OnRowClickListener;
import com.cydarix.pocketpat.common.widget.linearlayout.SlipButtonDescripter;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.model.LocationModel;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.ArrayList;
import java.util.Map;

/**
 * 编辑以及新增地址实体
 */

public class UserAddressEditActivity extends BaseActivity implements View.OnClickListener,OnRowClickListener
{
	 /**
	  * Set from the "isFirstAddress" extra; when true the default switch starts on in either mode.
	  */
	 private boolean isFristAddress;
	 private EditText mAddressDetailEdt;
	 
	 private ImageView mAddressLogImg;
	 private TextView mRegionTxt;
	 private LinearLayout mRegionLiL,mAddressDetailLiL;
	 
	 /**
	  * initializeData adds one group here, and saveAddressData reads its rows by position (0
	  * contact person, 1 contact number, 2 default switch), so the row order built there must
	  * match.
	  */
	 private ArrayList<GroupViewDescriptor> mGroupViewDescriptors = new ArrayList<GroupViewDescriptor>();
	 private ContainerView mAddressContainView;
	 
	 /**
	  * The address being edited; in edit mode it is replaced by the passed entity, and map results
	  * and validated form values are written into it before it is sent.
	  */
	 private UserAddress userAddress=new UserAddress();
	 /**
	  * False for a new address, true when an existing one was passed in; it picks add or update on
	  * save and is forwarded to MapActivity.
	  */
	 private boolean addorupdateflag=false;
	 /**
	  * Guards the emoji TextWatcher against reacting to its own setText; it is true only between
	  * the rollback and the nested callback that setText fires.
	  */
	 private boolean resetText; 
	 /**
	  * Snapshot of the detail text taken before each user edit, used to roll back an emoji
	  * insertion.
	  */
	 private String inputAfterText; 

	@Override
    protected void setContentView() {
    	isExisTitle=true;
    	setContentView(R.layout.activity_address);
    	isFristAddress=getIntent().getBooleanExtra("isFirstAddress", false);
    }
    
    @Override
    protected void initializeView() { 
    	mAddressContainView=(ContainerView) findViewById(R.id.mAddressContainView);
		mAddressContainView.setMargin(0);
		
		mAddressDetailEdt=(EditText) findViewById(R.id.mAddressDetailEdt);
		mAddressDetailLiL=(LinearLayout) findViewById(R.id.mAddressDetailLiL);
		mAddressLogImg=(ImageView) findViewById(R.id.mAddressLogImg);
		mAddressLogImg.setImageResource(IUETheme.getThemeImageID("ic_timeaddress"));
		mRegionTxt=(TextView) findViewById(R.id.mRegionTxt);
		mRegionLiL=(LinearLayout) findViewById(R.id.mRegionLiL);
		
		mAddressDetailEdt.addTextChangedListener(new TextWatcher() { 
            @Override 
            public void onTextChanged(CharSequence s, int start, int before, 
                    int count) { 
                if (!resetText) { 
                    // Only inserted chunks of two or more chars are checked. Example: with "ab" in
                    // the field, pasting a two-char emoji at the end gives start 2 and count 2, so
                    // subSequence(2, 4) is the emoji; the field is restored to "ab" and the cursor
                    // is moved to index 2.
                    if (count >= 2) {//表情符号的字符长度最小为2 
                        CharSequence input = s.subSequence(start, start + count);  
                        if (TextUtil.containsEmoji(input.toString())) { 
                            // The flag is set before setText because setText fires
                            // beforeTextChanged and onTextChanged again; the flag keeps the
                            // snapshot from being overwritten, and the else branch below clears it
                            // during that nested call.
                            resetText = true;
                            Trace.show(UserAddressEditActivity.this, "不支持输入Emoji表情符号"); 
                            //是表情符号就将文本还原为输入表情符号之前的内容 
                            mAddressDetailEdt.setText(inputAfterText); 
                            CharSequence text = mAddressDetailEdt.getText();
                            if (text instanceof Spannable) { 
                                Spannable spanText = (Spannable)text;
                                Selection.setSelection(spanText, text.length()); 
                            } 
                        } 
                    } 
                } else { 
                       // Reached in the nested callback fired by the restoring setText, so
                       // checking resumes with the next user edit.
                       resetText = false;
                } 
            } 
             
            @Override 
            public void beforeTextChanged(CharSequence s, int start, int count,int after) { 
                if (!resetText) { 
                    inputAfterText = s.toString();
                } 
            } 
             
            @Override 
            public void afterTextChanged(Editable s) { 
            } 
        }); 

		mRegionLiL.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				gointoMap();
			}
		});
    }
    
    /**
     * Sends the current address and mode to MapActivity with request code 1, which
     * onActivityResult matches when the chosen location comes back.
     */
    private void gointoMap()
    {
    	Intent intent = new Intent(UserAddressEditActivity.this,
				MapActivity.class);
		intent.putExtra("passdata", userAddress);
		intent.putExtra("addorupdateflag", addorupdateflag);
		startActivityForResult(intent, 1);
    }
    
    @Override
    protected void initializeData()
    {
    	// A passed entity means edit mode. The detail line stays hidden and the region text shows
    	// the full stored address until a new map location is chosen, so saving without a new pick
    	// yields the stored address with an empty detail appended.
    	UserAddress  useraddress = (UserAddress) getIntent().getSerializableExtra("useraddressentity");
    	ArrayList<BaseDescripter> profileRowsdescriptors = new ArrayList<BaseDescripter>();
    	if (useraddress != null)
		{
    		userAddress=useraddress;
    		addorupdateflag=true;
    		mAddressDetailLiL.setVisibility(View.GONE);
    		mRegionTxt.setText(userAddress.getUserAddress());
			profileRowsdescriptors.add(new EditTextDescripter("联  系  人 ",useraddress.getContactPerson(),true, 0));
			profileRowsdescriptors.add(new EditTextDescripter("联系方式",useraddress.getContactNumber(), true,1,1));
		}else
		{
			addorupdateflag=false;
			profileRowsdescriptors.add(new EditTextDescripter("联  系  人","",true, 0));
			profileRowsdescriptors.add(new EditTextDescripter("联系方式","",true, 1,1));
		}
    	// Initial state of the default switch: on for a first address, the stored flag when
    	// editing, off otherwise.
    	if(isFristAddress)
    	{
    		profileRowsdescriptors.add(new SlipButtonDescripter(2, "默认地址", true, true));//默认地址标记为固定为未地址第一条
    	}else if(addorupdateflag)
    	{
    		profileRowsdescriptors.add(new SlipButtonDescripter(2, "默认地址", useraddress.getIsDefault(), true));
    	}else
    	{
    		profileRowsdescriptors.add(new SlipButtonDescripter(2, "默认地址", false, true));
    	}
    	
    	mGroupViewDescriptors.add(new GroupViewDescriptor(profileRowsdescriptors));
    	mAddressContainView.initializeData(mGroupViewDescriptors, this);
    	mAddressContainView.notifyDataChanged();
    }
    
    
    @Override
	public void onClick(View v) {
    	switch(v.getId())
		{
			case R.id.mAddressManageCloseTxt:							//退出


				finish();
				break;
		}
	}
    

    
    /**
     * Validates the form and, only if every check passes, copies it into userAddress and returns
     * true; on any failure userAddress is left untouched and false is returned. The address text
     * is region plus detail, e.g. region "A" and detail "B" give "AB". Latitude and longitude must
     * already be set, which comes from a map result or from a stored address.
     */
    public boolean saveAddressData()
    {
    	boolean bool=true;
    	GroupViewDescriptor  groupviewDescr=this.mGroupViewDescriptors.get(0);
    	String  addresscontent=mRegionTxt.getText().toString() + mAddressDetailEdt.getText().toString();
    	EditTextDescripter contactpersonDesc=(EditTextDescripter) groupviewDescr.getDescriptors().get(0);
    	EditTextDescripter  contactnumberDesc=(EditTextDescripter)groupviewDescr.getDescriptors().get(1);
    	boolean  isdefault=false;
    	// An address that is already default stays default; the switch row is read only when it is
    	// not.
    	if(userAddress.getIsDefault()!=null && userAddress.getIsDefault())
    	{
    		isdefault=userAddress.getIsDefault();
    	}else
    	{
    		SlipButtonDescripter slipbuttonDesc=(SlipButtonDescripter)groupviewDescr.getDescriptors().get(2);
    		isdefault=slipbuttonDesc.isMcheckstate();
    	}
    	
    	
    	String contactperson=contactpersonDesc.getmEditTextValue();
    	String contactnumber=contactnumberDesc.getmEditTextValue();
    	if(TextUtil.isValidate(addresscontent, contactperson)&& TextUtil.isMobileNum(contactnumber)&&
    			userAddress.getLatitude()!=null&&userAddress.getLongitude()!=null)
    	{
    		userAddress.setUserAddress(addresscontent);
    		userAddress.setContactPerson(contactperson);
        	userAddress.setIsDefault(isdefault);
        	userAddress.setContactNumber(contactnumber);
    	}else
    	{
    		bool=false;
    	}
    	
    	return bool;
    }
    

    
    
    
    
    /**
     * Stamps the current user ID and hands the add request to a BaseThread. Its invokeService
     * posts what 100 with the error text on failure, or what 1 with the returned flag on success,
     * to defaultHandler.
     */
    public void addAddress()
	{
		userAddress.setUserID(IUEApplication.userId);
		new BaseThread()
		{

			@Override
			public void invokeService()
			{
				UserService addAddressService=new UserService();
				Trace.i("addaddressrequest");
				boolean flag=addAddressService.addUserAddress(userAddress);
				Message msg=new Message();
				if(addAddressService.isFailed())
				{
					msg.what=100;
					msg.obj=addAddressService.getErrorMsg();
				}else
				{
					msg.what=1;
					msg.obj=flag;
				}
				defaultHandler.sendMessage(msg);
			}
			
		};
	}
    
    /**
     * Same message contract as addAddress, but calls updateUserAddress.
     */
    public void updateAddress()
	{
    	userAddress.setUserID(IUEApplication.userId);
		new BaseThread()
		{

			@Override
			public void invokeService()
			{
				UserService  updateAddressService=new UserService();
				Trace.i("addaddressrequest");
				boolean flag=updateAddressService.updateUserAddress(userAddress);
				Message msg=new Message();
				if(updateAddressService.isFailed())
				{
					msg.what=100;
					msg.obj=updateAddressService.getErrorMsg();
				}else
				{
					msg.what=1;
					msg.obj=flag;
				}
				defaultHandler.sendMessage(msg);
			}
			
		};
	}

	private SystemHandler defaultHandler=new SystemHandler(this)
	{

		@Override
		public void handlerMessage(Message msg)
		{
			// Replies that arrive after the screen has started closing are dropped.
			if(isFinishing())
			{
				return;
			}
			switch (msg.what)
			{
				case 1:	
				{   
					// Cached entries whose ID matches the saved address get the edited object in
					// place and keep their keys; result 2 then tells the manage screen to reload.
					Map<String, UserAddress>  mLocalAddress = IUEApplication.mLocalAddress;
					for (Map.Entry<String, UserAddress> entry : mLocalAddress.entrySet()) {
						
						UserAddress ud=entry.getValue();
						if(ud!=null&&ud.getUserAddressID().equals(userAddress.getUserAddressID()))
						{
							String  entrieskey=entry.getKey().toString();
							mLocalAddress.put(entrieskey, userAddress);
							
						}
					}
					setResult(2);
					UserAddressEditActivity.this.finish();
				}		
					break;
				case 2:
					setResult(2);
						UserAddressEditActivity.this.finish();
					
						break;
				case 100:
					Trace.show(UserAddressEditActivity.this, (String)msg.obj);
					break;
			}
		}
		
	};

	 
	 
	 

	@Override
	public void onRowClick(int groupViewIndex)
	{

	}
	
	/**
	 * Sets up the title bar with a save button. The save path validates first and shows a hint to
	 * fill in every field and use a valid number when saveAddressData returns false.
	 */
	@Override
	protected void onTitleClick() 
	{
		mTitle.setText("编辑");
		mTitleBack.setVisibility(View.VISIBLE);
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setText("保存");
		mTitleRight.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(!addorupdateflag)
				{
					if(saveAddressData())
		    		{
						addAddress();
		    		}else
		    		{
		    			Trace.show(UserAddressEditActivity.this, "请填写完整，并保证号码有效");
		    		}
				}else
				{
					if(saveAddressData())
		    		{
						updateAddress();
		    		}else
		    		{
		    			Trace.show(UserAddressEditActivity.this, "请填写完整，并保证号码有效");
		    		}
				}
				
			}
		});
	} 
	 /**
	  * Request code 1 is the map pick. A non-null LocationModel under "backdata" sets the region
	  * text and coordinates and reveals the detail line so the user can extend the region.
	  */
	 @Override 
	  protected void onActivityResult(int requestCode, int resultCode, Intent data)
	  { 

	    if (null != data) 
	    { 
	    	switch (requestCode) 
		     {
	            case 1: 
	            	LocationModel locationModel=(LocationModel)data.getSerializableExtra("backdata");//后端返回的值
	            	if(locationModel!=null)
	            	{
	            		mRegionTxt.setText(locationModel.getName());
	            		userAddress.setLatitude(locationModel.getLatitude());
	            		userAddress.setLongitude(locationModel.getLongitude());
	            		mAddressDetailLiL.setVisibility(View.VISIBLE);
	            	}
	            	break; 
	        }     
	       
	      super.onActivityResult(requestCode, resultCode, data); 
	    } 
	  } 
	 
	 /**
	  * Handles the same "backdata" payload when the location arrives as a new intent to this
	  * activity rather than as an activity result.
	  */
	 @Override
		protected void onNewIntent(Intent intent)
		{
		    if (null != intent) 
		    {
		    	LocationModel locationModel=(LocationModel)intent.getSerializableExtra("backdata");//后端返回的值
            	if(locationModel!=null)
            	{
            		mRegionTxt.setText(locationModel.getName());
            		userAddress.setLatitude(locationModel.getLatitude());
            		userAddress.setLongitude(locationModel.getLongitude());
            		mAddressDetailLiL.setVisibility(View.VISIBLE);
            	}
		    }
		    super.onNewIntent(intent);
		}
}
