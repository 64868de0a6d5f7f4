/*
 * Builds a dialog with no title whose list shows the share_platforms string array, passes item
 * clicks to the listener the caller set, and dismisses on cancel. The window is then stretched to
 * full width and pinned to the bottom.
 */
package com.dratelor.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.draneto.CloudSee.share.R;

/**
 * Bottom dialog that lists the share platforms in the order ShareUtils expects: WeChat, WeChat
 * moments, QZone, QQ and Sina Weibo.
 */
public class ShareDialog extends Dialog {

    /**
     * Read once in onCreate, so it must be set before the dialog is first shown; a later call does
     * not reach the list.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform only allows window features before content is added, so this must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        ListView platformList = (ListView) findViewById(R.id.share_platform_list);
        platformList.setAdapter(new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1,
                getContext().getResources().getStringArray(R.array.share_platforms)));
        // The click position is the index into share_platforms.
        platformList.setOnItemClickListener(mOnItemClickListener);
        Button cancel = (Button) findViewById(R.id.share_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
