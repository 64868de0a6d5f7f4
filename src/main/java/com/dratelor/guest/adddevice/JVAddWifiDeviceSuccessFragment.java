package com.dratelor.guest.adddevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draneto.CloudSee.guest.R;
import com.dratelor.guest.base.BaseFragment;
import com.dratelor.guest.bean.ComponentEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Last step of adding a Wi-Fi device: shows the number of the device that was added. The button
 * closes the add-device screens.
 */
public class JVAddWifiDeviceSuccessFragment extends BaseFragment {

    private static final String ARG_GUID = "guid";

    @BindView(R.id.tv_guid)
    TextView mGuid;

    private String mDeviceGuid;

    public JVAddWifiDeviceSuccessFragment() {
        // Required empty public constructor
    }

    public static JVAddWifiDeviceSuccessFragment newInstance(String guid) {
        JVAddWifiDeviceSuccessFragment fragment = new JVAddWifiDeviceSuccessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GUID, guid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDeviceGuid = getArguments().getString(ARG_GUID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_wifi_device_success, container, false);
        ButterKnife.bind(this, v);
        mGuid.setText(mDeviceGuid);
        return v;
    }

    @OnClick({R.id.btn_result})
    public void doClick(View v) {
        // Closes the add-device chooser too; it re-posts the device number to the list.
        ComponentEvent event = new ComponentEvent(0);
        event.setAttachment(mDeviceGuid);
        event.setName("JVAddDeviceActivity");
        EventBus.getDefault().post(event);
        getActivity().finish();
    }
}
