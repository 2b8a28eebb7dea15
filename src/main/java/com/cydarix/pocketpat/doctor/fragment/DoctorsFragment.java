/*
 * Shows a pull-to-refresh list of the user's doctors, fetched page by page from UserService, and
 * opens a doctor's detail screen on tap. Each load runs getInfo on a new background thread.
 * getInfo asks for page mCurrentPage+1, stores the server's totalPages in mPageCount and posts the
 * result to defaultHandler. The handler replaces the list (what 1), appends a page (what 2), or
 * reports an error or end of data (what 100). It advances mCurrentPage only when a non-empty page
 * arrived, and fechdata resets both counters so a pull-down restarts from page 1.
 */
package com.cydarix.pocketpat.doctor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.DoctorIntroductionInfo;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.common.widget.CircleBitmapDisplayer;
import com.cydarix.pocketpat.common.widget.PullToRefreshBase;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.doctor.activity.DoctorMainActivity;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment : 我的医生
 *
 */
public class DoctorsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener{
	//我的医生
	private PullToRefreshListView mListviewDoctors;
	//adapter
	private BaseListAdapter mBaseListAdapter;
	/**
	 * The list the adapter shows; after the first load the adapter holds this same object, so
	 * appending to it here also changes the adapter's rows.
	 */
	private List<DoctorIntroductionInfo> mDoctorsDataList;
	//刷新数据获取temp
	private List<DoctorIntroductionInfo> mDoctorsDataListTemp;
	/**
	 * Worker thread of the latest load; each refresh stores a new thread here without stopping the
	 * one before.
	 */
	private Thread mFechDataThread;
	//如果mCurrentPage >= mPageCount，没有更多数据了
	private int mPageCount = 0;
	/**
	 * Number of pages already shown; the next request asks for page mCurrentPage+1, so with
	 * totalPages 3 paging stops once this reaches 3.
	 */
	private int mCurrentPage = 0;
	//切换城市
	private TextView mClose;
	
	/**
	 * @param bundle save data
	 * @return Fragment
	 */
	public static DoctorsFragment newInstance(Bundle bundle) {
		// The bundle is attached as fragment arguments, which Android keeps when it recreates the
		// fragment.
		DoctorsFragment f = new DoctorsFragment();        
		f.setArguments(bundle);
	    return f;
	}

	/**
	 * @return view
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_doctors, container,false);
		initProcess(view);
		mListviewDoctors = (PullToRefreshListView) view.findViewById(R.id.listview_fragment_doctors);
		mListviewDoctors.getRefreshableView().setOnItemClickListener(this);
		mListviewDoctors.setOnRefreshListener(this);
		// The first page starts loading before the view is even returned.
		fechdata();
		return view;
	}
	
	/**
	 * 初始化
	 */	
	@Override
	public void fechdata() {
		// Resetting both counters makes the next request ask for page 1 and lets paging run again.
		mPageCount = 0;
		mCurrentPage = 0;
		updateDataFirst();
	}
	
