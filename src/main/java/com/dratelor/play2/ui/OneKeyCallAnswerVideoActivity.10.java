package com.dratelor.play2.ui;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.tools.RegularUtil;
import com.dratelor.utils.CheckRoms;
import com.dratelor.utils.EditTextUtil;
import com.dratelor.utils.WifiUtil;
import java.util.ArrayList;

public class OneKeyCallAnswerVideoActivity extends PlayActivity implements PlayWindowManager.OnUiListener {
    /**
     * Static, so the screen count survives across instances of this activity.
     */
    private static int CURRENT_SCREEN_COUNT = 1;
    private int currentPageIndex, lastClickIndex;
    private PlayWindowManager manager;
    private ArrayList<Channel> channelList;
    private ArrayList<Device> deviceList;
    private GridView multiScreenGridView;
    private boolean isConnectAll;
    private CustomDialog modifyDefaultPwdDialog;
    private int currentYTSpeed;
    private RelativeLayout playVerRL;
    private RelativeLayout playHorRL;
    private String mPwd;

    public void singleClickEvent(Channel channel) {
        changeBorder(channel.getIndex());
        if (Configuration.ORIENTATION_LANDSCAPE
                == playConfiguration.orientation) {
            // In landscape, a tap toggles the horizontal controls. The bottom function bar is
            // shown only with a single screen.
            if (playHorRL.getVisibility() == View.VISIBLE) {
                playHorRL.setVisibility(View.GONE);
            } else {
                playHorRL.setVisibility(View.VISIBLE);
                if (CURRENT_SCREEN_COUNT > 1) {
                    findViewById(R.id.bottom_func_layout).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.bottom_func_layout).setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (playVerRL.getVisibility() == View.VISIBLE) {
                // Hiding the portrait controls also hides the multi-screen grid. Showing them does
                // not bring the grid back.
                playVerRL.setVisibility(View.GONE);
                if (multiScreenGridView.getVisibility() == View.VISIBLE) {
                    multiScreenGridView.setVisibility(View.GONE);
                }
            } else {
                playVerRL.setVisibility(View.VISIBLE);
            }

            // Uses lastClickIndex, which this method does not update, rather than the tapped
            // channel's index.
            setDevNumTVInfo(lastClickIndex);
        }
    }

    private void modifyDefaultPasswordDialog(final String oldPwd, final boolean force) {
        // The dialog is built once and then reused. Its listeners keep the oldPwd and force from
        // the first call, so later calls with other values only show the same dialog again.
        if (modifyDefaultPwdDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_pwd, null);
            final EditText pwdEt = (EditText) view.findViewById(R.id.et_pwd);
            TextView wrongTipTv = (TextView) view.findViewById(R.id.password_wrong);
            if (force) {
                wrongTipTv.setVisibility(View.VISIBLE);
            } else {
                wrongTipTv.setVisibility(View.GONE);
            }
            // On EMUI with API 27 or higher, the field uses plain text input plus a password
            // transformation, so the text stays masked.
            if (CheckRoms.isEmui()) {
                if (Build.VERSION.SDK_INT >= 27) {
                    pwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
            modifyDefaultPwdDialog = new CustomDialog.Builder(this)
                    .setTitle(R.string.modify_pwd)
                    .setContentView(view)
                    .setPositiveButton(getString(R.string.sure),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    mPwd = pwdEt.getText().toString();
                                    // An invalid password shows the tip for 5000 ms and returns
                                    // before dismiss(), so the entered text is not sent.
                                    if (!RegularUtil.checkOctDevPwd(mPwd)) {
                                        ToastUtil.show(OneKeyCallAnswerVideoActivity.this, getString(R.string.password_tip), 5000);
                                        return;
                                    }
                                    // lastClickIndex picks the window whose connection receives
                                    // the new password. oldPwd is the value captured when the
                                    // dialog was built.
                                    SettingsUtil.modifyAdminPassword(lastClickIndex, 0x03, mPwd, "", 0, "admin", oldPwd, "");
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A forced cancel brings back the default-password tip. This happens
                            // only with a single screen or in single-device play mode; otherwise
                            // the dialog simply closes.
                            if (force) {
                                if (CURRENT_SCREEN_COUNT == 1 || PlaySettings.getInstance().isSingleDevPlayMode()) {
                                    showDefaultPasswordTipDialog(oldPwd, force);
                                }
                            }
                            dialog.dismiss();
                        }
                    })
                    .create();

        }
        // Set on every call, so the back key and outside taps never close this dialog. Only its
        // two buttons can.
        modifyDefaultPwdDialog.setCancelable(false);
        if (!modifyDefaultPwdDialog.isShowing()) {
            modifyDefaultPwdDialog.show();
        }
    }

