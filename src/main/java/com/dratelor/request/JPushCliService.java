/*
 * Turns SDK pushes into system notifications when the app runs as a background service. OnEvent
 * passes type-0 events to parsePushMsg, which hands ad pushes (method AdPush.PushText) to
 * parseAdPush and otherwise builds an alarm notification. The alarm gets a title from device name
 * and channel and a body from appendAlarmTitle combining time, channel and a localized alarm type;
 * then the saved ring URL is played. The two sendNotification overloads post alarms and ads on
 * separate channels, each kind under one fixed notification id, so a newer notification replaces
 * the previous one of its kind.
 */
package com.dratelor.request;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.push.JVAlarmConst;
import com.dratelor.base.utils.BellMusicUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.commons.RegularUtil;
import com.dratelor.commons.String2TimeUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.welcome.JVWelcomeActivity;

public class JPushCliService extends JPushCli {
    private final String TAG = "JPushCliService";
    private Resources mResources;
    /**
     * Scratch field overwritten by appendAlarmTitle on each IPC or NVR lookup; no value is carried
     * between calls.
     */
    private String[] alarmKindArray = null;

    public JPushCliService(Context mContext) {
        super(mContext);
        mResources = mContext.getResources();
    }

    @Override
    public void OnEvent(int type, String msg, int badge) {
        MyLog.e(TAG, "OnEvent:type=" + type + ";msg=" + msg + ";badge=" + badge);
        // Only JPUSHCLI_EVENTTYPE_PUSHMSG is handled; other event types are logged above and
        // otherwise ignored.
        switch (type) {
            case JPUSHCLI_EVENTTYPE_PUSHMSG:
                Log.i("离线推送","OnEvent");
                parsePushMsg(msg);
                break;
        }
    }

    /**
     * 解析离线推送信息
     *
     * @param msg
     */
    public void parsePushMsg(String msg) {

        // Preferences are initialized first because the ring URL is read from them at the end.
        MySharedPreference.init(mContext);
        JSONObject jsonObject = JSON.parseObject(msg);
        JSONObject parmObject = jsonObject.getJSONObject("parm");
        // Ad pushes are split off before any device field is read; parseAdPush parses msg again on
        // its own.
        if (jsonObject.getString("meth").equals("AdPush.PushText")) {
            parseAdPush(msg);
            return;
        }
        String dguid = parmObject.getString("dguid");
        String atss = parmObject.getString("atss");
        // fastjson's getIntValue yields 0 for an absent key, so a missing atype or dcn is treated
        // as 0.
        int atype = parmObject.getIntValue("atype");
        String dname = parmObject.getString("dname");
        String amsg = "";
        if (parmObject.containsKey("amsg")) {
            amsg = parmObject.getString("amsg");
        }
        int dcn = parmObject.getIntValue("dcn");
        // Example: dname Door and dcn 2 give Door- followed by the alarm_channel string formatted
        // with 2; third-party alarms add another hyphen and amsg, which is empty when the key was
        // absent.
        String alarmTitle = dname + "-"
                + mContext.getResources().getString(R.string.alarm_channel, dcn);
        if (atype == JVAlarmConst.JK_ALARM_TYPE_THIRD) {
            alarmTitle += "-" + amsg;
        }

        // -1 when devtype is absent, which falls to the default branch of appendAlarmTitle; 3 and
        // 5 select the IPC and NVR tables.
        int nDeviceProperty = -1;
        if (parmObject.containsKey("devtype")) {
            nDeviceProperty = parmObject.getInteger("devtype");
        }

        sendNotification(mContext.getResources().getString(R.string.offline_alarm_msg),
                appendAlarmTitle(dguid, atss, alarmTitle, atype, nDeviceProperty, ""),
                dguid);
        //播放声音
        BellMusicUtils.songplay(MySharedPreference.getString("songurl"));
    }

    private void parseAdPush(String msg) {
        JSONObject jsonObject = JSON.parseObject(msg);
        JSONObject parmObject = jsonObject.getJSONObject("parm");

        if (jsonObject.getString("meth").equals("AdPush.PushText")) {
            sendNotification(parmObject.getString("title_noti"),
                    parmObject.getString("content_noti"),
                    parmObject.getString("url"), parmObject.getInteger("login") == 1);
        }
    }


    // 离线报警通知
    public void sendNotification(String ticker, String content, String additionInfo) {
        Log.i("离线推送","sendNotification");
        Intent intent = new Intent(mContext, JVWelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");

        // Request code 0 with FLAG_UPDATE_CURRENT means all alarm notifications share one
        // PendingIntent, which just relaunches the welcome screen without extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigTextStyle bigTextStyle =
                new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);
        bigTextStyle.setSummaryText(mResources.getString(R.string.app_name));
        // Android 8+ requires a channel; re-creating an existing channel only updates its name, so
        // the importance set on the first call stays in force.
        if (Build.VERSION.SDK_INT >= 26) {
            // Android 8 以上适配
            String id = "alarm";
            CharSequence name = mContext.getResources().getString(AppConsts.CHANNEL_OFFLINE_ALARM_NAME);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            NotificationManager notification = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notification.createNotificationChannel(mChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, id);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setContentTitle(ticker);
            notificationBuilder.setContentText(content);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setContentIntent(pendingIntent);
            Notification alarmNotification = notificationBuilder.build();
            // The string resource id doubles as the notification id, so each new alarm replaces
            // the previous alarm notification instead of stacking.
            notification.notify(AppConsts.CHANNEL_OFFLINE_ALARM_NAME, alarmNotification);
        } else {
            // Pre-Android 8 path: same notification, built without a channel.
            NotificationManager notification = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setContentTitle(ticker);
            notificationBuilder.setContentText(content);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setContentIntent(pendingIntent);
            Notification alarmNotification = notificationBuilder.build();
            notification.notify(AppConsts.CHANNEL_OFFLINE_ALARM_NAME, alarmNotification);
        }

    }


