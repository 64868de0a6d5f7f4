/*
 * Shows a guest menu whose rows, icons and title depend on the "mode" intent extra: data-move
 * choices or device-connection choices. initSettings picks the string and icon arrays, drops the
 * AP row when OEMConsts.BOOLEAN_HIDDEN_AP is set, and builds mAdapter; initUi attaches that
 * adapter, so initSettings must run first. Row clicks come back as EventBus LanItemSelectEvent
 * events tagged with TAG_SOURCE, which are then sent to a handler that accounts for the AP row's
 * presence. The AP row opens JVApConnActivity for a result, and onActivityResult may show a toast
 * from it. The EventBus registration made in initSettings is released in freeMe.
 */
package com.dratelor.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.dratelor.ap.JVApConnActivity;
import com.dratelor.ap.LanItemSelectAdapter;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.bean.LanItemSelectEvent;
import com.dratelor.main.AppUpdateAdapter;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游客界面
 */
public class JVGuestActivity extends BaseActivity {
    private final String TAG = JVGuestActivity.class.getSimpleName();

    /**
     * 来源标识
     */
    private final String TAG_SOURCE = "NORMAL";


    /**
     * Values of the "mode" extra; any value other than DATA_MOVE, including a missing extra, which
     * defaults to DEVICE_CONN, gives the connection menu.
     */
    public static int DATA_MOVE = 1;
    public static int DEVICE_CONN = 2;
    /**
     * Set once in initSettings and read later to choose the arrays, the top bar title and each
     * row's target screen.
     */
    private boolean isGuestDataMove = false;//游客状态是否是从更多数据搬家进来的

    private LanItemSelectAdapter mAdapter;
    private TopBarLayout mTopBarView;
    private String[] mModeNameArray;
    /**
     * These four arrays are indexed by row and are trimmed together when the AP row is hidden, so
     * their positions stay aligned.
     */
    private String[] mModeNameExplainArray;
    private String[] mNameArray;
    private int[] mIconArray;
    private int[] mRightArrowIconArray;

