/*
 * Shows one doctor's header (name, title, review count, optional satisfaction, round avatar) above
 * a paged, pull-to-refresh list of user reviews, whose rows expand to show per-category star
 * ratings. onCreateView reads the arguments and binds the views, then fechdata fills the header
 * and starts a worker thread for page 1. Worker threads call DoctorService and post a Message to
 * defaultHandler, which turns results into EvaluationModel rows, builds or refreshes
 * BaseListAdapter and advances mCurrentPage. Pulling fetches the next page until totalPages is
 * reached, and tapping a row toggles it and fetches its detail ratings once. The message codes are
 * 1 for the first page, 2 for an appended page, 3 for detail and 100 for a text notice.
 */
package com.cydarix.pocketpat.doctor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.DoctorEvaluation;
import com.cydarix.pocketdoc.model.DoctorEvaluationDetail;
import com.cydarix.pocketdoc.model.DoctorIntroduction;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.common.widget.CircleBitmapDisplayer;
import com.cydarix.pocketpat.common.widget.PullToRefreshBase;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.model.EvaluationModel;
import com.cydarix.pocketpat.proxy.DoctorService;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh listener, which loads the next page, and item-click listener, which
 * expands or collapses a review. Every network call runs on a new Thread, and results come back
 * only through defaultHandler.
 */
