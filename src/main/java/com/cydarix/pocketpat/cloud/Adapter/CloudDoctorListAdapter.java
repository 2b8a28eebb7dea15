/*
 * Backs a doctor list by inflating one row per DoctorIntroductionInfo and filling in name, post
 * title, specialty, a count with a "人" suffix, studio title, department and a round thumbnail. The
 * row views are looked up once per inflated row and kept in a ViewHold tag, so recycled rows skip
 * findViewById. setData swaps the list and triggers a redraw at once. The thumbnail URL comes from
 * PictureService using the picture ID and the application token. ImageLoader then loads the image
 * into the row.
 */
package com.cydarix.pocketpat.cloud.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.DoctorIntroductionInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.CircleBitmapDisplayer;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.proxy.PictureService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * @类名 : CloudDoctorListAdapter
 * @描述 : 云医生列表《list》的适配器
 */

public class CloudDoctorListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<DoctorIntroductionInfo> data;
	private ImageLoader imageLoader;
	private DisplayImageOptions.Builder builder;
	private DisplayImageOptions imageOptions;

	public CloudDoctorListAdapter(List<DoctorIntroductionInfo> data,
			Activity context) {
		this.data = data;
		inflater = LayoutInflater.from(context);

		builder = new DisplayImageOptions.Builder();
		// The options round the image, keep decoded bitmaps in memory and show default_doctor when
		// loading fails.
		imageOptions = builder.displayer(new CircleBitmapDisplayer())
				.cacheInMemory(true)
				.showImageOnFail(R.drawable.default_doctor).build();
		imageLoader = ImageLoader.getInstance();

	}

	public void setData(List<DoctorIntroductionInfo> data) {
		this.data = data;
		// Without this call the attached list would keep showing the old rows until something else
		// forces a refresh.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == data ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row ID is just the position, so it changes whenever the list is reordered or
		// replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {// 该条目要显示的数据
		ViewHold viewHold;
		// There is no row to reuse, so a new one is inflated and its child views are cached once
		// in the holder.
		if (null == convertView) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.list_doctors, null);
			// 没有可复用的,所以重新布局
			viewHold.mCloudListDoctorsHeadIconImg = (ImageView) convertView
					.findViewById(R.id.mCloudListDoctorsHeadIconImg);
			viewHold.mCloudListNameTxt = (TextView) convertView
					.findViewById(R.id.mCloudListNameTxt);
			viewHold.mCloudListPostTitleTxt = (TextView) convertView
					.findViewById(R.id.mCloudListPostTitleTxt);
			viewHold.mCloudListSpecialtyContentTxt = (TextView) convertView
					.findViewById(R.id.mCloudListSpecialtyContentTxt);
			viewHold.mCloudListDoctorsNumTxt = (TextView) convertView
					.findViewById(R.id.mCloudListDoctorsNumTxt);
			viewHold.mCloudListHospitalNameTxt = (TextView) convertView
					.findViewById(R.id.mCloudListHospitalNameTxt);
			viewHold.mCloudListDepartmentTxt = (TextView) convertView
					.findViewById(R.id.mCloudListDepartmentTxt);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// 取出该位置的数据，取不到时保留空对象
		DoctorIntroductionInfo doctorIntroduction = new DoctorIntroductionInfo();
		// If the lookup throws, the exception is logged and the empty object created above is
		// kept.
		try {
			doctorIntroduction = data.get(position);
		} catch (Exception e) {
			Log.v("", e.getMessage());
		}
		// 找到数据
		viewHold.mCloudListNameTxt.setText(data.get(position)
				.getDoctorIntroduction().getRealName());
		viewHold.mCloudListPostTitleTxt.setText(data.get(position)
				.getDoctorIntroduction().getPostTitle().getDisplayName());
		viewHold.mCloudListSpecialtyContentTxt.setText(doctorIntroduction
				.getDoctorIntroduction().getSpecialty());
		// The total count is shown with "人" appended, so a count of 12 displays as "12人".
		viewHold.mCloudListDoctorsNumTxt.setText(doctorIntroduction
				.getTotalCount() + "人");
		viewHold.mCloudListHospitalNameTxt.setText(doctorIntroduction
				.getDoctorIntroduction().getStudioTitle());
		// The department is optional; clearing the text keeps a recycled row from showing the
		// previous doctor's department.
		if (doctorIntroduction.getDoctorIntroduction().getDepartment() != null) {
			viewHold.mCloudListDepartmentTxt.setText(doctorIntroduction
					.getDoctorIntroduction().getDepartment().getDepartmentName());
		} else {
			viewHold.mCloudListDepartmentTxt.setText("");
		}
		String pictureURL = PictureService.getPictureURL(doctorIntroduction
				.getDoctorIntroduction().getPictureID(), IUEApplication
				.getToken(), PictureSize.PictureThumbnail);
		// The image is loaded into this row's icon with the rounded, memory-cached options built
		// in the constructor.
		imageLoader.displayImage(pictureURL,
				viewHold.mCloudListDoctorsHeadIconImg, imageOptions);
		return convertView;
	}

	/**
	 * Caches the seven child views of one inflated row, so each row is searched only once.
	 */
	private final class ViewHold {

		private ImageView mCloudListDoctorsHeadIconImg;
		private TextView mCloudListNameTxt;
		private TextView mCloudListPostTitleTxt;
		private TextView mCloudListSpecialtyContentTxt;
		private TextView mCloudListDoctorsNumTxt;
		private TextView mCloudListHospitalNameTxt;
		private TextView mCloudListDepartmentTxt;
	}
}
