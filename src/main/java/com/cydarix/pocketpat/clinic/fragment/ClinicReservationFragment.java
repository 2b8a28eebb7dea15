/*
 * Lets a patient pick a day and a time slot for a doctor's clinic and start booking it.
 * onCreateView builds the header, a ViewPager over three reusable GridViews and a week calendar.
 * It then calls fechdata, which fills the header and hands today to the calendar. A calendar pick
 * arrives in clickDate, which moves the pager and starts DownLoadData; its worker thread stores
 * the schedule list in mClinicScheduleDetail and posts a message that defaultHandler turns into
 * setAdapter on the current grid. Swiping the pager instead shifts clinicDate by one day and
 * pushes it to the calendar, with isClick telling the two paths apart. Tapping a slot goes through
 * ReservationOperate to login or payment, and returning from payment reloads the same day.
 */
package com.cydarix.pocketpat.clinic.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.ClinicScheduleDetail;
import com.cydarix.pocketdoc.model.DoctorIntroduction;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.clinic.activity.ClinicReservationToPayActivity;
import com.cydarix.pocketpat.clinic.adapter.ClinicReservationViewPagerAdapter;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.common.widget.CircleBitmapDisplayer;
import com.cydarix.pocketpat.common.widget.calendar.WeekCalender;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.DateUtil;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 诊所预约主界面
 */
public class ClinicReservationFragment extends BaseFragment implements WeekCalender.OnMyCellClickListener {

    /*
    头像
     */
    private ImageView mClinicReservationHeardIconImg;
    /*
   医生姓名
    */
    private TextView mClinicReservationNameTxt;
    /*
   职称
    */
    private TextView mClinicReservationPostTitleTxt;
    /*
   时间切换列表
    */
    private ViewPager mClinicReservationViewpager;
    /*
   日历
    */
    private WeekCalender mClinicReservationWeekCalender;

    /**
     * Last selected pager page, compared with the new position in onPageSelected to tell a forward
     * swipe from a backward one. Starts at 1, the page shown first, so both directions are
     * possible.
     */
    private int mCurrentIndex = 1;

    /**
     * Three pages reused for every day; a pager index is mapped onto them with index % 3, so page
     * 4 uses slot 1.
     */
    private GridView mClinicScheduleDateGrid[];

    /**
     * Set by clickDate when it is about to move the pager itself, so the resulting onPageSelected
     * does not shift clinicDate by another day; reset on every page change.
     */
    private boolean isClick = false;

    /**
     * Day whose schedule is shown and requested; null until fechdata runs.
     */
    private Date clinicDate;

    /**
     * Written by the worker thread in DownLoadData and read on the handler in setAdapter; null
     * when the service call failed.
     */
    private List<ClinicScheduleDetail> mClinicScheduleDetail;

    private DoctorIntroduction mDoctorIntroduction;

    /**
     * Created lazily by setAdapter, one per grid slot, and read back by mrReservationOperate to
     * find the tapped slot.
     */
    private AppointMentDateAdapter mAppointMentDateAdapter[];

    private ClinicReservationViewPagerAdapter MWeekCalendarViewAdapter;

    private ImageView mClinicReservationCloseImg;

    public static ClinicReservationFragment newInstance(Bundle bundle) {
        ClinicReservationFragment frag = new ClinicReservationFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clinic_reservation, container, false);

        // Requires arguments carrying a DoctorIntroduction under the key doctorIntroduction;
        // fechdata and the booking path dereference it.
        Bundle data = getArguments();
        mDoctorIntroduction = (DoctorIntroduction) data.getSerializable("doctorIntroduction");

        mClinicReservationHeardIconImg = (ImageView) view.findViewById(R.id.mClinicReservationHeardIconImg);
        mClinicReservationNameTxt = (TextView) view.findViewById(R.id.mClinicReservationNameTxt);
        mClinicReservationPostTitleTxt = (TextView) view.findViewById(R.id.mClinicReservationPostTitleTxt);
        mClinicReservationViewpager = (ViewPager) view.findViewById(R.id.mClinicReservationViewpager);

        mClinicScheduleDateGrid = new GridView[3];

