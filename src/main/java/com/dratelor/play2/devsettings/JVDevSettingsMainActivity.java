/*
 * Builds the top device settings menu of six rows: alarm, zone, system, storage, version and
 * other. initSettings reads the launch extras and builds one DevConfig per title with its icon;
 * the version row is hidden unless type is 2. A tap maps the clicked item back to its row by tag.
 * The alarm entry is refused in guest mode. Any other row opens its activity with the same extras
 * passed on, under request code 1002.
 */
package com.dratelor.play2.devsettings;

import com.dratelor.play.devsettings.JVDevSettingsZoneActivity;
import com.dratelor.play.devsettings.JVDevSettingsSystemActivity;
import com.dratelor.play.devsettings.JVDevSettingsStorageActivity;
import com.dratelor.play.devsettings.JVDevSettingsOthersActivity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play.tools.PlaySettings;

import java.util.ArrayList;

/**
 * 设备设置主页面
 *
 */
public class JVDevSettingsMainActivity extends DevSettingsBaseActivity
        implements AdapterView.OnItemClickListener {
    public static final String TAG = "devSettingsMainActivity";
    /**
     * 是否是混合版本
     */
    public static boolean isMixed = true;
    /**
     * 是否是家用版本
     */
    public static boolean isHomeUse = true;

    /**
     * 当前选中的chanelView
     */
    protected int lastClickIndex;
    /**
     * 设备列表中的索引
     */
    private int deviceIndex;
    /**
     * 可点击的选项
     */
    private ListView mOptions;
    /**
     * 选项适配器
     */
    private DevSettingsAdapter mAdapter;

    /**
     * 选项TAG
     */
    private String[] mTag;
    /**
     * 选项图标
     */
    private int[] mImgIDs;
    /**
     * 选项名
     */
    private String[] mTitle;
    /**
     * 选项跳转
     */
    private Class[] mNextActivity;
    /**
     * 配置数据
     */
    private ArrayList<DevConfig> mConfigs;
    /**
     * 头
     */
    private TopBarLayout topBarLayout;

    protected String streamData;
    private String devFullNo;
    /**
     * Device type from the extras; 2 is the only value that shows the version row.
     */
    private int type;
    private int product;
    private String deviceVersion;
    private String softVersion;
    private int cloudVersion;

    @Override
    protected void initSettings() {
        Intent intent = getIntent();
        mIndex = lastClickIndex = intent.getIntExtra("connectIndex", 0);
        deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
        streamData = getIntent().getStringExtra("streamData");
        devFullNo = getIntent().getStringExtra("devFullNo");
        type = getIntent().getIntExtra("type", 0);
        product = getIntent().getIntExtra("product", 0);
        softVersion = getIntent().getStringExtra("softVersion");
        cloudVersion = getIntent().getIntExtra("cloudVersion", 0);
        isMixed = getIntent().getBooleanExtra("isMixed", true);
        isHomeUse = getIntent().getBooleanExtra("isHomeUse", true);

        MyLog.e(TAG, " connectIndex = " + lastClickIndex + " streamData = " + streamData);

        // mTag, mImgIDs, mTitle and mNextActivity are parallel arrays indexed by row. The loop
        // runs over mTitle.length, so array_devset_main may hold at most six entries.
        mTag = new String[]{
                "main_alarm",
                "main_zone",
                "main_system",
                "main_sdcard",
                "main_version",
                "main_other",
        };
        mImgIDs = new int[]{
                R.drawable.ic_devset_alarm, // icon 对应 Alarm
                R.drawable.ic_devset_time, // icon 对应 Zone
                R.drawable.ic_devset_system, // icon 对应 System
                R.drawable.ic_devset_ip, // icon 对应 Storage
                R.drawable.ic_devset_detail, // icon 对应 Version
                R.drawable.ic_devset_others, // icon 对应 Others
        };
        mTitle = getResources().getStringArray(R.array.array_devset_main);
        mNextActivity = new Class[]{
                JVDevSettingsAlarmActivity.class,
                JVDevSettingsZoneActivity.class,
                JVDevSettingsSystemActivity.class,
                JVDevSettingsStorageActivity.class,
                JVDevSettingsVersionActivity.class,
                JVDevSettingsOthersActivity.class
        };

        mConfigs = new ArrayList<DevConfig>();

        for (int i = 0; i < mTitle.length; i++) {
            DevConfig config = new DevConfig();
            config.setTag(mTag[i]);
            config.setLeftImgResID(mImgIDs[i]);

            config.setTitlePara(mTitle[i]);

            config.setItemType(2);

            config.setEnable(true);

            // Index 4 is the "main_version" row.
            if (i == 4 && type != 2)
                config.setHide(true);

            mConfigs.add(config);
        }
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_main);
        mOptions = (ListView) findViewById(R.id.devsettings_main_listview);
        mAdapter = new DevSettingsAdapter(this, mConfigs);

        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.back_ic, -1, getString(R.string.devset_main_title), this);
        }

        mOptions.setAdapter(mAdapter);
        mOptions.setOnItemClickListener(this);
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps the clicked adapter item back to its index in mConfigs by tag, so the parallel
        // arrays are read for that row and not for its list position.
        position = getRealPosition(mAdapter.getItem(position));
        if (mNextActivity[position] == JVDevSettingsAlarmActivity.class
                && PlaySettings.getInstance().isFromGuestModule()) {
            ToastUtil.show(this, R.string.guest_not_support_func);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, mNextActivity[position]);
        // The row title travels as "name", and the remaining extras are the ones this page
        // received.
        intent.putExtra("name", mTitle[position]);
        intent.putExtra("streamData", streamData);
        intent.putExtra("connectIndex", lastClickIndex);
        intent.putExtra("deviceIndex", deviceIndex);
        intent.putExtra("devFullNo", devFullNo);
        intent.putExtra("type", type);
        intent.putExtra("product", product);
        intent.putExtra("softVersion", softVersion);
        intent.putExtra("cloudVersion", cloudVersion);
        startActivityForResult(intent, 1002);
    }

    /**
     * Tags are distinct, so the first match is the row; returns -1 when no tag matches.
     */
    private int getRealPosition(DevConfig conf) {
        for (int i = 0; i < mConfigs.size(); i++) {
            if (conf.getTag().equals(mConfigs.get(i).getTag())) {
                return i;
            }
        }
        return -1;
    }
}
