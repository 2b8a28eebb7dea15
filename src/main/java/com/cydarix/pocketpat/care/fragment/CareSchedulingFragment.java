/*
 * Shows one week of a doctor's remote-care schedule as a 4-by-7 grid and lets a logged-in user
 * select or clear appointment slots. onCreateView computes the week's seven dates starting on
 * Sunday and fills 28 blank cells. fechdata then registers a push observer and loads the week's
 * schedule on a background thread; the result returns through the Handler, which marks rows 1 to 3
 * (morning, afternoon, night) and re-applies the selections held in the static list
 * mLocalCareAppointmentModel. Taps add or remove entries in that shared list and notify the
 * hosting activity's handler, and pushed cancellations clear the matching cell. The observer added
 * in fechdata is removed in onDestroy.
 */
package com.cydarix.pocketpat.care.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cydarix.pocketdoc.enums.TimeSlot;
import com.cydarix.pocketdoc.model.DoctorCareAppointment;
import com.cydarix.pocketdoc.model.DoctorIntroduction;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.care.activity.CareNewActivity;
import com.cydarix.pocketpat.care.adapter.CareScheduleAdapter;
import com.cydarix.pocketpat.care.other.PushChanger;
import com.cydarix.pocketpat.care.other.PushWatcher;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.model.CareScheduleModel;
import com.cydarix.pocketpat.model.LocalCareAppointmentModel;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.DateUtil;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 远程关怀预约排班
 */
