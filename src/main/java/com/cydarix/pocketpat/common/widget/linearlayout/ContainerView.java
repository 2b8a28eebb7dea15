/*
 * Builds a vertical list of GroupView sections from a list of GroupViewDescriptor. initializeData
 * stores the descriptors and listener; notifyDataChanged then clears the inner root layout and
 * adds one GroupView per descriptor, handing it that group's row descriptors and the listener. The
 * first group uses its own top margin, changeable with setMargin, and every later group a fixed
 * 30-pixel gap.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cydarix.pocketpat.interfaces.SlipButtonInterface;
import com.cydarix.pocketpat.utilities.TextUtil;

import java.util.ArrayList;

public class ContainerView extends LinearLayout {

    /**
     * The only child added to this layout; every group goes inside it.
     */
    private LinearLayout root;  /*用来盛放GroupView*/

    private ArrayList<GroupViewDescriptor> descriptors; /*存放分组/一个分组里面所有组件的描述集合*/
    private OnRowClickListener listener;    /*点击事件*/

    private SlipButtonInterface slipButtonInterface;   /*滑动按钮的滑动事件*/

    private Context context;
    private LinearLayout.LayoutParams groupParams,firstParams;   //分组属性

    public ContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public ContainerView(Context context) {
        super(context);
        initializeView(context);
    }
    
    public void initializeData(ArrayList<GroupViewDescriptor> descriptors,OnRowClickListener listener,SlipButtonInterface slipButtonInterface){
        this.descriptors=descriptors;
        this.listener=listener;
        this.slipButtonInterface=slipButtonInterface;
    }

    private void initializeView(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root);
        this.context = context;
        groupParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, so this gap does not scale with screen density.
        groupParams.topMargin = 30;
        
        firstParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstParams.topMargin = 0;
    }
    
    /**
     * Only the first group is laid out with these params, so call this before notifyDataChanged
     * for the first group to be added with the margin.
     */
    public void setMargin(int margin){
    	firstParams.topMargin=margin;
    }

    /**
     * Leaves slipButtonInterface as it was, unlike the three-argument overload.
     */
    public void initializeData(ArrayList<GroupViewDescriptor> descriptors,OnRowClickListener listener){
        this.descriptors=descriptors;
        this.listener=listener;
    }


    /**
     * 更新数据，拼装各个分组并且渲染，即无论如何都会加载子GroupView
     *
     * @return 是否成功
     */
    public boolean notifyDataChanged() {
        //判断组件描述集合是否为空
        if (TextUtil.isValidate(descriptors)) {
            //清空原有的容器
            root.removeAllViews();
            setVisibility(View.VISIBLE);
            //去迭代组件描述集合
            for (int i = 0; i < descriptors.size(); i++) {
                //取出每个分组的组件描述集合
                GroupViewDescriptor descriptor = descriptors.get(i);
                // Groups are rebuilt from scratch on every call, since removeAllViews above drops
                // the previous ones.
                GroupView group = new GroupView(context);
                // Index 0 takes firstParams and every other group shares groupParams; otherwise
                // both branches attach the group, then fill and refresh it the same way.
                if(i==0){
                    root.addView(group, firstParams);
                    //初始化每个分组里面的数据
                    group.initializeData(descriptor.getDescriptors(), listener);
                    //刷新并拼接每个分组里的行组件
                    group.notifyDataChanged();
                }else{
                    root.addView(group, groupParams);
                    //初始化每个分组里面的数据
                    group.initializeData(descriptor.getDescriptors(), listener);
                    group.notifyDataChanged();
                }

            }
            return true;
        }
        /*如果没有数据，则不显示这部分*/
        setVisibility(View.GONE);
        // The old groups stay inside root in this case, hidden along with the container.
        return false;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Only the field changes; the new layout is not added to this view, so attaching it is up to
     * the caller.
     */
    public void setRoot(LinearLayout root) {
        this.root = root;
    }
}