    public void refreshOriginPwdConnectUI(boolean isShowModifyPwd) {
        // Runs only in multi-screen mode. With one screen this method does nothing.
        if (CURRENT_SCREEN_COUNT != 1) {
            ArrayList<Channel> currentPageChannelList = manager.getValidChannelList(currentPageIndex);//当前页面
            int size = currentPageChannelList.size();
            for (int i = 0; i < size; i++) {
                Channel channel = currentPageChannelList.get(i);
                channel.getParent().getUser();
                String pwd = channel.getParent().getPwd();
                // When isShowModifyPwd is true, every channel on the page gets 4656, and
                // needTipPwd() is not checked.
                if (isShowModifyPwd) {
                    changeLinkState(channel.getIndex(),
                            R.string.i_ok,
                            4656,
                            R.string.press_modify_pwd);
                } else {
                    if (channel.getParent().needTipPwd()) {
                        // Only the passwords "123", "123456" and the empty string, compared
                        // ignoring case, get code 4646; any other password gets 4656. getPwd()
                        // must not be null here, because equalsIgnoreCase is called on it.
                        if (pwd.equalsIgnoreCase("123") || pwd.equalsIgnoreCase("") || pwd.equalsIgnoreCase("123456")) {
                            changeLinkState(channel.getIndex(),
                                    R.string.i_ok,
                                    4646,
                                    R.string.press_modify_pwd);
                        } else {
                            changeLinkState(channel.getIndex(),
                                    R.string.i_ok,
                                    4656,
                                    R.string.press_modify_pwd);
                        }
                    }
                }

            }

        }

    }

    /**
     * 判断这个设备是不是在当前页面，有可能这时候页面往左或者往右翻页了
     */
    public boolean isCurrentPageDev(String channelFullNo) {
        // The loop does not stop at the first match. The result is true if any channel's parent
        // full number matches, ignoring case. An empty page gives false.
        boolean isCurrentPage = false;
        ArrayList<Channel> currentPageChannelList = manager.getValidChannelList(currentPageIndex);
        int size = currentPageChannelList.size();
        for (int i = 0; i < size; i++) {
            Channel channel = currentPageChannelList.get(i);
            if (channelFullNo.equalsIgnoreCase(channel.getParent().getFullNo())) {
                isCurrentPage = true;
            }
        }
        return isCurrentPage;
    }

    protected CustomDialog editPassDialog;
    protected EditText passwordET;
    Device connectDevice;

