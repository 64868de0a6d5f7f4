/*
 * Lists scanned Wi-Fi networks by SSID, one text row per ScanResult from the list given to the
 * constructor. Rows are reused through a ViewHolder kept as the row tag. The list is read on every
 * call and never copied, so the constructor's list must be non-null for getCount.
 */
package com.dratelor.play2.ui;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneto.CloudSee.play2.R;

import java.util.List;

public class WifiAdapter extends BaseAdapter {

	private Context mContext;
	private boolean showLeftImg, showRightImg, isApList;
	private LayoutInflater inflater;
	private List<ScanResult> wifiList;

	public WifiAdapter(Context context, List<ScanResult> scanResults,
			boolean showLeft, boolean showRight, boolean isAp) {
		this.mContext = context;
		this.wifiList = scanResults;
		this.showLeftImg = showLeft;
		this.showRightImg = showRight;
		this.isApList = isAp;
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return wifiList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, not an item, for an empty list or an out-of-range position.
		if (wifiList != null && wifiList.size() != 0
				&& position < wifiList.size()) {
			return wifiList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_set_wifi, null);
			viewHolder = new ViewHolder();
			viewHolder.wifiNameTV = (TextView) convertView
					.findViewById(R.id.wifi_name_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// When the position is outside the list, a recycled row keeps its previous name.
		if (wifiList != null && wifiList.size() != 0
				&& position < wifiList.size()) {
			// Every double quote is removed, so an SSID stored as "Home" with surrounding quotes
			// shows as Home.
			String ssid = wifiList.get(position).SSID.replace("\"", "");
			viewHolder.wifiNameTV.setText(ssid);
		}

		return convertView;
	}

	// 优化
	class ViewHolder {
		/**
		 * Name view looked up once at inflate time.
		 */
		TextView wifiNameTV;
	}
}
