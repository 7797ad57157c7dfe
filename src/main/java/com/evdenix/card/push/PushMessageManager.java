/*
 * Turns incoming JSON messages into notifications or saved data, with one static method for each
 * kind of message. Each method parses its message with the app's shared Gson into the matching
 * bean. Most kinds then post a notification under the caller's id, take the title and body from
 * the bean, and open a screen chosen for that kind when tapped. An SOS message instead opens its
 * screen directly while the app is in the foreground. A new-location message posts nothing and
 * only updates the stored device's last location.
 */
package com.evdenix.card.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.socket.imBean.ImApplyBean;
import com.evdenix.baselibrary.socket.imBean.ImApplyleaveresultBean;
import com.evdenix.baselibrary.socket.imBean.ImBinddeviceBean;
import com.evdenix.baselibrary.socket.imBean.ImFenceBean;
import com.evdenix.baselibrary.socket.imBean.ImLowbatBean;
import com.evdenix.baselibrary.socket.imBean.ImNewlocation;
import com.evdenix.baselibrary.socket.imBean.ImSosBean;
import com.evdenix.card.MainActivity;
import com.evdenix.card.R;
import com.evdenix.card.ui.leave.LeaveListActivity;
import com.evdenix.card.ui.message.AttentionMsgActivity;
import com.evdenix.card.ui.sos.SosActivity;

public class PushMessageManager {

    /**
     * Every method here uses this single channel id. On Android 8 and later a channel's settings
     * are fixed by whichever call creates it first, and later ChannelConfig values do not change
     * an existing channel.
     */
    public static final String CHANNEL_ID = "default";
    /**
     * This is the channel name users see in the system notification settings.
     */
    public static final String CHANNEL_NAME = "蚂蚁校园";

    /**
     * 紧急一键报警
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    public static void SosMessage(int id, String message) {
        // The bean is parsed before the foreground check so both branches read the same imei.
        ImSosBean bean = BaseApp.getInstance().mGSon.fromJson(message, ImSosBean.class);
        if (AppUtils.isAppForeground()) {
            //APP在前台  直接跳转页面
            Intent intent = new Intent(ActivityUtils.getTopActivity(), SosActivity.class);
            intent.putExtra(Constants.IMEIEXT, bean.imei);
            ActivityUtils.startActivity(intent);
        } else {
            //在后台   发通知栏
            NotificationUtils.ChannelConfig channelConfig = new NotificationUtils.ChannelConfig(CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            // The pattern is in milliseconds: wait 100, vibrate 100, then stay off for 200.
            channelConfig.setVibrationPattern(new long[]{100, 100, 200});
            // id selects the notification slot, so posting again under an id that is already shown
            // replaces that notification.
            NotificationUtils.notify(id,
                    channelConfig,
                    builder -> {
                        builder.setContentTitle(bean.push_title);//推送title
                        builder.setContentText(bean.push_body);//推送message
                        builder.setSmallIcon(R.mipmap.img_logo);
                        // PRIORITY_MAX sets ranking on versions before Android 8. From Android 8
                        // on, the channel's IMPORTANCE_HIGH decides this instead.
                        builder.setPriority(NotificationCompat.PRIORITY_MAX);
                        // Auto-cancel removes the notification once it is tapped.
                        builder.setAutoCancel(true);
                        // Only the system sound is requested from the defaults, so default
                        // vibration and lights are not turned on.
                        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
                        Intent intent = new Intent(BaseApp.getInstance(), SosActivity.class);
                        intent.putExtra(Constants.IMEIEXT, bean.imei);
                        // FLAG_CANCEL_CURRENT drops any matching earlier PendingIntent, so the new
                        // one carries this message's imei extra.
                        PendingIntent pendingIntent = PendingIntent.getActivities(BaseApp.getInstance(), 1, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);
                        builder.setContentIntent(pendingIntent);
                    });

        }

    }

    /**
     * 设备低电量推送
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    public static void LowbatMessage(int id, String message) {
        // Unlike SosMessage, this always posts a notification, even while the app is in the
        // foreground.
        ImLowbatBean bean = BaseApp.getInstance().mGSon.fromJson(message, ImLowbatBean.class);
        NotificationUtils.ChannelConfig channelConfig = new NotificationUtils.ChannelConfig(CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        // VISIBILITY_SECRET asks that these notifications show nothing on a secure lock screen.
        channelConfig.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channelConfig.setVibrationPattern(new long[]{100, 100, 200});
        NotificationUtils.notify(id,
                channelConfig,
                builder -> {
                    builder.setContentTitle(bean.push_title);//推送title
                    builder.setContentText(bean.push_body);//推送message
                    builder.setSmallIcon(R.mipmap.img_logo);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    builder.setAutoCancel(true);
                    builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
                    Intent intent = new Intent(BaseApp.getInstance(), MainActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivities(BaseApp.getInstance(), 1, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    // The tap intent is also given as a full-screen intent with high priority set
                    // to true, so the system may launch MainActivity directly or show a heads-up
                    // notification instead of only a status-bar icon.
                    builder.setFullScreenIntent(pendingIntent, true);
                });

    }

    /**
     * 围栏报警
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    public static void FenceMessage(int id, String message) {
        // This follows the same flow as LowbatMessage, but with ImFenceBean, and a tap opens
        // MainActivity.
        ImFenceBean bean = BaseApp.getInstance().mGSon.fromJson(message, ImFenceBean.class);
        NotificationUtils.ChannelConfig channelConfig = new NotificationUtils.ChannelConfig(CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        channelConfig.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channelConfig.setVibrationPattern(new long[]{100, 100, 200});
        NotificationUtils.notify(id,
                channelConfig,
                builder -> {
                    builder.setContentTitle(bean.push_title);//推送title
                    builder.setContentText(bean.push_body);//推送message
                    builder.setSmallIcon(R.mipmap.img_logo);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    builder.setAutoCancel(true);
                    builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
                    Intent intent = new Intent(BaseApp.getInstance(), MainActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivities(BaseApp.getInstance(), 1, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    builder.setFullScreenIntent(pendingIntent, true);
                });
    }

    /**
     * 保存最新的定位点信息
     */
    public static void NewlocationMessage(String message) {
         ImNewlocation bean = BaseApp.getInstance().mGSon.fromJson(message, ImNewlocation.class);
        // The message is dropped unless its imei equals the stored device's imei, so locations
        // from other devices never overwrite it.
        DeviceBean deviceData = UserData.getDeviceData();
        if (!TextUtils.equals(bean.imei, deviceData.imei)) {
            return;
        }
        // Only these four lastLocation fields change, and the rest of the device data is passed
        // back as it was read.
        deviceData.lastLocation.address = bean.address;
        deviceData.lastLocation.lat = bean.lat;
        deviceData.lastLocation.lon = bean.lon;
        deviceData.lastLocation.timestamp = bean.timestamp;
        UserData.setDeviceData(deviceData);
    }

