/*
 * Backs a two-level list where each group is a name from the hosting JVMultiPlayActivity and its
 * children are the Glass entries the activity maps to that name. The picks are kept in three
 * places that the click handlers update together: each Glass's checked flag, a per-group flag in
 * mTeamsSelectedState, and a list of "fullNo-channel" keys in mCheckedDeviceList. refresh reloads
 * the groups and clears all three. Child clicks, group clicks and switchSelected (for everything)
 * change them and rewrite the count in the view passed to setSureView. doSure hands the key list
 * to the activity, and single-check mode limits a child click to one pick.
 */
package com.dratelor.newplay.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.base.utils.MyLog;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.bean.PlayPosition;
import com.dratelor.newplay.glass.PlusGlass;
import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.dratelor.play.tools.PlaySettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 多画面添加设备对话框
 */
public class DialogAddDeviceAdapter extends BaseExpandableListAdapter {

	private static final String TAG = "DialogAddDeviceAdapter";

	private JVMultiPlayActivity mActivity;
	private LayoutInflater mLayoutInflater;

	/**
	 * Keys are the device full number, a dash, then the channel number. Each add path either
	 * checks contains first or starts from a cleared list.
	 */
	private List<String> mCheckedDeviceList;
	private ArrayList<String> mGroups;
	/**
	 * Taken as returned by the activity's getGroupGlassList on each refresh, and looked up by
	 * group name.
	 */
	private HashMap<String, ArrayList<Glass>> mChilds;
	/**
	 * True when a group's check box shows as checked; refresh rebuilds it with every group false.
	 */
	private HashMap<String, Boolean> mTeamsSelectedState;
	/**
	 * Flipped only by switchSelected and reset to false by refresh.
	 */
	private boolean isCheckAll = false;
	/**
	 * When true, checking a child first unchecks every Glass and every group and clears the key
	 * list.
	 */
	private boolean isSingleCheck = false;
	/**
	 * Device of the most recently checked child. Unchecking does not clear it; only setSingleCheck
	 * sets it back to null.
	 */
	private Device selectedDevice = null;

	/**
	 * -1 means none; in this code only setSingleCheck writes these.
	 */
	public int selectGroupIndex = -1;
	public int selectChildIndex = -1;

	/**
	 * Positions already in play; hasAdded matches numbers against it.
	 */
	public ArrayList<PlayPosition> playPositionArrayList = new ArrayList<PlayPosition>();

	/**
	 * Null until setSureView is called. Until then, the count updates that check for null skip
	 * writing text.
	 */
	private TextView mSelectedCountView;

	public DialogAddDeviceAdapter(Context context) {
		super();

		// The cast requires the context to be a JVMultiPlayActivity, which supplies the group data
		// and receives the result in doSure.
		mActivity = (JVMultiPlayActivity) context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mCheckedDeviceList = new ArrayList<String>();

		// Loads the groups before first use; no count text is written because mSelectedCountView
		// is still null here.
		refresh();
	}

	public void setSingleCheck(boolean isSingle) {
		// Switching mode drops the selected device and indices, and refresh then clears every
		// earlier check.
		isSingleCheck = isSingle;
		selectGroupIndex = -1;
		selectChildIndex = -1;
		selectedDevice = null;
		refresh();
	}

	public void setPlayPositionList(ArrayList<PlayPosition> playPositionArrayList) {
		this.playPositionArrayList = playPositionArrayList;
	}

	/**
	 * Returns true at the first entry whose number equals num ignoring case, so a stored "abc"
	 * matches "ABC". A null or empty list gives false.
	 */
	public boolean hasAdded(String num) {
		boolean hasAdd = false;
		if (null != playPositionArrayList && playPositionArrayList.size() != 0) {
			int count = playPositionArrayList.size();
			for (int i = 0; i < count; i++) {
				if (playPositionArrayList.get(i).getPosYstNum()
						.equalsIgnoreCase(num)) {
					return true;
				}
			}
		}

		return hasAdd;
	}

