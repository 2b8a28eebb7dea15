/*
 * Backs a list with text rows from a string array, each optionally paired with a drawable named in
 * a second array and marked with a check image when its position equals selectIndex. Either
 * constructor fills res, and fills pictureRes only when hasCheckView is true; getView then
 * inflates or reuses a row and binds text, picture and check mark by position.
 */
package com.cydarix.pocketpat.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.global.IUETheme;

public class PopupAdapter extends BaseAdapter 
{	
	Context context;
	LayoutInflater inflater;
	String[] res;
	String[] pictureRes;
	int layout;
	boolean haspicture;
	/**
	 * Starts at 0, so the first row shows the check mark until setSelectIndex is called.
	 */
	private int selectIndex;
	public PopupAdapter(Context context,int layout,int resString,boolean hasCheckView) 
	{
        this.context = context;
        this.layout=layout;
        inflater = LayoutInflater.from(context);
        res=context.getResources().getStringArray(resString);
        // A null lookup result becomes an empty array, so getCount returns 0 instead of throwing.
        if(res==null)
        {
        	res=new String[0];
        }
        haspicture = hasCheckView;
        if(haspicture)
        {
            pictureRes=context.getResources().getStringArray(R.array.array_paymethod_bg);
        }
    }	
	public PopupAdapter(Context context,int layout,String[] resString,boolean hasCheckView) 
	{
        this.context = context;
        this.layout=layout;
        inflater = LayoutInflater.from(context);
        if(resString==null)
        {
        	res=new String[0];
        }
        else
        {
        	res=resString;
        }
        haspicture = hasCheckView;
        if(haspicture)
        {
        	pictureRes=context.getResources().getStringArray(R.array.array_paymethod_bg);
        }
    }
	@Override
	public int getCount() 
	{
		return res.length;
	}
	public int getSelectIndex() {
		return selectIndex;
	}
	/**
	 * Only stores the index; the mark moves when getView runs again, for instance after
	 * notifyDataSetChanged.
	 */
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}
	@Override
	public Object getItem(int position) 
	{
		return res[position];
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = new ViewHolder();
        if(convertView == null) 
        {
            convertView = inflater.inflate(layout, null);
            holder.checkedTextView = (TextView)convertView.findViewById(R.id.mCheckTxt);
            holder.payWayImageView = (ImageView)convertView.findViewById(R.id.mImageView);
            holder.checkedImage=(ImageView)convertView.findViewById(R.id.mCheckImage); 
            holder.checkedImage.setBackgroundResource(IUETheme.getThemeImageID("bg_payway"));
            // The holder is kept as the view's tag, so a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(holder); 
        }
        else
        {
        	holder = (ViewHolder)convertView.getTag();
        }
		holder.checkedTextView.setText(res[position]);
		if(haspicture)
		{
			// Resolves the picture name to a drawable ID in this package; getIdentifier yields 0
			// for a name it cannot find.
			int ob=context.getResources().getIdentifier(pictureRes[position], "drawable", context.getPackageName());
			holder.payWayImageView.setBackgroundResource(ob);
			holder.payWayImageView.setVisibility(View.VISIBLE);
		}
		// Both branches set visibility because a recycled row may still carry the previous row's
		// state.
		if(position==selectIndex)
		{
			holder.checkedImage.setVisibility(View.VISIBLE); 
		}
		else
		{
			holder.checkedImage.setVisibility(View.GONE); 
		}
		return convertView;
	}
	class ViewHolder  
	{ 
        TextView checkedTextView;  
        ImageView payWayImageView;
        ImageView checkedImage;  
    }
}
