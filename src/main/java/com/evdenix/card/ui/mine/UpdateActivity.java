/*
 * Shows the release notes of a VersionBean passed in the starting Intent and, when update is
 * tapped, downloads the APK to external storage and hands it to the installer. startActivity
 * stores the bean as an extra, and initView reads it back and fills the two text views. A tap on
 * update hides the button, shows the progress row and calls downLoadApk, which obtains storage
 * access in the way each API level requires before calling downApk. Request code 999 routes both
 * the permission dialog and the all-files-access settings screen back to downApk.
 */
package com.evdenix.card.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.http.response.DownloadResponseHandler;
import com.evdenix.baselibrary.httpBean.mine.VersionBean;
import com.evdenix.card.R;

import java.io.File;

public class UpdateActivity extends BaseActivity {

    /**
     * Intent extra key under which startActivity stores the VersionBean and initView reads it
     * back.
     */
    public static String VERSIONEXT = "VERSIONEXT";

    @BindView(R.id.android_content)
    TextView androidContent;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.update)
    TextView update;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.pbTv)
    TextView pbTv;
    @BindView(R.id.downLayout)
    LinearLayout downLayout;

    private VersionBean versionBean;


    public static void startActivity(Context context, VersionBean versionBean) {
        Intent intent = new Intent(context, UpdateActivity.class);
        // Stored as a Parcelable extra, matching the getParcelableExtra call in initView.
        intent.putExtra(VERSIONEXT, versionBean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // initData dereferences this bean, so the activity must be launched with this extra, as
        // startActivity does.
        versionBean = getIntent().getParcelableExtra(VERSIONEXT);
        initData();
    }

    private void initData() {
        androidContent.setText(versionBean.android_content);
        content.setText(versionBean.content);
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }


    @OnClick({R.id.update, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.update:
                // The button is hidden while downloading, and onFailure shows it again for a
                // retry.
                update.setVisibility(View.GONE);
                downLayout.setVisibility(View.VISIBLE);
                downLoadApk();
                break;
            default:
        }
    }

    private void downLoadApk() {
        // Android 11 and later need all-files access. When it is missing, the system settings page
        // for this package opens, and onActivityResult resumes with code 999.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                downApk();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                String packageName = AppUtils.getAppPackageName();
                Uri uri = Uri.parse("package:" + packageName);
                intent.setData(uri);
                startActivityForResult(intent, 999);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissions, 999);
            } else {
                downApk();
            }
        } else {
            // Below Android 6, storage permissions are granted at install time, so the download
            // starts directly.
            downApk();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The current permission state is re-checked instead of reading grantResults, so both
        // permissions must hold at this moment.
        if (requestCode == 999) {
            int readPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                downApk();
            } else {
                ToastUtils.showShort("存储权限获取失败");
            }
        }
    }

    /**
     * Integer division truncates to whole mebibytes. For example, 3,500,000 bytes gives 3,417 KiB
     * and then 3.
     */
    private int btoMb(long b) {
        return (int) (b / 1024 / 1024);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; the download starts only if all-files access is now
        // actually granted.
        if (requestCode == 999 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            downApk();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void downApk() {
        // The file is written to card/card.apk under the external storage root, and the request is
        // tagged with this activity.
        BaseApp.getInstance().mMyOkHttp.download()
                .url(versionBean.android_url)
                .filePath(Environment.getExternalStorageDirectory() + "/card/card.apk")
                .tag(this)
                .enqueue(new DownloadResponseHandler() {
                    @Override
                    public void onFinish(File downloadFile) {
                        // Hands the downloaded file to the system package installer.
                        AppUtils.installApp(downloadFile);
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        // The percentage is built from whole mebibytes, so it moves in coarse
                        // steps. For example, 5,300,000 of 20,000,000 bytes gives 5 and 19 MiB,
                        // and then 26%.
                        int progress = (int) ((double) btoMb(currentBytes) / (double) btoMb(totalBytes) * 100);
                        pb.setProgress(progress);
                        pbTv.setText("正在下载安装包 " + "  " + progress + "%");
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        ToastUtils.showShort("下载失败，请重试！");
                        // Only the button is restored; the progress row stays visible with its
                        // last value.
                        update.setVisibility(View.VISIBLE);
                    }
                });
    }
}