        GridView gridView;
        // Only three grids exist however many days the pager can reach; setAdapter and the slot
        // click handler pick one by page index modulo 3.
        for (int i = 0; i < 3; ++i) {
            gridView = new GridView(getActivity());
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setScrollBarStyle(-1);
            mClinicScheduleDateGrid[i] = gridView;
        }
        mAppointMentDateAdapter = new AppointMentDateAdapter[3];

        MWeekCalendarViewAdapter = new ClinicReservationViewPagerAdapter<>(mClinicScheduleDateGrid);
        mClinicReservationViewpager.setAdapter(MWeekCalendarViewAdapter);
        // Page 1 is selected before the listener is attached, so this initial move does not shift
        // clinicDate, which is still null here.
        mClinicReservationViewpager.setCurrentItem(mCurrentIndex);
        mClinicReservationViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipe path: clinicDate moves one day in the swipe direction, e.g. page 1 to 2
                // adds a day and 1 to 0 subtracts one, then the calendar shows that day. A move
                // made by clickDate skips this because the date is already set.
                if (!isClick) {
                    Calendar ca = Calendar.getInstance();
                    if (position > mCurrentIndex) {
                        ca.setTime(clinicDate);
                        ca.add(Calendar.DATE, 1); // 当前日期加1天
                        clinicDate = ca.getTime();
                    } else {
                        ca.setTime(clinicDate);
                        ca.add(Calendar.DATE, -1); // 当前日期减1天
                        clinicDate = ca.getTime();
                    }
                    mClinicReservationWeekCalender.setmShowDate(clinicDate);
                }

                isClick = false;
                mCurrentIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mClinicReservationWeekCalender = (WeekCalender) view.findViewById(R.id.mClinicReservationWeekCalender);
        mClinicReservationWeekCalender.setmOnMyCellClickListener(this);

        mClinicReservationCloseImg = (ImageView) view.findViewById(R.id.mClinicReservationCloseImg);
        mClinicReservationCloseImg.setImageResource(IUETheme.getThemeImageID("ic_close"));
        mClinicReservationCloseImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        initProcess(view);
        fechdata();