    /**
     * ui
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected void initSettings() {
        Intent intent = getIntent();
        int mode = intent.getIntExtra("mode", DEVICE_CONN);
        isGuestDataMove = (mode == DATA_MOVE);
        // Registration is needed before any LanItemSelectEvent or ComponentEvent can arrive;
        // freeMe unregisters it.
        EventBus.getDefault().register(this);

        mModeNameArray = getResources().getStringArray(R.array.array_mode_2);
        if (isGuestDataMove) {
            mModeNameExplainArray = getResources().getStringArray(R.array.array_lan_select_guest_explain);
            mNameArray = getResources().getStringArray(R.array.array_lan_select_guest_name);
            mIconArray = new int[]{R.drawable.ic_ap_conn, R.drawable.ic_has_account, R.drawable.ic_no_account};
            mRightArrowIconArray = new int[]{R.drawable.ic_more_green, R.drawable.ic_more_blue, R.drawable.ic_more_purple};
        } else {
            mModeNameExplainArray = getResources().getStringArray(R.array.array_lan_select_conn_explain);
            mNameArray = getResources().getStringArray(R.array.array_lan_select_conn_name);
            mIconArray = new int[]{R.drawable.ic_ap_conn, R.drawable.ic_number_conn, R.drawable.ic_ip_conn};
            mRightArrowIconArray = new int[]{R.drawable.ic_more_green, R.drawable.ic_more_blue, R.drawable.ic_more_purple};
        }

        //隐藏AP配网时，去掉每个列表的第一项(AP配网)
        if (OEMConsts.BOOLEAN_HIDDEN_AP) {
            // Arrays.asList returns a fixed-size list that cannot remove, so it is copied into an
            // ArrayList before remove(0) drops the AP entry, e.g. three names become two.
            List<String> list1 = Arrays.asList(mModeNameExplainArray);
            ArrayList<String> arrayList1 = new ArrayList<String>(list1);
            arrayList1.remove(0);
            mModeNameExplainArray = arrayList1.toArray(new String[arrayList1.size()]);
            List<String> list2 = Arrays.asList(mNameArray);
            ArrayList<String> arrayList2 = new ArrayList<String>(list2);
            arrayList2.remove(0);
            mNameArray = arrayList2.toArray(new String[arrayList2.size()]);
            // Copies every element after index 0 into an array one shorter; j trails i by one, so
            // {a, b, c} becomes {b, c}.
            int[] mIcon1 = new int[mIconArray.length - 1];
            for (int i = 0, j = 0; i < mIconArray.length; i++) {
                if (i > 0) {
                    mIcon1[j] = mIconArray[i];
                    j++;
                }
            }
            mIconArray = mIcon1;
            int[] mRightIcon = new int[mRightArrowIconArray.length - 1];
            for (int i = 0, j = 0; i < mRightArrowIconArray.length; i++) {
                if (i > 0) {
                    mRightIcon[j] = mRightArrowIconArray[i];
                    j++;
                }
            }
            mRightArrowIconArray = mRightIcon;
        }

        // TAG_SOURCE is passed so the adapter's click events can be matched back to this screen in
        // handleEventBus.
        mAdapter = new LanItemSelectAdapter(this, TAG_SOURCE, mModeNameArray, mModeNameExplainArray, mNameArray, mIconArray, mRightArrowIconArray);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_guest);
        // Binding must follow setContentView so mRecyclerView resolves against the inflated
        // layout.
        ButterKnife.bind(this);

        mTopBarView = getTopBarView();
        if (isGuestDataMove) {
            // This activity is passed as the click listener, so the back button reaches onClick as
            // left_btn.
            mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.guest_data_import, this);
        } else {
            mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.guest_device_conn, this);
        }
        mRecyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Uses the adapter built in initSettings; if initUi ran first this would attach null.
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

    /**
     * 处理列表项的选择与说明点击事件
     *
     * @param eventData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(LanItemSelectEvent eventData) {
        // Events carrying any other source string are ignored.
        if (!eventData.getSource().equals(TAG_SOURCE)) return;

        // Row positions shift with the AP flag: when it is hidden, row 0 is the entry that sits at
        // row 1 when AP is shown, so each case has its own handler.
        if (OEMConsts.BOOLEAN_HIDDEN_AP) {
            // Event tag 0 means the row itself was chosen; any other tag means its explanation was
            // tapped.
            if (eventData.getEventTag() == 0) {//选择
                doLytHandle(eventData.getIndex());
            } else {//说明
                doExplainHandle(eventData.getIndex());
            }
        } else {
            if (eventData.getEventTag() == 0) {//选择
                doLytHandleWithAp(eventData.getIndex());
            } else {//说明
                doExplainHandleWithAp(eventData.getIndex());
            }
        }
    }

    /**
     * 关闭JVGuestActivity
     *
     * @param eventData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ComponentEvent eventData) {
        // Finishes only for tag 0 and a name containing "JVGuestActivity"; contains also matches
        // any longer name holding that text.
        if (eventData.getEventTag() == 0 && eventData.getName().contains("JVGuestActivity")) {
            finish();
        }
    }

    /**
     * Item选择点击事件操作(点击列表操作)
     *
     * @param itemPos
     */
    private void doLytHandle(int itemPos) {
        Intent intent = new Intent();
        // REORDER_TO_FRONT brings an already running instance of the target forward instead of
        // stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        switch (itemPos) {
            // In data-move mode row 0 opens the data-move screen; otherwise it opens the detail
            // screen in number-connection mode.
            case 0://数据搬家，编号设置
                if (isGuestDataMove) {
                    intent.setClass(this, JVGuestDataMoveActivity.class);
                } else {
                    intent.putExtra("mode", JVGuestDeviceConnDetailActivity.NUMBER_CONN);
                    intent.setClass(this, JVGuestDeviceConnDetailActivity.class);
                }
                break;
            case 1://注册登录，IP设置
                if (isGuestDataMove) {
                    // The "from" extra tells the register screen which screen opened it.
                    intent.putExtra("from", "JVGuestActivity");
                    intent.setClass(this, JVRegisterActivity.class);
                } else {
                    intent.putExtra("mode", JVGuestDeviceConnDetailActivity.IP_CONN);
                    intent.setClass(this, JVGuestDeviceConnDetailActivity.class);
                }
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    /**
     * Item选择点击事件操作(点击列表操作)(开启AP配网)
     *
     * @param itemPos
     */
    private void doLytHandleWithAp(int itemPos) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // With the AP row shown, row 0 is AP setup and rows 1 and 2 behave as rows 0 and 1 of
        // doLytHandle.
        switch (itemPos) {
            case 1://数据搬家，编号设置
                if (isGuestDataMove) {
                    intent.setClass(this, JVGuestDataMoveActivity.class);
                } else {
                    intent.putExtra("mode", JVGuestDeviceConnDetailActivity.NUMBER_CONN);
                    intent.setClass(this, JVGuestDeviceConnDetailActivity.class);
                }
                startActivity(intent);
                break;
            case 2://注册登录，IP设置
                if (isGuestDataMove) {
                    intent.putExtra("from", "JVGuestActivity");
                    intent.setClass(this, JVRegisterActivity.class);
                } else {
                    intent.putExtra("mode", JVGuestDeviceConnDetailActivity.IP_CONN);
                    intent.setClass(this, JVGuestDeviceConnDetailActivity.class);
                }
                startActivity(intent);
                break;
            case 0://AP配网
                intent.setClass(this, JVApConnActivity.class);
                // Started for a result with request code 123, which onActivityResult matches to
                // show the returned message.
                startActivityForResult(intent, 123);
                break;
            default:
                break;
        }
    }

    /**
     * 说明点击事件处理
     *
     * @param itemPos
     */
    private void doExplainHandle(int itemPos) {
    }

    /**
     * 说明点击事件处理(开启AP配网)
     *
     * @param itemPos
     */
    private void doExplainHandleWithAp(int itemPos) {
        // Only the AP row has an explanation; taps on other rows do nothing.
        switch (itemPos) {
            case 0://AP配网说明
                showApModeExplain();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result code is 456 and the request code is 123; a "msg" extra of 0,
        // or a missing extra, shows no toast.
        if (resultCode == 456) {
            switch (requestCode) {
                case 123://AP配网
                    int msgTag = data.getIntExtra("msg", 0);
                    if (msgTag != 0) {
                        ToastUtil.show(JVGuestActivity.this, msgTag, 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示AP配网说明对话框
     */
    private void showApModeExplain() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // Inflated with no parent because the dialog builder takes ownership of the view.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_ap_explain, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.margin_10);
        // Adds a transparent divider of margin_10 pixels, so it only spaces the explanation rows
        // apart.
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, topMargin, R.color.transparent);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//布局管理器
        String[] apExplainArray = getResources().getStringArray(R.array.array_ap_conn_explain);
        // AppUpdateAdapter is given the explanation strings and lists them one per row.
        recyclerView.setAdapter(new AppUpdateAdapter(apExplainArray));
        CustomDialog dialog = builder.setContentView(contentView).setMessage(null).setPositiveButton(R.string.ap_explain_dialog_positive_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button just closes the dialog; no further action follows.
                dialog.dismiss();
            }
        }).create();
        dialog.setLimitedHeight(false);
        dialog.show();
    }

    @Override
    protected void freeMe() {
        // Unregisters so EventBus stops delivering events to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