    protected void editApConnectPassDialog() {
        // Set before the dialog exists, so AP mode stays on even if the user leaves with the
        // negative button.
        isApMode = true;
        if (editPassDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_twoline_edit, null);
            TextView userNameTV = (TextView) layout.findViewById(R.id.textview1);
            TextView passwordTV = (TextView) layout.findViewById(R.id.textview2);
            userNameTV.setText(R.string.username);
            passwordTV.setText(R.string.password);
            EditText nickNameET = (EditText) layout.findViewById(R.id.edittext1);
            passwordET = (EditText) layout
                    .findViewById(R.id.edittext2);
            // connectDevice must be non-null when the dialog is first built. Its user and password
            // are copied only at that time, because the dialog is cached.
            nickNameET.setText(connectDevice.getUser());
            nickNameET.setEnabled(false);
            passwordET.setText(connectDevice.getPwd());
            passwordET.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            EditTextUtil.disableCopy(nickNameET);

            builder.setTitle(R.string.add_dev_password);
            builder.setContentView(layout);
            builder.setNegativeButton("退出播放",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setPositiveButton(R.string.save,
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            //这里走连接流程
                            Log.i("YBLLLDATAHANDLER", "   device  " + deviceIndex);
                            deviceList.get(deviceIndex).getUser();
                            connectDevice = new Device("10.10.0.1", 18320, "", "admin", passwordET.getText().toString(), 1);
                            connectDevice.setSubStreamNum(2);
                            // The SSID with "IPC-T-" removed becomes the device number, e.g.
                            // "IPC-T-ABC123" gives "ABC123". It is then reused as guid, full
                            // number and nickname.
                            apDevNumber = WifiUtil.getCurrentWifiSSID(OneKeyCallAnswerVideoActivity.this).replace("IPC-T-", "");
                            connectDevice.setGuid(apDevNumber);
                            connectDevice.setFullNo(apDevNumber);
                            connectDevice.setNickname(apDevNumber);
                            connectDevice.setDevType(3);
                            // The device list is replaced by this one device and deviceIndex is
                            // reset to 0. The screen count below therefore comes from the new
                            // device only.
                            deviceIndex = 0;
                            deviceList = new ArrayList<>();
                            deviceList.add(connectDevice);
                            manager = PlayWindowManager.getIntance(OneKeyCallAnswerVideoActivity.this);
                            setChannels();
                            Log.i("YBLLLDATA", "  channel  " + channelList.get(0).toString());
                            if (isConnectAll) {
                                // With isConnectAll the screen count follows the channel count;
                                // otherwise a single screen is used.
                                CURRENT_SCREEN_COUNT = getScreenCountByChannelCount(deviceList.get(deviceIndex).getChannelList().size());
                            } else {
                                CURRENT_SCREEN_COUNT = 1;
                            }
                            changeWindow(1);
                            dialog.dismiss();
                        }
                    });
            editPassDialog = builder.create();
        }
        editPassDialog.show();
        editPassDialog.show();
    }

    /**
     * Maps a channel count to a grid size: 2–4 gives 4, 5–9 gives 9, 10 or more gives 16. A count
     * of 1, 0 or a negative number gives 1. For example, 6 channels give 9.
     */
    private int getScreenCountByChannelCount(int channelCount) {
        int screenCount;
        if (channelCount > 1
                && channelCount <= 4) {
            screenCount = 4;
        } else if (channelCount > 4
                && channelCount <= 9) {
            screenCount = 9;
        } else if (channelCount > 9) {
            screenCount = 16;
        } else {
            screenCount = 1;
        }
        return screenCount;
    }

    private void toStatistics(int status) {
    }

    /**
     * 4, 9 and 16 map to 0, 1 and 2. Any other count, including 1, also gives 0.
     */
    public int getIndexByScreen(int screenCount) {
        int index = 0;
        switch (screenCount) {
            case 4:
                index = 0;
                break;

            case 9:
                index = 1;
                break;

            case 16:
                index = 2;
                break;

            default:
                break;
        }
        return index;
    }

    private class MyPagerAdapter extends PagerAdapter {
        // 界面列表
        private ArrayList<View> list;

        /**
         * A null list is ignored, and the adapter keeps its previous list.
         */
        public void update(ArrayList<View> list) {
            if (list != null) {
                this.list = list;
            }
        }

        @Override
        public int getCount() {
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (list != null && list.size() > position) {
                container.removeView(list.get(position));

                // In single-screen mode, a page that scrolls away disconnects its channel unless
                // it is the selected one. manager.getChannel(position) must not return null for a
                // page in range.
                if (CURRENT_SCREEN_COUNT == 1) {
                    Channel channel = manager.getChannel(position);
                    if (channel.isConnected() && (lastClickIndex != channel.getIndex())) {
                        FunctionUtil.disconnect(channel.getIndex());
                        // Reset so the "not Dratelor device" notice can appear again after a
                        // reconnect.
                        channel.setHasShownNotJovisonDev(false);
                    }
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (list != null && list.size() > position) {
                if (list.get(position) == null) {
                    manager.getPageView(position);
                }

                container.addView(list.get(position));

                return list.get(position);
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void onLongClick(Channel channel) {
    }

    private int deviceIndex;

    private class PTZLongClickListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            // lastClickIndex must be a valid index into channelList. Touches are ignored until the
            // selected channel is connected.
            Channel channel = channelList.get(lastClickIndex);
            if (null == channel || !channel.isConnected()) {
                return false;
            }
            // All values start at 0. A view that matches no branch leaves direction at 0, so no
            // indicator is shown, and it still calls ptzMoveStart(0, 0, 0) on down.
            int mUp = 0, mLeft = 0, mZo = 0, direction = 0, cmd1 = 0, mFi = 0;
            // true when the button drives focus instead of movement/zoom
            boolean isFocus = false;
            int resId = 0;
            int viewId = v.getId();
            // direction codes: 8 = auto/zoom/focus, 9 = left, 16 = up, 17 = right, 18 = down
            if (viewId == R.id.left_img || viewId == R.id.left_img_land) {
                Log.i("YBLLLDATA", "   left_img   ");
                // Left and up send negative speed, right and down positive. For example, at speed
                // 3 the left button sends mLeft = -3.
                mLeft = -currentYTSpeed;
                direction = 9;
            } else if (viewId == R.id.right_img || viewId == R.id.right_img_land) {
                Log.i("YBLLLDATA", "   right_img   ");
                mLeft = currentYTSpeed;
                direction = 17;
            } else if (viewId == R.id.up_img || viewId == R.id.up_img_land) {
                mUp = -currentYTSpeed;
                direction = 16;
            } else if (viewId == R.id.down_img || viewId == R.id.down_img_land) {
                mUp = currentYTSpeed;
                direction = 18;
            } else if (viewId == R.id.auto_img || viewId == R.id.auto_img_land) {
                // Auto toggles only on ACTION_DOWN, and both branches send the same ptzAuto call.
                // cmd1 = 1 keeps auto out of the move and focus start/stop below.
                if (action == MotionEvent.ACTION_DOWN) {
                    if (channel.isAuto()) {
                        channel.setAuto(false);
                        ptzAuto(currentYTSpeed);
                    } else {
                        channel.setAuto(true);
                        ptzAuto(currentYTSpeed);
                    }
                }
                cmd1 = 1;
                direction = 8;
                resId = R.drawable.ic_ptz_show_auto;
            } else if (viewId == R.id.bjx_img) {
                // The bjx and bjd buttons send focus with opposite signs. bbd and bbx send zoom as
                // positive and negative.
                mFi = -currentYTSpeed;
                isFocus = true;
                direction = 8;
                resId = R.drawable.ic_ptz_show_bjx;
            } else if (viewId == R.id.bjd_img) {
                mFi = currentYTSpeed;
                isFocus = true;
                direction = 8;
                resId = R.drawable.ic_ptz_show_bjd;
            } else if (viewId == R.id.bbd_img) {
                mZo = currentYTSpeed;
                direction = 8;
                resId = R.drawable.ic_ptz_show_bbd;
            } else if (viewId == R.id.bbx_img) {
                mZo = -currentYTSpeed;
                direction = 8;
                resId = R.drawable.ic_ptz_show_bbx;
            }
            // Errors from the PTZ calls are only printed, so the touch still returns false.
            try {
                // A press starts the motion and shows the indicator. The matching release below
                // hides it and stops the same kind of motion, focus or move.
                if (action == MotionEvent.ACTION_DOWN) {// down:
                    Log.i("YBLLLDATA", "   direction  ACTION_DOWN " + direction);
                    switch (direction) {
                        case 8:
                            showPTZDirection(lastClickIndex,
                                    8, true, resId);
                            break;
                        case 9:
                            showPTZDirection(lastClickIndex,
                                    9, true, -1);
                            break;
                        case 17:
                            showPTZDirection(lastClickIndex,
                                    17, true, -1);
                            break;
                        case 16:
                            showPTZDirection(lastClickIndex,
                                    16, true, -1);
                            break;
                        case 18:
                            showPTZDirection(lastClickIndex,
                                    18, true, -1);
                            break;
                    }
                    if (cmd1 == 0) {
                        Log.i("YBLLLDATA", "cmd1=0");

                        MyLog.e("PTZ_YT", "cmd1=0");
                        if (isFocus) {
                            Log.i("YBLLLDATA", "mFi=" + mFi + "   " + 0);

                            ptzFocusStart(mFi, 0);
                        } else {
                            Log.i("YBLLLDATA", "mUp=" + mLeft + "   " + mUp + "   " + mZo);

                            ptzMoveStart(mLeft, mUp, mZo);
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP) {// up:
                    Log.i("YBLLLDATA", "   direction  ACTION_UP " + direction);

                    switch (direction) {
                        case 8:
                            showPTZDirection(lastClickIndex,
                                    8, false, resId);
                            break;
                        case 9:
                            showPTZDirection(lastClickIndex,
                                    9, false, -1);
                            break;
                        case 17:
                            showPTZDirection(lastClickIndex,
                                    17, false, -1);
                            break;
                        case 16:
                            showPTZDirection(lastClickIndex,
                                    16, false, -1);
                            break;
                        case 18:
                            showPTZDirection(lastClickIndex,
                                    18, false, -1);
                            break;
                    }
                    if (cmd1 == 0) {
                        if (isFocus) {
                            ptzFocusStop();
                        } else {
                            ptzMoveStop();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false lets the view's own onTouchEvent run. ACTION_UP reaches this
            // listener only if the view consumes ACTION_DOWN, for example by being clickable.
            return false;
        }
    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void saveSettings() {

    }
}
