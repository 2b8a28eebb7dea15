/*
 * Shows the details of one medicinal dish, received in the intent extras, on a single-page
 * ViewPager with a tab strip and a quantity picker. "Buy" goes to MedcinalDishPayActivity when the
 * user is logged in, and to LoginActivity otherwise. "Add" saves the chosen quantity on a worker
 * thread: to the server cart when logged in, or to the local cart table when not. The outcome is
 * posted to defaultHandler, which shows a message. When the caller asked for a result, the handler
 * also returns the list position and the quantity, then finishes.
 */
package com.cydarix.pocketpat.medicinaldish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.MedicinalDishIntroduction;
import com.cydarix.pocketdoc.model.MedicinalDishIntroductionInfo;
import com.cydarix.pocketdoc.model.MedicinalDishShoppingCart;
import com.cydarix.pocketdoc.model.MedicinalDishShoppingCartInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.common.adapter.MainFragmentPagerAdapter;
import com.cydarix.pocketpat.db.LocalMedicinalDishShoppingCart;
import com.cydarix.pocketpat.db.LocalMedicinalDishShoppingCartController;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.localenum.LoadWindowsType;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.medicinaldish.fragment.MedicinalDishInfoFragment;
import com.cydarix.pocketpat.proxy.MedicinalDishService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicinalDishMainActivity extends BaseFragmentActivity implements View.OnClickListener{
	/**
	 * Tab labels; mBtnTabs is sized from this array, so it holds one slot.
	 */
	private String []mFunction={"药膳信息"};
	private TextView[]mBtnTabs=new TextView[mFunction.length];
	private RelativeLayout mMedicinalDishMainBuyReL,mMedicinalDishMainSubtractReL,mMedicinalDishMainPlusReL,mMedicinalDishMainAddReL;
	private TextView mMedicinalDishMainNumberTxt;
	private ViewPager mMedicinalDishMainViP;
	private TabWidget mMedicinalDishMainTabW;
	private MainFragmentPagerAdapter mAdapter;
	private MedicinalDishIntroductionInfo mMedicinalDishIntroductionInfo;
	private LinearLayout mMedicinalDishBottomLin;
	private Thread mFechDataThread;
	/**
	 * Both come from the extras. When isSetResult is true, a successful add returns result code 8
	 * with position and the quantity, then closes this screen.
	 */
	private boolean isSetResult;
	private int position;
	public void setItem(int index){
		// Marks tab 0 as selected and shows page 0; the page-change listener and the tab click
		// listener both route through here.
		if(index==0){
			mBtnTabs[0].setSelected(true);
			mMedicinalDishMainViP.setCurrentItem(0);
		}else if(index==1){
			mBtnTabs[0].setSelected(false);
			mBtnTabs[1].setSelected(true);
			mMedicinalDishMainViP.setCurrentItem(1);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mMedicinalDishMainBuyReL:
				// Logged-in users go straight to payment. Others are sent to LoginActivity with a
				// login type for dish payment, and onActivityResult resumes the purchase.
				if(IUEApplication.isLogin){
					GoToPay();
				}
				else{
					Intent intent3 = new Intent(this, LoginActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("loadWindowsType", LoadWindowsType.LoadWindowsTypeEnum.LoginForMedicinalDishPay);
		            intent3.putExtras(bundle);
					startActivityForResult(intent3, 10);
				}
			break;
		case R.id.mMedicinalDishMainSubtractReL:
			try {
				int number=Integer.parseInt(mMedicinalDishMainNumberTxt.getText().toString().trim());
				// Keeps the quantity at least 1: "2" becomes 1, while "1" stays 1. Text that does
				// not parse as a number is reported through Trace.show.
				if(number>1){
					number--;
					mMedicinalDishMainNumberTxt.setText(number+"");
				}
			} catch (Exception e) {
				Trace.show(this, e.getMessage());
			}
			break;
		case R.id.mMedicinalDishMainPlusReL:
			try {
				int number=Integer.parseInt(mMedicinalDishMainNumberTxt.getText().toString().trim());
				// Unlike subtraction, there is no upper limit on the quantity.
				number++;
				mMedicinalDishMainNumberTxt.setText(number+"");
			} catch (Exception e) {
				Trace.show(this, e.getMessage());
			}
			break;
		case R.id.mMedicinalDishMainAddReL:
			updateShoppingCartDataThread(mMedicinalDishIntroductionInfo.getMedicinalDishIntroduction());
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Only result code 10 is handled, and payment starts only if the login really succeeded,
		// so a cancelled login leaves the user on this screen.
		if (resultCode == 10) {
			if(IUEApplication.isLogin){
				GoToPay();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void GoToPay(){
		if(IUEApplication.isLogin){
			// Wraps this one dish, with the chosen quantity and the current user's id, as a
			// single-item cart list. The pay screen then receives it in the same shape as a list
			// of cart entries.
			List<MedicinalDishShoppingCartInfo>medicinalDishShoppingCartInfoList=new ArrayList<MedicinalDishShoppingCartInfo>();
			MedicinalDishShoppingCartInfo medicinalDishShoppingCartInfo=new MedicinalDishShoppingCartInfo();
			medicinalDishShoppingCartInfo.setMedicinalDishIntroduction(mMedicinalDishIntroductionInfo.getMedicinalDishIntroduction());
			MedicinalDishShoppingCart medicinalDishShoppingCart=new MedicinalDishShoppingCart();
			medicinalDishShoppingCart.setUserID(IUEApplication.userId);
			medicinalDishShoppingCart.setMedicinalDishID(mMedicinalDishIntroductionInfo.getMedicinalDishIntroduction().getMedicinalDishID());
			medicinalDishShoppingCart.setQuantity(Integer.parseInt(mMedicinalDishMainNumberTxt.getText().toString().trim()));
			medicinalDishShoppingCartInfo.setMedicinalDishShoppingCart(medicinalDishShoppingCart);
			medicinalDishShoppingCartInfoList.add(medicinalDishShoppingCartInfo);
			Intent intent = new Intent(this,MedcinalDishPayActivity.class);
			Bundle bundle = new Bundle();
			// ArrayList is Serializable, so the cast lets the whole list travel in the bundle.
			bundle.putSerializable("medicinalDishShoppingCartInfoList",(Serializable) medicinalDishShoppingCartInfoList);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	private TabWidget.OnClickListener mTabClickListener   = new TabWidget.OnClickListener(){
	       public void onClick(View v){
	    	   if(v==mBtnTabs[0]){
	    		   setItem(0);
	    		   mBtnTabs[0].setSelected(true);
	    		   mMedicinalDishMainViP.setCurrentItem(0);
	    	   }else if(v==mBtnTabs[1]){
	    		   setItem(1);
	    		   mBtnTabs[0].setSelected(false);
	    		   mBtnTabs[1].setSelected(true);
	    		   mMedicinalDishMainViP.setCurrentItem(1);
	    	   }
	       }  
    };
	/**
     * 在后台线程中加入购物车
     */
    private void updateShoppingCartDataThread(final MedicinalDishIntroduction mMedicinalDishIntroductionData) {
        // The progress indicator stays up until defaultHandler gets the worker's message.
        startProgcess();
        mFechDataThread = new Thread(new Runnable() {
            public void run() {
                // Runs on the worker thread, so the network or database call in
                // updateShoppingCartData does not block the UI.
                String returnMessage = updateShoppingCartData(mMedicinalDishIntroductionData,Integer.parseInt(mMedicinalDishMainNumberTxt.getText().toString().trim()));
                try {
                    // Waits one second before posting the result, so the progress indicator shows
                    // for at least that long after the save.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                if (returnMessage == "") {
                    // what=1 carries the quantity that was added, and what=100 carries the error
                    // text; these codes must match the cases in defaultHandler.
                    message.what = 1;
                    message.obj = Integer.parseInt(mMedicinalDishMainNumberTxt.getText().toString().trim());
                } else {
    				message.what = 100;
                    message.obj = returnMessage;
    			}
                try {
                    defaultHandler.sendMessage(message);
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        });
        mFechDataThread.start();
    }
    /**
     * 更新购物车，成功时返回空串，失败时返回错误信息
     */
    private String updateShoppingCartData(MedicinalDishIntroduction mMedicinalDishIntroductionData,int quantity) {
        MedicinalDishIntroduction mUploadingShoppingCart = new MedicinalDishIntroduction();
        mUploadingShoppingCart = mMedicinalDishIntroductionData;
        String errorMessage = "";

        // The two branches differ: logged-in users send this quantity to the server cart, while
        // guests store the dish in a local table whose rows accumulate quantities.
        if (IUEApplication.isLogin) {
            MedicinalDishShoppingCart mMedicinalDishShoppingCart = new MedicinalDishShoppingCart();
            mMedicinalDishShoppingCart.setMedicinalDishID(mUploadingShoppingCart.getMedicinalDishID());
            mMedicinalDishShoppingCart.setQuantity(quantity);
            mMedicinalDishShoppingCart.setUserID(IUEApplication.userId);
            List<MedicinalDishShoppingCart> mMedicinalDishShoppingCartList = new ArrayList<MedicinalDishShoppingCart>();
            mMedicinalDishShoppingCartList.add(mMedicinalDishShoppingCart);
            MedicinalDishService systemsService = new MedicinalDishService();
            systemsService.addShoppingCart(mMedicinalDishShoppingCartList);

            // A success yields an empty message, and a failure yields the service's error text,
            // which the handler shows.
            if (!systemsService.isFailed()) {
                System.out.println("成功加入购物车！");
                errorMessage = "";
            } else {
                System.out.println("失败加入购物车！");
                errorMessage = systemsService.getErrorMsg();
            }
        } else {
            LocalMedicinalDishShoppingCart mLocalMedicinalDishShoppingCart = new LocalMedicinalDishShoppingCart();
            mLocalMedicinalDishShoppingCart.setMedicinalDishId(mUploadingShoppingCart.getMedicinalDishID());
            mLocalMedicinalDishShoppingCart.setMedicinalDishName(mUploadingShoppingCart.getMedicinalDishName());
            mLocalMedicinalDishShoppingCart.setPictureID(mUploadingShoppingCart.getPictureID());
            mLocalMedicinalDishShoppingCart.setQuantity(quantity);
            mLocalMedicinalDishShoppingCart.setUnitPrice(mUploadingShoppingCart.getUnitPrice());
            List<LocalMedicinalDishShoppingCart> mLocalMedicinalDishShoppingCartList = new ArrayList<LocalMedicinalDishShoppingCart>();
            mLocalMedicinalDishShoppingCartList = LocalMedicinalDishShoppingCartController.queryByMedicinalDishID(mUploadingShoppingCart.getMedicinalDishID());
            // If the dish is already in the local cart, the stored quantity is added to: 3 already
            // saved plus 2 chosen saves 5.
            if (mLocalMedicinalDishShoppingCartList != null && mLocalMedicinalDishShoppingCartList.size() != 0) {
                int newQuantity = mLocalMedicinalDishShoppingCartList.get(0).getQuantity() + quantity;
                mLocalMedicinalDishShoppingCart.setQuantity(newQuantity);
            }
            int resultLines = LocalMedicinalDishShoppingCartController.addOrUpdate(mLocalMedicinalDishShoppingCart);
            // addOrUpdate reports how many rows changed; 0 is treated as a failure, and the
            // controller's error message is passed back.
            if (resultLines == 0) {
                System.out.println("insert or update shoppingcart failed!");
                errorMessage = LocalMedicinalDishShoppingCartController.getErrorMessage();
            } else {
                System.out.println("success insert or update shoppingcart!");
            }
        }
        return errorMessage;
    }

    private SystemHandler defaultHandler = new SystemHandler(this){
		@Override
		public void handlerMessage (Message msg){
			// Results that arrive after the activity has started finishing are dropped, so nothing
			// touches a closing screen.
			if (!isFinishing()) {
				stopProgressDialog();
				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
					Trace.show(MedicinalDishMainActivity.this, "成功加入购物车");
					if(isSetResult){
						Intent data = new Intent();
						Bundle bundle = new Bundle();
						bundle.putInt("position", position);
						// Returns the quantity just added, which the worker placed in msg.obj,
						// together with the caller's list position under result code 8.
						bundle.putInt("num", Integer.parseInt((msg.obj).toString()));
						data.putExtras(bundle);
						setResult(8, data);
						finish();
					}
					break;
				case 100:
					Trace.show(MedicinalDishMainActivity.this, (msg.obj).toString());
					break;
				default:
					break;
				}
			}
		}
	};
	
	@Override
	protected void setContentView() {
		isExitTitle = true;
		setContentView(R.layout.activity_medicinaldish);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The dish data must be present in the extras; every later step reads
		// mMedicinalDishIntroductionInfo.
		mMedicinalDishIntroductionInfo=(MedicinalDishIntroductionInfo) bundle.getSerializable("medicinalDishIntroductionInfo");	
		isSetResult = bundle.getBoolean("isSetResult");
		if(isSetResult)
			position = bundle.getInt("position");
	}

	@Override
	protected void initializeView() {
		mMedicinalDishBottomLin=(LinearLayout) findViewById(R.id.mMedicinalDishBottomLin);
		mMedicinalDishBottomLin.setBackgroundColor(IUETheme.getThemeColorID());
		mMedicinalDishMainBuyReL=(RelativeLayout) findViewById(R.id.mMedicinalDishMainBuyReL);
		mMedicinalDishMainBuyReL.setOnClickListener(this);
		mMedicinalDishMainSubtractReL=(RelativeLayout) findViewById(R.id.mMedicinalDishMainSubtractReL);
		mMedicinalDishMainSubtractReL.setOnClickListener(this);
		mMedicinalDishMainPlusReL=(RelativeLayout) findViewById(R.id.mMedicinalDishMainPlusReL);
		mMedicinalDishMainPlusReL.setOnClickListener(this);
		mMedicinalDishMainAddReL=(RelativeLayout) findViewById(R.id.mMedicinalDishMainAddReL);
		mMedicinalDishMainAddReL.setOnClickListener(this);
		mMedicinalDishMainNumberTxt=(TextView) findViewById(R.id.mMedicinalDishMainNumberTxt);
		mMedicinalDishMainViP=(ViewPager) findViewById(R.id.mMedicinalDishMainViP);
		// Keeps the tab highlight in step with the page when the user swipes.
		mMedicinalDishMainViP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int page) {
				setItem(page);
			}
			
			@Override
			public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		mMedicinalDishMainTabW = (TabWidget)findViewById(R.id.mMedicinalDishMainTabW);
		mMedicinalDishMainTabW.setStripEnabled(false);
		// Only the first tab is built, matching the single label in mFunction and the single
		// fragment added in initializeData.
		mBtnTabs[0] = new TextView(this);
		mBtnTabs[0].setFocusable(true);
		mBtnTabs[0].setText(mFunction[0]);
		mBtnTabs[0].setTextSize(16);
		mBtnTabs[0].setGravity(Gravity.CENTER);
		mBtnTabs[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_tab_indicator));
		mMedicinalDishMainTabW.addView(mBtnTabs[0]);
		mBtnTabs[0].setOnClickListener(mTabClickListener);
		setItem(0);
	
	}
	
	@Override
	protected void initializeData() {
		Bundle bundle=new Bundle();
		// Passes the same dish data on to the info fragment in a fresh bundle.
		bundle.putSerializable("medicinalDishIntroductionInfo", mMedicinalDishIntroductionInfo);
		MedicinalDishInfoFragment doctorIntroductionFragment=MedicinalDishInfoFragment.newInstance(bundle);
		final ArrayList<Fragment>fragments=new ArrayList<Fragment>();
		fragments.add(doctorIntroductionFragment);
		mAdapter=new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		mMedicinalDishMainViP.setAdapter(mAdapter);
		mMedicinalDishMainViP.setOffscreenPageLimit(1);
		mMedicinalDishMainViP.setCurrentItem(0);
	}
	
	@Override
	protected void onTitleClick() {
		mTitle.setText("自医品详情");
		mTitleBack.setVisibility(View.VISIBLE);
		mImageMiddle.setVisibility(View.VISIBLE);
		mImageMiddle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MedicinalDishMainActivity.this,MedicinalDishSettlementActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing settlement screen in the task is
				// brought forward and the activities above it are closed, instead of a second copy
				// being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}
}
