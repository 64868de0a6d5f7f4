/*
 * Supplies rows for a list from two parallel arrays: the names set the row count and each row's
 * text, and the image ids set its icon at the same position. Rows reuse convertView and keep their
 * icon and text views in a holder stored as the view's tag. setData only swaps the arrays, so a
 * list already on screen refreshes only after the caller calls notifyDataSetChanged.
 */
package com.dratelor.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;

/**
 * Rows of the home side menu: one icon and one name per entry.
 */
public class LeftAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Empty arrays make getCount return 0 before setData is called.
	 */
	private String[] mFuncArray = new String[0];
	private int[] mImgIdArray = new int[0];

	public LeftAdapter(Context context) {
		mContext = context;
	}

	/**
	 * imgIdArray must be at least as long as funcArray, because getView reads both at the same
	 * position. For example, 5 names with 4 icons throws on row 4.
	 */
	public void setData(String[] funcArray, int[] imgIdArray) {
		mFuncArray = funcArray;
		mImgIdArray = imgIdArray;
	}

	@Override
	public int getCount() {
		return mFuncArray.length;
	}

	@Override
	public Object getItem(int position) {
		return mFuncArray[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes if the arrays are reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view. Otherwise the cached holder
		// is reused and only its contents are rebound.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_left_menu, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_img);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(mImgIdArray[position]);
		holder.name.setText(mFuncArray[position]);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
