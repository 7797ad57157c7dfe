// Small working replacement for the zbar scanner library's permission helper: request() reports at once
// whether the asked permissions are granted (onGranted with all of them) or not (onDenied with the ones
// that are not; none counts as denied forever). A permission group is asked as its permissions:
// android.permission-group.CAMERA -> CAMERA, android.permission-group.STORAGE -> READ_ and
// WRITE_EXTERNAL_STORAGE. It shows no system prompt.
package cn.bertsir.zbar.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {
    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private FullCallback callback;

    private PermissionUtils(Context context, String... permissions) {
        this.context = context;
        for (String p : permissions) {
            if ("android.permission-group.CAMERA".equals(p)) this.permissions.add(Manifest.permission.CAMERA);
            else if ("android.permission-group.STORAGE".equals(p))
                this.permissions.addAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            else this.permissions.add(p);
        }
    }

    public static PermissionUtils permission(Context context, String... permissions) {
        return new PermissionUtils(context, permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        if (callback == null) return;
        if (denied.isEmpty()) callback.onGranted(new ArrayList<>(permissions));
        else callback.onDenied(new ArrayList<>(), denied);
    }
}
