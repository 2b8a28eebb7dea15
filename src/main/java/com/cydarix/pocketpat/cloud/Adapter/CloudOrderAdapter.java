/*
 * Binds a list of patient consultation order records to list rows, each showing a cloud icon,
 * price, state, titles, doctors, creation date and a strip of action buttons chosen by the order
 * state. Rows are recycled: view lookups are cached in a ViewHold stored in the row's tag, so
 * every per-row value, visibility and listener is reapplied on each getView call. Taps either
 * start screens through the held Activity (chat, doctor profile, order state) or are passed on to
 * two callbacks. cloudOrderOnClick receives the row position when the title area is tapped, and
 * orderInterface receives the CloudOperateMenu of a tapped action button.
 */
package com.cydarix.pocketpat.cloud.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avoscloud.leanchatlib.utils.Constants;
import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.QuestionRecordDisplayInfoByPatient;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.chat.AVChatActivity;
import com.cydarix.pocketpat.cloud.activity.CloudDoctorMainActivity;
import com.cydarix.pocketpat.cloud.activity.CloudOrderStateActivity;
import com.cydarix.pocketpat.cloud.other.CloudOperateMenu;
import com.cydarix.pocketpat.cloud.other.CloudOperateMenu.OrderInterfaceType;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.interfaces.CloudOrderOnClick;
import com.cydarix.pocketpat.interfaces.CloudOrderOperaterInterface;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.utilities.BitmapTools;
import com.cydarix.pocketpat.utilities.DesityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 我的咨询记录适配器
 */