public class DoctorEvaluationFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener,
        AdapterView.OnItemClickListener {

    /**
     * Holds only the most recently started worker; each load or detail request overwrites it, and
     * the shown code never joins or interrupts it.
     */
    private Thread fechDataThread;
    private TextView mName;
    private ImageView mHeadIcon;
    private TextView mPostTitle;
    private TextView mEvaluationNum;
    private TextView mEvaluationDegree;

    private PullToRefreshListView mUserEvaluationPullToRefreshListView;
    /**
     * Row models shown by the adapter, index-aligned with mEvalumationDataList; both are replaced
     * on page 1 and grown on later pages.
     */
    private List<EvaluationModel> mEvaluationModelDataList;
    private List<DoctorEvaluation> mEvalumationDataList;
    /**
     * The last page received, kept only until case 2 appends it to the main lists.
     */
    private List<EvaluationModel> mEvaluationModelDataListTemp;
    private List<DoctorEvaluation> mEvalumationDataListTemp;
    private BaseListAdapter baseListAdapter;
    private DoctorIntroduction mDoctorIntroduction;        
    private int mEvaluationNums;
    /**
     * Index of the row last expanded, or -1 before any tap; used to collapse it when another row
     * opens.
     */
    private int lastPositon = -1;
    /**
     * Zero-based count of pages already loaded; the next request asks for mCurrentPage + 1, so
     * pages are numbered from 1 on the server side.
     */
    private int mCurrentPage = 0;// 当前页
    /**
     * Set from the server's "totalPages" on every successful getInfo; while it is 0 no
     * pull-to-load request is made.
     */
    private int mPageCount;// 总分页

    /**
     * Arguments must hold a Serializable DoctorIntroduction under "doctorIntroduction" and an int
     * under "evaluationNums"; onCreateView reads both. A double "satisfaction" (a fraction) is
     * shown only when given.
     */
    public static DoctorEvaluationFragment newInstance(Bundle bundle) {
        DoctorEvaluationFragment frag = new DoctorEvaluationFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // getSerializable returns null if the key is absent, and fechdata would then fail on
        // getRealName.
        mDoctorIntroduction=(DoctorIntroduction)getArguments().getSerializable("doctorIntroduction");
        mEvaluationNums=getArguments().getInt("evaluationNums");
        View view = inflater.inflate(R.layout.fragment_doctor_evaluation,
                container, false);
        
        mName = (TextView) view.findViewById(R.id.mUserEvaluationNameTxt);
        mHeadIcon = (ImageView) view.findViewById(R.id.mUserEvaluationHeadIconImg);
        mPostTitle = (TextView) view.findViewById(R.id.mUserEvaluationPostTitleTxt);
        mEvaluationNum = (TextView) view.findViewById(R.id.mUserEvaluationNumTxt);
        mEvaluationDegree = (TextView) view.findViewById(R.id.mUserEvaluationDegreeTxt);
        mUserEvaluationPullToRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.mUserEvaluationPullToRefreshListView);
        // The click listener goes on the inner ListView, while the refresh listener goes on the
        // pull-to-refresh wrapper.
        mUserEvaluationPullToRefreshListView.getRefreshableView()
                .setOnItemClickListener(this);
        mUserEvaluationPullToRefreshListView.setOnRefreshListener(this);
        // Runs after every view is found, because fechdata writes to those views at once.
        fechdata();
       
        return view;
    }

    @Override
    public void fechdata() {
        // 初始化分页参数
        mPageCount = 0;
        mCurrentPage = 0;
        mName.setText(mDoctorIntroduction.getRealName());
        mPostTitle.setText(mDoctorIntroduction.getPostTitle().getDisplayName());
        mEvaluationNum.setText(mEvaluationNums+"条用户评价");
        // The satisfaction line is set only when the key exists, so without it the view keeps its
        // layout default.
        if (getArguments().containsKey("satisfaction"))
            mEvaluationDegree.setText("满意度" + TextUtil.percent(getArguments().getDouble("satisfaction")) + "%");
        
        //加载头像
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // CircleBitmapDisplayer makes ImageLoader draw the thumbnail clipped to a circle.
        DisplayImageOptions mImageOptions = builder.displayer(
                new CircleBitmapDisplayer()).build();
        String pictureUrl = PictureService.getPictureURL(
                mDoctorIntroduction.getPictureID(), IUEApplication.getToken(),
                PictureSize.PictureThumbnail);
        ImageLoader.getInstance()
                .displayImage(pictureUrl, mHeadIcon, mImageOptions);
        
        // 获取服务器数据
        updateDataFirst();

    }

    // 初次进入页面加载
    private void updateDataFirst() {
        fechDataThread = new Thread(new Runnable() {
            public void run() {
                // Code 1 tells the handler to build a new adapter rather than append.
                getInfo(1);
                try {
                    // The message is already sent before this pause, so the sleep only keeps the
                    // worker alive one second longer.
                    Thread.sleep(1000);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        fechDataThread.start();
    }

    // 下拉加载更多
    private void updateItemInfoList() {
        fechDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // With totalPages = 3 the loads go page 1 (mCurrentPage becomes 1), then pulls
                // fetch pages 2 and 3; the next pull finds 3 < 3 false and takes the else branch.
                if (mCurrentPage < mPageCount) {
                    getInfo(2);
                    try {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    try {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // No further pages remain: the fixed text goes out as code 100, so the handler
                    // shows it through Trace.show and its trailing onRefreshComplete ends the pull
                    // indicator.
                    Message message = new Message();
                    message.what = 100;
                    message.obj = "数据加载完成";
                    defaultHandler.sendMessage(message);

                }
            }
        });
        fechDataThread.start();
    }

    /**
     * num is the message code to report on success, 1 for the first page or 2 for an appended one.
     * The request is blocking and runs on a worker thread.
     */
    private void getInfo(int num) {
       ReturnResult mReturnResult=new ReturnResult();
       List<DoctorEvaluation> ItemInfoTemp = new ArrayList<DoctorEvaluation>();
       DoctorService doctorService=new DoctorService();
       // Asks for page mCurrentPage + 1. The counter is read here on the worker, but it is only
       // advanced later on the handler side, once the page arrives.
       mReturnResult=doctorService.getAllDoctorEvaluation(mDoctorIntroduction.getUserID(), mCurrentPage+1);
       Message message = new Message();
       if (!doctorService.isFailed()) {
           message.what = num;
           ItemInfoTemp = mReturnResult.getListValue("doctorEvaluation",DoctorEvaluation[].class);
           // mPageCount is written from the worker thread and read by later workers in
           // updateItemInfoList.
           mPageCount=mReturnResult.getValue("totalPages", Integer.class);
           message.obj = ItemInfoTemp;
       }
       else
       {
           // On failure the service's error text is reported as code 100, and the page counters
           // stay as they were.
           message.what = 100;
           message.obj = doctorService.getErrorMsg();
       }
      defaultHandler.sendMessage(message);
   }
    
    /**
     * Fetches the per-category ratings for one review. position travels with the result so the
     * handler knows which row model to fill.
     */
    private void getEvaluationDetail(final Long EvaluationID,final int position) {
        fechDataThread = new Thread(new Runnable() {
            public void run() {           
        List<DoctorEvaluationDetail> ItemInfoTemp = new ArrayList<DoctorEvaluationDetail>();
        DoctorService doctorService=new DoctorService();
       
        ItemInfoTemp=doctorService.getDoctorEvaluationDetailByDoctorEvaluationID(EvaluationID);
        Message message = new Message();
        if (!doctorService.isFailed()) {
            message.what = 3;
            Bundle bundle = new Bundle();
            bundle.putInt("position",position);
            // The detail list is wrapped as the single element of a raw ArrayList so it can ride
            // in the Bundle. Case 3 casts it back and takes element 0.
            ArrayList EvaluationDetail=new ArrayList();
            EvaluationDetail.add(ItemInfoTemp);
            bundle.putParcelableArrayList("EvaluationDetail", EvaluationDetail);
            message.setData(bundle);
        }
        else
        {
            message.what = 100;
            message.obj = doctorService.getErrorMsg();
        }       
        defaultHandler.sendMessage(message);
        }});
        fechDataThread.start();   
    }
    
    /**
     * Maps each server evaluation to a collapsed row with no detail map yet, so the first expand
     * of every row triggers a detail fetch. An empty input gives an empty list, and a null input
     * throws on size().
     */
    private List<EvaluationModel> ChangeDBDataToModel(
            List<DoctorEvaluation> doctorEvaluation) {
       List<EvaluationModel> evaluationModel = new ArrayList<EvaluationModel>();
        for (int i = 0; i < doctorEvaluation.size(); i++) {
            EvaluationModel temp = new EvaluationModel();
            temp.setVisble(false);
            // The model's setMedicinalDishEvaluationID field carries the doctor evaluation ID.
            // getItemId later returns it as the key for detail requests.
            temp.setMedicinalDishEvaluationID(doctorEvaluation
                    .get(i).getDoctorEvaluationID());
            temp.setUserName(doctorEvaluation.get(i)
                    .getUserName());
            temp.setEvaluationContent(doctorEvaluation.get(i)
                    .getEvaluationContent());
            temp.setEvaluationValue(doctorEvaluation.get(i)
                    .getEvaluationValue());
            temp.setEvaluationDate(doctorEvaluation.get(i)
                    .getEvaluationDate());
            temp.setParas(null);
            evaluationModel.add(temp);
        
        }
        return evaluationModel;
    }


    /**
     * Binds EvaluationModel rows to list_doctor_evaluation. It shares its list object with the
     * fragment, so appending to mEvaluationModelDataList and calling notifyDataSetChanged is
     * enough to show new rows.
     */
    public class BaseListAdapter extends BaseAdapter {
        private List<EvaluationModel> data;
        private LayoutInflater inflater;

        public BaseListAdapter(List<EvaluationModel> data, Activity context) {
            this.data = data;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the evaluation ID, not the position; onItemClick passes it straight to
            // getEvaluationDetail.
            return data.get(position).getMedicinalDishEvaluationID();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewhold = null;
            // View-holder pattern: child views are looked up once per inflated row and cached in
            // the tag for recycled rows.
            if (convertView == null) {
                viewhold = new ViewHold();
                convertView = inflater.inflate(R.layout.list_doctor_evaluation,
                        parent, false);
                viewhold.mDoctorEvaluationNameTxt = (TextView) convertView
                        .findViewById(R.id.mDoctorEvaluationNameTxt);
                viewhold.mDoctorEvaluationStarRatBar = (RatingBar) convertView
                        .findViewById(R.id.mDoctorEvaluationStarRatBar);
                viewhold.mDoctorEvaluationContentTxt = (TextView) convertView
                        .findViewById(R.id.mDoctorEvaluationContentTxt);
                viewhold.mDoctorEvaluationDateTxt = (TextView) convertView
                        .findViewById(R.id.mDoctorEvaluationDateTxt);
                viewhold.mDoctorEvaluatinLiV = (LinearLayout) convertView
                        .findViewById(R.id.mDoctorEvaluatinLiV);
                convertView.setTag(viewhold);
            }
            else {
                viewhold = (ViewHold) convertView.getTag();
            }
            EvaluationModel evaluationModel = data.get(position);
            viewhold.mDoctorEvaluationNameTxt.setText(evaluationModel
                    .getUserName());
            viewhold.mDoctorEvaluationStarRatBar.setRating(evaluationModel
                    .getEvaluationValue());
            viewhold.mDoctorEvaluationContentTxt.setText(evaluationModel
                    .getEvaluationContent());
            // A new formatter is built for each bind, giving text like "2020-01-31 14:05:00" from
            // the model's date.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            viewhold.mDoctorEvaluationDateTxt.setText(df.format(evaluationModel
                    .getEvaluationDate()));
            if (evaluationModel.isVisble()) {
                // Recycled rows may still hold another review's rating lines, so the panel is
                // emptied before being rebuilt. If the row is expanded but getParas is still null,
                // the panel is only emptied while its detail request is pending.
                viewhold.mDoctorEvaluatinLiV.removeAllViews();   
                if(evaluationModel.getParas()!=null){
                viewhold.mDoctorEvaluatinLiV.setVisibility(View.VISIBLE);
                // 初始化线性布局的内容
                for (String key : evaluationModel.getParas().keySet()) {
                    // Inflated without a parent, so the XML root's layout params are dropped; the
                    // explicit WRAP_CONTENT, centered params below replace them.
                    View Tempview = inflater.inflate(
                            R.layout.linearlayout_evaluate, null);
                    TextView tv = (TextView) Tempview
                            .findViewById(R.id.mEvaluateTxt);
                    RatingBar bar = (RatingBar) Tempview
                            .findViewById(R.id.mEvaluateRb);
                    tv.setText(key);
                    bar.setRating(evaluationModel.getParas().get(key));
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemParams.gravity = Gravity.CENTER_HORIZONTAL;
                    viewhold.mDoctorEvaluatinLiV.addView(Tempview, itemParams);
                }} 
            }
            else {
                viewhold.mDoctorEvaluatinLiV.setVisibility(View.GONE);
            }

            return convertView;
        }

        private final class ViewHold {
            private TextView mDoctorEvaluationNameTxt;
            private TextView mDoctorEvaluationContentTxt;
            private TextView mDoctorEvaluationDateTxt;
            private RatingBar mDoctorEvaluationStarRatBar;
            private LinearLayout mDoctorEvaluatinLiV;

        }
    }

    @Override
    public void onRefresh(int mode) {
        // Every pull, in any mode, goes through updateItemInfoList, which either loads the next
        // page or reports that all pages are loaded.
        updateItemInfoList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // A tap before page 1 arrives finds mEvaluationModelDataList null. The resulting exception
        // is caught and printed, so the tap does nothing.
        try {
            // Accordion behaviour: opening a row closes the previously opened one, and tapping an
            // open row closes only that row.
            if (!mEvaluationModelDataList.get(position).isVisble()) {
                mEvaluationModelDataList.get(position).setVisble(
                        !mEvaluationModelDataList.get(position).isVisble());
                if (lastPositon != -1 && position != lastPositon) {
                    mEvaluationModelDataList.get(lastPositon).setVisble(false);
                }
                lastPositon = position;
                // 加载详情内容
                if (mEvaluationModelDataList.get(position).getParas() == null) {
                    getEvaluationDetail(baseListAdapter.getItemId(position),position);
                }
                else {
                    baseListAdapter.notifyDataSetChanged();
                }

            }
            else {
                mEvaluationModelDataList.get(position).setVisble(
                        !mEvaluationModelDataList.get(position).isVisble());
                baseListAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Runs on the thread whose Looper it was created on, so list and adapter changes happen there
     * rather than on the workers.
     */
    private SystemHandler defaultHandler = new SystemHandler(this) {
        public void handlerMessage(Message msg) {
            // Messages that arrive after the fragment has left its activity are dropped, because
            // getActivity then returns null.
            if (getActivity() != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:
                    mEvalumationDataList = (List<DoctorEvaluation>) msg.obj;
                    mEvaluationModelDataList = ChangeDBDataToModel(mEvalumationDataList);
                    if (mEvaluationModelDataList != null) {
                        // 加载数据
                        baseListAdapter = new BaseListAdapter(
                                mEvaluationModelDataList, getActivity());
                        ((ListView) (mUserEvaluationPullToRefreshListView
                                .getRefreshableView()))
                                .setAdapter(baseListAdapter);

                        // Counted only after the page is shown; with totalPages = 1 this makes
                        // mCurrentPage 1, so the next pull posts the completion notice.
                        mCurrentPage++;
                    }
                    
                    break;
                case 2:
                    mEvalumationDataListTemp = (List<DoctorEvaluation>) msg.obj;
                    mEvaluationModelDataListTemp = ChangeDBDataToModel(mEvalumationDataListTemp);
                    // The data lists and the model lists grow together, which keeps their indexes
                    // aligned for onItemClick and case 3.
                    if (mEvalumationDataListTemp != null) {
                        // 加载下一页的评价数据
                        mEvalumationDataList.addAll(mEvalumationDataListTemp);
                        mEvaluationModelDataList.addAll(mEvaluationModelDataListTemp);

                        baseListAdapter.notifyDataSetChanged();
                        mUserEvaluationPullToRefreshListView.onRefreshComplete();
                        mCurrentPage++;

                    }
                    
                    break;
                case 3:
                    Bundle bundle = msg.getData();
                    int position=bundle.getInt("position");
                    List<List<DoctorEvaluationDetail>> EvaluationDetail = (List) bundle
                            .getParcelableArrayList("EvaluationDetail");
                    List<DoctorEvaluationDetail> ItemInfoTemp = EvaluationDetail
                            .get(0);
                    if (ItemInfoTemp != null) {
                        // Each entry is keyed by the category display name plus ":", for example
                        // "Attitude:" → 5. A repeated category keeps the last value, since put
                        // overwrites it.
                        Map<String, Integer> map = new HashMap<String, Integer>();
                        for (int j = 0; j < ItemInfoTemp.size(); j++) {
                            String s = String.valueOf(ItemInfoTemp.get(j)
                                    .getEvaluationType().getDisplayName());
                            map.put(s + ":",
                                    ItemInfoTemp.get(j).getEvaluationValue());
                        }
                        // set model
                        mEvaluationModelDataList.get(position).setParas(map);
                        baseListAdapter.notifyDataSetChanged();
                       
                    }
                    break;
                case 100:
                    Trace.show(getActivity(), (String) msg.obj);
                    break;
                }
                // Runs after every handled code, so the pull indicator ends whether the load
                // worked, failed or found no more pages.
                mUserEvaluationPullToRefreshListView.onRefreshComplete();
            }
        }
    };
}
