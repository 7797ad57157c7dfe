package com.evdenix.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.http.response.IResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpBean.device.AfterBean;
import com.evdenix.baselibrary.httpBean.device.ApplyBindBean;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.device.DeviceListBean;
import com.evdenix.baselibrary.httpBean.login.LoginBean;
import com.evdenix.baselibrary.httpBean.login.UserinfoBean;
import com.evdenix.baselibrary.utils.MediaHelper;
import com.evdenix.baselibrary.view.MenuView;
import com.flyco.tablayout.CommonTabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.backend.Backend;

/**
 * Runs the app under Robolectric against the backend stand-in, which starts once for the whole run
 * and to which HttpIp is pointed through the card.http and card.ws settings; with what a user does
 * on the screens and the set-up the tests make through the app's own api calls. The backend's state
 * carries over between classes: each test registers fresh accounts, and each area binds sample-data
 * IMEIs no other area takes (BackendTest 860000000000002, device 31..38, settings 51/52, service 81,
 * health and leave 601..603, home 701/702, message and mine 711..714).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static final String PWD = "123456";
    private static final Random RANDOM = new Random();
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) backend = Backend.start();
        // Each Robolectric sandbox (e.g. another graphics mode) loads these classes anew, with a
        // backend of its own: point the app at the one this class sees.
        System.setProperty("card.http", backend.httpBase());
        System.setProperty("card.ws", backend.wsBase());
    }

    /**
     * Robolectric gives each test a new application, but static singletons of the libraries outlive
     * it: SPUtils keeps the last test's preferences in memory, EventBus its subscribers, and
     * ButterKnife's click debounce stays off when the message that turns it on is dropped.
     */
    @Before
    public void resetStatics() throws Exception {
        SPUtils.getInstance().clear(true);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The stand-ins' settings a test may set (camera frame, pictures, location), and the backend's address. */
    @After
    public void clearProperties() {
        for (String p : new String[]{"zbar.frame", "easyphotos.camera", "easyphotos.album", "amap.location"})
            System.clearProperty(p);
        online();
    }

    /** Points the app at a port nobody listens on, so its requests fail as they do offline. */
    protected static void offline() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("card.http", "http://localhost:" + free.getLocalPort() + "/prod-api/app/");
        }
    }

    protected static void online() {
        System.setProperty("card.http", backend.httpBase());
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from okhttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like waitFor, but the clock runs too (refresh animations, layout frames, delayed posts). */
    protected static void until(BooleanSupplier condition) {
        waitFor(() -> {
            tick(50);
            return condition.getAsBoolean();
        });
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tick(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The text of the latest toast; ToastUtils shows it in a view of its own. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<TextView> texts = views(toast.getView(), TextView.class);
        return texts.isEmpty() ? null : text(texts.get(0));
    }

    /** The activity the app started last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits until the app starts this screen and returns its intent (screens started before it are passed over). */
    protected static Intent awaitStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = nextStarted(); i != null && found[0] == null; i = nextStarted())
                if (cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Hands a finished activity's result to the activity that started it for that result, once that
     * screen's list is at rest: its reload with autoRefresh is refused while a refresh still runs.
     */
    protected static void giveResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        SmartRefreshLayout refresh = to.findViewById(R.id.refresh);
        if (refresh != null) until(() -> refresh.getState() == RefreshState.None);
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c.get();
    }

    // ---- api calls ----

    /** Keeps one text answer, or the failure and its code. */
    public static class Raw extends RawResponseHandler {
        public String text, error;
        public int code;

        @Override
        public void onSuccess(int statusCode, String response) {
            code = statusCode;
            text = response;
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            this.code = code;
            error = errorMsg;
        }

        public boolean done() {
            return text != null || error != null;
        }
    }

    private static Raw run(Consumer<IResponseHandler> api) {
        Raw raw = new Raw();
        api.accept(raw);
        waitFor(raw::done);
        return raw;
    }

    /** Runs one api call and returns its answer's text; a failure fails the test. */
    protected static String call(Consumer<IResponseHandler> api) {
        Raw raw = run(api);
        assertNull(raw.error, raw.error);
        return raw.text;
    }

    /** Runs one api call and returns its answer parsed as the app parses it. */
    protected static <T> T call(Class<T> type, Consumer<IResponseHandler> api) {
        return BaseApp.getInstance().mGSon.fromJson(call(api), type);
    }

    /** "ok", or the server's reason why the call failed. */
    protected static String answer(Consumer<IResponseHandler> api) {
        Raw raw = run(api);
        return raw.error == null ? "ok" : raw.error;
    }

    /** A phone number that no account has yet. */
    protected static String freshPhone() {
        String phone;
        do phone = "137" + (10000000 + RANDOM.nextInt(90000000)); while (backend.openid(phone) != null);
        return phone;
    }

    /** Registers a new account as RegisterActivity does (vericode, the code sent, register); returns its phone. */
    protected static String newAccount(String pwd) {
        String phone = freshPhone();
        call(h -> ApiManager.vericode(null, phone, h));
        call(h -> ApiManager.register(null, phone, backend.lastCode(phone), pwd, h));
        return phone;
    }

    protected static String newAccount() {
        return newAccount(PWD);
    }

    /** A new account, logged in; returns its phone. */
    protected static String newLogin() {
        String phone = newAccount();
        login(phone, PWD);
        return phone;
    }

    /** Logs in through the app's own api call and stores the login as LoginActivity does. */
    protected static LoginBean login(String phone, String pwd) {
        LoginBean login = call(LoginBean.class, h -> ApiManager.login(null, phone, pwd, h));
        UserData.setLoginData(login);
        UserData.setLoginPhone(phone);
        return login;
    }

    /** "ok", or the server's reason why this login is refused. */
    protected static String loginAnswer(String phone, String pwd) {
        return answer(h -> ApiManager.login(null, phone, pwd, h));
    }

    /** The logged-in user binds the device as its admin (爸爸); its phone is 139 and the IMEI's last 8 digits. */
    protected static void bind(String imei, String name, String classId) {
        bind(imei, name, classId, null);
    }

    protected static void bind(String imei, String name, String classId, String avatar) {
        call(h -> ApiManager.bindDevice(null, imei, name, "boy", "2016-03-01", "139" + imei.substring(7), avatar,
                "爸爸", 1, classId, h));
    }

    protected static List<DeviceListBean.ChatGroupDevicesBean> deviceList() {
        return call(DeviceListBean.class, h -> ApiManager.getDeviceList(null, h)).chatGroupDevices;
    }

    protected static DeviceBean device(String imei) {
        return call(DeviceBean.class, h -> ApiManager.getDevices(null, imei, h));
    }

    /** Fetches the device and the user as the home and mine tabs do, and stores both. */
    protected static DeviceBean useDevice(String imei) {
        DeviceBean device = device(imei);
        UserData.setDeviceData(device);
        UserData.setUserData(call(UserinfoBean.class, h -> ApiManager.userinfo(null, h)));
        return device;
    }

    /** The logged-in user asks to follow a bound device, as AttentionStudentActivity does; returns the request's id. */
    protected static String applyFollow(String imei, String relation) {
        AfterBean admin = call(AfterBean.class, h -> ApiManager.checkDevice(null, imei, null, h));
        return call(ApplyBindBean.class, h -> ApiManager.applyBind(null, imei, admin.admin_openid, relation, 2, h)).attention_id;
    }

    /** The logged-in account (phone) asks to follow the device as 妈妈 and its admin agrees. */
    protected static void follow(String imei, String adminPhone, String phone) {
        String id = applyFollow(imei, "妈妈");
        login(adminPhone, PWD);
        useDevice(imei);
        call(h -> ApiManager.agreeAttention(null, id, 1, h));
        login(phone, PWD);
    }

    // ---- screens ----

    /** Taps a view. ButterKnife drops a second click until the main looper has run, as between two taps. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void clickTab(Activity a, int position) {
        CommonTabLayout tl = a.findViewById(R.id.tl);
        click(((ViewGroup) tl.getChildAt(0)).getChildAt(position));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** The text of a screen's title bar. */
    protected static String title(Activity a) {
        return text(a, R.id.tv_title_text);
    }

    /** The value a MenuView row shows. */
    protected static String info(Activity a, int id) {
        return ((MenuView) a.findViewById(id)).getMenuInfo();
    }

    /** All views of this type under root (root too), in order. */
    protected static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return out;
    }

    /** Texts of all views with this id under root, in order (e.g. one column of a list). */
    protected static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView v : views(root, TextView.class)) if (v.getId() == id) out.add(text(v));
        return out;
    }

    /** The visible view showing exactly this text, or null. */
    protected static View withText(View root, String text) {
        for (TextView v : views(root, TextView.class)) if (v.isShown() && text.contentEquals(v.getText())) return v;
        return null;
    }

    /** The row view at an adapter position (header rows count). */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    /** The newest showing dialog that holds a view with this id, or null. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    /** Presses 确定 on the showing confirm dialog. */
    protected static void confirm() {
        Dialog d = dialogWith(R.id.mBtnConfirm);
        assertNotNull("no confirm dialog", d);
        click(d.findViewById(R.id.mBtnConfirm));
    }

    /** The window of the newest showing picker (the stand-ins show their wheels in a dialog), or null. */
    protected static View picker() {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && !views(root, WheelView.class).isEmpty()) return root;
        }
        return null;
    }

    /** Turns the wheels of the showing picker to these rows and presses 确定. */
    protected static void pick(int... rows) {
        View root = picker();
        assertNotNull("no picker shows", root);
        List<WheelView> wheels = views(root, WheelView.class);
        for (int w = 0; w < rows.length; w++) wheels.get(w).setCurrentItem(rows[w]);
        click(withText(root, "确定"));
    }

    /** Turns the showing picker's wheels to these values (a number wheel counts from its adapter's first) and presses 确定. */
    protected static void pickValues(int... values) {
        List<WheelView> wheels = views(picker(), WheelView.class);
        for (int i = 0; i < values.length; i++) {
            Object first = wheels.get(i).getAdapter().getItem(0);
            if (first instanceof Integer) values[i] -= (Integer) first;
        }
        pick(values);
    }

    // ---- pictures ----

    protected static void grantCamera() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A small picture, written as PNG to a temp file of this name. */
    protected static File png(String name) throws IOException {
        return png(name, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    private static File png(String name, Bitmap b) throws IOException {
        File f = new File(System.getProperty("java.io.tmpdir"), name);
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** A picture of a QR code holding text, for the camera stand-in (zbar.frame). */
    protected static String qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return png("qr" + text + ".png", b).getPath();
    }

    /**
     * Head row → 相机 (the EasyPhotos stand-in hands back a picture) → the system crop app, played
     * here: it writes the crop file and answers REQUEST_CROP with RESULT_OK.
     */
    protected static void changeAvatar(Activity screen) throws Exception {
        grantCamera();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = png("photo.png");
        System.setProperty("easyphotos.camera", photo.getPath());
        click(screen, R.id.headLayout);
        click(dialogWith(R.id.mTvOne).findViewById(R.id.mTvOne));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        assertEquals(MediaHelper.REQUEST_CROP, crop.requestCode);
        File out = new File(MediaHelper.getInstance().getCropPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        idle();
    }
}
