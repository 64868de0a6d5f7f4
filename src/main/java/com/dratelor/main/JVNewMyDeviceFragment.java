/*
 * Hosts the device list screen. It fetches the account's devices from the server and merges them
 * through DeviceUtil. It then shows them either in one pager page (JVDeviceFragmentV0) or in two
 * tabbed pages (JVDeviceFragmentV1, then JVDeviceFragmentV2), chosen on every redraw by
 * DeviceUtil.isHybridDeviceList(). Refreshes come from pull-to-refresh, EventBus events, a shared
 * background task and native callbacks that onNotify routes through mHandler into onHandler. The
 * shared mBroadcastCause string decides whether LAN search results fill a manual add dialog or
 * only update device IP addresses, and two finish flags per mode make the code wait for both
 * search callbacks. While the phone is on a device's AP network, a fixed one-device list is shown
 * instead, and devices recorded in the ApOneKeySetDevList preference are offered for adding.
 */
package com.dratelor.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.draneto.CloudSee.customer.R;
import com.dratelor.acct.UDevAddDevResult;
import com.dratelor.adddevice.JVAddDeviceActivity;
import com.dratelor.base.BaseFragment;
import com.dratelor.base.bean.LowPowerEvent;
import com.dratelor.base.modularization.PlayBridgeUtil;
import com.dratelor.base.refresh.PtrClassicFrame_MyDeviceLayout;
import com.dratelor.base.refresh.PtrDefaultHandler;
import com.dratelor.base.refresh.PtrFrameLayout;
import com.dratelor.base.refresh.PtrHandlerExtend;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ScreenUtil;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.GifView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.Channel;
import com.dratelor.bean.Device;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.bean.DeviceListLayout;
import com.dratelor.bean.DeviceListOrder;
import com.dratelor.bean.ListSettingEvent;
import com.dratelor.bean.LogoutEvent;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.commons.DeviceSettingsUtil;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.NetWorkUtil;
import com.dratelor.commons.OldDataConvertUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodebean.BroadBean;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.utils.WifiUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JVNewMyDeviceFragment extends BaseFragment {

	private final String TAG = "JVNewMyDeviceFragment";

	private JVMainActivity mActivity;
	@BindView(R.id.top_bar)
	TopBarLayout mTopBarView;
	@BindView(R.id.ptr_frame)
	PtrClassicFrame_MyDeviceLayout mPtrFrame;
	@BindView(R.id.app_bar)
	AppBarLayout mAppBarLayout;
	@BindView(R.id.slider_banner)
	Banner mSliderBanner;
	@BindView(R.id.flyt_banner)
	View mBannerFlyt;//banner父容器
	@BindView(R.id.scoll_add_iv_tip)
	SimpleDraweeView scoll_add_iv_tip;
	@BindView(R.id.scoll_add_iv_new)
	ImageView scoll_add_iv_new;
	@BindView(R.id.scoll_add_iv)
	SimpleDraweeView scoll_add_iv;
	@BindView(R.id.gif_ad_iv)
	GifView mAdGifView;
	@BindView(R.id.tablayout_devide)
	View mTablayoutDivide;

	private View mRootView;

	private FragmentAdapter mSinglePagerAdapter;
	private FragmentAdapter mHybridPagerAdapter;
	private List<Device> mDeviceList;
	@BindView(R.id.viewpager)
	ViewPager mViewPager;
	@BindView(R.id.tablayout)
	TabLayout mTabLayout;
	/**
	 * Pager page to select on the next hybrid redraw: 0 is the V1 page and 1 the V2 page, matching
	 * the order in doHybridTablayout. It is updated by page swipes and by DEVICE_EVENT_ADD, and is
	 * restored by updateTabSelection inside doRefreshRecyclerView.
	 */
	private int mCurrentSelectedTab;
	/**
	 * Set by ListSettingEvent tags 2 (order) and 0 (layout), and cleared by tags 3 and 1. The
	 * popup's finish button saves the two grid selections only when one of these flags is true.
	 */
	private boolean isOrderChange;
	private boolean isLayoutChange;
	private boolean isPopShowFirst = true;
	private PopupWindow mPopupWindow;
	private View.OnClickListener mTopbarListener;
	private int mLanguage;
	/**
	 * Icon per layout option, picked by option index modulo the array length; every order option
	 * uses the first icon.
	 */
	private int[] mLayoutIconResIds = new int[] { R.drawable.selector_layout_large_icon, R.drawable.selector_layout_small_icon };
	private DeviceListLayoutAdapter mLayoutAdapter;
	private DeviceListOrderAdapter mOrderAdapter;
	private JVDeviceFragmentV0 mFragmentV0;
	private JVDeviceFragmentV1 mFragmentV1;
	private JVDeviceFragmentV2 mFragmentV2;
	private TextView mBaseInfo;
	/**
	 * Passed as typeId to doRefreshRecyclerView, where the single-list mode shows the error page
	 * instead of loading the list.
	 */
	private static int NO_TIP = -1;
	/**
	 * Passed as cacheType for loads that are not the first one. Because it differs from 2,
	 * refreshDeviceList always queues the 3-minute task for it.
	 */
	private static int NO_USE_CACHE_TYPE = -1;

	/**
	 * True from onRefreshBegin until onPtrScrollFinish. While it is true, the list load neither
	 * shows nor dismisses the blocking dialog, because the pull header shows progress instead.
	 */
	private boolean isPullRefreshBegin;
	/**
	 * Set by any failed list load and cleared by applyDeviceListResult. onPtrScrollFinish skips
	 * the redraw while it is set.
	 */
	private boolean isLoadDeviceError;

	/**
	 * Device number to "ip:port" text, filled by periodic search callbacks and by
	 * checkApAddDevice. checkApAddDevice runs on a background thread, so every access locks the
	 * map itself. The map is emptied after each DeviceSettingsUtil.setIpToList call in onHandler.
	 */
	private HashMap<String, String> mipMaps = new HashMap<String, String>();
	/**
	 * Volatile because the searchLanDev background task polls it from another thread; onResume
	 * sets it and onPause clears it. Failure toasts for the list load are shown only while it is
	 * true.
	 */
	private volatile boolean isPageShow;
	/**
	 * 广播枚举到的设备
	 */
	private List<Device> mBroadcastDeviceList;
	/**
	 * 广播枚举添加到的设备
	 */
	private Map<String, Device> mBroadcastAddDeviceMap;
	/**
	 * The dialogs below are built lazily, once per fragment, and reshown later with fresh data.
	 */
	private CustomDialog mNotFoundDevDialog;//是否进入搜索页面弹出框
	private CustomDialog mLanSearchDialog;
	private LanSearchListAdapter mLanSearchAdapter;
	private LanSearchListAdapter addApDeviceAdapter;
	private CustomDialog mAddDeviceResultDialog;
	DeviceListAdapter mApDeviceListAdapter;
	private CustomDialog mAddApDeviceDialog;
	private AddDeviceResultListAdapter mDeviceResultAdapter;
	/**
	 * Results of the last batch add; the result dialog's close button reads this field instead of
	 * its own argument, because the listener is created only once.
	 */
	private List<UDevAddDevResult> mAddDeviceResults;
	/**
	 * Devices shown in the AP add dialog; read by its positive button for the same reason.
	 */
	private List<Device> mApPendingDevices;
	/**
	 * 广播原因
	 */
	private String mBroadcastCause;
	/**
	 * Label of what triggered the current 3-minute run; logged by m3MinuteRunnable and passed to
	 * each child fragment's getDevState.
	 */
	private String m3MinuteExecuteCause;
	/**
	 * Periodic-search finish flags: V1 is set by the end marker of callback 4087, V2 by the end
	 * marker of WHAT_OCT_SEARCH_LAN_DEVICE or 4086. The collected IPs are applied when the second
	 * one arrives, in either order.
	 */
	private boolean is3MinuteFinishV1;
	private boolean is3MinuteFinishV2;
	/**
	 * Manual-search finish flags, set by the same two end markers while mBroadcastCause is
	 * "addLan"; the second one shows the result dialog.
	 */
	private boolean isLanSearchFinishV1;
	private boolean isLanSearchFinishV2;
	/**
	 * Cleared when a pull refresh starts and set once a server list has been applied or an oct
	 * device was added. It is passed to the fragments' setDeviceList and lets refreshDeviceList
	 * run the 3-minute task for cacheType 2.
	 */
	private boolean useServerDeviceList;
	/**
	 * Recomputed on every doRefreshRecyclerView call; it selects which child fragments receive
	 * state requests, device details, preconnect changes and battery updates.
	 */
	private boolean isHybridList;//true:混合列表（包括V1和V2）；false:单一列表
	boolean isRefresh = false;
	/**
	 * Held by m3MinuteRunnable for the whole run plus one second, so a run that starts inside that
	 * window is dropped.
	 */
	private boolean isLocked = false;

	/**
	 * 3分钟广播任务：局域网搜索设备并刷新设备状态
	 */
	private Runnable m3MinuteRunnable = new Runnable() {
		@Override
		public void run() {
			// Executed through BackgroundHandler by doThing3Minute. The flag check makes
			// overlapping requests collapse into the run already in progress.
			if (isLocked) {
				MyLog.v("3Minute", "有任务正在执行，忽略本次3分钟广播");
				return;
			}
			isLocked = true;
			try {
				// "addLan" means a manual LAN search is collecting results. The periodic run must
				// not replace that cause, since onHandler routes each search result by it.
				if (TextUtils.equals(mBroadcastCause, "addLan")) {
					MyLog.v("3Minute", "局域网添加搜索进行中，忽略本次3分钟广播");
				} else if (NetWorkUtil.isWifiAvailable()) {
					MyLog.v("3Minute", "\n\n##Restart(" + m3MinuteExecuteCause + ")##");
					// Switching the cause and clearing both finish flags before starting the two
					// searches makes onHandler collect results into mipMaps and apply them only
					// after both end markers arrive.
					mBroadcastCause = "3minute";
					is3MinuteFinishV1 = false;
					is3MinuteFinishV2 = false;
					// 局域网广播
					FunctionUtil.searchAllLanDev();

					MyLog.e("3Minute", "2.0协议-云视通2.0 搜索设备（广播方式，只能搜索到本网段）：octSearchDevice");
					MyLog.e("deviceDetailCallBack", "octSearchDevice,start。");
					FunctionUtil.lanSearchDevice(3);
					MyLog.v("3Minute", "没有Wi-Fi, 不执行广播，预连接处理");
					// Preconnect settings are rebuilt in the fragment that holds that list: V2 in
					// hybrid mode, V0 in single mode.
					if (isHybridList) {
						if (mFragmentV2 != null) {
							mFragmentV2.removePreconnectSetting();
							mFragmentV2.initPreconnectSettings();
						}
					} else if (mFragmentV0 != null) {
						mFragmentV0.removePreconnectSetting();
						mFragmentV0.initPreconnectSettings();
					}
				}
				// Reached in every branch, including while a manual search runs or without Wi-Fi,
				// so device state is refreshed on each run.
				getDevState();
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.printError("JVNewMyDeviceFragment", e);
			}
			// Keeps isLocked held for one more second after the work, spacing out back-to-back
			// requests.
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isLocked = false;
		}
	};

	public JVNewMyDeviceFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a JVMainActivity; any other activity makes this cast throw.
		mActivity = (JVMainActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept across view recreation, so binding, EventBus registration and the
		// first list load happen only when the view is first created.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_new_mydevice, container, false);
			ButterKnife.bind(this, mRootView);
			// Paired with the unregister call in onDetach; the @Subscribe handlers below depend on
			// it.
			EventBus.getDefault().register(this);

			mLanguage = ConfigUtil.getLanguage();
			mBroadcastDeviceList = new ArrayList<>();
			mBroadcastAddDeviceMap = new HashMap<>();

			// Top bar actions: the left button toggles the side menu, the right button opens the
			// add-device screen, the title area toggles the settings popup and the right extension
			// opens search. The left extension does nothing.
			mTopbarListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int viewId = v.getId();
					if (viewId == R.id.left_btn) {
						mActivity.toggleLeftMenu();
					} else if (viewId == R.id.right_btn) {
						Intent i = new Intent();
						i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						i.setClass(v.getContext(), JVAddDeviceActivity.class);
						startActivity(i);
					} else if (viewId == R.id.content_lyt) {
						showPopupWindow();
					} else if (viewId == R.id.left_btn_extend) {

					} else if (viewId == R.id.right_btn_extend){
						Intent i = new Intent();
						i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						i.setClass(mActivity, JVSearchActivity.class);
						startActivity(i);
					}
				}
			};
			mTopBarView.setTopBar(R.drawable.ic_person, R.drawable.ic_add_black, R.string.dev_list, mTopbarListener);
			mTopBarView.showPulldownIcon(View.VISIBLE);
			//search
			mTopBarView.setRightExtendButtonRes(R.drawable.ic_search);
			mViewPager = (ViewPager) mRootView.findViewById(R.id.viewpager);
			mTabLayout = (TabLayout) mRootView.findViewById(R.id.tablayout);

			// Horizontal drags belong to the pager, so they must not start a pull refresh.
			mPtrFrame.disableWhenHorizontalMove(true);
			doPullRefreshConfig();

			// The two listeners keep the tab strip and the pager in step in both directions.
			mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
			mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

			mAppBarLayout = (AppBarLayout) mRootView.findViewById(R.id.app_bar);
			// Pull-to-refresh is allowed only while the app bar is fully expanded.
			mAppBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);
			OldDataConvertUtil.start();
			buildPopupWindow();

			//轮播图容器默认不显示
			mBannerFlyt.setVisibility(View.GONE);

			// The first load passes cacheType 1 when the always-cache preference is set and the
			// user is not a guest; otherwise it passes 2. cacheType is read only by
			// refreshDeviceList.
			if (MySharedPreference.getBoolean("JV_DEVICE_CACHE_ALWAYS", false)) {
				if (mActivity.isFromGuest()) {
					loadDeviceList(true, 2);
				} else {
					loadDeviceList(true, 1);
				}
			} else {
				loadDeviceList(true, 2);
			}
		}
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Set before the background check below, which may run dialogs and searches that depend on
		// the page being visible.
		isPageShow = true;
		mActivity.startTimer();
		if (OEMConsts.BOOLEAN_AD_MAIN) {
			mSliderBanner.startAutoPlay();
		}
		//当前方法不能阻塞主线程，必须放在后台执行
		new Thread(new Runnable() {
			@Override
			public void run() {
				checkApAddDevice();
			}
		}).start();

		String octDevNo = RegularUtil.getOctApDevNumber(mActivity);
		// An empty number means the phone is not joined to a device's AP network.
		if ("".equalsIgnoreCase(octDevNo)) {//不是AP，就正常显示
			MyLog.v("NetChanged", "onResume-手机连上非AP信号octDevNum=" + octDevNo);
			showNormalDevListLayout();
		} else {//连上AP，显示AP设备列表
			MyLog.v("NetChanged", "onResume-手机连上2.0的AP信号octDevNum=" + octDevNo);
			// The AP list is built again when the AP's number changes. Other resumes only rebind
			// mApDeviceList.
			if (mApDeviceListAdapter == null || !octDevNo.equals(mApDeviceList.get(0).getFullNo())) {
				showAPLayout(octDevNo);
			} else {
				mApDeviceListAdapter.setDeviceList(mApDeviceList);
				mApDeviceListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stops the activity timer, which drives the 3-minute events, and tells searchLanDev's
		// wait loop to keep waiting.
		isPageShow = false;
		mActivity.stopTimer();
		if (OEMConsts.BOOLEAN_AD_MAIN) {
			mSliderBanner.stopAutoPlay();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// The lists are nulled after unregistering. Handlers that still run, such as
		// DEVICE_EVENT_3_MIN_BROADCAST, return early on a null mDeviceList.
		EventBus.getDefault().unregister(this);
		//banner停止循环
		mSliderBanner.releaseBanner();
		mDeviceList = null;
		mBroadcastDeviceList = null;
		mBroadcastAddDeviceMap = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void doPullRefreshConfig() {
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		// A pull starts an uncached server load. applyDeviceListResult then only ends the header
		// after three seconds, and the actual redraw plus the 3-minute task happen in
		// onPtrScrollFinish once the header has scrolled back, unless the load failed.
		mPtrFrame.setPtrHandler(new PtrHandlerExtend() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				isPullRefreshBegin = true;
				//要求重新获取服务器设备列表
				useServerDeviceList = false;
				loadDeviceList(false, NO_USE_CACHE_TYPE);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onPtrScrollFinish() {
				if (isPullRefreshBegin) {
					isPullRefreshBegin = false;
					if (!isLoadDeviceError) {
						refreshDeviceList(NO_USE_CACHE_TYPE);
					}
				}
			}
		});
	}

	/**
	 * The hybrid adapter and its page listener are created once, with V1 at index 0 and V2 at
	 * index 1. Later calls only reattach the adapter and show the tabs.
	 */
	public void doHybridTablayout() {
		if (mHybridPagerAdapter == null) {
			mHybridPagerAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager());
			mFragmentV1 = (mFragmentV1 == null) ? (new JVDeviceFragmentV1()) : mFragmentV1;
			mFragmentV2 = (mFragmentV2 == null) ? (new JVDeviceFragmentV2()) : mFragmentV2;

			mHybridPagerAdapter.addFragment(mFragmentV1, "V1");
			mHybridPagerAdapter.addFragment(mFragmentV2, "V2");
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					mCurrentSelectedTab = position;
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}
		mViewPager.setAdapter(mHybridPagerAdapter);
		showTablayout();
	}

	/**
	 * The single adapter holds only the V0 page; the tab strip is collapsed because there is
	 * nothing to switch between.
	 */
	public void doSingleTablayout() {
		if (mSinglePagerAdapter == null) {
			mSinglePagerAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager());
			mFragmentV0 = (mFragmentV0 == null) ? (new JVDeviceFragmentV0()) : mFragmentV0;
			mSinglePagerAdapter.addFragment(mFragmentV0, "V0");
		}
		mViewPager.setAdapter(mSinglePagerAdapter);
		hiddenTablayout();
	}

	/**
	 * The strip is hidden by giving it zero height rather than removing it, so showTablayout can
	 * restore it by setting a height again.
	 */
	private void hiddenTablayout() {
		ViewGroup.LayoutParams lp = mTabLayout.getLayoutParams();
		lp.height = 0;
		mTabLayout.getLayoutParams().height = 0;
		mTablayoutDivide.setVisibility(View.GONE);
	}

	private void showTablayout() {
		//多fragment+tablayout控制
		if (mTabLayout.getTabCount() <= 0) {
			initTabs();
		}
		mTabLayout.getLayoutParams().height = mActivity.getResources().getDimensionPixelSize(R.dimen.height_50);
		mTablayoutDivide.setVisibility(View.VISIBLE);
	}

	/**
	 * The divider is configured before the tabs are added; the V1 tab then the V2 tab match the
	 * pager order.
	 */
	private void initTabs() {
		doCustomTabDivider();

		mTabLayout.addTab(mTabLayout.newTab().setCustomView(doCustomTabView(R.string.dev_version_v1, R.drawable.selector_v1_icon)));
		mTabLayout.addTab(mTabLayout.newTab().setCustomView(doCustomTabView(R.string.dev_version_v2, R.drawable.selector_v2_icon)));
	}

	private View doCustomTabView(int stringId, int iconSelector) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.item_tab_custom_view, null);
		TextView tvtab = (TextView) view.findViewById(R.id.tv_tabtext);
		tvtab.setText(stringId);
		ImageView ivicon = (ImageView) view.findViewById(R.id.iv_tabicon);
		ivicon.setImageResource(iconSelector);

		return view;
	}

	private void doCustomTabDivider() {
		// Relies on the TabLayout's first child being the LinearLayout strip that holds the tab
		// views.
		LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
		linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_tablayout));
		linearLayout.setDividerPadding(ScreenUtil.dp2px(15));
	}

	/**
	 * position must name an existing tab, 0 or 1, after initTabs has run; selecting both the tab
	 * and the page keeps them aligned.
	 */
	private void updateTabSelection(int position) {
		TabLayout.Tab tab = mTabLayout.getTabAt(position);
		tab.select();
		mViewPager.setCurrentItem(position);
	}

	/**
	 * Builds the layout and order settings popup, called once from onCreateView. Option ids are
	 * the string array positions, and the adapters' getSelected values are what the finish button
	 * stores.
	 */
	private PopupWindow buildPopupWindow() {
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_layout, null);
			mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			mBaseInfo = (TextView) view.findViewById(R.id.tv_base_info);
			//empty
			view.findViewById(R.id.empty).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closePopupWindow();
				}
			});
			//reset
			view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//复位默认
					closePopupWindow();
					// Reset writes the default layout and order without looking at the change
					// flags and redraws immediately.
					MySharedPreference.putInt("DEVICE_LIST_LAYOUT_STYLE", DeviceUtil.getDefaultLayoutStyle());
					MySharedPreference.putInt("DEVICE_LIST_ORDER", DeviceUtil.getDefaultOrder());
					doRefreshRecyclerView(R.string.dialog_setting_change);
				}
			});
			view.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closePopupWindow();
					// Without a ListSettingEvent flag, closing with finish leaves the stored
					// preferences untouched.
					if (isOrderChange || isLayoutChange) {
						MySharedPreference.putInt("DEVICE_LIST_LAYOUT_STYLE", mLayoutAdapter.getSelected());
						MySharedPreference.putInt("DEVICE_LIST_ORDER", mOrderAdapter.getSelected());
						doRefreshRecyclerView(R.string.dialog_setting_change);
					}
				}
			});

			GridView layoutgv = (GridView) view.findViewById(R.id.gv_layout);
			GridView ordergv = (GridView) view.findViewById(R.id.gv_order);

			String[] array_layout = getResources().getStringArray(R.array.array_layout);
			List<DeviceListLayout> layoutList = new ArrayList<>();
			for (int i = 0, len = array_layout.length; i < len; i++) {
				DeviceListLayout layout = new DeviceListLayout();
				layout.setLayoutId(i);
				layout.setName(array_layout[i]);
				// With two icons, layout 0 uses the large icon, layout 1 the small one and a third
				// option would use the large icon again (2 % 2 = 0).
				layout.setIconResId(mLayoutIconResIds[i % mLayoutIconResIds.length]);
				layoutList.add(layout);
			}
			mLayoutAdapter = new DeviceListLayoutAdapter(layoutList);
			layoutgv.setAdapter(mLayoutAdapter);
			String[] array_order = getResources().getStringArray(R.array.array_order);
			List<DeviceListOrder> orderList = new ArrayList<>();
			for (int i = 0, len = array_order.length; i < len; i++) {
				DeviceListOrder order = new DeviceListOrder();
				order.setOrderId(i);
				order.setName(array_order[i]);
				order.setIconResId(mLayoutIconResIds[0]);
				orderList.add(order);
			}
			mOrderAdapter = new DeviceListOrderAdapter(orderList);
			ordergv.setAdapter(mOrderAdapter);

			// Focusable, with a background and outside touches enabled, so a tap outside the popup
			// dismisses it.
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mPopupWindow.dismiss();
				}
			});
		}
		return mPopupWindow;
	}

	/**
	 * A tap on the title while the popup is open closes it. Otherwise the header text is filled
	 * with the device and total channel counts, and both grids are preselected from the stored
	 * layout and order before the popup is shown.
	 */
	private void showPopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			closePopupWindow();
		} else {
			//本机、设备
			mBaseInfo.setText(getResources().getString(R.string.dev_setting_base_info,
					DeviceUtil.getCount(), DeviceUtil.getTotalChannelCount()));
			//选中布局样式
			mLayoutAdapter.setDefaultSelected(DeviceUtil.getLayoutStyle());
			//选中排序
			mOrderAdapter.setDefaultSelected(DeviceUtil.getOrder());

			//显示
			showFilterPopupBelowTopBar();
		}
	}

	private void showFilterPopupBelowTopBar() {
		if (mPopupWindow == null || mTopBarView == null) {
			return;
		}
		final View anchor = mTopBarView;
		// Posted so the anchor has been laid out. isAdded is checked again because the fragment
		// may detach before the runnable executes.
		anchor.post(new Runnable() {
			@Override
			public void run() {
				if (mPopupWindow == null || !isAdded()) {
					return;
				}

				Rect anchorRect = new Rect();
				anchor.getGlobalVisibleRect(anchorRect);

				int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
				int navigationBarHeight = 0;
				// The navigation bar inset is read only on API 30 and above; on older systems it
				// counts as zero.
				if (Build.VERSION.SDK_INT >= 30 && getActivity() != null) {
					WindowInsets rootInsets = getActivity().getWindow().getDecorView().getRootWindowInsets();
					if (rootInsets != null) {
						navigationBarHeight = rootInsets.getInsets(WindowInsets.Type.navigationBars()).bottom;
					}
				}

				// Example: screen height 2400, anchor bottom 200 and navigation bar 100 give a
				// 2100 pixel popup placed just under the top bar. A result of zero or less falls
				// back to WRAP_CONTENT.
				int availableHeight = screenHeight - anchorRect.bottom - navigationBarHeight;
				int popupHeight = availableHeight > 0 ? availableHeight : ViewGroup.LayoutParams.WRAP_CONTENT;

				mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				mPopupWindow.setHeight(popupHeight);
				mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, anchorRect.bottom);
			}
		});
	}

	void showAsDropDown(PopupWindow popup, View anchor, int xoff, int yoff) {
		if (Build.VERSION.SDK_INT >= 24) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			popup.setHeight(height);
			if (isPopShowFirst) {
				popup.setHeight(height);
				isPopShowFirst = false;
				popup.showAsDropDown(anchor, 0, 0);
				popup.dismiss();
				this.showAsDropDown(popup, anchor, 0, 0);
			} else {
				popup.showAsDropDown(anchor, 0, 0);
			}
		} else {
			popup.showAsDropDown(anchor, xoff, yoff);
		}
	}

	private void closePopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
		@Override
		public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
			// The offset is 0 when the app bar is fully expanded and negative while it is
			// collapsing.
			mPtrFrame.setPullRefreshEnable(i >= 0);
		}
	};

	private void loadDeviceList(final boolean useCache, final int cacheType) {
		MyLog.e(TAG, "loadDeviceList:useCache=" + useCache + ";cacheType=" + cacheType);
		// A pull refresh shows its own header, so the blocking dialog is used only for other
		// loads.
		if (!isPullRefreshBegin) {
			mActivity.createDialog("", false);
		}

		HttpsApiImpl.getInstance().getDeviceList(MySharedPreference.getString("user_token"),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						// sdkec 0 means success. A missing rt or dev_list is treated as the empty
						// array "[]", so the merge still runs and the list is then shown as empty.
						int code = jsonObject.optInt("sdkec");
						if (code == 0) {
							JSONObject result = jsonObject.optJSONObject("rt");
							final JSONArray jsonArray = result == null ? null : result.optJSONArray("dev_list");
							final String devListJson = jsonArray == null ? "[]" : jsonArray.toString();
							MyLog.e("LOOOG_DEVICE", "getDeviceList-result code=0,count=" + (jsonArray == null ? 0 : jsonArray.length()));
							// Merging and reading the list run on BackgroundHandler. Only the
							// resulting list is handed to the UI thread, where the fragment must
							// still be attached for it to be applied.
							BackgroundHandler.execute(new Runnable() {
								@Override
								public void run() {
									DeviceUtil.mergeDeviceList(false, devListJson);
									final List<Device> deviceList = DeviceUtil.getDeviceList();
									if (mActivity == null) {
										return;
									}
									mActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (mActivity == null) {
												return;
											}
											if (!isAdded()) {
												// The result is dropped when the fragment is no
												// longer attached, but the blocking dialog must
												// still be closed.
												if (!isPullRefreshBegin) {
													mActivity.dismissDialog();
												}
												return;
											}

											applyDeviceListResult(cacheType, deviceList);
										}
									});
								}
							});
						} else {
							//下拉刷新
							if (mPtrFrame != null && mPtrFrame.isRefreshing()) {
								mPtrFrame.refreshComplete();
							}
							if (!isPullRefreshBegin) {
								mActivity.dismissDialog();
							}
							// noToken is true when the token is empty, so the login dialog appears
							// only while a token is still stored. The cast requires the current
							// activity to be a RootActivity.
							if (code == -10) {
								boolean noToken = TextUtils.isEmpty(MySharedPreference.getString("user_token"));

								Activity activity = null;
								activity = ActivityManager.getInstance().currentActivity();
								if (!noToken && activity != null && !activity.isFinishing()) {
									((RootActivity) activity).createLoginDialog();
								}
							} else {
								// The failure toast is shown only while the page is visible; the
								// error flag is set either way.
								if (isPageShow) {
									ToastUtil.show(mActivity, HttpsErrorUtil.getInstance().getErrorValue(code));
								}
								MyLog.e(TAG, "deviceList error:[" + code + "]" + HttpsErrorUtil.getInstance().getErrorValue(code));
								isLoadDeviceError = true;
								// With no list loaded yet, the NO_TIP redraw shows the error page
								// in single mode.
								if (mDeviceList == null) {
									doRefreshRecyclerView(NO_TIP);
								}

								// A failed reload keeps the previous list, but channel and online
								// states are still refreshed through the 3-minute task.
								if (mDeviceList != null && mDeviceList.size() > 0) {
									//刷新通道数据
									doThing3Minute("下拉刷新_E");
								}
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError volleyError) {
						Log.i("LOOOG_DEVICE", "getDeviceList-error:");
						MyLog.e("LOOOG_DEVICE", "getDeviceList-error:");

						// A network failure is handled like a non-zero server code other than -10,
						// with a generic message.
						if (isPageShow) {
							ToastUtil.show(mActivity, getString(R.string.load_failed_error));
						}
						isLoadDeviceError = true;
						if (mDeviceList == null) {
							doRefreshRecyclerView(NO_TIP);
						}

						//下拉刷新
						if (mPtrFrame != null && mPtrFrame.isRefreshing()) {
							mPtrFrame.refreshComplete();
						}
						if (!isPullRefreshBegin) {
							mActivity.dismissDialog();
						}
						if (mDeviceList != null && mDeviceList.size() > 0) {
							//刷新通道数据
							doThing3Minute("下拉刷新_E");
						}

					}
				});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(final LowPowerEvent lowPowerEvent) {
		Log.d("LowPowerEvent", "JVNewMyDeviceFragmenthandleEventBus size:" + (mSinglePagerAdapter == null ? 0 : mSinglePagerAdapter.getCount()));
		// On a device AP network, the event updates the matching AP list entries by full number.
		// Otherwise it is forwarded to V0 and V2, whichever exist.
		if (!"".equalsIgnoreCase(RegularUtil.getOctApDevNumber(mActivity))) {//手机连上2.0的AP信号
			//刷新AP设备
			for (Device device : mApDeviceList) {
				if (!TextUtils.equals(device.getFullNo(), lowPowerEvent.getDeviceSn())) {
					continue;
				}
				device.setSignal_strength(lowPowerEvent.getSignal_quality());
				device.setBattery_charge_status(lowPowerEvent.getCharge());
				device.setBattery_percentage(lowPowerEvent.getBattery_level());
				device.setNetwork_mode(lowPowerEvent.getNetwork());
			}
		} else {
			if (mFragmentV0 != null)
				mFragmentV0.refreshLowPowerDevices(lowPowerEvent);

			if (mFragmentV2 != null)
				mFragmentV2.refreshLowPowerDevices(lowPowerEvent);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(final DeviceEvent deviceEvent) {
		switch (deviceEvent.getEventTag()) {
			case DeviceEvent.DEVICE_EVENT_AP_OCT_DISCONNECT_STATE:
				MyLog.v("NetChanged", "onHandler-手机断开2.0的AP信号");
				showNormalDevListLayout();
				break;

			case DeviceEvent.DEVICE_EVENT_ADD:
				// Loaded lazily so checkDeviceIPC below has a list to search.
				if (mDeviceList == null) {
					mDeviceList = DeviceUtil.getDeviceList();
				}

				// Oct numbers switch to the V2 page (index 1) and mark the list as server based;
				// other numbers select page 0.
				if (RegularUtil.isOctDev(deviceEvent.getDeviceNo())) {
					useServerDeviceList = true;
					mCurrentSelectedTab = 1;
				} else {
					mCurrentSelectedTab = 0;
				}
				doRefreshRecyclerView(R.string.dialog_refresh_list);
				// Preconnect is set up only for oct devices whose type is 3 or 4, in V2 for hybrid
				// lists or V0 otherwise.
				if (RegularUtil.isOctDev(deviceEvent.getDeviceNo()) && checkDeviceIPC(deviceEvent.getDeviceNo())) {
					if (isHybridList)
						mFragmentV2.addSingleDevicePreconn(deviceEvent.getDeviceNo());
					else
						mFragmentV0.addSingleDevicePreconn(deviceEvent.getDeviceNo());
				}
				getDevState();

				break;
			case DeviceEvent.DEVICE_EVENT_LAN_SEARCH://设备局域网扫描
				searchLanDev();
				break;
			case DeviceEvent.DEVICE_EVENT_LIST_REFRESH://刷新设备列表
				doRefreshRecyclerView(R.string.dialog_refresh_list);
				break;
			case DeviceEvent.DEVICE_EVENT_LIST_REGET_FROM_SERVER:// the list is fetched again from the server (a share was accepted)
				loadDeviceList(false, NO_USE_CACHE_TYPE);
				break;
			case DeviceEvent.DEVICE_EVENT_RETRY://局域网：添加设备
				// The device is looked up by number in the last selection map. It must still be
				// there, since addSingleDeviceByLan reads its fields directly.
				addSingleDeviceByLan(deviceEvent.getDeviceIndex(), mBroadcastAddDeviceMap.get(deviceEvent.getDeviceNo()));
				break;
			case DeviceEvent.DEVICE_EVENT_3_MIN_BROADCAST:
				// The periodic task is skipped when there are no devices, no activity, no refresh
				// layout, or a pull refresh is running. The event attachment, when present,
				// becomes the execution cause.
				if (mDeviceList == null || mDeviceList.size() == 0) {
					MyLog.e("3Minute", "[终止] 未取到设备或者设备列表为空.");
					return;
				}
				if (mActivity == null) {
					MyLog.e("3Minute", "[终止] Activity is null.");
					return;
				}
				if (mPtrFrame == null) {
					MyLog.e("3Minute", "[终止] mPtrFrame is null.");
					return;
				}
				if (mPtrFrame.isRefreshing()) {
					MyLog.e("3Minute", "[终止] 正在执行下拉刷新");
					return;
				}
				doThing3Minute(TextUtils.isEmpty(deviceEvent.getAttachment()) ? "3分钟计时" : deviceEvent.getAttachment());
				break;
			default:
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(final ListSettingEvent listSettingEvent) {
		switch (listSettingEvent.getEventTag()) {
			// Tags 0 and 2 mark a pending layout or order change and redraw that grid; tags 1 and
			// 3 clear the matching flag.
			case 0:
				//布局
				isLayoutChange = true;
				mLayoutAdapter.notifyDataSetChanged();
				break;
			case 1:
				//布局选择
				isLayoutChange = false;
				break;
			case 2:
				//排序
				isOrderChange = true;
				mOrderAdapter.notifyDataSetChanged();
				break;
			case 3:
				//排序选择
				isOrderChange = false;
				break;
			default:
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(final LogoutEvent logoutEvent) {
		switch (logoutEvent.getEventTag()) {
			case 0:
				// Logout clears preconnect settings in whichever fragment currently holds the
				// preconnect list.
				if (isHybridList)
					mFragmentV2.removePreconnectSetting();
				else
					mFragmentV0.removePreconnectSetting();
				break;
		}
	}


	/**
	 * 局域网扫描
	 */
	private void searchLanDev() {
		Log.i("YBLLLDATA", "    searchLanDev  111   ");
		// Requires Wi-Fi. Previous results are cleared, the cause is set to "addLan" and both
		// finish flags are reset, so onHandler fills mBroadcastDeviceList and opens the selection
		// dialog when both searches end.
		if (NetWorkUtil.isWifiAvailable()) {
			mActivity.createDialog(R.string.dialog_searching, false);
			Log.i("YBLLLDATA", "    searchLanDev  222   ");
			mBroadcastDeviceList.clear();
			mBroadcastAddDeviceMap.clear();
			mBroadcastCause = "addLan";
			MyLog.v("LanAdd", "##Restart##");
			isLanSearchFinishV1 = false;
			isLanSearchFinishV2 = false;
			BackgroundHandler.execute(new SimpleTask() {

				@Override
				public void doInBackground() {
					Log.i("YBLLLDATA", "    searchLanDev  333   ");
					//等待页面显示
					while (!isPageShow) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}
				}

				@Override
				public void onFinish(boolean isException) {
					Log.i("YBLLLDATA", "    searchLanDev  444   ");
					mActivity.createDialog(R.string.dialog_searching, false);

					// 局域网广播
					FunctionUtil.searchAllLanDev();

					FunctionUtil.lanSearchDevice(3);
				}
			});
			// Closes the searching dialog 10000 ms after the search starts, whether or not results
			// have arrived.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.i("YBLLLDATA", "    searchLanDev  555   ");
					mActivity.dismissDialog();
				}
			}, 10000);
		} else {
			ToastUtil.show(mActivity, R.string.notwifi_forbid_func);
		}
	}

	private void showLanSearchDialog() {
		// The dialog and its adapter are built once; each later show rebinds the current
		// mBroadcastDeviceList.
		if (mLanSearchDialog == null) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lan, null);
			RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
			recyclerView.setHasFixedSize(false);
			recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
			mLanSearchAdapter = new LanSearchListAdapter(view);
			recyclerView.setAdapter(mLanSearchAdapter);

			CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
			mLanSearchDialog = builder.setTitle(R.string.str_scanlandevice)
					.setContentView(view)
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//选择到了和需要的数据
							mBroadcastAddDeviceMap.clear();
							// The selection is rebuilt from the checked rows, keyed by full
							// number, so two rows with the same number produce one entry.
							for (int i = 0, len = mBroadcastDeviceList.size(); i < len; i++) {
								Device device = mBroadcastDeviceList.get(i);
								if (device.isChecked()) {
									mBroadcastAddDeviceMap.put(device.getFullNo(), device);
								}
							}

							//如果添加了设备，自动保存
							int selectCount = mBroadcastAddDeviceMap.size();
							if (selectCount > 0) {
								//达到最大限制，不能添加
								if (DeviceUtil.getCount() + selectCount > DeviceUtil.getDeviceMaxCount()) {
									ToastUtil.show(mActivity, R.string.add_dev_most_count);
								} else {
									addDevicesByLan(true);
									dialog.dismiss();
								}
							} else {
								ToastUtil.show(mActivity, R.string.lan_devices_no_data_selected);
							}
						}
					}).create();
			mLanSearchDialog.setCanceledOnTouchOutside(true);
			mLanSearchDialog.setCancelable(true);
		}
		if (!mLanSearchDialog.isShowing()) {
			mLanSearchAdapter.setDeviceList(mBroadcastDeviceList);
			mLanSearchAdapter.notifyDataSetChanged();
			mLanSearchDialog.show();
		}
	}

	private void showAddDeviceResultDialog(final List<UDevAddDevResult> resultList) {

		if (mAddDeviceResultDialog == null) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_device_result, null);
			RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
			recyclerView.setHasFixedSize(false);
			recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
			mDeviceResultAdapter = new AddDeviceResultListAdapter();
			recyclerView.setAdapter(mDeviceResultAdapter);

			CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
			mAddDeviceResultDialog = builder.setTitle(R.string.str_scanlandevice)
					.setContentView(view)
					.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// One successful result was already added locally by addDevicesByLan,
							// so a redraw is enough; with several results the list is reloaded
							// from the server.
							List<UDevAddDevResult> resultList = mAddDeviceResults;
							if (resultList != null) {
								if (resultList.size() == 1) {
									if (resultList.get(0).result == 0) {
										doRefreshRecyclerView(R.string.dialog_refresh_list);
									}
								} else if (resultList.size() > 1) {
									loadDeviceList(false, NO_USE_CACHE_TYPE);
								}
							}
						}
					}).create();
			mAddDeviceResultDialog.setCanceledOnTouchOutside(false);
			mAddDeviceResultDialog.setCancelable(true);
		}
		// Stores the new results before showing, so the close button acts on this batch.
		if (!mAddDeviceResultDialog.isShowing()) {
			mAddDeviceResults = resultList;
			mDeviceResultAdapter.setDeviceList(resultList);
			mDeviceResultAdapter.notifyDataSetChanged();
			mAddDeviceResultDialog.show();
		}
	}

	private void showNodFoundDevDialog() {
		if (mNotFoundDevDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
			mNotFoundDevDialog = builder.setMessage(R.string.broad_zero)
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton(R.string.dialog_research, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Starts a new manual search, which resets the cause and the result
							// list.
							searchLanDev();
						}
					}).create();
			mNotFoundDevDialog.setCanceledOnTouchOutside(false);
			mNotFoundDevDialog.setCancelable(true);
		}
		if (!mNotFoundDevDialog.isShowing()) {
			mNotFoundDevDialog.show();
		}
	}

	/**
	 * 局域网添加设备
	 */
	private synchronized void addDevicesByLan(final boolean isShowResultDialog) {
		// Adds every selected device in one request. The map values are copied to an array first
		// because result i is paired with addDeviceList[i], so the server results are taken to
		// follow the request order.
		if (mBroadcastAddDeviceMap == null || mBroadcastAddDeviceMap.size() == 0) {
			return;
		}

		final Device[] addDeviceList = mBroadcastAddDeviceMap.values().toArray(new Device[0]);
		mActivity.createDialog(R.string.dialog_add, false);

		HttpsApiImpl.getInstance().addDevices(MySharedPreference.getString("user_token"),
				addDeviceList, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.i("LOOOG_DEVICE", "addDevices-result jsonObject:" + jsonObject);

						mActivity.dismissDialog();
						int code = jsonObject.optInt("sdkec");
						if (code == 0) {
							JSONObject result = jsonObject.optJSONObject("rt");
							JSONArray jsonArray = result.optJSONArray("res");
							List<UDevAddDevResult> resultList = JSON.parseArray(jsonArray.toString(), UDevAddDevResult.class);
							if (resultList != null) {
								int resultSize = resultList.size();
								// A single success is added as is; with several results each
								// success receives the current time as its bind time before being
								// added together.
								if (resultSize == 1) {
									if (resultList.get(0).result == 0) {
										DeviceUtil.addDevice("JVNewMyDeviceFragment", addDeviceList[0]);
									}
								} else {
									List<Device> successList = new ArrayList<>();
									for (int i = 0; i < resultSize; i++) {
										if (resultList.get(i).result == 0) {
											String time = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
											addDeviceList[i].setBind_time(time);
											successList.add(addDeviceList[i]);
										}
									}
									DeviceUtil.addDevices(successList);
								}
								// The result dialog is used for manual LAN adds; the AP add dialog
								// passes false and gets a toast instead.
								if (isShowResultDialog) {
									showAddDeviceResultDialog(resultList);
								} else {
									if (resultList != null && resultList.size() > 0 && resultList.size() == 1) {
										//只添加了一个设备：提示结果并刷新界面
										UDevAddDevResult result1 = resultList.get(0);
										if (result1 != null) {
											if (result1.result == 0) {
												ToastUtil.show(mActivity, R.string.add_dev_success);
												doRefreshRecyclerView(R.string.dialog_setting_change);
											} else if (result1.result == 1) {
												ToastUtil.show(mActivity, R.string.add_dev_lan_failed);
												doRefreshRecyclerView(R.string.dialog_setting_change);
											} else {
												ToastUtil.show(mActivity, HttpsErrorUtil.getInstance().getErrorValue(result1.result));
												doRefreshRecyclerView(R.string.dialog_setting_change);
											}
										}
									} else if (resultList != null && resultList.size() > 0 && resultList.size() > 1) {
										// Example: results [0, 0, 5] reach the non-zero value at
										// index 2 and show the failure toast; [0, 0, 0] reach the
										// last index and show the success toast.
										for (int i = 0; i < resultList.size(); i++) {
											//只要产生一个非成功值，直接提示添加失败；全部成功时提示成功并刷新界面
											if (resultList.get(i).result != 0) {
												ToastUtil.show(mActivity, R.string.add_dev_lan_failed);
												doRefreshRecyclerView(R.string.dialog_setting_change);
												break;
											} else if (i == resultList.size() - 1) {//全部成功，刷新界面
												ToastUtil.show(mActivity, R.string.add_dev_success);
												doRefreshRecyclerView(R.string.dialog_setting_change);
											}
										}
									}
								}
							}
						} else {
							// As in loadDeviceList, the login dialog appears only while a token is
							// still stored, and the current activity must be a RootActivity.
							if (code == -10) {
								boolean noToken = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
								Activity activity = ActivityManager.getInstance().currentActivity();
								if (!noToken && activity != null && !activity.isFinishing()) {
									((RootActivity) activity).createLoginDialog();
								}
							} else {
								ToastUtil.show(mActivity, HttpsErrorUtil.getInstance().getErrorValue(code));
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError volleyError) {
						Log.i("LOOOG_DEVICE", "addDevices-error:");
						mActivity.dismissDialog();
						ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.request_error));
					}
				});
	}

	/**
	 * Retries one device from the result dialog. On success it is added locally, row position of
	 * the result dialog is marked as result 0, and the list is redrawn.
	 */
	private void addSingleDeviceByLan(final int position, final Device device) {
		mActivity.createDialog(R.string.dialog_add, false);

		HttpsApiImpl.getInstance().addDevice(MySharedPreference.getString("user_token"),
				device.getGuid(), device.getUser(), device.getPwd(), device.getChsum(), device.getNick_name(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.i("LOOOG_DEVICE", "addDevice-result jsonObject:" + jsonObject);

						mActivity.dismissDialog();
						int code = jsonObject.optInt("sdkec");
						if (code == 0) {
							DeviceUtil.addDevice("JVNewMyDeviceFragment", device);
							mDeviceResultAdapter.updateResult(position, 0);
							doRefreshRecyclerView(R.string.dialog_refresh_list);
						} else {
							if (code == -10) {
								boolean noToken = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
								Activity activity = ActivityManager.getInstance().currentActivity();
								if (!noToken && activity != null && !activity.isFinishing()) {
									((RootActivity) activity).createLoginDialog();
								}
							} else {
								ToastUtil.show(mActivity, HttpsErrorUtil.getInstance().getErrorValue(code));
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError volleyError) {
						Log.i("LOOOG_DEVICE", "addDevice-error:");
						mActivity.dismissDialog();
						ToastUtil.show(mActivity, getResources().getString(R.string.request_error));
					}
				});
	}

	private void doThing3Minute(String executeCause) {
		MyLog.v("3Minute", "准备执行3分钟广播");
		// The cause is stored before queuing, so the runnable and getDevState read the label of
		// the latest request.
		this.m3MinuteExecuteCause = executeCause;
		BackgroundHandler.execute(m3MinuteRunnable);
	}

	private void applyDeviceListResult(int cacheType, List<Device> deviceList) {
		// The list is stored first because getLowPowerDevices, the redraw and the state requests
		// all read mDeviceList.
		mDeviceList = deviceList;
		if (mDeviceList != null) {
			getLowPowerDevices();//获取(服务器端)实时更新的电池信息
		}
		isLoadDeviceError = false;
		useServerDeviceList = true;

		// During a pull refresh the header is closed after a three-second delay and the redraw
		// waits for onPtrScrollFinish. Any other load redraws at once through refreshDeviceList.
		if (mPtrFrame != null) {
			//下拉刷新
			if (mPtrFrame.isRefreshing()) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mPtrFrame != null) {
							mPtrFrame.refreshComplete();
						}
					}
				}, 3000);

				Activity activity = getActivity();
				if (activity != null) {
					SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
					sp.edit().putBoolean("IsShowDropDownView", false).apply();
				}
			} else {
				refreshDeviceList(cacheType);
			}
		}
		// Runs here on the UI thread, so pending AP devices can be offered as soon as a fresh list
		// exists.
		checkApAddDevice();
		if (!isPullRefreshBegin && mActivity != null) {
			mActivity.dismissDialog();
		}

		//如果需要跳转一键呼叫功能，则执行此方法
		if (mActivity != null && mActivity.needJumpOneKeyCalling) {
			PlayBridgeUtil.jumpOneKeyCalling(mActivity, mActivity.needShowTime, mActivity.body);
			mActivity.needJumpOneKeyCalling = false;
		}
	}

	//获取(服务器端)实时更新的电池信息
	private void getLowPowerDevices() {
		// The request sends guids, but the response's data object is keyed by full number. Each
		// matching device takes four integer fields; a missing field throws JSONException, which
		// skips the remaining keys and the fragment refresh.
		String[] deviceIds = new String[mDeviceList.size()];
		for (int i = 0; i < mDeviceList.size(); i++) {
			deviceIds[i] = mDeviceList.get(i).getGuid();
			MyLog.e("LowPower", " getLowPowerDevices deviceIds i:" + i + "," + deviceIds[i]);
		}
		HttpsApiImpl.getInstance().getLowPowerDeviceList(deviceIds, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				MyLog.e("LowPower", "getLowPowerDeviceList-result jsonObject:" + jsonObject);
				try {
					JSONObject data = jsonObject.getJSONObject("data");
					MyLog.e("LowPower", "getLowPowerDeviceList-result data:" + data);
					//data数据处理
					Iterator<String> iterator = data.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						JSONObject value = data.getJSONObject(key);
						MyLog.e("LowPower", "getLowPowerDeviceList key:" + key);
						for (Device device : mDeviceList) {
							if (TextUtils.equals(device.getFullNo(), key)) {
								device.setBattery_percentage(value.getInt("battery_percentage"));
								device.setSignal_strength(value.getInt("signal_strength"));
								device.setNetwork_mode(value.getInt("network_mode"));
								device.setBattery_charge_status(value.getInt("battery_charge_status"));
							}
						}
					}
					if (mFragmentV0 != null)
						mFragmentV0.refreshLowPowerDevices();
					if (mFragmentV2 != null)
						mFragmentV2.refreshLowPowerDevices();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				MyLog.e("LowPower", "getLowPowerDeviceList-VolleyError:" + volleyError);
			}
		});
	}

	private void refreshDeviceList(int type) {
		doRefreshRecyclerView(R.string.dialog_refresh_list);
		//刷新通道数据
		if (type != 2 || useServerDeviceList) {
			doThing3Minute("下拉刷新");
		}
	}

	private void doRefreshRecyclerView(int typeId) {
		// The mode is decided again on every call, so adding or removing a device can switch
		// between one page and two tabs.
		if (DeviceUtil.isHybridDeviceList()) {
			//混合设备
			isHybridList = true;
			doHybridTablayout();
			updateTabSelection(mCurrentSelectedTab);
			// V1 builds its list without the server flag; V2 receives it, just like V0 in single
			// mode.
			mFragmentV1.setDeviceList();
			mFragmentV1.doRefreshRecyclerView(typeId);
			mFragmentV2.setDeviceList(useServerDeviceList);
			mFragmentV2.doRefreshRecyclerView(typeId);
		} else {
			//单一设备
			isHybridList = false;
			doSingleTablayout();

			// NO_TIP shows the error page instead of loading the list; typeId is still passed on
			// to the fragment's own redraw.
			if (typeId == NO_TIP) {//无提示时显示错误页
				mFragmentV0.showErrorPage();
			} else {
				mFragmentV0.setDeviceList(useServerDeviceList);
			}
			mFragmentV0.doRefreshRecyclerView(typeId);
		}
	}

	private void getDevState() {
		if (isHybridList) {
			mFragmentV1.getDevState(m3MinuteExecuteCause);
			mFragmentV2.getDevState(m3MinuteExecuteCause);
		} else {
			mFragmentV0.getDevState(m3MinuteExecuteCause);
		}
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		// Native callbacks are queued on mHandler and processed in onHandler in arrival order, not
		// on the caller's thread.
		Message msg = mHandler.obtainMessage(what, arg1, arg2, obj);
		mHandler.sendMessage(msg);
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		Log.i("YBLLL","   what   "+what+"    "+arg1+"    "+arg2);
		BroadBean broadBean;
		String ystNum, ipPort;
		switch (what) {
			case JVOctConst.OCT_GET_DEV_INFO_BY_SERV: //获取设备信息的返回
				MyLog.e(TAG, "OCT_GET_DEV_INFO_BY_SERV:what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + (obj != null ? obj.toString() : "null"));
				if (obj != null) {
					// Device details and online status go to the fragment that holds the oct
					// devices: V2 in hybrid mode, V0 otherwise.
					if (isHybridList) {
						mFragmentV2.setDeviceDetails(obj.toString());
					} else {
						mFragmentV0.setDeviceDetails(obj.toString());
					}
				}
				break;
			case JVOctConst.WHAT_OCT_GET_DEV_ONLINE_STATUS://获取设备在线状态结果回调
				MyLog.e(TAG, "OCT_GET_DEV_ONLINE_STATUS:what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + (obj == null ? "null" : obj.toString()));
				Log.i("YBLLL","setOnline   WHAT_OCT_GET_DEV_ONLINE_STATUS   " + what + ";arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + (obj != null ? obj.toString() : "null"));
				if (obj != null) {
					if (isHybridList) {
						mFragmentV2.setDeviceStateV2(obj.toString());
					} else {
						mFragmentV0.setDeviceStateV2(obj.toString());
					}
				}
				break;
			// Both codes share this handling. When mBroadcastCause is "addLan", results feed the
			// selection list; otherwise they only record "ip:port" in mipMaps. arg1 == 0 carries
			// one result, and any other value marks the end of the search.
			case JVOctConst.WHAT_OCT_SEARCH_LAN_DEVICE:
			case 4086://局域网扫描结果回调
				Log.i("YBLLLDATABACK", "  WHAT_LAN_SEARCH_CALL_BACK 33333 ");
				if (TextUtils.equals(mBroadcastCause, "addLan")) {//手动扫描
					if (arg1 == 0) {
						broadBean = (BroadBean) obj;
						ystNum = broadBean.getYstNum();
						// Manual scans skip invalid numbers, isOctSoovviDev numbers, devices
						// already saved and devices already listed. Each new entry gets the
						// default or OEM credentials chosen by OEMConsts, four channels when none
						// are reported, and is marked online.
						if (!RegularUtil.checkYSTNum(ystNum)) {
							return;
						}
						if (!RegularUtil.isOctSoovviDev(ystNum)) {
							//如果当前设备已经添加了，就不再显示
							if (!DeviceUtil.isExist(ystNum) && !DeviceUtil.isExist(ystNum, mBroadcastDeviceList)) {
								Device tmpDev = new Device();
								tmpDev.setGuid(ystNum);

								if (OEMConsts.BOOLEAN_DEVICE_ADD_DEFALUT) {
									tmpDev.setUser("admin");
									tmpDev.setPwd("");
								} else {
									tmpDev.setUser(OEMConsts.OEM_DEVICE_ADD_USER);
									tmpDev.setPwd(OEMConsts.OEM_DEVICE_ADD_PWD);
								}

								tmpDev.setNick_name(ystNum);
								tmpDev.setChsum(broadBean.getChannelNum() > 0 ? broadBean.getChannelNum() : 4);// 默认4通道
								tmpDev.setIp(broadBean.getDevIp());
								tmpDev.setPort(broadBean.getDevPort());
								tmpDev.setOnline(true);// 广播出来的设备全部在线
								MyLog.e("deviceOnLineBug", "JVNewMyDeviceFragment:device=" + tmpDev.getFullNo() + ";online=" + tmpDev.isOnline());
								tmpDev.setDevType(broadBean.getDevType());
								tmpDev.setDevSubType(broadBean.getDevSubType());
								tmpDev.setSubStreamNum(broadBean.getStreamNum());
								mBroadcastDeviceList.add(tmpDev);
							}
						}
					} else {
						// End of this search: if the other search has also ended, the dialog
						// closes, the cause returns to "3minute" and either the selection list or
						// the nothing-found prompt is shown.
						isLanSearchFinishV2 = true;
						if (isLanSearchFinishV1) {
							mActivity.dismissDialog();
							mBroadcastCause = "3minute";
							if (mBroadcastDeviceList.size() > 0) {
								//显示列表，让用户去选择
								showLanSearchDialog();
							} else {
								//提示搜索到的设备数为0
								showNodFoundDevDialog();
							}
						}
					}
				} else {//3分钟广播
					if (arg1 == 0) {
						broadBean = (BroadBean) obj;
						ystNum = broadBean.getYstNum();
						if (RegularUtil.checkYSTNum(ystNum)) {
							// Example: a broadcast with port 0 is stored as its IP followed by
							// ":18320".
							ipPort = broadBean.getDevIp() + ":" + (broadBean.getDevPort() == 0 ? 18320 : broadBean.getDevPort());
							synchronized (mipMaps) {
								mipMaps.put(ystNum, ipPort);
							}
						}
					} else {
						// Both periodic searches have ended, so the collected IPs are written into
						// mDeviceList, the map is emptied and the list is redrawn.
						is3MinuteFinishV2 = true;
						if (is3MinuteFinishV1) {
							synchronized (mipMaps) {
								MyLog.v("3Minute", "setIpToDevice:mipMaps.size=" + mipMaps.size());
								DeviceSettingsUtil.setIpToList(mDeviceList, mipMaps, false);
								mipMaps.clear();
							}
							doRefreshRecyclerView(R.string.dialog_setting_change);
						}
					}
				}
				break;
			case 4087://局域网搜索结果回调（V1）
				if (TextUtils.equals(mBroadcastCause, "addLan")) {//手动扫描
					if (arg1 == 0) {
						broadBean = (BroadBean) obj;
						// Numbers are upper-cased before filtering. Manual scans drop numbers
						// starting with "TMP", "C" or "H", invalid numbers and numbers already
						// known.
						ystNum = broadBean.getYstNum().toUpperCase();
						if (ystNum.startsWith("TMP")) {
							return;
						}

						if (!RegularUtil.checkYSTNum(ystNum) || ystNum.startsWith("C") || ystNum.startsWith("H")) {
							return;
						}

						//如果当前设备已经添加了，就不再显示
						if (DeviceUtil.isExist(ystNum) || DeviceUtil.isExist(ystNum, mBroadcastDeviceList)) {
							return;
						}

						Device tmpDev = new Device();
						tmpDev.setGuid(ystNum);

						if (OEMConsts.BOOLEAN_DEVICE_ADD_DEFALUT) {
							tmpDev.setUser("admin");
							tmpDev.setPwd("");
						} else {
							tmpDev.setUser(OEMConsts.OEM_DEVICE_ADD_USER);
							tmpDev.setPwd(OEMConsts.OEM_DEVICE_ADD_PWD);
						}

						tmpDev.setNick_name(ystNum);
						tmpDev.setChsum(broadBean.getChannelNum() > 0 ? broadBean.getChannelNum() : 4);// 默认4通道
						tmpDev.setIp(broadBean.getDevIp());
						tmpDev.setPort(broadBean.getDevPort());
						tmpDev.setOnline(true);
						mBroadcastDeviceList.add(tmpDev);

					} else {
						isLanSearchFinishV1 = true;
						if (isLanSearchFinishV2) {
							mActivity.dismissDialog();
							mBroadcastCause = "3minute";
							if (mBroadcastDeviceList.size() > 0) {
								//显示列表
								showLanSearchDialog();
							} else {
								//提示没有搜到设备
								showNodFoundDevDialog();
							}
						}
					}
				} else {//3分钟广播
					if (arg1 == 0) {
						broadBean = (BroadBean) obj;
						ystNum = broadBean.getYstNum().toUpperCase();
						// Periodic scans drop "TMP" numbers and, after validation, numbers
						// starting with "C"; port 0 becomes 9101.
						if (ystNum.startsWith("TMP")) {
							return;
						}
						String ip = broadBean.getDevIp();
						int devPort = broadBean.getDevPort() == 0 ? 9101 : broadBean.getDevPort();
						ipPort = ip + ":" + devPort;
						if (RegularUtil.checkYSTNum(ystNum) && !ystNum.startsWith("C")) {
							synchronized (mipMaps) {
								mipMaps.put(ystNum, ipPort);
							}
						}
					} else {

						is3MinuteFinishV1 = true;
						if (is3MinuteFinishV2) {
							synchronized (mipMaps) {
								MyLog.v("3Minute", "setIpToDevice:mipMaps.size=" + mipMaps.size());
								DeviceSettingsUtil.setIpToList(mDeviceList, mipMaps, false);
								mipMaps.clear();
							}
							doRefreshRecyclerView(R.string.dialog_setting_change);
						}
					}
				}
				break;
			case 32772:
				doRefreshRecyclerView(R.string.dialog_refresh_list);
				break;
			default:
				break;
		}
	}

	/**
	 * Returns true only when a device in mDeviceList with the same full number has type 3 or 4; an
	 * empty list gives false.
	 */
	private boolean checkDeviceIPC(String devID) {
		//确定该设备是IPC或者小磨盘才走预链接
		for (Device device : mDeviceList) {
			if (device.getFullNo().equals(devID)) {
				if (device.getDevType() == 4 || device.getDevType() == 3) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Replaces the AP list with one online AP device that has a fixed IP, port and credentials, a
	 * single channel numbered 1 and two sub streams. onResume compares this device's full number
	 * to decide whether to rebuild the list.
	 */
	public void showAPLayout(String octDev) {
		Log.i("YBLLLDATALAYOUT", "   octDev   '" + octDev);
		mApDeviceRecyclerView.setVisibility(View.VISIBLE);

		mApDeviceList = new ArrayList<>();
		Device device = new Device();
		device.setApDevice(true);
		device.setOnline(true);
		device.setGuid(octDev);
		device.setFullNo(octDev);
		device.setIp("10.10.0.1");
		device.setPort(18320);
		device.setUser("admin");
		device.setPwd("");
		device.setChsum(1);
		device.setSubStreamNum(2);
		MyList<Channel> channelList = new MyList<>();
		Channel channel = new Channel();
		channel.setChno(1);
		channelList.add(channel);
		device.setChannelList(channelList);
		mApDeviceList.add(device);

		mApDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		mApDeviceListAdapter = new DeviceListAdapter(mActivity, false);
		mApDeviceRecyclerView.setAdapter(mApDeviceListAdapter);

		mApDeviceListAdapter.setDeviceList(mApDeviceList);
		mApDeviceListAdapter.notifyDataSetChanged();
	}

	public void showNormalDevListLayout() {
		// showAddApDeviceDialog checks this visibility, so hiding the AP list allows the
		// pending-device prompt again.
		mApDeviceRecyclerView.setVisibility(View.GONE);
	}

	@BindView(R.id.ap_device_recyclerview)
	RecyclerView mApDeviceRecyclerView;

	private List<Device> mApDeviceList;

	/**
	 * Builds a non-AP, one-channel device for a pending AP-added number; an empty IP with port 0
	 * is used when no address was recorded.
	 */
	private Device getDeviceByGuid(String devNum, String ip, int port) {
		Device device = new Device();
		device.setApDevice(false);
		device.setOnline(true);
		device.setGuid(devNum);
		device.setFullNo(devNum);
		device.setIp(ip);
		device.setPort(port);
		device.setUser("admin");
		device.setPwd("");
		device.setChsum(1);
		device.setSubStreamNum(2);
		MyList<Channel> channelList = new MyList<>();
		Channel channel = new Channel();
		channel.setChno(1);
		channelList.add(channel);
		device.setChannelList(channelList);
		return device;
	}

	private void showAddApDeviceDialog(final List<Device> mApNeedAddDeviceList) {
		// The prompt is skipped while the AP list is visible, that is, while the phone is on a
		// device AP network.
		if (mApDeviceRecyclerView.getVisibility() != View.VISIBLE) {
			if (mAddApDeviceDialog == null) {
				View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lan, null);
				RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
				TextView textView = (TextView) view.findViewById(R.id.check_ap_textview);
				textView.setVisibility(View.VISIBLE);

				recyclerView.setHasFixedSize(false);
				recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
				addApDeviceAdapter = new LanSearchListAdapter(view);
				recyclerView.setAdapter(addApDeviceAdapter);

				CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
				mAddApDeviceDialog = builder.setTitle(R.string.tips)
						.setContentView(view)
						.setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//删除保存在手机中的相关数据
								MySharedPreference.putString("ApOneKeySetDevList", "");
								dialog.dismiss();
							}
						})
						.setPositiveButton(R.string.add_now, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//选择到了和需要的数据
								List<Device> mApNeedAddDeviceList = mApPendingDevices;
								mBroadcastAddDeviceMap.clear();
								for (int i = 0, len = mApNeedAddDeviceList.size(); i < len; i++) {
									Device device = mApNeedAddDeviceList.get(i);
									if (device.isChecked()) {
										mBroadcastAddDeviceMap.put(device.getFullNo(), device);
									}
								}
								//如果添加了设备，自动保存
								int selectCount = mBroadcastAddDeviceMap.size();
								if (selectCount > 0) {
									//达到最大限制，不能添加
									if (DeviceUtil.getCount() + selectCount > DeviceUtil.getDeviceMaxCount()) {
										ToastUtil.show(mActivity, R.string.add_dev_most_count);
									} else {
										// Adds without the result dialog, so the outcome is
										// reported by toast; the record is cleared only when the
										// add request is sent.
										addDevicesByLan(false);
										//删除保存在手机中的相关数据
										MySharedPreference.putString("ApOneKeySetDevList", "");
										dialog.dismiss();
									}
								} else {
									ToastUtil.show(mActivity, R.string.lan_devices_no_data_selected);
								}
							}
						}).create();
				mAddApDeviceDialog.setCanceledOnTouchOutside(false);
				mAddApDeviceDialog.setCancelable(true);
			}
			if (!mAddApDeviceDialog.isShowing()) {
				mApPendingDevices = mApNeedAddDeviceList;
				addApDeviceAdapter.setDeviceList(mApNeedAddDeviceList);
				addApDeviceAdapter.notifyDataSetChanged();
				mAddApDeviceDialog.show();
			}
		}
	}

	/**
	 * Reads ApOneKeySetDevList, whose entries are separated by ";". Each entry is either a plain
	 * device number or four parts joined by "！！！": number, Wi-Fi name, IP and port.
	 */
	public void checkApAddDevice() {
		String tmpSaveToLocalDevList = "";
		Log.i("YBLLLDATA", "   checkApAddDevice  111   ");
		try {
			//获取保存在手机里的设备列表：已添加的设备记录其IP，未添加的设备加入待添加列表
			if (MySharedPreference.getString("ApOneKeySetDevList") != null
					&& !"".equalsIgnoreCase(MySharedPreference.getString("ApOneKeySetDevList"))) {
				String saveToLocalDevListString = MySharedPreference.getString("ApOneKeySetDevList");
				Log.i("JVNewMyDeviceFragment", "AP-Savetolocal-get-ApOneKeySetDevList=" + saveToLocalDevListString);
				String[] tmpSaveToLocalDevListArray = saveToLocalDevListString.split(";");
				String devNum, configWifi, ip;
				int port;
				List<Device> mApNeedAddDeviceList = new ArrayList<>();
				if (tmpSaveToLocalDevListArray != null && tmpSaveToLocalDevListArray.length > 0) {
					for (String addDevNum : tmpSaveToLocalDevListArray) {
						Log.i("JVNewMyDeviceFragment", "AP-Savetolocal-get-addDevNum=" + addDevNum);
						// On the recorded Wi-Fi, a saved device has its address put into mipMaps
						// and its entry dropped, while an unsaved one becomes pending with that
						// address and keeps its full entry. On another network, a saved device is
						// dropped and an unsaved one becomes pending without an address and is
						// rewritten as its number alone.
						if (addDevNum.contains("！！！")) {//带有配置WiFi、IP、端口信息的设备
							String[] addDevLanInfo = addDevNum.split("！！！");
							devNum = addDevLanInfo[0];
							configWifi = addDevLanInfo[1];
							ip = addDevLanInfo[2];
							port = Integer.parseInt(addDevLanInfo[3]);
							Log.i("JVNewMyDeviceFragment", "AP-Savetolocal-get-devNum=" + devNum);
							Log.i("JVNewMyDeviceFragment", "AP-Savetolocal-get-configWifi=" + configWifi);
							Log.i("JVNewMyDeviceFragment", "AP-Savetolocal-get-ip=" + ip);
							Log.i("JVNewMyDeviceFragment", "AP-Savetolocal-get-port=" + port);
							if (WifiUtil.getCurrentWifiSSID(mActivity).equalsIgnoreCase(configWifi)) {
								//已经添加
								if (DeviceUtil.getDeviceByFullNo(devNum) != null) {
									ip = ip + ":" + port;
									synchronized (mipMaps) {
										mipMaps.put(devNum, ip);
									}
									//设备需要添加
								} else {
									mApNeedAddDeviceList.add(getDeviceByGuid(devNum, ip, port));
									//将需要保存的设备加入列表
									tmpSaveToLocalDevList += addDevNum + ";";
								}
							} else {
								//已经添加
								if (DeviceUtil.getDeviceByFullNo(devNum) != null) {
									//设备需要添加
								} else {
									mApNeedAddDeviceList.add(getDeviceByGuid(devNum, "", 0));
									//将需要保存的设备加入列表
									tmpSaveToLocalDevList += devNum + ";";
								}
							}
						} else {//只有设备号
							// A plain number is dropped once saved; otherwise it becomes pending
							// and is kept.
							if (DeviceUtil.getDeviceByFullNo(addDevNum) != null) {
							} else {
								mApNeedAddDeviceList.add(getDeviceByGuid(addDevNum, "", 0));
								tmpSaveToLocalDevList += addDevNum + ";";
							}
						}
					}
				}
				// Written only after the whole loop, so an entry with fewer than four parts or a
				// bad port throws, is caught below, and leaves the stored value unchanged.
				MySharedPreference.putString("ApOneKeySetDevList", tmpSaveToLocalDevList);
				synchronized (mipMaps) {
					// The recorded addresses are applied to the saved devices with the flag set to
					// true, unlike the false used for search results.
					DeviceSettingsUtil.setIpToList(mDeviceList, mipMaps, true);
				}
				if (mApNeedAddDeviceList.size() > 0) {
					// This method can run on the background thread started in onResume, so the
					// dialog is shown through runOnUiThread.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showAddApDeviceDialog(mApNeedAddDeviceList);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
