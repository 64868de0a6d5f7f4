/*
 * Lets a user enroll a new face on one channel of a device, or edit a face already stored there.
 * initSettings reads the mode, cache path, record ID and device index from the intent, plus the
 * channel and stored fields when editing. initUi then fills the form and wires its listeners.
 * Picking a photo goes through PictureSelector; onActivityResult recompresses large picks in place
 * at localHeadPath. Save checks the fields, base64-encodes that file and sends an import or modify
 * call through AiUtil, and onHandler reads the device's JSON reply, reports it, and on success
 * deletes the cached head file and closes.
 */
package com.dratelor.play2.facerecognition;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.AiUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.dratelor.play2.devsettings.DevSettingsAdapter;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.dratelor.play2.tools.Base64Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.wheel.OnWheelChangedListener;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 注册-录入
 **/
public class JVFaceAddActivity extends BaseFaceActivity {
    private static final String TAG = "JVFaceAddActivity";
    //人脸录入新增Flag(false--->编辑模式)
    private boolean addFlag = true;
    //人脸ID
    private String faceId;
    //人脸姓名
    private String faceRcgName;
    //人脸识别ID
    private int faceRcgID;
    //人脸通道id
    private int channelId;
    //人脸性别
    private int gender;
    //人脸部门
    private String department;
    //头像文件路径
    private String localHeadPath;
    //绑定的通道
    private TextView channelTV;
    //图片选择
    private ImageView pictureUploadIV;
    //图片路径
    private TextView pictureUploadTV;
    //姓名
    private EditText nameET;
    //性别
    private TextView genderTV;
    //ID
    private EditText faceIdET;
    //部门
    private EditText departmentET;
    //头像展示布局
    private RelativeLayout pictureUploadLayout;
    //头像选择布局
    private LinearLayout faceUploadLayout;
    //底层的缓存路径
    private String faceCachePath = "";
    //当前通道在通道列表中的序号
    private int channelIndexAtList;
    //设备的通道列表
    ArrayList<Channel> channelArrayList = new ArrayList<>();

    /**
     * Compared in onHandler with the parsed error code of an import reply only; a failed modify
     * reply always gets the one generic save-failed message.
     */
    private static final int GRPC_ERR_RESOURCE_EXIST = -32002;//资源重复 描写敍述：图像已经存在
    private static final int GRPC_ERR_NO_FACE = -32414;//图像中未检测到人脸

