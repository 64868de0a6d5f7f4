/*
 * Fills each row of an adapter view with an image and a label taken at the same index from two
 * parallel arrays given to setData. The row whose position equals the selected index gets
 * main1-coloured text, and all other rows get white text. setData has to run before the adapter is
 * attached, because getCount reads the label array's length.
 */
package com.dratelor.play.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.play.R;

public class StreamAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int[] streamImgIdArray;
	private String[] streamArray;
	private Context mContext;
	private int selectedIndex;

	public StreamAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Both arrays are indexed by row position. The image array may be null; otherwise it must be
	 * at least as long as the label array.
	 */
	public void setData(String[] streamArray, int[] streamImgIdArray) {
		this.streamArray = streamArray;
		this.streamImgIdArray = streamImgIdArray;
	}

	@Override
	public int getCount() {
		return streamArray.length;
	}

	@Override
	public Object getItem(int position) {
		return streamArray[position];
	}

	/**
	 * This does not call notifyDataSetChanged, so the new highlight appears only when rows are
	 * next rebuilt. The field starts at 0, so row 0 is highlighted until this is called.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView streamImg;
		TextView streamTV;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		// A fresh row caches its child views in a ViewHolder stored as the view's tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_stream, null);
			viewHolder = new ViewHolder();
			viewHolder.streamImg = (ImageView) convertView
					.findViewById(R.id.stream_img);
			viewHolder.streamTV = (TextView) convertView
					.findViewById(R.id.stream_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 设置视图
		viewHolder.streamImg.setVisibility(View.VISIBLE);
		// A null image array keeps the layout's default image.
		if (streamImgIdArray != null) {
			viewHolder.streamImg.setImageResource(streamImgIdArray[position]);
		}
		// Both branches set a colour because a recycled row keeps its old colour. For example,
		// with selectedIndex 2, row 2 is main1 and rows 0, 1 and 3 are white.
		if (selectedIndex == position) {
			viewHolder.streamTV.setTextColor(mContext.getResources().getColor(
					R.color.main1));
		} else {
			viewHolder.streamTV.setTextColor(mContext.getResources().getColor(
					R.color.white));
		}
		viewHolder.streamTV.setText(streamArray[position]);
		return convertView;
	}
}
