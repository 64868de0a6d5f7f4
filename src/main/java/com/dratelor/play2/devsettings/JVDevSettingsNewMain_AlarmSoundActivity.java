/*
 * Lets the user choose the alarm sound for one device channel, either a built-in sound or one they
 * recorded. The list holds the built-in assets first and then the recordings. The built-in assets
 * depend on language, on the "activeCall" ability and on sample rate. The recordings come from a
 * folder named after the sample rate. Tapping a row plays it and sends it to the device, and
 * long-tapping a recording deletes it. Device replies arrive through onNotify and onHandler, which
 * mark the current sound and report whether the set worked. initUi relies on isCallDev and
 * sampleRate having been read from the intent by initSettings. onResume rebuilds the list so that
 * new recordings appear.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.OctAlarmUtil;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.bean.AlarmSound;
import com.dratelor.play2.tools.UrlUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class JVDevSettingsNewMain_AlarmSoundActivity extends DevSettingsBaseActivity {
    private ImageView helpImgView;
    private View bottomLayout;
    LayoutInflater layoutInflater;
    private TopBarLayout topBarLayout;
    private ListView alarmSoundLV;
    private String[] defaultSoundTitleArray;
    private String[] defaultSoundDetailArray;
    private AlarmSoundAdapter alarmSoundAdapter;
    private ArrayList<AlarmSound> alarmSoundArrayList;

    /**
     * Connection index from the intent. It is passed to every OctAlarmUtil call and to the
     * recording screen.
     */
    private int lastClickIndex = 0;
    private int channelId = 0;
    private String user = "";
    private String pwd = "";
    /**
     * Chooses the 16k or 8k asset set and names the recordings folder; any value other than 16000
     * uses the 8k files.
     */
    private int sampleRate = 16000;

    private Button addBtn;
    private static final String TAG = "JVDevSettingsNewMain_AlarmSoundActivity";
    /**
     * Asset-relative folder of the built-in sounds; initUi replaces it according to language and
     * call ability.
     */
    private String alarmingSoundDir = "alarmingsound" + File.separator;
    /**
     * Matched by index with the title and detail string arrays, so each array needs at least as
     * many entries as the titles.
     */
    private String[] defaultSoundFileArray8k = {"alarming_8k_1.aac","alarming_8k_2.aac","alarming_8k_3.aac","alarming_8k_4.aac","alarming_8k_5.aac"};
    private String[] defaultSoundFileArray16k = {"alarming_16k_1.aac","alarming_16k_2.aac","alarming_16k_3.aac","alarming_16k_4.aac","alarming_16k_5.aac"};
    private String[] defaultSoundFileArrayCall = {"AlarmSound.aac","AlarmSound2.aac"};
    CustomDialog mDeleteDialog = null;
    /**
     * Title of the sound the device reports or was last set to; deleting a row compares against
     * it.
     */
    private String getCurrentFileName = "";
    private boolean isCallDev;
    private ArrayList<String> ability;
    protected final static int PLAY_FILE = 0x901;
    protected final static int SET_FILE = 0x902;
    /**
     * Zero-based row selected in the play-times dialog, so the default 1 marks the "2次" row.
     */
    private int currentPlayTimesIndex = 1;

    @Override
    protected void initSettings() {
        // Moves old recordings into per-rate folders before initSelfList reads from one of them.
        renameOldFile();
        sampleRate = getIntent().getIntExtra("sampleRate", 16000);
        lastClickIndex = getIntent().getIntExtra("connectIndex", 0);
        mIndex = lastClickIndex;

        channelId = getIntent().getIntExtra("channelId", 0);
        user = getIntent().getStringExtra("user");
        pwd = getIntent().getStringExtra("pwd");
        ability = getIntent().getStringArrayListExtra("ability");
        // Call devices get the two-entry call list and the "alarmingsoundcall" asset folder.
        if (ability != null && ability.contains("activeCall")) {
            isCallDev = true;
        }

        getCurrentSound();

        AudioUtil.getInstance().init(this);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_alarm_sound);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
                    getString(R.string.devset_alarm_sound_title), this);
        }

        helpImgView = (ImageView) findViewById(R.id.help_img_view);
        int language = UrlUtils.getLanguage();
        // Language 1 and 3 keep the "alarmingsound" folder, and every other language uses
        // "alarmingsounden".
        if (1 == language) {
            helpImgView.setImageResource(R.drawable.help_alarm_sound_delete_zh);
            alarmingSoundDir = "alarmingsound" + File.separator;
        } else if (3 == language) {
            helpImgView.setImageResource(R.drawable.help_alarm_sound_delete_tw);
            alarmingSoundDir = "alarmingsound" + File.separator;
        } else {
            helpImgView.setImageResource(R.drawable.help_alarm_sound_delete_en);
            alarmingSoundDir = "alarmingsounden" + File.separator;
        }

        if (isCallDev) {
            alarmingSoundDir =  "alarmingsoundcall" + File.separator;
        }

        // The help image is shown full-screen until the user taps it once; that tap stores the
        // flag read here.
        boolean bFlag = MySharedPreference.getBoolean("has_show_alarm_sound_delete", false);
        if (bFlag) {
            helpImgView.setVisibility(View.GONE);
            topBarLayout.setVisibility(View.VISIBLE);
            fullScreen(false);
        } else {
            helpImgView.setVisibility(View.VISIBLE);
            topBarLayout.setVisibility(View.GONE);
            //全屏
            fullScreen(true);
        }
        helpImgView.setOnClickListener(this);

        defaultSoundTitleArray = getResources().getStringArray(R.array.array_alarmsound_title);
        defaultSoundDetailArray = getResources().getStringArray(R.array.array_alarmsound_detail);

        // initDefaultList clears and refills the list, and initSelfList only appends, so this
        // order puts the built-in sounds first.
        initDefaultList();
        initSelfList();

        alarmSoundAdapter = new AlarmSoundAdapter(this);

        alarmSoundLV = (ListView) findViewById(R.id.devsettings_alarm_sound_listview);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bottomLayout = layoutInflater.inflate(R.layout.bottom_alarm_sound, null);
        //绑定自定义view为底部栏
        if (alarmSoundArrayList.size() <= 5) {
            alarmSoundLV.addFooterView(bottomLayout);
        }

        addBtn = (Button) findViewById(R.id.addsound);
        addBtn.setOnClickListener(this);

        // Ten sounds is the limit; onClick refuses to open the recorder at that size as well.
        if(alarmSoundArrayList.size() >= 10) {
            addBtn.setVisibility(View.GONE);
        } else {
            addBtn.setVisibility(View.VISIBLE);
        }



        alarmSoundAdapter.setData(alarmSoundArrayList);
        alarmSoundLV.setAdapter(alarmSoundAdapter);
        alarmSoundLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    long fileSize = SuperFileUtils.getFileSize(alarmSoundArrayList.get(position).getAlarmFilePath());
                    MyLog.e(TAG, "fileSize=" + fileSize);
                    // Files over 50000 bytes are refused before anything plays or is sent.
                    // Built-in asset paths are also passed to the size check.
                    if (fileSize > 50000L) {
                        ToastUtil.show(JVDevSettingsNewMain_AlarmSoundActivity.this, R.string.extend_max_storage);
                        return;
                    }

                    alarmSoundAdapter.setCurrentFileName(alarmSoundArrayList.get(position).getAlarmTitle());
                    alarmSoundAdapter.notifyDataSetChanged();

                    // The dialog opened here is closed by dismissDialog when the set reply (3889)
                    // arrives in onHandler.
                    createDialog("", false);

                    // Recordings have absolute file paths and built-in sounds have asset paths, so
                    // each uses a different player call.
                    if (alarmSoundArrayList.get(position).isDiy()) {
                        AudioUtil.getInstance().playSoundOfFile(alarmSoundArrayList.get(position).getAlarmFilePath());
                    } else {
                        AudioUtil.getInstance().playSoundOfAsset(alarmSoundArrayList.get(position).getAlarmFilePath());
                    }

                    getCurrentFileName = alarmSoundArrayList.get(position).getAlarmTitle();
                    setCurrentSound(alarmSoundArrayList.get(position).getAlarmTitle(),
                            alarmSoundArrayList.get(position).getAlarmFilePath(), alarmSoundArrayList.get(position).isDiy());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        alarmSoundLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    // Only recordings can be deleted. Returning true consumes the long press, so
                    // the row's normal click does not also fire.
                    if (alarmSoundArrayList.get(position).isDiy()) {
                        showDeleteDialog(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    private void showDeleteDialog(final int index) {
        if (mDeleteDialog != null) {
            mDeleteDialog = null;
        }
        mDeleteDialog = new CustomDialog.Builder(this).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // When the sound being deleted is the current one, the device is first switched to
                // row 0, which is always a built-in sound.
                if(alarmSoundArrayList.get(index).getAlarmTitle().equalsIgnoreCase(getCurrentFileName)) {
                    createDialog("", false);

                    alarmSoundAdapter.setCurrentFileName(alarmSoundArrayList.get(0).getAlarmTitle());
                    alarmSoundAdapter.notifyDataSetChanged();

                    setCurrentSound(alarmSoundArrayList.get(0).getAlarmTitle(),
                            alarmSoundArrayList.get(0).getAlarmFilePath(),
                            alarmSoundArrayList.get(0).isDiy());
                }

                // The file is deleted before the row is removed, while index still points at it.
                SuperFileUtils.deleteFile(alarmSoundArrayList.get(index).getAlarmFilePath());
                alarmSoundArrayList.remove(index);
                alarmSoundAdapter.notifyDataSetChanged();
                // Example: six sounds minus one leaves five, so the footer is re-added if none is
                // attached.
                if (alarmSoundArrayList.size() >= 6) {
                    alarmSoundLV.removeFooterView(bottomLayout);
                } else if (alarmSoundLV.getFooterViewsCount() == 0) {
                    alarmSoundLV.addFooterView(bottomLayout);
                }

                if(alarmSoundArrayList.size() >= 10) {
                    addBtn.setVisibility(View.GONE);
                } else {
                    addBtn.setVisibility(View.VISIBLE);
                }
                // Stops playback, which may still be playing the deleted file.
                AudioUtil.getInstance().stop();
            }
        }).create();

        mDeleteDialog.setCanceledOnTouchOutside(true);
        mDeleteDialog.setCancelable(true);
        if (!mDeleteDialog.isShowing()) {
            String msg = getResources().getString(R.string.devset_alarm_sound_sure_to_delete);
            mDeleteDialog.setCustomMessage(msg);
            mDeleteDialog.show();
        }

    }

    /**
     * 初始化默认声音列表数据
     */
    public void initDefaultList() {
        if (isCallDev) {
            initCallList();
            return;
        }

        if (alarmSoundArrayList == null) {
            alarmSoundArrayList = new ArrayList<AlarmSound>();
        } else {
            alarmSoundArrayList.clear();
        }

        // Example: with sampleRate 8000, row 0 gets alarmingSoundDir + "alarming_8k_1.aac".
        for (int i = 0; i < defaultSoundTitleArray.length; ++i) {
            AlarmSound alarmSound = new AlarmSound();
            alarmSound.setAlarmTitle(defaultSoundTitleArray[i]);
            alarmSound.setAlarmDetail(defaultSoundDetailArray[i]);
            alarmSound.setDiy(false);
            if (sampleRate == 16000) {
                alarmSound.setAlarmFilePath(alarmingSoundDir + defaultSoundFileArray16k[i]);
            } else {
                alarmSound.setAlarmFilePath(alarmingSoundDir + defaultSoundFileArray8k[i]);
            }
            alarmSoundArrayList.add(alarmSound);
        }
    }

    /**
     * 初始化呼叫默认声音列表数据
     */
    public void  initCallList() {
        if (alarmSoundArrayList == null) {
            alarmSoundArrayList = new ArrayList<AlarmSound>();
        } else {
            alarmSoundArrayList.clear();
        }
        // Uses only the first two entries of the default title and detail arrays, one per call
        // asset.
        for (int i = 0; i < defaultSoundFileArrayCall.length; ++i) {
            AlarmSound alarmSound = new AlarmSound();
            alarmSound.setAlarmTitle(defaultSoundTitleArray[i]);
            alarmSound.setAlarmDetail(defaultSoundDetailArray[i]);
            alarmSound.setDiy(false);
            if (isCallDev) {
                alarmSound.setAlarmFilePath(alarmingSoundDir + defaultSoundFileArrayCall[i]);
            }
            alarmSoundArrayList.add(alarmSound);
        }
    }

    /**
     * Each ".aac" file in the sound folder's root is moved into a subfolder named after its sample
     * rate. Example: a 16000 Hz file becomes ALARMING_SOUND_PATH + "16000/" + its name. Other
     * files stay where they are.
     */
    public void renameOldFile() {
        File[] oldFileArray = SuperFileUtils.getFilesByFolder(SelfConsts.ALARMING_SOUND_PATH);

        if (oldFileArray == null || oldFileArray.length == 0) {
            MyLog.e(TAG, "oldFile-no file no need rename");
            return;
        }

        for (int i = 0; i < oldFileArray.length; ++i) {
            File oldFile = oldFileArray[i];
            if (oldFile.getAbsolutePath().endsWith(".aac")) {
                int sampleRate = AudioUtil.getInstance().getSampleRate(oldFile.getAbsolutePath());
                SuperFileUtils.createDirectory(SelfConsts.ALARMING_SOUND_PATH + sampleRate + File.separator);
                String newFilePath = SelfConsts.ALARMING_SOUND_PATH + sampleRate + File.separator + oldFile.getName();
                MyLog.e(TAG, "oldFile-index=" + i + ";oldFile=" + oldFile.getAbsolutePath() + ";newFilePath=" + newFilePath);
                SuperFileUtils.reNameFile(oldFile.getAbsolutePath(), newFilePath);
            }
        }
    }

    /**
     * 初始化自定义声音列表数据
     */
    public void initSelfList() {
        // Creates the folder first so that a missing folder leads to an empty listing rather than
        // a failed read.
        SuperFileUtils.createDirectory(SelfConsts.ALARMING_SOUND_PATH + sampleRate + File.separator);
        File[] files = SuperFileUtils.getAllFiles(SelfConsts.ALARMING_SOUND_PATH + sampleRate + File.separator);
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; ++i) {
                if (files[i].exists()) {
                    AlarmSound alarmSound = new AlarmSound();
                    // The row title is the file name with ".aac" removed; this is also the name
                    // sent to the device.
                    alarmSound.setAlarmTitle(files[i].getName().replace(".aac",""));
                    alarmSound.setAlarmDetail(getResources().getString(R.string.devset_alarm_sound_title));
                    alarmSound.setDiy(true);
                    alarmSound.setAlarmFilePath(files[i].getAbsolutePath());
                    alarmSoundArrayList.add(alarmSound);
                }
            }
        }
    }

    @Override
    public void onNotify(int sID, int command, int suC, Object obJ) {
        // Passes device callbacks to the handler so that onHandler runs on the handler's thread.
        this.handler.sendMessage(this.handler.obtainMessage(sID, command, suC, obJ));
    }

    @Override
    public void onHandler(int sID, int suC, int command, Object obJ) {
        try {
            super.onHandler(sID, suC, command, obJ);
            switch (sID) {
                // suC is used as the list index of the sound to play.
                case PLAY_FILE:
                    try {
                        if (alarmSoundArrayList.get(suC).isDiy()) {
                            AudioUtil.getInstance().playSoundOfFile(alarmSoundArrayList.get(suC).getAlarmFilePath());
                        } else {
                            AudioUtil.getInstance().playSoundOfAsset(alarmSoundArrayList.get(suC).getAlarmFilePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The reply is JSON. An errorcode of 0 carries result.file_name, which becomes the
                // marked current sound, and any other code clears the mark. Missing keys throw,
                // and the outer catch handles that.
                case 3888:
                    if (obJ != null) {
                        JSONObject obj = new JSONObject(obJ.toString());
                        JSONObject errorJSON = obj.getJSONObject("error");
                        int errorCode = errorJSON.getInt("errorcode");
                        if (errorCode == 0) {
                            JSONObject resultJSON = obj.getJSONObject("result");
                            // The index is reset so that a value still below zero afterwards means
                            // the reported name matched no listed sound.
                            alarmSoundAdapter.setSelectIndex(-1);
                            getCurrentFileName = resultJSON.getString("file_name");
                            MyLog.e(TAG, "getCurrentFileName=" + getCurrentFileName);
                            alarmSoundAdapter.setCurrentFileName(getCurrentFileName);
                            alarmSoundAdapter.notifyDataSetChanged();
                            if (alarmSoundAdapter.getSelectIndex() < 0) {
                                // In debug mode the unmatched name is added to the toast.
                                if (PlaySettings.getInstance().isDebugMode()) {
                                    ToastUtil.show(JVDevSettingsNewMain_AlarmSoundActivity.this, getString(R.string.devset_get_fail) + ";name=" + getCurrentFileName);
                                } else {
                                    ToastUtil.show(JVDevSettingsNewMain_AlarmSoundActivity.this, R.string.devset_get_fail);
                                }
                            }
                        } else {
                            alarmSoundAdapter.setSelectIndex(-1);
                            getCurrentFileName = "";
                            alarmSoundAdapter.setCurrentFileName(getCurrentFileName);
                            alarmSoundAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 3889:
                    // The progress dialog closes for any reply. Command 0 shows success, 1 shows
                    // failure, and other values show nothing.
                    dismissDialog();
                    switch (command) {
                        case 0:
                            ToastUtil.show(this, R.string.devset_success);
                            break;
                        case 1:
                            ToastUtil.show(this, R.string.devset_fail);
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void freeMe() {
        // Releases the player that initSettings set up.
        AudioUtil.getInstance().release();
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void onPause() {
        // Stops playback so a sound does not keep playing after the screen leaves the foreground.
        AudioUtil.getInstance().stop();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            this.finish();
        } else if (id == R.id.right_btn) {
            showPlayTimesDialog();
        } else if (id == R.id.addsound) {//录制新声音
            // The list titles go to the recording screen together with the connection index and
            // the sample rate.
            if(alarmSoundArrayList.size() < 10) {
                Intent intent = new Intent();
                intent.putExtra("fileNameArray", getFileNameArray());
                intent.putExtra("lastClickIndex", lastClickIndex);
                intent.putExtra("sampleRate", sampleRate);
                intent.setClass(this,JVRecordingActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.help_img_view) {
            helpImgView.setVisibility(View.GONE);
            topBarLayout.setVisibility(View.VISIBLE);
            fullScreen(false);
            // Stores the flag so that initUi hides the help image on later visits.
            MySharedPreference.putBoolean("has_show_alarm_sound_delete", true);
        }
    }

    /**
     * Returns the titles in list order, or null when the list is missing or empty.
     */
    public String[] getFileNameArray() {
        if (alarmSoundArrayList != null && alarmSoundArrayList.size() > 0) {
            int arrayLength = alarmSoundArrayList.size();
            String[] fileNameArray = new String[arrayLength];
            for (int i = 0; i < arrayLength; ++i) {
                fileNameArray[i] = alarmSoundArrayList.get(i).getAlarmTitle();
            }
            return fileNameArray;
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after initUi, so the list is rebuilt only once the UI is built.
        // Rebuilding here picks up files recorded in JVRecordingActivity.
        if (alarmSoundAdapter != null) {
            initDefaultList();
            initSelfList();
            alarmSoundAdapter.setData(alarmSoundArrayList);
            alarmSoundLV.setAdapter(alarmSoundAdapter);
            // This only removes the footer when there are six or more sounds; it does not add one
            // back.
            if (alarmSoundArrayList.size() >= 6) {
                alarmSoundLV.removeFooterView(bottomLayout);
            }
            if(alarmSoundArrayList.size() >= 10) {
                addBtn.setVisibility(View.GONE);
            } else {
                addBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showPlayTimesDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_devset_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.item_height_140);
        CustomDialog mDialog = builder.setTitle(R.string.devset_alarm_sound_play_times).setContentView(view)
                .setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create();
        mDialog.show();

        final ArrayList<DevConfig> arrayList = new ArrayList<DevConfig>();
        // Builds ten rows titled "1次" to "10次", and only the row at currentPlayTimesIndex is
        // switched on.
        for (int i = 0; i < 10; ++i) {
            DevConfig config = new DevConfig();
            config.setLeftImgResID(0);
            config.setItemType(1);
            config.setTitlePara((i + 1) + "次");
            config.setRightCheck(getResources().getDrawable(R.drawable.selector_radiobutton_default));
            config.setEnable(true);
            config.setRightImg(0);
            if (currentPlayTimesIndex == i) {
                config.setSwitchOn(true);
            } else {
                config.setSwitchOn(false);
            }
            arrayList.add(config);
        }

        final DevSettingsAdapter adapter = new DevSettingsAdapter(this, arrayList);
        adapter.showBottomLine(true);
        listView.setAdapter(adapter);
        listView.setSelection(currentPlayTimesIndex);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Tapping the row already selected changes nothing. Otherwise the switch moves
                // from the old row to the tapped row.
                if (position == currentPlayTimesIndex) {
                    return;
                }
                arrayList.get(position).setSwitchOn(true);
                arrayList.get(currentPlayTimesIndex).setSwitchOn(false);
                currentPlayTimesIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void getCurrentSound() {
        // Passes the connection index, channel and intent credentials; initSettings calls this
        // once at start-up.
        OctAlarmUtil.octDevGetAlarmSound(lastClickIndex,channelId,user,pwd);
    }

    // fileName 当前播放的声音名称 filePath 当前播放的声音filePath  isDiy是否是自定义声音
    public void setCurrentSound(String fileName,String filePath,boolean isDiy) {
        // Recordings are sent with their absolute path. Built-in sounds go through the asset
        // variant, which also receives this Context.
        if (isDiy) {
            OctAlarmUtil.octDevSetAlarmSoundSD(lastClickIndex,channelId,fileName,filePath,user,pwd);
        } else {
            OctAlarmUtil.octDevSetAlarmSoundAsset(this,lastClickIndex,channelId,fileName,filePath,user,pwd);
        }
    }
}