    /**
     * 有新的申请
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    public static void ApplyMessage(int id, String message) {
        // This follows the same flow as LowbatMessage, but with ImApplyBean, and both tap and
        // full-screen intent open AttentionMsgActivity.
        ImApplyBean bean = BaseApp.getInstance().mGSon.fromJson(message, ImApplyBean.class);
        NotificationUtils.ChannelConfig channelConfig = new NotificationUtils.ChannelConfig(CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        channelConfig.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channelConfig.setVibrationPattern(new long[]{100, 100, 200});
        NotificationUtils.notify(id,
                channelConfig,
                builder -> {
                    builder.setContentTitle(bean.push_title);//推送title
                    builder.setContentText(bean.push_body);//推送message
                    builder.setSmallIcon(R.mipmap.img_logo);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    builder.setAutoCancel(true);
                    builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
                    Intent intent = new Intent(BaseApp.getInstance(), AttentionMsgActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivities(BaseApp.getInstance(), 1, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    builder.setFullScreenIntent(pendingIntent, true);
                });
    }

    /**
     * 绑定设备
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    public static void BinddeviceMessage(int id, String message) {
        // This follows the same flow as LowbatMessage, but with ImBinddeviceBean, and a tap opens
        // MainActivity.
        ImBinddeviceBean bean = BaseApp.getInstance().mGSon.fromJson(message, ImBinddeviceBean.class);
        NotificationUtils.ChannelConfig channelConfig = new NotificationUtils.ChannelConfig(CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        channelConfig.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channelConfig.setVibrationPattern(new long[]{100, 100, 200});
        NotificationUtils.notify(id,
                channelConfig,
                builder -> {
                    builder.setContentTitle(bean.push_title);//推送title
                    builder.setContentText(bean.push_body);//推送message
                    builder.setSmallIcon(R.mipmap.img_logo);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    builder.setAutoCancel(true);
                    builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
                    Intent intent = new Intent(BaseApp.getInstance(), MainActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivities(BaseApp.getInstance(), 1, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    builder.setFullScreenIntent(pendingIntent, true);
                });
    }

    /**
     * 请假处理结果
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    public static void ApplyleaveresultMessage(int id, String message) {
        // This follows the same flow as LowbatMessage, but with ImApplyleaveresultBean, and both
        // tap and full-screen intent open LeaveListActivity.
        ImApplyleaveresultBean bean = BaseApp.getInstance().mGSon.fromJson(message, ImApplyleaveresultBean.class);
        NotificationUtils.ChannelConfig channelConfig = new NotificationUtils.ChannelConfig(CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        channelConfig.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channelConfig.setVibrationPattern(new long[]{100, 100, 200});
        NotificationUtils.notify(id,
                channelConfig,
                builder -> {
                    builder.setContentTitle(bean.push_title);//推送title
                    builder.setContentText(bean.push_body);//推送message
                    builder.setSmallIcon(R.mipmap.img_logo);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    builder.setAutoCancel(true);
                    builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
                    Intent intent = new Intent(BaseApp.getInstance(), LeaveListActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivities(BaseApp.getInstance(), 1, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    builder.setFullScreenIntent(pendingIntent, true);
                });
    }

}
