/*
 * Fills a list view with the full number of each device DeviceUtil currently holds, and rebuilds
 * it after every long-press removal. The adapter is bound once to mDeviceNos, and refresh refills
 * that same list in place. List rows and mDeviceNos therefore stay in the same order, so a row
 * position indexes straight into the list.
 */
package com.dratelor.secret;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.Device;
import com.dratelor.commons.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug list of the devices the app holds. A long press takes a device out of the list, so the
 * device count on the secret screen changes when it is shown again.
 */
public class JVAgentActivity extends BaseActivity {

    private ListView mDeviceListView;
    private TextView mEmptyView;
    private ArrayAdapter<String> mAdapter;
    /**
     * Backing list of the adapter; it must be changed in place, never replaced, or the adapter
     * keeps showing the old list.
     */
    private final List<String> mDeviceNos = new ArrayList<>();

    @Override
    protected void initSettings() {
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_agent);
        TopBarLayout topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.secret_agent_title, this);
        }
        mDeviceListView = (ListView) findViewById(R.id.agent_device_list);
        mEmptyView = (TextView) findViewById(R.id.agent_empty);
        // The list shows this text whenever DeviceUtil returns no devices.
        mDeviceListView.setEmptyView(mEmptyView);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mDeviceNos);
        mDeviceListView.setAdapter(mAdapter);
        mDeviceListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches mDeviceNos because refresh fills it in adapter order;
                // returning true consumes the press, so no plain click follows.
                DeviceUtil.removeDevice(mDeviceNos.get(position));
                refresh();
                return true;
            }
        });
        refresh();
    }

    private void refresh() {
        mDeviceNos.clear();
        for (Device device : DeviceUtil.getDeviceList()) {
            mDeviceNos.add(device.getFullNo());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
        }
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }
}
