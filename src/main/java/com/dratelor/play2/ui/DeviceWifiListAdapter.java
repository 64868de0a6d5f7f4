/*
 * Binds the Wi-Fi access points reported by a device into rows through BaseQuickAdapter. Each row
 * shows the network name, whether the network is encrypted, and a signal icon picked from the
 * network's quality value.
 */
package com.dratelor.play2.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draneto.CloudSee.play2.R;
import com.dratelor.encode.encodebean.OctWifiListAp;

import java.util.ArrayList;

public class DeviceWifiListAdapter extends BaseQuickAdapter<OctWifiListAp.ResultBean.ApListBean, BaseViewHolder> {

    public DeviceWifiListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public DeviceWifiListAdapter(int layoutResId, ArrayList<OctWifiListAp.ResultBean.ApListBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OctWifiListAp.ResultBean.ApListBean item) {
        helper.setText(R.id.wifi_ssid, item.getName());
        // A keystat of -1 is labeled not encrypted; every other value is labeled encrypted.
        helper.setText(R.id.wifi_encode, item.getKeystat() == -1 ? R.string.not_encode : R.string.encode);
        // Quality is bucketed in steps of 25. For example, 80 gives icon 5, 60 gives icon 4, 30
        // gives icon 3, and anything below 25, negatives included, gives icon 2.
        int level = item.getQuality();
        if (level >= 75) {
            helper.setImageResource(R.id.device_wifi_signal, R.drawable.ic_wifi_encode_5);
        } else if (level >= 50 && level < 75) {
            helper.setImageResource(R.id.device_wifi_signal, R.drawable.ic_wifi_encode_4);
        } else if (level >= 25 && level < 50) {
            helper.setImageResource(R.id.device_wifi_signal, R.drawable.ic_wifi_encode_3);
        } else {
            helper.setImageResource(R.id.device_wifi_signal, R.drawable.ic_wifi_encode_2);
        }
    }
}