    @Override
    protected void initSettings() {
        super.initSettings();

        //新增或编辑标志位
        addFlag = getIntent().getBooleanExtra("addFlag", true);

        //人脸缓存路径
        faceCachePath = getIntent().getStringExtra("faceCachePath");

        //人脸识别ID
        faceRcgID = getIntent().getIntExtra("faceRcgID", 0);
        //设备列表的序号
        deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
        // deviceList, currentDevice and deviceIndex are inherited fields; deviceIndex defaults to
        // 0, so a missing extra selects the first device.
        deviceList = (ArrayList) AppBridgeUtil.getDeviceList(JVFaceAddActivity.this);
        currentDevice = deviceList.get(deviceIndex);
        //编辑模式下先取得通道，再查找其在通道列表中的序号
        if (!addFlag) {
            // In add mode channelId stays 0 here, so the search below selects the list entry whose
            // channel number is 1.
            channelId = getIntent().getIntExtra("channelId", 0);
        }
        if (null != currentDevice) {
            // Replaces the empty initial list with the device's channels; the dialogs and labels
            // index this list through channelIndexAtList.
            channelArrayList = currentDevice.getChannelList().toList();
            if (channelArrayList != null && channelArrayList.size() > 0) {
                for (int i = 0; i < channelArrayList.size(); i++) {
                    // List channel numbers are 1-based while channelId is 0-based, so channelId 2
                    // matches the entry whose getChannel() is 3. If nothing matches,
                    // channelIndexAtList keeps its default 0, the first entry.
                    if (channelArrayList.get(i).getChannel() == (channelId + 1)) {
                        channelIndexAtList = i;
                        break;
                    }
                }
            }
        }

        //编辑人脸分组
        if (!addFlag) {
            //图片，人脸ID，人脸姓名，性别，部门
            faceId = getIntent().getStringExtra("faceId");
            faceRcgName = getIntent().getStringExtra("faceRcgName");
            gender = getIntent().getIntExtra("gender", 0);
            department = getIntent().getStringExtra("department");
            /*
            部门为jsonarray形式的字符串时，转换为逗号分隔的字符串
             */
            Log.i(TAG, "人脸统计  130 department：" + department);
            // When department arrives as a JSON array string, it is flattened for display and
            // editing. ["A","B"] becomes "A,B", and an empty array leaves the original string
            // unchanged. The face list hands over plain text ("A,B"), which may hold a bracket
            // too, e.g. "Lab [2]": that is no JSON array and stays as it is.
            if (!TextUtils.isEmpty(department) && department.contains("[")) {
                JSONArray jsonArray = null;
                try {
                    // A string that holds a bracket but is not valid JSON is caught here, leaving
                    // jsonArray null so the text is kept unchanged.
                    jsonArray = JSONArray.parseArray(department);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
                if (jsonArray != null && jsonArray.size() > 0) {
                    String newDepartment = "";
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (i == 0) {
                            newDepartment = jsonArray.getString(i);
                        } else {
                            newDepartment = newDepartment + "," + jsonArray.get(i);
                        }
                    }
                    department = newDepartment;
                }
            }
            Log.i(TAG, "人脸统计 147 department：" + department);
            // In edit mode this points at the stored head image; initUi shows it, and save
            // re-reads it as the upload unless a new photo is picked.
            localHeadPath = getIntent().getStringExtra("localHeadPath");
        }
    }

