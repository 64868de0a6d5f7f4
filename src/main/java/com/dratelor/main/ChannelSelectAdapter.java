package com.dratelor.main;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.Channel;
import com.dratelor.commons.FileUtil;
import com.dratelor.consts.AppConsts;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChannelSelectAdapter extends BaseAdapter {


    private String guid;
    private int deviceIndex;
    public BaseActivity mContext;
    public LayoutInflater inflater;
    private ArrayList<Channel> channelList = new ArrayList<>();
    private Map<String, String> mDeviceSenceMap;
    private boolean isOpenSense;

    public ChannelSelectAdapter(BaseActivity activity) {
        mContext = activity;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDeviceSenceMap = new HashMap<>();
    }

    public void setData(ArrayList<Channel> channelList, String guid, int deviceIndex) {
        this.channelList = channelList;
        this.guid = guid;
        this.deviceIndex = deviceIndex;
    }

    @Override
    public int getCount() {
        // Re-read on each count query; setDevImage looks for snapshots only while it is true.
        isOpenSense = MySharedPreference.getBoolean("DeviceScene",false);
        // A null list, possible after setData(null, ...), is reported as empty.
        return channelList != null ? channelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FileHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the cell's layout params are set by hand just below.
            convertView = inflater.inflate(R.layout.item_channel_select, null);
            holder = new FileHolder();
            holder.simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.iv_snapshot);
            holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);
            convertView.setTag(holder);
            // Cells are a third of the screen wide minus 5 and a third minus 25 high. With
            // mScreenWidth 1080 that gives 355 by 335 pixels.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(mContext.mScreenWidth / 3 - 5, mContext.mScreenWidth / 3 - 25);
            convertView.setLayoutParams(param);
        } else {
            holder = (FileHolder) convertView.getTag();
        }
        // Prefixing an empty string turns a null channel name into the text "null" instead of
        // passing null to setText.
        holder.channelName.setText("" + channelList.get(position).getChname());

        return convertView;
    }

    class FileHolder {
        SimpleDraweeView simpleDraweeView;

        TextView channelName;
    }


    private void setDevImage(SimpleDraweeView simpleDraweeView, String guid, int index) {
        Log.i("YBLLL", "    guid   " + guid + "   " + index);
        if (isOpenSense) {
            // The folder is SCENE_PATH + guid + "_" + index + separator. For example, guid G with
            // index 2 gives SCENE_PATH + "G_2/" where the separator is /.
            String path = AppConsts.SCENE_PATH + guid + "_" + index + File.separator;
            StringBuffer stringBufferLocal = new StringBuffer()
                    .append("file://")
                    .append(path);
            // The folder URI is recorded before any image check, so getCacheKeyByGuid returns it
            // even when the folder holds no snapshot.
            mDeviceSenceMap.put(guid, stringBufferLocal.toString());

            // Only the newest image in the folder is shown, decoded down to 640 by 360 and
            // auto-rotated.
            String lastModifiedImage = FileUtil.getLastModifiedImagePath(path);
            if (!TextUtils.isEmpty(lastModifiedImage)) {
                StringBuffer bufferLocal = new StringBuffer()
                        .append("file://")
                        .append(lastModifiedImage);
                        ImageRequest imageRequestLocal = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(bufferLocal.toString()))
                                .setResizeOptions(new ResizeOptions(640, 360))
                                .setAutoRotateEnabled(true)
                                .build();
                        DraweeController controllerLocal = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageRequestLocal)
                                .setTapToRetryEnabled(true)
                                .setOldController(simpleDraweeView.getController())
                                .build();
                        simpleDraweeView.setController(controllerLocal);

            } else {
                simpleDraweeView.setImageURI("");
            }
        } else {
            simpleDraweeView.setImageURI("");
        }
    }

    public String getCacheKeyByGuid(String guid) {
        // Returns an empty string for a guid that setDevImage has not handled.
        return mDeviceSenceMap.containsKey(guid) ? mDeviceSenceMap.get(guid) : "";
    }
}
