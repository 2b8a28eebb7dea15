/*
 * Runs the care-booking screen for the doctor passed in the "doctorIntroduction" extra. It builds
 * four week pages of CareSchedulingFragment in a ViewPager, with arrow buttons and page changes
 * keeping the month label and arrow states in step. It lists the chosen slots held in the static
 * CareSchedulingFragment.mLocalCareAppointmentModel, which the fragments and this activity share.
 * Two BaseThread jobs load the price and the time-slot descriptions and report through
 * defaultHandler. The next button opens CareToPayActivity only when the price has loaded and the
 * shared list is non-empty with no conflicts.
 */
package com.cydarix.pocketpat.care.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.CareType;
import com.cydarix.pocketdoc.model.DoctorIntroduction;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.model.ServicePrice;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.care.fragment.CareSchedulingFragment;
import com.cydarix.pocketpat.care.other.DetailWindow;
import com.cydarix.pocketpat.care.other.PushChanger;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.common.adapter.MainFragmentPagerAdapter;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.interfaces.CareScheduleInterface;
import com.cydarix.pocketpat.model.LocalCareAppointmentModel;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.DesityUtil;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 照护预约
 */
public class CareNewActivity extends BaseFragmentActivity implements
		CareScheduleInterface, View.OnClickListener {
	private ImageView mCareNewLastweekImg;
	private ImageView mCareNewNextweekImg;
	private ViewPager mCareNewViP;
	private TextView mCareNewDisplayDateTxt;
	private ListView mCareNewLV;
	private ArrayList<Fragment> fragments;
	private int currentIndex;
	private MainFragmentPagerAdapter mAdapeter;
	private CareScheduleListAdapter mAdapter;
	private DoctorIntroduction mDoctorIntroduction;
	private Button mCareNewNextBtn;
	private ImageView mCareNewDetailImg;
	private DetailWindow mDetailWindow;
	private ServicePrice mServicePrice;

	/**
	 * Placeholder lines for the detail window; a successful getCareTime overwrites all three in
	 * place with the morning, afternoon and night descriptions.
	 */
	private String mContent[] = { "未取到数据", "请稍后再试", "谢谢配合" };
	/**
	 * Set from the two loads; isGetCarePrice gates the next button, and isGetCareTime is stored
	 * from message 2.
	 */
	private boolean isGetCareTime = false;
	private boolean isGetCarePrice = false;

	/*
	 * 主要用来更新listview数据
	 */
	public SystemHandler handler = new SystemHandler(this) {

		@Override
		public void handlerMessage(Message msg) {
			if (msg != null) {
				switch (msg.what) {
				// Message 1 either builds the list adapter on first use or tells the existing one
				// to redraw.
				case 1:
					refreshListView();
					break;
				default:
					break;
				}
			}
		}
	};

	private SystemHandler defaultHandler = new SystemHandler(this) {
		@Override
		public void handlerMessage(Message msg) {
			// Messages arriving after the activity has begun finishing are dropped, so no toast is
			// shown on a closing screen.
			if (!isFinishing()) {
				switch (msg.what) {

				case 100:
					// 失败
					Trace.show(CareNewActivity.this, (String) msg.obj);
					break;
				case 2:
					// Message 2 carries a Boolean in obj, which getCareTime sets to true on
					// success.
					isGetCareTime = (Boolean) msg.obj;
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
		setContentView(R.layout.activity_care_new);
		// The doctor read here is what initializeData's fragments and both loads depend on; with
		// it null, both loads return without sending any message.
		mDoctorIntroduction = (DoctorIntroduction) getIntent().getExtras()
				.getSerializable("doctorIntroduction");
	}

	private void showDetailWindow(View view) {
		// The window is created and given the icon's screen position and mContent only on the
		// first call; later calls reuse it.
		if (mDetailWindow == null) {
			mDetailWindow = new DetailWindow(this);

			int[] start_location = new int[2];
			// 获取图标在屏幕上的位置
			mCareNewDetailImg.getLocationOnScreen(start_location);
			mDetailWindow.init(start_location, mContent);
		}
		mDetailWindow.showDetailWindow(view, 100);

	}

	
	@Override
	protected void onTitleClick()
	{
		mTitle.setText("照护预约");
		mTitleBack.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void initializeView() {
		mCareNewViP = (ViewPager) findViewById(R.id.mCareNewViP);
		mCareNewDisplayDateTxt = (TextView) findViewById(R.id.mCareNewDisplayDateTxt);
		mCareNewLastweekImg = (ImageView) findViewById(R.id.mCareNewLastweekImg);
		mCareNewLastweekImg.setOnClickListener(this);
		mCareNewNextweekImg = (ImageView) findViewById(R.id.mCareNewNextweekImg);
		mCareNewNextweekImg.setOnClickListener(this);
		mCareNewDetailImg = (ImageView) findViewById(R.id.mCareNewDetailImg);
		mCareNewDetailImg.setOnClickListener(this);

		mCareNewNextBtn = (Button) findViewById(R.id.mCareNewNextBtn);
		mCareNewNextBtn.setBackgroundResource(IUETheme
				.getThemeImageID("theme_button_bg_style"));
		mCareNewNextBtn.setOnClickListener(this);
		// Integer division comes first, so a 1080-pixel-wide window gives 1080 / 7 = 154, then 154
		// * 4 = 616 pixels of pager height.
		int height = DesityUtil.getWindowsWidth(this) / 7 * 4;
		android.view.ViewGroup.LayoutParams layout = mCareNewViP
				.getLayoutParams();
		layout.height = height;
		mCareNewViP.setLayoutParams(layout);
		mCareNewViP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				if (fragments != null) {
					// The cast relies on every page being a CareSchedulingFragment, as
					// initFragment builds them.
					CareSchedulingFragment meCareSchedulingFragment = (CareSchedulingFragment) fragments
							.get(position);
					setDate(meCareSchedulingFragment.getmShowDate());
				}
				// Positions 0 and 3 are the first and last of the four pages, so the matching
				// arrow is disabled at each end.
				if (position == 0) {
					mCareNewLastweekImg.setEnabled(false);
				} else {
					mCareNewLastweekImg.setEnabled(true);
				}
				if (position == 3) {
					mCareNewNextweekImg.setEnabled(false);
				} else {
					mCareNewNextweekImg.setEnabled(true);
				}
			}

		});
		mCareNewLV = (ListView) findViewById(R.id.mCareNewLV);
	}

	@Override
	protected void initializeData() {
		initFragment();
		getCarePrice();
		getCareTime();
	}

	private void setDate(Date date) {

		// Formats only year and month with Chinese unit characters, so all days within one month
		// show the same label.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
		mCareNewDisplayDateTxt.setText(df.format(date));
	}

	private void initFragment() {
		fragments = new ArrayList<Fragment>();
		Bundle data = new Bundle();
		data.putSerializable("doctorIntroduction", mDoctorIntroduction);
		Calendar rightNow = Calendar.getInstance();
		// Each pass advances the calendar by 7 days, so page i starts 7 * i days from now (0, 7,
		// 14, 21); all pages share the same Bundle.
		for (int i = 0; i < 4; i++) {
			CareSchedulingFragment careSchedulingFragment = CareSchedulingFragment
					.newInstance(data);
			careSchedulingFragment.setmShowDate(rightNow.getTime());
			rightNow.add(Calendar.DAY_OF_YEAR, 7);
			fragments.add(careSchedulingFragment);
		}
		mAdapeter = new MainFragmentPagerAdapter(getSupportFragmentManager(),
				fragments);
		// The limit equals the page count, so all four fragments stay alive while paging.
		mCareNewViP.setOffscreenPageLimit(fragments.size());
		mCareNewViP.setAdapter(mAdapeter);
		// currentIndex is never assigned in this class, so the pager opens on page 0, and the
		// label is set directly to today to match it.
		mCareNewViP.setCurrentItem(currentIndex);
		Date nowDate = Calendar.getInstance().getTime();
		setDate(nowDate);
		refreshListView();
	}

	@Override
	public void careScheduleOnClick(
			LocalCareAppointmentModel localCareAppointmentModel) {
		// Passes the slot being removed to PushChanger before the adapter deletes it from the
		// list.
		PushChanger.getInstance().notifyChanged(localCareAppointmentModel);
	}

	private void refreshListView() {
		// The adapter wraps the shared static list itself, so it is built only once that list
		// exists; afterwards, changes the fragments make to the same list show up through
		// notifyDataSetChanged.
		if (mAdapter == null) {
			if (CareSchedulingFragment.mLocalCareAppointmentModel != null) {
				mAdapter = new CareScheduleListAdapter(
						CareSchedulingFragment.mLocalCareAppointmentModel, this,
						this);
				mCareNewLV.setAdapter(mAdapter);
			}
		} else {
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mCareNewDetailImg:
			showDetailWindow(v);
			break;
		case R.id.mCareNewLastweekImg:
			// These bounds repeat the 0..3 page range used in onPageSelected.
			if (mCareNewViP.getCurrentItem() <= 0) {
				mCareNewLastweekImg.setEnabled(false);
			} else {
				mCareNewLastweekImg.setEnabled(true);
				mCareNewViP.setCurrentItem(mCareNewViP.getCurrentItem() - 1);
			}
			break;
		case R.id.mCareNewNextweekImg:
			if (mCareNewViP.getCurrentItem() >= 3) {
				mCareNewNextweekImg.setEnabled(false);
			} else {
				mCareNewNextweekImg.setEnabled(true);
				mCareNewViP.setCurrentItem(mCareNewViP.getCurrentItem() + 1);
			}
			break;
		case R.id.mCareNewNextBtn:
			if (isGetCarePrice
					&& CareSchedulingFragment.mLocalCareAppointmentModel != null
					&& CareSchedulingFragment.mLocalCareAppointmentModel.size() >= 1) {

				boolean isconflict = false;
				// Any single conflicting slot blocks the booking; with three slots where only the
				// second conflicts, the loop stops at i = 1 and asks the user to delete invalid
				// shifts.
				for (int i = 0; i < CareSchedulingFragment.mLocalCareAppointmentModel
						.size(); i++) {
					if (CareSchedulingFragment.mLocalCareAppointmentModel.get(i)
							.isConflict()) {
						isconflict = true;
						break;
					}
				}
				if (isconflict) {
					Trace.show(this, "请选删除无效的排班");
				} else {
					Intent intent = new Intent(this, CareToPayActivity.class);
					Bundle bundle = new Bundle();
					// The doctor goes under the key "doctorIntrudoction" and the price under
					// "servicePrice"; request code 4 is used.
					bundle.putSerializable("doctorIntrudoction",
							mDoctorIntroduction);
					bundle.putSerializable("servicePrice", mServicePrice);
					intent.putExtras(bundle);
					startActivityForResult(intent, 4);
				}
				break;
			} else {
				// This "no shift selected" message also appears when the price has not loaded,
				// even if slots are chosen.
				Trace.show(this, "没有选中任何班次");
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list is static and outlives this activity, so clearing it stops selections carrying
		// over into a later booking screen.
		if (CareSchedulingFragment.mLocalCareAppointmentModel != null)
			CareSchedulingFragment.mLocalCareAppointmentModel.clear();
	}

	public class CareScheduleListAdapter extends BaseAdapter {
		/** 布局加载器 **/
		private LayoutInflater inflater;
		/** 数据源 **/
		private List<LocalCareAppointmentModel> data;
		private CareScheduleInterface careScheduleInterface;

		public CareScheduleListAdapter(
				List<LocalCareAppointmentModel> data,
				Activity context,
				CareScheduleInterface careScheduleInterface) {
			this.data = data;
			this.careScheduleInterface = careScheduleInterface;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * A null list counts as empty rather than failing.
		 */
		@Override
		public int getCount() {

			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHold viewhold = null;
			if (view == null) {
				viewhold = new ViewHold();
				view = inflater.inflate(
						R.layout.list_care_schedule_selected_date, null);
				viewhold.tvDate = (TextView) view
						.findViewById(R.id.tv_list_care_schedule_date);
				viewhold.tvTimeSlot = (TextView) view
						.findViewById(R.id.tv_list_care_schedule_timeslot);
				viewhold.tvDelete = (ImageView) view
						.findViewById(R.id.tv_list_care_schedule_delete);
				// One listener is made per inflated row; it reads the position from the tag set on
				// every bind, because recycled rows show different items.
				viewhold.tvDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = Integer.parseInt(v.getTag().toString());
						// The item is reported through the interface before removal, then removed
						// from the shared list, so the fragments see the deletion too.
						careScheduleInterface
								.careScheduleOnClick(CareScheduleListAdapter.this.data
										.get(position));
						CareScheduleListAdapter.this.data.remove(position);
						CareScheduleListAdapter.this.notifyDataSetChanged();
					}
				});
				view.setTag(viewhold);
			} else {
				viewhold = (ViewHold) view.getTag();
			}
			viewhold.tvDelete.setTag(position);
			LocalCareAppointmentModel localCareAppointmentModel = new LocalCareAppointmentModel();
			try {
				// If the lookup throws, the blank model created above is used instead.
				localCareAppointmentModel = data.get(position);
			} catch (Exception e) {
				Log.v("", e.getMessage());
			}

			// E adds the day-of-week name in the Chinese locale after the padded date.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd      E",
					Locale.CHINA);

			// setFlags replaces all paint flags, so the strike-through branch re-enables
			// anti-aliasing, and the else branch clears a strike left by a recycled row.
			if (localCareAppointmentModel.isConflict()) {
				viewhold.tvDate.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				viewhold.tvDate.getPaint().setAntiAlias(true);
				viewhold.tvTimeSlot.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				viewhold.tvTimeSlot.getPaint().setAntiAlias(true);
			} else {
				viewhold.tvDate.getPaint().setFlags(0);
				viewhold.tvTimeSlot.getPaint().setFlags(0);// 取消设置的的划线
			}

			viewhold.tvDate.setText(df.format(localCareAppointmentModel
					.getAppointmentDate()));
			viewhold.tvTimeSlot.setText(localCareAppointmentModel.getTimeSlot()
					.getDisplayName());

			return view;

		}

		// 列表项控件缓存
		private final class ViewHold {
			private TextView tvDate;
			private TextView tvTimeSlot;
			private ImageView tvDelete;
		}

	}

	private void getCarePrice() {
		new BaseThread() {

			@Override
			public void invokeService() {
				// With no doctor or ID, no message is sent and isGetCarePrice stays false, so the
				// next button never proceeds.
				if (mDoctorIntroduction == null
						|| mDoctorIntroduction.getUserID() == null)
					return;

				UserService userService = new UserService();
				mServicePrice = userService
						.GetCarePackagePrice(mDoctorIntroduction.getUserID());

				Message msg = new Message();

				// On failure the error text goes to defaultHandler as message 100 for a toast; on
				// success only the flag and the stored price matter, since defaultHandler takes no
				// action for message 1.
				if (userService.isFailed()) {
					msg.what = 100;
					isGetCarePrice = false;
					msg.obj = userService.getErrorMsg();
				} else {
					isGetCarePrice = true;
					msg.what = 1;
				}
				defaultHandler.sendMessage(msg);
			}

		};
	}

	private void getCareTime() {
		new BaseThread() {

			@Override
			public void invokeService() {
				if (mDoctorIntroduction == null
						|| mDoctorIntroduction.getUserID() == null)
					return;

				UserService userService = new UserService();
				ReturnResult result = userService.getdoctorCareTimeDescription(
						mDoctorIntroduction.getUserID(),
						CareType.DoctorCare);
				Message msg = new Message();

				// On failure mContent keeps its placeholders; on success all three entries are
				// replaced before message 2 reports true.
				if (userService.isFailed()) {
					msg.what = 100;
					msg.obj = userService.getErrorMsg();
				} else {
					msg.what = 2;
					mContent[0] = result.getValue("morningDescription");
					mContent[1] = result.getValue("afternoonDescription");
					mContent[2] = result.getValue("nightDescription");
					msg.obj = true;
				}
				defaultHandler.sendMessage(msg);
			}

		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code, not the request code, is checked: a true "result" extra closes this
		// screen, and otherwise the list is redrawn from the shared list.
		if (resultCode == 4 && data != null) {
			boolean result = data.getBooleanExtra("result", false);
			if (result) {
				finish();
			} else
				refreshListView();
		}
	}
}
