/*
 * Tests following a device already bound by another account. A first account binds the device; a
 * second account scans it, is shown the admin's masked phone, and sends a follow request with a
 * chosen relation. The test then logs back in as the admin and reads the request from the
 * attention list.
 */
package com.evdenix.card.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.mine.AttentionBean;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.AttentionStudentActivity;
import com.evdenix.card.ui.device.QrCodeActivity;

import org.junit.Test;

/** J12: a device bound by another account is followed through a request to its admin. */
public class FollowDeviceTest extends AppTestBase {

    @Test
    public void scanBoundDeviceAndApplyToAdmin() throws Exception {
        String admin = newLogin();
        // Read now, while the admin is still logged in; the next newLogin replaces the stored
        // login data.
        String adminOpenid = UserData.getLoginData().openid;
        bind("860000000000033", "李小华", "111");
        String follower = newLogin();
        grantCamera();
        System.setProperty("zbar.frame", qrPicture("860000000000033"));
        QrCodeActivity qr = launch(QrCodeActivity.class);
        waitFor(() -> dialogWith(R.id.mTvText) != null);
        Dialog confirm = dialogWith(R.id.mTvText);
        // Keeps the first three digits and everything from index 7 on, so 13812345678 would show
        // as 138****5678.
        assertEquals("设备已被" + admin.substring(0, 3) + "****" + admin.substring(7) + "绑定，请选择关系后向管理员申请关注",
                text(confirm.findViewById(R.id.mTvText)));
        click(confirm.findViewById(R.id.mBtnConfirm));
        assertTrue(qr.isFinishing());
        Intent next = nextStarted();
        assertEquals(AttentionStudentActivity.class.getName(), next.getComponent().getClassName());
        // The admin's openid travels in the intent so the request can be sent to that account.
        assertEquals(adminOpenid, next.getStringExtra(AttentionStudentActivity.ADMIN_OPENID_EXT));
        assertEquals("860000000000033", next.getStringExtra(Constants.IMEIEXT));

        AttentionStudentActivity follow = launch(AttentionStudentActivity.class, next);
        // The child's details are loaded from the bound device and filled in; the form waits until
        // the nickname arrives.
        waitFor(() -> "李小华".equals(info(follow, R.id.nickname)));
        assertEquals("男孩", info(follow, R.id.male));
        assertEquals("2016-03-01", info(follow, R.id.birthday));
        assertEquals("13900000033", info(follow, R.id.devicePhone));
        // The follower must choose a relation; the other fields come from the device.
        click(follow, R.id.config);
        assertEquals("请选择亲属关系", lastToast());
        click(follow, R.id.relation);
        pick(2);
        assertEquals("爷爷", info(follow, R.id.relation));
        click(follow, R.id.config);
        waitFor(follow::isFinishing);

        // Logs in as the admin again, because the request is listed in the admin's attention
        // messages.
        login(admin, "123456");
        AttentionBean attention = call(AttentionBean.class, h -> ApiManager.attention(null, 0, h));
        assertEquals(1, attention.messages.size());
        AttentionBean.MessagesBean request = attention.messages.get(0);
        assertEquals("applicationRrecord", request.type);
        assertEquals(follower, request.phone);
        assertEquals("860000000000033", request.imei);
        // The content is passed as the failure message, so a mismatch prints the text that
        // actually arrived.
        assertTrue(request.content, request.content.startsWith("以爷爷身份关注"));
    }
}
