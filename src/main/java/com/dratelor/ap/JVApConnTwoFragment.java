/*
 * Reads the hotspot name from the hosting JVApConnActivity on each resume and shows it. On next,
 * it posts ComponentEvent code 1 named "3" over EventBus only when that name starts with "IPC-";
 * otherwise it shows a long toast. The fragment must be hosted by a JVApConnActivity, because
 * onActivityCreated casts the activity to that type.
 */
package com.dratelor.ap;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.bean.ComponentEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Step two of the AP flow: the phone is on the device hotspot ("IPC-..."). Shows the hotspot name;
 * "next" moves to the form of step three.
 */
public class JVApConnTwoFragment extends BackHandledFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Set in onActivityCreated, which runs after onCreateView, so only listeners that fire later
     * may use it.
     */
    private JVApConnActivity mActivity;
    private Context mContext;
    private TextView mWifiName;

    public JVApConnTwoFragment() {
        // Required empty public constructor
    }

    public static JVApConnTwoFragment newInstance(String param1, String param2) {
        JVApConnTwoFragment fragment = new JVApConnTwoFragment();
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
        // Throws ClassCastException if another activity hosts this fragment.
        mActivity = (JVApConnActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ap_conn_two, container, false);
        mWifiName = (TextView) view.findViewById(R.id.tv_wifi_name);
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prefix check keeps the flow from moving on while the phone is still on an
                // ordinary network.
                if (mActivity.getWifiName().startsWith("IPC-")) {
                    ComponentEvent event = new ComponentEvent(1);
                    // The name "3" selects step three of the flow.
                    event.setName("3");
                    EventBus.getDefault().post(event);
                } else {
                    ToastUtil.show(mContext, R.string.ap_tip_ap_wifi_error, Toast.LENGTH_LONG);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a hotspot change made in system settings while this screen was
        // paused shows when the user returns.
        mWifiName.setText(mActivity.getWifiName());
    }

    @Override
    protected boolean onBackPressed() {
        // Returning false leaves the back key to the host, since this step has nothing of its own
        // to undo.
        return false;
    }
}
