package com.dratelor.ap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.bean.ComponentEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link BackHandledFragment} subclass.
 * Use the {@link JVApConnOneFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JVApConnOneFragment extends BackHandledFragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private JVApConnActivity mActivity;
    private Context mContext;

    /**
     * Set once the user has opened Wi-Fi settings and never cleared. From then on, every resume
     * that is not on an "IPC-" network shows the error toast.
     */
    private boolean isClickBtn;

    public JVApConnOneFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment JVApConnOneFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static JVApConnOneFragment newInstance(String param1, String param2) {
        JVApConnOneFragment fragment = new JVApConnOneFragment();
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Assumes the host is always JVApConnActivity.
        mActivity = (JVApConnActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ap_conn_one, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.btn_jump_wifi})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jump_wifi:
                isClickBtn = true;
                // Opens the system Wi-Fi settings. onResume checks the network again when the user
                // returns.
                Intent it = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(it);
                break;
        }
    }

    @OnCheckedChanged({R.id.ck_not_prompt})
    public void doCheckedChange(boolean isChecked) {
        // Persisted at once. The activity's initSettings reads "ap_not_prompt" to close the flow
        // early on later launches.
        MySharedPreference.putBoolean("ap_not_prompt", isChecked);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first display. A phone already on an "IPC-" network is moved straight
        // to step two.
        String wifi = mActivity.getWifiName();
        if (wifi.startsWith("IPC-")) {
            // Tag 1 with name "2" tells the activity to show step two and set its title.
            ComponentEvent event = new ComponentEvent(1);// 信息更新
            event.setName("2");
            EventBus.getDefault().post(event);
        } else {
            if (isClickBtn) {
                ToastUtil.show(getActivity(), R.string.ap_tip_ap_wifi_error, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }
}