	public Device getSelectedDevice() {
		return selectedDevice;
	}

	// 刷新数据源
	public void refresh() {
		// The key list, the group flags and each Glass's checked flag are reset.
		isCheckAll = false;
		mCheckedDeviceList.clear();

		// The groups and the child map are re-read from the activity each time, so changes made
		// there show after the next refresh.
		mGroups = mActivity.getGroupNameList();

		mChilds = mActivity.getGroupGlassList();
		// Every group name must have a list in the map, because each lookup is iterated directly.
		for (String teamName : mGroups) {
			for (Glass glass : mChilds.get(teamName)) {
				glass.setChecked(false);
			}
		}

		mTeamsSelectedState = new HashMap<String, Boolean>();
		for (String teamName : mGroups) {
			mTeamsSelectedState.put(teamName, isCheckAll);
		}

		// 重置已选数为0
		notifyDataSetChanged();
		if (this.mSelectedCountView != null) {
			String mSureText = mActivity.getResources().getString(
					R.string.dialog_plus_sure, mCheckedDeviceList.size());

			this.mSelectedCountView.setText(mSureText);
		}
	}

	public void setSureView(TextView countView) {
		this.mSelectedCountView = countView;
		// Writes the current count right away, so the view is correct even if picks were made
		// before it was attached.
		String mSureText = mActivity.getResources().getString(
				R.string.dialog_plus_sure, mCheckedDeviceList.size());
		mSelectedCountView.setText(mSureText);
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder viewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.list_device_group_item, parent, false);
			viewHolder = new GroupViewHolder();

