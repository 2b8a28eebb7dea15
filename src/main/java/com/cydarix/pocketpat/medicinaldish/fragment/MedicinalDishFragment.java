/*
 * Shows a pull-to-refresh list of medicinal dishes loaded page by page from MedicinalDishService,
 * and lets the user add a dish to a shopping cart with a fly-to-cart animation. Network and
 * database work runs on short-lived background threads that post Message codes to defaultHandler:
 * 1 for the first page, 2 for a further page, 3 for a successful cart add and 100 for an error or
 * for running out of pages. The handler updates the adapter on the UI thread and ends the refresh
 * indicator. mCurrentPage and mPageCount carry the paging state between these threads. A cart add
 * goes to the server when a user id is set and otherwise to a local cart table.
 */
package com.cydarix.pocketpat.medicinaldish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.MedicinalDishIntroduction;
import com.cydarix.pocketdoc.model.MedicinalDishIntroductionInfo;
import com.cydarix.pocketdoc.model.MedicinalDishShoppingCart;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.common.widget.PullToRefreshBase;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.db.LocalMedicinalDishShoppingCart;
import com.cydarix.pocketpat.db.LocalMedicinalDishShoppingCartController;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishMainActivity;
import com.cydarix.pocketpat.proxy.MedicinalDishService;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.utilities.DesityUtil;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment that reacts to pull-to-refresh by loading the next page, and to row clicks by
 * opening the dish detail screen.
 */
