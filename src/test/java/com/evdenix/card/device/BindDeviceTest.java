package com.evdenix.card.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.device.DeviceListBean;
import com.evdenix.baselibrary.utils.MediaHelper;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.BindStudentActivity;
import com.evdenix.card.ui.device.ChoiceStudentActivity;
import com.evdenix.card.ui.device.QrCodeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** J11: scan or type an IMEI, choose school, grade and class, fill in the child and bind. */
public class BindDeviceTest extends DeviceTestBase {

    @Test
    public void scanChooseClassAndBind() throws Exception {
        newAccount();
        grantCameraAndStorage();
        System.setProperty("zbar.frame", qrPicture("860000000000031"));
        QrCodeActivity qr = launch(QrCodeActivity.class);
        waitFor(qr::isFinishing);
        Intent next = nextStarted();
        assertEquals(ChoiceStudentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("860000000000031", next.getStringExtra(Constants.IMEIEXT));

        ChoiceStudentActivity choice = launch(ChoiceStudentActivity.class, next);
        click(choice.findViewById(R.id.grade));
        assertEquals("请先选择学校", lastToast());
        click(choice.findViewById(R.id.school));
        waitFor(() -> !choice.isFinishing() && hasPicker());
        pick(0);
        assertEquals("实验小学", info(choice, R.id.school));
        click(choice.findViewById(R.id.studentClass));
        assertEquals("请先选择年级", lastToast());
        click(choice.findViewById(R.id.grade));
        waitFor(DeviceTestBase::hasPicker);
        pick(1);
        assertEquals("二年级", info(choice, R.id.grade));
        click(choice.findViewById(R.id.tv_title_menu));
        assertEquals("请先选择", lastToast());
        click(choice.findViewById(R.id.studentClass));
        waitFor(DeviceTestBase::hasPicker);
        pick(1);
        assertEquals("二班", info(choice, R.id.studentClass));
        click(choice.findViewById(R.id.tv_title_menu));
        assertTrue(choice.isFinishing());

        BindStudentActivity bind = launch(BindStudentActivity.class, nextStarted());
        click(bind.findViewById(R.id.config));
        assertEquals("请输入昵称", lastToast());
        ((EditText) bind.findViewById(R.id.nickname)).setText("王小红");
        // avatar: camera stand-in, then the system crop app writes the crop file and answers OK
        System.setProperty("easyphotos.camera", writePng(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        click(bind.findViewById(R.id.headLayout));
        click(dialogWith(R.id.mTvOne).findViewById(R.id.mTvOne));
        ShadowActivity.IntentForResult crop = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(MediaHelper.REQUEST_CROP, crop.requestCode);
        File cropFile = new File(MediaHelper.getInstance().getCropPath());
        try (FileOutputStream out = new FileOutputStream(cropFile)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(bind).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        idle();

        click(bind.findViewById(R.id.male));
        click(dialogWith(R.id.mTvTwo).findViewById(R.id.mTvTwo));
        click(bind.findViewById(R.id.birthday));
        pick(12); // the year wheel: 1990 + 12
        click(bind.findViewById(R.id.relation));
        pick(1);
        assertEquals("女孩", info(bind, R.id.male));
        assertEquals("妈妈", info(bind, R.id.relation));
        ((EditText) bind.findViewById(R.id.devicePhone)).setText("1390000003");
        click(bind.findViewById(R.id.config));
        assertEquals("请输入11位设备电话号码", lastToast());
        ((EditText) bind.findViewById(R.id.devicePhone)).setText("13900000031");
        click(bind.findViewById(R.id.config));
        waitFor(bind::isFinishing);

        List<DeviceListBean.ChatGroupDevicesBean> list = deviceList();
        assertEquals(1, list.size());
        assertEquals("860000000000031", list.get(0).imei);
        assertEquals("王小红", list.get(0).name);
        assertEquals("妈妈", list.get(0).relationship);
        assertEquals("2", list.get(0).relationship_image_id);
        assertFalse(list.get(0).avator.isEmpty());
        DeviceBean d = device("860000000000031");
        assertEquals("girl", d.sex);
        assertEquals("2002-01-01", info(bind, R.id.birthday));
        assertEquals("2002-01-01", d.birthday);
        assertEquals("二年级", d.grade_name);
        assertEquals("二班", d.class_name);
        assertEquals("13900000031", d.phone);
    }

    @Test
    public void newSchoolClearsGradeAndClass() {
        newAccount();
        ChoiceStudentActivity choice = launch(ChoiceStudentActivity.class,
                new Intent(app(), ChoiceStudentActivity.class).putExtra(Constants.IMEIEXT, "860000000000032"));
        int[] order = {R.id.school, R.id.grade, R.id.studentClass};
        for (int id : order) {
            click(choice.findViewById(id));
            waitFor(DeviceTestBase::hasPicker);
            pick(id == R.id.school ? 0 : 1);
        }
        assertEquals("二班", info(choice, R.id.studentClass));
        click(choice.findViewById(R.id.school));
        waitFor(DeviceTestBase::hasPicker);
        pick(1);
        assertEquals("第二小学", info(choice, R.id.school));
        assertEquals("", info(choice, R.id.grade));
        assertEquals("", info(choice, R.id.studentClass));
        click(choice.findViewById(R.id.tv_title_menu));
        assertEquals("请先选择年级", lastToast());
        click(choice.findViewById(R.id.grade));
        waitFor(DeviceTestBase::hasPicker);
        pick(0);
        assertEquals("三年级", info(choice, R.id.grade));
        assertFalse(choice.isFinishing());
    }

    @Test
    public void typedImeiGoesToClassChoice() {
        newAccount();
        grantCameraAndStorage();
        QrCodeActivity qr = launch(QrCodeActivity.class);
        click(qr.findViewById(R.id.imeiInput));
        Dialog input = dialogWith(R.id.imei);
        ((EditText) input.findViewById(R.id.imei)).setText("860000000000032");
        click(input.findViewById(R.id.mBtnConfirm));
        waitFor(qr::isFinishing);
        Intent next = nextStarted();
        assertEquals(ChoiceStudentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("860000000000032", next.getStringExtra(Constants.IMEIEXT));
    }
}
