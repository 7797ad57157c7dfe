/*
 * Tests for the student info screen and the member list of one device, seen by its admin and by a
 * follower. family() builds the shared state once: two new accounts, the admin's name, the bound
 * device, four relation numbers, then the follower's request. Each test logs in as the role it
 * needs and selects the device. Changes made by the admin are checked on screen and then read back
 * from the server with device(IMEI).
 */
package com.evdenix.card.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.R;
import com.evdenix.card.ui.mine.MemberActivity;
import com.evdenix.card.ui.mine.StudentInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Device 860000000000714: admin 李军 (爸爸) and a follower (妈妈) whose request he agreed to. */
public class StudentInfoTest extends AppTestBase {
    private static final String IMEI = "860000000000714";
    private static String admin, fan;

    @Before
    public void family() {
        // Later tests reuse the family set up by the first one.
        if (admin != null) return;
        admin = newAccount();
        fan = newAccount();
        login(admin, PWD);
        call(h -> ApiManager.editUserinfo(null, "李军", h));
        bind(IMEI, "小明", "111");
        useDevice(IMEI);
        // The second array fills relation numbers 1 to 4, which the admin test later expects in
        // phone1 to phone4. The first array holds four nulls.
        call(h -> ApiManager.saveRelationphoneupdate(null, new String[4],
                new String[]{"13711110001", "13711110002", "13711110003", "13711110004"}, h));
        // The follower is logged in when follow runs.
        login(fan, PWD);
        follow(IMEI, admin, fan);
    }

    @Test
    public void adminSeesProfileAndNumbersAndChangesNameAndAvatar() throws Exception {
        login(admin, PWD);
        useDevice(IMEI);
        StudentInfoActivity s = launch(StudentInfoActivity.class);
        // The first and last number fields are awaited together so that the other fields read
        // below are known to be loaded.
        waitFor(() -> "13700000704".equals(info(s, R.id.phone0)) && "13711110004".equals(info(s, R.id.phone4)));
        assertEquals("小明", info(s, R.id.name));
        assertEquals(IMEI, info(s, R.id.imei));
        assertEquals("男孩", info(s, R.id.male));
        assertEquals("2016-03-01", info(s, R.id.birthday));
        assertEquals("实验小学", info(s, R.id.school));
        assertEquals("一年级", info(s, R.id.grade));
        assertEquals("一班", info(s, R.id.classStr));
        assertEquals("13711110001", info(s, R.id.phone1));
        assertEquals("13711110002", info(s, R.id.phone2));
        assertEquals("13711110003", info(s, R.id.phone3));

        s.findViewById(R.id.name).performClick();
        Dialog input = dialogWith(R.id.input);
        ((EditText) input.findViewById(R.id.input)).setText("小刚");
        input.findViewById(R.id.mBtnConfirm).performClick();
        waitFor(() -> "小刚".equals(info(s, R.id.name)));
        // device(IMEI) reads the server's copy, showing the rename was saved and not only
        // displayed.
        assertEquals("小刚", device(IMEI).name);

        changeAvatar(s);
        waitFor(() -> UserData.getDeviceData().avator.endsWith("photo_crop.jpg"));
        assertEquals(UserData.getDeviceData().avator, device(IMEI).avator);
    }

    @Test
    public void followerMayNotChangeAvatarOrName() {
        login(fan, PWD);
        useDevice(IMEI);
        StudentInfoActivity s = launch(StudentInfoActivity.class);
        // The follower gets no arrow on the editable rows.
        assertEquals(View.GONE, s.findViewById(R.id.arrow).getVisibility());
        click(s, R.id.headLayout);
        assertEquals("非管理员不可修改", lastToast());
        // Clears the first toast so the next assertion proves the name row raised its own toast.
        ShadowToast.reset();
        click(s, R.id.name);
        assertEquals("非管理员不可修改", lastToast());
        // Besides the toast, no input dialog may open for a non-admin.
        assertNull(dialogWith(R.id.input));
    }

    @Test
    public void membersShowMeAndAdminBadges() {
        login(fan, PWD);
        useDevice(IMEI);
        MemberActivity m = launch(MemberActivity.class);
        RecyclerView list = m.findViewById(R.id.list);
        // Both members arrive asynchronously, so the count is awaited before rows are read.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0), second = row(list, 1);
        assertEquals("李军", text(first, R.id.name));
        assertEquals("爸爸", text(first, R.id.relation));
        // The admin row shows the admin's phone. isMe is hidden on it because the viewer is the
        // follower.
        assertEquals(admin, text(first, R.id.phone));
        assertEquals(View.VISIBLE, first.findViewById(R.id.isAdmin).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.isMe).getVisibility());
        // The follower never set a name, so its name field shows the account string.
        assertEquals(fan, text(second, R.id.name));
        assertEquals("妈妈", text(second, R.id.relation));
        assertEquals(View.GONE, second.findViewById(R.id.isAdmin).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.isMe).getVisibility());
    }
}
