/*
 * Shows an order's state history as a list, each row giving a state description and its record
 * time with a status icon beside it. The first record is styled with the theme colour and a
 * distinct icon, and the rest use black text and the other icon. Each row is measured during
 * binding so the icon's height can match the row height. setData swaps the list without notifying
 * the view, so callers must trigger a refresh themselves.
 */
package com.cydarix.pocketpat.cloud.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.OrderStateRecord;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.global.IUETheme;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 订单状态Adapter
 */
public class CloudOrderStateAdapter extends BaseAdapter {
	private Context context;
	private List<OrderStateRecord> data;
	private LayoutInflater inflater;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param data
	 */
	public CloudOrderStateAdapter(Context context,
			List<OrderStateRecord> data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list means no rows.
		return data != null ? data.size() : 0;
	}

	public void setData(List<OrderStateRecord> data) {
		this.data = data;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the list has no distinct item ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold = null;
		if (convertView == null) {

			viewhold = new ViewHold();

			// Inflated without a parent, so the layout's root layout parameters are not applied.
			convertView = inflater.inflate(R.layout.list_cloudorderstate, null);
			viewhold.mCloudOrderStateIconImg = (ImageView) convertView
					.findViewById(R.id.mCloudOrderStateIconImg);
			viewhold.mCloudOrderStateNameTxt = (TextView) convertView
					.findViewById(R.id.mCloudOrderStateNameTxt);
			viewhold.mCloudOrderStateDateTxt = (TextView) convertView
					.findViewById(R.id.mCloudOrderStateDateTxt);
			convertView.setTag(viewhold);

		} else {
			viewhold = (ViewHold) convertView.getTag();
		}
		try{
			// measure(0,0) passes UNSPECIFIED for both dimensions, so the row reports its natural
			// height. A failure is only logged, and the height read next may then be zero.
			convertView.measure(0,0);
		}catch(Exception e){
			Log.i("订单状态",e.getMessage());
		}
		// 状态图标高度与整行高度一致
		int temp =convertView.getMeasuredHeight();
		ViewGroup.LayoutParams tempLayout = viewhold.mCloudOrderStateIconImg.getLayoutParams();
		tempLayout.height=temp;
		viewhold.mCloudOrderStateIconImg.setLayoutParams(tempLayout);
		// Only position 0 gets the theme colour and the highlighted icon. Recycled rows are reset
		// to black, so the highlight does not carry over to other rows.
		if (position == 0) {
			viewhold.mCloudOrderStateIconImg
					.setBackgroundResource(R.drawable.ic_cloudorderpro);
			viewhold.mCloudOrderStateNameTxt.setTextColor(IUETheme
					.getThemeColorID());
			viewhold.mCloudOrderStateDateTxt.setTextColor(IUETheme
					.getThemeColorID());
		} else {
			viewhold.mCloudOrderStateIconImg
					.setBackgroundResource(R.drawable.ic_cloudorderpro_d);
			viewhold.mCloudOrderStateNameTxt.setTextColor(context.getResources().getColor(R.color.text_black));
			viewhold.mCloudOrderStateDateTxt.setTextColor(context.getResources().getColor(R.color.text_black));
		}
		OrderStateRecord temp_data = data.get(position);
		// Unlike the order list, the full time down to seconds is shown here.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		viewhold.mCloudOrderStateDateTxt.setText(df.format(temp_data
				.getRecordTime()));
		viewhold.mCloudOrderStateNameTxt.setText(temp_data
				.getOrderStatus()
				.getUserStateDescription());
		return convertView;
	}

	class ViewHold {
		public ImageView mCloudOrderStateIconImg;
		public TextView mCloudOrderStateNameTxt;
		public TextView mCloudOrderStateDateTxt;
	}
}
