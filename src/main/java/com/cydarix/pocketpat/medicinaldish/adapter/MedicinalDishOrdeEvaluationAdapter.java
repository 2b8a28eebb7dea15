/*
 * Binds a list of EvaluationDetailModel items to rows where the user rates each ordered item and
 * types a review, and stores each edit straight back into the model objects the caller supplied.
 * Every row shows the item's thumbnail, name, unit price and quantity taken from its
 * MedicinalDishOrderDetail, plus the current rating and text. Row views are recycled, so the
 * rating bar and text box each carry the row's position as a tag, rewritten on every getView, and
 * their listeners read that tag to pick which model to update.
 */
package com.cydarix.pocketpat.medicinaldish.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.MedicinalDishOrderDetail;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.model.EvaluationDetailModel;
import com.cydarix.pocketpat.proxy.PictureService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

//让RatingBar 只有整数个星
public class MedicinalDishOrdeEvaluationAdapter extends BaseAdapter {
	/** 用于渲染每一个Item */
	private LayoutInflater inflater;

	/**
	 * The caller's own list: ratings and texts are written into these objects, which are never
	 * copied here.
	 */
	private List<EvaluationDetailModel> data;
	
	public MedicinalDishOrdeEvaluationAdapter( List<EvaluationDetailModel> data,
			Context context ) {
		this.data = data;			
		// inflater中有上下文
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows; getItem and getView still assume it is non-null.
		return data == null ? 0 : data.size();
	}

	@Override
	public EvaluationDetailModel getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHold viewhold;
		if (convertView == null) {
			// ViewHolder里面包含所有的控件，供新建一个数据项用
			viewhold = new ViewHold();
			// 新建一个View项视图
			convertView = inflater.inflate(
					R.layout.list_medicinaldish_order_evaluation, parent, false);		
			viewhold.mMedicinalDishOrderEvaluationIcoImg=(ImageView) convertView.findViewById(R.id.mMedicinalDishOrderEvaluationIcoImg);
			viewhold.mMedicinalDishOrderEvaluationNameTxt=(TextView) convertView.findViewById(R.id.mMedicinalDishOrderEvaluationNameTxt);
			viewhold.mMedicinalDishOrderEvaluationUnitPriceTxt=(TextView) convertView.findViewById(R.id.mMedicinalDishOrderEvaluationUnitPriceTxt);
			viewhold.mMedicinalDishOrderEvaluationQuantityTxt=(TextView) convertView.findViewById(R.id.mMedicinalDishOrderEvaluationQuantityTxt);
			viewhold.mMedicinalDishOrderEvaluationRatingbarTotalRatbar=(RatingBar) convertView.findViewById(R.id.mMedicinalDishOrderEvaluationRatingbarTotalRatbar);
			// The tag is set here for a new view and again in the else branch on reuse, because
			// the listener is attached once and then serves whichever row the view shows.
			viewhold.mMedicinalDishOrderEvaluationRatingbarTotalRatbar.setTag(position);
			viewhold.mMedicinalDishOrderEvaluationRatingbarTotalRatbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {						
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					// Reads the tag when the event fires instead of capturing position, which
					// would stay fixed at the row the view was first made for.
					int position=(Integer)ratingBar.getTag();
					// The cast truncates, so a rating of 3.5 is stored as 3.
					data.get(position).setEvaluationValue((int)rating);
				}
			});
			//EditText
			viewhold.mMedicinalDishOrderEvaluationContentEdt=(EditText) convertView.findViewById(R.id.mMedicinalDishOrderEvaluationContentEdt);
			viewhold.mMedicinalDishOrderEvaluationContentEdt.setTag(position);
			//为EditText添加事编控制器
		class MyTextWatcher implements TextWatcher{
				private ViewHold mHolder;
				public MyTextWatcher(ViewHold holder){
					mHolder=holder;
				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {			
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Empty text is written back too, so clearing the box clears the content
					// in the model.
					if(s!=null){
						// Same tag lookup as the rating listener, so the text lands in the row
						// currently shown.
						int position=(Integer)mHolder.mMedicinalDishOrderEvaluationContentEdt.getTag();
						data.get(position).setEvaluationContent(s.toString());
					}
				}     
		}
			//为EditText添加事件 
			viewhold.mMedicinalDishOrderEvaluationContentEdt.addTextChangedListener(new MyTextWatcher(viewhold));
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
			// Tags are updated before setText and setRating below, because those calls fire the
			// listeners; with stale tags they would write this row's values into the previous
			// row's model.
			viewhold.mMedicinalDishOrderEvaluationContentEdt.setTag(position);
			viewhold.mMedicinalDishOrderEvaluationRatingbarTotalRatbar.setTag(position);
		}
		
	
		EvaluationDetailModel tempEvaluationDetailModel=data.get(position);
		MedicinalDishOrderDetail tempMedicinalDishOrderDetail=tempEvaluationDetailModel.getMedicinalDishOrderDetail();
		
		// Shown as "X " plus the quantity, e.g. quantity 2 reads "X 2".
		viewhold.mMedicinalDishOrderEvaluationQuantityTxt.setText("X "+tempMedicinalDishOrderDetail.getQuantity());
		// toString is called directly, so the unit price must be non-null here.
		viewhold.mMedicinalDishOrderEvaluationUnitPriceTxt.setText(tempMedicinalDishOrderDetail.getUnitPrice().toString());
		viewhold.mMedicinalDishOrderEvaluationNameTxt.setText(tempMedicinalDishOrderDetail.getMedicinalDishName());
		
		
		// Setting the text fires afterTextChanged, which writes the same content back to this
		// row's model.
		viewhold.mMedicinalDishOrderEvaluationContentEdt.setText(tempEvaluationDetailModel.getEvaluationContent());
		viewhold.mMedicinalDishOrderEvaluationRatingbarTotalRatbar.setRating(tempEvaluationDetailModel.getEvaluationValue());	
		
		/**
		 * 加载图片
		 */
		String  pictureUrl=PictureService.getPictureURL(tempMedicinalDishOrderDetail.getPictureID(),IUEApplication.getToken(),PictureSize.PictureThumbnail);	
		ImageLoader.getInstance().displayImage(pictureUrl, viewhold.mMedicinalDishOrderEvaluationIcoImg);
		return convertView;
		
	}
	
	/**
	 * Caches one row's child views so recycled rows skip findViewById; stored as the row view's
	 * tag.
	 */
	private final class ViewHold{
		private ImageView mMedicinalDishOrderEvaluationIcoImg;//商品图片
		private TextView mMedicinalDishOrderEvaluationNameTxt;//商品名字
		private TextView mMedicinalDishOrderEvaluationUnitPriceTxt;//商品单价
		private TextView mMedicinalDishOrderEvaluationQuantityTxt;//商品数量
		private EditText mMedicinalDishOrderEvaluationContentEdt;//评价内容
		private RatingBar mMedicinalDishOrderEvaluationRatingbarTotalRatbar;//评分
	}
}