			viewHolder.infoLayout = (RelativeLayout) convertView
					.findViewById(R.id.info_layout);
			viewHolder.deviceStateIcon = (ImageView) convertView
					.findViewById(R.id.iv_state);
			viewHolder.groupIcon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			viewHolder.groupName = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.state = (TextView) convertView
					.findViewById(R.id.tv_state);
			viewHolder.select = (ImageView) convertView
					.findViewById(R.id.ck_switch);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}

		// The expand arrow follows isExpanded as passed for this bind.
		int resId = isExpanded ? R.drawable.icon_multi_group_expand_on
				: R.drawable.icon_multi_group_expand_off;
		viewHolder.groupIcon.setImageResource(resId);

		// A new listener is set on each bind, so the captured isExpanded and groupPosition match
		// the current row. The toggle goes through the static list view held by PlusGlass.
		viewHolder.groupIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (isExpanded) {
					PlusGlass.mListView.collapseGroup(groupPosition);
				} else {
					PlusGlass.mListView.expandGroup(groupPosition);
				}
			}
		});

		String groupName = (String) getGroup(groupPosition);

		ArrayList<Glass> childs = mChilds.get(groupName);
		int onlineCount = 0;
		Device groupDevice = null;
		// Counts children whose parent device is online. groupDevice ends as the last child's
		// parent, which then names the row and picks its icon.
		for (Glass glass : childs) {
			groupDevice = glass.getChannel().getParent();// 分组的设备对象，一个分组里的设备即使子通道不一样，设备对象也是一样
			if (groupDevice.isOnline()) {
				onlineCount++;
			}
		}

		MyLog.e(TAG, "groupPosition=" + groupPosition + ";groupName="
				+ groupName + ";isExpanded=" + isExpanded);

		// An empty nickname falls back to the full number. Debug mode prefixes the position, so
		// the third group reads "2-" plus its name.
		if (PlaySettings.getInstance().isDebugMode()) {
			if ("".equalsIgnoreCase(groupDevice.getNickname())) {
				viewHolder.groupName.setText(groupPosition + "-"
						+ groupDevice.getFullNo());
			} else {
				viewHolder.groupName.setText(groupPosition + "-"
						+ groupDevice.getNickname());
			}
		} else {
			if ("".equalsIgnoreCase(groupDevice.getNickname())) {
				viewHolder.groupName.setText(groupDevice.getFullNo());
			} else {
				viewHolder.groupName.setText(groupDevice.getNickname());
			}
		}

		// For oct devices, type 0 goes by channel count (one channel gives the ipc icon, more give
		// nvr), type 3 always gives ipc and any other type gives nvr. Non-oct devices go by
		// channel count alone, and the online flag picks the online or offline variant.
		if (groupDevice.isOctDevice()) {
			if (groupDevice.getDeviceType() == 0) {
				if (groupDevice.getChannelList().size() == 1) {
					if (groupDevice.isOnline()) {
						viewHolder.deviceStateIcon
								.setImageResource(R.drawable.icon_multi_ipc_online);
					} else {
						viewHolder.deviceStateIcon
								.setImageResource(R.drawable.icon_multi_ipc_offline);
					}
				} else {
					if (groupDevice.isOnline()) {
						viewHolder.deviceStateIcon
								.setImageResource(R.drawable.icon_multi_nvr_online);
					} else {
						viewHolder.deviceStateIcon
								.setImageResource(R.drawable.icon_multi_nvr_offline);
					}
				}
			} else if (groupDevice.getDeviceType() == 3) {
				if (groupDevice.isOnline()) {
					viewHolder.deviceStateIcon
							.setImageResource(R.drawable.icon_multi_ipc_online);
				} else {
					viewHolder.deviceStateIcon
							.setImageResource(R.drawable.icon_multi_ipc_offline);
				}
			} else {
				if (groupDevice.isOnline()) {
					viewHolder.deviceStateIcon
							.setImageResource(R.drawable.icon_multi_nvr_online);
				} else {
					viewHolder.deviceStateIcon
							.setImageResource(R.drawable.icon_multi_nvr_offline);
				}
			}
		} else {
			if (groupDevice.getChannelList().size() == 1) {
				if (groupDevice.isOnline()) {
					viewHolder.deviceStateIcon
							.setImageResource(R.drawable.icon_multi_ipc_online);
				} else {
					viewHolder.deviceStateIcon
							.setImageResource(R.drawable.icon_multi_ipc_offline);
				}
			} else {
				if (groupDevice.isOnline()) {
					viewHolder.deviceStateIcon
							.setImageResource(R.drawable.icon_multi_nvr_online);
				} else {
					viewHolder.deviceStateIcon
							.setImageResource(R.drawable.icon_multi_nvr_offline);
				}
			}
		}

		// Debug mode shows the online/total count string plus the device type; otherwise only the
		// child total appears, e.g. "(4)".
		if (PlaySettings.getInstance().isDebugMode()) {
			viewHolder.state.setText(mActivity.getResources().getString(
					R.string.dialog_device_state_count, onlineCount,
					childs.size())
					+ ";ty="
					+ groupDevice.getDeviceType());
		} else {
			viewHolder.state.setText("(" + childs.size() + ")");
		}

		// Unboxing needs an entry for every group name, which refresh creates for each name it
		// loaded.
		final boolean isChecked = mTeamsSelectedState.get(groupName);
		if (isChecked) {
			viewHolder.select.setImageResource(R.drawable.icon_multi_ck_on);
		} else {
			viewHolder.select.setImageResource(R.drawable.icon_multi_ck_off);
		}

		// The click acts on the state captured at bind time. switchTeamSelected then calls
		// notifyDataSetChanged, which rebinds the row with the new state before the next click.
		final GroupViewHolder tempHolder = viewHolder;
		final String tempGroupName = groupName;
		final boolean tempIsChecked = isChecked;
		viewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tempIsChecked) {
					switchTeamSelected(tempGroupName, false);
					tempHolder.select
							.setImageResource(R.drawable.icon_multi_ck_off);
				} else {
					switchTeamSelected(tempGroupName, true);
					tempHolder.select
							.setImageResource(R.drawable.icon_multi_ck_on);
				}
			}
		});

		viewHolder.select.setVisibility(View.VISIBLE);

		MyLog.e("switchTeamSelected--", "groupName=" + groupName
				+ ";mTeamsSelectedState.get(groupName)="
				+ String.valueOf(mTeamsSelectedState.get(groupName)));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String groupName = (String) getGroup(groupPosition);
		return mChilds.get(groupName).size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String groupName = (String) getGroup(groupPosition);
		return mChilds.get(groupName).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder viewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.list_device_child_item, parent, false);
			viewHolder = new ChildViewHolder();

			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			viewHolder.deviceName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.deviceStateIcon = (ImageView) convertView.findViewById(R.id.iv_state);
			viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.ck_switch);
			viewHolder.divider = convertView.findViewById(R.id.v_divider);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}

		final String groupName = (String) getGroup(groupPosition);
		final Glass glass = (Glass) getChild(groupPosition, childPosition);

		glass.getChannel().getParent();
		final Channel channel = glass.getChannel();

		// Read at bind time; the click toggles against this value. updateSelectedCount calls
		// notifyDataSetChanged, which rebinds the row so the next click sees the new state.
		final boolean isChecked = glass.isChecked();

		if (isChecked) {
			viewHolder.checkBox.setImageResource(R.drawable.icon_multi_ck_on);
		} else {
			viewHolder.checkBox.setImageResource(R.drawable.icon_multi_ck_off);
		}

		final ChildViewHolder tempHolder = viewHolder;

		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isChecked) {
					updateSelectedCount(groupName, glass, false);
					tempHolder.checkBox
							.setImageResource(R.drawable.icon_multi_ck_off);
				} else {
					updateSelectedCount(groupName, glass, true);
					tempHolder.checkBox
							.setImageResource(R.drawable.icon_multi_ck_on);
				}
			}
		});

		viewHolder.deviceName.setText(channel.getChannelName());

		// Both branches are set because rows are recycled; the divider is hidden under a group's
		// last child.
		if (isLastChild) {
			viewHolder.divider.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		Glass glass = (Glass) getChild(groupPosition, childPosition);

		// Always false, so the list does not select children itself; picks go through the click
		// listener on itemLayout.
		return false;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 更新选中数
	 * 
	 * @param teamName
	 * @param glass
	 * @param isChecked
	 */
	private void updateSelectedCount(String teamName, Glass glass,
			boolean isChecked) {

		Device device = glass.getChannel().getParent();

		// Same key format as in switchTeamSelected and switchSelected, e.g. full number X12 on
		// channel 3 gives "X12-3".
		String tempKey = device.getFullNo() + "-"
				+ glass.getChannel().getChannel();
		MyLog.e(TAG, "updateSelectedCount:key=" + tempKey + ";isChecked="
				+ isChecked + ";contain="
				+ mCheckedDeviceList.contains(tempKey));

		boolean containAll = true;
		boolean containPart = false;

		if (isChecked) {
			// Everything is cleared before the new pick, so after the add the list holds one key.
			if (isSingleCheck) {
				for (String name : mGroups) {
					for (Glass other : mChilds.get(name)) {
						other.setChecked(false);
					}
					mTeamsSelectedState.put(name, false);
				}
				mCheckedDeviceList.clear();
			}
			glass.setChecked(true);
			// Set on every check, so it tracks the last device checked.
			selectedDevice = device;
			if (!mCheckedDeviceList.contains(tempKey)) {
				mCheckedDeviceList.add(tempKey);
			}
		} else {
			glass.setChecked(false);
			if (mCheckedDeviceList.contains(tempKey)) {
				mCheckedDeviceList.remove(tempKey);
			}
		}
		String mSureText = mActivity.getResources().getString(
				R.string.dialog_plus_sure, mCheckedDeviceList.size());

		// Written without a null check, so setSureView must be called before any child click.
		mSelectedCountView.setText(mSureText);

		// The group flag is recomputed from the group's children: true only when every child is
		// checked, false for a partial pick or none. An empty group counts as all checked.
		ArrayList<Glass> teamGlassList = mChilds.get(teamName);

		for (Glass teamGlass : teamGlassList) {
			if (teamGlass.isChecked()) {
				containPart = true;
			} else {
				containAll = false;
			}
		}

		if (containPart && !containAll) {
			// 小组部分选中重新设置
			mTeamsSelectedState.put(teamName, false);
			notifyDataSetChanged();
		} else if (containAll) {
			// 小组全选中重新设置
			mTeamsSelectedState.put(teamName, true);
			notifyDataSetChanged();
		} else if (!containPart) {
			// 小组全不选中重新设置
			mTeamsSelectedState.put(teamName, false);
			notifyDataSetChanged();
		}

	}

	public void doSure() {
		// Passes the adapter's own key list to the activity.
		mActivity.updateAddDeviceList(mCheckedDeviceList);
	}

	/**
	 * 切换选择
	 */
	private void switchTeamSelected(String groupName, boolean selectAll) {
		// Sets every child of one group to selectAll and adds or removes its keys without
		// duplicates. Other groups keep their state, and isCheckAll is not changed.
		ArrayList<Glass> childs = mChilds.get(groupName);
		for (Glass glass : childs) {
			glass.setChecked(selectAll);

			Device device = glass.getChannel().getParent();

			String tempKey = device.getFullNo() + "-"
					+ glass.getChannel().getChannel();
			MyLog.e(TAG, "switchTeamSelected:key=" + tempKey + ";isChecked="
					+ selectAll + ";contain="
					+ mCheckedDeviceList.contains(tempKey));
			if (selectAll) {
				if (!mCheckedDeviceList.contains(tempKey)) {
					mCheckedDeviceList.add(tempKey);
				}
			} else {

				if (mCheckedDeviceList.contains(tempKey)) {
					mCheckedDeviceList.remove(tempKey);
				}
			}
		}

		// 重置小组全选状态
		mTeamsSelectedState.put(groupName, selectAll);
		MyLog.e(TAG, "重新设置小组状态:groupName=" + groupName + ";isChecked="
				+ selectAll);
		notifyDataSetChanged();

		if (this.mSelectedCountView != null) {
			String mSureText = mActivity.getResources().getString(
					R.string.dialog_plus_sure, mCheckedDeviceList.size());

			this.mSelectedCountView.setText(mSureText);
		}
	}

	public void switchSelected() {
		// Cleared first, so unchecking leaves the list empty and checking rebuilds it from every
		// child of every group. The flip depends only on isCheckAll, which group and child clicks
		// do not change.
		mCheckedDeviceList.clear();
		// 点击全选或取消全选
		if (isCheckAll) {
			// 取消全选
			isCheckAll = false;
			for (String teamName : mGroups) {
				for (Glass glass : mChilds.get(teamName)) {
					glass.setChecked(false);
				}
				mTeamsSelectedState.put(teamName, false);
			}
		} else {
			// 全选
			isCheckAll = true;
			for (String teamName : mGroups) {
				for (Glass glass : mChilds.get(teamName)) {
					glass.setChecked(true);
					mCheckedDeviceList.add(glass.getChannel().getParent()
							.getFullNo()
							+ "-" + glass.getChannel().getChannel());
				}
				mTeamsSelectedState.put(teamName, true);
			}
		}

		notifyDataSetChanged();

		if (this.mSelectedCountView != null) {
			String mSureText = mActivity.getResources().getString(
					R.string.dialog_plus_sure, mCheckedDeviceList.size());

			// Only this path passes the count text through Html.fromHtml; the others set it as
			// plain text.
			this.mSelectedCountView.setText(Html.fromHtml(mSureText));
		}
	}

	public boolean isCheckAll() {
		return isCheckAll;
	}

	class GroupViewHolder {
		RelativeLayout infoLayout;
		ImageView deviceStateIcon;
		ImageView groupIcon;
		TextView state;
		TextView groupName;
		ImageView select;
	}

	class ChildViewHolder {
		LinearLayout itemLayout;
		TextView deviceName;
		ImageView deviceStateIcon;
		ImageView checkBox;
		View divider;
	}
}
