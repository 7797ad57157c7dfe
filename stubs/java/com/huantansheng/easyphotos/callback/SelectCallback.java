// Stand-in for the device camera and photo gallery (EasyPhotos picker): the result callback.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    /** Called when nothing was taken or picked. */
    public void onCancel() {
    }
}
