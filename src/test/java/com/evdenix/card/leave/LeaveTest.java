/*
 * Exercises the leave list, details, picture preview, add-leave form and attendance screens for
 * one device, with leave records created and read straight through ApiManager. The admin account
 * is created and bound once per class, because the field is static, and @Before logs it back in
 * before every test, since the delete test switches to a follower. rows lays out the RecyclerView
 * at a fixed size so its children exist without a window, and it keeps only children that have a
 * type view. addLeave posts a record and returns the id at index 0 of the refetched list, which
 * the tests treat as the record just added.
 */
package com.evdenix.card.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.leave.DutygetBean;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.R;
import com.evdenix.card.ui.leave.AddLeaveActivity;
import com.evdenix.card.ui.leave.AttendanceActivity;
import com.evdenix.card.ui.leave.LeaveDetailsActivity;
import com.evdenix.card.ui.leave.LeaveListActivity;
import com.evdenix.card.ui.leave.PreviewPictureActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** J28-J30: leave list, details and preview, add leave, attendance; on device 860000000000603. */
public class LeaveTest extends AppTestBase {
    /**
     * Device every leave and attendance record here is attached to.
     */
    private static final String IMEI = "860000000000603";
    private static String admin, follower;

    /**
     * The name bound here, "小勤", is the one the details, add and attendance screens are expected
     * to show.
     */
    @Before
    public void account() {
        if (admin == null) {
            admin = newLogin();
            bind(IMEI, "小勤", "111");
        }
        login(admin, PWD);
        useDevice(IMEI);
    }

