/*
 * Shows a share dialog and, when the user picks an entry, posts the ShareData as a web-page share
 * to the matching ShareSDK platform. Each show() call builds a fresh dialog. Its item listener
 * checks that the client app is installed for the WeChat and QZone entries, fills one ShareParams,
 * picks the platform by list position, and attaches a listener that turns each outcome into a
 * toast. Install checks, completion and cancel use string resource ids, while share errors go
 * through handleError, which maps error class names to string-resource names. Every toast is
 * posted through UIHandler and shown from that handler's callback.
 */
package com.dratelor.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.draneto.CloudSee.share.R;
import com.dratelor.share.bean.ShareData;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class ShareUtils {

    /**
     * Dialog from the latest show() call. It is cleared once a share has been started, so the next
     * show() builds a new one.
     */
    private ShareDialog mShareDialog;
    /**
     * Context used for platform lookups, resource lookups and every toast.
     */
    private Context mContext;

    public ShareUtils(Context context) {
        mContext = context;
    }

    /**
     * Each call builds a new dialog, sets its item listener and shows it. The data fields feed the
     * title, link, text and image of the share.
     */
    public void show(final ShareData data) {
        mShareDialog = new ShareDialog(mContext);
        mShareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 share the WeChat install check because both go through the
                // WeChat client. Positions 3 (QQ) and 4 (Weibo) have no install check here.
                if (position == 0 || position == 1) { // 微信
                    if (!ShareSDK.getPlatform(mContext, Wechat.NAME).isClientValid()) {
                        toast(R.string.ssdk_wechat_client_inavailable);
                        return;
                    }
                } else if (position == 2) { // QQ空间
                    if (!ShareSDK.getPlatform(mContext, QZone.NAME).isClientValid()) {
                        toast(R.string.ssdk_qq_client_inavailable);
                        return;
                    }
                }
                // All entries share one web-page payload. The link is used both as the title link
                // and as the page URL.
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(data.getTitle());
                shareParams.setTitleUrl(data.getLink()); // 标题的超链接
                shareParams.setUrl(data.getLink());
                shareParams.setText(data.getDesc());
                shareParams.setImageUrl(data.getImageUrl());
                Platform platform = null;
                switch (position) {
                    case 0: // 微信
                        platform = ShareSDK.getPlatform(Wechat.NAME);
                        break;
                    case 1: // 微信朋友圈
                        platform = ShareSDK.getPlatform(WechatMoments.NAME);
                        break;
                    case 2: // QQ空间
                        platform = ShareSDK.getPlatform(QZone.NAME);
                        break;
                    case 3: // QQ
                        platform = ShareSDK.getPlatform(QQ.NAME);
                        break;
                    // Weibo gets the title as its text, replacing the description set above.
                    case 4: // 新浪微博
                        shareParams.setText(data.getTitle());
                        platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        break;
                }
                // Result callbacks only produce toasts; the platform and action codes passed in
                // are ignored.
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        toast(R.string.ssdk_oks_share_completed);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        toast(R.string.ssdk_oks_share_canceled);
                    }
                });
                platform.SSOSetting(true);
                platform.share(shareParams);
                // The dialog closes right after share() is called, without waiting for any result
                // callback.
                mShareDialog.dismiss();
                mShareDialog = null;
            }
        });
        mShareDialog.show();
    }

    /**
     * Matches on the simple class name of the error, so the exception classes are never referenced
     * directly. For example, a WechatTimelineNotSupportedException yields the name
     * ssdk_wechat_client_inavailable, and any unlisted error falls through to
     * ssdk_oks_share_failed.
     */
    private void handleError(Throwable throwable) {
        String expName = throwable.getClass().getSimpleName();
        if ("WechatClientNotExistException".equals(expName)
                || "WechatTimelineNotSupportedException".equals(expName)
                || "WechatFavoriteNotSupportedException".equals(expName)) {
            toast("ssdk_wechat_client_inavailable");
        } else if ("GooglePlusClientNotExistException".equals(expName)) {
            toast("ssdk_google_plus_client_inavailable");
        } else if ("QQClientNotExistException".equals(expName)) {
            toast("ssdk_qq_client_inavailable");
        } else if ("YixinClientNotExistException".equals(expName)
                || "YixinTimelineNotSupportedException".equals(expName)) {
            toast("ssdk_yixin_client_inavailable");
        } else if ("KakaoTalkClientNotExistException".equals(expName)) {
            toast("ssdk_kakaotalk_client_inavailable");
        } else if ("KakaoStoryClientNotExistException".equals(expName)) {
            toast("ssdk_kakaostory_client_inavailable");
        } else if ("WhatsAppClientNotExistException".equals(expName)) {
            toast("ssdk_whatsapp_client_inavailable");
        } else if ("FacebookMessengerClientNotExistException".equals(expName)) {
            toast("ssdk_facebookmessenger_client_inavailable");
        } else {
            toast("ssdk_oks_share_failed");
        }
    }

    /**
     * Resolves the argument as a string-resource name at display time. When ResHelper returns an
     * id of 0 or less, the argument itself is shown as the toast text.
     */
    private void toast(final String resOrName) {
        UIHandler.sendEmptyMessage(0, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                int resId = ResHelper.getStringRes(mContext, resOrName);
                if (resId > 0) {
                    Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, resOrName, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        });
    }

    /**
     * Shows a known string resource id; used for the install checks and for the completion and
     * cancel results.
     */
    private void toast(final int resId) {
        UIHandler.sendEmptyMessage(0, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
                return false;
            }
        });
    }

}
