/*
 * Shows the medicinal-dish shopping cart, lets the user tick rows and change quantities, and sends
 * the ticked rows on to payment. Loading, quantity changes and deletes run on short-lived
 * background threads that post Message codes to defaultHandler. The handler swaps the row list
 * into the adapter and then calls totalMoney. totalMoney rebuilds
 * mSelectMedicinalDishShoppingCartInfo, the list goToPay hands over, so totals must be recomputed
 * before paying. When logged in, getInfo first uploads the local cart rows and then reads the
 * server cart; when logged out it shows only the local rows, and paying goes through login, a
 * reload and then goToPay.
 */
package com.cydarix.pocketpat.medicinaldish.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.MedicinalDishIntroduction;
import com.cydarix.pocketdoc.model.MedicinalDishIntroductionInfo;
import com.cydarix.pocketdoc.model.MedicinalDishShoppingCart;
import com.cydarix.pocketdoc.model.MedicinalDishShoppingCartInfo;
import com.cydarix.pocketdoc.util.Arith;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.PullToRefreshBase;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.db.LocalMedicinalDishShoppingCart;
import com.cydarix.pocketpat.db.LocalMedicinalDishShoppingCartController;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.localenum.LoadWindowsType;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.medicinaldish.adapter.MedicinalDishShoppingCartAdapter;
import com.cydarix.pocketpat.model.MedicinalDishShoppingCartModel;
import com.cydarix.pocketpat.proxy.MedicinalDishService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Message codes used with defaultHandler: 1 is a first-page load, 2 an appended page, 3 a finished
 * quantity change or delete, 4 removes the row whose position is in obj, and 100 shows the text in
 * obj.
 */
public class MedicinalDishSettlementActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener{
	/**
	 * Rows shown in the list, each pairing cart info with a ticked flag; a first-page load
	 * replaces it and later pages append to it.
	 */
	private ArrayList<MedicinalDishShoppingCartModel> mMedicinalDishShoppingCartInfo;
	/**
	 * Holds the last page delivered with code 2 before it is appended to the shown rows.
	 */
	private List<MedicinalDishShoppingCartModel> mMedicinalDishShoppingCartInfoTemp;
	private PullToRefreshListView mShoppingCartPullLV;
	private MedicinalDishShoppingCartAdapter mBaseListAdapter;
	private int mPageCount = 0; // 总页数
	private int mCurrentPage = 0; // 当前页
	private CheckBox mShoppingCartChooseAllChBox;
	private TextView mShoppingCartTotalTxt;
	private TextView mShoppingCartPayTxt;
	/**
	 * Cart infos of the ticked rows, rebuilt on every totalMoney call; it is created here so
	 * totalMoney and goToPay find it non-null before the first load.
	 */
	private ArrayList<MedicinalDishShoppingCartInfo> mSelectMedicinalDishShoppingCartInfo;
	
	/**
	 * Holds only the most recently started worker; earlier threads keep running untracked.
	 */
	private Thread mFechDataThread;
	/**
	 * Total units across ticked rows, counted by totalMoney for the pay button label.
	 */
	private int num;
	/**
	 * Only supplies the starting total text in initializeView; totalMoney works with its own local
	 * of the same name.
	 */
	private Double totalMoney = Double.valueOf(0);
	/**
	 * Set when login returns result code 10, so the next first-page load keeps the earlier ticks
	 * and goes straight to goToPay; the next handler message other than code 3 clears it.
	 */
	private boolean mPayAfterLoad;
	
	public MedicinalDishSettlementActivity(){
	    mSelectMedicinalDishShoppingCartInfo = new ArrayList<MedicinalDishShoppingCartInfo>();
	}
	
	@Override
	protected void setContentView() {
		isExisTitle = true;
		setContentView(R.layout.activity_shoppingcart);
		isprogcess=true;
		
	}