public class MedicinalDishFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener,
        AdapterView.OnItemClickListener {

    /**
     * Backing list shared with the adapter. Case 2 appends into this same list, so the adapter
     * sees new rows without being rebuilt. It is null until the first page arrives.
     */
    private List<MedicinalDishIntroductionInfo> mMedicinalDishIntroduction;
    /**
     * Holds the most recently received further page until the handler merges it into the main
     * list.
     */
    private List<MedicinalDishIntroductionInfo> mMedicinalDishIntroductionTemp;
    private PullToRefreshListView mMedicinalDishLV;
    private BaseListAdapter mBaseListAdapter;
    /**
     * Keeps only the latest worker thread: each fetch or cart add replaces the reference with a
     * new thread.
     */
    private Thread mFechDataThread;
    /**
     * Total pages reported by the last successful response ("totalPages"). It stays 0 until a page
     * has loaded.
     */
    private int mPageCount = 0;
    /**
     * Pages already shown. Only the handler increments it, after a non-empty page, and the next
     * request asks for mCurrentPage + 1. For example, after the first page it is 1, so a pull asks
     * for page 2.
     */
    private int mCurrentPage = 0;
    /**
     * Overlay that holds the flying icon. A new one is created for each add-to-cart click.
     */
    private ViewGroup anim_mask_layout;
    /* 购物车商品数 */
    private TextView mgoodsNum;
    /* 购物车商品数量 */
    private int goodsNum = 0;

    /**
     * Standard fragment factory; the bundle becomes the fragment arguments.
     */
    public static MedicinalDishFragment newInstance(Bundle bundle) {
        MedicinalDishFragment frag = new MedicinalDishFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medicinaldish, container, false);

        mMedicinalDishLV = (PullToRefreshListView) view.findViewById(R.id.mMedicinalDishLV);
        // Row clicks go to onItemClick and pulls go to onRefresh, both on this fragment.
        mMedicinalDishLV.getRefreshableView().setOnItemClickListener(this);
        mMedicinalDishLV.setOnRefreshListener(this);

        initProcess(view);

        // Starts the first page load as soon as the view exists.
        fechdata();

        return view;
    }

    @Override
    public void fechdata() {

        mCurrentPage = 0;
        mPageCount = 0;

        updateDataFirst();

    }

    /**
     * Shows progress, then requests page mCurrentPage + 1 on a new thread with result code 1, so
     * the handler replaces the list. The one-second sleep afterwards only keeps the thread alive;
     * the result is already queued.
     */
    private void updateDataFirst() {
        startProg();
        mFechDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                getInfo(1);
                try {
                    Thread.sleep(1 * 1000);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        mFechDataThread.start();
    }

    /**
     * Loads the next page with code 2 while pages remain. Once mCurrentPage has reached mPageCount
     * (for example 3 of 3), it waits a second and sends code 100 with an empty text, so the
     * handler still runs and closes the refresh indicator.
     */
    private void updateItemInfoList() {
        mFechDataThread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (mCurrentPage < mPageCount) {
                    getInfo(2);
                    try {
                        Thread.sleep(1 * 1000);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    try {
                        Thread.sleep(1 * 1000);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = new Message();
                    message.what = 100;
                    message.obj = "";
                    defaultHandler.sendMessage(message);
                }
            }
        });
        mFechDataThread.start();
    }

    /**
     * Runs on a worker thread and blocks on the service call for page mCurrentPage + 1. On
     * success, the message carries the given code (1 or 2) and the page's items, and mPageCount is
     * refreshed. On failure, it carries code 100 and the error text. Either way the message is
     * delivered after 1000 ms.
     */
    private void getInfo(int num) {
        ReturnResult mReturnResult = new ReturnResult();
        MedicinalDishService systemService = new MedicinalDishService();
        mReturnResult = systemService.getMedicinalDishIntroduction(mCurrentPage + 1);
        Message message = new Message();
        if (systemService.isFailed() == false) {
            message.what = num;
            // Copying into an ArrayList gives a resizable list, which case 2 later grows with
            // addAll.
            List<MedicinalDishIntroductionInfo> ItemInfoTemp = new ArrayList<MedicinalDishIntroductionInfo>(
                    mReturnResult.getListValue("medicinaldishintroductioninfo", MedicinalDishIntroductionInfo[].class));
            mPageCount = mReturnResult.getValue("totalPages", Integer.class);
            message.obj = ItemInfoTemp;
        }
        else {
            message.what = 100;
            message.obj = systemService.getErrorMsg();
        }
        defaultHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * The refresh mode is ignored; every pull asks for the next page.
     */
    @Override
    public void onRefresh(int mode) {
        updateItemInfoList();
    }

    /**
     * Receives all worker results on the UI thread. Messages that arrive after the fragment has
     * left its activity (getActivity() null) are dropped, including the refresh completion.
     */
    private SystemHandler defaultHandler = new SystemHandler(this) {

        @Override
        public void handlerMessage(Message msg) {
            if (getActivity() != null) {
                // Progress is dismissed for every message code, not only page loads.
                dismissProg();
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // First page: replaces the list and creates a fresh adapter around it.
                        mMedicinalDishIntroduction = (List<MedicinalDishIntroductionInfo>) msg.obj;

                        if (mMedicinalDishIntroduction != null && mMedicinalDishIntroduction.size() > 0) {
                            mBaseListAdapter = new BaseListAdapter(mMedicinalDishIntroduction, getActivity());
                            ((ListView) mMedicinalDishLV.getRefreshableView()).setAdapter(mBaseListAdapter);
                            // Advancing only after a non-empty page keeps the next request pointed
                            // at the next page.
                            mCurrentPage++;
                        }
                        else {
                            // An empty first page leaves mCurrentPage at 0 and shows the no-data
                            // text instead of a list.
                            showNodata("亲，暂时没有商品上架");
                        }
                        break;
                    case 2:
                        // Further page: merged into the existing list only if it has items; an
                        // empty page leaves the counter unchanged.
                        mMedicinalDishIntroductionTemp = (List<MedicinalDishIntroductionInfo>) msg.obj;

                        if (mMedicinalDishIntroductionTemp != null && mMedicinalDishIntroductionTemp.size() > 0) {
                            try {
                                // Appending to the list the adapter already holds is what lets
                                // notifyDataSetChanged show the new rows.
                                mMedicinalDishIntroduction.addAll(mMedicinalDishIntroductionTemp);
                                mBaseListAdapter.notifyDataSetChanged();
                                mCurrentPage++;
                            }
                            catch (Exception e) {
                                System.out.print(e.getMessage());
                            }
                        }

                        break;
                    case 3:
                        Trace.show(getActivity(), "成功加入购物车");
                        break;
                    // Code 100 carries either a service error text or an empty string sent when
                    // there are no more pages.
                    case 100:
                        showNodata(msg.obj.toString());
                        break;
                    default:
                        break;
                }
                // Ends the pull-to-refresh indicator after every handled message, cart results
                // included.
                mMedicinalDishLV.onRefreshComplete();
            }
        };
    };

    /**
     * Opens the detail activity with the adapter item at the clicked position and isSetResult set
     * to false. Any exception is printed and the click is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent(getActivity(), MedicinalDishMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("medicinalDishIntroductionInfo",
                    (MedicinalDishIntroductionInfo) mBaseListAdapter.getItem(position));
            bundle.putBoolean("isSetResult", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Adapter that binds dish rows and wires each row's add-to-cart button.
     */
    public class BaseListAdapter extends BaseAdapter {
        private List<MedicinalDishIntroductionInfo> data;
        private LayoutInflater inflater;
        private DisplayImageOptions.Builder builder;
        private DisplayImageOptions imageOptions;
        private ImageLoader imageLoader;

        public BaseListAdapter(List<MedicinalDishIntroductionInfo> data, Activity context) {
            this.data = data;
            inflater = LayoutInflater.from(context);
            builder = new DisplayImageOptions.Builder();
            // Images are cached on disc, and bg_default is shown both while loading and when
            // loading fails.
            imageOptions = builder.displayer(new SimpleBitmapDisplayer()).cacheOnDisc(true)
                    .showImageOnFail(R.drawable.bg_default).showImageOnLoading(R.drawable.bg_default).build();
            imageLoader = ImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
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

        /**
         * Reuses recycled rows through a ViewHold stored in the view tag, so the view lookups run
         * only once per inflated row.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHold viewhold;
            if (view == null) {
                viewhold = new ViewHold();
                view = inflater.inflate(R.layout.list_medicinaldish, parent, false);
                viewhold.imgMedicinalDishIcon = (ImageView) view.findViewById(R.id.medicinaldish_icon);
                viewhold.tvEffect = (TextView) view.findViewById(R.id.medicinaldish_effect);
                viewhold.tvName = (TextView) view.findViewById(R.id.medicinaldish_name);
                viewhold.tvUnitPrice = (TextView) view.findViewById(R.id.medicinaldish_unit_price);
                viewhold.imgBtnIwant = (ImageView) view.findViewById(R.id.medicinaldish_i_want_btn);
                view.setTag(viewhold);
            }
            else {
                viewhold = (ViewHold) view.getTag();
            }

            // Makes the icon square, with sides equal to the window width minus 40. For example, a
            // width of 720 gives 680 by 680.
            ViewGroup.LayoutParams layout = viewhold.imgMedicinalDishIcon.getLayoutParams();
            layout.width = DesityUtil.getWindowsWidth(getActivity()) - 40;
            layout.height = DesityUtil.getWindowsWidth(getActivity()) - 40;
            viewhold.imgMedicinalDishIcon.setLayoutParams(layout);

            // Starts from an empty introduction, which stays in place if the lookup below throws.
            MedicinalDishIntroduction medicinalDishIntroduction = new MedicinalDishIntroduction();

            try {
                medicinalDishIntroduction = data.get(position).getMedicinalDishIntroduction();
            }
            catch (Exception e1) {
                Log.v("", e1.getMessage());
            }

            viewhold.tvEffect.setText(medicinalDishIntroduction.getEffect());
            viewhold.tvName.setText(medicinalDishIntroduction.getMedicinalDishName());
            viewhold.tvUnitPrice.setText("\u00A5 "
                    + TextUtil.doubleTrans((double) medicinalDishIntroduction.getUnitPrice()));

            // Builds the original-size picture URL from the dish's picture ID and the current
            // application token.
            String pictureUrl = PictureService.getPictureURL(medicinalDishIntroduction.getPictureID(),
                    IUEApplication.getToken(), PictureSize.PictureOriginal);
            imageLoader.displayImage(pictureUrl, viewhold.imgMedicinalDishIcon, imageOptions);

            // The position is stored in the button's tag, because the click handler cannot read
            // the non-final position parameter. The click reads the tag back instead.
            viewhold.imgBtnIwant.setTag(position);
            viewhold.imgBtnIwant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the fly-to-cart animation first, then the cart update for the same
                    // row on a background thread.
                    onAddShoppingCart(mgoodsNum, (Integer) v.getTag());
                    updateShoppingCartDataThread(data.get((Integer) v.getTag()).getMedicinalDishIntroduction());// add shopping
                                                                                                                // cart
                }
            });
            return view;
        }

        /**
         * Runs updateShoppingCartData off the UI thread and waits a second. It then sends code 3
         * when the returned error text is empty, or code 100 with that text otherwise.
         */
        private void updateShoppingCartDataThread(final MedicinalDishIntroduction mMedicinalDishIntroductionData) {
            mFechDataThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String returnMessage = updateShoppingCartData(mMedicinalDishIntroductionData);
                    try {
                        Thread.sleep(1 * 1000);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = new Message();
                    if (returnMessage == "") {
                        message.what = 3;
                    }
                    else {
                        message.what = 100;
                        message.obj = returnMessage;
                    }
                    try {
                        defaultHandler.sendMessage(message);
                    }
                    catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            });
            mFechDataThread.start();
        }

        /**
         * Caches a row's child views so getView does not search for them again on recycled rows.
         */
        private final class ViewHold {
            private ImageView imgMedicinalDishIcon;
            private TextView tvEffect;
            private TextView tvName;
            private TextView tvUnitPrice;
            private ImageView imgBtnIwant;
        }
    }

    /**
     * Adds one unit of the dish to a cart and returns an empty string on success or an error text
     * on failure. The worker thread uses that text to choose message code 3 or 100.
     */
    private String updateShoppingCartData(MedicinalDishIntroduction mMedicinalDishIntroductionData) {
        MedicinalDishIntroduction mUploadingShoppingCart = new MedicinalDishIntroduction();
        String errorMessage = "";
        mUploadingShoppingCart = mMedicinalDishIntroductionData;


        // A non-zero user id sends a single-item list with quantity 1 to the server cart.
        if (IUEApplication.userId != 0) {
            MedicinalDishShoppingCart mMedicinalDishShoppingCart = new MedicinalDishShoppingCart();
            mMedicinalDishShoppingCart.setMedicinalDishID(mUploadingShoppingCart.getMedicinalDishID());
            mMedicinalDishShoppingCart.setQuantity(1);
            mMedicinalDishShoppingCart.setUserID(IUEApplication.userId);
            List<MedicinalDishShoppingCart> mMedicinalDishShoppingCartList = new ArrayList<MedicinalDishShoppingCart>();
            mMedicinalDishShoppingCartList.add(mMedicinalDishShoppingCart);
            MedicinalDishService systemsService = new MedicinalDishService();
            systemsService.addShoppingCart(mMedicinalDishShoppingCartList);
            if (systemsService.isFailed() == false) {
                System.out.println("成功加入购物车！");
            }
            else {
                System.out.println("失败加入购物车！");
                errorMessage = systemsService.getErrorMsg();
            }
        }
        else {
            /*
             * 如果是未登陆用户，则加入到本地购物车中
             */
            LocalMedicinalDishShoppingCart mLocalMedicinalDishShoppingCart = new LocalMedicinalDishShoppingCart();
            mLocalMedicinalDishShoppingCart.setMedicinalDishId(mUploadingShoppingCart.getMedicinalDishID());
            mLocalMedicinalDishShoppingCart.setMedicinalDishName(mUploadingShoppingCart.getMedicinalDishName());
            mLocalMedicinalDishShoppingCart.setPictureID(mUploadingShoppingCart.getPictureID());
            mLocalMedicinalDishShoppingCart.setQuantity(1);
            mLocalMedicinalDishShoppingCart.setUnitPrice(mUploadingShoppingCart.getUnitPrice());
            List<LocalMedicinalDishShoppingCart> queryResult = new ArrayList<LocalMedicinalDishShoppingCart>();
            // Checks for an existing local row for this dish, so repeated adds raise its quantity
            // instead of adding duplicates.
            queryResult = LocalMedicinalDishShoppingCartController.queryByMedicinalDishID(mUploadingShoppingCart
                    .getMedicinalDishID());
            if (queryResult != null && queryResult.size() != 0) {
                // Only the first match is used. For example, a stored quantity of 2 becomes 3;
                // with no match, the quantity stays at 1.
                int newQuantity = queryResult.get(0).getQuantity() + 1;
                mLocalMedicinalDishShoppingCart.setQuantity(newQuantity);
            }
            int resultLines = LocalMedicinalDishShoppingCartController.addOrUpdate(mLocalMedicinalDishShoppingCart);
            // Zero affected rows is treated as a failure, and the controller's error text is
            // returned.
            if (resultLines == 0) {
                System.out.println("insert or update shoppingcart failed!");
                errorMessage = LocalMedicinalDishShoppingCartController.getErrorMessage();
            }
            else {
                System.out.println("success insert or update shoppingcart!");
            }
        }
        return errorMessage;
    }

    /**
     * 动画效果
     * 
     * @param vshopcart 最终的动画图标
     * @param position 点击的Item
     */
    public void onAddShoppingCart(View vshopcart, final int position) {
        int firstPos = mMedicinalDishLV.getRefreshableView().getFirstVisiblePosition() ;
        // ListView children cover only the visible rows, so the child index is the position minus
        // the first visible position. For example, position 7 with 5 first visible gives child 2.
        int multiple = position - firstPos ;
        View v = mMedicinalDishLV.getRefreshableView().getChildAt(multiple);
        final ImageView img = (ImageView) v.findViewById(R.id.medicinaldish_icon); // 找到你要移动的图片view
        int[] start_location = new int[2]; // 一个整型数组，用来存储图片在窗口中的X、Y坐标
        img.getLocationInWindow(start_location);
        final ImageView mAnimationImageView = new ImageView(getActivity());
        // Turns on the drawing cache just long enough to snapshot the icon. Bitmap.createBitmap
        // makes a separate bitmap, so the cache can be turned off again straight away.
        img.setDrawingCacheEnabled(true);
        Bitmap obmp = Bitmap.createBitmap(img.getDrawingCache());
        img.setDrawingCacheEnabled(false);

        mAnimationImageView.setImageBitmap(obmp);
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(mAnimationImageView); // 把动画小图片添加到动画层
        // Places the copy at the icon's window coordinates using left and top margins inside the
        // full-window overlay.
        View view = addViewToAnimLayout(anim_mask_layout, mAnimationImageView, start_location);
        int[] end_location = new int[2];// 存储动画结束位置的X、Y坐标
        vshopcart.getLocationInWindow(end_location);
        // 计算位移
        int endX = end_location[0] - start_location[0]; // 动画位移的X坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation1.setInterpolator(new LinearInterpolator());
        scaleAnimation1.setRepeatCount(0);// 动画重复执行的次数
        scaleAnimation1.setFillAfter(true);

        // Shrinks around the centre from 1.1 to 0.1 between 300 and 600 ms.
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.1f, .1f, 1.1f, .1f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation2.setInterpolator(new LinearInterpolator());
        scaleAnimation2.setRepeatCount(0);// 动画重复执行的次数
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setDuration(300);
        scaleAnimation2.setStartOffset(300);

        // Both moves run from 600 to 1400 ms with acceleration, so the icon picks up speed towards
        // the cart.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new AccelerateInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        translateAnimationX.setDuration(800);
        translateAnimationX.setStartOffset(600);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationY.setFillAfter(true);
        translateAnimationY.setDuration(800);
        translateAnimationY.setStartOffset(600);

        // Passing false lets each child keep its own interpolator; the set itself does not hold
        // the final frame.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(scaleAnimation1);
        set.addAnimation(scaleAnimation2);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAnimationImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the copy and posts the overlay removal, so it runs after this callback
                // returns.
                mAnimationImageView.setBackgroundDrawable(null);
                mAnimationImageView.setVisibility(View.INVISIBLE);
                final ViewGroup animLayer = (ViewGroup) mAnimationImageView.getParent();
                animLayer.post(new Runnable() {
                    @Override
                    public void run() {
                        mAnimationImageView.setImageBitmap(null);
                        ((ViewGroup) animLayer.getParent()).removeView(animLayer);
                    }
                });
                // The counter counts only animations completed in this fragment; it is not read
                // back from any cart.
                ++goodsNum;
                mgoodsNum.setText(new StringBuilder().append(goodsNum).toString());
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mgoodsNum = (TextView) activity.findViewById(R.id.title_shopping_new);
    }

    /**
     * 设置动画小图片在动画层中的屏幕位置。
     * 
     * @param vg
     * @param view
     * @param location
     * @return
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 抛物线动画层
     * 
     * @return
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

}
