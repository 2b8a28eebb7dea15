/*
 * Shows the user evaluations of one dish in a pull-to-refresh list, loading pages on background
 * threads and applying each result through a handler that switches on the message code.
 * onCreateView reads the dish info from the arguments and calls fechdata, which resets paging and
 * requests page 1 (code 1); code 1 builds the adapter. Each pull requests the next page (code 2),
 * which appends to the lists built by code 1, so code 1 must arrive first. Tapping a row expands
 * it and fetches its per-aspect ratings once (code 3); failures and the end-of-pages notice arrive
 * as code 100.
 */
package com.cydarix.pocketpat.medicinaldish.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.MedicinalDishEvaluation;
import com.cydarix.pocketdoc.model.MedicinalDishEvaluationDetail;
import com.cydarix.pocketdoc.model.MedicinalDishIntroductionInfo;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.common.widget.PullToRefreshBase;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.model.EvaluationModel;
import com.cydarix.pocketpat.proxy.MedicinalDishService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜品评价片段
 */
public class MedicinalDishUserEvaluationFragment extends BaseFragment  implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    
    /**
     * Stores the caller's bundle as arguments; onCreateView reads the dish under the key
     * "medicinalDishIntroductionInfo", so the bundle must carry it.
     */
    public static MedicinalDishUserEvaluationFragment newInstance(final Bundle args) {
        MedicinalDishUserEvaluationFragment frag = new MedicinalDishUserEvaluationFragment();
        frag.setArguments(args);
        return frag;
    }
    private PullToRefreshListView mMedicinalDishEvaluationPullToRefreshListView;
    private MedicinalDishIntroductionInfo mMedicinalDishIntroductionInfo;    
    private int mCurrentPage = 0;  //已加载的页数，请求时页码从1开始
    /**
     * Total pages reported by the latest successful reply; a pull loads another page only while
     * mCurrentPage is below it.
     */
    private int mPageCount;
    /**
     * Holds just the latest page from code 2 before it is appended to mEvalumationDataList.
     */
    private List<MedicinalDishEvaluation> mEvalumationDataListTemp;
    private List<MedicinalDishEvaluation>  mEvalumationDataList;//食谱评价list 加载数据
    private List<EvaluationModel>  mEvaluationModelDataList; //list Item 显示用
    private List<EvaluationModel>  mEvaluationModelDataListTemp; //List Item 临时数据
    /**
     * Refers to whichever worker was started last; each load replaces it and nothing waits on it.
     */
    private Thread fechDataThread;
    private BaseListAdapter baseListAdapter;
    /**
     * Index of the row opened most recently, so that opening another row can close it; -1 once the
     * first page is shown.
     */
    private int lastPositon;
    // 通过Handler进行消息通知，用于修改UI上的显示
    private SystemHandler defaultHandler= new SystemHandler(this){
        @Override
        public void handlerMessage(Message msg) {
            // Messages that arrive after the fragment has lost its activity are dropped, because
            // the list and adapter need one.
            if(getActivity()!=null){
            dismissProg();
            super.handleMessage(msg);
            switch (msg.what) {
            // 首次加载的第一页数据
            case 1:
            	// A null page leaves mCurrentPage unchanged and sets no adapter.
            	mEvalumationDataList = (List<MedicinalDishEvaluation>) msg.obj;
                if (mEvalumationDataList != null) {                 
                    mEvaluationModelDataList=ChangeDBDataToModel(mEvalumationDataList);
                    // The rows are new, so no row counts as open.
                    lastPositon = -1;
                    baseListAdapter = new BaseListAdapter(mEvaluationModelDataList, getActivity());
                    ((ListView) mMedicinalDishEvaluationPullToRefreshListView.getRefreshableView()).setAdapter(baseListAdapter);
                    // Example: after the first page, mCurrentPage is 1, so the next pull requests
                    // page 2.
                    mCurrentPage++;
                    if(mEvaluationModelDataList.size()==0) showNodata("暂无评价"); 
                }
                break;
            case 2:
            	// Code 2 appends to the raw list and the model list together, so both keep the
            	// same index for each evaluation.
            	mEvalumationDataListTemp = (List<MedicinalDishEvaluation>) msg.obj;
                if (mEvalumationDataListTemp != null) {
                    mEvaluationModelDataListTemp=ChangeDBDataToModel(mEvalumationDataListTemp);
                    mEvalumationDataList.addAll(mEvalumationDataListTemp);
                    // The adapter holds this same list object, so this append plus
                    // notifyDataSetChanged adds the new rows.
                    mEvaluationModelDataList.addAll(mEvaluationModelDataListTemp);                   
                    baseListAdapter.notifyDataSetChanged();
                    mMedicinalDishEvaluationPullToRefreshListView.onRefreshComplete();
                    mCurrentPage++;
                    if(mEvaluationModelDataList.size()==0) showNodata("暂无评价"); 
                }
                break;              
            case 3:
            	// Code 3 carries the row index and the detail list, which is wrapped as the only
            	// element of a list in the bundle.
            	Bundle bundle=msg.getData();
            	int position =bundle.getInt("position");
            	List<MedicinalDishEvaluationDetail> ItemInfoTemp = (List<MedicinalDishEvaluationDetail>) bundle.getParcelableArrayList("medicinalDishEvaluationDetail").get(0);; 
                if (ItemInfoTemp != null) {
                	// Keys are the display name plus a colon and become the row labels; two
                	// details with the same display name keep only the later value, and a HashMap
                	// does not keep their order.
                	Map<String, Integer> map = new HashMap<String, Integer>();
                	for(int i=0;i<ItemInfoTemp.size();i++){
                		String s=String.valueOf(ItemInfoTemp.get(i).getEvaluationType().getDisplayName());
                		map.put(s+":",ItemInfoTemp.get(i).getEvaluationValue());
                	}
                	// The position was captured at tap time and indexes the model list.
                	mEvaluationModelDataList.get(position).setParas(map);    
                	baseListAdapter.notifyDataSetChanged();
                }
                break;
            case 100:
                // Code 100 carries either a service error message or the end-of-pages notice.
                Trace.show(getActivity(), msg.obj.toString());
                break;
            }
            mMedicinalDishEvaluationPullToRefreshListView.onRefreshComplete();
        }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// If the arguments lack the dish, getInfo skips every request and sends no message.
    	mMedicinalDishIntroductionInfo = (MedicinalDishIntroductionInfo) getArguments().getSerializable("medicinalDishIntroductionInfo");
        View view = inflater.inflate(R.layout.fragment_medicinaldish_evaluation, container, false);
        mMedicinalDishEvaluationPullToRefreshListView = (PullToRefreshListView)view.findViewById(R.id.mMedicinalDishEvaluationPullToRefreshListView);
        mMedicinalDishEvaluationPullToRefreshListView.getRefreshableView().setOnItemClickListener(this);
        mMedicinalDishEvaluationPullToRefreshListView.setOnRefreshListener(this);
        initProcess(view);
        // Loading starts only after the list view is found, because the handler writes to it.
        fechdata();
        return view;
    }
    @Override
    public void fechdata() {
        // Setting both counters to zero makes fechdata a full reload that starts again at page 1.
        mCurrentPage=0;
        mPageCount=0;       
        updateDataFirst();
    }
    private void updateDataFirst() {
        showNodata(""); 
        fechDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
            	getInfo(1);
            }
        });
        fechDataThread.start();
    }
    /**
     * @Description: 加载下一页数据
     */
    private void updateItemInfoList() {
        fechDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
            	// Example: if totalPages is 3 and two pages are loaded, 2 < 3, so page 3 is
            	// requested; after it arrives, mCurrentPage is 3 and the next pull takes the else
            	// branch.
            	if(mCurrentPage<mPageCount){//还有未加载的页时，才开启数据刷新
            		getInfo(2);
                	 try {
                         Thread.sleep(1000);
                     } catch (InterruptedException e) {
                         e.printStackTrace();
                     }
                }else{
                	try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }                
                    // Code 100 makes the handler show the notice and end the refresh indicator.
                    Message message= new Message();
                    message.what = 100;
                    message.obj="数据加载完成";
                    defaultHandler.sendMessage(message);
                }
            }
        });
        fechDataThread.start();
    }  

    /**
     * @Title: getInfo
     * @Description: 从后台读取数据
     */
    private void getInfo(int num) {
    	if(mMedicinalDishIntroductionInfo!=null){
	    	ReturnResult mReturnResult= new ReturnResult();
	    	List<MedicinalDishEvaluation> ItemInfoTemp = new ArrayList<MedicinalDishEvaluation>();
	    	MedicinalDishService medicinalDishService= new MedicinalDishService();
	    	// The service pages from 1, so the request is mCurrentPage + 1; after a reset that is
	    	// 1.
	    	mReturnResult= medicinalDishService.getMedicinalDishEvaluationByDishID(mMedicinalDishIntroductionInfo.getMedicinalDishIntroduction().getMedicinalDishID(), mCurrentPage+1);//+1 page是从1开始
	    	Message message= new Message();
	        if(!medicinalDishService.isFailed()){
	        	message.what=num; 
	        	ItemInfoTemp =mReturnResult.getListValue("medicinalDishEvaluation", MedicinalDishEvaluation[].class);     	
	            // Every successful page updates the total, so a count that changes on the server
	            // is picked up.
	            mPageCount =mReturnResult.getValue("totalPages",Integer.class);          
	            message.obj =ItemInfoTemp;
	        }else{
	            message.what = 100;
	            message.obj=medicinalDishService.getErrorMsg();
	        }        
	        defaultHandler.sendMessage(message);
    	}
    }    
    @Override
    public void onRefresh(int mode) {
        // Every pull, whatever the mode, asks for the next page.
        updateItemInfoList();
    }
    /**
     * Holds a row's child views and is kept as the view's tag, so recycled rows skip the
     * findViewById lookups.
     */
    private final class ViewHold{
		private TextView mMedicinalDishEvaluationNameTxt;   //评价用户
		private RatingBar mMedicinalDishEvaluationStarRatBar;  //评价星星
		private TextView mMedicinalDishEvaluationContentTxt; //评价内容
		private TextView mMedicinalDishEvaluationDateTxt;
		private LinearLayout mMedicinalDishEvaluatinLiV;  //评价详细
    }
	/**
	 * Reads the list passed in without copying it; the handler changes that list and then calls
	 * notifyDataSetChanged.
	 */
	public class BaseListAdapter extends BaseAdapter{
		 
        private LayoutInflater inflater;
        private List<EvaluationModel> data;
       
        public BaseListAdapter(List<EvaluationModel> data,Activity context){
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
            // The row id is the evaluation id, which onItemClick passes to the detail request.
            return data.get(position).getMedicinalDishEvaluationID();
        }
 
        @Override
        public View getView(int position, View view, ViewGroup parent) {
        	final ViewHold viewhold;
           
            // A fresh row is inflated and its views are looked up once; a recycled row gets them
            // back from its tag.
            if (view == null) {
            	viewhold = new ViewHold();
                view = inflater.inflate(R.layout.list_medicinaldish_evaluation, parent, false);
                viewhold.mMedicinalDishEvaluationNameTxt=(TextView)view.findViewById(R.id.mMedicinalDishEvaluationNameTxt);
                viewhold.mMedicinalDishEvaluationStarRatBar=(RatingBar)view.findViewById(R.id.mMedicinalDishEvaluationStarRatBar);
                viewhold.mMedicinalDishEvaluationContentTxt=(TextView)view.findViewById(R.id.mMedicinalDishEvaluationContentTxt);
                viewhold.mMedicinalDishEvaluationDateTxt=(TextView)view.findViewById(R.id.mMedicinalDishEvaluationDateTxt);
                viewhold.mMedicinalDishEvaluatinLiV =(LinearLayout)view.findViewById(R.id.mMedicinalDishEvaluatinLiV );
                view.setTag(viewhold);
            }else{
            	viewhold = (ViewHold)view.getTag();
            }  
            final EvaluationModel evaluationModel = data.get(position);
            viewhold.mMedicinalDishEvaluationNameTxt.setText(evaluationModel.getUserName());
            viewhold.mMedicinalDishEvaluationStarRatBar.setRating(evaluationModel.getEvaluationValue());
            viewhold.mMedicinalDishEvaluationContentTxt.setText(evaluationModel.getEvaluationContent());           
            // A new formatter is built on every bind and shows only the date part.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            viewhold.mMedicinalDishEvaluationDateTxt.setText(df.format(evaluationModel.getEvaluationDate()));
            
            // An open row rebuilds its detail area on every bind, because a recycled view may
            // still hold another row's ratings; while the details are still loading (paras null),
            // the area is emptied and its visibility is left unchanged.
            if(evaluationModel.isVisble()){
            	viewhold.mMedicinalDishEvaluatinLiV.removeAllViews();
            	if(evaluationModel.getParas()!= null){
            	viewhold.mMedicinalDishEvaluatinLiV.setVisibility(View.VISIBLE);
            	for(String key : evaluationModel.getParas().keySet()){
            		View Tempview = inflater.inflate(R.layout.linearlayout_evaluate, parent, false);
            		TextView tv=(TextView) Tempview.findViewById(R.id.mEvaluateTxt);
            		RatingBar bar=(RatingBar) Tempview.findViewById(R.id.mEvaluateRb);
            		tv.setText(key);
            		// The map values are the Integer evaluation values put there by code 3.
            		bar.setRating( (Integer) evaluationModel.getParas().get(key));
		            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
		                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		            itemParams.gravity = Gravity.CENTER_HORIZONTAL;
		            viewhold.mMedicinalDishEvaluatinLiV.addView(Tempview, itemParams);  					
            	}
            	}
            	
            }else{
            	// A closed row hides the detail area completely, so it takes no space.
            	viewhold.mMedicinalDishEvaluatinLiV.setVisibility(View.GONE);
            }
           
			return view;

        }
	 }
	/**
	 * 
	 * @Title: ChangeDBDataToModel
	 * @Description: 将查询到的List<class>转化为要显示的List<Model>，Model是显示用的
	 * @return List<EvaluationModel>
	 */
	private List<EvaluationModel> ChangeDBDataToModel(
			List<MedicinalDishEvaluation> medicinalDishEvaluation) {
		// Each model starts closed with no details, so the first tap on it triggers a fetch; an
		// empty input gives an empty list, and the handler then shows the no-data text.
		List<EvaluationModel> evaluationModel = new ArrayList<EvaluationModel>();
		for (int i = 0; i < medicinalDishEvaluation.size(); i++) {
			EvaluationModel temp = new EvaluationModel();
			temp.setVisble(false);
			temp.setMedicinalDishEvaluationID(medicinalDishEvaluation.get(i).getMedicinalDishEvaluationID());
			temp.setUserName(medicinalDishEvaluation.get(i).getUserName());
			temp.setEvaluationContent(medicinalDishEvaluation.get(i).getEvaluationContent());
			temp.setEvaluationValue(medicinalDishEvaluation.get(i).getEvaluationValue());
			temp.setEvaluationDate(medicinalDishEvaluation.get(i).getEvaluationDate());
			temp.setParas(null);
			evaluationModel.add(temp);
		}

		return evaluationModel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opening a row closes the row opened before it, so only one stays open. Example: tap row
		// 2 and then row 5; row 5 opens, row 2 closes and lastPositon becomes 5. Closing a row
		// only hides it and leaves lastPositon as it is.
		try {
			if (!mEvaluationModelDataList.get(position).isVisble()) {
				mEvaluationModelDataList.get(position).setVisble(
						!mEvaluationModelDataList.get(position).isVisble());
				if (lastPositon != -1&&position!=lastPositon)
					mEvaluationModelDataList.get(lastPositon).setVisble(false);
				lastPositon = position;
				
				// The details are cached in paras, so they are fetched once per row; when they
				// arrive, code 3 refreshes the list.
				if(mEvaluationModelDataList.get(position).getParas()== null){
					getEvaluationDetail(baseListAdapter.getItemId(position),position);
				}else{
					baseListAdapter.notifyDataSetChanged();
				}	
			} else {
				mEvaluationModelDataList.get(position).setVisble(
						!mEvaluationModelDataList.get(position).isVisble());
				baseListAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
    /**
     * Fetches one evaluation's per-aspect ratings on a worker and posts them as code 3 with the
     * row index, or as code 100 on failure.
     */
    private void getEvaluationDetail(final Long EvaluationID,final int position ) {
        fechDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
            	
            	List<MedicinalDishEvaluationDetail> ItemInfoTemp = new ArrayList<MedicinalDishEvaluationDetail>();
            	MedicinalDishService medicinalDishService= new MedicinalDishService();
            	ItemInfoTemp =medicinalDishService.GetMedicinalDishEvaluationDetail(EvaluationID);
            	Message message= new Message();
                if(!medicinalDishService.isFailed()){
                	message.what=3;  
                	Bundle bundle = new Bundle();
                	bundle.putInt("position", position);
                	// The detail list is wrapped in a raw ArrayList so it fits
                	// putParcelableArrayList; the handler unwraps element 0.
                	ArrayList list= new ArrayList();
            		list.add(ItemInfoTemp);
            		bundle.putParcelableArrayList("medicinalDishEvaluationDetail", list);	
            		message.setData(bundle);            		
                }else{
                    message.what = 100;
                    message.obj=medicinalDishService.getErrorMsg();
                }
                defaultHandler.sendMessage(message);
            }
            
        });
        fechDataThread.start();
    } 	   
}
