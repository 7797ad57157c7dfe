/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, its
 * external cache folder, walking each folder tree recursively.
 */
package com.evdenix.baselibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清除: 内部缓存目录与外部缓存目录
 */
public class CleanMessageUtil {

    /**
     * Size of both cache folders as text: under 1 KB gives "0K", then KB, MB, GB or TB with two
     * decimals, e.g. "12.50KB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir may return null; getFolderSize counts a null folder as 0 bytes.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a non-folder or on an I/O error, and the walk stops there.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // A folder is emptied before delete() because File.delete fails on a non-empty folder.
            if (child.isDirectory()) deleteContents(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        // A plain file adds its length; a folder adds the sizes of its children.
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Example: 1,572,864 bytes gives kb 1536, which is 1024 or more, so it becomes 1.5 with unit
     * MB and prints "1.50MB".
     */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) return "0K";
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // i stops at the last unit, so anything beyond TB is still shown in TB.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        // Going through Double.toString keeps the decimal value as printed; HALF_UP then rounds it
        // to two places.
        return new BigDecimal(Double.toString(kb)).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
    }
}
