// Small working replacement for the zbar scanner library's helpers: a short vibration after a scan.
package cn.bertsir.zbar.utils;

import android.content.Context;
import android.os.Vibrator;

public class QRUtils {
    private static final QRUtils INSTANCE = new QRUtils();

    public static QRUtils getInstance() {
        return INSTANCE;
    }

    public void getVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(200);
    }
}
