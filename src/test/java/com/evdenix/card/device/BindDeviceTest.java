/*
 * Tests device binding: a scanned or typed IMEI leads to the class choice and then to the child's
 * details, and the result is checked against the server's device list. The scanner is given its
 * frame through the zbar.frame system property, set to a QR picture of the IMEI before the scan
 * screen opens. Two tests check the order rules of the school, grade and class pickers and the
 * toasts they show. The other tests cover a scan with only the camera permission granted, and a
 * failed IMEI check whose delayed camera resume must not start once the screen is closed.
 */
package com.evdenix.card.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.device.DeviceListBean;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.BindStudentActivity;
import com.evdenix.card.ui.device.ChoiceStudentActivity;
import com.evdenix.card.ui.device.QrCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.bertsir.zbar.CameraPreview;

/** J11: scan or type an IMEI, choose school, grade and class, fill in the child and bind. */
public class BindDeviceTest extends AppTestBase {

    @Test
    public void scanChooseClassAndBind() throws Exception {
        newLogin();
        grantCamera();
        // The scanner reads this picture as its frame, so the IMEI it decodes is the one in the
        // picture.
        System.setProperty("zbar.frame", qrPicture("860000000000031"));
        QrCodeActivity qr = launch(QrCodeActivity.class);
        waitFor(qr::isFinishing);
        Intent next = nextStarted();
        assertEquals(ChoiceStudentActivity.class.getName(), next.getComponent().getClassName());
        // The scan hands the decoded IMEI to the class choice in the IMEIEXT extra.
        assertEquals("860000000000031", next.getStringExtra(Constants.IMEIEXT));

        ChoiceStudentActivity choice = launch(ChoiceStudentActivity.class, next);
        // Grade is tried before any school is chosen, so the screen refuses with a toast asking
        // for a school first.
        click(choice, R.id.grade);
        assertEquals("请先选择学校", lastToast());
        click(choice, R.id.school);
        // The school list comes from a request; the picker opens only once that list has arrived.
        waitFor(() -> !choice.isFinishing() && picker() != null);
        pick(0);
        assertEquals("实验小学", info(choice, R.id.school));
        click(choice, R.id.studentClass);
        assertEquals("请先选择年级", lastToast());
        click(choice, R.id.grade);
        waitFor(() -> picker() != null);
        pick(1);
        assertEquals("二年级", info(choice, R.id.grade));
        // With school and grade set but no class, confirming is refused.
        click(choice, R.id.tv_title_menu);
        assertEquals("请先选择", lastToast());
        click(choice, R.id.studentClass);
        waitFor(() -> picker() != null);
        pick(1);
        assertEquals("二班", info(choice, R.id.studentClass));
        // Once all three are chosen, confirming closes this screen and starts the bind screen,
        // which is read from the next started intent.
        click(choice, R.id.tv_title_menu);
        assertTrue(choice.isFinishing());

        BindStudentActivity bind = launch(BindStudentActivity.class, nextStarted());
        // An empty nickname is the first thing the bind screen rejects.
        click(bind, R.id.config);
        assertEquals("请输入昵称", lastToast());
        type(bind, R.id.nickname, "王小红");
        changeAvatar(bind); // the camera stand-in's picture, cropped by the system crop app

        click(bind, R.id.male);
        // The second option in the sex dialog gives girl, which the server later stores as "girl".
        click(dialogWith(R.id.mTvTwo).findViewById(R.id.mTvTwo));
        click(bind, R.id.birthday);
        // Only the year is moved, so month and day stay at their first values and the birthday
        // comes out as 2002-01-01.
        pick(12); // the year wheel: 1990 + 12
        click(bind, R.id.relation);
        // Row 1 of the relation list is saved on the server with relationship_image_id "2".
        pick(1);
        assertEquals("女孩", info(bind, R.id.male));
        assertEquals("妈妈", info(bind, R.id.relation));
        type(bind, R.id.devicePhone, "1390000003");
        click(bind, R.id.config);
        assertEquals("请输入11位设备电话号码", lastToast());
        type(bind, R.id.devicePhone, "13900000031");
        click(bind, R.id.config);
        waitFor(bind::isFinishing);

        // The new account starts with no devices, so exactly one entry must come back, holding
        // every field entered above.
        List<DeviceListBean.ChatGroupDevicesBean> list = deviceList();
        assertEquals(1, list.size());
        assertEquals("860000000000031", list.get(0).imei);
        assertEquals("王小红", list.get(0).name);
        assertEquals("妈妈", list.get(0).relationship);
        assertEquals("2", list.get(0).relationship_image_id);
        // The avatar field must hold something, which shows that the picture taken in changeAvatar
        // was sent with the bind.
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
        newLogin();
        ChoiceStudentActivity choice = launch(ChoiceStudentActivity.class,
                new Intent(app(), ChoiceStudentActivity.class).putExtra(Constants.IMEIEXT, "860000000000032"));
        // Picks the first school, then row 1 of the grade list and row 1 of the class list, as in
        // the scan test.
        int[] order = {R.id.school, R.id.grade, R.id.studentClass};
        for (int id : order) {
            click(choice.findViewById(id));
            waitFor(() -> picker() != null);
            pick(id == R.id.school ? 0 : 1);
        }
        assertEquals("二班", info(choice, R.id.studentClass));
        click(choice, R.id.school);
        waitFor(() -> picker() != null);
        // Changing the school empties the grade and class fields, so the lists from the earlier
        // school can't be kept.
        pick(1);
        assertEquals("第二小学", info(choice, R.id.school));
        assertEquals("", info(choice, R.id.grade));
        assertEquals("", info(choice, R.id.studentClass));
        click(choice, R.id.tv_title_menu);
        // With the grade now empty, confirming asks for the grade before anything else.
        assertEquals("请先选择年级", lastToast());
        click(choice, R.id.grade);
        waitFor(() -> picker() != null);
        // Row 0 of the second school's grade list is a different grade from the first school's row
        // 1.
        pick(0);
        assertEquals("三年级", info(choice, R.id.grade));
        assertFalse(choice.isFinishing());
    }