    //广告推送
    public void sendNotification(String title, String text, String url, boolean isOnline) {

        //路由不为空才创建通知
        if (TextUtils.isEmpty(url))
            return;
        String adUrl = url;
        if (!adUrl.startsWith("http://") && !adUrl.startsWith("https://")) {
            adUrl = "http://" + url;
        }
        Intent intent = new Intent(mContext, JVWelcomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", adUrl);
        bundle.putBoolean("login", isOnline);
        intent.putExtra("extra", bundle);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A request code taken from the current time gives each ad its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not rewrite the url extra held by an earlier ad's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(text);
        bigTextStyle.setSummaryText(mResources.getString(R.string.app_name));
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence channelName = mContext.getResources().getString(AppConsts.CHANNEL_OFFLINE_AD_NAME);
            String channelId = "system";
            // Ads use high importance on the system channel, while alarms use default importance
            // on the alarm channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

            NotificationManager notification = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notification.createNotificationChannel(channel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, channelId);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(text);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setContentIntent(pendingIntent);
            Notification adNotification = notificationBuilder.build();
            // As with alarms, the fixed id makes a new ad replace the previous ad notification.
            notification.notify(AppConsts.CHANNEL_OFFLINE_AD_NAME, adNotification);
        } else {
            NotificationManager notification = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(text);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setContentIntent(pendingIntent);
            Notification adNotification = notificationBuilder.build();
            notification.notify(AppConsts.CHANNEL_OFFLINE_AD_NAME, adNotification);
        }
    }

    /**
     * 后台推送信息增加title
     *
     * @param dguid         序列号
     * @param atss          告警时间
     * @param curChannelStr 当前通道
     * @param alarmType     告警类型
     * @param property      设备属性（3:IPC,5:NVR等）
     * @param alarmmsgInfo  其他描述信息
     */
    private String appendAlarmTitle(String dguid, String atss, String curChannelStr,
                                    int alarmType, int property, String alarmmsgInfo) {
        String typeStr = "";
        // property picks the lookup: 3 (IPC) and 5 (NVR) index string arrays by alarmType,
        // anything else maps known JVAlarmConst types to fixed strings.
        switch (property) {
            case 3:
                alarmKindArray = mResources
                        .getStringArray(R.array.array_ipc_alarm);
                // Example: alarmType 2 with at least three entries uses entry 2; 36 uses the bike
                // string only when the table has 36 or fewer entries, otherwise entry 36 wins;
                // negatives and other out-of-range values give unknown.
                if (alarmType >= 0 && alarmType < alarmKindArray.length) {
                    typeStr = alarmKindArray[alarmType];
                } else if (alarmType == 36) {
                    typeStr = mContext.getResources().getString(R.string.alarm_type_bike);
                } else {
                    typeStr = mContext.getResources().getString(R.string.unknown);
                }
                // The lower-cased suffix is appended only when the type text does not already end
                // with it, so table entries that include it are not doubled.
                String suffix = mResources.getString(
                        R.string.alarm_suffix).toLowerCase();
                if (!typeStr.endsWith(suffix)) {
                    typeStr += suffix;
                }
                break;
            case 5:
                alarmKindArray = mResources
                        .getStringArray(R.array.array_nvr_alarm);
                if (alarmType >= 0 && alarmType < alarmKindArray.length) {
                    typeStr = alarmKindArray[alarmType];
                } else {
                    typeStr = mContext.getResources().getString(R.string.unknown);
                }
                String suffix2 = mResources.getString(
                        R.string.alarm_suffix).toLowerCase();
                if (!typeStr.endsWith(suffix2)) {
                    typeStr += suffix2;
                }
                break;
            default:
                if (alarmType == JVAlarmConst.JK_ALARM_TYPE_MOVE) {
                    typeStr = mResources
                            .getString(R.string.alarm_type_move);
                    // In this branch only motion alarms get the suffix, appended as-is without
                    // lower-casing or an ending check.
                    typeStr += mResources.getString(R.string.alarm_suffix);
                } else if (alarmType == JVAlarmConst.JK_ALARM_TYPE_THIRD) {
                    typeStr = mResources.getString(R.string.alarm_type_third);
                } else if (alarmType == JVAlarmConst.JK_ALARM_TYPE_EXTERNAL) {
                    typeStr = mResources
                            .getString(R.string.alarm_type_external);
                } else if (alarmType == JVAlarmConst.JK_ALARM_TYPE_INTELLIGENT) {
                    typeStr = mContext.getResources().getString(R.string.alarm_type_intelligent);
                } else if (alarmType == JVAlarmConst.JK_ALARM_TYPE_LOST_VIDEO) {
                    typeStr = mContext.getResources().getString(R.string.alarm_type_lost_video);
                } else {
                    // 未知报警类型
                    typeStr = mResources
                            .getString(R.string.alarm_type_unknown);
                }
                break;
        }

        String timeStr = atss;
        // When RegularUtil.isOctDev is true for dguid, atss is kept unchanged; otherwise a
        // yyyyMMddHHmmss stamp is reformatted to yyyy-MM-dd HH:mm:ss before the title is
        // assembled.
        if (!RegularUtil.isOctDev(dguid)) {
            timeStr = String2TimeUtil.dateString2Time(timeStr, "yyyyMMddHHmmss",
                    "yyyy-MM-dd HH:mm:ss");
        }
        // 设置报警通知标题
        return timeStr + " "
                + mResources.getString(R.string.alarm_title,
                curChannelStr, typeStr);
    }

}