public class CloudOrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held as an Activity rather than a plain Context because the click handlers call
	 * startActivity on it directly.
	 */
	private Activity context;
	private List<QuestionRecordDisplayInfoByPatient> data;
	/**
	 * Receives the CloudOperateMenu stored in the tag of whichever action button was tapped.
	 */
	private CloudOrderOperaterInterface orderInterface;
	/**
	 * Receives the row position read back from the title layout's tag.
	 */
	private CloudOrderOnClick cloudOrderOnClick;

	
	public List<QuestionRecordDisplayInfoByPatient> getData() {
		return data;
	}

	public void setData(List<QuestionRecordDisplayInfoByPatient> data) {
		// The caller's list reference is stored as is. A null list is allowed, and getCount then
		// reports zero rows.
		this.data = data;
		// Without this call the ListView would keep drawing rows from the old list.
		this.notifyDataSetChanged();
	}

	/**
	 * 构造函数
	 * 
	 * @param data
	 * @param context
	 * @param orderInterface
	 * @param cloudOrderOnClick
	 */
	public CloudOrderAdapter(List<QuestionRecordDisplayInfoByPatient> data,
			Activity context, CloudOrderOperaterInterface orderInterface,
			CloudOrderOnClick cloudOrderOnClick) {
		this.data = data;
		this.context = context;
		this.orderInterface = orderInterface;
		this.cloudOrderOnClick = cloudOrderOnClick;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView and getItem are never asked for a position.
		return data == null ? 0 : data.size();
	}

	@Override
	public QuestionRecordDisplayInfoByPatient getItem(int position) {
		// No range check; this relies on the ListView only asking for positions below getCount.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change meaning after setData replaces the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewhold = null;
		// Inflation and findViewById run only for a fresh row. A recycled row reuses the ViewHold
		// kept in its tag.
		if (convertView == null) {
			viewhold = new ViewHold();
			convertView = this.inflater.inflate(R.layout.list_cloud_order,
					parent, false);
			viewhold.mQuestionTitleImg = (ImageView) convertView
					.findViewById(R.id.mQuestionTitleImg);
			viewhold.mCloudOrderCostTxt = (TextView) convertView
					.findViewById(R.id.mCloudOrderCostTxt);
			viewhold.mCloudOrderStateTxt = (TextView) convertView
					.findViewById(R.id.mCloudOrderStateTxt);
			// The state colour does not vary per order, so it is applied once at inflation instead
			// of on every bind.
			viewhold.mCloudOrderStateTxt.setTextColor(IUETheme
					.getThemeColorID());
			viewhold.mCloudNameTxt = (TextView) convertView
					.findViewById(R.id.mCloudNameTxt);
			viewhold.mCloudOrderNameTxt = (TextView) convertView
					.findViewById(R.id.mCloudOrderNameTxt);
			viewhold.mCloudOrderTimeTxt = (TextView) convertView
					.findViewById(R.id.mCloudOrderTimeTxt);
			viewhold.mCloudButtonLiL = (LinearLayout) convertView
					.findViewById(R.id.mCloudButtonLiL);
			viewhold.mCoorDoctorTxt = (TextView) convertView
					.findViewById(R.id.mCoorDoctorTxt);
			viewhold.mCloudDoctorTxt = (TextView) convertView
					.findViewById(R.id.mCloudDoctorTxt);
			viewhold.mCloudDoctorReL = (RelativeLayout) convertView
					.findViewById(R.id.mCloudDoctorReL);
			viewhold.mQuestionTitleLayout = (RelativeLayout) convertView
					.findViewById(R.id.mQuestionTitleLayout);
			viewhold.mCloudOrderReL = (RelativeLayout) convertView
					.findViewById(R.id.mCloudOrderReL);
			viewhold.mCoorDoctorReL = (RelativeLayout) convertView
					.findViewById(R.id.mCoorDoctorReL);

			viewhold.mCloudImg = (ImageView) convertView
					.findViewById(R.id.mCloudImg);

			viewhold.mCoorDoctorMessageImg = (ImageView) convertView
					.findViewById(R.id.mCoorDoctorMessageImg);
			viewhold.mCoorDoctorImg = (ImageView) convertView
					.findViewById(R.id.mCoorDoctorImg);
			viewhold.mCallPacientView = (View) convertView
					.findViewById(R.id.mCallPacientView);
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}
		// Any exception while binding, for example a null state or date, is only printed. The row
		// is still returned with whatever fields were set before the failure.
		try {
			final QuestionRecordDisplayInfoByPatient orderInfo = data
					.get(position);
			// 云上图标设置
			if(orderInfo.getPictureID()!=null){
				// The thumbnail URL combines the picture ID with the session token from
				// IUEApplication.
				ImageLoader.getInstance().displayImage(
						PictureService.getPictureURL(orderInfo.getPictureID(),
								IUEApplication.getToken(),
								PictureSize.PictureThumbnail), viewhold.mCloudImg,
						BitmapTools.setHeadOption(R.drawable.ratingbar_progress));
			} else {
				// A recycled row may still have a pending load from its previous order. Cancelling
				// it stops that image from later replacing the placeholder set next.
				ImageLoader.getInstance().cancelDisplayTask(viewhold.mCloudImg);
				viewhold.mCloudImg.setImageResource(R.drawable.ratingbar_progress);
			}
			
			// 预约问诊订单没有该图标
			viewhold.mQuestionTitleImg.setVisibility(orderInfo.getOrderState()
					.equals(OrderState.AdvanceOrder) ? View.INVISIBLE
					: View.VISIBLE);
			// 云上费用
			viewhold.mCloudOrderCostTxt.setText("¥"
					+ orderInfo.getPayMentPrice());

			// 订单状态
			viewhold.mCloudOrderStateTxt.setText(orderInfo.getOrderState()
					.getUserStateDescription());

			// 云上名称
			viewhold.mCloudNameTxt.setText(orderInfo.getCloudTitle());

			// 局部名称
			viewhold.mCloudOrderNameTxt.setText(orderInfo.getShowTitle());

			// 是否显示云上医生
			if (orderInfo.getLeadName() == null) {
				viewhold.mCloudDoctorReL.setVisibility(View.GONE);
			} else {
				viewhold.mCloudDoctorReL.setVisibility(View.VISIBLE);
				viewhold.mCloudDoctorTxt.setText("云上医生：" + orderInfo.getLeadName());
			}
			// The position is stored on the view so the click handler reads the row this view
			// currently shows.
			viewhold.mQuestionTitleLayout.setTag(position);

			// 协同医生
			viewhold.mCoorDoctorTxt.setText("协同医生：" + orderInfo.getLeaName());

			// 订单时间
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			// Only the calendar date of the creation time is shown; the time of day is dropped.
			viewhold.mCloudOrderTimeTxt.setText(sf.format(orderInfo
					.getCreateTime()));

			// The listener is replaced on every bind and captures this row's orderInfo. Taps on
			// advance orders and patient-cancelled orders do nothing.
			viewhold.mQuestionTitleLayout
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 预约问诊订单已取消订单没有该功能
							if (orderInfo.getOrderState().equals(
									OrderState.AdvanceOrder)
									|| orderInfo.getOrderState().equals(
											OrderState.PatientCancel)) {
								return;
							}
							// This is the position stored in the tag during binding.
							int pisition = (Integer) v.getTag();
							cloudOrderOnClick.OnCloudOrderClick(pisition);
						}
					});

			// 点击消息图标事件
			viewhold.mCoorDoctorMessageImg
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// A coordinating-doctor ID of zero means there is no doctor to chat
							// with, so the tap is ignored.
							if (orderInfo.getLeaID() != 0) {
								Intent intentMessage = new Intent(context,
										AVChatActivity.class);
								Bundle bMessageBundle = new Bundle();
								// The chat pictures are copied into an ArrayList so the Bundle can
								// store them as Serializable.
								bMessageBundle.putSerializable("chatpicture",new ArrayList<>(orderInfo.getChatPicture()));
								bMessageBundle.putString("conversationOrderId",
										String.valueOf(orderInfo.getOrderID()));
								// The coordinating doctor's ID is passed as a string under the
								// chat library's member key, alongside the order ID as the
								// conversation key.
								bMessageBundle.putString(Constants.MEMBER_ID,
										String.valueOf(orderInfo.getLeaID()));
								intentMessage.putExtras(bMessageBundle);
								context.startActivity(intentMessage);
							}
						}
					});

			// 保存医生id传往医生个人信息
			viewhold.mCoorDoctorImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent1 = new Intent(context,
							CloudDoctorMainActivity.class);
					Bundle b1 = new Bundle();
					b1.putBoolean("isReadOnly", true);
					b1.putSerializable("doctorID", orderInfo.getLeaID());
					intent1.putExtras(b1);
					context.startActivity(intent1);
				}
			});

			// 云上医生点击事件
			viewhold.mCloudDoctorReL.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent1 = new Intent(context,
							CloudDoctorMainActivity.class);
					Bundle b1 = new Bundle();
					b1.putBoolean("isReadOnly", true);
					b1.putSerializable("doctorID", orderInfo.getLeadID());
					intent1.putExtras(b1);
					context.startActivity(intent1);
				}
			});

			// 协同医生点击事件
			viewhold.mCoorDoctorReL.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent1 = new Intent(context,
							CloudDoctorMainActivity.class);
					Bundle b1 = new Bundle();
					b1.putBoolean("isReadOnly", true);
					b1.putSerializable("doctorID", orderInfo.getLeaID());
					intent1.putExtras(b1);
					context.startActivity(intent1);
				}
			});

			// 点击协同记录进入详细页面
			viewhold.mCloudOrderReL.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent5 = new Intent(context,
							CloudOrderStateActivity.class);
					Bundle b5 = new Bundle();
					// The state screen is keyed by the order detail ID, not the order ID used for
					// chat.
					b5.putLong("orderDetailsID",
							orderInfo.getOrderDetailID());
					intent5.putExtras(b5);
					context.startActivity(intent5);
				}
			});

			// 是否开启IM及电话问诊功能
			if (orderInfo.getAbleToChatDoctor()) {
				viewhold.mCoorDoctorMessageImg.setVisibility(View.VISIBLE);
				viewhold.mCallPacientView.setVisibility(View.VISIBLE);
				viewhold.mCoorDoctorImg.setVisibility(View.GONE);
			} else {
				viewhold.mCoorDoctorMessageImg.setVisibility(View.GONE);
				viewhold.mCallPacientView.setVisibility(View.GONE);
				viewhold.mCoorDoctorImg.setVisibility(View.VISIBLE);
			}

			// 动态加载功能按钮
			CreateMenu(orderInfo, viewhold, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 订单上的功能按钮
	 */
	@SuppressLint("NewApi")
	private void CreateMenu(QuestionRecordDisplayInfoByPatient doctorOrderInfo,
			ViewHold viewhold, int position) {
		// 得到该订单的功能菜单
		List<CloudOperateMenu> operateMenuList = GetCloudOperateMenu(
				doctorOrderInfo.getOrderState(), position);

		// 清楚所有功能按钮
		viewhold.mCloudButtonLiL.removeAllViews();

		// 按要求创建功能按钮
		for (int i = 0; i < operateMenuList.size(); i++) {
			// Each menu entry becomes a new TextView. removeAllViews just above has already
			// discarded the recycled row's old buttons.
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			textView.setText(operateMenuList.get(i).menuDisplayName);
			// All buttons share one listener shape, and the tag lets that listener pass on the
			// exact menu entry for the tapped button.
			textView.setTag(operateMenuList.get(i));
			// Styling is chosen by the label text. For example, an AdvanceOrder row gets a gray
			// "取消协同" button and a theme-coloured "付款" button.
			if (operateMenuList.get(i).menuDisplayName.equals("取消协同")) {
				textView.setTextColor(context.getResources().getColor(
						R.color.index_button_gray));
				textView.setBackground(context.getResources().getDrawable(
						R.drawable.button_click_gray));
			} else if (operateMenuList.get(i).menuDisplayName.equals("云医结论")
					|| operateMenuList.get(i).menuDisplayName.equals("协同结论")) {
				textView.setTextColor(context.getResources().getColor(
						R.color.text_black));
				textView.setBackground(context.getResources().getDrawable(
						R.drawable.button_click_black));
			} else {
				textView.setTextColor(IUETheme.getThemeColorID());
				textView.setBackgroundResource(IUETheme
						.getThemeImageID("theme_button_click"));
			}
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CloudOperateMenu operateMenu = (CloudOperateMenu) v
							.getTag();
					orderInterface.OnClick(operateMenu);
				}
			});
			// Each button is 78×24 dp, with 10 dp above and below and 15 dp to its right,
			// converted to pixels for this device.
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					DesityUtil.dip2px(context, 78),
					DesityUtil.dip2px(context, 24));
			layoutParam.setMargins(0, DesityUtil.dip2px(context, 10), DesityUtil
					.dip2px(context, 15), DesityUtil.dip2px(context, 10));
			textView.setLayoutParams(layoutParam);
			viewhold.mCloudButtonLiL.addView(textView);
		}
	}

	/**
	 * 得到订单上可以进行的操作
	 * 
	 * @param orderState
	 * @param position
	 */
	public List<CloudOperateMenu> GetCloudOperateMenu(OrderState orderState,
			int position) {
		// Each entry carries its label, an action type, the row position and an OrderState. A new
		// list is built on every call.
		ArrayList<CloudOperateMenu> operateMenu = new ArrayList<CloudOperateMenu>();
		// Only three states produce buttons. Every other state falls to default and returns an
		// empty list, which leaves the button strip empty.
		switch (orderState) {
		case PatientAppointments:
			// 已付款可取消协同
			operateMenu.add(new CloudOperateMenu("取消协同",
					OrderInterfaceType.取消协同, position, OrderState.PatientCancel));
			break;
		case AdvanceOrder:
			// 预约中可以取消订单和付款
			operateMenu.add(new CloudOperateMenu("取消协同",
					OrderInterfaceType.取消协同, position, OrderState.PatientCancel));
			operateMenu.add(new CloudOperateMenu("付款",
					OrderInterfaceType.去付款, position,
					OrderState.PatientAppointments));
			break;
		case LeaConclusion:
			// 协同医生结论阶段只能查看结论
			operateMenu.add(new CloudOperateMenu("协同结论",
					OrderInterfaceType.协同结论, position,
					OrderState.LeaConclusion));
			break;
		default:
			break;
		}

		return operateMenu;
	}

	/**
	 * Caches the child views of one row so a recycled row can be rebound without repeated
	 * findViewById calls.
	 */
	private final class ViewHold {
		private ImageView mCloudImg;
		private ImageView mQuestionTitleImg;
		private TextView mCloudOrderCostTxt;
		private TextView mCloudOrderStateTxt;
		private TextView mCloudNameTxt;
		private TextView mCloudOrderNameTxt;
		private TextView mCloudOrderTimeTxt;
		private TextView mCloudDoctorTxt;
		private TextView mCoorDoctorTxt;
		private RelativeLayout mCloudDoctorReL;
		private RelativeLayout mCoorDoctorReL;
		private RelativeLayout mQuestionTitleLayout;
		private RelativeLayout mCloudOrderReL;
		private ImageView mCoorDoctorMessageImg;
		private ImageView mCoorDoctorImg;
		private LinearLayout mCloudButtonLiL;
		private View mCallPacientView;
	}

}
