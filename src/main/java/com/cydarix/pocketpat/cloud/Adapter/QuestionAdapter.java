/*
 * Backs a picture grid with a list of picture ids. Each cell shows a thumbnail loaded by id
 * through the image loader, and an id of 0 shows an add icon instead. The map constructor orders
 * cells by slot key. The changeData methods overwrite or append ids, optionally add a trailing 0
 * cell, and then refresh the grid.
 */
package com.cydarix.pocketpat.cloud.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.proxy.PictureService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @类名 : QuestionAdapter
 * @描述 : 图片GridView适配器，每格按图片id显示缩略图；id为0的格子是"添加图片"
 */
public class QuestionAdapter extends BaseAdapter {
	private Context context;
	protected List<Long> data;
	private DisplayImageOptions mImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/** 可编辑：格子序号到图片id */
	public QuestionAdapter(Context context, Map<Integer, Long> slotToPictureId) {
		// TreeMap sorts by slot number, so {2→7, 0→5} gives [5, 7] and gaps between keys close up.
		// Copying into an ArrayList makes the list growable for changeData.
		this(context, new ArrayList<Long>(new TreeMap<Integer, Long>(slotToPictureId).values()));
	}

	/** 只读：图片id列表 */
	public QuestionAdapter(Context context, List<Long> pictureIds) {
		this.context = context;
		this.data = pictureIds;
	}

	/** 把slot格设为pictureId，appendEmptySlot时在最后加一个"添加图片"格 */
	public void changeData(int slot, long pictureId, boolean appendEmptySlot) {
		// slot must be an existing index, because List.set throws IndexOutOfBoundsException
		// otherwise.
		data.set(slot, pictureId);
		if (appendEmptySlot) {
			data.add(0L);
		}
		notifyDataSetChanged();
	}

	/** 从slot格起依次放入ids，append时在最后加一个"添加图片"格 */
	public void changeData(int slot, List<Long> ids, boolean append) {
		for (int i = 0; i < ids.size(); i++) {
			// Ids overwrite existing cells and then spill over by appending. For example, data [5,
			// 0] with slot 1 and ids [8, 9] becomes [5, 8, 9].
			if (slot + i < data.size()) {
				data.set(slot + i, ids.get(i));
			} else {
				data.add(ids.get(i));
			}
		}
		if (append) {
			data.add(0L);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Long getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// Each cell is 80 dp tall, converted to pixels by screen density (160 px at density
			// 2.0), and fills its column's width.
			int size = (int) (80 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		long pictureId = data.get(position);
		if (pictureId == 0) {
			// Cancelling drops any load still pending from when this recycled view showed a
			// picture, so a late thumbnail cannot replace the add icon.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(android.R.drawable.ic_input_add);
		} else {
			// The URL carries the application's current token and requests the thumbnail size.
			// Results are cached in memory and on disk, as mImageOptions sets.
			ImageLoader.getInstance().displayImage(PictureService.getPictureURL(pictureId,
					IUEApplication.getToken(), PictureSize.PictureThumbnail), imageView, mImageOptions);
		}
		return imageView;
	}
}
