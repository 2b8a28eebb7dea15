/*
 * Collects ratings for an order of medicinal dishes and submits them. initializeData reads the
 * order and its list position from the intent and fills the adapter with one row per order line.
 * The publish button combines each row's content and value with the three rating bars into
 * MedicinalDishEvaluationInfo objects. SaveEvaluation sends these on a background thread through
 * MedicinalDishService and posts code 1 or 100 to defaultHandler. On success the handler returns
 * result code 7 with the position and the new order state; on failure it shows the error and
 * re-enables the button.
 */
package com.cydarix.pocketpat.medicinaldish.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.cydarix.pocketdoc.enums.MedicinalDishEvaluationType;
import com.cydarix.pocketdoc.enums.MedicinalDishOrderState;
import com.cydarix.pocketdoc.model.MedicinalDishEvaluation;
import com.cydarix.pocketdoc.model.MedicinalDishEvaluationDetail;
import com.cydarix.pocketdoc.model.MedicinalDishEvaluationInfo;
import com.cydarix.pocketdoc.model.MedicinalDishOrderDetail;
import com.cydarix.pocketdoc.model.MedicinalDishOrderInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.medicinaldish.adapter.MedicinalDishOrdeEvaluationAdapter;
import com.cydarix.pocketpat.model.EvaluationDetailModel;
import com.cydarix.pocketpat.proxy.MedicinalDishService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: EvaluationActivity
 * </p>
 * <p>
 * Description: 自医品评价类
 * </p>
 */
@SuppressLint("WrongViewCast")
public class  EvaluationActivity extends BaseActivity
{
	private RatingBar mEvaluationRatBar1;
	private RatingBar mEvaluationRatBar2;
	private RatingBar mEvaluationRatBar3;
	private PullToRefreshListView mEvaluationInfoPullLiV;
	/**
	 * The order being evaluated, read from the extra medicinalDishOrder; when it is absent,
	 * mAdapter stays null.
	 */
	private MedicinalDishOrderInfo mMedicinalDishOrderInfo;
	private Button mEvaluationPublishBtn;
	/**
	 * Holds the thread for the current submission; each SaveEvaluation call overwrites it.
	 */
	private Thread mFechDataThread;
	private MedicinalDishOrdeEvaluationAdapter mAdapter;
	/**
	 * Position of the order in the caller's list, sent back in the result so the caller can update
	 * that row; it is -1 if reading it throws.
	 */
	private int position;

	/**
	 * 线程间的通信对象
	 * @field defaultHandler
	 */
	private SystemHandler defaultHandler = new SystemHandler(this)
	{
		@Override
		public void handlerMessage(Message msg)
		{
			// Messages that arrive once the activity is finishing are dropped, so no toast or
			// result is set on a closing screen.
			if (isFinishing())
				return;
			super.handleMessage(msg);
			switch (msg.what)
			{
			// 处理的请求成功时
				case 1:
					// On success, result code 7 carries a bundle under the key "bundle" with the
					// position and the state OrderEvaluation, and then the activity closes.
					Trace.show(EvaluationActivity.this, "感谢您的评价！");
					MedicinalDishOrderState state = MedicinalDishOrderState.OrderEvaluation;
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					bundle.putSerializable("medicinalDishOrderState", state);
					intent.putExtra("bundle", bundle);
					setResult(7, intent);
					finish();
					break;
				// 处理的请求失败时
				case 100:
					// On failure, msg.obj holds the service's error text, and re-enabling the
					// button lets the user retry after the disable in SaveEvaluation.
					Trace.show(EvaluationActivity.this,(String) msg.obj);
					mEvaluationPublishBtn.setEnabled(true);
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void setContentView()
	{
		isExisTitle = true;
		setContentView(R.layout.activity_evaluation);
	}

	@Override
	protected void initializeView()
	{
		mEvaluationRatBar1 = (RatingBar) findViewById(R.id.mEvaluationRatBar1);
		mEvaluationRatBar2 = (RatingBar) findViewById(R.id.mEvaluationRatBar2);
		mEvaluationRatBar3 = (RatingBar) findViewById(R.id.mEvaluationRatBar3);
		mEvaluationPublishBtn = (Button) findViewById(R.id.mEvaluationPublishBtn);
		mEvaluationPublishBtn.setBackgroundResource(IUETheme.getThemeImageID("theme_button_bg_style"));
		mEvaluationInfoPullLiV = (PullToRefreshListView) findViewById(R.id.mEvaluationInfoPullLiV);
		mEvaluationPublishBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<MedicinalDishEvaluationInfo> tempMedicinalDishEvaluationInfo = new ArrayList<MedicinalDishEvaluationInfo>();
				List<MedicinalDishEvaluationDetail> tempMedicinalDishEvaluationDetailList = new ArrayList<MedicinalDishEvaluationDetail>();
				MedicinalDishEvaluationDetail tempMedicinalDishEvaluationDetail1 = new MedicinalDishEvaluationDetail();
				tempMedicinalDishEvaluationDetail1.setEvaluationType(MedicinalDishEvaluationType.MedicinalDishEffect);
				// RatingBar values are truncated to int, so 3.5 stars becomes 3. The three detail
				// entries for effect, service attitude and delivery speed are built once, and this
				// one list instance is attached to every item's info.
				tempMedicinalDishEvaluationDetail1.setEvaluationValue((int) mEvaluationRatBar1.getRating());
				tempMedicinalDishEvaluationDetailList.add(tempMedicinalDishEvaluationDetail1);
				MedicinalDishEvaluationDetail tempMedicinalDishEvaluationDetail2 = new MedicinalDishEvaluationDetail();
				tempMedicinalDishEvaluationDetail2.setEvaluationType(MedicinalDishEvaluationType.ServiceAttitude);
				tempMedicinalDishEvaluationDetail2.setEvaluationValue((int) mEvaluationRatBar2.getRating());
				tempMedicinalDishEvaluationDetailList.add(tempMedicinalDishEvaluationDetail2);
				MedicinalDishEvaluationDetail tempMedicinalDishEvaluationDetail3 = new MedicinalDishEvaluationDetail();
				tempMedicinalDishEvaluationDetail3.setEvaluationType(MedicinalDishEvaluationType.DeliverySpeed);
				tempMedicinalDishEvaluationDetail3.setEvaluationValue((int) mEvaluationRatBar3.getRating());
				tempMedicinalDishEvaluationDetailList.add(tempMedicinalDishEvaluationDetail3);
				// Creates one MedicinalDishEvaluationInfo per adapter row, combining that row's
				// content and value with the order detail ids and the current user's id and name.
				// For example, an order with two dishes yields two infos that share the same three
				// ratings.
				for (int i = 0; i < mAdapter.getCount(); i++)
				{
					MedicinalDishEvaluationInfo medicinalDishEvaluationInfo = new MedicinalDishEvaluationInfo();
					MedicinalDishEvaluation medicinalDishEvaluation = new MedicinalDishEvaluation();
					medicinalDishEvaluation.setEvaluationContent(mAdapter.getItem(i).getEvaluationContent());
					medicinalDishEvaluation.setEvaluationValue(mAdapter.getItem(i).getEvaluationValue());
					medicinalDishEvaluation.setMedicinalDishID(mAdapter.getItem(i).getMedicinalDishOrderDetail().getMedicinalDishID());
					medicinalDishEvaluation.setMedicinalDishOrderID(mAdapter.getItem(i).getMedicinalDishOrderDetail().getMedicinalDishOrderID());
					medicinalDishEvaluation.setUserID(IUEApplication.userId);
					medicinalDishEvaluation.setUserName(IUEApplication.getUserSetting().getUserName());
					medicinalDishEvaluationInfo.setMedicinalDishEvaluation(medicinalDishEvaluation);
					medicinalDishEvaluationInfo.setMedicinalDishEvaluationDetail(tempMedicinalDishEvaluationDetailList);
					tempMedicinalDishEvaluationInfo.add(medicinalDishEvaluationInfo);
				}
				SaveEvaluation(tempMedicinalDishEvaluationInfo);
			}
		});
	}

