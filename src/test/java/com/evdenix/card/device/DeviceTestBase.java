package com.evdenix.card.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.device.DeviceListBean;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.card.AppTestBase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

/** Accounts, bindings, QR pictures and dialog helpers for the device tests (IMEIs 860000000000031..38 are theirs). */
abstract class DeviceTestBase extends AppTestBase {
    private static final Random RANDOM = new Random();

    @After
    public void clearProperties() {
        System.clearProperty("zbar.frame");
        System.clearProperty("easyphotos.camera");
    }

    /** Registers a fresh account (api vericode, the code the server sent, api register) and logs in. */
    static String newAccount() {
        String phone = String.format("1373%07d", RANDOM.nextInt(10000000));
        boolean[] done = new boolean[1];
        ApiManager.vericode(null, phone, raw(done));
        waitFor(() -> done[0]);
        done[0] = false;
        ApiManager.register(null, phone, backend.lastCode(phone), "123456", raw(done));
        waitFor(() -> done[0]);
        login(phone, "123456");
        return phone;
    }

    /** Binds the device to the logged-in account through api bindDevice. */
    static void bind(String imei, String name, String classId) {
        boolean[] done = new boolean[1];
        ApiManager.bindDevice(null, imei, name, "boy", "2015-03-02", "139000000" + imei.substring(13), "",
                "爸爸", 1, classId, raw(done));
        waitFor(() -> done[0]);
    }

    static RawResponseHandler raw(boolean[] done) {
        return new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                done[0] = true;
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        };
    }

    static List<DeviceListBean.ChatGroupDevicesBean> deviceList() {
        DeviceListBean[] out = new DeviceListBean[1];
        ApiManager.getDeviceList(null, new GsonResponseHandler<DeviceListBean>() {
            @Override
            public void onSuccess(int statusCode, DeviceListBean response) {
                out[0] = response;
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitFor(() -> out[0] != null);
        return out[0].chatGroupDevices;
    }

    static DeviceBean device(String imei) {
        DeviceBean[] out = new DeviceBean[1];
        ApiManager.getDevices(null, imei, new GsonResponseHandler<DeviceBean>() {
            @Override
            public void onSuccess(int statusCode, DeviceBean response) {
                out[0] = response;
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    static void grantCameraAndStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture of a QR code holding text, written as PNG, for the camera stand-in. */
    static String qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return writePng(b);
    }

    static String writePng(Bitmap b) throws Exception {
        File f = File.createTempFile("pic", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** The newest showing dialog that holds a view with this id. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        throw new AssertionError("no dialog shows view " + id);
    }

    static boolean hasDialog(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return true;
        return false;
    }

    static String info(Activity a, int id) {
        return ((MenuView) a.findViewById(id)).getNemuInfo();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /** On the showing picker: turns its first wheel to row and presses 确定. */
    static void pick(int row) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getWindow().getDecorView();
            WheelView wheel = find(root, WheelView.class, null);
            if (!shown.get(i).isShowing() || wheel == null) continue;
            wheel.setCurrentItem(row);
            click(find(root, TextView.class, "确定"));
            return;
        }
        throw new AssertionError("no picker shows");
    }

    static boolean hasPicker() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && find(d.getWindow().getDecorView(), WheelView.class, null) != null) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View v, Class<V> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return (V) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        return null;
    }
}
