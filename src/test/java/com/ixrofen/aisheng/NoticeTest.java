/*
 * Drives the notice screens against the test server: the TongZhi list with its received and sent
 * tabs, the detail screen, the New_Tongzhi form with its group picker, and the logged-out and
 * offline paths. Each test reaches a screen either from a home tile through fromTile or directly
 * through start. It then waits with await for rows or text to appear before asserting, because
 * loading finishes after the click returns. The rows and open helpers read every list through the
 * same container id, and open may only be called once the list already has rows, since getChildAt
 * returns null beyond the last child.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixrofen.aisheng.untils.DataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Received and sent notices, a notice's detail with pictures, and sending one (seed/notices.json). */
public class NoticeTest extends AppTest {

    /**
     * Returns the container the list fills with one child per notice; both tabs render into this
     * same container, so its child count reflects whichever tab loaded last.
     */
    private static LinearLayout rows(Activity a) {
        return (LinearLayout) a.findViewById(R.id.tongzhi_info);
    }

    /**
     * Clicks the zero-based row, takes the detail screen it started, and waits until that screen's
     * header is non-empty, so callers can read the loaded fields straight away.
     */
    private TongZhiDetailActivity open(TongZhi t, int row) {
        rows(t).getChildAt(row).performClick();
        TongZhiDetailActivity d = follow(t, TongZhiDetailActivity.class);
        await(() -> text(d, R.id.header).length() > 0);
        return d;
    }

    @Test
    public void receivedAndSentTabsListTheTeachersNotices() {
        TongZhi t = fromTile(R.id.cv_tongzhi, TongZhi.class);
        // The teacher has two seeded received notices; waiting on the count keeps the test from
        // reading rows before the answer is drawn.
        await(() -> rows(t).getChildCount() == 2);
        View first = rows(t).getChildAt(0);
        assertEquals("期末考试安排", text(first, R.id.title));
        assertEquals("2", text(t, R.id.num_tongzhi));
        // The row's image holds the unread mark; this view reference is kept so the check after
        // the click looks at the same row without finding it again.
        ImageView mark = (ImageView) first.findViewById(R.id.img);
        assertNotNull(mark.getDrawable());

        // opening it loses its unread mark
        open(t, 0);
        assertNull(mark.getDrawable());

        // Switching to the sent tab replaces the rows with the one seeded sent notice and makes
        // the sent counter visible.
        t.findViewById(R.id.rl_fabu).performClick();
        await(() -> rows(t).getChildCount() == 1);
        assertEquals("家长会通知", text(rows(t).getChildAt(0), R.id.title));
        assertEquals(View.VISIBLE, t.findViewById(R.id.num_fabu).getVisibility());
        assertEquals("1", text(t, R.id.num_fabu));

        // another sent notice reaches the server: pulling down reloads the sent tab
        JsonObject added = server.find("notices", "idcode", "N2001").deepCopy();
        added.addProperty("idcode", "N2009");
        added.addProperty("theader", "运动会报名");
        added.addProperty("addtime", "2015-12-20 09:00:00");
        server.table("notices").add(added);
        pullDown(t.findViewById(R.id.tongzhi));
        await(() -> rows(t).getChildCount() == 2);
        assertEquals("运动会报名", text(rows(t).getChildAt(0), R.id.title));
    }

    @Test
    public void detailShowsTheNoticeAndItsPicturesOpenInASwipeablePager() {
        TongZhi t = fromTile(R.id.cv_tongzhi, TongZhi.class);
        await(() -> rows(t).getChildCount() == 2);
        TongZhiDetailActivity d = open(t, 0);
        assertEquals("期末考试安排", text(d, R.id.header));
        assertEquals("发布时间：2015-12-15 10:30:00", text(d, R.id.sendTime));
        assertEquals("期末考试定于1月12日至14日，请各班主任通知学生做好复习。", text(d, R.id.content_d));

        // The picture checks go to a helper shared with other tests, which is given the grid
        // holding the notice's pictures.
        secondOfTwoPicturesOpensThePager(d, R.id.gv_tongzhitupian);
    }

