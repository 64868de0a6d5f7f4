package com.dratelor.ap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.play.ui.JVPlayActivity;

/**
 * A simple {@link BackHandledFragment} subclass.
 * Use the {@link JVApConnFourFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JVApConnFourFragment extends BackHandledFragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private JVApConnActivity mActivity;
    private Context mContext;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Parsed from param1, which carries the device info from the step-four event. jumpPlay reads
     * the keys guid, pwd, ip and port from it.
     */
    private JSONObject mJsonInfos;

    public JVApConnFourFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment JVApConnFourFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static JVApConnFourFragment newInstance(String param1, String param2) {
        JVApConnFourFragment fragment = new JVApConnFourFragment();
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
        // Parsing happens on every create, so a recreated fragment rebuilds its info from the
        // saved arguments.
        mJsonInfos = JSON.parseObject(mParam1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Assumes the host is always JVApConnActivity. Any other host throws ClassCastException
        // here.
        mActivity = (JVApConnActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ap_conn_four, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.btn_look_video})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look_video:
                jumpPlay();
                break;
        }
    }

    private void jumpPlay() {
        String wifi = mActivity.getWifiName();
        // Any Wi-Fi name that starts with "IPC-" is rejected here.
        if (wifi.startsWith("IPC-")) {
            ToastUtil.show(getActivity(), R.string.ap_tip_connect_wifi_error, Toast.LENGTH_LONG);
            return;
        }
        Intent it = new Intent();
        // Brings an existing JVPlayActivity to the front instead of stacking a new instance.
        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        it.setClass(mContext, JVPlayActivity.class);
        it.putExtra("isApConnect", true);
        // Play flag 3 makes the play screen connect this one device by address, as user admin.
        it.putExtra("PlayFlag", 3);
        it.putExtra("userName", "admin");
        it.putExtra("isDirect", false);
        it.putExtra("guid", mJsonInfos.getString("guid"));
        it.putExtra("pwd", mJsonInfos.getString("pwd"));
        it.putExtra("ip", mJsonInfos.getString("ip"));
        // fastjson's getIntValue yields 0 when "port" is absent.
        it.putExtra("port", mJsonInfos.getIntValue("port"));
        startActivity(it);
        // The AP flow ends once playback is launched.
        mActivity.finish();
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }
}
