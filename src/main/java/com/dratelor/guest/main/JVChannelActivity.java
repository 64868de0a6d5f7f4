/*
 * Lets a guest edit the channel list of one stored device: rename, delete and add channels in
 * bulk, or ask to delete the whole device. Each dialog edits mChannelList in place, and
 * channelsChanged then sets the changed flag, stores the list back on the device and redraws.
 * Nothing is written to storage until saveSettings, which persists the device list once and posts
 * DEVICE_EVENT_LIST_REFRESH. The inner ChannelAdapter reads mChannelList directly, so every edit
 * must be followed by channelsChanged for the rows to match.
 */
package com.dratelor.guest.main;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.RegularUtil1;
import com.dratelor.guest.base.BaseActivity;
import com.dratelor.guest.bean.Channel;
import com.dratelor.guest.bean.Device;
import com.dratelor.guest.bean.DeviceEvent;
import com.dratelor.guest.commons.DeviceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The channels of one guest device (extra "guid"): tap a channel to rename it, long-press to
 * delete it, the last row adds channels. The delete button deletes the device: the screen returns
 * JVEditDeviceActivity.DEVICE_DEL_RESULT_FINISH and the edit screen removes it. Changes are saved
 * when the screen closes.
 */
public class JVChannelActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_del)
    Button mDelete;

    private String mGuid;
    private Device mDevice;
    private MyList<Channel> mChannelList;
    private ChannelAdapter mAdapter;
    /**
     * Set by each edit and cleared when saved, so saveSettings writes only after a change.
     */
    private boolean isChanged;

    @Override
    protected void initSettings() {
        mGuid = getIntent().getStringExtra("guid");
        // Used without a null check, so the "guid" extra must name a stored device.
        mDevice = DeviceUtil.getDeviceByFullNo(mGuid);
        mChannelList = mDevice.getChannelList();
        // A device without channels gets an empty list here; it is only set back on the device
        // once channelsChanged runs.
        if (mChannelList == null) {
            mChannelList = new MyList<>();
        }
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_channel);
        TopBarLayout topBarView = getTopBarView();
        topBarView.setTopBar(R.drawable.back_ic, -1, R.string.modify_channel, this);
        // Binding must follow setContentView so the annotated views exist.
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChannelAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the top bar's left button is handled here; it closes the screen.
        if (v.getId() == R.id.left_btn) {
            finish();
        }
    }

    /**
     * Also reached from a long press on the last remaining channel; the view argument is not read.
     */
    @OnClick(R.id.btn_del)
    public void doClick(View v) {
        new CustomDialog.Builder(this)
                .setMessage(R.string.delete_dev_x)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(JVEditDeviceActivity.DEVICE_DEL_RESULT_FINISH);
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * Edits the given Channel object in place; it is the one held in mChannelList, so nothing
     * needs re-inserting.
     */
    private void showEditDialog(final Channel channel) {
        View modifyView = LayoutInflater.from(this).inflate(R.layout.dialog_modify_channel, null);
        final EditText nicknameEt = (EditText) modifyView.findViewById(R.id.et_channel_nickname);
        final TextView warn = (TextView) modifyView.findViewById(R.id.tv_warn);
        nicknameEt.setText(channel.getChannelName());
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setTitle(R.string.modify_channel)
                .setContentView(modifyView)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed first, so a name of only spaces counts as empty.
                        String name = nicknameEt.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            warn.setText(R.string.channel_error_nickname_empty);
                            warn.setVisibility(View.VISIBLE);
                            // Returns before dismiss and before the name is set, so an invalid
                            // entry changes nothing.
                            return;
                        }
                        if (!RegularUtil1.checkDevNickName(name)) {
                            warn.setText(R.string.device_nickname_format_error1);
                            warn.setVisibility(View.VISIBLE);
                            return;
                        }
                        dialog.dismiss();
                        // Dismissed before the change, then channelsChanged marks it for saving
                        // and redraws.
                        channel.setChannelName(name);
                        channelsChanged();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * key is a MyList key, not a row position; rows map to keys through keyAt in the adapter.
     */
    private void showDeleteChannelDialog(final int key) {
        // The last channel goes only with the device.
        if (mChannelList.size() <= 1) {
            // mDelete only fills doClick's parameter; the user still has to confirm the device
            // deletion.
            doClick(mDelete);
            return;
        }
        new CustomDialog.Builder(this)
                .setMessage(R.string.delete_dev_channel)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removes by the channel key captured at bind time.
                        mChannelList.remove(key);
                        channelsChanged();
                    }
                })
                .create().show();
    }

    private void showAddDialog() {
        View countView = LayoutInflater.from(this).inflate(R.layout.dialog_channel_count, null);
        final EditText countEt = (EditText) countView.findViewById(R.id.et_channel);
        final TextView warn = (TextView) countView.findViewById(R.id.tv_warn);
        new CustomDialog.Builder(this)
                .setTitle(R.string.add_channel)
                .setContentView(countView)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty or non-numeric input becomes 0 and so fails the range check below.
                        int count = 0;
                        try {
                            count = Integer.parseInt(countEt.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            count = 0;
                        }
                        // Accepts 1 to 64 channels per request; "65" or "abc" shows the warning
                        // and adds none.
                        if (count <= 0 || count > 64) {
                            warn.setText(R.string.add_channel_count_error);
                            warn.setVisibility(View.VISIBLE);
                            return;
                        }
                        dialog.dismiss();
                        for (int i = 0; i < count; i++) {
                            // calcKey is asked again after each add, so every channel in the batch
                            // gets its own key from the list's current state.
                            int key = mChannelList.calcKey();
                            Channel channel = new Channel();
                            channel.setChannel(key);
                            // Default name is guid, underscore, key: guid "AB1" with key 3 gives
                            // "AB1_3".
                            channel.setChannelName(TextUtils.concat(mGuid, "_", String.valueOf(key)).toString());
                            mChannelList.add(key, channel);
                        }
                        channelsChanged();
                    }
                })
                .create().show();
    }

    /**
     * The list is set back on the device every time because an empty list created in initSettings
     * is not attached to the device until here.
     */
    private void channelsChanged() {
        isChanged = true;
        mDevice.setChannelList(mChannelList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void saveSettings() {
        // The flag is cleared first, so a second call with no new edits writes nothing.
        if (isChanged) {
            isChanged = false;
            DeviceUtil.updateDeviceListJson();
            // Posted after updateDeviceListJson returns, so listeners reload the list just
            // written.
            EventBus.getDefault().post(new DeviceEvent(DeviceEvent.DEVICE_EVENT_LIST_REFRESH));
        }
    }

    @Override
    protected void freeMe() {
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
    }

    /**
     * One row per channel, then the "add channels" row.
     */
    private class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_CHANNEL = 0;
        private static final int TYPE_FOOTER = 1;

        @Override
        public int getItemViewType(int position) {
            // Positions 0 to size-1 are channels and position size is the footer; with 3 channels,
            // position 3 is the footer.
            return position < mChannelList.size() ? TYPE_CHANNEL : TYPE_FOOTER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_CHANNEL ? R.layout.item_channel : R.layout.item_channel_footer;
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; views are
            // found through itemView on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_FOOTER) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddDialog();
                    }
                });
                // The footer has no name view, so binding stops here.
                return;
            }
            // Rows follow MyList's key order: keyAt turns the row position into the channel key,
            // which get then uses.
            final int key = mChannelList.keyAt(position);
            final Channel channel = mChannelList.get(key);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(channel.getChannelName());
            // The row layout may hold a selection box; this screen hides it when present.
            View check = holder.itemView.findViewById(R.id.ck_selected);
            if (check != null) {
                check.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog(channel);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Passes the key, not the position, so the confirmed delete targets this
                    // channel.
                    showDeleteChannelDialog(key);
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // One more than the channels for the footer, so an empty list still shows the add row.
            return mChannelList.size() + 1;
        }
    }
}
