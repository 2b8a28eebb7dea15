/*
 * Shows a doctor's profile page with a collapsing header and buttons for buying a cloud service,
 * booking a consultation, health care and reading user evaluations. The "isReadOnly" extra picks
 * one of two modes. In normal mode the DoctorIntroductionInfo and the purchase details come in the
 * intent and are shown at once. In read-only mode only a doctor ID comes in, and the profile is
 * downloaded and then shown by setValue. Service calls in BaseThread subclasses report back to
 * defaultHandler with message codes 1, 2 and 100, and the evaluation count is fetched only once a
 * doctor object exists, because it needs that doctor's user ID.
 */
package com.cydarix.pocketpat.cloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.CloudPrice;
import com.cydarix.pocketdoc.model.DoctorIntroduction;
import com.cydarix.pocketdoc.model.DoctorIntroductionInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.care.activity.CareNewActivity;
import com.cydarix.pocketpat.clinic.activity.UserReservationActivity;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.common.other.FastBlur;
import com.cydarix.pocketpat.common.widget.CircleBitmapDisplayer;
import com.cydarix.pocketpat.common.widget.ExpandableTextView;
import com.cydarix.pocketpat.common.widget.MyScrollView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.localenum.LoadWindowsType;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.DoctorService;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.utilities.DesityUtil;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

