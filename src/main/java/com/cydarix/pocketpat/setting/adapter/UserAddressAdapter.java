/*
 * The adapter shows a list of user addresses in an Android list view, one inflated row per
 * address. getView reuses recycled rows through a ViewHolder kept in each row's tag. For a new
 * row, init looks up its views and wires three click listeners. On every call, setValue fills the
 * row from the address at that position. The listeners pass each tap to the OperaterInterface with
 * the row's current position and a code: 2 for the default icon, 3 for delete and 4 for edit.
 */
package com.cydarix.pocketpat.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.interfaces.OperaterInterface;

import java.util.List;

public class UserAddressAdapter extends BaseAdapter{
	private List<UserAddress> addresses;
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound right now, shared by init and setValue, so getView must set it
	 * before calling either.
	 */
	private ViewHolder holder;
	private OperaterInterface addressOperaterInterface;
	public UserAddressAdapter(Context context, List<UserAddress> addresses){
		this.addresses = addresses;
		inflater = LayoutInflater.from(context);
	}
	public UserAddressAdapter(Context context, List<UserAddress> addresses, OperaterInterface addressOperaterInterface){
		this.addresses = addresses;
		inflater = LayoutInflater.from(context);
		this.addressOperaterInterface=addressOperaterInterface;
	}
	@Override
	public int getCount(){
		// The list must be non-null, since its size is read directly.
		return addresses.size();
	}
	/**
	 * Replaces the backing list and asks the attached view to rebind its visible rows.
	 */
	public void setUserAddress(List<UserAddress> addresses){
		this.addresses = addresses;
		notifyDataSetChanged();
	}
	@Override
	public Object getItem(int position){

		return addresses.get(position);
	}
	@Override
	public long getItemId(int position){

		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_address, parent, false);
			holder = new ViewHolder();

			// Views and listeners are set up once per inflated row, and the filled holder is then
			// stored as the row's tag for later reuse.
			init(convertView, position);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so every row shows the address at its current
		// position.
		setValue(position);
		return convertView;
	}
	private void init(View view, final int position){
		holder.mAddressCustomerNameTxt = (TextView)view.findViewById(R.id.mAddressCustomerNameTxt);
		holder.mAddressPhoneTxt = (TextView)view.findViewById(R.id.mAddressPhoneTxt);
		holder.mAddressDetailTxt = (TextView)view.findViewById(R.id.mAddressDetailTxt);
		holder.mAddressDeleteImg = (ImageView)view.findViewById(R.id.mAddressDeleteImg);
		holder.mAddressEditorImg = (ImageView)view.findViewById(R.id.mAddressEditorImg);
		holder.mDefaultAddressImg = (ImageView)view.findViewById(R.id.mDefaultAddressImg);
		holder.mDefaultAddressTxt = (TextView)view.findViewById(R.id.mDefaultAddressTxt);
		holder.mAddressEditorReL = (RelativeLayout)view.findViewById(R.id.mAddressEditorReL);
		holder.mAddressDeleteReL = (RelativeLayout)view.findViewById(R.id.mAddressDeleteReL);
		holder.position = position;
		// Listeners read the row's current position, since recycled rows are rebound
		final ViewHolder rowHolder = holder;
		holder.mDefaultAddressImg.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				//设为默认地址
				addressOperaterInterface.OnClick(rowHolder.position, arg0, 2);
			}
		});
		holder.mAddressDeleteReL.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				//删除本地址
				addressOperaterInterface.OnClick(rowHolder.position, v, 3);
			}
		});
		holder.mAddressEditorReL.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				//编辑本地址
				addressOperaterInterface.OnClick(rowHolder.position, v, 4);
			}
		});
	}
	private void setValue(int position){
		holder.position = position;
		UserAddress useraddress = addresses.get(position);
		holder.mAddressCustomerNameTxt.setText(useraddress.getContactPerson());
		holder.mAddressPhoneTxt.setText(useraddress.getContactNumber());
		// The four parts are joined with no separator, so "A", "B", "C" and "D" show as "ABCD".
		holder.mAddressDetailTxt.setText(useraddress.getUserProvince()+useraddress.getUserCity()+useraddress.getUserRegion()+useraddress.getUserAddress());
		// Default rows show the default icon and label, while other rows show an unchecked box in
		// the same place.
		if(useraddress.getIsDefault()){
			holder.mDefaultAddressImg.setVisibility(View.VISIBLE);
			holder.mDefaultAddressTxt.setVisibility(View.VISIBLE);
			holder.mDefaultAddressImg.setImageResource(R.drawable.ic_defaultaddress);
			holder.mDefaultAddressTxt.setText("默认地址");
		}else{
			// The icon stays tappable (set default); INVISIBLE rather than GONE keeps the text's space.
			holder.mDefaultAddressImg.setVisibility(View.VISIBLE);
			holder.mDefaultAddressImg.setImageResource(R.drawable.ic_checkbox_off);
			holder.mDefaultAddressTxt.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * One instance per inflated row, kept as that row's tag; its position is overwritten on each
	 * bind.
	 */
	class ViewHolder{
		TextView mAddressCustomerNameTxt;
		TextView mAddressPhoneTxt;
		TextView mAddressDetailTxt;
		ImageView mAddressDeleteImg;
		ImageView mAddressEditorImg;
		ImageView mDefaultAddressImg;
		TextView mDefaultAddressTxt;
		RelativeLayout mAddressEditorReL;
		RelativeLayout mAddressDeleteReL;
		int position;
	}
}
