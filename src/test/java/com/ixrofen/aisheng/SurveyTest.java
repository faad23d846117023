/*
 * Covers the DiaochaZhengxun tab, MainActivity's tab index 3, and the screens it opens: survey
 * lists and the paged survey form, suggestions with their replies, and brainstorm topics with
 * their comments. Most tests start through tab(), which launches MainActivity, switches to index
 * 3, settles and drains the queue of started activities, so a later follow sees only what the next
 * click starts. Outcomes are checked both on screen and in the test server's tables through result
 * and count. Logging in changes what the lists return, so tests that compare both states call
 * tab() again after login().
 */
package com.ixrofen.aisheng;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrofen.aisheng.untils.DataUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Surveys, suggestions and brainstorm topics, from the DiaochaZhengxun tab. */
public class SurveyTest extends AppTest {

    /** The tab shows three surveys and three topics; rows and headers open their screens, or the login. */
    @Test
    public void tabListsSurveysAndTopicsAndOpensScreens() {
        MainActivity main = tab();
        LinearLayout surveys = main.findViewById(R.id.ll_zhengce), topics = main.findViewById(R.id.ll_jisi);
        // Surveys and topics load through separate requests, so both counts are awaited.
        await(() -> surveys.getChildCount() == 3 && topics.getChildCount() == 3);
        // logged out: the public surveys, newest first
        assertEquals("关于课后服务时间安排的调查|校园安全工作满意度调查|学生食堂满意度调查", titles(surveys));
        assertEquals("如何提高学生的阅读兴趣|校园文化节活动创意征集|家校沟通方式的改进", titles(topics));
        // Logged out, a survey row, a topic row and the lin2 header each lead to the login.
        surveys.getChildAt(0).performClick();
        follow(main, LoginActivity.class);
        topics.getChildAt(0).performClick();
        follow(main, LoginActivity.class);
        main.findViewById(R.id.lin2).performClick();
        follow(main, LoginActivity.class);
        // The two list headers open their full lists without a login.
        main.findViewById(R.id.ltv_zhengce).performClick();
        follow(main, ZhengCeDiaoChaActivity.class);
        main.findViewById(R.id.ltv_jisi).performClick();
        follow(main, JiSiGuangYiActivity.class);

        login();
        // tab() runs again after login so the lists are fetched for the teacher.
        main = tab();
        LinearLayout mine = main.findViewById(R.id.ll_zhengce), topics2 = main.findViewById(R.id.ll_jisi);
        await(() -> mine.getChildCount() == 3 && topics2.getChildCount() == 3);
        // the teacher's surveys: also the one for teachers only, not the one for another teacher
        assertEquals("关于课后服务时间安排的调查|教师培训需求调查|校园安全工作满意度调查", titles(mine));
        // The second row is the teachers-only survey, survey2.
        mine.getChildAt(1).performClick();
        assertEquals("survey2", follow(main, ZhengCeDetailActivity.class).getIntent().getStringExtra("SendID"));
        topics2.getChildAt(0).performClick();
        assertEquals("jsgy1", follow(main, JiSiGuangYiDetailsActivity.class).getIntent().getStringExtra("SendID"));
        main.findViewById(R.id.lin2).performClick();
        follow(main, JianYanXianceActivity.class);
    }

