/*
 * Holds permission arrays and helpers for checking and requesting runtime permissions. A check
 * uses checkSelfPermission, and every permission counts as granted below Android 6.0. Requests go
 * through PermissionUtils, whose two outcomes are mapped onto a success or fail listener. The
 * photo permission set depends on whether EasyPhotos is set to show the camera.
 */
package com.evdenix.baselibrary.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.huantansheng.easyphotos.setting.Setting;

import java.util.List;

public class PermissionUtil {

    public static final String[] PERMISSION_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * The location set also covers network and Wi-Fi state, so a request for it asks for all five
     * together.
     */
    public static final String[] mLocationPermission = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
    };

    //Android Q 新增后台定位
    public static final String[] mLocationPermissionQ = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
    };

    /**
     * 判断权限是否开启.
     */
    public static boolean checkPermissions(Context context, String permission) {
        // Before Android 6.0 permissions are granted at install, so each one is reported as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }


    /**
     * 权限检查
     *
     * @param context
     * @param permissions
     * @return
     */
    public static boolean checkArrayPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted. An empty array gives true.
        boolean hasPermission = true;
        for (String permission : permissions) {
            if (!checkPermissions(context, permission)) {
                hasPermission = false;
                break;
            }
        }
        return hasPermission;
    }

    public static void request(FragmentActivity activity, final OnPermissionResultListener listener, String... permissions) {
        // listener must not be null. PermissionUtils' granted callback maps to onRequestSuccess
        // and its denied callback maps to onRequestFail, and the lists of permissions are not
        // passed on.
        PermissionUtils.permissionGroup(permissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        listener.onRequestSuccess();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        listener.onRequestFail();
                    }
                }).request();
    }

    /**
     * CAMERA is added only when EasyPhotos shows the camera. READ_EXTERNAL_STORAGE is included
     * only from API 16, where that permission was introduced.
     */
    public static String[] getNeedPermissions() {
        String[] permissions;
        if (Setting.isShowCamera) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            } else {
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            } else {
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
        }
        return permissions;
    }

    /**
     * Requests the set from getNeedPermissions and passes the caller's callback straight to
     * PermissionUtils.
     */
    public static void requestPhoto(PermissionUtils.FullCallback callback) {
        PermissionUtils.permissionGroup(PermissionUtil.getNeedPermissions()).callback(callback).request();
    }

    public interface OnPermissionResultListener {

        void onRequestFail();

        void onRequestSuccess();
    }

    /**
     * Adds a callback that receives the list of denied permissions.
     */
    public interface OnExplainPermissionResultListener extends OnPermissionResultListener {
        void onExplainResult(List<String> deniedList);
    }

    /**
     * Adds a callback that receives the denied permissions that are to be handled in the settings
     * screen.
     */
    public interface OnForwardPermissionResultListener extends OnPermissionResultListener {
        void onForwardToSettings(List<String> deniedList);
    }
}
