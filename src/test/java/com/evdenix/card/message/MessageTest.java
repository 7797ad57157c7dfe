/*
 * Checks that messages and follow requests load in pages of 20, that a load-more failed while
 * offline leaves the next load-more working, that a pull refresh resets the list to its first
 * page, and that answering a follow request updates the list. Messages are made by pushing
 * numbered low-battery payloads through the backend, and follow requests are made by other
 * accounts applying to a bound device. pull, loadMore and failedLoadMore each advance simulated
 * time so the refresh layout can finish its animation before the next gesture.
 */
package com.evdenix.card.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.evdenix.baselibrary.httpBean.login.LoginBean;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.R;
import com.evdenix.card.ui.message.AttentionMsgActivity;
import com.evdenix.card.ui.message.MessageActivity;
import com.evdenix.card.ui.message.MsgSettingActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class MessageTest extends AppTestBase {
    /**
     * Device bound by the admin in the follow-request test.
     */
    private static final String IMEI = "860000000000711";

    /**
     * Numbers the title and body, so the position of message n in the list can be checked by its
     * text.
     */
    private static void push(String openid, int n) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", "lowbat");
        m.put("push_title", "消息" + n);
        m.put("push_body", "内容" + n);
        backend.push(openid, m);
    }

    /** Pull-to-refresh as the user starts it; the layout calls the screen's listener. */
    private static void pull(SmartRefreshLayout refresh) {
        // autoRefresh fires the screen's refresh listener, and the tick lets the request and its
        // finish animation run.
        refresh.autoRefresh();
        tick(1000);
    }

    /** Load-more as the user starts it, once the layout is at rest from the last refresh or load. */
    private static boolean loadMore(SmartRefreshLayout refresh) {
        // autoLoadMore is only started from the idle state, so waiting for None keeps the gesture
        // from being dropped.
        until(() -> refresh.getState() == RefreshState.None);
        // False when the layout does not start a load, as happens once there is no more data.
        boolean started = refresh.autoLoadMore();
        tick(1000);
        return started;
    }

    /** A load-more while offline fails; the screen is then online again. */
    private static void failedLoadMore(SmartRefreshLayout refresh) throws Exception {
        // While offline the load-more request fails; the wait for None makes sure the failure has
        // finished before going back online.
        offline();
        assertTrue(loadMore(refresh));
        until(() -> refresh.getState() == RefreshState.None);
        online();
    }

    @Test
    public void messagesPageByTwentyAndHeaderOpensFollowRequests() throws Exception {
        LoginBean me = login(newAccount(), PWD);
        // 21 messages: the first page holds 20 and the second page holds the last one.
        for (int i = 1; i <= 21; i++) push(me.openid, i);

        MessageActivity a = launch(MessageActivity.class);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        tick(1000);
        waitFor(() -> a.beanList.size() == 20);
        RecyclerView list = a.findViewById(R.id.list);
        // List row 0 is the header that opens follow requests, so messages start at row 1, newest
        // first.
        assertEquals("消息21", text(row(list, 1), R.id.type));
        assertEquals("内容21", text(row(list, 1), R.id.content));

        // After the failed attempt, a normal load-more still fetches page two.
        failedLoadMore(refresh);
        assertTrue(loadMore(refresh));
        waitFor(() -> a.beanList.size() == 21);
        // Row 21 is the header plus 20 messages down, so it holds the oldest message, 消息1.
        assertEquals("消息1", text(row(list, 21), R.id.type));
        // With all 21 messages loaded, the layout refuses to start another load-more.
        assertFalse(loadMore(refresh));

        push(me.openid, 22);
        // The pull drops the second page: 20 entries, with the new message first.
        pull(refresh);
        waitFor(() -> a.beanList.get(0).type.equals("消息22"));
        assertEquals(20, a.beanList.size());
        assertEquals("消息22", text(row(list, 1), R.id.type));

        row(list, 0).performClick();
        assertEquals(AttentionMsgActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void followRequestsPageAgreeAndReject() throws Exception {
        // fan applies 20 times and other applies once, giving 21 requests. other's request is the
        // newest and sits at row 0.
        String admin = newAccount(), fan = newAccount(), other = newAccount();
        login(admin, PWD);
        bind(IMEI, "小明", "111");
        login(fan, PWD);
        for (int i = 0; i < 20; i++) applyFollow(IMEI, "妈妈");
        login(other, PWD);
        applyFollow(IMEI, "奶奶");
        login(admin, PWD);
        useDevice(IMEI);

        AttentionMsgActivity a = launch(AttentionMsgActivity.class);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        tick(1000);
        // This list has no header, so the first request is row 0.
        waitFor(() -> a.beanList.size() == 20);
        failedLoadMore(refresh);
        assertTrue(loadMore(refresh));
        waitFor(() -> a.beanList.size() == 21);
        assertFalse(loadMore(refresh));

        RecyclerView list = a.findViewById(R.id.list);
        View first = row(list, 0);
        assertEquals(other, text(first, R.id.phone));
        // timestamp is in seconds and is converted to milliseconds before it is formatted.
        assertEquals(TimeUtils.millis2String(a.beanList.get(0).timestamp * 1000L, "yyyy.MM.dd HH:mm"), text(first, R.id.time));
        assertEquals(View.VISIBLE, first.findViewById(R.id.add).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.state).getVisibility());

        first.findViewById(R.id.add).performClick();
        dialogWith(R.id.mBtnConfirm).findViewById(R.id.mBtnConfirm).performClick();
        // Agreeing triggers a refresh back to the first page, which is why the size returns to 20.
        until(() -> "agree".equals(a.beanList.get(0).action)); // after the answer the list refreshes itself
        assertEquals(20, a.beanList.size());
        assertEquals("已同意", text(row(list, 0), R.id.state));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.add).getVisibility());

        // Lets the last refresh's finish animation end, so the refresh after the rejection can
        // start.
        tick(1000); // that refresh's finish animation ends before the next one is asked for
        row(list, 1).findViewById(R.id.add).performClick();
        // The dialog's cancel button rejects the request rather than just closing the dialog.
        dialogWith(R.id.mBtnCancel).findViewById(R.id.mBtnCancel).performClick();
        until(() -> "reject".equals(a.beanList.get(1).action));
        assertEquals(fan, text(row(list, 1), R.id.phone));
        assertEquals("已拒绝", text(row(list, 1), R.id.state));
        // Row 2 is still unanswered, so its add button stays visible.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.add).getVisibility());
    }

    @Test
    public void settingsOpenWithTitle() {
        MsgSettingActivity a = launch(MsgSettingActivity.class);
        assertEquals("消息设置", text(a.findViewById(R.id.title), R.id.tv_title_text));
    }
}
