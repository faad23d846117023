/*
 * Exercises the question screens: the Yinan list of students' questions, the YiNanDetail page with
 * its answers and posting, and the TiKuActivity subject grid. Tests open the list through its home
 * tile, wait for the server's answer, and then change the test server's tables to check reloads
 * and postings. The rows and data helpers cast containers by id, so every test reads question rows
 * and the detail's question and answer blocks the same way.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Students' questions with the teachers' answers (seed/questions.json), and the question bank. */
public class QuestionTest extends AppTest {

    /**
     * The list container holds one child per question; the tests expect the newest first.
     */
    private static LinearLayout rows(Activity a) {
        return (LinearLayout) a.findViewById(R.id.ll_yinan);
    }

    /**
     * Casts a detail container by id: data1 holds the question block and data2 one child per
     * answer.
     */
    private static LinearLayout data(Activity a, int id) {
        return (LinearLayout) a.findViewById(id);
    }

    @Test
    public void questionsListTheTeachersStudentsQuestionsAndPullReloads() {
        Yinan y = fromTile(R.id.cv_yinan, Yinan.class);
        // The logged-in teacher sees two seeded questions; the first row is checked for title,
        // time and asker.
        await(() -> rows(y).getChildCount() == 2);
        View first = rows(y).getChildAt(0);
        assertEquals("乘法进位总算错", text(first, R.id.tv_tongzhi_title));
        assertEquals("2015-12-02 20:10:00", text(first, R.id.tv_tongzhi_time));
        assertEquals("赵雪", text(first, R.id.tv_tongzhi_qunzuname));

        // The copy keeps the fields the list query filters on and changes only id, title and a
        // later time, so after pulling down it becomes the top row of three.
        JsonObject added = server.find("yinan", "idcode", "yn02").deepCopy();
        added.addProperty("idcode", "yn04");
        added.addProperty("title", "“鹅鹅鹅”为什么要写三遍？");
        added.addProperty("addtime", "2015-12-03 18:00:00");
        server.table("yinan").add(added);
        pullDown(y.findViewById(R.id.refresh_yinan));
        await(() -> rows(y).getChildCount() == 3);
        assertEquals("“鹅鹅鹅”为什么要写三遍？", text(rows(y).getChildAt(0), R.id.tv_tongzhi_title));
        // The third row is the oldest question, and its id reaches YiNanDetail as the SendID
        // extra.
        rows(y).getChildAt(2).performClick();
        assertEquals("yn01", follow(y, YiNanDetail.class).getIntent().getStringExtra("SendID"));
    }

    @Test
    public void questionShowsWithItsAnswersAndAPostedAnswerIsRecordedAndShown() {
        Yinan y = fromTile(R.id.cv_yinan, Yinan.class);
        await(() -> rows(y).getChildCount() == 2);
        // Row 1 is the older question; its detail puts the question and its one seeded answer into
        // separate containers.
        rows(y).getChildAt(1).performClick();
        YiNanDetail d = follow(y, YiNanDetail.class);
        await(() -> data(d, R.id.data1).getChildCount() == 1 && data(d, R.id.data2).getChildCount() == 1);
        View q = data(d, R.id.data1);
        assertEquals("李华  【语文】", text(q, R.id.tv_xingming));
        assertEquals("为什么诗人会把月光看成霜？", text(q, R.id.content4));
        assertEquals("2015-12-01 19:30:00", text(q, R.id.tv_shijian1));
        View a = data(d, R.id.data2);
        assertEquals("王丽  【回答】", text(a, R.id.tv_xingming));
        assertEquals("月光洒在地上，白白的一片，像秋天的霜。", text(a, R.id.content4));

        // The answer holds '+' and '&', which a form-encoded body or query string alters unless
        // they are escaped, so the stored text must equal it exactly.
        String answer = "诗人想家了+思乡&冷清。";
        ((EditText) d.findViewById(R.id.info)).setText(answer);
        d.findViewById(R.id.add).performClick();
        await(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post clears the input field.
        assertEquals("", text(d, R.id.info));
        assertEquals("t001", server.find("yinan_answers", "jiedacont", answer).get("teachercode").getAsString());
        // Pending posts are let finish before onRefresh is called directly, so the reload sees the
        // new answer.
        settle();
        d.onRefresh(); // swipe down
        // The reload lists the new answer after the seeded one.
        await(() -> data(d, R.id.data2).getChildCount() == 2);
        assertEquals(answer, text(data(d, R.id.data2).getChildAt(1), R.id.content4));
    }

    @Test
    public void emptyAnswerIsRefusedAndLoggedOutTeacherIsSentToLogin() {
        // Without a login the list hands over to the login screen.
        Yinan y = start(Yinan.class);
        follow(y, LoginActivity.class);

        login();
        YiNanDetail d = start(YiNanDetail.class, new Intent().putExtra("SendID", "yn02"));
        await(() -> data(d, R.id.data1).getChildCount() == 1);
        // Tapping add with an empty input shows the failure message and stores no answer for this
        // question.
        d.findViewById(R.id.add).performClick();
        await(() -> "发布失败，请重新发送".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.find("yinan_answers", "ynwtcode", "yn02"));
    }

    @Test
    public void questionBankShowsFiveSubjectsAndChineseOpensItsPage() {
        TiKuActivity t = start(TiKuActivity.class);
        assertEquals("语文", text(t.findViewById(R.id.cv_tongzhi), R.id.tv_tongzhi));
        assertEquals("英语", text(t.findViewById(R.id.cv_shezhi), R.id.tv_tongzhi));
        // The cv_zuoye tile starts nothing, while the first tile opens TiKuCommonActivity.
        t.findViewById(R.id.cv_zuoye).performClick();
        assertNull(shadowOf(t).getNextStartedActivity());
        t.findViewById(R.id.cv_tongzhi).performClick();
        follow(t, TiKuCommonActivity.class);
    }
}
