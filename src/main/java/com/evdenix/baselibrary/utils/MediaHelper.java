/*
 * Lazily created singleton that opens the EasyPhotos camera or album and hands the first photo's
 * path and Uri to a listener. The crop variants pass that Uri to the system crop action, which
 * writes to a fixed file on external storage and returns to the activity with request code
 * REQUEST_CROP. The crop target is set once in the constructor, and getCropPath rebuilds the same
 * file path for reading the result.
 */
package com.evdenix.baselibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.blankj.utilcode.util.SDCardUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * 相机 相册 剪裁功能帮助类
 */
public class MediaHelper {
    /**
     * The request code that the calling activity matches in onActivityResult to know the cropped
     * image is ready.
     */
    public static final int REQUEST_CROP = 8888;

    private volatile static MediaHelper mInstance;
    /**
     * Set once by initCropPath when the singleton is created. It stays null if looking up the
     * storage path threw.
     */
    private Uri cropImgUri;

    private MediaHelper() {
        initCropPath();
    }

    public static MediaHelper getInstance() {
        if (mInstance == null) {
            synchronized (MediaHelper.class) {
                if (mInstance == null) {
                    mInstance = new MediaHelper();
                }
            }
        }
        return mInstance;
    }

    private void initCropPath() {
        try {
            String path = SDCardUtils.getSDCardPathByEnvironment();
            // Must point to the same file that getCropPath returns, or the result will be read
            // from the wrong place.
            cropImgUri = Uri.parse("file:///" + path + "/photo_crop.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain file path of the crop output, read after the REQUEST_CROP result arrives.
     */
    public String getCropPath() {
        String path = SDCardUtils.getSDCardPathByEnvironment();
        return path + "/photo_crop.jpg";
    }

    /**
     * 去相机拍照
     */
    public void camera(final Activity activity, final OnMediaResultListener listener) {
        // Takes one photo. The authority must match a FileProvider declared by the app.
        EasyPhotos.createCamera(activity)
                .setCount(1)
                .setFileProviderAuthority(activity.getPackageName() + ".fileprovider")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // Only the first photo is reported. An empty or null result does not call
                        // the listener.
                        if (listener != null && photos != null && photos.size() > 0) {
                            listener.onResult(photos.get(0).path, photos.get(0).uri);
                        }
                    }
                });
    }

    /**
     * 去相册
     */
    public void album(final Activity activity, final OnMediaResultListener listener) {
        // GlideEngine's instance is passed as the picker's image engine.
        EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance())
                .setFileProviderAuthority(activity.getPackageName() + ".fileprovider")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (listener != null && photos != null && photos.size() > 0) {
                            listener.onResult(photos.get(0).path, photos.get(0).uri);
                        }
                    }
                });
    }


    /**
     * 去相机拍照后裁剪
     *
     * @param activity 当前界面
     * @param width    宽高
     * @param height   宽高
     */
    public void cameraCrop(final Activity activity, final int width, final int height) {
        // The picked path is ignored, and only the Uri goes on to the crop step.
        camera(activity, (path, uri) -> cropPhoto(activity, uri, width, height));
    }

    /**
     * 去相册选取
     *
     * @param activity 当前界面
     * @param width    裁剪后宽高
     * @param height   裁决后宽高
     */
    public void albumCrop(final Activity activity, final int width, final int height) {
        album(activity, (path, uri) -> cropPhoto(activity, uri, width, height));
    }

    /**
     * 裁剪Uri
     *
     * @param activity 当前界面
     * @param uri      源图Uri
     * @param width    宽高
     * @param height   宽高
     */
    private void cropPhoto(Activity activity, Uri uri, int width, int height) {
        // The aspect ratio stays fixed at 1:1 whatever width and height are. Those two values only
        // set the output size.
        Intent intent = new Intent("com.android.camera.action.CROP");
        setIntentDataAndType(intent, uri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 宽高比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);// 输出图片大小
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);// 去黑边
        intent.putExtra("return-data", false);// 不通过Intent返回图片数据
        intent.putExtra("scaleUpIfNeeded", true);// 去黑边
        // The cropped image is written to cropImgUri instead of being returned in the Intent, so
        // the caller reads it from getCropPath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImgUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // If no app handles the crop action, the exception is printed and no REQUEST_CROP result
        // arrives.
        try {
            activity.startActivityForResult(intent, MediaHelper.REQUEST_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setIntentDataAndType(Intent intent, Uri uri) {
        // Both branches set the same data and type. From Android 7.0 on, read and write grants are
        // also added so the crop app can open a content Uri.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 大于等于7.0
            intent.setDataAndType(uri, "image/*");
            // 赋予读取 Uri 临时权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 赋予写入 Uri 临时权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(uri, "image/*");
        }
    }

    /**
     * 相机/相册图片选择回调
     */
    public interface OnMediaResultListener {

        void onResult(String path, Uri uri);
    }
}
