/*
 * Turns a list of string-keyed maps into list rows. Each row shows the entry's "name" followed by
 * its "count" and "size" in the album_main_adapter_piece format. A null or empty list is reported
 * as one row showing the no-file layout. isEmpty, set by getCount and notifyDataSetChanged, tells
 * getView which kind of row to build.
 */
package com.dratelor.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;

import java.util.ArrayList;
import java.util.HashMap;

public class JVAlbumListAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, Object>> infos;
	private Context context;
	private LayoutInflater inflater;
	private boolean isEmpty = false;

	public JVAlbumListAdapter(Context context,
			ArrayList<HashMap<String, Object>> infos) {
		this.context = context;
		this.infos = infos;
		inflater = LayoutInflater.from(context);
	}

	public void notifyDataSetChanged(
			ArrayList<HashMap<String, Object>> infos) {
		// isEmpty is only raised here; getCount clears it on the next count that finds data.
		if (infos == null || infos.size() == 0) {
			isEmpty = true;
		}
		this.infos = infos;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list still yields one row, so the empty-state view can be drawn.
		if (infos == null || infos.size() == 0) {
			isEmpty = true;
			return 1;
		}
		isEmpty = false;
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		if (infos != null && infos.size() > position) {
			return infos.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The empty-state row is inflated without a ViewHolder and returned as it is.
		if (null == convertView && isEmpty) {
			convertView = inflater.inflate(
					R.layout.item_album_nofile, null);
			return convertView;
		}
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.item_album_menu_2, null);
			holder.mName = (TextView) convertView
					.findViewById(R.id.album_menu_file_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each entry must hold "name", "count" and "size"; a missing key prints as "null" in the
		// text.
		holder.mName.setText(infos.get(position).get("name")
				+ String.format(context
						.getString(R.string.album_main_adapter_piece), infos.get(position).get("count"), infos.get(
						position).get("size")));
		return convertView;
	}

	private class ViewHolder {
		TextView mName;
	}
}
