/*
 * Feeds a list view with the line items of one order, each row showing a thumbnail, name, unit
 * price and quantity from a MedicinalDishOrderDetail. getView reuses recycled rows through a
 * holder kept in the row's tag and fills the text fields from the item at that position. It then
 * builds a thumbnail URL from the item's picture ID and the application's token and passes it to
 * the shared image loader for the row's image view.
 */
package com.cydarix.pocketpat.medicinaldish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.MedicinalDishOrderDetail;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.proxy.PictureService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class MedicinalDishOrderInfoSonAdapter extends BaseAdapter {

	/**
	 * Kept as passed in; getCount treats null as an empty list.
	 */
	private List<MedicinalDishOrderDetail> data;
	private LayoutInflater inflater;
	private DisplayImageOptions.Builder builder;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;

	public MedicinalDishOrderInfoSonAdapter(
			List<MedicinalDishOrderDetail> data, Context context) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		builder = new DisplayImageOptions.Builder();
		// Only a plain bitmap displayer is set; unlike the cart adapter, these options do not turn
		// on memory caching.
		imageOptions = builder.displayer(new SimpleBitmapDisplayer()).build();
		// The process-wide loader instance, shared with the other adapter.
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return this.data == null ? 0 : this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are just positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHold viewhold;
		// Child views are looked up only when a row is first inflated; a recycled row already
		// carries its holder in its tag.
		if (convertView == null) {
			viewhold = new ViewHold();
			convertView = inflater.inflate(
					R.layout.list_medicinaldish_order_info_son, parent, false);

			viewhold.mMedicinalDishOrderInfoSonIcoImg = (ImageView) convertView
					.findViewById(R.id.mMedicinalDishOrderInfoSonIcoImg);
			viewhold.mMedicinaldishOrderInfoSonNameTxt = (TextView) convertView
					.findViewById(R.id.mMedicinaldishOrderInfoSonNameTxt);
			viewhold.mMedicinaldishOrderInfoSonUnitPriceTxt = (TextView) convertView
					.findViewById(R.id.mMedicinaldishOrderInfoSonUnitPriceTxt);
			viewhold.mMedicinaldishOrderInfoSonQuantityTxt = (TextView) convertView
					.findViewById(R.id.mMedicinaldishOrderInfoSonQuantityTxt);

			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}

		MedicinalDishOrderDetail tempMedicinalDishOrderDetail = data
				.get(position);
		// Quantity gets an "X " prefix, so 3 shows as "X 3"; the unit price is shown with its own
		// toString after "¥ ", so getUnitPrice must not return null.
		viewhold.mMedicinaldishOrderInfoSonQuantityTxt.setText("X "
				+ tempMedicinalDishOrderDetail.getQuantity());
		viewhold.mMedicinaldishOrderInfoSonUnitPriceTxt.setText("¥ "
				+ tempMedicinalDishOrderDetail.getUnitPrice().toString());
		viewhold.mMedicinaldishOrderInfoSonNameTxt
				.setText(tempMedicinalDishOrderDetail
						.getMedicinalDishName());

		// Each bind asks for the thumbnail-size picture with the current token, and the recycled
		// image view is handed to the loader again.
		String imageUri = PictureService.getPictureURL(
				tempMedicinalDishOrderDetail.getPictureID(), IUEApplication.getToken(),
				PictureSize.PictureThumbnail);
		imageLoader.displayImage(imageUri,
				viewhold.mMedicinalDishOrderInfoSonIcoImg, imageOptions);

		return convertView;
	}

	// 内部类
	private final class ViewHold {
		/**
		 * Holds the row's child views so getView finds them once per inflated row.
		 */
		private ImageView mMedicinalDishOrderInfoSonIcoImg;
		private TextView mMedicinaldishOrderInfoSonNameTxt;
		private TextView mMedicinaldishOrderInfoSonUnitPriceTxt;
		private TextView mMedicinaldishOrderInfoSonQuantityTxt;

	}

}
