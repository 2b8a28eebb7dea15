/*
 * Shows one doctor's profile from the DoctorIntroductionInfo passed in the launching intent under
 * "doctorIntroduction". initview binds the views and listeners, then initdata fills the avatars
 * and text sections and starts two background loads. Their results come back through
 * defaultHandler as message code 1 (evaluation count) or code 2 (the cloud service list, shown in
 * the grid through CloudAdapter). onWindowFocusChanged measures scroll thresholds that onScroll
 * uses to pin the menu row to the top strip, shrink and fade the large avatar and name, and swap
 * in the small avatar. Taps open reservation, care or evaluation screens with the doctor data in a
 * Bundle.
 */
package com.cydarix.pocketpat.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.CloudIcon;
import com.cydarix.pocketdoc.model.DoctorIntroductionInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.care.activity.CareNewActivity;
import com.cydarix.pocketpat.clinic.activity.UserReservationActivity;
import com.cydarix.pocketpat.cloud.activity.UserEvaluationActivity;
import com.cydarix.pocketpat.common.widget.CircleBitmapDisplayer;
import com.cydarix.pocketpat.common.widget.ExpandableTextView;
import com.cydarix.pocketpat.common.widget.MyGridView;
import com.cydarix.pocketpat.common.widget.MyScrollView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.DoctorService;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.DesityUtil;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Handles clicks on its own views and receives scroll offsets from the profile's MyScrollView.
 */
public class DoctorMainActivity extends FragmentActivity implements View.OnClickListener, MyScrollView.OnScrollListener {
	protected static final String Tag = "DoctorMainActivity";

	/**
	 * 医生简介
	 */
	private DoctorIntroductionInfo mDoctorIntroduction;
	/**
	 * 评价数量
	 */
	private int evaluationNums=0;
	/**
	 * 头像
	 */
	private ImageView mDoctorMainHeadIconImg;
	/**
	 * 小头像
	 */
	private ImageView mDoctorMainLittleHeadIconImg;
	/**
	 * 团队名称
	 */
	private TextView mDoctorMainTeamTxt;
	/**
	 * 医生姓名
	 */
	private TextView mDoctorMainNameTxt;
	/**
	 * 职称
	 */
	private TextView mDoctorMainPostTitleTxt;
	/**
	 * 评价等级
	 */
	private TextView mDoctorMainEvaludationLevelTxt;
	/**
	 * 擅长
	 */
	private ExpandableTextView mDoctorMainSpecialtyExTxt;
	/**
	 * 服务内容
	 */
	private ExpandableTextView mDoctorMainServiceContentExTxt;
	/**
	 * 简介
	 */
	private ExpandableTextView mDoctorMainIntroductionExTxt;
	/**
	 * 关闭
	 */
	private ImageView mDoctorMainCloseImg;
	/**
	 * 预约门诊
	 */
	private TextView mDoctorMainMenuClinicTxt;
	/**
	 * 关爱之家
	 */
	private TextView mDoctorMainMenuCareTxt;
	/**
	 * 评论人数
	 */
	private TextView mDoctorMainEvaluationSumTxt;
	/**
	 * 更多评论按钮
	 */
	private RelativeLayout mDoctorMainMoreEvaluationReL;
	/**
	 * 云服务列表
	 */
	private MyGridView mDoctorMainCloudMyGrV;
	/**
	 * MyScorller
	 */
	private MyScrollView mDoctorMainMyScV;
	private Bitmap overlay;
	private Bitmap mBitmap;
	/**
	 * Scale factor reached by the previous avatar animation, used as the next animation's start so
	 * successive 100 ms steps continue from each other; 1.0 is full size.
	 */
	private float LastRate = 1.0f;
	/**
	 * Alpha reached by the previous name and title fade, used the same way as LastRate.
	 */
	private float LastRateAlpha = 1.0f;

	/**
	 * Scroll span in pixels over which the avatar shrinks and the text fades; it is set to the
	 * same value as mSwitchValue and stays 0 until the window first gains focus.
	 */
	private int scrollDistance;
	/**
	 * Scroll offset at which the large avatar is hidden and the small one shown.
	 */
	private int mSwitchValue;
	protected int mMiddleY;
	protected int mYOffset;
	protected int mLastY = 0;

	private LinearLayout mDoctorMainMenuButtonTopLiL;
	private LinearLayout mDoctorMainMenuBtnPLiL;
	/**
	 * Scroll offset at which the menu row reaches the bottom of the top strip and is moved into
	 * it.
	 */
	private int mMenuButtonLayoutTop;
	private LinearLayout mDoctorMainMenuBtnSLiL;

