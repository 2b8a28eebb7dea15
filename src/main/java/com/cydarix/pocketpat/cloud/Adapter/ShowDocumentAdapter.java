/*
 * An adapter where each row stands for one group of CloudSubmitInfo entries. getView inflates or
 * reuses a row and records its ViewHolder, then setValue fills that row. The row's date comes from
 * the group's first entry. For every entry, setValue adds a block with the entry's conclusion as
 * its title and a TwoGridView of its pictures backed by QuestionAdapter. Tapping a picture opens
 * PictureActivity with that entry's picture IDs and the tapped index.
 */
package com.cydarix.pocketpat.cloud.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.CloudSubmitInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.PictureActivity;
import com.cydarix.pocketpat.common.widget.TwoGridView;
import com.cydarix.pocketpat.utilities.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowDocumentAdapter extends BaseAdapter{
	/**
	 * Each outer element is one list row and its inner list is the group drawn inside it; a null
	 * constructor argument leaves this empty, so getCount returns 0.
	 */
	private List<List<CloudSubmitInfo>> infos=new ArrayList<>();
	/**
	 * Points at the holder of the row being bound; getView assigns it just before calling
	 * setValue, which reads it, so setValue only works in that order.
	 */
	private ViewHolder holder;
	Context context;
	LayoutInflater inflater;
	
	public ShowDocumentAdapter(Context context,List<List<CloudSubmitInfo>> infos) {
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		if (infos!=null) {
			this.infos=infos;
		}
	}

	@Override
	public int getCount() {
		
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
	
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.listview_document, parent,false);
			holder = new ViewHolder();
			holder.mCloudDocumentDateTxt=(TextView)convertView.findViewById(R.id.mCloudDocumentDateTxt);
			holder.mCloudDocumentPicturesLin=(LinearLayout)convertView.findViewById(R.id.mCloudDocumentPicturesLin);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		setValue(position,parent);
		return convertView;
	}

	private void setValue(int position, ViewGroup parent) {
		// Reused rows still hold the blocks of their previous group, so they are cleared before
		// the current group's blocks are appended.
		holder.mCloudDocumentPicturesLin.removeAllViews();
		// Only the first entry's creation time is shown, so each group must contain at least one
		// entry.
		holder.mCloudDocumentDateTxt.setText(DateUtil.datetoString(infos.get(position).get(0).getCreateTime(),"yyyy-MM-dd"));
		for (CloudSubmitInfo info : infos.get(position)) {
			// Kept per entry so the listener below opens this entry's own picture list, not the
			// pictures of whichever entry was bound last.
			List<Long> pictureIdList=info.getPictureID();
			QuestionAdapter adapter=new QuestionAdapter(context, info.getPictureID());
			View view=inflater.inflate(R.layout.gridview_more, parent,false);
			TwoGridView mSubmitGrid=(TwoGridView)view.findViewById(R.id.mSubmitGrid);
			TextView mDocumenttitle=(TextView)view.findViewById(R.id.mDocumenttitle);
			mDocumenttitle.setText(info.getConclusion());
			mSubmitGrid.setAdapter(adapter);
			mSubmitGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Intent intent=new Intent(context,PictureActivity.class);
					Bundle b=new Bundle();
					// The ID list goes into the Bundle under "pictureID", and the tapped grid
					// index goes in as "position".
					b.putSerializable("pictureID",(Serializable)pictureIdList);
					b.putInt("position",position);
					intent.putExtras(b);
					context.startActivity(intent);
				}
				
			});
			 holder.mCloudDocumentPicturesLin.addView(view);
		}
		
	}
	class ViewHolder{
		TextView mCloudDocumentDateTxt;
		LinearLayout mCloudDocumentPicturesLin;
	}
}