public class CareSchedulingFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**远程关怀预约信息，当点击时向此中添加*/
	public static List<LocalCareAppointmentModel> mLocalCareAppointmentModel;	
	/**预约排版的一周中的日期*/
	private List<Date> mDateList;
	/**医生简介信息*/
	private DoctorIntroduction mDoctorIntroduction;
	/**远程预约排版信息适配器*/
	private CareScheduleAdapter mCareScheduleAdapter;
	/**远程接待预约排班信息*/
	private List<CareScheduleModel> mCareScheduleModel;
	/**预约排版界面*/
	private GridView mCareScheduleGrid;
	/**需要展示所在周内的日期*/
	private Date mShowDate;
	/**
	 * Handler of the hosting CareNewActivity, taken in onCreateView; onItemClick sends it message
	 * 1 after every change to the selections.
	 */
	private SystemHandler baseHandler;
	/**
	 * 接收从后台传来的医生一周排班情况的线程
	 */
	private Thread mFechDataThread;
	
	PushWatcher pushWatcher = new PushWatcher() {
		@Override
		public void onReceived(LocalCareAppointmentModel cancelCareModel) {
			List<LocalCareAppointmentModel> temp = new ArrayList<LocalCareAppointmentModel>();
			temp.add(cancelCareModel);
			buildLocalData(temp, false);
			setadapter();
		}
	};

	/**
	 * Callers must put a serializable DoctorIntroduction under "doctorIntroduction", because
	 * onCreateView reads it without a null check.
	 */
	public static CareSchedulingFragment newInstance(Bundle bundle) {
		CareSchedulingFragment frag = new CareSchedulingFragment();
		frag.setArguments(bundle);
		return frag;
	}
	public Date getmShowDate() {
		return mShowDate;
	}
	public void setmShowDate(Date mShowDate) {
		this.mShowDate = mShowDate;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mDoctorIntroduction = (DoctorIntroduction) getArguments()
				.getSerializable("doctorIntroduction");
		View view = inflater.inflate(R.layout.fragment_care_schedule,
				container, false);
		init(view);
		// The cast requires the fragment to be hosted by CareNewActivity; any other host throws
		// ClassCastException here.
		CareNewActivity activity = (CareNewActivity) getActivity();
		baseHandler = activity.handler;
		// Builds the blank grid before the adapter exists, so the first setadapter call creates
		// the adapter over all 28 cells.
		buildNullData();
		setadapter();
		return view;
	}

	private void init(View view) {
		mCareScheduleGrid = (GridView) view
				.findViewById(R.id.gv_fragment_care_schedule_content);
		mCareScheduleGrid.setOnItemClickListener(this);
	}

	@Override
	public void fechdata() {
		// Pairs with deleteObserver in onDestroy. It depends on onCreateView having run, since the
		// thread reads mDateList and mDoctorIntroduction.
		PushChanger.getInstance().addObserver(pushWatcher);
		updateItemInfoList();
	}

	private void updateItemInfoList() {
		mFechDataThread = new Thread(new Runnable() {
			@Override
			public void run() {
				UserService userService = new UserService();
				// The query range is the first and last of the seven dates, Sunday through
				// Saturday of the shown week.
				List<DoctorCareAppointment> careSchedule = userService
						.getDoctorCareFree(mDoctorIntroduction.getUserID(),
								mDateList.get(0), mDateList.get(6));
				Message msg = new Message();
				if (userService.isFailed()) {
					msg.what = 100;
					msg.obj = userService.getErrorMsg();
				} else {
					msg.what = 1;
					msg.obj = careSchedule;
				}
				// The result is posted to this fragment's own handler, so the grid is only touched
				// from the main thread and never from this worker.
				handler.sendMessage(msg);
			}
		});
		mFechDataThread.start();

	}

	/**
	 * Creates the adapter once; later calls hand it the same cell list and refresh the grid.
	 */
	private void setadapter() {
		if (mCareScheduleAdapter == null) {
			mCareScheduleAdapter = new CareScheduleAdapter(getActivity(),
					mCareScheduleModel);
			mCareScheduleGrid.setAdapter(mCareScheduleAdapter);
		} else {
			mCareScheduleAdapter.setCareScheduleData(mCareScheduleModel);
			mCareScheduleAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 根据后台返回的一周排班情况设置上午、下午、晚上三行的日程
	 * @param careSchedule
	 * 			一周七天的排班情况
	 */
	private void buildData(List<DoctorCareAppointment> careSchedule) {
		// Day i of the reply maps to column i, and the row offsets 7, 14 and 21 pick the morning,
		// afternoon and night rows. For example, an open morning on day 3 makes cell 10 clickable
		// with "上". Every cell in these rows is reset to unselected, so saved selections have to
		// be re-applied afterwards.
		for (int i = 0; i < careSchedule.size(); i++) {
			switch (careSchedule.get(i).getMorningState()) {
			case canAppointment:
				mCareScheduleModel.get(i + 7).setCanClick(true);
				mCareScheduleModel.get(i + 7).setClicked(false);
				mCareScheduleModel.get(i + 7).setContent("上");
				break;
			case doctorNotOpen:
				mCareScheduleModel.get(i + 7).setCanClick(false);
				mCareScheduleModel.get(i + 7).setClicked(false);
				mCareScheduleModel.get(i + 7).setContent("");
				break;
			case upperLimit:
				mCareScheduleModel.get(i + 7).setCanClick(false);
				mCareScheduleModel.get(i + 7).setClicked(false);
				mCareScheduleModel.get(i + 7).setContent("已满");
				break;
			}

			switch (careSchedule.get(i).getAfternoonState()) {
			case canAppointment:
				mCareScheduleModel.get(i + 14).setCanClick(true);
				mCareScheduleModel.get(i + 14).setClicked(false);
				mCareScheduleModel.get(i + 14).setContent("下");
				break;
			case doctorNotOpen:
				mCareScheduleModel.get(i + 14).setCanClick(false);
				mCareScheduleModel.get(i + 14).setClicked(false);
				mCareScheduleModel.get(i + 14).setContent("");
				break;
			case upperLimit:
				mCareScheduleModel.get(i + 14).setCanClick(false);
				mCareScheduleModel.get(i + 14).setClicked(false);
				mCareScheduleModel.get(i + 14).setContent("已满");
				break;
			}

			switch (careSchedule.get(i).getNightState()) {
			case canAppointment:
				mCareScheduleModel.get(i + 21).setCanClick(true);
				mCareScheduleModel.get(i + 21).setClicked(false);
				mCareScheduleModel.get(i + 21).setContent("晚");
				break;
			case doctorNotOpen:
				mCareScheduleModel.get(i + 21).setCanClick(false);
				mCareScheduleModel.get(i + 21).setClicked(false);
				mCareScheduleModel.get(i + 21).setContent("");
				break;
			case upperLimit:
				mCareScheduleModel.get(i + 21).setCanClick(false);
				mCareScheduleModel.get(i + 21).setClicked(false);
				mCareScheduleModel.get(i + 21).setContent("已满");
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Drops replies that arrive after the fragment has detached, because Trace.show and
			// the adapter both need the activity.
			if (getActivity() == null) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				List<DoctorCareAppointment> careSchedule = (List<DoctorCareAppointment>) msg.obj;
				// Only a reply of exactly seven days is accepted, since buildData indexes the
				// cells by day position.
				if (careSchedule == null || careSchedule.size() != 7) {
					Trace.show(getActivity(), "从后台获取一周排班情况出错");
					return;
				}
				buildData(careSchedule);
				// Runs after buildData because buildData clears the selected flag. This puts back
				// the slots already chosen in the shared static list.
				buildLocalData(mLocalCareAppointmentModel, true);
				setadapter();
				break;
			case 100:
				Trace.show(getActivity(), (String) msg.obj);
				break;
			}
		}
	};


	@Override
	public void onClick(View view) {
	}

	/**
	 * 获取展示的周的所有日期
	 */
	public void getDate() {
		// 没有指定日期时，显示当前所在周的排班
		if (mShowDate == null) {
			// With no week chosen, the current moment is used, so the week that contains today is
			// shown.
			Calendar cal = Calendar.getInstance();
			mShowDate = cal.getTime();
		}
		if (mDateList == null) {
			mDateList = new ArrayList<Date>();
		}
		// Value 1 of DAY_OF_WEEK is Calendar.SUNDAY, so the first date is that week's Sunday,
		// keeping the current time of day.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(mShowDate);
		// 从本周的星期天开始
		calendar.set(Calendar.DAY_OF_WEEK, 1);
		// Appends seven consecutive days to mDateList, which buildNullData and getDateIndex read
		// by position 0 to 6.
		for (int i = 0; i < 7; i++) {
			mDateList.add(calendar.getTime());
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//若点击的选项可以访问
		if (mCareScheduleAdapter.getItem(position).isCanClick()) {
			//若此时已经登陆
			if (IUEApplication.isLogin) {
				// Row 0 is never made clickable, so the slot found here is morning, afternoon or
				// night.
				CareScheduleModel tempCareSchedule = mCareScheduleAdapter.getItem(position);
				TimeSlot tempTimeSlot = getTimeSlotByPosition(position);
				//若已是被点击状态
				if (mCareScheduleAdapter.getItem(position).isClicked()) {
					//变成没有被点击
					mCareScheduleAdapter.getItem(position).setClicked(false);
					//查找本地预约集合中有没有这一约定
					int index = -1;
					// A match needs the same day of the week, found through getDateIndex and
					// ignoring the time of day, and the same slot. Only the first match is
					// removed.
					for (int i = 0; i < mLocalCareAppointmentModel.size(); i++) {
						LocalCareAppointmentModel temp = mLocalCareAppointmentModel.get(i);
						if (getDateIndex(tempCareSchedule.getDoctorCareAppintment().getAppointmentDate()) == getDateIndex(temp.getAppointmentDate()) 
								&& tempTimeSlot == temp.getTimeSlot()) {
							index = i;
							break;
						}
					}
					if (index != -1) {
						mLocalCareAppointmentModel.remove(index);
					}
				} else {
					//此时变成点击状态
					mCareScheduleAdapter.getItem(position).setClicked(true);
					// New selections carry no conflict and do not accept other times. They record
					// the doctor and the logged-in user.
					LocalCareAppointmentModel temp = new LocalCareAppointmentModel();
					temp.setAppointmentDate(tempCareSchedule.getDoctorCareAppintment().getAppointmentDate());
					temp.setConflict(false);
					temp.setTimeSlot(tempTimeSlot);
					temp.setIsAcceptOtherTime(false);
					temp.setDoctorID(mDoctorIntroduction.getUserID());
					temp.setUserID(IUEApplication.userId);
					if (mLocalCareAppointmentModel == null) {
						mLocalCareAppointmentModel = new ArrayList<LocalCareAppointmentModel>();
					}
					mLocalCareAppointmentModel.add(temp);
				}
				mCareScheduleAdapter.notifyDataSetChanged();
				// Tells the host activity that the selection list changed; the meaning of message
				// 1 is up to the activity's handler.
				baseHandler.sendEmptyMessage(1);
			} else {
				// Tapping an open slot without being logged in opens the login screen and changes
				// no state.
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
		}
	}

	/**
	 * 首先产生一个默认生成的日程表信息
	 */
	private void buildNullData() {
		getDate();
		mCareScheduleModel = new ArrayList<CareScheduleModel>();
		// Four rows of seven cells: row 0 and the three slot rows. Each cell carries its column's
		// date, so a tapped cell can report its appointment date even before data arrives.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 7; j++) {
				CareScheduleModel temp = new CareScheduleModel();
				DoctorCareAppointment doctorCareAppintment = new DoctorCareAppointment();
				doctorCareAppintment.setAppointmentDate(mDateList.get(j));
				temp.setDoctorCareAppintment(doctorCareAppintment);
				temp.setCanClick(false);
				temp.setClicked(false);
				temp.setContent("");
				mCareScheduleModel.add(temp);
			}
		}
	}

	/**
	 * 将本地预约集合中的预约同步到日程表对应格子的点击状态
	 * @param listLocalCareAppointmentModel
	 * 			本地预约集合
	 * @param isclick
	 * 			被操作的日程状态
	 */
	private void buildLocalData(
			List<LocalCareAppointmentModel> listLocalCareAppointmentModel,
			boolean isclick) {
		// Does nothing before any selection exists or before the grid is built.
		if (listLocalCareAppointmentModel == null || mCareScheduleModel == null) {
			return;
		}
		// Appointments whose dates fall outside the shown week give index -1 and are skipped.
		for (int n = 0; n < listLocalCareAppointmentModel.size(); n++) {
			int index = getDateIndex(listLocalCareAppointmentModel.get(n)
					.getAppointmentDate());
			if (index == -1) {
				continue;
			}
			switch (listLocalCareAppointmentModel.get(n).getTimeSlot()) {
			case morning:
				mCareScheduleModel.get(index + 7).setClicked(isclick);
				break;
			case afternoon:
				mCareScheduleModel.get(index + 14).setClicked(isclick);
				break;
			case nigth:
				mCareScheduleModel.get(index + 21).setClicked(isclick);
				break;
			}
		}
	}

	/**
	 * 获取日期在本周日期列表中的下标
	 * @param date
	 * 			所选择的预约日期
	 * @return
	 * 			下标，找不到时返回-1
	 */
	private int getDateIndex(Date date) {
		if (mDateList != null) {
			// Compares dates by their yyyy-MM-dd text, so times are ignored. For example, a 15:30
			// appointment on the week's Tuesday matches mDateList[2].
			String dateStr = DateUtil.datetoString(date,"yyyy-MM-dd");
			for (int i = 0; i < mDateList.size(); i++) {
				String otherDateStr = DateUtil.datetoString(mDateList.get(i),"yyyy-MM-dd");
				if (dateStr.equals(otherDateStr)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 对应的预约的时间段
	 * @param position
	 * 			表格中的位置
	 * @return
	 * 			对应的时间段，首行及其他位置为null
	 */
	private TimeSlot getTimeSlotByPosition(int position) {
		TimeSlot timeSlot;
		// 每行7天，行号对应时间段
		int rowIndex = position / 7;
		// Position divided by 7 gives the row. For example, position 16 gives row 2, which is the
		// afternoon. Positions in row 0 or past 27 give null.
		switch (rowIndex) {
		case 0:
			timeSlot = null;
			break;
		case 1:
			timeSlot = TimeSlot.morning;
			break;
		case 2:
			timeSlot = TimeSlot.afternoon;
			break;
		case 3:
			timeSlot = TimeSlot.nigth;
			break;
		default:
			timeSlot = null;
			break;
		}
		return timeSlot;
	}

	@Override
	public void onDestroy() {
		// Removes the watcher registered in fechdata, so pushes no longer reach this fragment once
		// it is destroyed.
		PushChanger.getInstance().deleteObserver(pushWatcher);
		super.onDestroy();
	}
}
