/*
 * Adapter that lists one device's channels in a selection popup and starts playback of the tapped
 * channel. The caller supplies the device id, device index and channel map through setDataList,
 * and may set a protocol version. getCount refreshes the scene-snapshot flag that getView reads
 * when it loads each row's picture. A tap runs startPlay, which first posts an EventBus event
 * chosen by the list the adapter serves, then opens the player through PlayBridgeUtil.
 */
package com.dratelor.main;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.draneto.CloudSee.customer.R;
import com.draneto.CloudSee.customer.R2;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.Channel;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.bean.SearchEvent;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.modularization.PlayBridgeUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ChannelListSelectAdapter extends BaseAdapter {
    public static final int DEPEND_DEVICE_LIST = 0;
    public static final int DEPEND_SEARCH_LIST = 1;
    /**
     * Which list this adapter serves, taken from the constructor's index argument:
     * DEPEND_DEVICE_LIST or DEPEND_SEARCH_LIST. startPlay treats any value other than
     * DEPEND_DEVICE_LIST like the search list.
     */
    private int mDependOn = -1;
    private Context context;
    private String mGuid;
    private int mDeviceIndex;
    private MyList<Channel> mDataList;
    private String mVersion;
    /**
     * Scene-snapshot setting, re-read from preferences in getCount. setDevImage shows local
     * snapshots only while it is true.
     */
    private boolean isOpenSense;

    public ChannelListSelectAdapter(Context context,int index) {
        this.mDependOn = index;
        this.context = context;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public void setDataList(String guid, int index, MyList<Channel> dataList) {
        mGuid = guid;
        mDeviceIndex = index;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // Refreshed here because a list view asks for the count before binding rows, so getView
        // uses the setting as of the last count query.
        isOpenSense = MySharedPreference.getBoolean("DeviceScene",false);
        if (mDataList == null) {
            return 0;
        } else {
            return mDataList.size();
        }
    }

    @Override
    public Channel getItem(int position) {
        // Rows are addressed by position, but the channel map is keyed by channel id: keyAt turns
        // the position into a key, and get resolves that key.
        int chId = mDataList.keyAt(position);
        return mDataList.get(chId);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channels_select, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Channel channel = getItem(position);
        holder.name.setText(channel.getChname());
        setDevImage(holder.icon, channel.getChno());
        // The listener is replaced on every bind, so a recycled row starts the channel at its
        // current position rather than the one it showed before.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay(position);
            }
        });

        return convertView;
    }

    /**
     * Posts the notification first, then resolves the device index and picks a player entry point;
     * the row position is what goes to the player.
     */
    public void startPlay(int position) {
        if (mDependOn == DEPEND_DEVICE_LIST) {
            DeviceEvent deviceEvent = new DeviceEvent();
            deviceEvent.setEventTag(DeviceEvent.DEVICE_EVENT_CLOSE_POPUPWINDOW);
            deviceEvent.setDeviceNo(mGuid);
            deviceEvent.setDeviceIndex(mDeviceIndex);
            deviceEvent.setVersion(mVersion);
            EventBus.getDefault().post(deviceEvent);
        } else {
            SearchEvent searchEvent = new SearchEvent(5);
            searchEvent.setGuid(mGuid);
            searchEvent.setIndex(mDeviceIndex);
            EventBus.getDefault().post(searchEvent);
        }

        // Device-list mode already holds the index, while search mode looks it up from the full
        // device number.
        int index = mDependOn == DEPEND_DEVICE_LIST ? mDeviceIndex :
                DeviceUtil.getIndexByDevFullNo(mGuid);

        // Devices matched by isOctDev go to jumpPlay2 in either mode and skip the version checks
        // below.
        if (RegularUtil.isOctDev(mGuid)) {
            PlayBridgeUtil.jumpPlay2(context, index, position, false);
            return;
        }

        if (mDependOn == DEPEND_DEVICE_LIST) {
            // Only a version exactly equal to "V1" selects jumpPlayV1. A null, empty or other
            // value, such as "V2", goes to jumpPlay.
            if (TextUtils.isEmpty(mVersion)
                    || !TextUtils.equals(mVersion, "V1")) {
                PlayBridgeUtil.jumpPlay(context, index, position, false);
            } else {
                PlayBridgeUtil.jumpPlayV1(context, index, position, false);
            }
        } else {
            // In search mode the version is ignored, and the hybrid-device-list setting chooses
            // between the two players.
            if (DeviceUtil.isHybridDeviceList()) {
                PlayBridgeUtil.jumpPlayV1(context, index, position, false);
            } else {
                PlayBridgeUtil.jumpPlay(context, index, position, false);
            }
        }
    }

    static class ViewHolder {
        @BindView(R2.id.icon)
        SimpleDraweeView icon;
        @BindView(R2.id.text)
        TextView name;
        @BindView(R2.id.flyt_content)
        View content;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void setDevImage(SimpleDraweeView simpleDraweeView, int chno) {
        if (isOpenSense) {
            // The snapshot path is SCENE_PATH, the device guid and a separator, followed by the
            // channel number and .jpg. For guid G and channel 3 on a system whose separator is /,
            // that gives SCENE_PATH + "G/3.jpg".
            String path = AppConsts.SCENE_PATH + mGuid + File.separator;

            StringBuffer stringBufferLocal = new StringBuffer()
                    .append(path)
                    .append(String.valueOf(chno))
                    .append(".jpg");

            String localImage = stringBufferLocal.toString();

            File localImageFile = new File(localImage);
            if (localImageFile.exists()) {
                StringBuffer bufferLocal = new StringBuffer()
                        .append("file://")
                        .append(localImage);
                    ImageRequest imageRequestLocal = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(bufferLocal.toString()))
                            .setResizeOptions(new ResizeOptions(85, 32))
                            .setAutoRotateEnabled(true)
                            .build();
                    DraweeController controllerLocal = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequestLocal)
                            .setTapToRetryEnabled(true)
                            .setOldController(simpleDraweeView.getController())
                            .build();
                    simpleDraweeView.setController(controllerLocal);

            } else {
                // With no snapshot file, or with the scene setting off, both branches give the
                // view the same empty URI.
                simpleDraweeView.setImageURI("");
            }
        } else {
            simpleDraweeView.setImageURI("");
        }
    }
}
