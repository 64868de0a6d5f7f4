/*
 * Shows the album menu with one row per summary map: the row's icon is chosen by position, and its
 * text comes from the map's "name" and "count" values.
 */
package com.dratelor.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 相册列表显示
 */
public class JVAlbumAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, Object>> infos;

	/**
	 * Keeps the caller's list reference, so rows the activity adds to that list appear after
	 * notifyDataSetChanged.
	 */
	public JVAlbumAdapter(Context con, ArrayList<HashMap<String, Object>> list) {
		context = con;
		infos = list;

		inflater = LayoutInflater.from(con);
	}

	/**
	 * Swaps in a new list reference before the refresh; JVAlbumActivity passes the same list it
	 * already shares.
	 */
	public void notifyDataSetChanged(ArrayList<HashMap<String, Object>> list) {
		infos = list;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of throwing.
		if (infos != null && infos.size() > position) {
			return infos.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_album_menu, null);
			holder.mPic = (ImageView) convertView
					.findViewById(R.id.album_menu_pic);
			holder.mName = (TextView) convertView
					.findViewById(R.id.album_menu_name);
			holder.mInfo = (TextView) convertView
					.findViewById(R.id.album_menu_info);

			// 按菜单项索引设置图标
			switch (position) {

			// The icon is set only when a row view is first inflated; positions follow the
			// activity's order 0 to 3, and any other position keeps the layout's default image.
			case 0: // 截图
				holder.mPic.setImageResource(R.drawable.ic_album_capture);
				break;
			case 1: // 录像
				holder.mPic.setImageResource(R.drawable.ic_album_video);
				break;
			case 2: // 下载截图
				holder.mPic.setImageResource(R.drawable.ic_album_capture_download);
				break;
			case 3: // 下载录像
				holder.mPic.setImageResource(R.drawable.ic_album_video_download);
				break;
			default:
				break;
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mName.setText(infos.get(position).get("name").toString());
		// Rows 0 and 2 hold pictures and use the album_main_zhang format, rows 1 and 3 hold videos
		// and use album_main_ge; each format receives the count as a string, such as "12".
		if (position == 0 || position == 2) {
			holder.mInfo.setText(String.format(
					context.getString(R.string.album_main_zhang), infos.get(
							position).get("count")
							.toString()));
		} else {
			holder.mInfo.setText(String.format(
					context.getString(R.string.album_main_ge), infos.get(
							position).get("count")
							.toString()));
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView mPic;
		TextView mName;
		TextView mInfo;
	}

}