        return view;
    }

    @Override
    public void fechdata() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        DisplayImageOptions mImageOptions = builder.displayer(new CircleBitmapDisplayer()).build();
        // The thumbnail URL is built from the doctor's picture ID plus the session token;
        // CircleBitmapDisplayer renders it as a circle.
        String pictureUrl = PictureService.getPictureURL(mDoctorIntroduction.getPictureID(), IUEApplication.getToken(), PictureSize.PictureThumbnail);
        //获取医生头像
        try {
            ImageLoader.getInstance().displayImage(pictureUrl, mClinicReservationHeardIconImg, mImageOptions);
        } catch (Exception e) {
            System.out.print("");
        }
        //获取医生姓名
        mClinicReservationNameTxt.setText(mDoctorIntroduction.getRealName());
        //获取医生职称
        mClinicReservationPostTitleTxt.setText(mDoctorIntroduction.getPostTitle().getDisplayName());

        //默认选中的时间
        Calendar calendar = Calendar.getInstance();
        // Resets the selection to the current moment each time this runs, including when the
        // network-error refresh button calls it again.
        clinicDate = calendar.getTime();
        mClinicReservationWeekCalender.setmShowDate(clinicDate);

    }

    @Override
    public void clickDate(Date date) {
        try {
            clinicDate = date;
            // The day gap from now to the chosen date is used directly as the page index, so the
            // page position tracks distance from today.
            Date curDate = new Date(System.currentTimeMillis());
            int gapDay = DateUtil.getGapCount(curDate, clinicDate);
            // isClick is only set when the page will actually change: ViewPager reports no
            // selection when asked for the page it already shows, and a flag left true would make
            // the next swipe skip its date shift.
            isClick = gapDay != mClinicReservationViewpager.getCurrentItem();
            mClinicReservationViewpager.setCurrentItem(gapDay);
            // Schedules are fetched only for a doctor with a user ID and a chosen date.
            if (mDoctorIntroduction != null && mDoctorIntroduction.getUserID() != null && clinicDate != null) {
                DownLoadData();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the progress indicator, then queries the doctor's schedule for clinicDate off the main
     * thread; the result reaches defaultHandler one second later as what 1 (list stored) or what
     * 100 (obj holds the service's error text).
     */
    private void DownLoadData() {
        startProg();
        new BaseThread() {
            @Override
            public void invokeService() {
                UserService mUserSercice = new UserService();
                mClinicScheduleDetail = mUserSercice.GetDoctorClinicScheduleDetail(mDoctorIntroduction.getUserID(), clinicDate);
                Message message = new Message();
                if (mClinicScheduleDetail == null) {
                    message.what = 100;
                    message.obj = mUserSercice.getErrorMsg();
                } else {
                    message.what = 1;
                }
                defaultHandler.sendMessageDelayed(message, 1000);
            }
        };
    }

    /**
     * 设置适配器
     */
    public void setAdapter() {

        // The slot for the current page gets its adapter on first use; later loads swap the list
        // into that adapter and refresh it, so each grid keeps one adapter.
        if (mAppointMentDateAdapter[mClinicReservationViewpager.getCurrentItem() % 3] == null) {
            mAppointMentDateAdapter[mClinicReservationViewpager.getCurrentItem() % 3] = new AppointMentDateAdapter(mClinicScheduleDetail, getActivity(), mrReservationOperate);
            mClinicScheduleDateGrid[mClinicReservationViewpager.getCurrentItem() % 3].setAdapter(mAppointMentDateAdapter[mClinicReservationViewpager.getCurrentItem() % 3]);
        } else {
            mAppointMentDateAdapter[mClinicReservationViewpager.getCurrentItem() % 3].setData(mClinicScheduleDetail);
            mAppointMentDateAdapter[mClinicReservationViewpager.getCurrentItem() % 3].notifyDataSetChanged();
        }
        mClinicScheduleDateGrid[mClinicReservationViewpager.getCurrentItem() % 3].setVisibility(View.VISIBLE);
        // A null or empty list still leaves the grid visible but adds the no-schedule placeholder.
        if (mClinicScheduleDetail == null || mClinicScheduleDetail.size() <= 0) {
            showNodataImg(R.drawable.ic_noclinic, "该医生今天没有排班");
        }
    }

    @Override
    public void changeDate(Date date) {

    }

    /**
     * Runs worker results on the handler's thread; dismissProg runs first for every message,
     * closing the indicator opened by DownLoadData.
     */
    private SystemHandler defaultHandler = new SystemHandler(this) {
        @Override
        public void handlerMessage(android.os.Message msg) {
            dismissProg();
            super.handleMessage(msg);

            switch (msg.what) {

                // what 1 makes the pager visible again, since a network error may have hidden it,
                // and binds the fetched list.
                case 1:
                    mClinicReservationViewpager.setVisibility(View.VISIBLE);
                    setAdapter();

                    break;
                case 100:
                    // Errors whose text mentions the network hide the pager and offer a refresh
                    // that re-runs fechdata; any other error text is only shown through
                    // Trace.show.
                    if (((String) msg.obj).contains("网络")) {
                        mClinicReservationViewpager.setVisibility(View.INVISIBLE);
                        showRefresh("你的网络好像不太给力\n请检查您的手机是否联网", (String) msg.obj, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                fechdata();
                            }
                        });
                    } else {
                        Trace.show(getActivity(), msg.obj.toString());
                    }
                    break;
                case 2:
                    // what 2 reloads the current day through the same path as a calendar pick.
                    clickDate(clinicDate);
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * Binds one ClinicScheduleDetail per grid cell and forwards taps on a cell's action text to
     * ReservationOperate with the cell's position.
     */
    public class AppointMentDateAdapter extends BaseAdapter {

        private List<ClinicScheduleDetail> data;
        private Context context;
        /**
         * Shared holder for the view being bound; getView must set it before init and setValue,
         * which both write through it.
         */
        private ViewHolder holder;
        private LayoutInflater inflater;
        private ReservationOperate reservationOperate;

        public AppointMentDateAdapter(List<ClinicScheduleDetail> data, Context context,
                                      ReservationOperate reservationOperate) {
            this.inflater = LayoutInflater.from(context);
            this.data = data;
            this.context = context;
            this.reservationOperate = reservationOperate;
        }

        public void setData(List<ClinicScheduleDetail> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list, as stored after a failed load, yields an empty grid.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gridview_appointment, parent, false);
                holder = new ViewHolder();
                init(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            setValue(position);
            // The position travels in the action view's tag so the one listener made in init can
            // report which cell was tapped, even after the view is recycled for another position.
            holder.mOperateTxtTextView.setTag(position);
            return convertView;
        }

        private void init(View view) {
            holder.mAppointmenTimeTxt = (TextView) view.findViewById(R.id.mAppointmenTimeTxt);
            holder.misAppointmenTxt = (TextView) view.findViewById(R.id.misAppointmenTxt);
            holder.mAddressTxt = (TextView) view.findViewById(R.id.mAddressTxt);
            holder.mOperateTxtTextView = (TextView) view.findViewById(R.id.mOperateTxt);
            holder.mOperateTxtTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    reservationOperate.onClick(position);
                }
            });
        }

        @SuppressLint({"NewApi", "SimpleDateFormat"})
        private void setValue(int position) {
            ClinicScheduleDetail temp = data.get(position);
            DateFormat df = new SimpleDateFormat("HH:mm");
            holder.mAppointmenTimeTxt.setText(df.format(temp.getBeginTime()));
            holder.misAppointmenTxt.setText(TextUtil.doubleTrans(temp.getServicePrice().doubleValue()) + "元/次");
            holder.mAddressTxt.setText(temp.getServiceAddress());
            // Bookable slots use the theme's selected style and colour; others get the grey
            // unselected style.
            if (temp.getAbbleToAppoint()) {
                holder.mOperateTxtTextView.setBackgroundResource(IUETheme.getThemeImageID("theme_text_color_selected"));
                holder.mOperateTxtTextView.setTextColor(IUETheme.getThemeColorID());

            } else {
                holder.mOperateTxtTextView.setBackground(context.getResources().getDrawable(R.drawable.text_color_unselected));
                holder.mOperateTxtTextView.setTextColor(context.getResources().getColor(R.color.text_gray));
            }

            // Label by order state: open slots and both patient cancellations read as available, a
            // doctor cancellation gets its own label, and every other state reads as booked.
            if (temp.getOrderState() == OrderState.NoReservation || temp.getOrderState() == OrderState.PatientNoPayCancel || temp.getOrderState() == OrderState.PatientCancel) {
                holder.mOperateTxtTextView.setText("可预约");
            } else if (temp.getOrderState() == OrderState.DoctorCancel) {
                holder.mOperateTxtTextView.setText("无排版");
            } else {
                holder.mOperateTxtTextView.setText("已预约");
            }

        }

        class ViewHolder {
            TextView mAppointmenTimeTxt;
            TextView misAppointmenTxt;
            TextView mAddressTxt;
            TextView mOperateTxtTextView;
        }
    }

    public interface ReservationOperate {
        void onClick(int position);
    }

    /**
     * Handles a tapped slot: users not logged in go to the login screen; otherwise the slot is
     * read from the adapter of the current page's grid.
     */
    private ReservationOperate mrReservationOperate = new ReservationOperate() {

        @Override
        public void onClick(int position) {
            if (!IUEApplication.isLogin) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                ClinicScheduleDetail tempClinicScheduleDetail = (ClinicScheduleDetail) mAppointMentDateAdapter[mClinicReservationViewpager.getCurrentItem() % 3].getItem(position);
                // A bookable slot opens the payment screen with the slot and the doctor, using
                // request code 15 so onActivityResult can reload; an unbookable open slot is
                // reported as expired, anything else as already booked.
                if (tempClinicScheduleDetail.getAbbleToAppoint()) {
                    Intent intent = new Intent(getActivity(),
                            ClinicReservationToPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("clinicScheduleDetail",
                            tempClinicScheduleDetail);
                    bundle.putSerializable("doctorIntroduction",
                            mDoctorIntroduction);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 15);
                } else {
                    if (tempClinicScheduleDetail.getOrderState() == OrderState.NoReservation) {
                        Trace.show(getActivity(), "该排班已过期,只能预约明天或明天之后的班次");
                    } else {
                        Trace.show(getActivity(), "该排班已被预约");
                    }
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the payment screen, whatever the result code, reloads the same day's
        // schedule so the slot's state updates.
        if (requestCode == 15) {
            clickDate(clinicDate);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