	private RelativeLayout mDoctorMainClinicReL;
	private RelativeLayout mDoctorMainCareReL;
	private CloudAdapter mCloudAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor);
		// Every later step dereferences this object without a null check, so the extra must be
		// present.
		mDoctorIntroduction=(DoctorIntroductionInfo)getIntent().getSerializableExtra("doctorIntroduction");
		// initdata writes into the views found here, so initview must run first.
		initview();
		initdata();
	}

	public void initview() {
		mDoctorMainHeadIconImg = (ImageView) findViewById(R.id.mDoctorMainHeadIconImg);
		mDoctorMainLittleHeadIconImg = (ImageView) findViewById(R.id.mDoctorMainLittleHeadIconImg);
		mDoctorMainHeadIconImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		mDoctorMainMenuBtnSLiL = (LinearLayout) findViewById(R.id.mDoctorMainMenuBtnSLiL);
		mDoctorMainMenuBtnPLiL = (LinearLayout) findViewById(R.id.mDoctorMainMenuBtnPLiL);
		mDoctorMainMenuButtonTopLiL = (LinearLayout) findViewById(R.id.mDoctorMainMenuButtonTopLiL);
		mDoctorMainTeamTxt = (TextView) findViewById(R.id.mDoctorMainTeamTxt);
		mDoctorMainNameTxt = (TextView) findViewById(R.id.mDoctorMainNameTxt);
		mDoctorMainPostTitleTxt = (TextView) findViewById(R.id.mDoctorMainPostTitleTxt);
		mDoctorMainEvaludationLevelTxt = (TextView) findViewById(R.id.mDoctorMainEvaludationLevelTxt);
		mDoctorMainSpecialtyExTxt = (ExpandableTextView) findViewById(R.id.mDoctorMainSpecialtyExTxt);
		mDoctorMainServiceContentExTxt = (ExpandableTextView) findViewById(R.id.mDoctorMainServiceContentExTxt);
		mDoctorMainIntroductionExTxt = (ExpandableTextView) findViewById(R.id.mDoctorMainIntroductionExTxt);
		mDoctorMainMyScV = (MyScrollView) findViewById(R.id.mDoctorMainMyScV);
		// Registers this activity so onScroll receives each new scroll offset.
		mDoctorMainMyScV.setOnScrollListener(this);
		mDoctorMainMyScV.smoothScrollTo(0, 0);
		mDoctorMainMenuClinicTxt = (TextView) findViewById(R.id.mDoctorMainMenuClinicTxt);
		mDoctorMainMenuClinicTxt.setOnClickListener(this);
		mDoctorMainCloseImg = (ImageView) findViewById(R.id.mDoctorMainCloseImg);
		mDoctorMainCloseImg.setOnClickListener(this);
		mDoctorMainCloseImg.setImageResource(IUETheme.getThemeImageID("ic_close"));
		mDoctorMainMenuCareTxt = (TextView) findViewById(R.id.mDoctorMainMenuCareTxt);
		mDoctorMainMenuCareTxt.setOnClickListener(this);
		mDoctorMainEvaluationSumTxt = (TextView) findViewById(R.id.mDoctorMainEvaluationSumTxt);
		mDoctorMainMoreEvaluationReL = (RelativeLayout) findViewById(R.id.mDoctorMainMoreEvaluationReL);
		
		mDoctorMainMoreEvaluationReL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// evaluationNums stays 0 until the background count load assigns it, so taps
				// before then do nothing.
				if(evaluationNums>0){
					Bundle bundle = new Bundle();//初始化要跳转的界面
					bundle.putSerializable("doctorIntroduction", mDoctorIntroduction.getDoctorIntroduction());
					bundle.putInt("evaluationNums", evaluationNums);
					// Unboxes the satisfaction value, so a null satisfaction throws here.
					bundle.putDouble("satisfaction", mDoctorIntroduction.getSatisfaction());
					Intent intent=new Intent(DoctorMainActivity.this, UserEvaluationActivity.class);//实例化
					intent.putExtras(bundle);
					startActivity(intent);//跳转
				}
			}
		});
		
		mDoctorMainCloudMyGrV = (MyGridView) findViewById(R.id.mDoctorMainCloudMyGrV);
		mDoctorMainClinicReL = (RelativeLayout) findViewById(R.id.mDoctorMainClinicReL);
		mDoctorMainClinicReL.setOnClickListener(this);
		mDoctorMainCareReL = (RelativeLayout) findViewById(R.id.mDoctorMainCareReL);
		mDoctorMainCareReL.setOnClickListener(this);
	}
	private void initdata(){
		DisplayImageOptions mImageOptions;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// The circle displayer draws the avatar as a circle; both avatars share these options.
		mImageOptions = builder.displayer(new com.cydarix.pocketpat.common.widget.CircleBitmapDisplayer())
				.build();
		// A single thumbnail URL, built from the picture ID and the session token, feeds both the
		// large and the small avatar.
		String pictureUrl = PictureService.getPictureURL(mDoctorIntroduction.getDoctorIntroduction()
				.getPictureID(), IUEApplication.getToken(), PictureSize.PictureThumbnail);
		// The top strip text stays empty while the large avatar is visible; onScroll puts the name
		// there past the switch point.
		mDoctorMainTeamTxt.setText("");
		ImageLoader.getInstance().displayImage(pictureUrl, mDoctorMainHeadIconImg, mImageOptions,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}
				});
		ImageLoader.getInstance().displayImage(pictureUrl, mDoctorMainLittleHeadIconImg,
				mImageOptions);
		mDoctorMainNameTxt.setText(mDoctorIntroduction.getDoctorIntroduction().getRealName());
		mDoctorMainPostTitleTxt.setText(mDoctorIntroduction.getDoctorIntroduction().getPostTitle()
				.getDisplayName());
		// Satisfaction is a fraction printed as a percentage to one decimal, e.g. 0.5 becomes "(50.0%)". A null
		// satisfaction throws here.
		mDoctorMainEvaludationLevelTxt.setText("("
				+ TextUtil.percent(mDoctorIntroduction.getSatisfaction().doubleValue()) + "%)");

		mDoctorMainSpecialtyExTxt.setContent(mDoctorIntroduction.getDoctorIntroduction()
				.getSpecialty());
		// Builds "studio  department" with two spaces between the parts; with only a department it
		// starts with the two spaces, and with neither it stays empty.
		String hospitalString = "";
		if (mDoctorIntroduction.getDoctorIntroduction().getStudioTitle() != null) {
			hospitalString = mDoctorIntroduction.getDoctorIntroduction().getStudioTitle();
		}
		if (mDoctorIntroduction.getDoctorIntroduction().getDepartment() != null) {
			hospitalString = hospitalString
					+ "  "
					+ mDoctorIntroduction.getDoctorIntroduction().getDepartment()
							.getDepartmentName();
		}

		mDoctorMainServiceContentExTxt.setContent(hospitalString);

		mDoctorMainIntroductionExTxt.setContent(mDoctorIntroduction.getDoctorIntroduction()
				.getIntroduction());
		// The two loads report back independently, so the handler may get code 1 and code 2 in
		// either order.
		DownLoadEvaluationNums();
		getCloudDoctorIconList();
	}
	/**
	 * 设置云服务列表adapter
	 * @param cloudIconList
	 */
	public void setAdapter(List<CloudIcon> cloudIconList){
		if(mCloudAdapter==null){
			mCloudAdapter=new CloudAdapter(this, cloudIconList);
			mDoctorMainCloudMyGrV.setAdapter(mCloudAdapter);
		}else{
			mCloudAdapter.setData(cloudIconList);
			mCloudAdapter.notifyDataSetChanged();

		}
	}
	/**
	 * 获取评论数量
	 */
	private void DownLoadEvaluationNums() {
		@SuppressWarnings("unused")
		BaseThread mBaseThread = new BaseThread() {
			@Override
			public void invokeService() {
                DoctorService mDoctorSercice=new DoctorService();
                // Written here and read by handler case 1 and by the more-evaluations click
                // listener.
                evaluationNums=mDoctorSercice.GetDoctorEvaluationQuantity(mDoctorIntroduction.getDoctorIntroduction().getUserID());
				Message message = new Message();
				// On failure it posts code 100 with the error text, which the handler's switch
				// leaves to its default branch.
				if (mDoctorSercice.isFailed()) {
					message.what = 100;
					message.obj = (Object) mDoctorSercice.getErrorMsg();
				} else {
					message.what = 1;
				}
				defaultHandler.sendMessage(message);
			}
		};
	}
  
	private SystemHandler defaultHandler = new SystemHandler(this) {
		@Override
		public void handlerMessage(Message msg) {
			// Drops results that arrive after the activity has started finishing, so views of a
			// closing screen are not updated.
			if (isFinishing()) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				mDoctorMainEvaluationSumTxt.setText("共有"+evaluationNums+"条用户评价");
				break;	
			case 2:
				// Unchecked cast; code 2 is only posted by getCloudDoctorIconList, always with a
				// List<CloudIcon>.
				List<CloudIcon> tempCloudIconList=((List<CloudIcon>)msg.obj);
				setAdapter(tempCloudIconList);
				break;
			default:
				break;
			}
		}
	};
   /**
    * 获取云服务
    */
	private void getCloudDoctorIconList() {
		@SuppressWarnings("unused")
		BaseThread mBaseThread = new BaseThread() {
			@Override
			public void invokeService() {
				UserService mUserSercice = new UserService();
				List<CloudIcon> tempCloudIconList = mUserSercice
						.GetCloudDoctorIconList(mDoctorIntroduction.getDoctorIntroduction()
								.getUserID());
				Message message = new Message();
				if (mUserSercice.isFailed()) {
					message.what = 100;
					message.obj = (Object) mUserSercice.getErrorMsg();
				} else {
					message.what = 2;
					message.obj = tempCloudIconList;
				}
				defaultHandler.sendMessage(message);
			}
		};
	}

	@Override
	public void onClick(View v) {
    // The menu text and the layout of each pair lead to the same screen, with the doctor
    // introduction in the Bundle.
    Bundle bundle;
		switch (v.getId()) {
		case R.id.mDoctorMainMenuClinicTxt:
		case R.id.mDoctorMainClinicReL:
			bundle = new Bundle();
			bundle.putSerializable("doctorIntroduction",
					mDoctorIntroduction.getDoctorIntroduction());
			Intent intent = new Intent(this, UserReservationActivity.class);
			intent.putExtras(bundle);
			// Any exception from starting the screen is swallowed, so the tap simply does nothing.
			try {
				startActivity(intent);
			} catch (Exception e) {
				System.out.print("");
			}
			break;
		case R.id.mDoctorMainMenuCareTxt:
		case R.id.mDoctorMainCareReL:
			Bundle bundle11 = new Bundle();
			bundle11.putSerializable("doctorIntroduction",
			mDoctorIntroduction.getDoctorIntroduction());
			Intent intent11 = new Intent(this, CareNewActivity.class);
			intent11.putExtras(bundle11);
			try {
			startActivity(intent11);
			} catch (Exception e) {
			System.out.print("");
			}
			break;
		case R.id.mDoctorMainCloseImg:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		destroy();
		super.onDestroy();
	}

	/**
	 * Recycles the bitmaps held in fields, clears the references and requests garbage collection.
	 */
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

	@Override
	public void onScroll(int scrollY) {
		// The getParent checks make the move and the background decode happen once per crossing of
		// the threshold, not on every scroll event.
		if (scrollY >= mMenuButtonLayoutTop) {
			if (mDoctorMainMenuBtnSLiL.getParent() != mDoctorMainMenuButtonTopLiL) {
				mDoctorMainMenuBtnPLiL.removeView(mDoctorMainMenuBtnSLiL);
				mDoctorMainMenuButtonTopLiL.addView(mDoctorMainMenuBtnSLiL);
				// The top strip background is the default image scaled to the window width and 96
				// pixels high.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_doctor_default);
				Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap,
						DesityUtil.getWindowsWidth(this), 96, true);
				mDoctorMainMenuButtonTopLiL.setBackgroundDrawable(new BitmapDrawable(resizedBitmap));
			}
		} else {
			if (mDoctorMainMenuBtnSLiL.getParent() != mDoctorMainMenuBtnPLiL) {
				mDoctorMainMenuButtonTopLiL.removeView(mDoctorMainMenuBtnSLiL);
				mDoctorMainMenuBtnPLiL.addView(mDoctorMainMenuBtnSLiL);
				mDoctorMainMenuButtonTopLiL.setBackgroundDrawable(null);
			}
			// Example with scrollDistance 200: scrollY 50 gives rate and alpha 0.75; scrollY 120
			// gives 0.4 for both; scrollY 110 gives 0.45, which is raised to 0.4. Scale is
			// therefore never set below 0.4, while alpha reaches 0 at scrollY 200.
			if (scrollY <= scrollDistance) {
				float rate = (float) (1.0 - (scrollY * 1.0 / scrollDistance));
				float ratealpha = (float) (1.0 - (scrollY * 1.0 / scrollDistance));
				if (rate < 0.5) {
					rate = 0.4f;
				}
				// Pivot types 1 are relative to the view, at (0.5, 1.0), so the avatar shrinks
				// toward its bottom centre.
				ScaleAnimation scaleAnimation = new ScaleAnimation(LastRate, rate, LastRate, rate, 1,
						0.5f, 1, 1.0f);
				scaleAnimation.setInterpolator(new LinearInterpolator());
				scaleAnimation.setRepeatCount(0);
				// Fill-after keeps the avatar at the final scale once the 100 ms animation ends.
				scaleAnimation.setFillAfter(true);

				AnimationSet set = new AnimationSet(false);
				set.setFillAfter(true);
				set.addAnimation(scaleAnimation);
				set.setDuration(100);
				mDoctorMainHeadIconImg.startAnimation(set);

				// 透明度变换
				AlphaAnimation mAlphaAnimation = new AlphaAnimation(LastRateAlpha, ratealpha);
				AnimationSet set1 = new AnimationSet(false);
				set1.setFillAfter(true);
				set1.addAnimation(mAlphaAnimation);
				set1.setDuration(100);
				mDoctorMainNameTxt.startAnimation(set1);
				// Name and title share one animation set, so they fade together.
				mDoctorMainPostTitleTxt.startAnimation(set1);

				LastRate = rate;
				LastRateAlpha = ratealpha;
			}
		}
		// Past the switch point the large avatar's scale is cleared and it is hidden, the small
		// avatar is shown, and the name moves into the top strip text.
		if (scrollY >= mSwitchValue) {
			mDoctorMainHeadIconImg.clearAnimation();
			mDoctorMainLittleHeadIconImg.setVisibility(View.VISIBLE);
			mDoctorMainHeadIconImg.setVisibility(View.GONE);
			mDoctorMainTeamTxt.setText(mDoctorIntroduction.getDoctorIntroduction().getRealName());

		} else {
			mDoctorMainHeadIconImg.setVisibility(View.VISIBLE);
			mDoctorMainLittleHeadIconImg.setVisibility(View.GONE);
			mDoctorMainTeamTxt.setText("");

		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Positions are read once the window has focus; until then both thresholds stay 0.
		if (hasFocus) {
			mMenuButtonLayoutTop = mDoctorMainMenuBtnPLiL.getTop()
					- mDoctorMainMenuButtonTopLiL.getBottom();
			// Both thresholds are equal, so the shrink and fade end where the avatar swap happens;
			// for example an avatar bottom of 400 and a strip bottom of 96 give 304.
			scrollDistance = mSwitchValue = mDoctorMainHeadIconImg.getBottom()
					- mDoctorMainMenuButtonTopLiL.getBottom();
		}
	}

	/**
	 * Grid adapter for the doctor's cloud services; each cell shows a circular thumbnail and the
	 * service title.
	 */
	public class CloudAdapter extends BaseAdapter {
		private List<CloudIcon> data;
		private LayoutInflater inflater;
		DisplayImageOptions mImageOptions;
		DisplayImageOptions.Builder builder;

		public CloudAdapter(Context context, List<CloudIcon> data) {
			this.inflater = LayoutInflater.from(context);
			this.data = data;
			builder = new DisplayImageOptions.Builder();
			// A failed image load shows default_doctor in place of the thumbnail.
			mImageOptions = builder.showImageOnFail(R.drawable.default_doctor)
					.displayer(new com.cydarix.pocketpat.common.widget.CircleBitmapDisplayer()).build();
			
		}

		public void setData(List<CloudIcon> data) {
			this.data = data;
		}

		public int getCount() {
			// A null list gives an empty grid instead of an exception.
			return data != null ? data.size() : 0;
		}

		public CloudIcon getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {

			// The row id is the cloud introduction ID, not the position.
			return data.get(position).getCloudIntroductionID();
		}

		/**
		 * One holder field is shared across getView calls; init fills whichever holder is current,
		 * so it must be assigned before init runs.
		 */
		private ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Recycled cells reuse the holder stored in their tag and skip the view lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridview_doctor_main_cloud, arg2, false);
				holder = new ViewHolder();
				init(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CloudIcon temp = data.get(position);
			String pictureUrl = PictureService.getPictureURL(temp.getPictureID(),
					IUEApplication.getToken(), PictureSize.PictureThumbnail);
			ImageLoader.getInstance().displayImage(pictureUrl,
					holder.ivCloudIcon, mImageOptions);
			holder.tvCloudName.setText(temp.getTitle());
			return convertView;
		}

		private void init(View view) {
			holder.ivCloudIcon = (ImageView) view.findViewById(R.id.cloudIcon);
			holder.tvCloudName = (TextView) view.findViewById(R.id.cloudName);
		}

		class ViewHolder {
			ImageView ivCloudIcon;
			TextView tvCloudName;
		}
	}

}
