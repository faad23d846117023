/*
 * Tests the group screens end to end against the stub server's groups data, reaching most screens
 * as a logged-in teacher through the group tile. Lists fill in only after the server answers, so
 * each test awaits a row count before reading rows. Changes are checked both on screen and in the
 * server's tables through server.find and server.table. Because SwipeRefreshLayout never fires in
 * Robolectric, reload pulls the list and then calls the stored refresh listener itself, which lets
 * a test edit server data and watch the list fetch it again.
 */
package com.ixrofen.aisheng;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's groups, students and classes (seed/groups.json; the seed teacher is t001). */
public class GroupTest extends AppTest {

    /**
     * The container that holds one child view per group row.
     */
    private static LinearLayout groups(BanJiQunZu a) {
        return (LinearLayout) a.findViewById(R.id.ll_banji);
    }

    /** My groups as reached from the 群组管理 tile, with the answer arrived. */
    private BanJiQunZu myGroups(int rows) {
        // fromTile logs in, opens the teacher tab and clicks the group tile.
        BanJiQunZu a = fromTile(R.id.cv_qunzu, BanJiQunZu.class);
        // Rows appear only after the server answers, so the wait is on the expected count.
        await(() -> groups(a).getChildCount() == rows);
        return a;
    }

    /**
     * Pulls the list down. SwipeRefreshLayout calls its listener when its circle's animation ends, which needs a
     * drawn window that Robolectric has not: the listener it holds is called as it would.
     */
    private static void reload(BanJiQunZu a) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.swipe_container);
        // pullDown drags the view 800 px with touch events.
        pullDown(swipe);
        // Refreshing is on, which shows the gesture was taken as a pull before the listener is
        // called directly.
        assertTrue(swipe.isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** The group of that name in the server's state, or null. */
    private JsonObject group(String name) {
        // Matches on szname and returns the first group with that name, or null when none has it.
        return server.find("groups", "szname", name);
    }

    @Test
    public void myGroupsShowOwnerNameAndCountAndReloadOnPull() {
        BanJiQunZu a = myGroups(2);
        View row = groups(a).getChildAt(0);
        assertEquals("阅读兴趣小组", text(row, R.id.tv_banqun1));
        assertEquals("王丽", text(row, R.id.tv_banji1));
        // The count label reads the member number followed by 人, here the seed group's two
        // members.
        assertEquals("2人", text(row, R.id.tv_renshu));
        assertEquals("三年级二班家长群", text(groups(a).getChildAt(1), R.id.tv_banqun1));

        // A deep copy, so the seed group stays as it was; a new code, name and time mark the copy.
        JsonObject added = group("阅读兴趣小组").deepCopy();
        added.addProperty("szhucode", "g009");
        added.addProperty("szname", "合唱队");
        added.addProperty("addtime", "2015-12-01 09:00:00");
        // Added straight to the server's table, so only a reload can bring the new group to the
        // screen.
        server.table("groups").add(added);
        reload(a);
        await(() -> groups(a).getChildCount() == 3);
        // The new group, dated later than the seed groups, is expected first in the list.
        assertEquals("合唱队", text(groups(a).getChildAt(0), R.id.tv_banqun1));
    }

    @Test
    public void aGroupShowsItsMembersAndDeletingItRemovesIt() {
        BanJiQunZu list = myGroups(2);
        // The second row is the group with three members.
        groups(list).getChildAt(1).performClick();
        QunzuInfo a = follow(list, QunzuInfo.class);
        assertEquals("三年级二班家长群", text(a, R.id.tv_qunname));
        assertEquals("王丽", text(a, R.id.tv_banjiname));
        assertEquals("3", text(a, R.id.tv_stunum));
        LinearLayout members = (LinearLayout) a.findViewById(R.id.ll_qunzustu);
        // The member rows load after their own server answer.
        await(() -> members.getChildCount() == 3);
        assertEquals("李华", text(members.getChildAt(0), R.id.tv_studentname));
        assertEquals("王小明", text(members.getChildAt(2), R.id.tv_studentname));

        // Deleting finishes the detail screen once the server has confirmed.
        a.findViewById(R.id.tv_del).performClick();
        await(a::isFinishing);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // The group is gone from the server's state, not only from the screen.
        assertNull(group("三年级二班家长群"));
        // The list screen is still open beneath and shows the deletion only after a reload.
        reload(list);
        await(() -> groups(list).getChildCount() == 1);
        assertEquals("阅读兴趣小组", text(groups(list).getChildAt(0), R.id.tv_banqun1));
    }

    @Test
    public void allMyStudentsWithPhotoAndName() {
        BanJiQunZu list = myGroups(2);
        list.findViewById(R.id.rl_allstudents).performClick();
        AllStudentsActivity a = follow(list, AllStudentsActivity.class);
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.ll_allstu);
        // Four rows, one for each of the teacher's students.
        await(() -> rows.getChildCount() == 4);
        assertEquals("李华", text(rows.getChildAt(0), R.id.tv_studentname));
        assertEquals("赵雪", text(rows.getChildAt(3), R.id.tv_studentname));
        // the photo arrives from its address, cropped to 200x200 (the placeholder is 96x96)
        ImageView photo = (ImageView) rows.getChildAt(3).findViewById(R.id.iv_student);
        await(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 200);
    }

    @Test
    public void creatingAGroupNeedsANameAndAddsItWithTheCheckedStudents() {
        BanJiQunZu list = myGroups(2);
        list.findViewById(R.id.iv_adddd).performClick();
        AddBanQunActivity add = follow(list, AddBanQunActivity.class);
        // With no name, the screen shows a toast and starts nothing.
        add.findViewById(R.id.tv_next).performClick();
        assertEquals("群组名不为空！！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.qunzu_name)).setText("春游 小组");
        // A name with a space must reach the server unchanged, as the later lookup by that name
        // shows.
        add.findViewById(R.id.tv_next).performClick();
        AllstudentActivity pick = follow(add, AllstudentActivity.class);
        ListView lv = (ListView) pick.findViewById(R.id.lv_listview);
        // The adapter is set only when the answer arrives, so both its presence and its four items
        // are awaited.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        // getView with no convertView builds rows that are not in the list; the checks still
        // count, because the created group later holds these two students.
        for (int i : new int[]{0, 3})
            lv.getAdapter().getView(i, null, lv).findViewById(R.id.cb_).performClick();
        // Confirming creates the group and finishes the picker.
        pick.findViewById(R.id.queren).performClick();
        await(pick::isFinishing);
        assertEquals("新建成功！", ShadowToast.getTextOfLatestToast());

        reload(list);
        await(() -> groups(list).getChildCount() == 3);
        assertEquals("春游 小组", text(groups(list).getChildAt(0), R.id.tv_banqun1));
        // Two students were checked, so the new group counts 2.
        assertEquals("2人", text(groups(list).getChildAt(0), R.id.tv_renshu));
        JsonArray members = group("春游 小组").getAsJsonArray("members");
        // Members keep the order of the checked rows: rows 0 and 3 give s1001 and s1004.
        assertEquals("s1001", members.get(0).getAsString());
        assertEquals("s1004", members.get(1).getAsString());
    }

    @Test
    public void allStuListsTheFirstStudentsAndSubmitMakesTheNamedGroupOfTheCheckedOnes() {
        login();
        // Opened directly, with the group's name passed as the qunname extra.
        AllStuActivity a = start(AllStuActivity.class, new Intent().putExtra("qunname", "值日组"));
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.ll_stus);
        // The screen shows three rows, although the teacher has four students.
        await(() -> rows.getChildCount() == 3);
        assertEquals("陈静", text(rows.getChildAt(1), R.id.tv_namestu));
        // Rows 0 and 2 are checked; the created group must hold exactly those two codes, in that
        // order.
        for (int i : new int[]{0, 2})
            rows.getChildAt(i).findViewById(R.id.cb_).performClick();
        a.findViewById(R.id.btn_tijiao).performClick();
        await(a::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"s1001\",\"s1003\"]", group("值日组").getAsJsonArray("members").toString());
    }

    @Test
    public void theTeachersClassesFromNewHomework() {
        login();
        // The class picker is reached from the new homework screen.
        New_HomeWorkActivity hw = start(New_HomeWorkActivity.class);
        hw.findViewById(R.id.rl_select_banji).performClick();
        SelectBanJiActivity a = follow(hw, SelectBanJiActivity.class);
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.ll_banji1);
        // The teacher's two classes, in the server's order.
        await(() -> rows.getChildCount() == 2);
        assertEquals("三年级二班", text(rows.getChildAt(0), R.id.tv_banji1));
        assertEquals("三年级三班", text(rows.getChildAt(1), R.id.tv_banji1));

        // Started with an empty intent and no assertion, so only a setup without an exception is
        // checked.
        start(BanJiQunZuDetailsActivity.class);
    }

    @Test
    public void noServerGivesTheNetworkMessage() {
        login();
        // With the server stopped, the proxy port no longer answers, so the screen's request
        // fails.
        server.stop();
        start(BanJiQunZu.class);
        // The failed request must end in the network toast.
        await(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}
