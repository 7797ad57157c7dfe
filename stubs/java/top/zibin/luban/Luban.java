// Small working replacement for Luban (image compression). launch() works through the loaded paths on
// a background thread: a file under ignoreBy KB is handed back as it is; any other is decoded with
// BitmapFactory, sampled down until its longer side is at most MAX_SIDE, and written as a JPEG at
// QUALITY into <cache dir>/luban. For each file the listener gets onStart, then onSuccess(file) or
// onError(e), all on the main looper.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreKb;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<String> todo = new ArrayList<>(paths);
        new Thread(() -> {
            for (int i = 0; i < todo.size(); i++) {
                main.post(() -> { if (listener != null) listener.onStart(); });
                File out = null;
                Throwable err = null;
                try {
                    out = compress(new File(todo.get(i)), i);
                } catch (Throwable t) {
                    err = t;
                }
                final File f = out;
                final Throwable e = err;
                main.post(() -> {
                    if (listener == null) return;
                    if (e != null) listener.onError(e);
                    else listener.onSuccess(f);
                });
            }
        }, "luban").start();
    }

    private File compress(File src, int index) throws IOException {
        if (!src.isFile()) throw new IOException("no such file: " + src);
        if (src.length() < ignoreKb * 1024L) return src;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        opts.inSampleSize = 1;
        while (side / opts.inSampleSize > MAX_SIDE) opts.inSampleSize *= 2;
        opts.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(src.getPath(), opts);
        if (bmp == null) throw new IOException("not a picture: " + src);
        File dir = new File(context.getCacheDir(), "luban");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) throw new IOException("encode failed: " + src);
        } finally {
            bmp.recycle();
        }
        return out;
    }
}