@SuppressWarnings("deprecation")
public class CloudDoctorMainActivity extends BaseFragmentActivity implements
		android.view.View.OnClickListener, MyScrollView.OnScrollListener {
	// variable declaration
	protected final static String Tag = "DoctorMainActivity";

	
	
	/**
	 * Text views for the header and evaluations; mCloudDoctorTeamTxt doubles as the bar title,
	 * holding the doctor's name only while the header is collapsed.
	 */
	private TextView mCloudDoctorCloudTxt,mCloudDoctorEvaluationSumTxt//更多文字
	,mCloudDoctorTeamTxt,//医生助理(速聘)
	 mCloudDoctorNameTxt     //医生名字，
	 ,mCloudDoctorPostTitleTxt ,//职称，
	 mCloudDoctorEvaludationLevelTxt;//好评，
	private ExpandableTextView mCloudDoctorSpecialtyExTxt;//专长
	private ExpandableTextView mCloudDoctorServiceContentExTxt;//服务内容
	private ExpandableTextView mCloudDoctorIntroductionExTxt;//个人介绍
	/**
	 * Action rows: mCloudDoctorCloudReL is the purchase row, hidden in read-only mode because the
	 * purchase extras are absent there.
	 */
	private RelativeLayout mCloudDoctorCloudReL,//马上购买，
	mCloudDoctorClinicReL,//在线咨询，
	mCloudDoctorCareReL,//健康关爱,
	mCloudDoctorTopReL;//详情模块
	
	/**
	 * The large icon is shown while the header is expanded and the little icon once it has
	 * collapsed; both load the same thumbnail URL.
	 */
	private ImageView mCloudDoctorHeadIconImg,mCloudDoctorLittleHeadIconImg,mCloudDoctorCloseImg;//医生头像
	
	private MyScrollView mCloudDoctorTopScV;
	 /**
	  * Filled by DownLoadEvaluationNums and read when the evaluations row is tapped; it stays 0
	  * until that download finishes.
	  */
	 private int evaluationNums=0;

	/**
	 * 医生对象
	 */
	private DoctorIntroduction mDoctorIntroduction;

	/**
	 * Blurred copy of mBitmap, cached by blur() so the downscale and blur run only once until
	 * destroy() clears it.
	 */
	private Bitmap overlay;// 高斯模糊图片
	private Bitmap mBitmap;// 头像的原图片
	/**
	 * Pixels the scroll view must move before the header fully collapses, measured in
	 * onWindowFocusChanged; it stays 0 before the first focus.
	 */
	private int scrollDistance;// 缩放图像滑动距离
	/**
	 * Scale and alpha reached by the previous scroll step, used as the start values of the next
	 * animation so each step continues smoothly from the last.
	 */
	private float LastRate = 1.0f;// 放大比例
	private float LastRateAlpha = 1.0f;// 文字缩放比例
	/**
	 * Chosen by the "isReadOnly" extra; decides which fields setContentView fills and which branch
	 * initdata takes.
	 */
	private boolean isReadOnly=false;//是否当前是只读状态
	/**
	 * Only set outside read-only mode, so code that reads it (satisfaction, goToPay) must run only
	 * in that mode.
	 */
	private DoctorIntroductionInfo mDoctorIntroductionInfo;

	private RelativeLayout mCloudDoctorMoreEvaluationReL;//跳转到用户评价
	private CloudPrice mCloudPrice;
	
	private LinearLayout mCloudDoctorButtonTopLiL;
	protected int mLastY = 0;

	protected int mYOffset;

	protected int mMiddleY;
	private String academicRank;//学位
	/**
	 * Boxed value from getLong, which yields 0 when the "doctorID" extra is missing; initdata
	 * treats 0 as "nothing to download".
	 */
	private Long mDoctorID;//只读模式下的医生ID
	/**
	 * Reads every extra this activity depends on; getIntent().getExtras() must be non-null, since
	 * getBoolean is called on it directly.
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_doctor_temp);
		Intent intent = getIntent();
		isReadOnly=intent.getExtras().getBoolean("isReadOnly");
		if(isReadOnly){
			mDoctorID=intent.getExtras().getLong("doctorID");
			academicRank=intent.getExtras().getString("academicRank");
		}else{
			// These fields are filled only when not read-only. The doctor itself goes to
			// mDoctorIntroduction, which read-only mode downloads, for the buttons and the bar title.
			mDoctorIntroductionInfo = (DoctorIntroductionInfo) intent
					.getSerializableExtra("doctorIntroduction");
			mDoctorIntroduction = mDoctorIntroductionInfo.getDoctorIntroduction();
			mCloudID= intent.getExtras().getLong("cloudID");
			mCloudTitle= intent.getExtras().getString("cloudName");
			mCloudServiceContent= intent.getExtras().getString("cloudServiceContent");
			mCloudPrice=(CloudPrice) intent.getExtras().getSerializable("cloudPrice");
		}
	}

	@Override
	protected void onTitleClick() {

	}

	@Override
	protected void initializeView() {
		initview();
		
	}

	private int mSwitchValue;//切换的更换
	/**
	 * Binds the views and their listeners; the views it assigns are read by initdata, setValue and
	 * onScroll, so it has to run before them.
	 */
	public void initview() {
		mCloudDoctorHeadIconImg=(ImageView) findViewById(R.id.mCloudDoctorHeadIconImg);
		try{
		mCloudDoctorLittleHeadIconImg=(ImageView) findViewById(R.id.mCloudDoctorLittleHeadIconImg);
		}catch(Exception e){
			System.out.print("");
		}
		// The empty listener makes the large icon clickable while doing nothing on a tap.
		mCloudDoctorHeadIconImg.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		
		mCloudDoctorCloudTxt = (TextView) findViewById(R.id.mCloudDoctorCloudTxt);
		mCloudDoctorCloudTxt.setBackgroundResource(IUETheme.getThemeImageID("ic_more"));

		mCloudDoctorTeamTxt = (TextView) findViewById(R.id.mCloudDoctorTeamTxt);
		
		mCloudDoctorNameTxt=(TextView) findViewById(R.id.mCloudDoctorNameTxt);

		mCloudDoctorPostTitleTxt=(TextView) findViewById(R.id.mCloudDoctorPostTitleTxt);
		
		mCloudDoctorTeamTxt.setTextColor(IUETheme.getThemeColorID());
		
		mCloudDoctorEvaludationLevelTxt=(TextView) findViewById(R.id.mCloudDoctorEvaludationLevelTxt);
		
		mCloudDoctorSpecialtyExTxt=(ExpandableTextView) findViewById(R.id.mCloudDoctorSpecialtyExTxt);

		mCloudDoctorServiceContentExTxt=(ExpandableTextView) findViewById(R.id.mCloudDoctorServiceContentExTxt);
		mCloudDoctorIntroductionExTxt=(ExpandableTextView) findViewById(R.id.mCloudDoctorIntroductionExTxt);
		mCloudDoctorTopScV=(MyScrollView) findViewById(R.id.mCloudDoctorTopScV);
		mCloudDoctorTopScV.setOnScrollListener(this);

		// 关闭按钮
		mCloudDoctorCloseImg = (ImageView) findViewById(R.id.mCloudDoctorCloseImg);
		mCloudDoctorCloseImg.setOnClickListener(this);
		mCloudDoctorCloseImg.setImageResource(IUETheme.getThemeImageID("ic_close"));
		// 列表
		mCloudDoctorEvaluationSumTxt = (TextView) findViewById(R.id.mCloudDoctorEvaluationSumTxt);
		mCloudDoctorMoreEvaluationReL=(RelativeLayout) findViewById(R.id.mCloudDoctorMoreEvaluationReL);
		mCloudDoctorMoreEvaluationReL.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps do nothing until a positive count has arrived from the server.
				if(evaluationNums>0){
					Bundle bundle = new Bundle();
					bundle.putSerializable("doctorIntroduction", mDoctorIntroduction);
					bundle.putInt("evaluationNums", evaluationNums);
					// mDoctorIntroductionInfo is null in read-only mode, so reading satisfaction
					// there would fail.
					if(!isReadOnly) bundle.putDouble("satisfaction", mDoctorIntroductionInfo.getSatisfaction());//只读模式没有满意度
					Intent intent = new Intent(CloudDoctorMainActivity.this,UserEvaluationActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		mCloudDoctorButtonTopLiL=(LinearLayout) findViewById(R.id.mCloudDoctorButtonTopLiL);
		mCloudDoctorCloudReL=(RelativeLayout) findViewById(R.id.mCloudDoctorCloudReL);
		mCloudDoctorCloudReL.setOnClickListener(this);
		
		mCloudDoctorClinicReL=(RelativeLayout) findViewById(R.id.mCloudDoctorClinicReL);
		mCloudDoctorClinicReL.setOnClickListener(this);
		mCloudDoctorCareReL=(RelativeLayout) findViewById(R.id.mCloudDoctorCareReL);
		mCloudDoctorCareReL.setOnClickListener(this);
		mCloudDoctorTopReL=(RelativeLayout) findViewById(R.id.mCloudDoctorTopReL);
		
		 
	}

	@Override
	protected void initializeData() {
		initdata();
	}
	
	/**
	 * In read-only mode it downloads the profile when an ID was given and otherwise leaves the
	 * views empty. In normal mode it fills the views straight from the intent data and then asks
	 * for the evaluation count.
	 */
	private void initdata(){
		if(isReadOnly){
			mCloudDoctorCloudReL.setVisibility(View.GONE);
			// mDoctorID is unboxed here; an ID of 0 skips the download and the progress dialog.
			if(mDoctorID!=0){//传入值不为0时，需要从服务器中拉取数据
				mCloudDoctorTeamTxt.setText("医生简介");
				startProgcess();
				DownDoctorIntroduction();//下载医生信息
			}
		}else{
			mCloudDoctorCloudReL.setVisibility(View.VISIBLE);
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			DisplayImageOptions mImageOptions = builder
					.displayer(new CircleBitmapDisplayer()).build();
			String pictureUrl = PictureService.getPictureURL(mDoctorIntroductionInfo.getDoctorIntroduction().getPictureID(), IUEApplication
					.getToken(), PictureSize.PictureThumbnail);
			// The round head image falls back to the default doctor drawable when loading fails or
			// is cancelled.
			ImageLoader.getInstance().displayImage(pictureUrl,
							mCloudDoctorHeadIconImg, mImageOptions,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
 								}
								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
									mCloudDoctorHeadIconImg
											.setImageResource(R.drawable.default_doctor);
								}
								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									mCloudDoctorHeadIconImg
									.setImageResource(R.drawable.default_doctor);
								}

								@Override
								public void onLoadingStarted(String imageUri, View view) {
									
								}
							});
			
			
			ImageLoader.getInstance()
					.displayImage(
							pictureUrl,
							mCloudDoctorLittleHeadIconImg, mImageOptions);
			
			
			mCloudDoctorNameTxt.setText(mDoctorIntroductionInfo.getDoctorIntroduction().getRealName());
			mCloudDoctorPostTitleTxt.setText(mDoctorIntroductionInfo.getDoctorIntroduction().getPostTitle().getDisplayName());
			// Shows the satisfaction as the result of TextUtil.percent inside parentheses, with a
			// percent sign after it.
			mCloudDoctorEvaludationLevelTxt.setText("("+TextUtil.percent(mDoctorIntroductionInfo.getSatisfaction().doubleValue())+"%)");
			
			mCloudDoctorSpecialtyExTxt.setContent(mDoctorIntroductionInfo.getDoctorIntroduction().getSpecialty());
			mCloudDoctorServiceContentExTxt.setContent(mDoctorIntroductionInfo.getDoctorIntroduction().getServiceContent());
			mCloudDoctorIntroductionExTxt.setContent(mDoctorIntroductionInfo.getDoctorIntroduction().getIntroduction());
			DownLoadEvaluationNums();
		}
		

		
	}
	
	/**
	 *查询评论数目
	 */
	private void DownLoadEvaluationNums() {
		// Fetches the doctor's evaluation count. It stores the count in evaluationNums and posts
		// what=1 on success, or what=100 with the service's error text on failure, leaving every
		// view change to defaultHandler.
		new BaseThread(){

			@Override
			public void invokeService() {
				DoctorService  mDoctorSercice=new DoctorService();
				
				// Needs mDoctorIntroduction, which is why read-only mode calls this only after the
				// profile download (message 2) has set it.
				evaluationNums=mDoctorSercice.GetDoctorEvaluationQuantity(mDoctorIntroduction.getUserID());
				Message message = new Message();
				if (mDoctorSercice.isFailed()) {
					message.what = 100;
					message.obj = mDoctorSercice.getErrorMsg();
				} else {
					message.what = 1;
				}
				defaultHandler.sendMessage(message);
			}
			
		};
	}
	/**
	 * Fills the views from a downloaded DoctorIntroduction in read-only mode; unlike initdata it
	 * sets no service content or satisfaction, which are not available there.
	 */
	public void setValue()
	{
		mCloudDoctorSpecialtyExTxt.setContent(mDoctorIntroduction.getSpecialty());
		mCloudDoctorIntroductionExTxt.setContent(mDoctorIntroduction.getIntroduction());
		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		DisplayImageOptions mImageOptions = builder
				.displayer(new CircleBitmapDisplayer()).build();
		String pictureUrl = PictureService.getPictureURL(mDoctorIntroduction.getPictureID(), IUEApplication
				.getToken(), PictureSize.PictureThumbnail);
		ImageLoader.getInstance().displayImage(pictureUrl,
						mCloudDoctorHeadIconImg, mImageOptions,
						new SimpleImageLoadingListener() {

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								// On failure this sets the background rather than the image,
								// unlike the onLoadingFailed handler in initdata.
								mCloudDoctorHeadIconImg
										.setBackgroundResource(R.drawable.default_doctor);
							}

							
						});
		
		
		ImageLoader.getInstance()
				.displayImage(
						pictureUrl,
						mCloudDoctorLittleHeadIconImg, mImageOptions);
		
		
		mCloudDoctorNameTxt.setText(mDoctorIntroduction.getRealName());
		// An empty post-title display name hides that line instead of showing a blank one.
		if(mDoctorIntroduction.getPostTitle().getDisplayName().equals("")){
			mCloudDoctorPostTitleTxt.setVisibility(View.GONE);
		}else{
			mCloudDoctorPostTitleTxt.setText(mDoctorIntroduction.getPostTitle().getDisplayName());
		}

	}

	// 按钮点击处理
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		Intent intent;
		// Dispatches by view ID; the close image finishes the activity, and the two row cases pass
		// the current mDoctorIntroduction on to the next screen.
		switch (v.getId()) {
		case R.id.mCloudDoctorCloudReL:
			// A logged-in user goes straight to payment; otherwise login opens with request code
			// 10 and a flag marking it as a login for a cloud purchase, and onActivityResult
			// resumes the purchase.
			if (IUEApplication.isLogin) {
				goToPay();
			 }else{
				 Intent intent1=new Intent(this,LoginActivity.class);
				 Bundle b=new Bundle();
				 b.putSerializable("loadWindowsType", LoadWindowsType.LoadWindowsTypeEnum.LoginForCloudPay);//网络购买标识
				 intent1.putExtras(b);
				 startActivityForResult(intent1, 10);
			 }
			break;
		case R.id.mCloudDoctorClinicReL://在线咨询
			bundle.putSerializable("doctorIntroduction", mDoctorIntroduction);
			intent = new Intent(CloudDoctorMainActivity.this,
					UserReservationActivity.class);
			intent.putExtras(bundle);
			try {
				startActivity(intent);
			} catch (Exception e) {
				System.out.print("");
			}
			break;
		case R.id.mCloudDoctorCareReL://健康关爱
			Bundle bundle1=new Bundle();
			bundle1.putSerializable("doctorIntroduction", mDoctorIntroduction);
			intent = new Intent(CloudDoctorMainActivity.this,
					CareNewActivity.class);
			intent.putExtras(bundle1);
			try {
				startActivity(intent);
			} catch (Exception e) {
				System.out.print("");
			}
			break;
		case R.id.mCloudDoctorCloseImg:
			finish();
			break;
		}
	}


	/**
	 * Builds a blurred copy of mBitmap once and returns it from the cache after that. The canvas
	 * is scaled by 1/8 so the whole source fits the smaller bitmap; a 400x320 source gives a 50x40
	 * overlay, which FastBlur then blurs with radius 5.
	 */
	private Bitmap blur() {
		if (null != overlay) {
			return overlay;
		}
		long startMs = System.currentTimeMillis();

		float scaleFactor = 8;
		float radius = 5;
		

		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();

		overlay = Bitmap.createBitmap((int) (width / scaleFactor),
				(int) (height / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		// Bitmap filtering smooths the eightfold downscale before the blur runs.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(mBitmap, 0, 0, paint);

		overlay = FastBlur.doBlur(overlay, (int) radius, true);
		Log.i("DoctorMainActivity",
				"blur time is:" + (System.currentTimeMillis() - startMs));
		return overlay;
	}

	@Override
	protected void onDestroy() {
		// Frees the bitmaps before the base class tears the activity down.
		destroy();
		super.onDestroy();
	}

	// 回收bitmap内存
	@Override
	public void destroy() {
		if (overlay != null) {
			overlay.recycle();
			overlay = null;
			System.gc();
		}
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
			System.gc();
		}
	}

	// 云服务ID
	private Long mCloudID;

	// 云服务Title
	private String mCloudTitle;

	/**
	 * Along with mCloudID and mCloudTitle, these values come only from the non-read-only branch of
	 * setContentView and are passed on unchanged to CloudToPayActivity.
	 */
	private String mCloudServiceContent;

	//跳转到购买
	public void goToPay() {
		// mCloudID is unboxed by putLong and mDoctorIntroductionInfo is dereferenced, so this
		// needs the normal-mode extras; read-only mode hides the purchase row that leads here.
		if (IUEApplication.isLogin) {
			Intent intent1 = new Intent(CloudDoctorMainActivity.this,
					CloudToPayActivity.class);
			Bundle b = new Bundle();
			b.putLong("cloudID", mCloudID);
			b.putString("cloudName", mCloudTitle);
			b.putLong("doctorID", mDoctorIntroductionInfo.getDoctorIntroduction().getUserID());
			b.putString("cloudServiceContent", mCloudServiceContent);
			b.putSerializable("cloudPrice", mCloudPrice);
			intent1.putExtras(b);
			startActivity(intent1);
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {//登陆成功后
		// The result code is checked for 10 and the request code is not; login state is checked
		// again because the user may have come back without logging in.
		if (resultCode == 10) {
	
			if (IUEApplication.isLogin) {
				goToPay();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	
	}
	//获得医生详情
	private void DownDoctorIntroduction() {
		// Downloads the full profile for mDoctorID into mDoctorIntroduction and posts what=2 on
		// success, or what=100 with the error text on failure.
		new BaseThread(){

			@Override
			public void invokeService() {
				DoctorService  mDoctorSercice=new DoctorService();
				
				mDoctorIntroduction = mDoctorSercice.getDoctorIntroduction(mDoctorID);
				Message message = new Message();
				if (mDoctorSercice.isFailed()) {
					message.what = 100;
					message.obj = mDoctorSercice.getErrorMsg();
				} else {
					message.what = 2;
				}
				defaultHandler.sendMessage(message);
			
				
			}
			
		};
	}
	
	
	
	 /** 
     * 用于接收并处理业务逻辑层提交的消息。 
     */  
    private SystemHandler defaultHandler = new SystemHandler(this) {
        @Override  
        public void handlerMessage(Message msg) {
        	if(isFinishing()) return;
            stopProgressDialog();  
            super.handleMessage(msg);  
            switch (msg.what) {    
                case 100:  
                    // For code 100, msg.obj holds the service error message set in the thread.
                    Trace.show(CloudDoctorMainActivity.this , msg.obj.toString());  
                    break;  
               
                case 1:  
                	mCloudDoctorEvaluationSumTxt.setText("共有"+evaluationNums+"条用户评价");
                	break;
                case 2://下载医生信息完毕
                	// The service can return null without flagging failure, so the views are
                	// filled only when a profile arrived.
                	if(mDoctorIntroduction!=null){
                		setValue();
                		DownLoadEvaluationNums();
                	}
                	break;
            }  
        }
        
    };
	/**
	 * Shrinks and fades the header as the page scrolls, and swaps to the compact bar past
	 * mSwitchValue. With scrollDistance 200 and scrollY 50, the rate and alpha are both 0.75; at
	 * scrollY 120 the raw value 0.4 is below 0.5, so the scale stays 0.4 while the alpha is 0.4
	 * too.
	 */
	@Override
	public void onScroll(int scrollY) {
		if (scrollY <= scrollDistance) {
	
			float rate = (float) (1.0 - scrollY * 1.0 / scrollDistance);
			float ratealpha = (float) (1.0 - scrollY * 1.0 / scrollDistance);
			// Only the scale is clamped, so the icon never shrinks below 0.4 while the name and
			// title can fade all the way to 0.
			if (rate < 0.5) {
				rate = 0.4f;
			}
			// Pivoting at the horizontal centre and bottom edge keeps the icon anchored to the
			// bottom of its area while it shrinks.
			ScaleAnimation mScaleAnimation = new ScaleAnimation(LastRate, rate, LastRate,
					rate, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			mScaleAnimation.setInterpolator(new LinearInterpolator());
			mScaleAnimation.setRepeatCount(0);
			mScaleAnimation.setFillAfter(true);
			AnimationSet set1 = new AnimationSet(false);
			set1.setFillAfter(true);
			set1.addAnimation(mScaleAnimation);
			set1.setDuration(100);
			mCloudDoctorHeadIconImg.startAnimation(set1);
			
			AlphaAnimation mAlphaAnimation = new AlphaAnimation(LastRateAlpha, ratealpha);
			AnimationSet set2 = new AnimationSet(false);
			set2.setFillAfter(true);
			set2.addAnimation(mAlphaAnimation);
			set2.setDuration(100);
			mCloudDoctorNameTxt.startAnimation(set2);
			mCloudDoctorPostTitleTxt.startAnimation(set2);
			
			LastRate = rate;
			LastRateAlpha=ratealpha;
		}
		
		// Past the threshold the animation is cleared before hiding the large icon so fillAfter
		// does not hold its last frame. The default background is decoded and scaled to the window
		// width by 96 px on every scroll event in this range.
		if (scrollY >= mSwitchValue) {
                mCloudDoctorHeadIconImg.clearAnimation();
                mCloudDoctorLittleHeadIconImg.setVisibility(View.VISIBLE);
                mCloudDoctorHeadIconImg.setVisibility(View.GONE);
                if (mDoctorIntroduction != null) mCloudDoctorTeamTxt.setText(mDoctorIntroduction.getRealName());
                //原图默认图片  
                Bitmap bitmap_1 = BitmapFactory.decodeResource(getResources(),R.drawable.bg_doctor_default);  
                //缩放图片  
 
                Bitmap handleBitmap = Bitmap.createScaledBitmap(bitmap_1,DesityUtil.getWindowsWidth(CloudDoctorMainActivity.this), 96, true);

                mCloudDoctorButtonTopLiL.setBackgroundDrawable(new BitmapDrawable(handleBitmap)); 
		}else{
			// Below the threshold the expanded layout comes back and the bar's title and
			// background are cleared.
			mCloudDoctorHeadIconImg.setVisibility(View.VISIBLE);
            mCloudDoctorLittleHeadIconImg.setVisibility(View.GONE);
            mCloudDoctorTeamTxt.setText("");
            mCloudDoctorButtonTopLiL.setBackgroundDrawable(null);
			}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// Measured when the window gains focus because the views have been laid out by then;
			// both thresholds take the same value, so the switch to the compact bar happens
			// exactly where the shrinking ends.
			scrollDistance =mSwitchValue= mCloudDoctorHeadIconImg.getBottom()-mCloudDoctorButtonTopLiL.getBottom();
		}
	}
}
