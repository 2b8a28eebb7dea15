/*
 * Fills a grid that draws a weekly care timetable. Positions 0–6 are day headers showing weekday
 * and day of month; each later position is a time-slot cell whose background shows whether it is
 * selected. getView reuses cells through a ViewHolder kept in the view's tag, then calls setValue
 * to fill that cell for its position. setCareScheduleData swaps the backing list and refreshes the
 * grid.
 */
package com.cydarix.pocketpat.care.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.model.CareScheduleModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description: 照护时间表适配器
 */
public class CareScheduleAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CareScheduleModel> careScheduleModel;
	/**
	 * getView sets this before init and setValue read it, so both helpers act on the cell being
	 * bound at that moment.
	 */
	private ViewHolder holder;

	public CareScheduleAdapter(Context context, List<CareScheduleModel> careScheduleModel) {
		this.context = context;
		this.careScheduleModel = careScheduleModel;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return careScheduleModel.size();
	}

	/** 设置数据并刷新 */
	public void setCareScheduleData(List<CareScheduleModel> careScheduleModel) {
		// The reference is kept, not copied, so the caller's later changes to the list appear at
		// the next refresh.
		this.careScheduleModel = careScheduleModel;
		this.notifyDataSetChanged();
	}

	public CareScheduleModel getItem(int position) {
		return careScheduleModel.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_care_schedule, null);
			holder = new ViewHolder();
			init(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setValue(position);
		return convertView;
	}

	private void init(View view, int position) {
		holder.tvDay = (TextView) view.findViewById(R.id.tv_gridview_care_schedule_day);
		holder.tvWeek = (TextView) view.findViewById(R.id.tv_gridview_care_schedule_week);
		holder.tvTime = (TextView) view.findViewById(R.id.tv_gridview_care_schedule_time);
		holder.rlBackground = (RelativeLayout) view.findViewById(R.id.rl_gridview_care_schedule_content);
	}

	private void setValue(int position) {
		CareScheduleModel temp = careScheduleModel.get(position);

		// 赋值(0~6号是展示整周的位置，7号开始是时段内容)
		if (position >= 0 && position < 7) {
			holder.tvWeek.setText(getWeekOfDate(temp.getDoctorCareAppintment().getAppointmentDate()));
			holder.tvDay.setText(temp.getDoctorCareAppintment().getAppointmentDate().getDate() + "");
			holder.tvWeek.setVisibility(View.VISIBLE);
			holder.tvDay.setVisibility(View.VISIBLE);
			holder.tvTime.setVisibility(View.INVISIBLE);
			holder.rlBackground.setBackgroundColor(Color.WHITE);
		} else {
			holder.tvWeek.setVisibility(View.INVISIBLE);
			holder.tvDay.setVisibility(View.INVISIBLE);
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.tvTime.setText(temp.getContent());
			// Selected slots use title_text_color; unselected ones, like the headers, are white.
			if (temp.isClicked()) {
				holder.rlBackground.setBackgroundColor(context.getResources().getColor(R.color.title_text_color));
			} else
				holder.rlBackground.setBackgroundColor(Color.WHITE);
		}
	}

	/** 根据日期取得星期几  */
	public static String getWeekOfDate(Date dt) {
		String[] weekDays = { "日", "一", "二", "三", "四", "五", "六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
		// weekDays from 0; e.g. Wednesday gives 4 − 1 = 3, "三".
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}

	class ViewHolder {
		TextView tvDay;
		TextView tvWeek;
		TextView tvTime;
		RelativeLayout rlBackground;
	}
}
