// Stand-in for the camera preview of the zbar scanner library (the camera is a device that can't be had).
// Setting: the system property zbar.frame (e.g. -Dzbar.frame=/path/to/code.png) names the picture file
// that is the camera's frame. Each start() reads that file (BitmapFactory), shows it, decodes it with the
// zxing QRCodeReader and, when it holds a QR code, hands ScanResult(text) to the ScanCallback on the main
// looper. With no property, no readable file or no QR code in it, nothing is reported. stop() drops a
// result not yet handed over. The flash is only a flag.
package cn.bertsir.zbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import cn.bertsir.zbar.Qr.ScanResult;

public class CameraPreview extends View {
    public static final String FRAME_PROPERTY = "zbar.frame";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanCallback callback;
    private Bitmap frame;
    private boolean previewing, flash;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    public void setScanCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void start() {
        previewing = true;
        String path = System.getProperty(FRAME_PROPERTY);
        frame = null;
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                frame = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                frame = null;
            }
        }
        invalidate();
        String text = decode(frame);
        if (text == null) return;
        handler.post(() -> {
            if (previewing && callback != null) callback.onScanResult(new ScanResult(text));
        });
    }

    public void stop() {
        previewing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPreviewStart() { return previewing; }
    public void setFlash() { flash = !flash; }
    public void setFlash(boolean on) { flash = on; }

    private static String decode(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        try {
            return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null) return;
        float scale = Math.min((float) getWidth() / frame.getWidth(), (float) getHeight() / frame.getHeight());
        int w = (int) (frame.getWidth() * scale), h = (int) (frame.getHeight() * scale);
        int l = (getWidth() - w) / 2, t = (getHeight() - h) / 2;
        canvas.drawBitmap(frame, null, new Rect(l, t, l + w, t + h), null);
    }
}
