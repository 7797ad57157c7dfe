package com.evdenix.card.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.http.response.IResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.utils.MediaHelper;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.R;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.function.Consumer;

/**
 * Accounts and devices made through the app's own api calls for the message and mine tests.
 * IMEIs 860000000000711..714 (end of the sample data's devices) are bound only by these tests.
 */
public abstract class FamilyTestBase extends AppTestBase {
    protected static final String PWD = "123456";
    private static final Random RANDOM = new Random();

    /** Runs one api call and returns the answer's text; a failure fails the test. */
    protected static String api(Consumer<IResponseHandler> call) {
        String[] out = new String[1];
        call.accept(new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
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

    protected static <T> T api(Class<T> type, Consumer<IResponseHandler> call) {
        return BaseApp.getInstance().mGSon.fromJson(api(call), type);
    }

    /** A new phone registered as RegisterActivity does it: vericode, the code sent, register. */
    protected static String newAccount() {
        String phone = String.format(Locale.US, "1377%07d", RANDOM.nextInt(10000000));
        api(h -> ApiManager.vericode(null, phone, h));
        api(h -> ApiManager.register(null, phone, backend.lastCode(phone), PWD, h));
        return phone;
    }

    /** The logged-in user binds the device as its admin (class 111: 实验小学 一年级 一班). */
    protected static void bind(String imei, String name) {
        api(h -> ApiManager.bindDevice(null, imei, name, "boy", "2016-03-01", "139" + imei.substring(7), null,
                "爸爸", 1, "111", h));
    }

    /** Loads the device and stores it as HomeFragment does. */
    protected static DeviceBean useDevice(String imei) {
        DeviceBean device = api(DeviceBean.class, h -> ApiManager.getDevices(null, imei, h));
        UserData.setDeviceData(device);
        return device;
    }

    /** The logged-in user asks to follow a bound device, as AttentionStudentActivity does. */
    protected static void applyFollow(String imei, String relation) {
        String admin = api(h -> ApiManager.checkDevice(null, imei, null, h));
        String adminOpenid = BaseApp.getInstance().mGSon.fromJson(admin, com.google.gson.JsonObject.class)
                .get("admin_openid").getAsString();
        api(h -> ApiManager.applyBind(null, imei, adminOpenid, relation, 2, h));
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view at an adapter position (header rows count). */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    /** The showing dialog that holds a view with this id, or null. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    /** Texts of all views with this id under root, in order. */
    protected static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    @After
    public void clearPhotos() {
        System.clearProperty("easyphotos.camera");
    }

    /**
     * Head row → 相机 (the EasyPhotos stand-in hands back a picture) → the system crop app, played
     * here: it writes the crop file and answers REQUEST_CROP with RESULT_OK.
     */
    protected static void changeAvatar(Activity screen) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        System.setProperty("easyphotos.camera", photo.getPath());
        screen.findViewById(R.id.headLayout).performClick();
        idle();
        dialogWith(R.id.mTvOne).findViewById(R.id.mTvOne).performClick();
        idle();
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(photo), crop.getData());
        File out = new File(MediaHelper.getInstance().getCropPath());
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), new byte[]{4, 5, 6, 7});
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
    }
}
