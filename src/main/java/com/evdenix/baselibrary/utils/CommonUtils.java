/*
 * Static helpers cover display formatting of times and counts, click throttling through one static
 * timestamp, APK installation, asset reading, phone-number checks, and device, version and process
 * lookups. installApk builds its URI with getPathUri. isFastClick shares lastClickTime with every
 * caller in the process.
 */
package com.evdenix.baselibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.evdenix.baselibrary.base.BaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Shared by every isFastClick caller, so a click on one button throttles a click on any other.
     * It starts at 0, so the first call is never fast.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 800;  // 两次点击间隔不能少于800ms

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. density
     * 2.75 and 10dp give 27.5 + 0.5 = 28px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5F);
    }

    public static boolean isFastClick() {
        boolean isFast;
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < MIN_DELAY_TIME) {
            isFast = true;
        } else {
            isFast = false;
        }
        // Updated even when a click is rejected: with taps at 0, 500 and 1000 ms, the last two are
        // fast, because each is measured from the tap before it.
        lastClickTime = clickTime;
        return isFast;
    }

    /**
     * 格式化时间。
     */
    public static String formatDuring(long mss, boolean isHours) {
        // The modulo drops whole days, so hours stay within 0..23; e.g. 3,725,000 ms gives 1 h, 2
        // min, 5 s and "01:02:05".
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;

        String hourStr = hours + "";

        // With zero hours, isHours sets the shape: 125,000 ms gives "00:02:05" if true and "02:05"
        // if false.
        if (hours == 0) {
            if (isHours) {
                hourStr = "00";
            } else {
                hourStr = "";
            }
        } else if (hours < 10) {
            hourStr = "0" + hourStr;
        }

        String minuteStr = minutes + "";

        if (minutes < 10) {
            minuteStr = "0" + minuteStr;
        }

        String secondStr = seconds + "";

        if (seconds < 10) {
            secondStr = "0" + secondStr;
        }

        return (!TextUtils.isEmpty(hourStr) ? hourStr + ":" : "") + minuteStr + ":" + secondStr;
    }

    /**
     * 格式化时间。
     */
    public static String maxTimeFormatDuring(long mss) {
        // Days come from integer division with no cap; e.g. 90,061,000 ms gives "01天01时01分01秒".
        int day = (int) (mss / (1000 * 60 * 60 * 24));

        String dayStr = "00";

        if (day > 0){
            if (day < 10){
                dayStr = "0" + day;
            } else {
                dayStr = day + "";
            }
        } else {
            dayStr = "00";
        }

        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;

        String hourStr = hours + "";

        // Unlike formatDuring, zero hours always print as "00" here.
        if (hours == 0) {
            hourStr = "00";
        } else if (hours < 10) {
            hourStr = "0" + hourStr;
        }

        String minuteStr = minutes + "";

        if (minutes < 10) {
            minuteStr = "0" + minuteStr;
        }

        String secondStr = seconds + "";

        if (seconds < 10) {
            secondStr = "0" + secondStr;
        }

        return dayStr + "天" + (!TextUtils.isEmpty(hourStr) ? hourStr + "时" : "00") + minuteStr + "分" + secondStr + "秒";
    }

    /**
     * 安装应用。
     */
    public static boolean installApk(Context context, String apkPath) {
        // Any Exception or Error from building the URI or starting the activity is logged and
        // returns false; true only means the installer intent was sent.
        try {
            if (TextUtils.isEmpty(apkPath)) {
                return false;
            }
            File file = new File(apkPath);
            if (!file.exists()) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N the data is a content URI, which the installer can read only with
                // this grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            String type = "application/vnd.android.package-archive";
            Uri contentUri = getPathUri(context, apkPath);
            intent.setDataAndType(contentUri, type);
            context.startActivity(intent);
            return true;
        } catch (Exception | Error e) {
            LogUtils.e("install apk fail " + e.toString());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 转化file路径->Uri。
     */
    public static Uri getPathUri(Context context, String path) {
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest, and the path must
            // lie under one of its roots, or getUriForFile throws IllegalArgumentException.
            contentUri = FileProvider.getUriForFile(
                    context,
                    "com.swan.fairy.fileprovider",
                    new File(path)
            );
        } else {
            contentUri = Uri.fromFile(new File(path));
        }
        return contentUri;
    }

    /**
     * 从asset路径下读取对应文件转String输出
     *
     * @param fileName asset下的json路径
     * @return json字符串
     */
    public static String getAssetsJson(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        BufferedReader bf;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without separators, so the asset's line breaks are lost.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A read failure returns whatever was read before it, possibly an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /***
     * 验证手机号码
     * @param number
     */
    public static boolean isPhoneNumber(String number) {
        // Matches eleven digits that start with 1 and have a second digit of 3 to 9: "13812345678"
        // passes, "12812345678" does not. The anchors make find() a whole-string match, and number
        // must be non-null.
        Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(number);
        return m.find();
    }

    /**
     * 设备号处理
     */
    public static String getDevicesId() {
        String deviceId = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q, the Android ID is read, since hardware identifiers are
                // restricted there.
                deviceId = Settings.System.getString(BaseApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                //旧方法
                TelephonyManager telephonyManager = (TelephonyManager) BaseApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    try {
                        // Without the phone-state permission this can throw SecurityException; it
                        // is caught and the value stays empty.
                        deviceId = telephonyManager.getDeviceId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(deviceId)) {
            // The fallback UUID is generated anew on each call and not stored, so two calls can
            // return different ids.
            deviceId = UUID.randomUUID().toString();
        }

        return deviceId;
    }

    /**
     * 单位格式化
     */
    public static String unitFormat(double num) {
        String result;

        // At 100,000 the bound is exclusive, so 100000.0 takes the last branch and prints
        // "100000". 250000.0 prints "25.0W", because the double division keeps its fraction.
        if (num > 100000 && num < 100000000) {
            result = (num / 10000) + "W";
        } else if (num >= 100000000) {
            result = (num / 100000000) + "E";
        } else {
            String str = String.valueOf(num);
            // Strips a trailing ".0" so whole numbers print as integers, e.g. 12.0 becomes "12".
            result = str.endsWith(".0") ? str.substring(0, str.length() - 2) : str;
        }

        return result;
    }

    /**
     * 单位格式化
     */
    public static String unitFormat(int num) {
        String result;

        if (num > 100000 && num < 100000000) {
            // Integer division truncates: 123456 gives "12W", and 199,999,999 reaches the next
            // branch as "1E".
            result = (num / 10000) + "W";
        } else if (num >= 100000000) {
            result = (num / 100000000) + "E";
        } else {
            result = String.valueOf(num);
        }

        return result;
    }

    /**
     * 获取app版本号编号
     *
     * @return versioncode
     */
    public static int getAppVersionCode() {
        try {
            PackageInfo pi;
            PackageManager pm = BaseApp.getInstance().getPackageManager();
            pi = pm.getPackageInfo(BaseApp.getInstance().getPackageName(), 0);
            // Returns -1 when the package info is missing or the lookup fails, so callers can tell
            // this apart from a real version.
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取app版本名
     */
    public static String getAppVersionName() {
        try {
            PackageInfo pi;
            PackageManager pm = BaseApp.getInstance().getPackageManager();
            pi = pm.getPackageInfo(BaseApp.getInstance().getPackageName(), 0);
            // Falls back to "" under the same conditions as getAppVersionCode.
            return pi == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningProcesses) {
            // The current process is found by matching its pid; "" is returned when the service,
            // the list or a match is missing.
            if (proInfo.pid == android.os.Process.myPid()) {
                if (proInfo.processName != null) {
                    return proInfo.processName;
                }
            }
        }
        return "";
    }

}