	private void SaveEvaluation(
			final List<MedicinalDishEvaluationInfo> mMedicinalDishEvaluationInfo)
	{
		// Disabled before the thread starts so repeated taps cannot submit twice; only the failure
		// path re-enables it, because success finishes the activity.
		mEvaluationPublishBtn.setEnabled(false);
		mFechDataThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final MedicinalDishService medicinalDishService = new MedicinalDishService();
				// The service call runs off the UI thread, and its outcome reaches the views only
				// through defaultHandler.
				boolean result = medicinalDishService.addMedicinalDishEvaluation(mMedicinalDishEvaluationInfo);
				Message message = new Message();

				if (result)
				{
					message.what = 1;
				}
				else
				{
					// Code 100 carries the service's error message in obj so the handler can
					// display it.
					message.what = 100;
					message.obj = medicinalDishService.getErrorMsg();
				}
				defaultHandler.sendMessage(message);
			}
		});
		mFechDataThread.start();
	}

	@Override
	protected void initializeData()
	{
		Bundle bundle = this.getIntent().getExtras();
		// getExtras() is dereferenced directly, so callers must start this activity with a bundle
		// of extras.
		mMedicinalDishOrderInfo = (MedicinalDishOrderInfo) bundle.getSerializable("medicinalDishOrder");
		try
		{
			// Falls back to -1 if reading the position throws.
			position = bundle.getInt("position");
		}
		catch (Exception e)
		{
			position = -1;
		}
		if (mMedicinalDishOrderInfo != null)
		{
			List<EvaluationDetailModel> evaluationDetailModelList = new ArrayList<EvaluationDetailModel>();
			// Each order line becomes one adapter row that starts with only its order detail; the
			// publish handler later reads its evaluation content and value.
			for (MedicinalDishOrderDetail tempMedicinalDishOrderDetail : mMedicinalDishOrderInfo.getMedicinalDishOrderDetail())
			{
				EvaluationDetailModel eDM = new EvaluationDetailModel();
				eDM.setMedicinalDishOrderDetail(tempMedicinalDishOrderDetail);
				evaluationDetailModelList.add(eDM);
			}
			mAdapter = new MedicinalDishOrdeEvaluationAdapter(evaluationDetailModelList, this);
			mEvaluationInfoPullLiV.getRefreshableView().setAdapter(mAdapter);
		}

	}

	@Override
	protected void onTitleClick()
	{
		// Sets the title text and shows the back control.
		mTitle.setText("自医品评价");
		mTitleBack.setVisibility(View.VISIBLE);
	}

}
