/*
 * First page of the Wi-Fi device-adding flow. It inflates its layout, binds the tip text and the
 * next button, and colours a highlighted phrase inside the first tip red. Once the host activity
 * exists, it plays the audio prompt whose path the host returns for index 0. Pressing next posts a
 * ComponentEvent of type 1 named "2" on the default EventBus, leaving navigation to whichever
 * subscriber handles it. The host must be a JVAddWifiDeviceActivity, because onAttach casts the
 * context to that type.
 */
package com.dratelor.guest.adddevice;

import android.content.Context;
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
import com.dratelor.guest.commons.AudioUtil;
import com.dratelor.guest.commons.StringFormatUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 第一页
 */
public class JVAddWifiDeviceOneFragment extends BaseFragment {

    /**
     * newInstance and onCreate share these Bundle keys, and the two must match or the arguments
     * read back as null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.tv_tip_1)
    TextView mTips1;

    private JVAddWifiDeviceActivity mActivity;

    public JVAddWifiDeviceOneFragment() {
    }

    /**
     * The two strings go into the arguments Bundle, so onCreate reads them back, including when
     * the system recreates the fragment.
     */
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_wifi_device_one, container, false);
        ButterKnife.bind(this, view);

        initUi();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This depends on onAttach having already set mActivity. Index 0 picks this page's prompt,
        // and pages two and three ask for 1 and 2.
        String filePath = mActivity.getAudioFilePath(0);
        AudioUtil.getInstance().playSoundOfAsset(filePath);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other kind of activity throws ClassCastException here.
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

    private void initUi() {
        String str1 = getResources().getString(R.string.wave_config_first_tips1);
        String str2 = getResources().getString(R.string.wave_config_first_highlight);

        // mActivity can be passed here because onAttach runs before onCreateView. str2 is the part
        // of str1 that gets coloured red.
        StringFormatUtil formatTips1 = new StringFormatUtil(mActivity, str1, str2, R.color.red).fillColor();
        mTips1.setText(formatTips1.getResult());
    }

    @OnClick({R.id.btn_next})
    public void doClick(View v) {
        int vId = v.getId();

        if (vId == R.id.btn_next) {
            // The name "2" selects the page that comes next, and the second and third pages post
            // "3" and "4" in the same way.
            ComponentEvent componentEvent = new ComponentEvent(1);
            componentEvent.setName("2");
            EventBus.getDefault().post(componentEvent);
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

}