    /** The app is closed while the survey tab's lists are on their way: their late answers are dropped. */
    @Test
    public void listsArrivingAfterTheTabIsGoneAreDropped() {
        // Both list requests block on the latch and then answer with this one row, which carries
        // both a survey title and a topic title because the same rows serve both paths.
        CountDownLatch answer = new CountDownLatch(1);
        JsonObject row = new JsonObject();
        row.addProperty("idcode", "survey1");
        row.addProperty("sheader", "关于课后服务时间安排的调查");
        row.addProperty("title", "如何提高学生的阅读兴趣");
        JsonArray rows = new JsonArray();
        rows.add(row);
        MainActivity main = launch();
        // The controller of the activity just launched is taken off the opened list so the test
        // can tear it down itself.
        ActivityController<?> c = opened.remove(opened.size() - 1);
        for (String path : new String[]{"/api.zhengcediaocha.notLogindianchalist.do", "/api.jsgy.jsgylist.do"})
            server.on(path, req -> {
                answer.await();
                return StubServer.okList(rows);
            });
        MainActivity.getTabHost().setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's list view exists before the activity is destroyed.
        assertTrue(main.findViewById(R.id.ll_zhengce) != null);
        // The answers are released only after destroy and then settled; the test passes if
        // handling them raises nothing.
        c.pause().stop().destroy();
        answer.countDown();
        settle();
    }

    /** All surveys: public list logged out; after logging in from it, pulling down lists the teacher's; a row opens it. */
    @Test
    public void allSurveysListReloadsAndOpensSurvey() {
        MainActivity main = tab();
        main.findViewById(R.id.ll_zhengcediaocha).performClick();
        ZhengCeDiaoChaActivity all = follow(main, ZhengCeDiaoChaActivity.class);
        LinearLayout list = all.findViewById(R.id.ll_zhengcediaocha);
        await(() -> list.getChildCount() == 3);
        assertEquals("关于课后服务时间安排的调查|校园安全工作满意度调查|学生食堂满意度调查", titles(list));
        list.getChildAt(0).performClick();
        follow(all, LoginActivity.class);

        login();
        // Copying survey2 keeps the fields that decide who sees it, and the later time sorts the
        // copy to the top.
        JsonObject added = server.find("survey_list", "idcode", "survey2").deepCopy();
        added.addProperty("idcode", "survey9");
        added.addProperty("sheader", "新学期课程设置调查");
        added.addProperty("addtime", "2024-06-01 09:00:00");
        server.table("survey_list").add(added);
        // The pull reloads with the login made after the list was opened, so the teacher's four
        // surveys replace the three public ones.
        pullDown(all.findViewById(R.id.zhengce));
        await(() -> list.getChildCount() == 4);
        assertEquals("新学期课程设置调查|关于课后服务时间安排的调查|教师培训需求调查|校园安全工作满意度调查", titles(list));
        list.getChildAt(0).performClick();
        assertEquals("survey9", follow(all, ZhengCeDetailActivity.class).getIntent().getStringExtra("SendID"));
    }

    /** A survey page by page; the chosen answers are recorded for the logged-in teacher. */
    @Test
    public void answeringSurveyRecordsAnswersOfTeacher() {
        login();
        MainActivity main = tab();
        LinearLayout surveys = main.findViewById(R.id.ll_zhengce);
        await(() -> surveys.getChildCount() == 3);
        surveys.getChildAt(0).performClick();
        ZhengCeDetailActivity survey = follow(main, ZhengCeDetailActivity.class);
        // mListViews holds one view per question; the first page shows the survey title, its
        // question and three options, and the back button is hidden there.
        List<View> pages = pages(survey);
        assertEquals(2, pages.size());
        assertEquals("关于课后服务时间安排的调查", ((TextView) pages.get(0).findViewById(R.id.title)).getText().toString());
        assertEquals("您希望课后服务持续到几点？", ((TextView) pages.get(0).findViewById(R.id.shijian)).getText().toString());
        assertEquals("17:00|17:30|18:00", labels(radios(pages.get(0))));
        Button next = survey.findViewById(R.id.next), old = survey.findViewById(R.id.old);
        assertEquals(View.GONE, old.getVisibility());

        // Choosing the third option and going next moves to the last page, where next becomes the
        // submit button.
        radios(pages.get(0)).get(2).performClick();
        next.performClick();
        assertEquals(1, ((ViewPager) survey.findViewById(R.id.vPager_question)).getCurrentItem());
        assertEquals("提交", next.getText().toString());
        // After going back and forward again the first page's option is not chosen a second time;
        // the stored result below shows it was kept.
        old.performClick();
        assertEquals(0, ((ViewPager) survey.findViewById(R.id.vPager_question)).getCurrentItem());
        next.performClick();
        radios(pages.get(1)).get(0).performClick();
        // This next is the submit; the form closes once the server takes it.
        next.performClick();
        await(survey::isFinishing);
        assertEquals("已填写完成", ShadowToast.getTextOfLatestToast());

        // The stored answers are a list of question and answer pairs in page order, tied to the
        // teacher's id, and no result exists for user "1".
        JsonObject r = result(teacherId(), "survey1");
        assertEquals("[{\"answer\":\"s1q1-c\",\"question\":\"s1q1\"},{\"answer\":\"s1q2-a\",\"question\":\"s1q2\"}]",
                r.get("answers").toString());
        assertNull(result("1", "survey1"));
    }

