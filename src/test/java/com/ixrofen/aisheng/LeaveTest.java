/*
 * Exercises the teacher's leave screens against the stub server's leaves table: the pending and
 * decided tabs of QingjiaActivity, the detail screen where a pending request is decided, and a
 * refusal from the server. rows() reads the container the list fills. leave() returns the live row
 * from the stub table, so tests can seed, change and inspect the server state between taps. In the
 * seed, two requests are pending and one is decided.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Students' leave requests, pending and approved, and their approval (seed/leave.json). */
public class LeaveTest extends AppTest {

    private static LinearLayout rows(Activity a) {
        return (LinearLayout) a.findViewById(R.id.qingjia_info);
    }

    private JsonObject leave(String idcode) {
        // The returned object is the table's own row, not a copy: changing it changes what the
        // server answers, as the refusal test relies on.
        return server.find("leaves", "idcode", idcode);
    }

    @Test
    public void tabsListTheTeachersPendingAndDecidedRequests() {
        QingjiaActivity a = fromTile(R.id.cv_qingjia, QingjiaActivity.class);
        await(() -> rows(a).getChildCount() == 2);
        View row = rows(a).getChildAt(0);
        assertEquals("王小明", text(row, R.id.qingjia_name));
        assertEquals("三年级二班", text(row, R.id.qingjia_banji));
        assertEquals("病假", text(row, R.id.qingjia_leibie));
        // The period is built from the start and end times of the request.
        assertEquals("2015-12-03 08:00至 2015-12-04 17:00", text(row, R.id.qingjia_shijian));
        assertEquals("发烧，去医院看病", text(row, R.id.qingjia_shiyou));
        // The pending tab's badge shows the number of pending requests.
        assertEquals("2", text(a, R.id.num_qingjia));

        // a new request reaches the server: pulling down reloads the pending tab
        JsonObject added = leave("L1002").deepCopy();
        added.addProperty("idcode", "L1009");
        added.addProperty("stuname", "赵雪");
        added.addProperty("addtime", "2015-12-09 07:00:00");
        server.table("leaves").add(added);
        pullDown(a.findViewById(R.id.swipe_container));
        await(() -> rows(a).getChildCount() == 3);
        assertEquals("赵雪", text(rows(a).getChildAt(0), R.id.qingjia_name));

        // Switching to the decided tab reloads the list: one decided row, its badge shown and the
        // pending badge hidden.
        a.findViewById(R.id.rl_yishenpi).performClick();
        await(() -> rows(a).getChildCount() == 1);
        assertEquals("李华", text(rows(a).getChildAt(0), R.id.qingjia_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.num_yishenpi).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.num_qingjia).getVisibility());
        assertEquals("1", text(a, R.id.num_yishenpi));
    }

    @Test
    public void rejectingRecordsDecisionRemarkAndApprovalTimeThenShowsItDecided() throws Exception {
        QingjiaActivity a = fromTile(R.id.cv_qingjia, QingjiaActivity.class);
        await(() -> rows(a).getChildCount() == 2);
        // Row 0 of the pending tab is L1003, the request the later assertions read from the
        // server.
        rows(a).getChildAt(0).performClick();
        QingJiaDetailsActivity d = follow(a, QingJiaDetailsActivity.class);
        LinearLayout detail = (LinearLayout) d.findViewById(R.id.ll_qingjiadetail);
        await(() -> detail.getChildCount() == 1);
        assertEquals("王小明", text(detail, R.id.qingjia_name));
        assertEquals(View.VISIBLE, d.findViewById(R.id.show).getVisibility());

        // The ampersand would split a form-encoded parameter if it were not escaped, so an exact
        // match below shows the remark reaches the server intact.
        String remark = "请家长补一张假条&注意休息";
        d.findViewById(R.id.rb_bupizhun).performClick();
        ((EditText) d.findViewById(R.id.liyou)).setText(remark);
        // The one-second margin on each side absorbs clock granularity between the app's timestamp
        // and the test's.
        long before = System.currentTimeMillis() - 1000;
        d.findViewById(R.id.queding).performClick();
        await(d::isFinishing);

        JsonObject row = leave("L1003");
        // Rejecting stores ltype "1" together with the remark on the server row.
        assertEquals("1", row.get("ltype").getAsString());
        assertEquals(remark, row.get("lbeizu").getAsString());
        // sptime is the time of the approval, as yyyy-MM-dd HH:mm:ss.SSS
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(row.get("ltime").getAsString()).getTime();
        assertTrue(at >= before && at <= System.currentTimeMillis() + 1000);

        a.findViewById(R.id.rl_yishenpi).performClick();
        // The decided tab now holds the seeded decided request plus the rejected one, with the
        // rejected one first.
        await(() -> rows(a).getChildCount() == 2);
        rows(a).getChildAt(0).performClick();
        QingJiaDetailsActivity done = follow(a, QingJiaDetailsActivity.class);
        LinearLayout shown = (LinearLayout) done.findViewById(R.id.ll_qingjiadetail);
        await(() -> shown.getChildCount() == 1);
        assertEquals("王小明", text(shown, R.id.qingjia_name));
        assertEquals(remark, text(shown, R.id.shenpibeizhu));
        // a decided request offers no choice
        assertEquals(View.GONE, done.findViewById(R.id.show).getVisibility());
    }

    @Test
    public void approvalRefusedByTheServerShowsItsMessageAndStays() {
        QingjiaActivity a = fromTile(R.id.cv_qingjia, QingjiaActivity.class);
        await(() -> rows(a).getChildCount() == 2);
        // Row 1 of the pending tab is L1002.
        rows(a).getChildAt(1).performClick();
        QingJiaDetailsActivity d = follow(a, QingJiaDetailsActivity.class);
        await(() -> ((LinearLayout) d.findViewById(R.id.ll_qingjiadetail)).getChildCount() == 1);
        // meanwhile the request was decided elsewhere
        leave("L1002").addProperty("ltype", "0");
        d.findViewById(R.id.queding).performClick();
        await(() -> "该请假单已审批".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen shows the server's message and stays open, and the remark on the
        // row stays empty.
        assertFalse(d.isFinishing());
        assertEquals("", leave("L1002").get("lbeizu").getAsString());
    }
}
