/*
 * Shows the details of one medicinal dish, taken from a MedicinalDishIntroductionInfo passed in
 * the fragment arguments under "medicinalDishIntroductionInfo". onCreateView reads that object and
 * binds the views. fechdata then makes the picture square, loads it through ImageLoader, and fills
 * in the name, price, ingredient lines and purchase count. The more-evaluations area hands the
 * same object on to MedicinalDishUserEvaluationActivity. fechdata uses views found in
 * onCreateView, so onCreateView must run first.
 */
package com.cydarix.pocketpat.medicinaldish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.MedicinalDishIntroductionInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishUserEvaluationActivity;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.utilities.DesityUtil;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class MedicinalDishInfoFragment extends BaseFragment{
	private ImageView mMedicinalDishInfoImg;
	private TextView mMedicinalDishInfoNameTxt,mMedicinalDishInfoPriceTxt,
	mMedicinalDishInfoEffectTxt,mMedicinalDishInfoNumberTxt;
	private MedicinalDishIntroductionInfo mMedicinalDishIntroductionInfo;
	private RelativeLayout mMedicinalDishMoreEvalutionReL;
	public static MedicinalDishInfoFragment newInstance(Bundle bundle) {
		MedicinalDishInfoFragment frag = new MedicinalDishInfoFragment();
		frag.setArguments(bundle);
		return frag;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// getArguments() must be non-null here, which newInstance guarantees. The stored value may
		// still be null, and fechdata checks for that before binding anything.
		mMedicinalDishIntroductionInfo = (MedicinalDishIntroductionInfo)getArguments().
				getSerializable("medicinalDishIntroductionInfo");
		View view = inflater.inflate(R.layout.fragment_medicinaldish_info, container,false);
		mMedicinalDishInfoImg=(ImageView)view.findViewById(R.id.mMedicinalDishInfoImg);
		mMedicinalDishInfoNameTxt=(TextView)view.findViewById(R.id.mMedicinalDishInfoNameTxt);
		mMedicinalDishInfoPriceTxt=(TextView)view.findViewById(R.id.mMedicinalDishInfoPriceTxt);
		mMedicinalDishInfoEffectTxt=(TextView)view.findViewById(R.id.mMedicinalDishInfoEffectTxt);
		mMedicinalDishMoreEvalutionReL=(RelativeLayout)view.findViewById(R.id.mMedicinalDishMoreEvalutionReL);
		// Passes the same object under the same key, so the evaluation activity can read it the
		// way this fragment does.
		mMedicinalDishMoreEvalutionReL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(getActivity(),MedicinalDishUserEvaluationActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("medicinalDishIntroductionInfo", mMedicinalDishIntroductionInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mMedicinalDishInfoNumberTxt=(TextView)view.findViewById(R.id.mMedicinalDishInfoNumberTxt);
		
		return view;
	}

	@Override
	public void fechdata() {
		ViewGroup.LayoutParams layout=mMedicinalDishInfoImg.getLayoutParams();
		// Width and height take the same value, which keeps the image square. For example, a
		// window width of 720 gives 680 by 680.
		layout.width=DesityUtil.getWindowsWidth(getActivity())-40;
		layout.height=DesityUtil.getWindowsWidth(getActivity())-40;
		mMedicinalDishInfoImg.setLayoutParams(layout);
		if(mMedicinalDishIntroductionInfo!=null){
			DisplayImageOptions.Builder builder1 = new DisplayImageOptions.Builder();
			// The options set only the displayer, so the view has no placeholder while the picture
			// loads.
			DisplayImageOptions mImageOptions = builder1.displayer(new SimpleBitmapDisplayer()).build(); 
			// The URL comes from the dish's picture ID, the current application token, and the
			// original picture size.
			String pictureUrl=PictureService.getPictureURL(mMedicinalDishIntroductionInfo.getMedicinalDishIntroduction().getPictureID(), IUEApplication.getToken(), PictureSize.PictureOriginal);
			ImageLoader.getInstance().displayImage(
					pictureUrl, mMedicinalDishInfoImg,mImageOptions);
			mMedicinalDishInfoNameTxt.setText(mMedicinalDishIntroductionInfo.getMedicinalDishIntroduction().getMedicinalDishName());
			mMedicinalDishInfoPriceTxt.setText("\u00a5"+TextUtil.doubleTrans(mMedicinalDishIntroductionInfo.getMedicinalDishIntroduction().getUnitPrice().doubleValue()));
			String[] mainIngredients;
			// Splits on the "%aui" marker. If this throws for any reason, such as a null
			// ingredient, the text falls back to one empty entry, which shows as a single blank
			// line.
			try{
				 mainIngredients=mMedicinalDishIntroductionInfo.getMedicinalDishIntroduction().getMainIngredient().toString().split("%aui");
			}catch (Exception e){
				 mainIngredients=new String[]{""};
			}
			String trueStr="";
			// Each piece gets its own line with a trailing newline, so "a%auib" becomes "a\nb\n".
			for(int i=0;i<mainIngredients.length;i++){
				trueStr=trueStr+mainIngredients[i]+"\n";
			}
			mMedicinalDishInfoEffectTxt.setText(trueStr+"");
			// The fixed Chinese suffix labels the count as purchases.
			mMedicinalDishInfoNumberTxt.setText(mMedicinalDishIntroductionInfo.getPurchaseTrips()+"人已购买");
		}

	}

}
