/*
 * UI tests for the 我的 tab of MainActivity and the screens it opens. Each test drives the UI with
 * clicks and uses waitFor until asynchronously loaded text or state shows up. Where the result is
 * kept on the server, the test then reads it back with a direct ApiManager call. The account and
 * its two bound devices are created once and kept in a static field. Every test then logs in to
 * that account again and selects IMEI as the current device.
 */
package com.evdenix.card.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.MessagePushGetBean;
import com.evdenix.baselibrary.httpBean.login.UserinfoBean;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.MainActivity;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.MyDeviceActivity;
import com.evdenix.card.ui.mine.AboutUsActivity;
import com.evdenix.card.ui.mine.EditPwdActivity;
import com.evdenix.card.ui.mine.MemberActivity;
import com.evdenix.card.ui.mine.MineInfoActivity;
import com.evdenix.card.ui.mine.SleepActivity;
import com.evdenix.card.ui.mine.StudentInfoActivity;
import com.evdenix.card.ui.mine.WhiteNameActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class MineTest extends AppTestBase {
    /**
     * IMEI2 is bound first and IMEI second, which gives the account two children for the "已添加2个小孩"
     * header. Because IMEI is the selected device, the header shows its child, 小明.
     */
    private static final String IMEI = "860000000000712", IMEI2 = "860000000000713";
    /**
     * JUnit 4 creates a new instance for each test method, so only a static field carries the
     * account from one test to the next.
     */
    private static String phone;

    @Before
    public void account() {
        // Only the first test in the run creates the account and binds the devices. Later tests
        // skip this, so the server-side setup happens once.
        if (phone == null) {
            phone = newLogin();
            bind(IMEI2, "小红", "111");
            bind(IMEI, "小明", "111");
        }
        // Runs before every test, including the first, so each test starts from a stored login of
        // the shared account with IMEI as the current device.
        login(phone, PWD);
        useDevice(IMEI);
    }

    /** Opens the 我的 tab as the user does and returns its view. */
    private static View mineTab(MainActivity main) {
        // Tab index 1 is expected to show the fragment tagged "mine". If no fragment has that tag,
        // findFragmentByTag returns null and the next line fails.
        clickTab(main, 1);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine");
        assertTrue(mine.isVisible());
        return mine.getView();
    }

    @Test
    public void mineTabShowsUserChildrenPushSwitchAndOpensRows() {
        // The name is set on the server before launch, so the header must load it rather than take
        // it from a local edit.
        call(h -> ApiManager.editUserinfo(null, "李华", h));
        View mine = mineTab(launch(MainActivity.class));
        CheckedTextView push = mine.findViewById(R.id.voiceOnoff);
        // The three conditions are awaited together because the user info, child count and push
        // switch arrive separately. A checked switch at this point means push starts on for this
        // account.
        waitFor(() -> text(mine, R.id.name).equals("李华") && text(mine, R.id.child).equals("已添加2个小孩") && push.isChecked());
        assertEquals("小明", text(mine, R.id.childNmae));
        assertEquals("一年级", text(mine, R.id.childClass));

        push.performClick();
        waitFor(() -> !push.isChecked());
        // The server reports status 0 after the switch is turned off and 1 after it is turned on
        // again. This shows each click is sent to the server, not only drawn.
        assertEquals(0, call(MessagePushGetBean.class, h -> ApiManager.messagepushget(null, h)).status);
        idle();
        push.performClick();
        waitFor(push::isChecked);
        assertEquals(1, call(MessagePushGetBean.class, h -> ApiManager.messagepushget(null, h)).status);

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        // nextStarted takes started intents in order, so each click is checked against the intent
        // it produced.
        int[] rows = {R.id.mine, R.id.device, R.id.student, R.id.binderMember, R.id.whiteName, R.id.editPwd, R.id.sleep, R.id.about};
        Class<?>[] screens = {MineInfoActivity.class, MyDeviceActivity.class, StudentInfoActivity.class, MemberActivity.class,
                WhiteNameActivity.class, EditPwdActivity.class, SleepActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void clearCacheWhenEmptyAndWithFiles() throws Exception {
        View mine = mineTab(launch(MainActivity.class));
        MenuView clear = mine.findViewById(R.id.clear);
        // With an empty cache the row shows "0K", and clearing still asks for confirmation and
        // reports 缓存已清空.
        assertEquals("0K", clear.getMenuInfo());
        clear.performClick();
        confirm();
        assertEquals("缓存已清空", lastToast());

        // 3 * 1024 = 3072 bytes, and 3072 / 1024 = 3.00, which the toast shows as "3.00KB". The
        // subdirectory checks that clearing reaches files below the top cache directory.
        File cached = new File(app().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3 * 1024]);
        clear.performClick();
        confirm();
        assertEquals("成功清除缓存:3.00KB", lastToast());
        assertFalse(cached.exists());
        // After a clear that removed files, the row shows an empty string rather than "0K".
        assertEquals("", clear.getMenuInfo());
    }

    @Test
    public void personalInfoAvatarAndRenameReachTheMineHeader() throws Exception {
        call(h -> ApiManager.editUserinfo(null, "李华", h));
        MainActivity main = launch(MainActivity.class);
        View mine = mineTab(main);
        waitFor(() -> text(mine, R.id.name).equals("李华"));
        mine.findViewById(R.id.mine).performClick();
        MineInfoActivity info = launch(MineInfoActivity.class, nextStarted());
        assertEquals(phone, info(info, R.id.phone));
        assertEquals("爸爸", info(info, R.id.relation));

        info.findViewById(R.id.name).performClick();
        Dialog input = dialogWith(R.id.input);
        ((EditText) input.findViewById(R.id.input)).setText("  ");
        input.findViewById(R.id.mBtnConfirm).performClick();
        assertEquals("请输入名称", lastToast());
        ((EditText) input.findViewById(R.id.input)).setText(" 王芳 ");
        input.findViewById(R.id.mBtnConfirm).performClick();
        waitFor(() -> "王芳".equals(info(info, R.id.name)));
        assertEquals("王芳", text(mine, R.id.name));
        assertEquals("王芳", call(UserinfoBean.class, h -> ApiManager.userinfo(null, h)).name);

        changeAvatar(info);
        // changeAvatar ends in a cropped photo. The stored avatar path ends with photo_crop.jpg
        // once the upload has been saved, and the server copy must then match it.
        waitFor(() -> UserData.getUserData().avator.endsWith("photo_crop.jpg"));
        assertEquals(UserData.getUserData().avator, call(UserinfoBean.class, h -> ApiManager.userinfo(null, h)).avator);
    }
}
