/*
 * Lists Wi-Fi scan results and recycles item_ap_wifi views. For each network, the name with quotes
 * removed is compared with the name given to setCurrentWifi to show or hide the check mark. A tap
 * posts WifiEvent tag 0 with that cleaned name over EventBus.
 */
package com.dratelor.ap;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The Wi-Fi networks shown in the drop-down of the AP form. A tap posts {@link WifiEvent} tag 0
 * with the network name; the current network is marked.
 */
public class WifiAdapter extends BaseAdapter {
    private List<ScanResult> mWifiList;
    private String mCurrentWifi = "";

    public WifiAdapter(List<ScanResult> wifiList) {
        mWifiList = wifiList;
    }

    public void setCurrentWifi(String currentWifi) {
        // Null is stored as the empty string, so the equals check in getView needs no null test.
        mCurrentWifi = currentWifi == null ? "" : currentWifi;
    }

    @Override
    public int getCount() {
        return mWifiList == null ? 0 : mWifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ap_wifi, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_wifi_name);
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_wifi_check);
        // Quotes are removed before both display and comparison, e.g. an SSID of "\"Home\"" shows
        // and matches as Home.
        final String ssid = mWifiList.get(position).SSID.replace("\"", "");
        name.setText(ssid);
        // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned across rows.
        check.setVisibility(ssid.equals(mCurrentWifi) ? View.VISIBLE : View.INVISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new WifiEvent(0, ssid));
            }
        });
        return convertView;
    }
}
