/*
 * Checks the white list as the device admin and as a follower. The admin adds, edits and deletes
 * contacts, and the add screen checks name, phone and relation in that order. A follower sees no
 * add row and no edit or delete buttons. Changes are checked again on a freshly launched list.
 */
package com.evdenix.card.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.card.R;
import com.evdenix.card.ui.mine.AddWhiteNameActivity;
import com.evdenix.card.ui.mine.WhiteNameActivity;

import org.junit.Test;

/** J26: the white list. */
public class WhiteNameTest extends SettingsTestBase {

    /**
     * Visibility of the view with this id inside the row that holds the text.
     */
    private static int shown(ViewGroup list, String text, int id) {
        return row(list, text).findViewById(id).getVisibility();
    }

    @Test
    public void adminAddsEditsAndDeletesContacts() {
        // A contact added beforehand through the API gives the admin one to delete.
        call(h -> ApiManager.addContact(null, "李爷爷", "13900000072", 3, h));
        WhiteNameActivity a = launch(WhiteNameActivity.class);
        ViewGroup list = a.findViewById(R.id.list);
        until(() -> texts(list, R.id.phone).contains("13900000072"));
        // The admin's own row can be edited but not deleted.
        assertEquals(View.VISIBLE, shown(list, holder, R.id.edit));
        assertEquals(View.GONE, shown(list, holder, R.id.delete));

        click(clickable(list, "添加成员"));
        AddWhiteNameActivity add = launchStarted(AddWhiteNameActivity.class);
        clickMenu(add);
        // Each missing field is reported on its own, so one field is filled between menu taps.
        assertEquals("请输入姓名", lastToast());
        type(add, R.id.name, "王阿姨");
        clickMenu(add);
        assertEquals("请输入电话号码", lastToast());
        type(add, R.id.phone, "13900000071");
        clickMenu(add);
        assertEquals("请选择亲属关系", lastToast());
        click(add, R.id.relation);
        // Item 7 of the relation picker shows as 阿姨 in the list.
        pick(7);
        clickMenu(add);
        until(add::isFinishing);
        giveResult(add, a);
        until(() -> texts(list, R.id.phone).contains("13900000071"));
        assertEquals("阿姨", text(row(list, "王阿姨"), R.id.relationship));
        assertEquals(View.VISIBLE, shown(list, "王阿姨", R.id.delete));

        click(row(list, "王阿姨").findViewById(R.id.edit));
        AddWhiteNameActivity edit = launchStarted(AddWhiteNameActivity.class);
        // The edit screen opens filled with the contact's current relation.
        assertEquals("阿姨", info(edit, R.id.relation));
        type(edit, R.id.phone, "13900000073");
        clickMenu(edit);
        until(edit::isFinishing);
        giveResult(edit, a);
        until(() -> texts(list, R.id.phone).contains("13900000073"));

        click(row(list, "李爷爷").findViewById(R.id.delete));
        assertEquals("确定删除李爷爷", text(dialogWith(R.id.mTvText).findViewById(R.id.mTvText)));
        confirm();
        until(() -> !texts(list, R.id.name).contains("李爷爷"));
        ViewGroup again = launch(WhiteNameActivity.class).findViewById(R.id.list);
        until(() -> texts(again, R.id.phone).contains("13900000073"));
        assertFalse(texts(again, R.id.name).contains("李爷爷"));
        // The old number is gone as well, so the edit replaced the contact rather than adding a
        // second one.
        assertFalse(texts(again, R.id.phone).contains("13900000071"));
    }

    @Test
    public void followerSeesNoHeaderEditOrDelete() {
        call(h -> ApiManager.addContact(null, "张叔叔", "13900000074", 7, h));
        String follower = newLogin();
        follow(IMEI, holder, follower);
        // After the follow, the device is not admin for the new login.
        assertEquals("0", useDevice(IMEI).isAdmin);

        ViewGroup list = launch(WhiteNameActivity.class).findViewById(R.id.list);
        // At least three rows: the holder, the follower and the contact added beforehand.
        until(() -> texts(list, R.id.phone).size() >= 3);
        assertNull(withText(list, "添加成员"));
        for (String phone : new String[]{holder, follower, "13900000074"}) {
            assertEquals(View.GONE, shown(list, phone, R.id.edit));
            assertEquals(View.GONE, shown(list, phone, R.id.delete));
        }
    }
}
