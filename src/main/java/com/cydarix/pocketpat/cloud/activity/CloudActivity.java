/*
 * A screen that shows one cloud's introduction: the owner's avatar, name and post title, an
 * expandable introduction text, a grid of lead doctors and a list of member doctors.
 * setContentView reads "cloudID" and "cloudTitle" from the intent. initializeData then shows
 * progress and starts GetCloudIntroduction. That call posts a Message to defaultHandler, with what
 * 1 carrying a CloudIntroductionInfo and what 100 carrying an error text. On success the handler
 * fills the views and stores mCloudOwnerID, academicRank and mCloudPrice, which the click
 * listeners later pass to CloudDoctorMainActivity.
 */
package com.cydarix.pocketpat.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.CloudIntroductionInfo;
import com.cydarix.pocketdoc.model.CloudPrice;
import com.cydarix.pocketdoc.model.DoctorIcon;
import com.cydarix.pocketdoc.model.DoctorIntroductionInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.Adapter.CloudDoctorAdapter;
import com.cydarix.pocketpat.cloud.Adapter.CloudDoctorListAdapter;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.CircleBitmapDisplayer;
import com.cydarix.pocketpat.common.widget.ExpandableTextView;
import com.cydarix.pocketpat.common.widget.MyGridView;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CloudActivity extends BaseActivity {
	
	private ImageView mCloudIntroductionHeadImg;
	private ExpandableTextView mCloudIntroductionExpTxt;
	private MyGridView mCloudIntroductionMyGrV;
	private PullToRefreshListView mCloudPullLV;
	private TextView mCloudIntroductionNameTxt;
	private TextView mCloudIntroductionPostitleTxt;
	private ScrollView mCloudTopScV;
	
	private CloudDoctorListAdapter mCloudDoctorListAdapter;
	private CloudDoctorAdapter mCloudDoctorAdapter;
	private String mCloudTitle;
	/**
	 * Read with getLong, which yields 0 when the extra is absent; it is passed to the service and
	 * to the member list's click extras.
	 */
	private Long mCloudID;
	/**
	 * Stays null until a successful result reaches the handler, which is why the avatar click
	 * checks it.
	 */
	private Long mCloudOwnerID;
	private String academicRank;
	/**
	 * Filled from the result's question price and forwarded only by the member list's item click.
	 */
	private CloudPrice  mCloudPrice;


	@Override
	protected void setContentView() {
		isExisTitle=true;
		setContentView(R.layout.activity_cloud);
		mCloudID=getIntent().getExtras().getLong("cloudID");
		mCloudTitle=getIntent().getExtras().getString("cloudTitle");
	}

	@Override
	protected void onTitleClick() {
		mTitle.setText("云");
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initializeView() {
		mCloudIntroductionMyGrV=(MyGridView)findViewById(R.id.mCloudIntroductionMyGrV);
		mCloudIntroductionExpTxt=(ExpandableTextView)findViewById(R.id.mCloudIntroductionExpTxt);
		mCloudTopScV=(ScrollView)findViewById(R.id.mCloudTopScV);
		mCloudTopScV.smoothScrollTo(0, 0);
		
		mCloudIntroductionHeadImg=(ImageView)findViewById(R.id.mCloudIntroductionHeadImg);
		mCloudIntroductionHeadImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null or zero owner ID means no introduction has been loaded, so the tap is
				// ignored instead of opening a doctor page with no doctor.
				if (mCloudOwnerID!=null && mCloudOwnerID.longValue()!=0L) {
					Intent intent=new Intent(CloudActivity.this,CloudDoctorMainActivity.class);
					Bundle b=new Bundle();
					b.putBoolean("isReadOnly", true);
					b.putSerializable("doctorID",mCloudOwnerID);
					b.putString("academicRank", academicRank);
					intent.putExtras(b);
					startActivity(intent);
				}
				
			}
			
		});
		
		mCloudIntroductionNameTxt=(TextView)findViewById(R.id.mCloudIntroductionNameTxt);
		mCloudIntroductionPostitleTxt=(TextView)findViewById(R.id.mCloudIntroductionPostitleTxt);
		mCloudIntroductionMyGrV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				Intent intent=new Intent(CloudActivity.this,CloudDoctorMainActivity.class);
				Bundle b=new Bundle();
				b.putBoolean("isReadOnly", true);
				// Grid taps send only the DoctorIcon's ID in read-only mode; unlike the avatar
				// tap, no academicRank is added.
				b.putSerializable("doctorID",mCloudDoctorAdapter.getItem(position).getDoctorID());
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		mCloudPullLV=(PullToRefreshListView)findViewById(R.id.mCloudPullLV);
		mCloudPullLV.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent=new Intent(CloudActivity.this,CloudDoctorMainActivity.class);
			    Bundle bundle=new Bundle();
			    bundle.putBoolean("isReadOnly", false);
			    // List taps open the doctor page in non-read-only mode and pass the whole
			    // DoctorIntroductionInfo plus the cloud's ID, title, a fixed service text and the
			    // stored price.
			    bundle.putSerializable("doctorIntroduction", (DoctorIntroductionInfo) mCloudDoctorListAdapter.getItem(position));
			    bundle.putLong("cloudID", mCloudID);
			    bundle.putString("cloudName",mCloudTitle);
			    bundle.putString("cloudServiceContent","云提供团队医疗服务");
			    bundle.putSerializable("cloudPrice", mCloudPrice);
			    intent.putExtras(bundle);
                startActivity(intent);
			}
		});
	}

	@Override
	protected void initializeData() {

		mTitle.setText(mCloudTitle);
		mCloudTopScV.smoothScrollTo(0, 20);
		startProgcess();
		GetCloudIntroduction();
		
	}
	
	 private  SystemHandler defaultHandler = new SystemHandler(this) {
		
		@Override
		public void handlerMessage(Message msg) {
			 // Results that arrive while the activity is finishing are dropped, so views of a
			 // closing screen are not touched.
			 if (!isFinishing()) {
				// The progress dialog is stopped on both the success and the error path.
				stopProgressDialog();
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					CloudIntroductionInfo tempData = (CloudIntroductionInfo) msg.obj;
					// A successful call can still return null; that case shows a Trace message
					// instead of filling the views.
					if (tempData != null) {  
						academicRank=tempData.getAcademicRank();
						// setCloudOwner runs first because it stores mCloudOwnerID, which the
						// avatar click depends on.
						setCloudOwner(tempData.getOwnerIcon());
						setCloudIntroduction(tempData.getCloudIntroduction().getIntroduction());
						setGridAdapter(tempData.getLead());
						mCloudPrice=tempData.getQuestionPrice();
						setListAdapter(tempData.getDoctorIntroduction());
					} else {
						Trace.show(CloudActivity.this, "找不到该云的简介信息");
					}
					break;
					
				case 100:
					Trace.show(CloudActivity.this, msg.obj.toString());
					break;
				default:
					break;
				}
			 }
		}
	};
	
	private void GetCloudIntroduction(){
		new BaseThread(){
			@Override 
			public void invokeService() {
				UserService service = new UserService();
				// The service call and its failure check are read together: isFailed decides
				// whether the message carries getErrorMsg text (what 100) or the returned info
				// (what 1).
				CloudIntroductionInfo tempCloudIntroductionInfo = service.GetCloudIntroduction(mCloudID);
				Message message = new Message();
				if (service.isFailed()) {
					message.what = 100;
					message.obj = service.getErrorMsg();
				} else {
					message.what = 1;
					message.obj = tempCloudIntroductionInfo;
				}
				// Views are never updated here; the result goes through defaultHandler, which
				// dispatches to handlerMessage.
				defaultHandler.sendMessage(message);
				
			}
		};
	}
	//设置云简介
	   private void setCloudIntroduction(String content){
		   mCloudIntroductionExpTxt.setContent(content);
	   }
	   
	   	private void setCloudOwner(DoctorIcon ownerIcon){
	   	//云拥有者ID 传值
		    mCloudOwnerID=ownerIcon.getDoctorID();
        //设置医生头像
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			DisplayImageOptions mImageOptions = builder.displayer(new CircleBitmapDisplayer()).build();
			// The thumbnail URL is built from the owner's picture ID and the current application
			// token.
			String pictureUrl=PictureService.getPictureURL(ownerIcon.getPictureID(), IUEApplication.getToken(),PictureSize.PictureThumbnail);
			ImageLoader.getInstance().displayImage(pictureUrl,mCloudIntroductionHeadImg, mImageOptions);
			mCloudIntroductionNameTxt.setText(ownerIcon.getDoctorName());
			mCloudIntroductionPostitleTxt.setText(ownerIcon.getPostTitle().getDisplayName());
	   }
	   
	   /**
	    * The first call creates the adapter and attaches it to the grid; later calls reuse it
	    * through setData and notifyDataSetChanged.
	    */
	   public void setGridAdapter(List<DoctorIcon> doctorIconList) {
		 if (mCloudDoctorAdapter==null) {
			 mCloudDoctorAdapter=new CloudDoctorAdapter(this, doctorIconList);
				mCloudIntroductionMyGrV.setAdapter(mCloudDoctorAdapter);
		}else{
			mCloudDoctorAdapter.setData(doctorIconList);
			mCloudDoctorAdapter.notifyDataSetChanged();
		} 
			
		}

	   public void setListAdapter(List<DoctorIntroductionInfo> data) {
		 if (mCloudDoctorListAdapter==null) {
			    mCloudDoctorListAdapter = new CloudDoctorListAdapter(data, this);
			    mCloudPullLV.getRefreshableView().setAdapter(mCloudDoctorListAdapter);
		} else {
			mCloudDoctorListAdapter.setData(data);
			mCloudDoctorListAdapter.notifyDataSetChanged();
		}
		
		// Runs after every data change so the list's height always matches its current row count.
		setListViewHeightBasedOnChildren(mCloudPullLV.getRefreshableView());
	}

		/**
		 * Gives the ListView a fixed height equal to the sum of its rows plus dividers, so every
		 * row is laid out without the list scrolling itself. It returns early when the view or its
		 * adapter is null, and the adapter must be a CloudDoctorListAdapter.
		 */
		public static void setListViewHeightBasedOnChildren(ListView listView) {
			// 获取ListView对应的Adapter
			if (listView == null) {
				return;
			}
			CloudDoctorListAdapter listAdapter = (CloudDoctorListAdapter) listView
					.getAdapter();
			if (listAdapter == null) {
				return;
			}
	
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				// Each row is built fresh with a null convertView and measured with 0, 0
				// (unspecified specs) to get its natural height.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
	
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// With 3 rows of 100 px and 2 px dividers, the height is 300 + 2 × 2 = 304; Math.max
			// keeps an empty list at 0 instead of a negative divider count.
			params.height = totalHeight
					+ (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
	
			listView.setLayoutParams(params);
		}
	   
	  
}