	/**
	 * 下拉刷新 得到ITEM的信息
	 */
	private void updateDataFirst(){
		// Progress is shown here and dismissed by defaultHandler when any result message arrives.
		startProg();
		mFechDataThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Kind 1 tells the handler to replace the whole list rather than append.
				getInfo(1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}				  
			}
		});
		mFechDataThread.start();
	}
	
	/**
	 * 上拉刷新 得到ITEM的信息
	 */
	private void updateItemInfoList() {
		mFechDataThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Read on the worker thread; mPageCount is written by getInfo on worker threads,
				// so it holds the total from the last finished request.
				if (mCurrentPage < mPageCount) {
					getInfo(2);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// With every page loaded no request is made; after the pause a what-100 notice
					// goes to the handler, which shows it through Trace.show because it does not
					// mention the network.
					Message message = new Message();
					message.what = 100;
					message.obj = "数据加载完成";
					defaultHandler.sendMessage(message);
				}
			}
		});
		mFechDataThread.start();
	}
	
	/**
	 * get情报
	 */
	private void getInfo(int num) {
		ReturnResult mReturnResult = new ReturnResult();
		UserService mUserService = new UserService();
		// The network call runs on the calling worker thread; the page number passed is one-based.
		mReturnResult = mUserService.getDoctorList("","", mCurrentPage+1);
		Message message = new Message();
		if (!mUserService.isFailed()) {
			message.what = num;
			// Copied into an ArrayList so later pages can be appended to it in the handler.
			List<DoctorIntroductionInfo> ItemInfoTemp = new ArrayList<DoctorIntroductionInfo>(
					mReturnResult.getListValue("doctorIntroduction",DoctorIntroductionInfo[].class));
			// totalPages is refreshed on every successful call, including appends.
			mPageCount = mReturnResult.getValue("totalPages", Integer.class);//返回最大页的个数
			message.obj = ItemInfoTemp;
		} else {
			// Failures share what 100 with the end-of-data notice; the handler tells them apart
			// only by the message text.
			message.what = 100;
			message.obj = mUserService.getErrorMsg();
		}
		// Sent with a one-second delay, so the list updates about a second after the response.
		defaultHandler.sendMessageDelayed(message, 1000);
	}
	
	/**
	 * Receives every load result; the fragment is passed to SystemHandler's constructor.
	 */
	private SystemHandler defaultHandler = new SystemHandler(DoctorsFragment.this) {
		public void handlerMessage(android.os.Message msg) {
			// Progress is dismissed for every message kind, errors included.
			dismissProg();
			super.handleMessage(msg);
			switch (msg.what) {
		    // Full reload: the received list becomes mDoctorsDataList and is bound through
		    // setadapter.
		    case 1:
		    	((ListView)mListviewDoctors.getRefreshableView()).setVisibility(View.VISIBLE);
		    	mDoctorsDataList = (List<DoctorIntroductionInfo>) msg.obj;
		        if (mDoctorsDataList != null) {
		            setadapter();
		            if (mDoctorsDataList.size() > 0) {
		                // An empty first page leaves mCurrentPage at 0 and shows the no-doctor
		                // placeholder instead.
		                mCurrentPage++;
		            }else{
		            	showNodataImg(R.drawable.ic_nodoctor,"附近暂时没有医生，切换城市试试");
		            }
		        }else{
		        	showNodataImg(R.drawable.ic_nodoctor,"附近暂时没有医生，切换城市试试");
		        }
		    	 break;
		    	
		     case 2:
		         ((ListView)mListviewDoctors.getRefreshableView()).setVisibility(View.VISIBLE);
			     mDoctorsDataListTemp = (List<DoctorIntroductionInfo>) msg.obj;
			     if (mDoctorsDataListTemp != null && mDoctorsDataListTemp.size() > 0) {
			         try {
		        		 // Appending to the shared list and notifying redraws with the new rows;
		        		 // if this throws, the error is printed and mCurrentPage stays put, so the
		        		 // same page is requested next time.
		        		 mDoctorsDataList.addAll(mDoctorsDataListTemp);
		        		 mBaseListAdapter.notifyDataSetChanged();
		        		 mCurrentPage++;
		        	 } catch (Exception ex) {
		        		 System.out.print(ex.getMessage());
		        	 }
			     }
			     break;

		     case 100:
			     String s = (String) msg.obj;
			     // Texts mentioning the network hide the list and show a retry view whose button
			     // reloads from page 1; other texts, such as the end-of-data notice, appear
			     // through Trace.show.
			     if(s.contains("网络")){
			    	 ((ListView)mListviewDoctors.getRefreshableView()).setVisibility(View.INVISIBLE);
			    	 showRefresh("你的网络好像不太给力\n请检查您的手机是否联网",(String) msg.obj,new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							fechdata();
						}
					});
			     }else{
			    	 Trace.show(getActivity(), (String) msg.obj);
			     }
				 break;
		     }
			// Ends the pull-to-refresh animation whatever the message was.
			mListviewDoctors.onRefreshComplete();
		}
	};
	
	/**
	 * set adapter
	 * 上拉、下拉时刷新数据
	 */
	private void setadapter() {
		//第一次初始化数据
		if (mBaseListAdapter == null) {
			// Created once; later full reloads pass the new list through setData.
			mBaseListAdapter = new BaseListAdapter(mDoctorsDataList, getActivity());
			mListviewDoctors.getRefreshableView().setAdapter(mBaseListAdapter);
		}
		//滑动refresh list时刷新数据
		else {
			mBaseListAdapter.setData(mDoctorsDataList);
		}
	}
	
	/**
	 * adapter
	 */
	public class BaseListAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
		private ImageLoader imageLoader;
		private DisplayImageOptions imageOptions;
		// 用于下载UID对应HEAD图片
		private DisplayImageOptions.Builder builder;
		private List<DoctorIntroductionInfo> data;     
        
	    public void setData(List<DoctorIntroductionInfo> data) {
	        this.data = data;
	        notifyDataSetChanged();
	    }
	       
	    /**
		 * 构造器
		 */
		public BaseListAdapter(List<DoctorIntroductionInfo> data, Activity context) {
			this.data = data;
			inflater = LayoutInflater.from(context);
			builder = new DisplayImageOptions.Builder();
			// Avatars are drawn round, cached on disc, and replaced by the default doctor image
			// when loading fails.
			imageOptions = builder.displayer(new CircleBitmapDisplayer()).cacheOnDisc().showImageOnFail(R.drawable.default_doctor).build();
			imageLoader = ImageLoader.getInstance();
		}
		
		/**
		 * 取得数据data列表 count
		 */	
		@Override
		public int getCount() {
			// Zero rows while no list has been given.
			return data == null ? 0 : data.size();
		}

		/**
		 * 取得数据data列表
		 */	
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		/**
		 * 取得数据data列表 id
		 */	
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * @param position position
		 * @param convertView convertView
		 * @param parent parent
		 * @return view
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHold viewhold = null;
			// A row is inflated and its views cached in a ViewHold tag only when no recycled view
			// is offered.
			if (convertView == null) {
				viewhold = new ViewHold();
				convertView = inflater.inflate(R.layout.list_doctors, null);
				viewhold.mCloudListDoctorsHeadIconImg = (ImageView) convertView.findViewById(R.id.mCloudListDoctorsHeadIconImg);
				viewhold.mCloudListNameTxt = (TextView) convertView.findViewById(R.id.mCloudListNameTxt);//姓名
				viewhold.mCloudListPostTitleTxt = (TextView) convertView.findViewById(R.id.mCloudListPostTitleTxt);//职位
				viewhold.mCloudListSpecialtyContentTxt = (TextView) convertView.findViewById(R.id.mCloudListSpecialtyContentTxt);//擅长
				viewhold.mCloudListDoctorsNumTxt = (TextView) convertView.findViewById(R.id.mCloudListDoctorsNumTxt);//服务用户数
				viewhold.mCloudListHospitalNameTxt = (TextView) convertView.findViewById(R.id.mCloudListHospitalNameTxt);//医院
				viewhold.mCloudListDepartmentTxt = (TextView) convertView.findViewById(R.id.mCloudListDepartmentTxt);//科室
				convertView.setTag(viewhold);
			} else {
				viewhold = (ViewHold) convertView.getTag();
			}
			//----------------------------------------------------------------------
			DoctorIntroductionInfo doctorIntroduction = new DoctorIntroductionInfo();
			try {
				doctorIntroduction = data.get(position);
			} catch (Exception e) {
				Log.v("", e.getMessage());
			}
			viewhold.mCloudListNameTxt.setText(data.get(position).getDoctorIntroduction().getRealName());
			viewhold.mCloudListPostTitleTxt.setText(data.get(position).getDoctorIntroduction().getPostTitle().getDisplayName());
			viewhold.mCloudListSpecialtyContentTxt.setText(doctorIntroduction.getDoctorIntroduction().getSpecialty());
			viewhold.mCloudListDoctorsNumTxt.setText(doctorIntroduction.getTotalCount()+"人");
			viewhold.mCloudListHospitalNameTxt.setText(doctorIntroduction.getDoctorIntroduction().getStudioTitle());
			// Department is optional; the text is cleared so a recycled row does not keep another
			// doctor's department.
			if(doctorIntroduction.getDoctorIntroduction().getDepartment()!=null){
				viewhold.mCloudListDepartmentTxt.setText(doctorIntroduction.getDoctorIntroduction().getDepartment().getDepartmentName());
			}else{
				viewhold.mCloudListDepartmentTxt.setText("");
			}
			// The thumbnail URL is built from the doctor's picture id and the current app token.
			String pictureUrl = PictureService.getPictureURL(doctorIntroduction.getDoctorIntroduction().getPictureID(),IUEApplication.getToken(), PictureSize.PictureThumbnail);
			imageLoader.displayImage(pictureUrl, viewhold.mCloudListDoctorsHeadIconImg, imageOptions);
			//----------------------------------------------------------------------
			return convertView;
		}
		   
		/**
		 * Holds one row's child views so findViewById runs only when a row is first inflated.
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
	
	/**
	 * @param mode 刷新模式
	 * 上拉、下拉
	 */
	@Override
	public void onRefresh(int mode) {
		// Mode 1 is the pull-down, which reloads from page 1; any other mode loads the next page.
		if (mode == 1) {
			fechdata();
        } else {
        	updateItemInfoList();
        }
	}

	/**
	 * @param parent parent
	 * @param view view
	 * @param position position
	 * @param id id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent(getActivity(), DoctorMainActivity.class);
			Bundle bundle = new Bundle();
			// The tapped doctor's entry goes to DoctorMainActivity as a Serializable extra under
			// "doctorIntroduction"; any failure is only printed.
			bundle.putSerializable("doctorIntroduction", (DoctorIntroductionInfo) mBaseListAdapter.getItem(position));
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
