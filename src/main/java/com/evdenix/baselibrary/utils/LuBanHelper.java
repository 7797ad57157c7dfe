/*
 * Compresses a list of image files with Luban and collects the path of each output file. Once the
 * number of outputs equals the number of inputs it reports the whole list. Each error reports a
 * failure. Nothing happens when context is null.
 */
package com.evdenix.baselibrary.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LuBanHelper {
    private static final String TAG = LuBanHelper.class.getSimpleName();

    public static void compression(Context context, final List<String> mList, final OnLuBanResultListener luBanResultListener) {
        Log.i(TAG, "start compression");
        if (context == null) {
            Log.i(TAG, " compression  return");
            return;
        }
        // Shared by every callback of this run. Paths are added in the order onSuccess is called,
        // which need not match the order of mList.
        final List<String> mCompList = new ArrayList<>();
        Luban.with(context)
                .load(mList) // 传人要压缩的图片列表
                .ignoreBy(50) // 不压缩的阈值，单位为K
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        mCompList.add(file.getAbsolutePath());
                        // Example: with three inputs OnDone fires after the third success. After
                        // an error the count cannot reach the input size, so OnDone is not called
                        // for that run.
                        if (mCompList.size() == mList.size()) {
                            if (luBanResultListener != null) {
                                luBanResultListener.OnDone(mCompList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (luBanResultListener != null) {
                            luBanResultListener.OnFail();
                        }
                    }
                }).launch();    //启动压缩
    }

    public interface OnLuBanResultListener {

        void OnFail();

        void OnDone(List<String> fileList);
    }
}
