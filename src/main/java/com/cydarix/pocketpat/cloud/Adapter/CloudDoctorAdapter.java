/*
 * Backs a grid of cloud doctors by inflating one cell layout per DoctorIcon and filling it with a
 * round thumbnail, the doctor's name and the post title. getView either inflates a new cell or
 * reuses a recycled one, keeping its view lookups in a ViewHolder stored as the view tag. It then
 * calls setValue, which reads that holder through the shared holder field. The list can be
 * replaced with setData, but the grid only redraws when the caller asks it to.
 */
package com.cydarix.pocketpat.cloud.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.DoctorIcon;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.CircleBitmapDisplayer;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.proxy.PictureService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @类名 : CloudDoctorAdapter 
 * @描述 : 云医生 GridView 适配器
 */
public class CloudDoctorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<DoctorIcon> data;
	/**
	 * Shared state between getView, init and setValue: each getView call points this at the
	 * current cell's holder before the helpers read it.
	 */
	private ViewHolder holder;
	DisplayImageOptions mImageOptions;
	DisplayImageOptions.Builder builder;
	class ViewHolder {
		ImageView mCloudDoctorIconImg;
		TextView mCloudDoctorNameTxt;
		TextView mCloudPostTitleTxt;
	}

	public CloudDoctorAdapter(Context context, List<DoctorIcon> data) {
		inflater = LayoutInflater.from(context);
		this.data = data;
		builder=new DisplayImageOptions.Builder();
		// Only a circular displayer is set, so no caching or failure image is configured for these
		// thumbnails.
		mImageOptions = builder.displayer(new CircleBitmapDisplayer()).build();
	}
	
	public void setData(List<DoctorIcon> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return null == data ? 0 : data.size();
	}

	@Override
	public DoctorIcon getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The doctor's ID is used as the row ID, so ID-based lookups match doctors rather than
		// positions.
		return data.get(position).getDoctorID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 该条目要显示的数据
		if (null == convertView) {
			// 没有可复用的,所以重新布局
			convertView = inflater.inflate(R.layout.gridview_cloud_doctor, null);
			// The holder must be assigned before init runs, because init writes the found views
			// into this field.
			holder = new ViewHolder();
			init(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This runs after both branches so that a recycled cell also gets overwritten with this
		// position's doctor.
		setValue(position);
		return convertView;
	}

	private void init(View view) {
		holder.mCloudDoctorIconImg = (ImageView) view
				.findViewById(R.id.mCloudDoctorIconImg);
		holder.mCloudDoctorNameTxt = (TextView) view
				.findViewById(R.id.mCloudDoctorNameTxt);
		holder.mCloudPostTitleTxt = (TextView) view
				.findViewById(R.id.mCloudPostTitleTxt);
	}

	private void setValue(int position) {
		DoctorIcon doctorIcon = data.get(position);
		String pictureURL = PictureService.getPictureURL(doctorIcon.getPictureID(),
				IUEApplication.getToken(), PictureSize.PictureThumbnail);
		ImageLoader.getInstance().displayImage(pictureURL, holder.mCloudDoctorIconImg,
				mImageOptions);
		holder.mCloudDoctorNameTxt.setText(doctorIcon.getDoctorName());
		holder.mCloudPostTitleTxt.setText(doctorIcon.getPostTitle().getDisplayName());
	}

}
