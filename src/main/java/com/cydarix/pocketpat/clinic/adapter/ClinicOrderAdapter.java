/*
 * Fills a list of the user's orders: each row shows the order state, the doctor's name, a date and
 * a time cut from the show-time string, the city plus address, and a bar of action buttons. The
 * buttons come from GetOperateMenu, a static table mapping service type and order state to
 * OperateMenu entries. Each button stores its entry as its tag and hands it to the OrderInterface
 * on click, so the host decides what the action does. Rows are recycled through a ViewHold kept as
 * the view's tag, while the button bar is emptied and rebuilt on every bind.
 */
package com.cydarix.pocketpat.clinic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;
import com.cydarix.pocketdoc.model.DoctorOrderInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.clinic.other.OperateMenu;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.interfaces.OrderInterface;
import com.cydarix.pocketpat.utilities.DesityUtil;

import java.util.ArrayList;
import java.util.List;

public class ClinicOrderAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private OrderInterface orderInterface;
    private List<DoctorOrderInfo> data;

    /**
     * Returns the adapter's own list reference, not a copy.
     */
    public List<DoctorOrderInfo> getData()
    {
        return data;
    }

    public void setData(List<DoctorOrderInfo> data)
    {
        // Swaps in the new list and redraws; null is accepted because getCount treats it as empty.
        this.data = data;
        notifyDataSetChanged();
    }

    public ClinicOrderAdapter(List<DoctorOrderInfo> data, Context context,
            OrderInterface orderInterface)
    {
        this.data = data;
        this.orderInterface = orderInterface;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows, so the list draws nothing instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public DoctorOrderInfo getItem(int position)
    {
        // No null check here; the list only asks for positions below getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        ViewHold viewhold;
        // A fresh row is inflated and its child views are looked up once into a ViewHold; a
        // recycled row reuses the holder stored in its tag.
        if (view == null)
        {
            viewhold = new ViewHold();
            view = inflater.inflate(R.layout.list_clinic_order, parent, false);

            viewhold.mClinicStateTxt = (TextView) view.findViewById(R.id.mClinicStateTxt);
            // The theme color is set only at inflation, which is enough because recycled rows keep
            // it.
            viewhold.mClinicStateTxt.setTextColor(IUETheme.getThemeColorID());
            viewhold.mClinicPostTitleTxt = (TextView) view.findViewById(R.id.mClinicPostTitleTxt);

            // 设置时间
            viewhold.mClinicTimeTxt = (TextView) view.findViewById(R.id.mClinicTimeTxt);
            // 设置姓名
            viewhold.mClinicUserNameTxt = (TextView) view.findViewById(R.id.mClinicUserNameTxt);

            // 服务时间
            viewhold.mClinicServiceTimeTxt = (TextView) view.findViewById(R.id.mClinicServiceTimeTxt);

            // 服务地址
            viewhold.mClinicServiceAddress = (TextView) view.findViewById(R.id.mClinicServiceAddressTxt);
            viewhold.mClinicMenuLiL = (LinearLayout) view.findViewById(R.id.mClinicMenuLiL);
            view.setTag(viewhold);
        }
        else
        {
            viewhold = (ViewHold) view.getTag();
        }

        DoctorOrderInfo doctorOrderInfo = new DoctorOrderInfo();

        try
        {
            // If the lookup throws, the error is logged and binding carries on with the freshly
            // constructed DoctorOrderInfo from the line above.
            doctorOrderInfo = data.get(position);
        }
        catch (Exception e)
        {
            Log.v("", e.getMessage());
        }
        // 取得状态
        viewhold.mClinicStateTxt.setText(doctorOrderInfo.getOrderState().getUserStateDescription());
        // 设置与谁一块出诊
        viewhold.mClinicPostTitleTxt.setText("医生");
        // 设置姓名
        viewhold.mClinicUserNameTxt.setText(doctorOrderInfo.getDoctorName());
        // The show time needs a space before its first colon. For "<date> 09:30:00" the date is
        // "<date>", everything before the space, and the time runs from after the space to two
        // characters past the first colon, giving "09:30". Without a space, indexOf returns -1 and
        // substring throws.
        String date = doctorOrderInfo.getShowTime().substring(0,
                doctorOrderInfo.getShowTime().indexOf(" "));
        String time = doctorOrderInfo.getShowTime().substring(doctorOrderInfo.getShowTime()
                .indexOf(" ") + 1, doctorOrderInfo.getShowTime().indexOf(":") + 3);
        // The time goes to the time label and the date to the service-time label.
        viewhold.mClinicTimeTxt.setText(time);
        viewhold.mClinicServiceTimeTxt.setText(date);

        // City and address are joined with no separator.
        viewhold.mClinicServiceAddress.setText(doctorOrderInfo.getOrderCity()
                + doctorOrderInfo.getOrderAddress());
        ServiceType serviceType = doctorOrderInfo.getOrderType();
        // DoctorCare orders hide the date label; the else branch must set it visible again,
        // because a recycled row may come from a DoctorCare order.
        if (serviceType == ServiceType.DoctorCare)
            viewhold.mClinicServiceTimeTxt.setVisibility(View.GONE);
        else
            viewhold.mClinicServiceTimeTxt.setVisibility(View.VISIBLE);

        //添加对应的按钮信息
        CreateMenu(doctorOrderInfo, viewhold, position);

        return view;

    }

    @SuppressLint("NewApi")
    private void CreateMenu(DoctorOrderInfo doctorOrderInfo, ViewHold viewhold, int position)
    {
        // removeAllViews is needed because a recycled row still holds the previous order's
        // buttons.
        List<OperateMenu> operateMenuList = GetOperateMenu(doctorOrderInfo.getOrderType(), doctorOrderInfo.getOrderState(), position);
        viewhold.mClinicMenuLiL.removeAllViews();
        // Orders with no actions hide the whole bar so it takes no space.
        if (operateMenuList.size() == 0)
        {
            viewhold.mClinicMenuLiL.setVisibility(View.GONE);
        }
        else
        {
            viewhold.mClinicMenuLiL.setVisibility(View.VISIBLE);

            for (int i = 0; i < operateMenuList.size(); i++)
            {
                TextView textView = new TextView(context);
                textView.setText(operateMenuList.get(i).menuDisplayName);
                textView.setTag(operateMenuList.get(i));

                // Entries marked isFirst get the gray button style, and the others get the theme
                // button and color.
                if (operateMenuList.get(i).isFirst)
                {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.button_click_gray));
                    textView.setTextColor(context.getResources().getColor(R.color.text_gray_order_clinic));
                }
                else
                {
                    textView.setBackgroundResource(IUETheme.getThemeImageID("theme_button_click"));
                    textView.setTextColor(IUETheme.getThemeColorID());
                }
                textView.setOnClickListener(new OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                      // The tag carries the whole OperateMenu, including the row position, so the
                      // listener needs nothing captured from this bind.
                      orderInterface.OnClick((OperateMenu)v.getTag());
                    }
                });
                // Each button is 78 by 24 dp with a 20 dp left margin, converted to pixels by
                // DesityUtil; the int casts drop any fraction.
                float width = DesityUtil.dip2px(context, 78);
                float height = DesityUtil.dip2px(context, 24);

                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((int) width,
                        (int) height);
                layoutParam.setMargins((int) DesityUtil.dip2px(context, 20), 0, 0, 0);
                textView.setLayoutParams(layoutParam);
                textView.setGravity(Gravity.CENTER);
                viewhold.mClinicMenuLiL.addView(textView);
            }
        }
    }

    /**
     * Holds the row's child views so that recycled rows skip findViewById.
     */
    private final class ViewHold
    {
        // 订单的状态
        private TextView mClinicStateTxt;
        // 出诊与谁
        private TextView mClinicPostTitleTxt;
        // 出诊时间
        private TextView mClinicTimeTxt;
        // 用户姓名
        private TextView mClinicUserNameTxt;
        // 服务时间
        private TextView mClinicServiceTimeTxt;

        // 服务地址

        private TextView mClinicServiceAddress;

        private LinearLayout mClinicMenuLiL;
    }

    /**
     * Returns a new list on every call. Each entry holds a label, an action kind, the row
     * position, a target OrderState, the service type and the isFirst style flag. Any type and
     * state pair not listed below, such as a Clinic order in PatientAppointments, yields an empty
     * list, which hides the button bar. Switching on a null type or state throws a
     * NullPointerException.
     */
    public static List<OperateMenu> GetOperateMenu(ServiceType type, OrderState orderState, int position)
    {
        List<OperateMenu> operateMenu = new ArrayList<OperateMenu>();
        switch (type)
        {
            case Clinic:
                // 如果是门诊
                switch (orderState)
                {
                    // An unpaid clinic order offers cancel and pay; the pay entry carries
                    // DoctorConfirm as its target state.
                    case AdvanceOrder:
                        //坐诊未付款
                        operateMenu.add(new OperateMenu("取消订单", OperateMenu.OrderInterfaceType.坐诊未付款取消订单, position, OrderState.PatientCancel, ServiceType.Clinic, true));

                        operateMenu.add(new OperateMenu("付款", OperateMenu.OrderInterfaceType.坐诊付款, position, OrderState.DoctorConfirm, ServiceType.Clinic, false));
                        break;
                    // The single confirm entry here has isFirst false, so it gets the themed style
                    // rather than gray.
                    case DoctorComplete:
                        //医生完成和确定服务医生
                        operateMenu.add(new OperateMenu("确认服务", OperateMenu.OrderInterfaceType.坐诊确认服务, position, OrderState.PatientConfirm, ServiceType.Clinic, false));
                        break;
                    // A paid clinic order uses a separate cancel kind from the unpaid one, so the
                    // host can tell them apart.
                    case DoctorConfirm:
                        //即已支坐诊付款，添加取消订单
                        operateMenu.add(new OperateMenu("取消订单", OperateMenu.OrderInterfaceType.坐诊付款后取消订单, position, OrderState.PatientCancel, ServiceType.Clinic, true));
                        break;
                }

                break;
            case Nurse:
                // 如果是护士
                switch (orderState)
                {
                    // A nurse order in PatientAppointments can only be cancelled.
                    case PatientAppointments:
                        //护士预约订单时，只有取消订单
                        operateMenu.add(new OperateMenu("取消订单", OperateMenu.OrderInterfaceType.医级照护付款取消所有订单, position, OrderState.PatientCancel, ServiceType.Nurse, true));

                        break;
                    case AdvanceOrder:
                        //护士未付款订单，多了付款
                        operateMenu.add(new OperateMenu("取消订单", OperateMenu.OrderInterfaceType.医级照护未付款取消所有订单, position, OrderState.PatientCancel, ServiceType.Nurse, true));

                        // Nurse pay carries PatientAppointments as its target, unlike clinic and
                        // doctor-care pay, which carry DoctorConfirm.
                        operateMenu.add(new OperateMenu("付款", OperateMenu.OrderInterfaceType.医级照护付款, position, OrderState.PatientAppointments, ServiceType.Nurse, false));

                        break;
                    case DoctorComplete:
                        operateMenu.add(new OperateMenu("确认订单", OperateMenu.OrderInterfaceType.医级照护用户确认所有订单, position, OrderState.PatientConfirm, ServiceType.Nurse, true));

                        break;
                    // A confirmed nurse order offers both cancel and confirm; the gray cancel
                    // comes first.
                    case DoctorConfirm:
                        operateMenu.add(new OperateMenu("取消订单", OperateMenu.OrderInterfaceType.医级照护用户取消所有订单, position, OrderState.PatientCancel, ServiceType.Nurse, true));
                        operateMenu.add(new OperateMenu("确认订单", OperateMenu.OrderInterfaceType.医级照护用户确认所有订单, position, OrderState.PatientConfirm, ServiceType.Nurse, false));

                        break;
                    // PatientConfirm and CompletedService share one evaluate entry, whose target
                    // is CompletedService.
                    case PatientConfirm:
                    case CompletedService:
                        operateMenu.add(new OperateMenu("评价", OperateMenu.OrderInterfaceType.医级照护用户评价订单, position, OrderState.CompletedService, ServiceType.Nurse, true));

                        break;
                }

                break;
            // Doctor-care follows the nurse table case by case, with its own action kinds; only
            // the pay target differs.
            case DoctorCare:
                // 如果是医生照护
                switch (orderState)
                {
                    case PatientAppointments:
                        //医生预约订单时，只有取消订单
                        operateMenu.add(new OperateMenu("取消订单", OperateMenu.OrderInterfaceType.医生照护付款取消所有订单, position, OrderState.PatientCancel, ServiceType.DoctorCare, true));

                        break;
                    case AdvanceOrder:
                        //医生未付款订单，多了付款
                        operateMenu.add(new OperateMenu("取消订单", OperateMenu.OrderInterfaceType.医生照护未付款取消所有订单, position, OrderState.PatientCancel, ServiceType.DoctorCare, true));

                        operateMenu.add(new OperateMenu("付款", OperateMenu.OrderInterfaceType.医生照护付款, position, OrderState.DoctorConfirm, ServiceType.DoctorCare, false));

                        break;
                    case DoctorComplete:
                        operateMenu.add(new OperateMenu("确认订单", OperateMenu.OrderInterfaceType.医生照护用户确认所有订单, position, OrderState.PatientConfirm, ServiceType.DoctorCare, true));

                        break;
                    case DoctorConfirm:
                        operateMenu.add(new OperateMenu("取消订单", OperateMenu.OrderInterfaceType.医生照护用户取消所有订单, position, OrderState.PatientCancel, ServiceType.DoctorCare, true));
                        operateMenu.add(new OperateMenu("确认订单", OperateMenu.OrderInterfaceType.医生照护用户确认所有订单, position, OrderState.PatientConfirm, ServiceType.DoctorCare, false));

                        break;
                    case PatientConfirm:
                    case CompletedService:
                        // As with nurse orders, evaluation is offered both after patient
                        // confirmation and after completed service.
                        operateMenu.add(new OperateMenu("评价", OperateMenu.OrderInterfaceType.医生照护用户评价订单, position, OrderState.CompletedService, ServiceType.DoctorCare, true));

                        break;
                }

                break;
        }

        return operateMenu;
    }
}
