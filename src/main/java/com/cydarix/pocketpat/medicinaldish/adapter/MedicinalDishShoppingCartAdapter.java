/*
 * A shopping-cart list adapter: each row shows a checkbox, thumbnail, name, unit price and a
 * quantity with minus and plus buttons. Rows are recycled through a holder in the row's tag, and
 * themed drawables are applied only when a row is inflated. The minus and plus buttons change the
 * number in the row's quantity text and report it, with the model's checked flag, to the
 * registered OnMyListAdapterListener. The checkbox instead reports the model's stored quantity
 * with its new state. Neither setData nor setIsAllChoose calls notifyDataSetChanged, so the caller
 * must do that for rows to redraw.
 */
package com.cydarix.pocketpat.medicinaldish.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.MedicinalDishIntroduction;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.model.MedicinalDishShoppingCartModel;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.Date;
import java.util.List;

public class MedicinalDishShoppingCartAdapter extends BaseAdapter {
	/**
	 * Must be set before rows get clicks or check changes, since all three handlers call it
	 * without a null check.
	 */
	private OnMyListAdapterListener mOnMyListAdapterListener;
	Date fristDate = null;
	private List<MedicinalDishShoppingCartModel> data;
	private LayoutInflater inflater;
	private DisplayImageOptions.Builder builder;
	private DisplayImageOptions imageOptions;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public MedicinalDishShoppingCartAdapter(List<MedicinalDishShoppingCartModel> data,Context context) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		builder = new DisplayImageOptions.Builder();
		// Memory caching is on here, so thumbnails that scroll back into view can be served from
		// memory.
		imageOptions = builder.cacheInMemory(true).displayer(new SimpleBitmapDisplayer()).build();
		imageLoader =ImageLoader.getInstance();
	}

	/**
	 * Only swaps the list reference; the rows change when the list is next redrawn.
	 */
	public void setData(List<MedicinalDishShoppingCartModel> data) {
		this.data = data;
	}
	
	//全选全不选设置
	public void setIsAllChoose(boolean isChoose){
		// Only the models' checked flags change; the checkbox widgets follow on the next getView.
		for(int i = 0 ; i < data.size() ; i++)
			data.get(i).setChecked(isChoose);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHold viewhold;
		if (convertView == null) {
			viewhold = new ViewHold();
			convertView = inflater.inflate(R.layout.list_shopping_cart,
					parent, false);
			viewhold.mShoppingCartChBox = (CheckBox) convertView
					.findViewById(R.id.mShoppingCartChBox);
			viewhold.mShoppingCartIcoImg = (ImageView) convertView
					.findViewById(R.id.mShoppingCartIcoImg);
			viewhold.mShoppingCartNameTxt = (TextView) convertView
					.findViewById(R.id.mShoppingCartNameTxt);
			viewhold.mShoppingCartUnitPriceTxt = (TextView) convertView
					.findViewById(R.id.mShoppingCartUnitPriceTxt);
			viewhold.mShoppingCartQuantityTxt = (TextView) convertView
					.findViewById(R.id.mShoppingCartQuantityTxt);
			viewhold.mShoppingCartMinusImg = (ImageView) convertView
					.findViewById(R.id.mShoppingCartMinusImg);
			viewhold.mShoppingCartPlusImg = (ImageView) convertView
					.findViewById(R.id.mShoppingCartPlusImg);
/* 皮肤设置 */
			viewhold.mShoppingCartChBox
					.setButtonDrawable(IUETheme
							.getThemeImageID("checkbox_checked_style"));

			viewhold.mShoppingCartPlusImg.setBackgroundResource(IUETheme
					.getThemeImageID("ic_plus"));
			viewhold.mShoppingCartMinusImg.setBackgroundResource(IUETheme
					.getThemeImageID("ic_minus"));

			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}
		
		// Starting from an empty introduction keeps the variable non-null if the lookup chain
		// below throws; the failure is logged and binding goes on.
		MedicinalDishIntroduction medicinalDishIntroduction = new MedicinalDishIntroduction();
		try {
			medicinalDishIntroduction =data.get(position).getmMedicinalDishShoppingCartInfo().getMedicinalDishIntroduction();
		} catch (Exception e) {
			Log.v("", e.getMessage());
		}
		// All three controls are tagged with the current position on every bind, so handlers on a
		// recycled row find this row's model rather than the one it showed before.
		viewhold.mShoppingCartChBox.setTag(position);
        viewhold.mShoppingCartMinusImg.setTag(position);
        viewhold.mShoppingCartPlusImg.setTag(position);
		// On a recycled row whose state differs, this fires the listener from an earlier bind.
		// Because the tag was just reset, it reports this position's stored flag and quantity.
		viewhold.mShoppingCartChBox.setChecked(data.get(position).isChecked());
		viewhold.mShoppingCartNameTxt.setText(medicinalDishIntroduction.getMedicinalDishName());
		// The shown quantity comes from the cart record; the buttons later parse this text back
		// into a number.
		viewhold.mShoppingCartQuantityTxt.setText(String.valueOf(data.get(position).getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getQuantity()));
		viewhold.mShoppingCartUnitPriceTxt.setText("¥"+TextUtil.doubleTrans(medicinalDishIntroduction.getUnitPrice().doubleValue()));
        // Clearing first stops a recycled row from showing the previous item's thumbnail while the
        // new one loads.
        viewhold.mShoppingCartIcoImg.setImageDrawable(null);
        //加载药膳缩略图
    	String imageUri = PictureService.getPictureURL(medicinalDishIntroduction.getPictureID(), IUEApplication.getToken(), PictureSize.PictureThumbnail);
		imageLoader.displayImage(imageUri, viewhold.mShoppingCartIcoImg,
				imageOptions);
       
		//扣1的加法
		viewhold.mShoppingCartMinusImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	try {
	            	Date curDate = new Date(System.currentTimeMillis());//获取当前时间
	        		View viewFather = (View)v.getParent();//点击Button的父控件对象
	        		//用instanceof判断父控件的Tag是否为ViewHold实例
	        		if (viewFather.getTag() instanceof ViewHold) 
	        		{
	        			ViewHold viewhold=(ViewHold)viewFather.getTag();//获取类对象
	        			int newquantity;
	        			{
			        			// The row's text is the source of the count: "5" becomes "4" and 4
			        			// is reported, and a non-numeric text throws into the catch below.
			        			if(Integer.valueOf((String) viewhold.mShoppingCartQuantityTxt.getText())>=2)
			        			{
			        				newquantity = Integer.valueOf((String) viewhold.mShoppingCartQuantityTxt.getText())-1;
			        				viewhold.mShoppingCartQuantityTxt.setText(String.valueOf(newquantity));
			        			} 
			        			else
			        			{						
			        				newquantity = 0;//份数为1时显示仍为1,回传0
			        				viewhold.mShoppingCartQuantityTxt.setText(String.valueOf(1));
			        			}
								fristDate = curDate;
								// The position comes from the minus button's tag and the checked
								// state from the model, not from the checkbox widget.
								boolean newisChecked = data.get((Integer) viewhold.mShoppingCartMinusImg.getTag()).isChecked();
								mOnMyListAdapterListener.updataMyModleData((Integer) viewhold.mShoppingCartMinusImg.getTag(),newisChecked,newquantity);
	        			}
	        		}
            	 } catch (Exception e) {
            		 // Any exception, including a missing listener, ends up here, so the click
            		 // just stops without further effect.
            		 System.out.println(e.getStackTrace());
            	} 
            }
        });
		//加1的加法
		viewhold.mShoppingCartPlusImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	try {
	            	Date curDate = new Date(System.currentTimeMillis());//获取当前时间
	        		View viewFather = (View)v.getParent();//点击Button的父控件对象
	        		//用instanceof判断父控件的Tag是否为ViewHold实例
	        		if (viewFather.getTag() instanceof ViewHold) 
	        		{
	        			ViewHold viewhold=(ViewHold)viewFather.getTag();//获取类对象
	        			int newquantity;
	    				{
						    // There is no upper limit: "3" becomes "4" and 4 is reported.
						    newquantity = Integer.valueOf((String) viewhold.mShoppingCartQuantityTxt.getText())+1;
							viewhold.mShoppingCartQuantityTxt.setText(String.valueOf(newquantity));
							fristDate = curDate;
							boolean newisChecked = data.get((Integer) viewhold.mShoppingCartPlusImg.getTag()).isChecked();
							// It reads the minus button's tag, which getView sets to the same
							// position as the plus button's.
							mOnMyListAdapterListener.updataMyModleData((Integer) viewhold.mShoppingCartMinusImg.getTag(),newisChecked,newquantity);
	    				}
	        		}
            	 } catch (Exception e) {
            		 System.out.println(e.getStackTrace());
            	} 
            }
        });
		
		
		viewhold.mShoppingCartChBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                           // The quantity comes from the model, not the row text, so a count
                           // changed by the buttons only shows up here after the listener has
                           // written it back to the model.
                           int quantity = data.get((Integer) buttonView.getTag()).getmMedicinalDishShoppingCartInfo().getMedicinalDishShoppingCart().getQuantity();
                           mOnMyListAdapterListener.updataMyModleData((Integer) buttonView.getTag(),isChecked,quantity);
                   }
           });
		return convertView;
	}

	//接口设置方法
    public void setOnMyListAdapterLisener(OnMyListAdapterListener mOnMyListAdapterListener) {
    	this.mOnMyListAdapterListener = mOnMyListAdapterListener;
    }

	//更新数据接口
    public interface OnMyListAdapterListener {  
		//更新数据
    	void updataMyModleData(int location,boolean isChecked,int updataQuantity);  
    }

	// 内部类
	private final class ViewHold {
		/**
		 * Holds the row's controls; the holder is also the tag the button handlers look for on the
		 * parent view.
		 */
		private CheckBox mShoppingCartChBox;
		private ImageView mShoppingCartIcoImg;
		private TextView mShoppingCartNameTxt;
		private TextView mShoppingCartUnitPriceTxt;
		private TextView mShoppingCartQuantityTxt;
		private ImageView mShoppingCartMinusImg;
		private ImageView mShoppingCartPlusImg;

	}
}