	@Override
	protected void initializeView() {
		mShoppingCartPullLV = (PullToRefreshListView) findViewById(R.id.mShoppingCartPullLV);
		mShoppingCartChooseAllChBox = (CheckBox) findViewById(R.id.mShoppingCartChooseAllChBox);
		mShoppingCartTotalTxt = (TextView) findViewById(R.id.mShoppingCartTotalTxt);
		mShoppingCartTotalTxt.setText(String.valueOf(totalMoney));
		mShoppingCartPayTxt = (TextView) findViewById(R.id.mShoppingCartPayTxt);
		mShoppingCartPayTxt.setBackgroundResource(IUETheme.getThemeImageID("theme_textview_bg_style"));
		// All rows start ticked, since getInfo marks every loaded row as checked.
		mShoppingCartChooseAllChBox.setChecked(true);
		mShoppingCartPullLV.getRefreshableView().setOnItemClickListener(this);
		mShoppingCartPullLV.setOnRefreshListener(this);
		mShoppingCartChooseAllChBox.setButtonDrawable(IUETheme.getThemeImageID("checkbox_checked_style"));
		mShoppingCartPayTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Paying needs a login; otherwise the login screen opens with request code 10 and
				// the pay type, and onActivityResult resumes payment when it ends with result code
				// 10.
				if(IUEApplication.isLogin){
					goToPay();
				}else{
					Intent intent = new Intent(MedicinalDishSettlementActivity.this,LoginActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("loadWindowsType", LoadWindowsType.LoadWindowsTypeEnum.LoginForMedicinalDishPay);					
					intent.putExtras(bundle);
					startActivityForResult(intent,10);
				}
				
			}
		});
		// Stays disabled until totalMoney finds at least one ticked row.
		mShoppingCartPayTxt.setEnabled(false);
		mShoppingCartChooseAllChBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Before the first load there is no adapter, so a tap only flips the box;
				// totalMoney later resets the box from the rows' ticks.
				if (mBaseListAdapter != null) {
					if(((CheckBox) v).isChecked()){					
						mBaseListAdapter.setIsAllChoose(true);
					}else{
						mBaseListAdapter.setIsAllChoose(false);
					}
					mBaseListAdapter.notifyDataSetChanged();
				}
				
			}
		});		
	}

	@Override
	protected void initializeData() {
		mPageCount = 0;
		mCurrentPage = 0;
		// 首页数据，展示加载提示
		fechdata();
	}

	/**
	 * 处理购物车数据加载、删除及提示消息
	 */
	private final SystemHandler defaultHandler = new SystemHandler(this) {
		@Override
		public void handlerMessage(Message msg) {
			// Workers can post after the activity starts finishing; such messages are ignored so
			// no views are touched.
			if (!isFinishing()) {
				dismissProg();
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Keeps the old list so its ticks can be copied onto the freshly loaded rows.
					ArrayList<MedicinalDishShoppingCartModel> mPreviousInfo = mMedicinalDishShoppingCartInfo;
					mMedicinalDishShoppingCartInfo = (ArrayList<MedicinalDishShoppingCartModel>) msg.obj;
					// The reload before paying keeps the ticks set before logging in, per dish.
					if (mPayAfterLoad && mPreviousInfo != null && mMedicinalDishShoppingCartInfo != null) {
						// Rows match by dish ID; if several old rows share an ID, the last one's
						// tick wins.
						for (MedicinalDishShoppingCartModel mRow : mMedicinalDishShoppingCartInfo) {
							for (MedicinalDishShoppingCartModel mPrevious : mPreviousInfo) {
								if (mRow.getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getMedicinalDishID().equals(mPrevious.getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getMedicinalDishID())) {
									mRow.setChecked(mPrevious.isChecked());
								}
							}
						}
					}
					if (mMedicinalDishShoppingCartInfo != null) {
						// The adapter is built once; later loads pass the new list through
						// setData.
						if (mBaseListAdapter == null) {
							mBaseListAdapter = new MedicinalDishShoppingCartAdapter(mMedicinalDishShoppingCartInfo,getApplicationContext());
							((ListView) mShoppingCartPullLV.getRefreshableView()).setAdapter(mBaseListAdapter);
						}

						// mCurrentPage counts loaded pages; an empty first page leaves it
						// unchanged and shows the empty-cart text instead.
						if (mMedicinalDishShoppingCartInfo.size() > 0) {
							mCurrentPage++;
						} else {
							showNodata("亲，请先去淘些吧");
						}
						mBaseListAdapter.setData(mMedicinalDishShoppingCartInfo);
						mBaseListAdapter.notifyDataSetChanged();
						// Registers the quantity and tick listener on the adapter; each load sets
						// it again.
						startAdapterListener();
					}
					break;
				case 2:
					mMedicinalDishShoppingCartInfoTemp = (List<MedicinalDishShoppingCartModel>) msg.obj;
					
					if (mMedicinalDishShoppingCartInfoTemp != null && mMedicinalDishShoppingCartInfoTemp.size() > 0) {
						try {
							// Appends the page to the shown rows and redraws; a failure here is
							// only printed, leaving the page count unchanged.
							mMedicinalDishShoppingCartInfo.addAll(mMedicinalDishShoppingCartInfoTemp);
							mBaseListAdapter.notifyDataSetChanged();
							mCurrentPage++;
							startAdapterListener();
						} catch (Exception e) {
							System.out.print(e.getMessage());
						}
					} else {
						showNodata("亲，请先去淘些吧");
					}
					break;
				case 4:
					// The delete paths put the row position in obj as an Integer, read back here
					// through its text.
					int position=Integer.parseInt(msg.obj.toString());
					mMedicinalDishShoppingCartInfo.remove(position);
					mBaseListAdapter.notifyDataSetChanged();
					break;
				case 100:
					showNodata(msg.obj.toString());
					break;
				}
				// Runs for every code, including 3, which has no case of its own: it ends the
				// refresh spinner and recomputes the count, total and selection.
				mShoppingCartPullLV.onRefreshComplete();
				totalMoney();
				// Code 3 is skipped so a finishing quantity change does not consume the flag. Any
				// other message ends the pending payment, which goes ahead only after a successful
				// first-page load (code 1), so a failed reload (100) drops it.
				if (mPayAfterLoad && msg.what != 3) {
					mPayAfterLoad = false;
					if (msg.what == 1) {
						goToPay();
					}
				}
			}
		}
	};

	/**
	 * 第一次获取数据，展示加载提示
	 */
	private void updateDataFirst() {
		// Clears any empty-cart text before loading.
		showNodata("");
		mFechDataThread = new Thread(new Runnable() {
			public void run() {
				// getInfo posts code 1 on success or 100 on failure; the one-second sleep comes
				// after the post, so it does not delay the result.
				getInfo(1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		mFechDataThread.start();
	}

	/**
	 * 以后每一页获取数据
	 */
	private void updateItemInfoList() {
		mFechDataThread = new Thread(new Runnable() {
			public void run() {
				// Another page is fetched only while fewer than mPageCount pages are loaded;
				// otherwise, after a one-second pause, code 100 shows the finished text and ends
				// the refresh.
				if (mCurrentPage < mPageCount) {
					getInfo(2);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message message = new Message();
					message.what = 100;
					message.obj = "数据加载完成";
					defaultHandler.sendMessage(message);
				}
			}
		});
		mFechDataThread.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These branches test result codes, not request codes. 8 adds num to the quantity of the
		// row at position, 14 reloads the cart, and 10 pays once the reload after login has
		// uploaded the local rows and brought back their server cart IDs.
		if(resultCode==8) {
			Bundle b = data.getExtras();
			int position=b.getInt("position");
			int num = b.getInt("num");
			if(mMedicinalDishShoppingCartInfo!=null){
				// The position extra indexes the shown rows and num is added to that row's
				// quantity, e.g. quantity 2 with num 3 becomes 5, after which totals are
				// recomputed.
				int quantity=mMedicinalDishShoppingCartInfo.get(position).getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getQuantity();
				mMedicinalDishShoppingCartInfo.get(position).getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().setQuantity(quantity+num);
				mBaseListAdapter.notifyDataSetChanged();
				totalMoney();
			}
			
		}else if(resultCode==14){
			// Reloads the whole cart from the first page.
			fechdata();
		}else if (resultCode==10) {
			// If the login did not take effect, nothing happens and the cart stays as it is.
			if(IUEApplication.isLogin){
				mPayAfterLoad = true;
				fechdata();
			}
		}
	}
	
	/***
     * 底部总价变动
     */
	public void totalMoney(){
		// Starts true and is cleared by any unticked row, so an empty cart leaves the choose-all
		// box ticked.
		boolean isAllChecked=true;
		num = 0;
		double totalMoney = 0;
		if(mSelectMedicinalDishShoppingCartInfo!=null){
			mSelectMedicinalDishShoppingCartInfo.clear();
		}	
		if(mMedicinalDishShoppingCartInfo!=null){
			for (int i = 0; i < mMedicinalDishShoppingCartInfo.size(); i++) {
				// Example: two ticked rows with quantities 2 and 1 plus one unticked row give num
				// 3, a label of 结算(3), two entries in the selection list and an unticked
				// choose-all box.
				if(mMedicinalDishShoppingCartInfo.get(i).isChecked()){		
					num += mMedicinalDishShoppingCartInfo.get(i).getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getQuantity().intValue();
					// Each row adds Arith.mul of quantity and unit price to the local total
					// through Arith.add; the field of the same name is not touched.
					totalMoney = Arith.add(totalMoney, Arith.mul(mMedicinalDishShoppingCartInfo.get(i).getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getQuantity().intValue(), mMedicinalDishShoppingCartInfo.get(i).getmMedicinalDishShoppingCartInfo().getMedicinalDishIntroduction().getUnitPrice()));
					mSelectMedicinalDishShoppingCartInfo.add(mMedicinalDishShoppingCartInfo.get(i).getmMedicinalDishShoppingCartInfo());
				}else{
					isAllChecked = false;
				}
			}
		}	
		// Pay becomes possible only with at least one ticked row.
		if(mSelectMedicinalDishShoppingCartInfo!=null&&mSelectMedicinalDishShoppingCartInfo.size()>0){
			mShoppingCartPayTxt.setEnabled(true);
		}else{
			mShoppingCartPayTxt.setEnabled(false);
		}	
		// Sets or clears the empty-cart text from the current row count, overriding whatever text
		// the handler showed.
		if(mMedicinalDishShoppingCartInfo!=null&&mMedicinalDishShoppingCartInfo.size()>0){
			showNodata("");
		}else{
			showNodata("亲，先去淘些吧");
		}
		mShoppingCartPayTxt.setText("结算("+num+")");
		mShoppingCartTotalTxt.setText(TextUtil.doubleTrans(totalMoney));
		mShoppingCartChooseAllChBox.setChecked(isAllChecked);		
	}
	
	/**
	 * 修改购物车
	 */
	private void updateShoppingCartQuantity(final MedicinalDishShoppingCartModel mMedichinalDishShoppingCartModel,final int position) {
		// Saves the change off the main thread; whatever the save returns, code 3 is posted one
		// second later so the handler redraws the totals.
		mFechDataThread = new Thread(new Runnable() {
			public void run() {
				modifyShoppingCart(mMedichinalDishShoppingCartModel,position);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 3;
				defaultHandler.sendMessage(message);
			}
		});
		mFechDataThread.start();
	}
	
	/**
     * 删除购物车
     */
    private void deleteShoppingCartQuantity(final MedicinalDishShoppingCartModel mMedichinalDishShoppingCartModel,final int position) {
        // After the codes that deleteShoppingCart posts itself, code 3 follows one second later to
        // recompute the totals.
        mFechDataThread = new Thread(new Runnable() {
            public void run() {
                deleteShoppingCart(mMedichinalDishShoppingCartModel,position);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 3;
                defaultHandler.sendMessage(message);
            }
        });
        mFechDataThread.start();
    }
	
	/**
     * 修改本地或网络购物车中的数量
     */
    private boolean modifyShoppingCart(MedicinalDishShoppingCartModel mMedichinalDishShoppingCartModel,int position) {
        // Chooses the server or the local store by userId, with 0 meaning no user; getInfo checks
        // isLogin instead.
        if(IUEApplication.userId!=0){
            // The server row is addressed by its cart ID and receives the row's current quantity.
            Long medicinalDishShoppingCartID = mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getMedicinalDishShoppingCartID();
            int quantity =mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getQuantity();
            MedicinalDishService systemService = new MedicinalDishService();
            systemService.modifyShoppingCart(medicinalDishShoppingCartID,quantity);
            if(systemService.isFailed()){
                return false;
            }
        }else{
            // When logged out, the local row is rebuilt from the model's dish ID, name, picture,
            // quantity and unit price and passed to addOrUpdate.
            LocalMedicinalDishShoppingCart mUploadingShoppingCart = new LocalMedicinalDishShoppingCart();
	           mUploadingShoppingCart.setMedicinalDishId(mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getMedicinalDishID());
	           mUploadingShoppingCart.setMedicinalDishName(mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishIntroduction().getMedicinalDishName());
	           mUploadingShoppingCart.setPictureID(mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishIntroduction().getPictureID());
	           mUploadingShoppingCart.setQuantity(mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getQuantity());
	           mUploadingShoppingCart.setUnitPrice(mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishIntroduction().getUnitPrice());
            LocalMedicinalDishShoppingCartController.addOrUpdate(mUploadingShoppingCart);
        }
        // Returns false only when the server call reports failure.
        return true;
    }
    
    /**
     * 删除购物车
     */
    private boolean deleteShoppingCart(MedicinalDishShoppingCartModel mMedichinalDishShoppingCartModel,int position) {
        if(IUEApplication.userId!=0){
            // 登录状态：删除网络购物车
            Long medicinalDishShoppingCartID = mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getMedicinalDishShoppingCartID();
            List<Long> temp = new ArrayList<Long>();
            temp.add(medicinalDishShoppingCartID);
            MedicinalDishService systemService = new MedicinalDishService();
            boolean result =systemService.deleteShoppingCart(temp);
            Message message=new Message();
            if(!result){
                message.what = 4;
                message.obj = position;
            }else{
                message.what = 100;
                message.obj = "删除购物车失败："+systemService.getErrorMsg();
            }
            defaultHandler.sendMessage(message);
            
        }else{
            // 未登录状态：删除本地购物车
            LocalMedicinalDishShoppingCart mUploadingShoppingCart = new LocalMedicinalDishShoppingCart();
               mUploadingShoppingCart.setMedicinalDishId(mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getMedicinalDishID());
               mUploadingShoppingCart.setMedicinalDishName(mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishIntroduction().getMedicinalDishName());
               mUploadingShoppingCart.setPictureID(mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishIntroduction().getPictureID());
               mUploadingShoppingCart.setQuantity(mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getQuantity());
               mUploadingShoppingCart.setUnitPrice(mMedichinalDishShoppingCartModel.getmMedicinalDishShoppingCartInfo().getMedicinalDishIntroduction().getUnitPrice());
            LocalMedicinalDishShoppingCartController.delete(mUploadingShoppingCart);
            Message message=new Message();
            message.what = 4;
            message.obj = position;
            defaultHandler.sendMessage(message);
        }
        return true;
    }
    
    /**
     * 删除确认对话框
     */
    private void showMyDialog(final MedicinalDishShoppingCartModel mMedichinalDishShoppingCartModel,final int position) {

        // Deleting asks for confirmation first; cancelling leaves the row with its old quantity,
        // because the listener does not write a quantity of 0 to the model.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("删除此物品？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteShoppingCartQuantity(mMedichinalDishShoppingCartModel,position);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();// 创建对话框
        dialog.show();// 显示对话框
    }
    
    /**
     * 已登录时上传本地购物车并获取网络购物车，未登录时读取本地购物车
     */
    private void getInfo(int num) {
        // Local rows are read in both modes: when logged out they are the cart, and when logged in
        // they are uploaded first.
        List<LocalMedicinalDishShoppingCart> mLocalMedicinalDishShoppingCart = LocalMedicinalDishShoppingCartController.queryAll();
        Message message = new Message();
        if(IUEApplication.isLogin){
            MedicinalDishService systemService = new MedicinalDishService();
            List<MedicinalDishShoppingCart> mListMedicinalDishShoppingCart = new ArrayList<MedicinalDishShoppingCart>();
            // All local rows go up in one addShoppingCart call under the current userId. They are
            // deleted locally only if that call succeeds, so a failed upload keeps them for the
            // next load.
            if (mLocalMedicinalDishShoppingCart != null && mLocalMedicinalDishShoppingCart.size() != 0) {
                for(int i=0;i<mLocalMedicinalDishShoppingCart.size();i++){
                    MedicinalDishShoppingCart mUploadMedicinalDishShoppingCart = new MedicinalDishShoppingCart();
                       mUploadMedicinalDishShoppingCart.setMedicinalDishID(mLocalMedicinalDishShoppingCart.get(i).getMedicinalDishId());
                       mUploadMedicinalDishShoppingCart.setQuantity(mLocalMedicinalDishShoppingCart.get(i).getQuantity());
                       mUploadMedicinalDishShoppingCart.setUserID(IUEApplication.userId);
                       mListMedicinalDishShoppingCart.add(mUploadMedicinalDishShoppingCart);
                }
                systemService.addShoppingCart(mListMedicinalDishShoppingCart);
                if (!systemService.isFailed()) {
                    LocalMedicinalDishShoppingCartController.delete();
                }
            }
         
            ArrayList<MedicinalDishShoppingCartModel> ItemInfoTemp = new ArrayList<MedicinalDishShoppingCartModel>();
            ArrayList<MedicinalDishShoppingCartInfo> result = new ArrayList<MedicinalDishShoppingCartInfo>();
            // The server cart is read whether or not the upload worked, and every row arrives
            // ticked.
            result= (ArrayList<MedicinalDishShoppingCartInfo>) systemService.getMedicinalDishShoppingCartInfoList(IUEApplication.userId);
            if (!systemService.isFailed()) {
                // The num parameter picks the success code: 1 for a first load and 2 for an
                // appended page.
                message.what = num;
                for (MedicinalDishShoppingCartInfo mresult: result) {
                    MedicinalDishShoppingCartModel oneItemInfoTemp = new MedicinalDishShoppingCartModel();
                    oneItemInfoTemp.setChecked(true);
                    oneItemInfoTemp.setmMedicinalDishShoppingCartInfo(mresult);
                    ItemInfoTemp.add(oneItemInfoTemp);
                }
                message.obj = ItemInfoTemp;
            } else {
                // On failure, code 100 shows the service error and the shown list keeps its
                // earlier rows.
                message.what = 100;
                message.obj = systemService.getErrorMsg();
            }
            defaultHandler.sendMessage(message);
            
        }else{
            // When logged out, each local row becomes a model with an introduction part and a cart
            // part; no server cart ID is set, which the local paths of modifyShoppingCart and
            // deleteShoppingCart do not read.
            if (mLocalMedicinalDishShoppingCart != null && mLocalMedicinalDishShoppingCart.size() != 0) {
                ArrayList<MedicinalDishShoppingCartModel> ItemInfoTemp = new ArrayList<MedicinalDishShoppingCartModel>();
                for(int i=0;i<mLocalMedicinalDishShoppingCart.size();i++){
                    MedicinalDishShoppingCartModel oneItemInfoTemp = new MedicinalDishShoppingCartModel();
                       oneItemInfoTemp.setChecked(true);
                       MedicinalDishShoppingCartInfo mMDShoppingCartInfo = new MedicinalDishShoppingCartInfo();
                    MedicinalDishIntroduction mMDIntroduction = new MedicinalDishIntroduction();
                    MedicinalDishShoppingCart mMDShoppingCart = new MedicinalDishShoppingCart();
                    mMDIntroduction.setMedicinalDishID(mLocalMedicinalDishShoppingCart.get(i).getMedicinalDishId());
                    mMDIntroduction.setPictureID(mLocalMedicinalDishShoppingCart.get(i).getPictureID());
                    mMDIntroduction.setMedicinalDishName(mLocalMedicinalDishShoppingCart.get(i).getMedicinalDishName());
                    mMDIntroduction.setUnitPrice(mLocalMedicinalDishShoppingCart.get(i).getUnitPrice());
                    mMDShoppingCartInfo.setMedicinalDishIntroduction(mMDIntroduction);
                    mMDShoppingCart.setMedicinalDishID(mLocalMedicinalDishShoppingCart.get(i).getMedicinalDishId());
                    mMDShoppingCart.setQuantity(mLocalMedicinalDishShoppingCart.get(i).getQuantity());
                    mMDShoppingCartInfo.setMedicinalDishShoppingCart(mMDShoppingCart);
                    oneItemInfoTemp.setmMedicinalDishShoppingCartInfo(mMDShoppingCartInfo);
                    ItemInfoTemp.add(oneItemInfoTemp);
                }
                message.what = num;
                message.obj = ItemInfoTemp;
                defaultHandler.sendMessage(message);
            } else {
                // An empty or missing local cart posts code 100 with the empty text, so the shown
                // list keeps its earlier rows.
                message.what = 100;
                message.obj = "购物车为空";
                defaultHandler.sendMessage(message);
            }  
         
        }
    }
	

	
	/**
	 * 监听列表项数量及选中状态的变化
	 */
	private void startAdapterListener() {
		// Row callback: a non-zero quantity is stored on the row with its tick and saved in the
		// background, while zero asks to delete through showMyDialog; either way the totals are
		// recomputed at once.
		mBaseListAdapter.setOnMyListAdapterLisener(new MedicinalDishShoppingCartAdapter.OnMyListAdapterListener() {

			@Override
			public void updataMyModleData(int itemPostition, boolean isChecked,int quantity) {
			    if(quantity!=0){
			        mMedicinalDishShoppingCartInfo.get(itemPostition).getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().setQuantity(quantity);
	                mMedicinalDishShoppingCartInfo.get(itemPostition).setChecked(isChecked);
	                updateShoppingCartQuantity(mMedicinalDishShoppingCartInfo.get(itemPostition),itemPostition);
			    }else{
			        showMyDialog(mMedicinalDishShoppingCartInfo.get(itemPostition),itemPostition);
			    }
			    totalMoney();
			}
		});

	}

	@Override
	public void onRefresh(int mode) {
		// Mode 1 reloads the cart from the first page; any other mode asks for the next page.
		if (mode == 1) {
			fechdata();
		} else {
			updateItemInfoList();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Opens the dish detail with request code 8, passing the purchase info, the
			// introduction and the row position; with result code 8, onActivityResult reads a
			// position extra to find the row.
			Intent intent = new Intent(this,MedicinalDishMainActivity.class);
			
			MedicinalDishIntroductionInfo tempMedicinalDishIntroduction  = new MedicinalDishIntroductionInfo();
			tempMedicinalDishIntroduction.setPurchaseTrips(mMedicinalDishShoppingCartInfo.get(position).getmMedicinalDishShoppingCartInfo().getPurchaseTrips());
			tempMedicinalDishIntroduction.setMedicinalDishIntroduction(mMedicinalDishShoppingCartInfo.get(position).getmMedicinalDishShoppingCartInfo().getMedicinalDishIntroduction());
			
			Bundle bundle=new Bundle();
			bundle.putSerializable("medicinalDishIntroductionInfo", tempMedicinalDishIntroduction);		
			bundle.putInt("position", position);
			bundle.putBoolean("isSetResult", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, 8);
			
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void fechdata() {
		// Resets paging before the first-page load, which increments mCurrentPage again once rows
		// arrive.
		mPageCount = 0;
		mCurrentPage = 0;
		// 首页数据，展示加载提示
		updateDataFirst();
	}

	@Override
	protected void onTitleClick() {
		mTitle.setText("购物车");
		mTitleBack.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 跳转支付界面
	 */
    public void goToPay() {
    	// The selection list is filled by totalMoney, so the handler recomputes totals before
    	// calling this after a reload; with nothing ticked, a prompt is shown instead.
    	if (mSelectMedicinalDishShoppingCartInfo!=null&&mSelectMedicinalDishShoppingCartInfo.size() >= 1) {
        	Intent intent = new Intent(this,MedcinalDishPayActivity.class);
    		Bundle bundle=new Bundle();	   		
    		bundle.putSerializable("medicinalDishShoppingCartInfoList", mSelectMedicinalDishShoppingCartInfo);
    		intent.putExtras(bundle);
    	    // Uses request code 14; onActivityResult reloads the cart when the pay screen ends
    	    // with result code 14.
    	    startActivityForResult(intent,14);
        } else {
            Trace.show(this, "请选勾选商品");
        }
    }
}