    @Test
    public void sendingANoticeToTwoChosenGroupsShowsItUnderSent() {
        TongZhi t = fromTile(R.id.cv_tongzhi, TongZhi.class);
        await(() -> rows(t).getChildCount() == 2);
        t.findViewById(R.id.tv_fabu1).performClick();
        New_Tongzhi n = follow(t, New_Tongzhi.class);

        // The group picker is started for a result, so the test starts Select_qunzu itself from
        // the captured intent and later hands the answer back by hand.
        n.findViewById(R.id.rl_select_qunzu).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(n).getNextStartedActivityForResult();
        Select_qunzu s = start(Select_qunzu.class, pick.intent);
        ListView groups = (ListView) s.findViewById(R.id.lv_listview);
        // Group rows arrive asynchronously; the adapter stays null until they do.
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
        // getView with a null convertView builds a fresh row view; clicking its checkbox ticks the
        // first group and then the second, which the joined names asserted below depend on.
        groups.getAdapter().getView(0, null, groups).findViewById(R.id.cb_).performClick();
        groups.getAdapter().getView(1, null, groups).findViewById(R.id.cb_).performClick();
        s.findViewById(R.id.queren).performClick();
        Intent chosen = shadowOf(s).getResultIntent();
        // receiveResult calls the form's onActivityResult with the original request intent plus
        // the picker's result code and data, as if the picker had returned on its own.
        shadowOf(n).receiveResult(pick.intent, shadowOf(s).getResultCode(), chosen);
        // The chosen group names appear joined by commas, in the order of the rows.
        assertEquals("阅读兴趣小组,三年级二班家长群", text(n, R.id.tv_qunzu));

        ((EditText) n.findViewById(R.id.et_title)).setText("元旦放假安排");
        ((EditText) n.findViewById(R.id.et_content)).setText("1月1日至3日放假，4日正常上课。");
        n.findViewById(R.id.tv_fasong).performClick();
        // The form finishes once the server takes the notice; waiting for that keeps the sent tab
        // from being read before the new row exists.
        await(n::isFinishing);

        t.findViewById(R.id.rl_fabu).performClick();
        await(() -> rows(t).getChildCount() == 2);
        assertEquals("元旦放假安排", text(rows(t).getChildAt(0), R.id.title));
        TongZhiDetailActivity d = open(t, 0);
        assertEquals("1月1日至3日放假，4日正常上课。", text(d, R.id.content_d));
        // The stored row holds the chosen group ids as one comma-terminated string and the
        // logged-in teacher's id as its sender.
        JsonObject sent = server.find("notices", "theader", "元旦放假安排");
        assertEquals("g002,g001,", sent.get("szid").getAsString());
        assertEquals(DataUtil.pd.getObj().get(0).getIdcode(), sent.get("adduser").getAsString());
    }

    @Test
    public void emptyTitleOrContentIsRefusedWithItsMessage() {
        login();
        New_Tongzhi n = start(New_Tongzhi.class);
        // The row count is taken before any attempt, so the last assertion proves neither refused
        // send reached the server.
        int before = server.table("notices").size();
        n.findViewById(R.id.tv_fasong).performClick();
        // With both fields empty, the title check comes first.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) n.findViewById(R.id.et_title)).setText("元旦放假安排");
        ((EditText) n.findViewById(R.id.et_content)).setText("  ");
        // Content of two spaces is refused like empty content, so whitespace-only input never
        // counts as content.
        n.findViewById(R.id.tv_fasong).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Pending work is let finish before counting, so a send that slipped through would show up
        // in the table.
        settle();
        assertEquals(before, server.table("notices").size());
    }

    /**
     * Logged out (e.g. a screen restored after the process restarted), the notices hand over to the login; so do the
     * other screens that ask with the teacher's id (groups, leave, homework, suggestions, a survey).
     */
    @Test
    public void noticesAndOtherTeacherScreensLoggedOutOpenTheLoginInstead() {
        // Each screen is started without a login; every one must start LoginActivity and finish
        // itself.
        for (Class<? extends Activity> c : Arrays.asList(TongZhi.class, Select_qunzu.class, AllStuActivity.class,
                QingjiaActivity.class, ZuoyeActivity.class, ZuoYeDetailActivity.class, Selectbanji.class,
                JianYanXianceActivity.class, ZhengCeDetailActivity.class)) {
            Activity a = start(c);
            follow(a, LoginActivity.class);
            assertTrue(a.isFinishing());
        }
    }

    /** No network: the notice's loading dialog closes and the message shows. */
    @Test
    public void noticeWithoutNetworkClosesItsLoadingDialog() {
        login();
        // With the server stopped, the detail screen is opened directly by notice id, so its first
        // request fails.
        server.stop();
        start(TongZhiDetailActivity.class, new Intent().putExtra("SendID", "N1001"));
        await(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the detail screen's loading dialog; it must be dismissed once the
        // failure message is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
