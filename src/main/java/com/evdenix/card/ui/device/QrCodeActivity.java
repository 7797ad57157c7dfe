/*
 * Scans a device IMEI from a QR code with the camera preview, or takes one typed into a dialog,
 * then asks the server whether the device is already bound and routes to the next screen. onResume
 * attaches resultCallback and starts the preview. A decoded result passes through resultCallback,
 * scanSuccess and analyzeQrResult into checkDevice. The response then opens a selection screen,
 * offers to request following the current admin, or schedules a restart of the preview. The
 * camera, the optional light sensor and the sound pool follow the lifecycle: started in onResume,
 * stopped in onPause, released in onDestroy.
 */
package com.evdenix.card.ui.device;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.ScanCallback;
import cn.bertsir.zbar.utils.PermissionUtils;
import cn.bertsir.zbar.utils.QRUtils;
import cn.bertsir.zbar.view.ScanView;

import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.dialog.DialogManager;
import com.evdenix.baselibrary.dialog.DialogView;
import com.evdenix.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.evdenix.baselibrary.dialog.ui.CommonConfirmDialog;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.AfterBean;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.util.List;

/**
 * Acts as its own light sensor listener, but it is registered only when getSensorManager has
 * obtained a sensor manager.
 */
public class QrCodeActivity extends BaseActivity implements SensorEventListener {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.mCameraPreview)
    CameraPreview mCameraPreview;
    @BindView(R.id.mScanView)
    ScanView mScanView;
    @BindView(R.id.imeiInput)
    LinearLayout imeiInput;
    @BindView(R.id.noImei)
    TextView noImei;

    /**
     * Stays null unless the config enables auto light; onResume, onPause and onSensorChanged all
     * treat null as no light sensing.
     */
    private SensorManager sensormanager; //传感器管理者
    private Sensor sensor;
    /**
     * Lux threshold: a reading below 10.0, for example 6.5, switches the flash on once.
     */
    public final float AUTO_LIGHT = 10.0f; //光线临界值
    /**
     * Built once in initView and read by initParams and resultCallback, so it must exist before
     * the permission callback runs or a scan result arrives.
     */
    private QrConfig options;
    /**
     * Created only after permissions are granted and null otherwise, which resultCallback and
     * onDestroy both check for.
     */
    private SoundPool soundPool;
    /**
     * Input dialog, created on first use and reused afterwards.
     */
    private DialogView diviceDialog;
    /**
     * A single Runnable instance, so onDestroy can remove exactly what onFailure posted to the
     * shared handler.
     */
    private final Runnable restartPreview = () -> mCameraPreview.start();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(true);
        title.setTitle("扫码IMEI");
        title.setMenuRes(R.drawable.img_qr_light);
        // The title's menu icon toggles the flash through setFlash() with no argument.
        title.setOnMenuViewListener(() -> {
            if (mCameraPreview != null) {
                mCameraPreview.setFlash();
            }
        });

        // The null guard keeps the existing config if initView runs again; auto light is off and
        // looper scan is on, polling every 1000 ms.
        if (options == null) {
            options = new QrConfig.Builder()
                    .setDesText("(识别二维码)")//扫描框下文字
                    .setShowDes(false)//是否显示扫描框下面文字
                    .setShowLight(true)//显示手电筒按钮
                    .setShowTitle(false)//显示Title
                    .setShowAlbum(false)//显示从相册选择按钮
                    .setCornerColor(Color.TRANSPARENT)//扫描框颜色
                    .setLineColor(getResources().getColor(R.color.green))//扫描线条颜色
                    .setLineSpeed(2 * 1000)//扫描线条速度
                    .setScanType(1)//扫描类型
                    .setScanViewType(1)//扫描框类型
                    .setCustombarcodeformat(25)
                    .setPlaySound(true)//扫描成功后播放声音
                    .setNeedCrop(true)
                    .setShowZoom(false)//显示缩放手柄
                    .setAutoZoom(false)
                    .setFingerZoom(false)//双指缩放
                    .setScreenOrientation(1)//屏幕方向
                    .setDoubleEngine(false)//是否开启双引擎识别
                    .setOpenAlbumText("选择要识别的图片")//打开相册的文字
                    .setLooperScan(true)//轮询扫码
                    .setLooperWaitTime(1000)//轮询每次的间隔
                    .setScanLineStyle(1)//扫描线样式
                    .setAutoLight(false)//光线不足自动开启手电筒
                    .setShowVibrator(false)//扫描成功后是否震动
                    .create();
        }

        title.setRootViewColor(getResources().getColor(R.color.transparent_easy_photos));

        // initParams runs only when the permissions are granted; on denial nothing is set up,
        // leaving soundPool null and the scan view unstyled.
        PermissionUtils.permission(this,
                "android.permission-group.CAMERA",
                "android.permission-group.STORAGE"
        ).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                initParams();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

            }
        }).request();

    }

    private void initParams() {

        // Sensor setup depends on the config flag, which the builder above sets to false, so with
        // this config sensormanager stays null.
        if (options.isAuto_light()) {
            //获取传感器管理者
            getSensorManager();
        }

        // Allows up to 10 simultaneous streams on the system audio stream; resultCallback plays
        // sample ID 1, which refers to the ding loaded next as the pool's first sample.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(this, QrConfig.getDing_path(), 1);

        // Copies the drawing settings from options onto the overlay view; the preview itself is
        // not configured here.
        mScanView.setType(options.getScan_view_type());
        mScanView.setCornerColor(options.getCORNER_COLOR());
        mScanView.setLineSpeed(options.getLine_speed());
        mScanView.setLineColor(options.getLINE_COLOR());
        mScanView.setScanLineStyle(options.getLine_style());
    }

    /**
     * Looks up the default light sensor; sensor may stay null on a device without one even when
     * sensormanager is non-null.
     */
    public void getSensorManager() {
        sensormanager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (null != sensormanager) {
            sensor = sensormanager.getDefaultSensor(Sensor.TYPE_LIGHT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is reattached on every resume before starting, so scans made after
        // returning to this screen still reach resultCallback.
        if (mCameraPreview != null) {
            mCameraPreview.setScanCallback(resultCallback);
            mCameraPreview.start();
        }
        // Registers only if sensor setup ran and onSensorChanged has not yet cleared the manager.
        if (sensormanager != null) {
            sensormanager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera while the screen is hidden; the matching start is in onResume.
        if (mCameraPreview != null) {
            mCameraPreview.stop();
        }

        if (sensormanager != null) {
            sensormanager.unregisterListener(this, sensor);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns the flash off explicitly before stopping, so it is not left on.
        if (mCameraPreview != null) {
            mCameraPreview.setFlash(false);
            mCameraPreview.stop();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        // Drops a pending restart posted by onFailure, so it cannot run after this screen is gone.
        BaseApp.getInstance().mHandler.removeCallbacks(restartPreview);
    }

    //光感监听
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[0] is the light level in lux. The flash turns on only while the preview is
        // running. The listener is then removed and both fields nulled, so onResume never
        // registers again and the flash is switched on only once.
        if (sensorEvent.values[0] < AUTO_LIGHT) {
            if (mCameraPreview.isPreviewStart()) {
                mCameraPreview.setFlash(true);
                sensormanager.unregisterListener(this, sensor);
                sensor = null;
                sensormanager = null;
            }
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * An empty decode restarts the preview and asks the user to retry; any non-empty content is
     * taken as the IMEI.
     */
    private void scanSuccess(ScanResult result) {
        if (!TextUtils.isEmpty(result.content)) {
            analyzeQrResult(result.content);
        } else {
            mCameraPreview.start();
            ToastUtils.showShort("无法识别二维码，请重试");
        }
    }


    /**
     * The whole decoded text is passed as the IMEI, with an empty phone.
     */
    private void analyzeQrResult(String result) {
        checkDevice(result, "");
    }

    /**
     * 检查设备绑定状态
     */
    private void checkDevice(String imei, String phone) {
        // binded_status picks the branch. 0 opens student selection with the same imei and phone
        // and closes this screen. 1 shows a confirm dialog. Any other value falls through the
        // switch with no action.
        ApiManager.checkDevice(this, imei, phone, new GsonResponseHandler<AfterBean>() {
            @Override
            public void onSuccess(int statusCode, AfterBean response) {
                switch (response.binded_status) {
                    case 0: //可选择
                        ChoiceStudentActivity.startActivity(QrCodeActivity.this, imei, phone);
                        finish();
                        break;
                    case 1:  //已被他人绑定，申请关注
                        // Masks the middle four digits of an 11-digit number, so 13812345678
                        // becomes 138****5678; a string not matching the pattern is shown
                        // unchanged.
                        new CommonConfirmDialog(QrCodeActivity.this, "设备已被" + response.admin_phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "绑定，请选择关系后向管理员申请关注", new OnCommonConfirmListener() {
                            @Override
                            public void onCancel() {
                                // Cancelling resumes scanning; confirming opens the attention
                                // screen with the admin's openid and the server's imei, then
                                // closes this screen.
                                mCameraPreview.start();
                            }

                            @Override
                            public void onConfirm() {
                                AttentionStudentActivity.startActivity(QrCodeActivity.this, response.admin_openid, response.imei);
                                finish();
                            }
                        }).show();
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // After a failed check, scanning resumes after 3000 ms on the app-wide handler,
                // unless the screen has closed by then (onDestroy removes it).
                BaseApp.getInstance().mHandler.postDelayed(restartPreview, 3000);
            }
        });
    }

    /**
     * Runs for each decoded result: optional sound and vibration, flash off, then scanSuccess;
     * with the config above, vibration is off.
     */
    private ScanCallback resultCallback = result -> {
        if (options.isPlay_sound() && soundPool != null) { //播放声音
            // Left and right volume 1, priority 0, no loop, normal playback rate.
            soundPool.play(1, 1, 1, 0, 0, 1);
        }
        if (options.isShow_vibrator()) { //震动
            QRUtils.getInstance().getVibrator(getApplicationContext());
        }
        if (mCameraPreview != null) {
            mCameraPreview.setFlash(false);
        }
        scanSuccess(result);
    };

    @OnClick({R.id.imeiInput, R.id.noImei})
    public void onViewClicked(View view) {
        // Only the IMEI input row opens a dialog; a click on noImei reaches this method but
        // triggers nothing.
        if (view.getId() == R.id.imeiInput) {
            inputDialog();
        }
    }

    private void inputDialog() {
        // Views are looked up once; the confirm lambda captures the EditText, so each tap reads
        // its current text.
        if (diviceDialog == null) {
            diviceDialog = DialogManager.getInstance().initView(this, R.layout.dialog_binder_input, Gravity.CENTER);
            ClearEditText imei = diviceDialog.findViewById(R.id.imei);
            TextView mBtnCancel = diviceDialog.findViewById(R.id.mBtnCancel);
            TextView mBtnConfirm = diviceDialog.findViewById(R.id.mBtnConfirm);
            mBtnCancel.setOnClickListener(v -> DialogManager.getInstance().hide(diviceDialog));
            // Hides the dialog, then sends the typed text, untrimmed, as the IMEI through the same
            // checkDevice path a scan uses.
            mBtnConfirm.setOnClickListener(v -> {
                DialogManager.getInstance().hide(diviceDialog);
                checkDevice(imei.getText().toString(), "");
            });
        }
        DialogManager.getInstance().show(diviceDialog);
    }
}
