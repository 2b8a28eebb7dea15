/*
 * Shows one doctor's profile and animates its header while the user scrolls. The base class hooks
 * run in this order of dependency: setContentView inflates the layout and reads the doctor id and
 * academic rank from the intent, initializeView binds the views and installs the scroll touch
 * listener, and initializeData starts the fetch only for a non-zero id. The fetch stores the
 * result in mDoctorIntroduction and posts a message to defaultHandler, which calls setValue to
 * fill the texts and load the avatar. A loaded avatar is blurred into the header background, and
 * both bitmaps are recycled in onDestroy.
 */
package com.cydarix.pocketpat.doctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.DoctorIntroduction;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.common.other.FastBlur;
import com.cydarix.pocketpat.common.widget.CircleBitmapDisplayer;
import com.cydarix.pocketpat.common.widget.ExpandableTextView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.DoctorService;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class DoctorIntroductionActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * 标记数据
	 */
	protected static final String Tag = "DoctorMainActivity";
	/**
	 * 医生主键
	 */
	private Long mDoctorID;
	/**
	 * Written by the fetch in DownDoctorIntroduction and read by the handler, setValue and the
	 * touch listener, which checks it for null before using the name.
	 */
	private DoctorIntroduction mDoctorIntroduction;
	private TextView  mDoctorIntroTeamTxt;
	/**
	 * 医生详情
	 */
	private ImageView mDoctorIntroHeadIconImg, mDoctorIntroCloseImg,mDoctorIntroLittleHeadIconImg;
	private TextView mDoctorIntroNameTxt, mDoctorIntroPostTitleTxt,mDepartment,mStudioTitleContent;;
	private ExpandableTextView mDoctorIntroSpecialtyExTxt, mDoctorIntroIntroductionExTxt,mAcademicRank;
	/**
	 * 更多评价按钮
	 */
	private RelativeLayout mDoctorIntroMoreEvaluationReL, mDoctorIntroTopReL;
	/**
	 * 总评个数
	 */
	private int evaluationNums = 0;
	/**
	 * Avatar bitmap handed over by the image loader when loading completes; it is the source for
	 * blur and is recycled in destroy.
	 */
	private Bitmap mBitmap;
	private ScrollView mDoctorIntroTopScV;
	/**
	 * Cached blurred copy of the avatar; once set, blur returns it without redrawing, and destroy
	 * clears it.
	 */
	private Bitmap overlay;
	/**
	 * Scale the avatar was last animated to; each new 100 ms animation starts from it so steps
	 * chain without a jump, and the text alpha starts from half of it.
	 */
	private float LastRate = 1.0f;
	/**
	 * Raw Y at ACTION_DOWN; ACTION_MOVE subtracts it from the current raw Y, so a negative
	 * mYOffset means the finger moved up.
	 */
	protected int mLastY = 0;
	protected int mMiddleY;
	protected int mYOffset;
	/**
	 * Academic rank from the intent extras; setValue shows its row only when it is non-null.
	 */
	private String academicRank;
	
	
	public void initview() {
		mDoctorIntroHeadIconImg = (ImageView) findViewById(R.id.mDoctorIntroHeadIconImg);
		try {
			mDoctorIntroLittleHeadIconImg = (ImageView) findViewById(R.id.mDoctorIntroLittleHeadIconImg);
		} catch (Exception e) {
			System.out.print("");
		}
		mDoctorIntroHeadIconImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}

		});
		mStudioTitleContent =(TextView)findViewById(R.id.mStudioTitleContent);
		mAcademicRank = (ExpandableTextView) findViewById(R.id.mAcademicRank);
		mDepartment = (TextView) findViewById(R.id.mDepartment);
		mDoctorIntroTeamTxt = (TextView) findViewById(R.id.mDoctorIntroTeamTxt);
		// The header label and close icon take their colour and image from the current theme.
		mDoctorIntroTeamTxt.setTextColor(IUETheme.getThemeColorID());
		mDoctorIntroNameTxt = (TextView) findViewById(R.id.mDoctorIntroNameTxt);
		mDoctorIntroPostTitleTxt = (TextView) findViewById(R.id.mDoctorIntroPostTitleTxt);
		mDoctorIntroSpecialtyExTxt = (ExpandableTextView) findViewById(R.id.mDoctorIntroSpecialtyExTxt);
		mDoctorIntroIntroductionExTxt = (ExpandableTextView) findViewById(R.id.mDoctorIntroIntroductionExTxt);
		mDoctorIntroTopScV = (ScrollView) findViewById(R.id.mDoctorIntroTopScV);
		mDoctorIntroCloseImg = (ImageView) findViewById(R.id.mDoctorIntroCloseImg);
		mDoctorIntroCloseImg.setOnClickListener(this);
		mDoctorIntroCloseImg.setImageResource(IUETheme.getThemeImageID("ic_close"));

		mDoctorIntroMoreEvaluationReL = (RelativeLayout) findViewById(R.id.mDoctorIntroMoreEvaluationReL);

		mDoctorIntroMoreEvaluationReL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});


		mDoctorIntroTopReL = (RelativeLayout) findViewById(R.id.mDoctorIntroTopReL);
		//实现滑动效果 
		mDoctorIntroTopScV.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Every path returns false, so the ScrollView still scrolls itself and this
				// listener only observes the gesture.
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mLastY = (int) motionEvent.getRawY();
					break;
				// 松开
				case MotionEvent.ACTION_UP:
					// Only a release at the very top restores full size and opacity. Example:
					// LastRate 0.6 gives scale 0.6 to 1 and alpha 0.3 to 1.
					if (view.getScrollY() == 0) {
						final float rate = 1.0f;
						final ScaleAnimation scaleAnimation = new ScaleAnimation(
								LastRate, rate, LastRate, rate,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnimation.setInterpolator(new LinearInterpolator());
						scaleAnimation.setRepeatCount(0);
						scaleAnimation.setFillAfter(true);
						final AnimationSet imgSet = new AnimationSet(false);
						imgSet.setFillAfter(true);
						imgSet.addAnimation(scaleAnimation);
						imgSet.setDuration(100);
						mDoctorIntroHeadIconImg.startAnimation(imgSet);
						final AlphaAnimation alphaAnimation = new AlphaAnimation(
								LastRate / 2, rate);
						final AnimationSet txtSet = new AnimationSet(false);
						txtSet.setFillAfter(true);
						txtSet.addAnimation(alphaAnimation);
						txtSet.setDuration(100);
						mDoctorIntroNameTxt.startAnimation(txtSet);
						mDoctorIntroPostTitleTxt.startAnimation(txtSet);
						LastRate = rate;
						
					}
					break;
				// 滑动
				case MotionEvent.ACTION_MOVE:
					int mCurrent = (int) motionEvent.getRawY();
					mYOffset = mCurrent - mLastY;
					int dis = view.getScrollY();
					Log.i(Tag, "滚动的距离“" + dis);
					int picH = mDoctorIntroHeadIconImg.getHeight();
					// rate shrinks by two pixels of height per pixel scrolled. With picH 200: dis
					// 30 gives 140/200 = 0.7, and dis 50 gives 0.5. Past dis 50, rate is below
					// 0.5, neither branch runs, and the avatar keeps its last scale.
					final float rate = ((float) (picH - dis * 2)) / picH;
					// Finger moving up, or not moving, while rate is still at least 0.5: scale the
					// avatar from LastRate to rate and fade the name and post title to half the
					// scale.
					if (mYOffset <= 0
							&& rate >= 0.5) {
						final ScaleAnimation scaleAnimation = new ScaleAnimation(
								LastRate, rate, LastRate, rate,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnimation.setInterpolator(new LinearInterpolator());
						scaleAnimation.setRepeatCount(0);
						scaleAnimation.setFillAfter(true);
						final AlphaAnimation alphaAnimation = new AlphaAnimation(
								LastRate / 2, rate / 2);
						final AnimationSet imgSet = new AnimationSet(false);
						imgSet.setFillAfter(true);
						imgSet.addAnimation(scaleAnimation);
						imgSet.setDuration(100);
						final AnimationSet txtSet = new AnimationSet(false);
						txtSet.setFillAfter(true);
						txtSet.addAnimation(alphaAnimation);
						txtSet.setDuration(100);
						mDoctorIntroHeadIconImg.startAnimation(imgSet);
						mDoctorIntroNameTxt.startAnimation(txtSet);
						mDoctorIntroPostTitleTxt.startAnimation(txtSet);
						LastRate = rate;
					} else if ((mYOffset > 0 || !(rate < 0.5) || dis >= (picH / 2))
							&& mYOffset >= 0 && dis < picH && rate >= 0.5) {
						final ScaleAnimation scaleAnimation = new ScaleAnimation(
								LastRate, rate, LastRate, rate,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnimation.setInterpolator(new LinearInterpolator());
						scaleAnimation.setRepeatCount(0);
						scaleAnimation.setFillAfter(true);
						final AnimationSet imgSet = new AnimationSet(false);
						imgSet.setFillAfter(true);
						imgSet.addAnimation(scaleAnimation);
						imgSet.setDuration(100);
						mDoctorIntroHeadIconImg.startAnimation(imgSet);
						final AlphaAnimation alphaAnimation = new AlphaAnimation(
								LastRate / 2, rate / 2);
						final AnimationSet txtSet = new AnimationSet(false);
						txtSet.setFillAfter(true);
						txtSet.addAnimation(alphaAnimation);
						txtSet.setDuration(100);
						mDoctorIntroNameTxt.startAnimation(txtSet);
						mDoctorIntroPostTitleTxt.startAnimation(txtSet);
						LastRate = rate;
					}
					// 滚动距离达到头像高度减40时   显示小图片，label“医生简介”改为医生姓名
					if (dis >= picH-40) {
						// 底部显示小图片，文字改为医生姓名
						mDoctorIntroLittleHeadIconImg.setVisibility(View.VISIBLE);
						if (mDoctorIntroduction != null) {
							mDoctorIntroTeamTxt.setText(mDoctorIntroduction.getRealName());
						}
						
					} else {
						//小图标隐藏， label改为医生简介
						mDoctorIntroLittleHeadIconImg.setVisibility(View.GONE);
						mDoctorIntroTeamTxt.setText("医生简介");
					}

					break;
				default:
					return false;
				}
				return false;
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initdata() {
		// mDoctorID is unboxed here. Bundle.getLong returns 0 when the extra is absent, and then
		// no progress dialog is shown and nothing is fetched.
		if (mDoctorID != 0) {
			mDoctorIntroTeamTxt.setText("医生简介");
			startProgcess();
			DownDoctorIntroduction();
		}
	}

	/**
	 * 加载线上医生信息
	 */
	private void DownDoctorIntroduction() {
		// The service call runs in invokeService. It reports back with what 100 and the error text
		// as obj on failure, or what 1 on success. The result object itself is passed through the
		// shared field, not the message.
		new BaseThread() {

			@Override
			public void invokeService() {
				DoctorService mDoctorSercice = new DoctorService();

				mDoctorIntroduction = mDoctorSercice.getDoctorIntroduction(mDoctorID);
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

	private SystemHandler defaultHandler = new SystemHandler(this) {

		@Override
		public void handlerMessage(Message msg) {
			// Returning while finishing keeps the handler from touching views or dialogs after the
			// screen has closed. Otherwise it first dismisses the progress dialog started in
			// initdata.
			if (isFinishing())
				return;
			stopProgressDialog();
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// setValue dereferences mDoctorIntroduction without checks, so it is only called
				// with a non-null result.
				if (mDoctorIntroduction != null) {
					setValue();
				}
				break;
			case 100:
				Trace.show(DoctorIntroductionActivity.this, msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fills the profile views from mDoctorIntroduction. A null or empty department or studio title
	 * falls back to the "not filled in" text, and an empty post title hides its view. The same URL
	 * is loaded twice with circular display: into the large avatar with a listener that sets the
	 * header background, and into the small avatar.
	 */
	public void setValue() {
		if(academicRank!=null){
			mAcademicRank.setContent(academicRank);
			mAcademicRank.setVisibility(View.VISIBLE);
			
		}
		if(mDoctorIntroduction.getDepartment()!=null){
			if(mDoctorIntroduction.getDepartment().getDepartmentName().equals("")){
				mDepartment.setText("该医生暂未填写");
			}else{
				mDepartment.setText(mDoctorIntroduction.getDepartment().getDepartmentName());
			}
		}else{
			mDepartment.setText("该医生暂未填写");
		}
		
		if(mDoctorIntroduction.getStudioTitle()!=null){
			if(mDoctorIntroduction.getStudioTitle().equals("")){
				mStudioTitleContent.setText("该医生暂未填写");
				
			}else{
				mStudioTitleContent.setText(mDoctorIntroduction.getStudioTitle());
			}
		}else{
			mStudioTitleContent.setText("该医生暂未填写");
		}
		mDoctorIntroSpecialtyExTxt.setContent(mDoctorIntroduction.getSpecialty());
		mDoctorIntroIntroductionExTxt.setContent(mDoctorIntroduction.getIntroduction());
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		/**
		 * 圆形显示头像
		 */
		DisplayImageOptions mImageOptions = builder
				.displayer(new CircleBitmapDisplayer()).build();

		// The thumbnail URL is built from the picture id and the application token.
		String pictureUrl = PictureService.getPictureURL(
				mDoctorIntroduction.getPictureID(),
				IUEApplication.getToken(),
				PictureSize.PictureThumbnail);
		ImageLoader.getInstance().displayImage(pictureUrl,
				mDoctorIntroHeadIconImg, mImageOptions,
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The loaded bitmap is kept so blur can use it. A failed load puts the
						// default drawable in the header instead.
						mBitmap = loadedImage;
						BitmapDrawable bd = new BitmapDrawable(blur());
						mDoctorIntroTopReL.setBackgroundDrawable(bd);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						mDoctorIntroTopReL
								.setBackgroundResource(R.drawable.bg_doctor_default);
					}

				});
		ImageLoader.getInstance().displayImage(pictureUrl,
				mDoctorIntroLittleHeadIconImg, mImageOptions);

		mDoctorIntroNameTxt.setText(mDoctorIntroduction.getRealName());
		if (mDoctorIntroduction.getPostTitle().getDisplayName().equals("")) {
			mDoctorIntroPostTitleTxt.setVisibility(View.GONE);
		} else {
			mDoctorIntroPostTitleTxt.setText(mDoctorIntroduction.getPostTitle()
					.getDisplayName());
		}

	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mDoctorIntroCloseImg:
			// 完成返回
			DoctorIntroductionActivity.this.finish();
			break;

		default:
			break;
			
		}
	}

	/**
	 * Draws the avatar at 1/8 size with bitmap filtering into an ARGB_8888 bitmap, then blurs it
	 * with radius 5. For example, 160x160 becomes 20x20, which keeps the blur cheap. It requires
	 * mBitmap to be set, and only the first call does the work because the result is cached in
	 * overlay.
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
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(mBitmap, 0, 0, paint);
		overlay = FastBlur.doBlur(overlay, (int)radius, true);
		Log.i(Tag, "blur time is:" + (System.currentTimeMillis() - startMs));

		return overlay;

	}
	

	@Override
	protected void onDestroy() {
		// Bitmaps are released before the base class tears down.
		destroy();
		super.onDestroy();
	}

	/**
	 * Recycles the blurred copy and the avatar, then nulls them so a later blur would rebuild
	 * instead of reusing a recycled bitmap.
	 */
	@Override
	public void destroy() {
		if (null != overlay) {
			overlay.recycle();
			overlay = null;
			System.gc();
		}
		if (null != mBitmap) {
			mBitmap.recycle();
			mBitmap = null;
			System.gc();
		}

	}

	@Override
	protected void onTitleClick() {

	}

	@Override
	protected void setContentView() {
		// The layout must be inflated here because initializeView looks up its views. The extras
		// are read here because initdata needs mDoctorID. getExtras is assumed to be non-null.
		setContentView(R.layout.activity_doctor_introduction);
		Intent intent = getIntent();
		mDoctorID = intent.getExtras().getLong("doctorID");
		academicRank = intent.getExtras().getString("academicRank");
		
	}

	@Override
	protected void initializeView() {
		initview();
		
	}


	@Override
	protected void initializeData() {
		initdata();
		
	}
}
