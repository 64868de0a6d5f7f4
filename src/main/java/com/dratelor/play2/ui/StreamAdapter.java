/*
 * Shows stream choices as rows of an icon and a label, taken from two parallel arrays passed to
 * setData. selectedIndex marks one row, whose label is drawn in the main1 color while the others
 * are white. setSelectedIndex changes only the field; rows repaint on their next getView. setData
 * must run before the list asks for its count, because getCount reads streamArray.length. When an
 * image array is given, it needs at least as many entries as the string array.
 */
package com.dratelor.play2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.play2.R;

public class StreamAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Defaults to 1, so the second row is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex = 1;
	private LayoutInflater inflater;
	private String[] streamArray;
	private int[] streamImgIdArray;

	public StreamAdapter(Context context) {
		this.mContext = context;
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Index i of the image array belongs to index i of the string array. A null image array is
	 * allowed.
	 */
	public void setData(String[] mStreamArray, int[] mStreamImgIdArray) {
		this.streamArray = mStreamArray;
		this.streamImgIdArray = mStreamImgIdArray;
	}

	@Override
	public int getCount() {
		return streamArray.length;
	}

	@Override
	public Object getItem(int position) {
		return streamArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (null == convertView) {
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
		// Made visible on every bind, so a row is never left hidden.
		viewHolder.streamImg.setVisibility(View.VISIBLE);
		// A null image array keeps the layout's default image.
		if (streamImgIdArray != null) {
			viewHolder.streamImg.setImageResource(streamImgIdArray[position]);
		}
		// The color is set in both branches, so a recycled row does not carry over the highlight
		// from another position.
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

	// 优化
	class ViewHolder {
		TextView streamTV;
		ImageView streamImg;
	}
}
