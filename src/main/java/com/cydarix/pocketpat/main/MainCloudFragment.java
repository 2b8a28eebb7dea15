/*
 * Shows up to three downloaded cloud images at fixed slots on a RelativeLayout; each image slides
 * in from the left and then drifts and fades in a looping animation. fechdata starts a background
 * download, and the handler's message 1 calls goInvalite, which fills slots 0 to 2 through
 * createNewCloud. Tapping a cloud opens CloudActivity for it. Dragging one away hides it and puts
 * into the same slot the next hidden cloud, which getCurrentModel picks in turn. A fling on the
 * background clears everything and downloads again, and a tap in the lower-right region computed
 * by setParameter opens MedicinalDishActivity. mAnimSets holds each view's looping animation so it
 * can be canceled before the view is placed again or removed.
 */
package com.cydarix.pocketpat.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.HomeCloudIntroduction;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.activity.CloudActivity;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishActivity;
import com.cydarix.pocketpat.model.LocalCloudIcon;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.DesityUtil;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MainCloudFragment extends BaseFragment implements
        View.OnTouchListener {

    private LinearLayout mLayoutMain;
    private RelativeLayout layout;
    /**
     * Cursor into mLocalCloudIcon used by getCurrentModel; it starts at -1 so the first call moves
     * it to 0, and Refresh sets it back to -1.
     */
    private int currentNum = -1;
    private int gap = 50;                       //云的间隔距离
    DisplayImageOptions.Builder builder;        //图片构建器
    ImageLoader imageloader;                    //图片加载器
    DisplayImageOptions mImageOptions;          //图片布局
    /**
     * One ImageView per cloud introduction ID, so a cloud shown again reuses its view instead of
     * loading its picture again; Refresh clears it after canceling pending loads.
     */
    Map<Long, ImageView> mImageViewList = new HashMap<Long, ImageView>();
    /**
     * Looping drift animation of each placed view, stored by setPosition and removed and canceled
     * by cancelDrift.
     */
    private Map<View, AnimatorSet> mAnimSets = new HashMap<View, AnimatorSet>();
    private float mStartX; // 手指按下x坐标
    private float mStartY; // 手指按下y坐标

    private ImageView mCloud1;

    /**
     * Largest movement in pixels, per axis, for a press and release to count as a tap on the
     * background or on a cloud.
     */
    private int touchSlop;
    private float mFirstX;
    private float mFirstY;
    /**
     * Bounds of the background tap region, set by setParameter; while all are zero, the strict
     * checks in the background listener reject every point.
     */
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;
    private double WJYLocationX;
    private double WJYLocationY;
    /**
     * Start values only; frameRunnable and setParameter replace both with measured values.
     */
    private int statusBarHeight = 75;
    private int tabBarHeight = 60 * 3;

    /*手势状态*/
    private enum State {
        NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
    };

    private State state; // 状态

    private GestureDetector mGestureDetector;     //手势检测

    /**
     * Built by ConvertModel on the download thread; null before the first download finishes and
     * after Refresh.
     */
    private List<LocalCloudIcon> mLocalCloudIcon;   //主界面中云的集合


    /**
     * 创建主界面对象并携带参数
     *
     * @param bundle 描述
     * @return 返回mainfragment对象
     */
    public static MainCloudFragment newInstance(Bundle bundle) {
        MainCloudFragment frag = new MainCloudFragment();
        frag.setArguments(bundle);
        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_cloud, container, false);
        initializeView(view);

        // 侦听器
        mGestureDetector = new GestureDetector(getActivity(), new GestureListener());

        // Measuring is delayed by 200 ms so that it runs after the window has been laid out and
        // the frame and content offsets have values.
        defaultHandler.postDelayed(frameRunnable, 200);

        return view;
    }

    /**
     * Computes the tap region: x from 53.1% of the window width to the right edge, y from 85.5% of
     * the usable height to the usable height. The usable height is the window height minus the tab
     * bar and the status offset. Example: a 1080x1920 window, density 3 and a content top of 75
     * give tabBarHeight 180, usable height 1665, minX 573 and minY 1423.
     */
    public void setParameter() {
        View title = getActivity().getWindow().findViewById(android.R.id.content);
        // Overwrites the frame top that frameRunnable has just stored with the content view's top,
        // which is then the value used below.
        statusBarHeight = title.getTop();
        tabBarHeight = Math.round(60 * DesityUtil.getDensity(getActivity()));
        minX = (int) (0.531F * DesityUtil.getWindowsWidth(getActivity()));
        maxX = DesityUtil.getWindowsWidth(getActivity());
        minY = (int) (0.855F * (DesityUtil.getWindowsHeight(getActivity()) - tabBarHeight - statusBarHeight));
        maxY = DesityUtil.getWindowsHeight(getActivity()) - tabBarHeight - statusBarHeight;
    }

    Runnable frameRunnable = new Runnable() {
        public void run() {
            // The delay may expire after the fragment has been detached, when there is no window
            // to measure.
            if (getActivity() == null) {
                return;
            }
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
            setParameter();
        }
    };


    protected void initializeView(View view) {
        // 云的点击事件
        mCloud1 = (ImageView) view.findViewById(R.id.iv_cloud1);
        mCloud1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Trace.show(getActivity(), "该功能还在建设中");
            }
        });

        layout = (RelativeLayout) view.findViewById(R.id.rl_fragment_main);
        mLayoutMain = (LinearLayout) view.findViewById(R.id.ll_main);

        builder = new DisplayImageOptions.Builder();
        mImageOptions = builder.displayer(new SimpleBitmapDisplayer()).cacheOnDisc().build();
        imageloader = ImageLoader.getInstance();


        touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();

        // Every background event first goes to the gesture detector so that a fling can trigger
        // Refresh; returning true keeps the rest of the gesture coming to this listener.
        layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                state = State.NONE;
                mGestureDetector.onTouchEvent(event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mFirstX = event.getX();
                        mFirstY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap requires movement below touchSlop on both axes, and its down point
                        // must lie strictly inside the region from setParameter.
                        if (Math.abs(event.getX() - mFirstX) < touchSlop
                                && Math.abs(event.getY() - mFirstY) < touchSlop) {
                            if (mFirstX > minX && mFirstX < maxX && mFirstY > minY && mFirstY < maxY) {
                                MedicinalDishClick();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;

            }

        });
    }


    private void MedicinalDishClick() {
        Intent intent = new Intent(getActivity(), MedicinalDishActivity.class);
        startActivity(intent);
    }

    /**
     * 显示云的信息
     * @param view
     */
    public void CloudClick(View view) {
        LocalCloudIcon temp = (LocalCloudIcon) view.getTag();
        Intent intent = new Intent(getActivity(), CloudActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("cloudID", temp.homeCloudIntroduction
                .getCloudIntroductionID());
        bundle.putString("cloudTitle", temp.homeCloudIntroduction.getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void fechdata() {
        DownCloudList();
    }


    /**
     * 下载所有的养生云信息
     */
    private void DownCloudList() {
        // ConvertModel runs before the message is sent, so the list is ready when the handler sees
        // what 1. A failure sends what 100 with the error text, which the handler shows.
        new BaseThread() {
            @Override
            public void invokeService() {
                UserService service = new UserService();
                List<HomeCloudIntroduction> tempCloudIntroduction = service
                        .GetAllCloudInfo();
                Message message = new Message();
                if (service.isFailed()) {
                    message.what = 100;
                    message.obj = service.getErrorMsg();
                } else {
                    message.what = 1;
                    ConvertModel(tempCloudIntroduction);
                }
                defaultHandler.sendMessage(message);
            }
        };
    }


    /**
     * 模型转换
     * @param data
     */
    private void ConvertModel(List<HomeCloudIntroduction> data) {
        if (data != null) {
            mLocalCloudIcon = new ArrayList<LocalCloudIcon>();
            for (int i = 0; i < data.size(); i++) {
                LocalCloudIcon tempLocalCloudIcon = new LocalCloudIcon();
                tempLocalCloudIcon.homeCloudIntroduction = data.get(i);
                tempLocalCloudIcon.index = i;
                mLocalCloudIcon.add(tempLocalCloudIcon);
            }
        }
    }

    /**
     * Fills slots 0, 1 and 2 in order, stopping early if fewer clouds exist; with five clouds it
     * calls createNewCloud(0), (1) and (2), and with two clouds only the first two.
     */
    public void goInvalite() {
        if (mLocalCloudIcon == null || mLocalCloudIcon.size() < 1) {
            return;
        }
        for (int i = 0; i < mLocalCloudIcon.size(); i++) {
            if (i == 3) {
                return;
            }
            createNewCloud(i);
        }
    }

    /**
     * 根据 云的索引 确定云所在的位置
     * @param view
     * @param weight
     * @param height
     */
    private int[] getMargin(ImageView view, int weight, int height) {

        int tempnum = ((LocalCloudIcon) view.getTag()).num;
        int[] margin = new int[4];
        switch (tempnum) {
            case 0:
                margin[0] = (int) (DesityUtil.getWindowsWidth(getActivity()) * 0.627F);
                margin[1] = (int) (DesityUtil.getWindowsHeight(getActivity()) * 0.1F);
                margin[2] = 0;
                margin[3] = 0;
                break;
            case 1:
                margin[0] = (int) (DesityUtil.getWindowsWidth(getActivity()) * 0.055F);
                margin[1] = (int) (DesityUtil.getWindowsHeight(getActivity()) * 0.226F);
                margin[2] = 0;
                margin[3] = 0;
                break;
            case 2:
                margin[0] = (int) (DesityUtil.getWindowsWidth(getActivity()) * 0.530F);
                margin[1] = (int) (DesityUtil.getWindowsHeight(getActivity()) * 0.42F);
                margin[2] = 0;
                margin[3] = 0;
                break;
            default:
                break;
        }
        return margin;
    }

    /**
     *  将需要消失的云隐藏起来
     * @param num
     */
    public void removeOldCloud(int num) {
        //将当前点击的云隐藏

        mLocalCloudIcon.get(num).isVisible = false;
        mLocalCloudIcon.get(num).num = 0;
    }

    /**
     * 新建云对象
     */
    public void createNewCloud(int num) {
        //寻找缓存中的云
        LocalCloudIcon tempData = getCurrentModel();
        tempData.isVisible = true;
        tempData.num = num;


        if (mImageViewList.containsKey(tempData.homeCloudIntroduction.getCloudIntroductionID())) {
            setPosition(mImageViewList.get(tempData.homeCloudIntroduction.getCloudIntroductionID()));
        } else {
            //新建ImageView 填充网络图片
            final ImageView temp = new ImageView(getActivity());
            temp.setTag(tempData);
            //布局ImageView
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The picture URL is built from the cloud's home picture ID and the session token, at
            // original size.
            String pictureUrl = PictureService.getPictureURL(tempData.homeCloudIntroduction
                    .getHomePictureID(), IUEApplication.getToken(),
                    PictureSize.PictureOriginal);
            imageloader.displayImage(pictureUrl, temp
                    , mImageOptions
                    , new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);

                    setPosition((ImageView) view);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                {
                    ((ImageView) view).setImageResource(R.drawable.bg_zfkf);
                    setPosition((ImageView) view);
                }
            });
            // The fragment's own onTouch handles taps and drags on each cloud view.
            temp.setOnTouchListener(this);
            mImageViewList.put(tempData.homeCloudIntroduction
                    .getCloudIntroductionID(), temp);
        }
    }

    /**
     *
     * @return LocalCloudIcon 可用的云
     */
    private LocalCloudIcon getCurrentModel() {
        currentNum = currentNum + 1;
        Log.i("ss", "c" + currentNum);
        if (mLocalCloudIcon == null || mLocalCloudIcon.size() < 1) {
            return null;
        }
        if (currentNum >= mLocalCloudIcon.size()) {
            currentNum = 0;
        }
        for (int i = currentNum; i < mLocalCloudIcon.size(); i++) {
            if (!(mLocalCloudIcon.get(i).isVisible)) {
                Log.i("ss", "i" + i);
                currentNum = mLocalCloudIcon.get(i).index;
                return mLocalCloudIcon.get(i);
            }
        }
        for (int i = 0; i < currentNum; i++) {
            if (!(mLocalCloudIcon.get(i).isVisible)) {
                Log.i("ss", "i" + i);
                currentNum = mLocalCloudIcon.get(i).index;
                return mLocalCloudIcon.get(i);
            }
        }
        return null;
    }

    /**
     * 设置云的图标
     *
     * @param view
     */
    private void cancelDrift(View view) {
        AnimatorSet old = mAnimSets.remove(view);
        if (old != null) {
            old.cancel();
        }
    }

    /**
     * Sizes the view to 35% of the window width by 11.5% of its height, sets the margins of its
     * slot and adds it to the layout. The view then slides in from the left for 2 s, followed by
     * the looping drift.
     */
    private void setPosition(ImageView view) {
        if (getActivity() == null) {
            return;
        }
        // Stops any earlier drift so that two looping sets never run on one view.
        cancelDrift(view);

        //布局ImageView
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int width = (int) (DesityUtil.getWindowsWidth(getActivity()) * 0.35F);
        int height = (int) (DesityUtil.getWindowsHeight(getActivity()) * 0.115F);

        layoutParams.width = width;
        layoutParams.height = height;

        int[] position = getMargin(view, width, height);
        layoutParams.setMargins(position[0], position[1], position[2],
                position[3]);
        view.setLayoutParams(layoutParams);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(view);

        // The current translation is the resting point: the slide-in ends there and the drift
        // swings around it.
        float curTranslationX = view.getTranslationX();
        float curTranslationY = view.getTranslationY();
        // The start offset is the window height, so the view starts that many pixels left of its
        // resting point.
        int nMoveWidth = DesityUtil.getWindowsHeight(getActivity());
        ObjectAnimator fadeAnimx = ObjectAnimator.ofFloat(view, "translationX", 0 - nMoveWidth, curTranslationX);
        fadeAnimx.setDuration(2000);
        AnimatorSet animSet1 = new AnimatorSet();
        animSet1.play(fadeAnimx);
        animSet1.start();


        float radiu = 3.5f;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX",
                curTranslationX, curTranslationX - radiu, curTranslationX,
                curTranslationX + radiu, curTranslationX);
        // nextInt(3) yields 0 to 2, so each cloud's horizontal swing takes 2, 3 or 4 seconds,
        // keeping clouds out of step.
        animator1.setDuration((new Random().nextInt(3) + 2) * 1000);
        // infinitely repeating
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatMode(ValueAnimator.INFINITE);

        ObjectAnimator animator11 = ObjectAnimator.ofFloat(view, "translationY",
                curTranslationY, curTranslationY - radiu, curTranslationY,
                curTranslationY + radiu, curTranslationY);
        animator11.setDuration(2000);
        // infinitely repeating
        animator11.setRepeatCount(ValueAnimator.INFINITE);
        animator11.setRepeatMode(ValueAnimator.INFINITE);

        // Alpha runs 1, 0.8, 1 every 3 seconds, giving a gentle repeating fade.
        ObjectAnimator animator21 = ObjectAnimator.ofFloat(view, "alpha", 1, 0.8f, 1);
        animator21.setDuration(3000);
        // infinitely repeating
        animator21.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator1).with(animator11).with(animator21);
        // The 2000 ms delay equals the slide-in duration, so the drift starts when the slide ends.
        animSet.setStartDelay(2000);
        animSet.start();
        mAnimSets.put(view, animSet);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        LocalCloudIcon temp = (LocalCloudIcon) view.getTag();
        int num = temp.num;
        switch (event.getAction()) {
            // 当触屏开始时刻
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                break;
            // 当触屏结束时刻
            case MotionEvent.ACTION_UP:
                // 判断点击
                if (Math.abs(event.getX() - mStartX) < touchSlop
                        && Math.abs(event.getY() - mStartY) < touchSlop)
                {
                    CloudClick(view);
                } else {

                    //移走原有的图标
                    ObjectAnimator fadeAnimx = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                    fadeAnimx.setDuration(1000);
                    AnimatorSet animSet1 = new AnimatorSet();
                    animSet1.play(fadeAnimx);
                    animSet1.start();


                    // 再触屏活动范围大于移动阀值时则执行。
                    removeOldCloud(temp.index);
                    layout.removeView(view);
                    cancelDrift(view);


                    //选择下一朵可用的云
                    createNewCloud(num);

                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 滑动刷新
     */
    private void Refresh() {
        RemoveView();
        currentNum = -1;
        for (ImageView pending : mImageViewList.values()) {
            imageloader.cancelDisplayTask(pending);
        }
        mImageViewList.clear();
        mLocalCloudIcon = null;
        fechdata();
    }


    /**
     * 移出所有云
     */
    private void RemoveView() {
        for (int y = 0; y < layout.getChildCount(); y++) {
            ImageView view = (ImageView) layout.getChildAt(y);
            try {
                LocalCloudIcon tag = (LocalCloudIcon) view.getTag();
                layout.removeView(view);
                cancelDrift(view);
                y--;
            } catch (Exception e) {

            }
        }
    }

    // 自定义手势监听
    private class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        // 确定是单击事件时触发
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            return true;
        }

        // 长按事件
        @Override
        public void onLongPress(MotionEvent e)
        {
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            state = State.FLING;
            Refresh();
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    // 消息处理
    private SystemHandler defaultHandler = new SystemHandler(this) {
        @Override
        public void handlerMessage(Message msg) {
            if (getActivity() != null) {
                switch (msg.what) {
                    // 1 下载成功，显示云
                    case 1:
                        goInvalite();
                        break;
                    case 100:
                        Trace.show(getActivity(), String.valueOf(msg.obj));
                        break;
                }
            }
        }
    };


}