    /**
     * An exact 1000×4000 measure and layout makes the RecyclerView create its visible children
     * off-screen. Children without R.id.type are skipped, so the indexes here count leave rows
     * only.
     */
    private static List<View> rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.type) != null) rows.add(list.getChildAt(i));
        return rows;
    }

    /**
     * Reads the resolved text colour, so callers compare it against app().getColor rather than
     * against a resource id.
     */
    private static int color(View v, int id) {
        return ((TextView) v.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Fetches the device's current leave records from the backend, independent of what any screen
     * shows.
     */
    private static DutygetBean leaves() {
        return call(DutygetBean.class, h -> ApiManager.dutyget(null, h));
    }

    /**
     * type 0 shows as 事假 and type 1 as 病假 in the assertions; a null path sends no picture.
     */
    private static String addLeave(int type, String start, String end, String path) {
        call(h -> ApiManager.dutyadd(null, type, path, start, end, "家中有事", h));
        return leaves().dutysList.get(0).id;
    }

    @Test
    public void listShowsTypeStateAndColours() throws Exception {
        // The list shows the newest record first. Row 0 is therefore the last one added (result
        // "2" shows as 未通过 in red), row 1 is the sick leave (result "1" shows as 已通过 in green),
        // and row 2 is the first one added, which has no result and shows as 待审查 in yellow.
        addLeave(0, "2025-03-03 08:00", "2025-03-03 12:00", null);
        backend.leaveResult(addLeave(1, "2025-03-04 08:00", "2025-03-05 08:00", null), "1");
        backend.leaveResult(addLeave(0, "2025-03-06 08:00", "2025-03-06 10:00", null), "2");
        LeaveListActivity a = launch(LeaveListActivity.class);
        // At least three rows, because records from earlier tests on the same device may also be
        // listed.
        until(() -> rows(a).size() >= 3);
        List<View> rows = rows(a);
        String[][] expect = {{"事假", "未通过"}, {"病假", "已通过"}, {"事假", "待审查"}};
        int[] colours = {R.color.cff1f1f, R.color.green, R.color.cFFCC52};
        for (int i = 0; i < 3; i++) {
            assertEquals(expect[i][0], text(rows.get(i), R.id.type));
            assertEquals(expect[i][1], text(rows.get(i), R.id.state));
            assertEquals(app().getColor(colours[i]), color(rows.get(i), R.id.state));
            // Only the pending row, index 2, hides applyTime; the two rows that have a result show
            // it.
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, rows.get(i).findViewById(R.id.applyTime).getVisibility());
        }
    }

    @Test
    public void adminDeletesAfterConfirmOthersMayNot() {
        // Added first, so once the two newer records are deleted it is the newest left and sits at
        // index 0.
        String keep = addLeave(0, "2025-04-01 08:00", "2025-04-01 10:00", null);
        String second = addLeave(1, "2025-04-02 08:00", "2025-04-02 10:00", null);
        String first = addLeave(0, "2025-04-03 08:00", "2025-04-03 10:00", null);
        LeaveListActivity a = launch(LeaveListActivity.class);
        until(() -> rows(a).size() >= 3);
        int before = leaves().dutysList.size();
        // the first row, then the row that moved up into first place
        for (String id : new String[]{first, second}) {
            click(rows(a).get(0).findViewById(R.id.delete));
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("确定删除该条记录吗？", text(confirm.findViewById(R.id.mTvText)));
            confirm.findViewById(R.id.mBtnConfirm).performClick();
            // Waits until the backend no longer has this id before the next click, so row 0 is the
            // next record by then.
            waitFor(() -> leaves().dutysList.stream().noneMatch(l -> l.id.equals(id)));
        }
        // Lets the list apply the last deletion before the row count is compared.
        idle();
        assertEquals(before - 2, leaves().dutysList.size());
        assertEquals(keep, leaves().dutysList.get(0).id);
        assertEquals(before - 2, rows(a).size());

        // The follower is made once and linked to the device through follow, so every later run
        // reuses it.
        if (follower == null) {
            follower = newLogin();
            follow(IMEI, admin, follower);
        }
        login(follower, PWD);
        useDevice(IMEI);
        LeaveListActivity b = launch(LeaveListActivity.class);
        until(() -> rows(b).size() == before - 2);
        // Saved before the click so the next equality proves that no new confirm dialog was opened
        // for a non-admin.
        Dialog shown = ShadowDialog.getLatestDialog();
        click(rows(b).get(0).findViewById(R.id.delete));
        assertEquals("非管理员不能删除", lastToast());
        assertEquals(shown, ShadowDialog.getLatestDialog());
        assertEquals(before - 2, leaves().dutysList.size());
    }

    @Test
    public void detailsAndPicturePreview() throws Exception {
        // 08:00 on one day to 11:30 the next is 27.5 hours, and the details screen shows 27小时, so
        // the fraction is dropped.
        addLeave(1, "2025-05-06 08:00", "2025-05-07 11:30", png("leave-detail.png").getPath());
        LeaveListActivity a = launch(LeaveListActivity.class);
        until(() -> !rows(a).isEmpty());
        rows(a).get(0).performClick();
        // the record crosses to the details screen as a parcel, as between processes
        Parcel parcel = Parcel.obtain();
        nextStarted().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LeaveDetailsActivity d = launch(LeaveDetailsActivity.class, Intent.CREATOR.createFromParcel(parcel));
        assertEquals("小勤", text(d, R.id.name));
        assertEquals("27小时", text(d, R.id.leaveTime));
        assertEquals("病假", text(d, R.id.type));
        assertEquals("待审查", text(d, R.id.state));
        assertEquals("2025-05-06 08:00", text(d, R.id.leaveStart));
        assertEquals(View.VISIBLE, d.findViewById(R.id.picStr).getVisibility());

        d.findViewById(R.id.pic).performClick();
        // The preview intent carries the picture paths as the string list imgList; one path gives
        // one pager page.
        Intent preview = nextStarted();
        PreviewPictureActivity p = launch(PreviewPictureActivity.class, preview);
        ViewPager pager = p.findViewById(R.id.vp_view);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(preview.getStringArrayListExtra("imgList").get(0).endsWith("leave-detail.png"));
    }

    @Test
    public void addLeaveChecksFieldsAndSendsPicture() throws Exception {
        // The two properties name the files that the camera and album choices return, as the
        // imageurl checks below show.
        grantCamera();
        System.setProperty("easyphotos.camera", png("leave-camera.png").getPath());
        System.setProperty("easyphotos.album", png("leave-album.png").getPath());
        // Makes sure at least one row exists, so the wait below can tell when the first load has
        // finished.
        addLeave(0, "2025-03-07 08:00", "2025-03-07 12:00", null); // a row shows when the first load has run
        int shown = leaves().dutysList.size();
        LeaveListActivity list = launch(LeaveListActivity.class);
        RecyclerView rv = list.findViewById(R.id.list);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh);
        // Waits for the expected row count and for the refresh layout to be idle, so the click
        // lands on a laid-out list.
        until(() -> rows(list).size() == shown && refresh.getState() == RefreshState.None);
        // Child 0 of the list opens AddLeaveActivity, which is launched from the intent it
        // started.
        rv.getChildAt(0).performClick();
        Intent started = nextStarted();
        AddLeaveActivity a = launch(AddLeaveActivity.class, started);
        assertEquals("小勤", text(a, R.id.studentName));

        // Submit checks the fields in order (type, start, end, reason) and toasts only the first
        // one that is missing.
        click(a, R.id.submit);
        assertEquals("请选择请假类型", lastToast());
        click(a, R.id.leaveType);
        pick(1);
        assertEquals("病假", info(a, R.id.leaveType));
        click(a, R.id.submit);
        assertEquals("请选择开始时间", lastToast());
        // The end picker refuses to open until a start is set.
        click(a, R.id.leaveEnd);
        assertEquals("请先选择开始时间", lastToast());
        click(a, R.id.leaveStart);
        LocalDate day = LocalDate.now().plusWeeks(1);
        int y = day.getYear(), m = day.getMonthValue(), d = day.getDayOfMonth();
        pickValues(y, m, d, 8, 0);
        assertEquals(day + " 08:00", info(a, R.id.leaveStart));
        click(a, R.id.submit);
        assertEquals("请选择结束时间", lastToast());
        click(a, R.id.leaveEnd);
        // 08:00 to 08:59 is 59 minutes, under the one-hour minimum, so the end is refused and left
        // empty.
        pickValues(y, m, d, 8, 59);
        assertEquals("请假时间最少1个小时以上", lastToast());
        assertEquals("", info(a, R.id.leaveEnd));
        click(a, R.id.leaveEnd);
        pickValues(y, m, d, 17, 0);
        assertEquals(day + " 17:00", info(a, R.id.leaveEnd));
        // A start of 18:00 is later than the 17:00 end, so the end is cleared and has to be picked
        // again.
        click(a, R.id.leaveStart); // a start after the end clears the end
        pickValues(y, m, d, 18, 0);
        assertEquals("", info(a, R.id.leaveEnd));
        click(a, R.id.leaveStart);
        pickValues(y, m, d, 8, 0);
        click(a, R.id.leaveEnd);
        pickValues(y, m, d, 17, 0);
        // Three spaces count as no reason, so the content is trimmed before the check.
        type(a, R.id.content, "   ");
        click(a, R.id.submit);
        assertEquals("请填写请假原因", lastToast());
        type(a, R.id.content, "发烧");

        // mTvOne takes the camera file and mTvTwo the album file. The album pick comes last and is
        // the picture that gets sent.
        click(a, R.id.addPic);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mTvOne));
        click(a, R.id.addPic);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mTvTwo));
        int before = leaves().dutysList.size();
        click(a, R.id.submit);
        // A successful submit finishes the activity; the record is then read back from the
        // backend.
        waitFor(a::isFinishing);
        DutygetBean.DutysListBean sent = leaves().dutysList.get(0);
        assertEquals(before + 1, leaves().dutysList.size());
        assertEquals("发烧", sent.content);
        assertEquals(1, sent.type);
        assertEquals(day + " 08:00", sent.starttime);
        assertTrue(sent.imageurl, sent.imageurl.endsWith("leave-album.png"));

        // The list only reloads once AddLeaveActivity's RESULT_OK is handed back to it.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        giveResult(a, list);
        until(() -> rows(list).size() == before + 1);
        assertEquals("病假", text(rows(list).get(0), R.id.type));
        assertEquals("待审查", text(rows(list).get(0), R.id.state));
    }

    @Test
    public void cameraPictureIsSent() throws Exception {
        grantCamera();
        System.setProperty("easyphotos.camera", png("leave-camera.png").getPath());
        // Launched with no intent, so the form needs no record from the list.
        AddLeaveActivity a = launch(AddLeaveActivity.class);
        click(a, R.id.leaveType);
        pick(0);
        click(a, R.id.leaveStart);
        pickValues(2025, 7, 1, 8, 0);
        click(a, R.id.leaveEnd);
        // 08:00 to 09:00 is exactly one hour and passes the minimum.
        pickValues(2025, 7, 1, 9, 0);
        type(a, R.id.content, "看病");
        click(a, R.id.addPic);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mTvOne));
        click(a, R.id.submit);
        waitFor(a::isFinishing);
        DutygetBean.DutysListBean sent = leaves().dutysList.get(0);
        assertEquals(0, sent.type);
        assertEquals("2025-07-01 09:00", sent.endtime);
        assertTrue(sent.imageurl, sent.imageurl.endsWith("leave-camera.png"));
    }

    @Test
    public void attendanceTodayOnPullAndPickedDay() {
        // Attendance opens on today, which has two records.
        AttendanceActivity a = launch(AttendanceActivity.class);
        until(() -> rows(a).size() == 2);
        assertAttendance(a, new String[][]{{"上午上学", "正常"}, {"下午放学", "早退"}},
                new int[]{R.drawable.shape_checkget_green, R.drawable.shape_checkget_yellow});
        assertEquals("小勤", text(rows(a).get(0), R.id.name));

        click(a, R.id.iv_title_menu);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pickValues(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth());
        // Waits for the first row's period to change, which shows that the picked day's data has
        // replaced today's.
        waitFor(() -> text(rows(a).get(0), R.id.state).equals("下午上学"));
        assertAttendance(a, new String[][]{{"下午上学", "迟到"}, {"晚上放学", "缺勤"}},
                new int[]{R.drawable.shape_checkget_yellow, R.drawable.shape_checkget_red});

        // Without this tick the layout is still animating the end of the last refresh and
        // autoRefresh would not start a new one.
        tick(1000); // the opening refresh's finish animation ends before a new pull is taken
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) a.findViewById(R.id.refresh)).autoRefresh();
        // A pull refresh goes back to today's records, not the picked day.
        until(() -> text(rows(a).get(0), R.id.state).equals("上午上学"));
        assertEquals(2, rows(a).size());
    }

    /**
     * R.id.state holds the period label and R.id.type the status, and the status background must
     * come from the given drawable resource.
     */
    private static void assertAttendance(Activity a, String[][] texts, int[] shapes) {
        List<View> rows = rows(a);
        assertEquals(texts.length, rows.size());
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i][0], text(rows.get(i), R.id.state));
            assertEquals(texts[i][1], text(rows.get(i), R.id.type));
            assertEquals(shapes[i], shadowOf(rows.get(i).findViewById(R.id.type).getBackground()).getCreatedFromResId());
        }
    }
}