    /** A survey is answered once per teacher; an answer without any chosen option is refused. */
    @Test
    public void surveyAnsweredBeforeOrWithNothingChosenIsNotRecorded() {
        login();
        // survey3 has already been answered by this teacher, so a complete submission is refused
        // with the server's message.
        int before = server.table("survey_results").size();
        ZhengCeDetailActivity again = openSurvey("survey3");
        radios(pages(again).get(0)).get(0).performClick();
        again.findViewById(R.id.next).performClick();
        radios(pages(again).get(1)).get(0).performClick();
        again.findViewById(R.id.next).performClick();
        await(() -> "您已经填过此类调查问卷了".equals(ShadowToast.getTextOfLatestToast()));

        // Submitting survey2 with nothing chosen shows the failure message and keeps the form
        // open; the results table stays at its starting size.
        ZhengCeDetailActivity empty = openSurvey("survey2");
        empty.findViewById(R.id.next).performClick();
        await(() -> "提交失败，请重新提交".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(empty.isFinishing());
        assertEquals(before, server.table("survey_results").size());
    }

    /** The suggestions addressed to the teacher; a row opens the suggestion. */
    @Test
    public void suggestionsListOpensSuggestion() {
        login();
        // lin2 on the tab opens the teacher's suggestions; the second row's detail loads its
        // title, content and one reply.
        JianYanXianceActivity list = follow(tabClick(R.id.lin2), JianYanXianceActivity.class);
        LinearLayout rows = list.findViewById(R.id.ll_jianyan);
        await(() -> rows.getChildCount() == 3);
        assertEquals("建议增加课外阅读时间|作业量是否可以适当减少|希望开展春季运动会", titles(rows));
        rows.getChildAt(1).performClick();
        JianYanDetailActivity detail = follow(list, JianYanDetailActivity.class);
        TextView content = detail.findViewById(R.id.content43);
        await(() -> content.getText().length() > 0);
        assertEquals("作业量是否可以适当减少", text(detail, R.id.title43));
        assertEquals("最近数学作业较多，孩子常常写到很晚。", content.getText().toString());
        LinearLayout replies = detail.findViewById(R.id.data2);
        await(() -> replies.getChildCount() == 1);
        assertEquals("感谢您的反馈，我们会统筹调整各科作业量。", text(replies.getChildAt(0), R.id.content4));
    }

    /** Logged out (e.g. restored after the process restarted), a suggestion still opens; replying asks for the login. */
    @Test
    public void suggestionOpensLoggedOutAndReplyingAsksForTheLogin() {
        // Started without a login, with only a suggestion id.
        JianYanDetailActivity guest = start(JianYanDetailActivity.class, new Intent().putExtra("SendID", "sug2"));
        await(() -> text(guest, R.id.title43).length() > 0);
        assertEquals("最近数学作业较多，孩子常常写到很晚。", text(guest, R.id.content43));
        // Once loading has settled, tapping add while logged out goes to the login.
        settle();
        guest.findViewById(R.id.add).performClick();
        follow(guest, LoginActivity.class);
    }

    /** The addressee replies once; the reply then shows in the suggestion's list of replies. */
    @Test
    public void replyToSuggestionShowsAndIsOnlyOnce() {
        login();
        JianYanDetailActivity detail = openSuggestion("sug1");
        // sug1 starts with no reply.
        assertEquals(0, ((LinearLayout) detail.findViewById(R.id.data2)).getChildCount());
        ((EditText) detail.findViewById(R.id.info)).setText("好的，下周起每周增加一节阅读课。");
        detail.findViewById(R.id.add).performClick();
        await(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(detail, R.id.info));

        // A fresh screen shows the stored reply.
        JianYanDetailActivity again = openSuggestion("sug1");
        LinearLayout replies = again.findViewById(R.id.data2);
        await(() -> replies.getChildCount() == 1);
        assertEquals("好的，下周起每周增加一节阅读课。", text(replies.getChildAt(0), R.id.content4));
        ((EditText) again.findViewById(R.id.info)).setText("再补充一句");
        // The refusal toast is checked right after the click, without waiting.
        again.findViewById(R.id.add).performClick();
        assertEquals("不能再反馈！", ShadowToast.getTextOfLatestToast());
        settle();
        // The table still holds one reply for sug1.
        assertEquals(1, count("suggestion_replies", "sid", "sug1"));
    }

    /** The brainstorm topics, newest first, without login; a row opens the topic. */
    @Test
    public void brainstormListOpensTopic() {
        // The brainstorm list needs no login and shows four topics.
        JiSiGuangYiActivity list = follow(tabClick(R.id.ll_jisiguangyi), JiSiGuangYiActivity.class);
        LinearLayout rows = list.findViewById(R.id.ll_jisiguangyi);
        await(() -> rows.getChildCount() == 4);
        assertEquals("如何提高学生的阅读兴趣|校园文化节活动创意征集|家校沟通方式的改进|班级管理经验分享", titles(rows));
        // The third row opens its topic, whose head block shows the question and the poster's
        // name.
        rows.getChildAt(2).performClick();
        JiSiGuangYiDetailsActivity topic = follow(list, JiSiGuangYiDetailsActivity.class);
        LinearLayout head = topic.findViewById(R.id.data1);
        await(() -> head.getChildCount() == 1);
        assertEquals("您觉得现在的家校沟通方式有哪些可以改进的地方？", text(head.getChildAt(0), R.id.content4));
        assertEquals("德育处", text(head.getChildAt(0), R.id.tv_xingming));
    }

    /** A topic with its audited comments; a comment needs the login, is saved and shows after swiping down. */
    @Test
    public void commentOnTopicNeedsLoginAndShowsAfterReload() {
        // A logged-out visitor sees the two audited comments, but posting leads to the login.
        Intent intent = new Intent().putExtra("SendID", "jsgy1");
        JiSiGuangYiDetailsActivity guest = start(JiSiGuangYiDetailsActivity.class, intent);
        LinearLayout guestComments = guest.findViewById(R.id.data2);
        await(() -> guestComments.getChildCount() == 2);
        ((EditText) guest.findViewById(R.id.info)).setText("我也来说两句");
        guest.findViewById(R.id.add).performClick();
        follow(guest, LoginActivity.class);

        login();
        JiSiGuangYiDetailsActivity topic = start(JiSiGuangYiDetailsActivity.class, intent);
        LinearLayout comments = topic.findViewById(R.id.data2);
        // The same topic opened after login shows the same two comments.
        await(() -> comments.getChildCount() == 2);
        assertEquals("建立班级图书角，让学生互相推荐。", text(comments.getChildAt(0), R.id.content4));
        ((EditText) topic.findViewById(R.id.info)).setText("组织读书分享会。");
        topic.findViewById(R.id.add).performClick();
        await(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        topic.onRefresh(); // what the swipe-down calls
        // The new comment comes first in the reloaded list, and the table holds exactly one
        // comment from the teacher.
        await(() -> comments.getChildCount() == 3);
        assertEquals("组织读书分享会。", text(comments.getChildAt(0), R.id.content4));
        assertEquals(1, count("brainstorm_comments", "sender", teacherId()));
    }

    /** The server refuses the topic and its comments: the loading dialog closes. */
    @Test
    public void refusedTopicClosesItsLoadingDialog() {
        // The comments request fails with an error code; after settling, the loading dialog must
        // be closed.
        server.on("/api.jsgy.jsgyComment.do", req -> StubServer.fail("1", "系统繁忙"));
        start(JiSiGuangYiDetailsActivity.class, new Intent().putExtra("SendID", "jsgy9"));
        await(() -> ShadowDialog.getLatestDialog() != null);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers ----

    private MainActivity tab() {
        // Every call launches a new MainActivity, switches to tab 3 and settles before the queue
        // is drained.
        MainActivity main = launch();
        MainActivity.getTabHost().setCurrentTab(3);
        settle();
        while (shadowOf(main).getNextStartedActivity() != null)
            ; // what the login and the first tab started before
        return main;
    }

    private MainActivity tabClick(int id) {
        MainActivity main = tab();
        main.findViewById(id).performClick();
        return main;
    }

    private ZhengCeDetailActivity openSurvey(String id) {
        // The adapter appears only after the survey's questions arrive, so callers can work with
        // the pages at once.
        ZhengCeDetailActivity a = start(ZhengCeDetailActivity.class, new Intent().putExtra("SendID", id));
        await(() -> ((ViewPager) a.findViewById(R.id.vPager_question)).getAdapter() != null);
        return a;
    }

    private JianYanDetailActivity openSuggestion(String id) {
        JianYanDetailActivity a = start(JianYanDetailActivity.class, new Intent().putExtra("SendID", id));
        // The caller acts only after yanzhengState reads "0" and the title has loaded.
        await(() -> "0".equals(a.yanzhengState) && text(a, R.id.title43).length() > 0);
        settle();
        return a;
    }

    private List<View> pages(ZhengCeDetailActivity a) {
        ViewPager pager = a.findViewById(R.id.vPager_question);
        await(() -> pager.getAdapter() != null);
        return ((ZhengCeDetailActivity.MyPagerAdapter) pager.getAdapter()).mListViews;
    }

    private String teacherId() {
        return DataUtil.pd.getObj().get(0).getIdcode();
    }

    /**
     * Scans survey_results for the row whose user and survey both match; null if there is none.
     */
    private JsonObject result(String user, String survey) {
        for (JsonElement e : server.table("survey_results")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userid").getAsString().equals(user) && r.get("wenjuan").getAsString().equals(survey))
                return r;
        }
        return null;
    }

    /**
     * Counts the rows of a server table whose field, read as a string, equals the value.
     */
    private int count(String table, String field, String value) {
        int n = 0;
        for (JsonElement e : server.table(table))
            if (e.getAsJsonObject().get(field).getAsString().equals(value))
                n++;
        return n;
    }

    private static String title(ViewGroup rows, int i) {
        return text(rows.getChildAt(i), R.id.title);
    }

    private static String titles(ViewGroup rows) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            t.add(title(rows, i));
        return String.join("|", t);
    }

    /**
     * Collects RadioButtons depth-first in layout order, so index 0 is the first option shown.
     */
    private static List<RadioButton> radios(View v) {
        List<RadioButton> out = new ArrayList<>();
        if (v instanceof RadioButton)
            out.add((RadioButton) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(radios(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static String labels(List<RadioButton> rbs) {
        List<String> t = new ArrayList<>();
        for (RadioButton rb : rbs)
            t.add(rb.getText().toString());
        return String.join("|", t);
    }
}
