package com.dratelor.play.ui;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.draneto.CloudSee.play.R;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.bean.Device;
import com.dratelor.play.view.GridViewWithHeaderAndFooter;
import com.dratelor.play.view.PlayFuncAdapterCheckVideo;
import java.util.ArrayList;

/**
 * Play screen built on PlayActivity that also receives UI callbacks from PlayWindowManager.
 */
public class JVPlayActivity extends PlayActivity implements PlayWindowManager.OnUiListener {

    /**
     * Public static mutable state, shared across instances and visible to other classes.
     */
    public static int playFlag = -1;
    private static final int CONNECTION_MIN_PEROID = 300;
    private static final int DISCONNECTION_MIN_PEROID = 100;
    private static final int RESUME_VIDEO_MIN_PEROID = 100;
    private static final int DELAY_DOUBLE_CHECKER = 300;
    private static final int DELAY_CHECK_SURFACE = 500;
    private static final int ptzProBarMax = 0xff;
    /**
     * 0x78 is 120, a little under half of ptzProBarMax (0xff, 255).
     */
    private static final int ipcDefaultSpeed = 0x78;
    private static boolean isNotTip = false;

    private static final int WHAT_CHECK_SURFACE = 32;
    private static final int WHAT_DUMMY = 1;
    private static final int RC_PERM = 1234;
    public static boolean isStandardStream = true;
    private final static String TAG = "JVPlayActivity";
    boolean helperEnabled = false;

    private LinearLayout streamChangeLL;
    private RelativeLayout overlapRL, fun_all_layout;
    private MyViewPager playViewPager;
    private MyPagerAdapter myPagerAdapter;
    private RelativeLayout playBackGroud;
    private RelativeLayout playHorRL, playVerRL;

    private ArrayList<Channel> channelList;

    private ArrayList<Device> deviceList;

    private PopupWindow streamPopupWindow;
    private GridView multiScreenGridView, playFuncGridView;

    private GridViewWithHeaderAndFooter playFuncGridViewCheckVideo;

    private View footerview;

    private Button callMoveBtn, singleCallBtn, doubleCallBtn, btn_next_for_checkview;

    private SeekBar ptzSeekBar;

    private LinearLayout ptzLL;

    private CustomDialog mAccountTipDialog, mDefaultPwdTipDialog;

    private ImageView leftImg, rightImg, upImg, downImg;

    private ImageView bjdImg, bbdImg, bjxImg, bbxImg;// 代表变倍，变焦的那四个图片，从左到右，正好与左上右下一致

    private PlayWindowManager manager;
    private ImageView autoImg;

    private String[] playFuncNameArray;

    private String[] playFuncNameArrayCheckVideo;

    private String[] multiScreenNameArray;
    private LinearLayout singCallLL, doubleCallLL, checkVideoLL; // 宣告单双向和查看画面的布局


    private TextView ptzSpeedStrTV, ptzSpeedTV, streamChangingTV, linkStateTV, shortLinkStateTV;
    private ImageView recordHImg, soundHImg, notFullScreenHImg, leftHImg,
            rightHImg, remotePlayHImg, captureHImg, callHImg, changeStreamHImg,
            ptzHImg, fullScreenIV, closeSingleCallImg, closeDoubleCallImg,
            leftSingleSoundTrack, rightSingleSoundTrack, leftDoubleSoundTrack, rightDoubleSoundTrack, closePtzImg, closeChangeStreamImg;
    /**
     * Seven frames, so any level used to index this array must stay within 0 to 6. The right and
     * horizontal arrays below have the same bound.
     */
    private int[] leftSoundTrackImgArray = {R.drawable.img_soundtrack_left_0, R.drawable.img_soundtrack_left_1,
            R.drawable.img_soundtrack_left_2, R.drawable.img_soundtrack_left_3,
            R.drawable.img_soundtrack_left_4, R.drawable.img_soundtrack_left_5,
            R.drawable.img_soundtrack_left_6};
    private int[] rightSoundTrackImgArray = {R.drawable.img_soundtrack_right_0, R.drawable.img_soundtrack_right_1,
            R.drawable.img_soundtrack_right_2, R.drawable.img_soundtrack_right_3,
            R.drawable.img_soundtrack_right_4, R.drawable.img_soundtrack_right_5,
            R.drawable.img_soundtrack_right_6};

