/*
 * First step of the Wi-Fi add-device flow. It shows a tip with a highlighted phrase and plays the
 * first prompt audio of the host JVAddWifiDeviceActivity. On the next button it checks fine
 * location permission before moving on. The host, cast in onAttach, supplies the audio path,
 * configStyle and devNum, so the fragment only works inside that activity. With permission
 * granted, configStyle 0 opens JVWaveSetFailedTipApActivity, and any other value posts a
 * ComponentEvent on EventBus instead.
 */
package com.dratelor.adddevice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseFragment;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.commons.AudioUtil;
import com.dratelor.commons.StringFormatUtil;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class JVAddWifiDeviceOneFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onAttach, which Android runs before onCreate, onCreateView and onActivityCreated, so
     * initUi and the audio call can already use it.
     */
    private JVAddWifiDeviceActivity mActivity;
    private String mParam1;
    private String mParam2;

    @BindView(R.id.tv_tip_1)
    TextView mTips1;

    public JVAddWifiDeviceOneFragment() {
        // Required empty public constructor
    }

    public static JVAddWifiDeviceOneFragment newInstance(String param1, String param2) {
        JVAddWifiDeviceOneFragment fragment = new JVAddWifiDeviceOneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both params stay null when no arguments were set; nothing in this fragment reads them
        // afterwards.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_wifi_device_one, container, false);
        ButterKnife.bind(this, v);
        initUi();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Plays the host's audio file at index 0; the third step of the flow plays index 2 the
        // same way.
        AudioUtil.getInstance().playSoundOfAsset(mActivity.getAudioFilePath(0));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (JVAddWifiDeviceActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

    private void initUi() {
        String allText = getResources().getString(R.string.wave_config_first_tips1);
        String keyText = getResources().getString(R.string.wave_config_first_highlight);
        // Hands the full tip, the phrase to highlight and R.color.red to StringFormatUtil, and
        // shows its result in mTips1.
        StringFormatUtil formatUtil = new StringFormatUtil(mActivity, allText, keyText, R.color.red).fillColor();
        mTips1.setText(formatUtil.getResult());
    }

    @OnClick(R.id.btn_next)
    public void doClick(View view) {
        if (view.getId() == R.id.btn_next) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};//位置权限
            // Location permission is checked on every tap, so the flow only moves on after it has
            // been granted.
            boolean hasPermission = EasyPermissions.hasPermissions(getActivity(), permissions);
            if (hasPermission) {
                // 有权限
                if (mActivity.configStyle == 0) {
                    // configStyle 0 leads to the AP tip screen, passing the device number under
                    // the "devNumber" extra.
                    Intent failedTip = new Intent();
                    failedTip.setClass(mActivity, JVWaveSetFailedTipApActivity.class);
                    failedTip.putExtra("devNumber", mActivity.devNum);
                    mActivity.startActivity(failedTip);
                } else {
                    // Any other style posts ComponentEvent type 1 named "2"; the fragment itself
                    // does not switch steps here.
                    ComponentEvent event = new ComponentEvent(1);
                    event.setName("2");
                    EventBus.getDefault().post(event);
                }
            } else {
                // 没有权限
                String permissionName = CommonPermissionUtils.getInstance().getNameByPermissionArray(getActivity(), permissions);
                // The request goes to the host activity with request code 1234. This method does
                // not advance the flow after asking, so the step is not retried from here.
                EasyPermissions.requestPermissions(getActivity(), getString(R.string.permission_request, permissionName),
                        1234, permissions);
            }
        }
    }
}
