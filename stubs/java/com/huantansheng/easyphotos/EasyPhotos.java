// Stand-in for the device camera and photo gallery (EasyPhotos picker): no camera or gallery screen
// opens; start(callback) hands back, on the main looper, the picture file that a system property names:
//   easyphotos.camera  - the file createCamera(...) "takes"
//   easyphotos.album   - the file createAlbum(...) "picks"
//   easyphotos.file    - used by either when its own property is not set
// e.g. -Deasyphotos.file=/tmp/pic.jpg or System.setProperty("easyphotos.file", path) in a test.
// The result is one Photo (path, uri = Uri.fromFile) passed to onResult(photos, false); with no
// property set, or one naming no existing file, onCancel() is called instead.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import java.io.File;
import java.util.ArrayList;

public class EasyPhotos {

    public static Builder createCamera(Activity activity) {
        Setting.isShowCamera = true;
        return new Builder("easyphotos.camera");
    }

    public static Builder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        Setting.isShowCamera = isShowCamera;
        return new Builder("easyphotos.album");
    }

    public static class Builder {
        private final String property;

        Builder(String property) {
            this.property = property;
        }

        public Builder setCount(int count) {
            Setting.count = count;
            return this;
        }

        public Builder setFileProviderAuthority(String authority) {
            Setting.fileProviderAuthority = authority;
            return this;
        }

        public void start(final SelectCallback callback) {
            String name = System.getProperty(property, System.getProperty("easyphotos.file"));
            final File file = name == null || name.isEmpty() ? null : new File(name);
            if (file != null && !file.isFile()) Log.w("EasyPhotos", property + ": no such file " + file);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (file == null || !file.isFile()) {
                    callback.onCancel();
                    return;
                }
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(new Photo(file.getAbsolutePath(), Uri.fromFile(file)));
                callback.onResult(photos, false);
            });
        }
    }
}