    private int[] horSoundTrackImgArray = {R.drawable.img_soundtrack_hor_0, R.drawable.img_soundtrack_hor_1,
            R.drawable.img_soundtrack_hor_2, R.drawable.img_soundtrack_hor_3,
            R.drawable.img_soundtrack_hor_4, R.drawable.img_soundtrack_hor_5,
            R.drawable.img_soundtrack_hor_6};

    private TopBarLayout mTopBarView;

    private TextView titleH;

    private TextView doubleCallVerTV, singleCallVerTV;

    /**
     * Eight icons, indices 0 to 7.
     */
    private int[] playFuncImgIdArray = {R.drawable.ic_sound_close,
            R.drawable.ic_capture, R.drawable.ic_record, R.drawable.ic_stream,
            R.drawable.ic_call, R.drawable.ic_yt,
            R.drawable.ic_remote_play, R.drawable.ic_dev_set};
    private int[] playFuncImgIdArrayCheckVideo;//根据具体设备修改功能按键图标
    private PlayFuncAdapterCheckVideo playFuncAdapterCheckVideo;

    /**
     * The three entries follow the order of the 4, 9 and 16 screen counts, so index 0 is the
     * four-screen selector.
     */
    private int[] multiScreenImgIdArray = {R.drawable.selector_screen4,
            R.drawable.selector_screen9, R.drawable.selector_screen16};
    private MutiScreenAdapter mutiScreenAdapter;
    private PlayFuncAdapter playFuncAdapter;
    protected ListView streamLV;
    protected StreamAdapter streamAdapter;
    private ChangeStreamAdapter changeStreamAdapter;
    private GridView changeStreamGV;
    private TextView devNumTV;
    public static final int SCREEN_COUNT_1 = 1;
    public static final int SCREEN_COUNT_4 = 4;
    public static final int SCREEN_COUNT_9 = 9;
    public static final int SCREEN_COUNT_16 = 16;
    /**
     * Static, so the chosen screen count is shared by every instance and kept for as long as the
     * process lives, not just this activity. It starts at a single screen.
     */
    private static int CURRENT_SCREEN_COUNT = SCREEN_COUNT_1;
    public static final int AP_MODE = 3;
    public static final int AP_PAGE = 4;

    private ArrayList<Channel> currentPageChannelList;// 当前页通道显示集合

    /**
     * Both stay -1 until assigned. Being static, once set they carry over to later instances.
     */
    private static int WIDTH = -1;
    private static int HEIGHT = -1;
    /**
     * ARGB values with full alpha: opaque black, opaque blue and opaque white.
     */
    private static int COLOR_BLACK = 0xFF000000;
    private static int COLOR_SELECTED = 0xFF0000FF;
    private static int COLOR_DEFAULT = 0xFFFFFFFF;

    /**
     * Four sizes in descending order, from 14 down to 6.
     */
    public int[] testSizeConnectingArray =  {14, 10, 8, 6};

    /**
     * These four are final without an initializer, so every constructor must assign each exactly
     * once or the class will not compile.
     */
    private final int ptzIndex;
    private final int singleCallIndex;
    private final int doubleCallIndex;
    private final int streamChangeIndex;
    private boolean isConnectAll;
    private int deviceIndex;
    private int channelIndex;
    private boolean isLanFunction;
    boolean isIpConn;
    private int lastClickIndex;
    private int currentPageIndex;
    private boolean longClicking;
    private boolean changingStream;
    private int currentYTSpeed;
    private long lastClickTime;
    private ArrayList<View> overLayArrayList;
    protected boolean moving;
    protected long downTime;
    private int fun_layout_height;
    private boolean isSetedAd;
    Device connectDevice;
    private boolean backFunc;
    AdapterView.OnItemClickListener mOnItemClickListenerCheckVideo;
    private int lastVoiceCallIndex;
    ViewPager.OnPageChangeListener playOnPageChangeListener;
    protected Runnable mUpdateMicStatusTimer;
    private ArrayList<ConnectObject> connectObjectArrayList;
    boolean finishing;
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    View.OnLongClickListener callOnLongClickListener;
    View.OnTouchListener callOnTouchListener, moveOnTouchListener;
    View.OnClickListener imageOnClickListener;
    AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Null until assigned elsewhere; synchronizing on it while still null throws
     * NullPointerException.
     */
    Object conLock;
}