    @Test
    public void typedImeiGoesToClassChoice() {
        newLogin();
        grantCamera();
        QrCodeActivity qr = launch(QrCodeActivity.class);
        // Tapping the input button opens a dialog for typing the IMEI instead of scanning it.
        click(qr, R.id.imeiInput);
        Dialog input = dialogWith(R.id.imei);
        ((EditText) input.findViewById(R.id.imei)).setText("860000000000032");
        click(input.findViewById(R.id.mBtnConfirm));
        waitFor(qr::isFinishing);
        Intent next = nextStarted();
        assertEquals(ChoiceStudentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("860000000000032", next.getStringExtra(Constants.IMEIEXT));
    }

    @Test
    public void withCameraButNoStorageTheScanStillGoesOn() throws Exception {
        newLogin();
        // Only CAMERA is granted here, no storage permission, yet the scan must still finish and
        // start the class choice.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("zbar.frame", qrPicture("860000000000032"));
        QrCodeActivity qr = launch(QrCodeActivity.class);
        waitFor(qr::isFinishing);
        assertEquals("860000000000032", awaitStarted(ChoiceStudentActivity.class).getStringExtra(Constants.IMEIEXT));
    }

    @Test
    public void failedCheckResumesTheCameraOnlyWhileTheScreenIsOpen() {
        newLogin();
        grantCamera();
        // Built through a controller so the test can close the screen part way through, which
        // launch() doesn't allow.
        ActivityController<QrCodeActivity> c = Robolectric.buildActivity(QrCodeActivity.class).setup();
        QrCodeActivity qr = c.get();
        CameraPreview preview = qr.findViewById(R.id.mCameraPreview);
        click(qr, R.id.imeiInput);
        Dialog input = dialogWith(R.id.imei);
        ((EditText) input.findViewById(R.id.imei)).setText("860000000009999");
        click(input.findViewById(R.id.mBtnConfirm));
        waitFor(() -> BaseApp.getInstance().mHandler.hasMessagesOrCallbacks()); // the check failed
        c.pause().stop().destroy(); // closed within the 3 s
        // Runs the 3 s delay; the preview must stay stopped because the screen was destroyed
        // before the delay ended.
        tick(3000);
        assertFalse(preview.isPreviewStart());
    }
}