    @Override
    protected void initUi() {
        // Relies on addFlag, channelArrayList and channelIndexAtList having been set by
        // initSettings, since the labels below read them.
        setContentView(R.layout.activity_faceadd);
        //顶部标题栏
        topBarLayout = this.getTopBarView();
        if (!addFlag) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.face_edit, this);
        } else {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.face_enter, this);
        }
        // The right-hand text acts as the save button; its click arrives in onClick as right_btn.
        topBarLayout.setRightTextRes(R.string.save);
        //图片布局
        pictureUploadLayout = (RelativeLayout) findViewById(R.id.picture_upload_layout);
        //图片
        pictureUploadIV = (ImageView) findViewById(R.id.picture_upload);
        //图片选择布局
        faceUploadLayout = (LinearLayout) findViewById(R.id.face_upload_layout);
        //图片地址
        pictureUploadTV = (TextView) findViewById(R.id.face_path);
        //姓名
        nameET = (EditText) findViewById(R.id.search_name);
        //性别
        genderTV = (TextView) findViewById(R.id.search_gender);
        //ID
        faceIdET = (EditText) findViewById(R.id.search_id);
        //通道
        channelTV = (TextView) findViewById(R.id.search_channel);
        //部门
        departmentET = (EditText) findViewById(R.id.search_department);


        if (!addFlag) {
            final File file = new File(localHeadPath);
            // Shows the stored head file; skipMemoryCache makes Glide skip its in-memory copy, and
            // a missing or unreadable file shows the default album image.
            Glide.with(this).load(file)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_album_default)
                            .fallback(R.drawable.ic_album_default)
                            .error(R.drawable.ic_album_default)
                            .skipMemoryCache(true))
                    .into(pictureUploadIV);

            nameET.setTextColor(getResources().getColor(R.color.tab_text));
            genderTV.setTextColor(getResources().getColor(R.color.tab_text));


            // ID and channel are drawn in the hint colour because they are locked for editing just
            // below.
            faceIdET.setTextColor(getResources().getColor(R.color.hint));
            channelTV.setTextColor(getResources().getColor(R.color.hint));


            departmentET.setTextColor(getResources().getColor(R.color.tab_text));

            nameET.setText(faceRcgName);
            genderTV.setText(getGenderStr(gender));
            faceIdET.setText(faceId);
            channelTV.setText(getResources().getString(R.string.face_channel) + channelArrayList.get(channelIndexAtList).getChannel());
            departmentET.setText(department);
            if (!addFlag) {
                // A face's ID and channel cannot change once stored. Disabling them and removing
                // the channel arrow matches onClick, which also ignores channel taps unless
                // addFlag is set.
                faceIdET.setEnabled(false);
                channelTV.setEnabled(false);
                channelTV.setCompoundDrawables(null, null, null, null);
            } else {
                faceIdET.setEnabled(true);
                channelTV.setEnabled(true);
            }

            // Showing the preview instead of the picker prompt also lets save pass its photo
            // check, which refuses while faceUploadLayout is visible.
            pictureUploadLayout.setVisibility(View.VISIBLE);
            faceUploadLayout.setVisibility(View.GONE);
        } else {
            // New faces start as gender 1; values 1 and 2 map to rows 0 and 1 of the gender
            // dialog.
            gender = 1;
            genderTV.setText(getGenderStr(gender));
            channelTV.setText(getResources().getString(R.string.face_channel) + channelArrayList.get(channelIndexAtList).getChannel());

            nameET.setTextColor(getResources().getColor(R.color.tab_text));
            genderTV.setTextColor(getResources().getColor(R.color.tab_text));


            faceIdET.setTextColor(getResources().getColor(R.color.tab_text));
            channelTV.setTextColor(getResources().getColor(R.color.tab_text));


            departmentET.setTextColor(getResources().getColor(R.color.tab_text));

            // The picker prompt stays until a photo is chosen; onActivityResult swaps these two
            // layouts.
            pictureUploadLayout.setVisibility(View.GONE);
            faceUploadLayout.setVisibility(View.VISIBLE);
        }
        pictureUploadIV.setOnClickListener(this);
        pictureUploadTV.setOnClickListener(this);

        genderTV.setOnClickListener(this);
        channelTV.setOnClickListener(this);
        nameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The limit is in bytes of the default charset, which on Android is UTF-8, so
                    // 21 Chinese characters (63 bytes) fit but 22 (66 bytes) get cut. setText
                    // fires this watcher again, and that nested call passes only once the
                    // shortened text fits.
                    if (s != null && s.toString().getBytes(Charset.defaultCharset()).length > 63) {
                        nameET.setText(getStrByByteLength(s.toString(), 63));
                        nameET.setSelection(nameET.getText().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Department has the same 63-byte limit and trimming as the name field.
        departmentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.e(TAG, "888999-beforeTextChanged:s=" + s + ";start=" + start + ";count=" + count + ";after=" + after);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLog.e(TAG, "888999-onTextChanged:s=" + s + ";start=" + start + ";before=" + before + ";count=" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s != null && s.toString().getBytes(Charset.defaultCharset()).length > 63) {
                        departmentET.setText(getStrByByteLength(s.toString(), 63));
                        departmentET.setSelection(departmentET.getText().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除缓存中的头像文件
     */
    public void editLocalHeadFile() {
        // Builds the name by plain concatenation, so the cache path is used as a prefix as it
        // stands: cache "/x/faces/" and ID "1001" give "/x/faces/1001.jpg". Runs only after a
        // success reply, and any exception is just printed, so the success path still goes on.
        try {
            String newFilePath = faceCachePath + faceIdET.getText().toString() + ".jpg";
            MyLog.e(TAG, "newFilePath=" + newFilePath + "；localHeadPath=" + localHeadPath);
            SuperFileUtils.deleteFile(newFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将一张图片读取为字节数组
     *
     */
    public static byte[] getImageStr(String strImgPath) {
        // Sizes the array from available(), which for a local file is its remaining length.
        // Returns null when opening or reading fails, for example for a missing path, since
        // FileNotFoundException is an IOException.
        byte[] data = null;
        InputStream in = null;
        try {
            in = new FileInputStream(strImgPath);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void onClick(View view) {
        // Handles the top bar's back and save buttons and the form's photo, gender and channel
        // views.
        int viewId = view.getId();
        if (viewId == R.id.left_btn) {
            finish();
        } else if (viewId == R.id.right_btn) {
            //确定
            String faceName = nameET.getText().toString();

            String faceId = faceIdET.getText().toString();

            String departmentStr = departmentET.getText().toString();

            // Checks run in order photo, name, ID, department; the first one that fails shows its
            // toast and stops the save. Text holding only spaces counts as empty because of trim.
            if ((faceUploadLayout).getVisibility() == View.VISIBLE) {
                ToastUtil.show(JVFaceAddActivity.this, R.string.face_head_pic_not_null);
                return;
            }
            if (faceName.trim().equalsIgnoreCase("")) {
                ToastUtil.show(JVFaceAddActivity.this, R.string.face_name_not_null);
                return;
            }
            if (faceId.trim().equalsIgnoreCase("")) {
                ToastUtil.show(JVFaceAddActivity.this, R.string.face_id_not_null);
                return;
            }
            if (departmentStr.trim().equalsIgnoreCase("")) {
                ToastUtil.show(JVFaceAddActivity.this, R.string.face_department_not_null);
                return;
            }
            // The progress dialog stays up until onHandler gets the device's reply.
            createDialog("", false);
            // Encodes whatever file localHeadPath names: the new pick, possibly recompressed, or
            // in edit mode the stored head file when no new photo was chosen.
            String base64Str = Base64Utils.encode(getImageStr(localHeadPath));
            Log.i(TAG, "人脸统计 addFlag:" + addFlag);
            Log.i(TAG, "人脸统计 department 358 :" + departmentStr);
            if (!addFlag) {
                // Modify also sends faceRcgID to name the stored record. connectIndex, devUser and
                // devPwd are inherited. Both calls pass the 0-based channelId, and the reply comes
                // later through onHandler with a method name that tells import from modify.
                AiUtil.faceRcgMod(connectIndex, channelId, faceRcgID, faceId, faceName, gender, departmentStr, base64Str, devUser, devPwd);
            } else {
                AiUtil.faceRcgImport(connectIndex, channelId, faceId, faceName, gender, departmentStr, base64Str, devUser, devPwd);
            }
        } else if (viewId == R.id.picture_upload || viewId == R.id.face_path) {
            // Camera shots and compressed picks are written under this folder. mkdir creates only
            // the last level, so faceCachePath itself must already exist.
            String savePath = faceCachePath + "headCapture" + File.separator;
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdir();
            }
            //头像选择器
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(1)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(true)
                    .freeStyleCropEnabled(true)
                    .showCropGrid(true)
                    .openClickSound(false)
                    .isDragFrame(true)
                    .compress(true)
                    .compressSavePath(savePath)
                    .cropCompressQuality(1)
                    .minimumCompressSize(100)
                    .setOutputCameraPath(savePath)
                    .forResult(188);
        } else if (viewId == R.id.search_gender) {
            selectGender();
        } else if (viewId == R.id.search_channel) {
            // Channel choice is open only while adding, matching the disabled channel field in
            // edit mode.
            if (addFlag) {
                selectChannel();
            }
        }
    }

    /**
     * Encodes at quality 100, then while the result exceeds 100 KB by integer division re-encodes
     * at 90, 80 and so on. options is lowered after each pass, so it ends 10 below the last
     * quality used. For example, 300 KB at 100, then 150 KB at 90, then 90 KB at 80 stops with
     * options 70. The decoded result is then written to localHeadPath at that quality. The caller
     * ignores the returned bitmap.
     */
    public Bitmap compressImageNew(Bitmap image) {//控制文件大小
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        MyLog.e(TAG, "file size = compressImage-e-size=baos.toByteArray().length=" + baos.toByteArray().length);
        int options = 90;        //可在0—100调节，0最大程度压缩，100不压缩
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            MyLog.e(TAG, "file size = compressImage-c-size=baos.toByteArray().length=" + baos.toByteArray().length);
            baos.reset();
            //重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            //每次都减少10
            options -= 10;

        }    //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        MyLog.e(TAG, "file size = saveBitmapToLocal-E");
        // The output replaces the picked file in place, so localHeadPath keeps naming the image
        // that gets uploaded.
        File file = new File(localHeadPath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;

        try {
            MyLog.e(TAG, "file size = saveBitmapToLocal-C-file=" + file.getAbsolutePath());
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyLog.e(TAG, "file size = saveBitmapToLocal-X");
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.e(TAG, "file size = saveBitmapToLocal-X");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // With a single selection the first item is the only one; compressPath is read because
            // the picker was opened with compress(true).
            localHeadPath = selectList.get(0).getCompressPath();
            //图片过大时先压缩
            long fileSize = SuperFileUtils.getFileSize(localHeadPath);
            MyLog.e(TAG, "file size = " + fileSize + ";localHeadPath=" + localHeadPath);
            // 100 * 1024 is 102400 bytes; smaller files are kept as picked.
            if (fileSize >= 100 * 1024) {
                MyLog.e(TAG, "file size = " + fileSize + ",bigger than 100,compress");
                Bitmap bitmap = BitmapFactory.decodeFile(localHeadPath);
                compressImageNew(bitmap);
            } else {
                MyLog.e(TAG, "file size = " + fileSize + ",smaller than 100,do nothing");
            }
            // Decodes after any rewrite, so the preview shows the file that will be uploaded.
            pictureUploadIV.setImageBitmap(BitmapFactory.decodeFile(localHeadPath));
            // Swapping the layouts both shows the path and clears save's photo check.
            if (localHeadPath != null) {
                pictureUploadTV.setText(localHeadPath);
                pictureUploadLayout.setVisibility(View.VISIBLE);
                faceUploadLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);
        // The dialog is dismissed first inside the try, so it closes for any reply of this kind,
        // even one that later fails to parse.
        if (what == JVOctConst.WHAT_CALL_OCT_CONFIG) {
            try {
                dismissDialog();
                // The reply's method name tells an import result from a modify result; replies
                // with any other method are ignored apart from the dismiss.
                DevSetCallBack devSetCallBack = JSON.parseObject(obj.toString(), DevSetCallBack.class);
                MyLog.e(TAG, "CALL_OCT_CONFIG=" + obj.toString());
                if (devSetCallBack.getMethod().equals("ivp_facercg_import_jpeg")) {
                    MyLog.e(TAG, "ivp_facercg_import_jpeg=" + obj.toString());
                    // The error code arrives as a string and is parsed to an int; a non-numeric
                    // code lands in the catch below, which only logs.
                    if (Integer.parseInt(devSetCallBack.getError().getErrorcode()) == 0) {//录入成功
                        // The cached head file is deleted before the toast and finish.
                        editLocalHeadFile();
                        ToastUtil.show(JVFaceAddActivity.this, R.string.face_add_success);
                        finish();
                    } else {
                        if (Integer.parseInt(devSetCallBack.getError().getErrorcode()) == GRPC_ERR_RESOURCE_EXIST) {
                            ToastUtil.show(JVFaceAddActivity.this, R.string.face_already_exist);
                        } else if (Integer.parseInt(devSetCallBack.getError().getErrorcode()) == GRPC_ERR_NO_FACE) {
                            ToastUtil.show(JVFaceAddActivity.this, R.string.face_add_failed_32414);
                        } else {
                            ToastUtil.show(JVFaceAddActivity.this, R.string.face_add_failed);
                        }
                    }
                } else if (devSetCallBack.getMethod().equals("ivp_facercg_face_rcg_mod")) {
                    MyLog.e(TAG, "ivp_facercg_face_rcg_mod=" + obj.toString());
                    // A modify reply is judged only on code 0; every other code shows the same
                    // save-failed message.
                    if (Integer.parseInt(devSetCallBack.getError().getErrorcode()) == 0) {//编辑成功
                        editLocalHeadFile();
                        ToastUtil.show(JVFaceAddActivity.this, R.string.ptz_setttings_save_success);
                        finish();
                    } else {
                        ToastUtil.show(JVFaceAddActivity.this, R.string.ptz_setttings_save_failed);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("人脸", "结果异常：" + e.toString());
            }
        }
    }

    /**
     * 选择性别
     */
    private void selectGender() {
        // Builds a two-row dialog, male then female, whose rows 0 and 1 stand for gender values 1
        // and 2.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_devset_listview_120, null);
        ListView genderListView = (ListView) view.findViewById(R.id.item_height_120);
        // The tapped row is held here; only sure takes it into gender.
        final int[] picked = {gender};
        builder.setTitle(R.string.face_gender2)
                .setContentView(view).setPositiveButton(getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel leaves gender and its label as they were.
                        gender = picked[0];
                        genderTV.setText(getGenderStr(gender));
                    }
                })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();


        // The dialog is already showing; its list view is filled from here on, and a row tap
        // updates the rows while the dialog stays open.
        final ArrayList<DevConfig> configs = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            DevConfig devConfig = new DevConfig();
            devConfig.setLeftImgResID(0);
            devConfig.setItemType(1);
            if (i == 0) {
                devConfig.setTitlePara(getResources().getString(R.string.face_gender_male));
            } else if (1 == i) {
                devConfig.setTitlePara(getResources().getString(R.string.face_gender_female));
            }
            devConfig.setRightCheck(getResources().getDrawable(R.drawable.selector_checkbox_blue));
            devConfig.setEnable(true);
            devConfig.setRightImg(0);
            // Gender 1 checks row 0 and gender 2 checks row 1; any other value leaves both rows
            // unchecked.
            if ((gender - 1) == i) {
                devConfig.setSwitchOn(true);
            } else {
                devConfig.setSwitchOn(false);
            }
            configs.add(devConfig);
        }
        final DevSettingsAdapter adapter = new DevSettingsAdapter(JVFaceAddActivity.this, configs);
        adapter.showBottomLine(true);
        genderListView.setAdapter(adapter);
        genderListView.setSelection(gender);
        genderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // picked must be 1 or 2 here, because picked - 1 indexes configs. Any other value
                // makes this lookup throw.
                configs.get(picked[0] - 1).setSwitchOn(false);
                configs.get(position).setSwitchOn(true);
                // Row positions are 0-based and gender values are 1-based, so row 1 picks gender
                // 2.
                picked[0] = position + 1;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 选择通道
     */
    private void selectChannel() {
        // Offers every channel of the device on a wheel, labelled with its 1-based channel number
        // in list order.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_face_channel, null);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view);

        List<String> channels = new ArrayList<>();
        int channelTotal = channelArrayList.size();
        if (channelTotal > 0) {
            int channelId = 0;
            for (int i = 0; i < channelTotal; i++) {
                channelId = channelArrayList.get(i).getChannel();
                channels.add(getResources().getString(R.string.face_channel) + channelId);
            }
        }
        wheelView.setAdapter(new StrericWheelAdapter(channels.toArray(new String[channels.size()])));

        // The wheel opens at the channel shown now, or at the last wheel position when an earlier
        // dialog was cancelled.
        wheelView.setCurrentItem(channelIndexAtList);

        wheelView.setInterpolator(new AnticipateOvershootInterpolator());
        wheelView.setLabel("");
        wheelView.setCyclic(false);

        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Log.e(TAG, "onChanged: " + oldValue + ", " + newValue);
                // channelIndexAtList follows the wheel as it moves, even before confirming; cancel
                // then keeps the moved index but leaves channelId and the label unchanged.
                channelIndexAtList = newValue;
            }
        });

        builder.setTitle(R.string.face_channel).setContentView(view)
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Converts back to the 0-based channelId that the AiUtil calls take; the
                        // entry labelled channel 3 gives channelId 2.
                        channelId = channelArrayList.get(channelIndexAtList).getChannel() - 1;
                        channelTV.setText(getResources().getString(R.string.face_channel) + channelArrayList.get(channelIndexAtList).getChannel());
                    }
                })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Left empty: face data is sent from the save button in onClick, not from this hook.
     */
    @Override
    protected void saveSettings() {
    }

    @Override
    protected void freeMe() {
    }
}
