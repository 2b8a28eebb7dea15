/*
 * Renders order summaries: each row shows the order state's description, the paid total,
 * thumbnails of at most the first two order details, and a strip of action buttons from
 * MedicinalDishOperateMenu.GetOperateMenu for the order state and row position. Tapping a button
 * hands its MedicinalDishOperateMenu to the interface given to the constructor. getView stores the
 * row's holder in the shared holder field, and init, setValue and CreateMenu all act on that
 * field, so they must only run from getView after it is set. setCarePackage swaps the whole list
 * and asks the list to redraw.
 */
package com.cydarix.pocketpat.medicinaldish.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.MedicinalDishOrderState;
import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.MedicinalDishOrderDetail;
import com.cydarix.pocketdoc.model.MedicinalDishOrderInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.interfaces.MedicinalDishOrderOperaterInterface;
import com.cydarix.pocketpat.medicinaldish.other.MedicinalDishOperateMenu;
import com.cydarix.pocketpat.proxy.PictureService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MedicinalDishOrderAdapter extends BaseAdapter {
	
	
	/**
	 * One listener for all rows; it fades an image in the first time its URI finishes loading.
	 */
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private List<MedicinalDishOrderInfo> medicinalDishOrderInfo;	//订单信息
    private LayoutInflater inflater;
    private Context context; 
    private MedicinalDishOrderOperaterInterface medicinalDishOrderOperaterInterface; //定义接口
    /**
     * The holder of the row being bound right now; kept as a field so the helper methods reach it
     * without a parameter.
     */
    private ViewHolder  holder;
    private DisplayImageOptions.Builder builder;
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader1;
    private ImageLoader imageLoader2;
    
     
	public MedicinalDishOrderAdapter(Context context,List<MedicinalDishOrderInfo> medicinalDishOrderInfo, MedicinalDishOrderOperaterInterface medicinalDishOrderOperaterInterface) {
		this.context = context;
		this.medicinalDishOrderInfo = medicinalDishOrderInfo;
		this.medicinalDishOrderOperaterInterface = medicinalDishOrderOperaterInterface;
        inflater = LayoutInflater.from(context);
        builder=new DisplayImageOptions.Builder();
        // SimpleBitmapDisplayer shows images without animation; the fade comes only from
        // animateFirstListener.
        imageOptions=builder.displayer(new SimpleBitmapDisplayer()).build();
        imageLoader1=ImageLoader.getInstance();
        // getInstance returns the library's singleton, so both fields refer to the same loader.
        imageLoader2=ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// No null check here: the list must be non-null.
		return medicinalDishOrderInfo.size();
	}
	
	public List<MedicinalDishOrderInfo> getData() {
		return medicinalDishOrderInfo;
	}

	/**
	 * Replaces the list reference; notifyDataSetChanged makes the list view request its rows
	 * again.
	 */
	public void setCarePackage(List<MedicinalDishOrderInfo> medicinalDishOrderInfo) {
		this.medicinalDishOrderInfo = medicinalDishOrderInfo;
		this.notifyDataSetChanged();
	}

	@Override
	public MedicinalDishOrderInfo getItem(int position) {
		return medicinalDishOrderInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_medicinaldish_order,
					parent, false);
			holder = new ViewHolder();
			init(convertView,position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so every field of a reused view is rewritten for
		// the new order.
		setValue(position);
		return convertView;
		
	}

	private void init(View view,int position) {
		holder.mMedicinalDishOrderStateTxt = (TextView) view.findViewById(R.id.mMedicinalDishOrderStateTxt);
		holder.mMedicialDishOrderDish1Img = (ImageView) view.findViewById(R.id.mMedicialDishOrderDish1Img);
		holder.mMedicialDishOrderDish2Img = (ImageView) view.findViewById(R.id.mMedicialDishOrderDish2Img);
		holder.mMedicialdishOrderTotalAmountTxt = (TextView) view.findViewById(R.id.mMedicialdishOrderTotalAmountTxt);
		holder.mMedicinaldishOrderReL = (LinearLayout) view.findViewById(R.id.mMedicinaldishOrderReL);
		holder.mMedicinaldishOrderMoreTxt = (TextView) view.findViewById(R.id.mMedicinaldishOrderMoreTxt);
		// The "more" indicator takes its background from the current theme, set once per inflated
		// view.
		holder.mMedicinaldishOrderMoreTxt.setBackgroundResource(IUETheme.getThemeImageID("ic_more"));
	
		
	}
	
	//生成按钮组
	@SuppressLint("NewApi")
	private void CreateMenu(MedicinalDishOrderState medicinalDishOrderState,int position){
		// The order state and the row position are passed together to build this row's menu list.
		List<MedicinalDishOperateMenu> operateMenuList=MedicinalDishOperateMenu.GetOperateMenu(medicinalDishOrderState, position);
		//初始化
		holder.mMedicinaldishOrderReL.removeAllViews();
		
		for (int i = 0; i < operateMenuList.size(); i++) {
			TextView textView=new TextView(context);
			textView.setText(operateMenuList.get(i).menuDisplayName);
			// The menu object rides on the tag, so one listener shape serves every button and the
			// interface receives exactly the menu tapped.
			textView.setTag(operateMenuList.get(i));
			textView.setBackgroundResource(IUETheme.getThemeImageID("theme_order_button_click"));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					medicinalDishOrderOperaterInterface.MedicinalDishOrderOnClick((MedicinalDishOperateMenu)v.getTag());
				}
			});
			LinearLayout.LayoutParams layoutParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels: 20 left, 5 top, 0 right, 5 bottom.
			layoutParam.setMargins(20, 5, 0, 5);
			textView.setLayoutParams(layoutParam);
			holder.mMedicinaldishOrderReL.addView(textView);
		}
	}
	private void setValue(int position) {
		MedicinalDishOrderInfo tempMedicinalDishOrderInfo=medicinalDishOrderInfo.get(position);
		holder.mMedicinalDishOrderStateTxt.setText(tempMedicinalDishOrderInfo.getMedicinalDishOrder().getMedicinalDishOrderState().getDescriptionName().toString());
		// The total is joined as is between the "实付：" prefix and "元".
		holder.mMedicialdishOrderTotalAmountTxt.setText("实付："+tempMedicinalDishOrderInfo.getMedicinalDishOrder().getOrderTotleAmount()+"元");

		//加载图片,先设置为空。防止第一张图片是上一张产品图片，导致加载出现问题
		holder.mMedicialDishOrderDish1Img.setImageDrawable(null);
		holder.mMedicialDishOrderDish2Img.setImageDrawable(null);
		// i 0 fills the first image and i 1 the second, then the loop breaks; an order with one
		// detail leaves the second image empty, and with none both stay empty.
		for(int i=0;i<tempMedicinalDishOrderInfo.getMedicinalDishOrderDetail().size();i++){
			if(i==0){
				String  pictureUrl=PictureService.getPictureURL(tempMedicinalDishOrderInfo.getMedicinalDishOrderDetail().get(i).getPictureID(),IUEApplication.getToken(),PictureSize.PictureThumbnail);	
				imageLoader1.displayImage(pictureUrl, holder.mMedicialDishOrderDish1Img, imageOptions, animateFirstListener);		
			}
			if(i==1){
				String  pictureUrl=PictureService.getPictureURL(tempMedicinalDishOrderInfo.getMedicinalDishOrderDetail().get(i).getPictureID(),IUEApplication.getToken(),PictureSize.PictureThumbnail);	
				imageLoader2.displayImage(pictureUrl, holder.mMedicialDishOrderDish2Img, imageOptions, animateFirstListener);
				break;
			}		
		}
		
		
		// Buttons are rebuilt on every bind, after the text and images, from the order's current
		// state.
		CreateMenu(tempMedicinalDishOrderInfo.getMedicinalDishOrder().getMedicinalDishOrderState(),position);
	}

	//内容布局
	class ViewHolder {
		TextView mMedicinalDishOrderStateTxt;	//订单状态
		ImageView mMedicialDishOrderDish1Img; 	//第一个产品
		ImageView mMedicialDishOrderDish2Img;	//第二个产品
		TextView mMedicialdishOrderTotalAmountTxt;//总计售价
		LinearLayout mMedicinaldishOrderReL;		//按钮组
		TextView mMedicinaldishOrderMoreTxt;
	}
	
	/**
	 * Static, so it holds no reference to an adapter or its context.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and shared by every adapter, so a URI already shown in any list does not fade
		 * again; the list only grows, one entry per new URI, and is synchronized for concurrent
		 * access.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// contains scans the list one entry at a time, so the check grows with the number
				// of URIs seen.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades the freshly loaded image in over 500 ms.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
