/*
 * Drives the teacher's homework screens against the stub server's seeded tables: the list grouped
 * by day, one homework's detail, publishing a photographed homework to chosen classes, and a
 * student's record. The helpers build on each other. list() opens ZuoyeActivity from its home tile
 * and waits for three day blocks. row() takes the homework row out of one day block, and detail()
 * clicks that row and waits until ZuoYeDetailActivity has filled its title. Tests that add data
 * change server.table(...) directly and then pull down to reload, so the expected counts move from
 * 3 to 4.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrofen.aisheng.floor.DayWorkView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homework a teacher sets, its detail, setting one by photo, a student's record (seed/homework.json). */
public class HomeworkTest extends AppTest {

    private static LinearLayout days(Activity a) {
        // ZuoyeActivity puts its day blocks in caonima and WorkListActivity puts them in worklist,
        // so the container is picked by the activity's type; each child is one day block with its
        // own inner worklist.
        return (LinearLayout) a.findViewById(a instanceof ZuoyeActivity ? R.id.caonima : R.id.worklist);
    }

    /** The homework row of day i. */
    private static View row(Activity a, int i) {
        // Only child 0 of a day's inner list is read, so these tests rely on the seed having one
        // homework per day; a second homework on the same day would not be reachable through this
        // helper.
        return ((LinearLayout) days(a).getChildAt(i).findViewById(R.id.worklist)).getChildAt(0);
    }

    private static PopupWindow popup() {
        // Returns the latest PopupWindow Robolectric recorded for the whole application; it can be
        // null before any popup has been shown, so callers check for null and isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private ZuoyeActivity list() {
        ZuoyeActivity a = fromTile(R.id.cv_zuoye, ZuoyeActivity.class);
        // Three day blocks is what the seed yields for the logged-in teacher; the wait also covers
        // the asynchronous load.
        await(() -> days(a).getChildCount() == 3);
        return a;
    }

    private ZuoYeDetailActivity detail(ZuoyeActivity a, int day) {
        row(a, day).performClick();
        ZuoYeDetailActivity d = follow(a, ZuoYeDetailActivity.class);
        // The detail screen fills its views after a server answer, so a non-empty title marks the
        // point where the other fields can be read.
        await(() -> text(d, R.id.tv_zuoye_titles).length() > 0);
        return d;
    }

    /** The camera is asked for a photo; it stores one where asked and the screen uploads it. */
    private void takePhoto(PaiZhaoChuTiActivity p) throws Exception {
        p.findViewById(R.id.btn_camera).performClick();
        // The screen must ask for ACTION_IMAGE_CAPTURE for a result; the test takes that pending
        // request and checks its action.
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The fixture image is bound to the exact Uri the screen put in EXTRA_OUTPUT, so when the
        // screen reads back its own output Uri it gets this file.
        shadowOf(p.getContentResolver()).registerInputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new FileInputStream("stubs/server/files/homework/ti2.png"));
        // The result intent is null because the photo travels through the output Uri and not
        // through the returned data.
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
        // Success is observed only through the toast that follows the upload, because the upload
        // runs asynchronously.
        await(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listShowsTheTeachersHomeworkNewestDayFirstAndPullReloads() {
        ZuoyeActivity a = list();
        // Day 0 is dated 2015-12-03 and day 2 is the oldest, which shows the list is ordered
        // newest first.
        assertEquals("2015-12-03 15:40:00", text(days(a).getChildAt(0), R.id.shijian));
        assertEquals("看图写话", text(row(a, 0), R.id.tv_zuoye_title));
        assertEquals("古诗《静夜思》默写", text(row(a, 2), R.id.tv_zuoye_title));

        // deepCopy keeps the seeded hw103 row unchanged. The copy gets a new idcode and an addtime
        // of 2015-12-04, which is later than every seeded day.
        JsonObject added = server.find("homeworks", "idcode", "hw103").deepCopy();
        added.addProperty("idcode", "hw104");
        added.addProperty("name", "背诵《咏鹅》");
        added.addProperty("addtime", "2015-12-04 16:00:00");
        server.table("homeworks").add(added);
        pullDown(a.findViewById(R.id.refresh_zuoye));
        // After the reload the copy forms a fourth day block, and because it is newest it lands at
        // row 0.
        await(() -> days(a).getChildCount() == 4);
        assertEquals("背诵《咏鹅》", text(row(a, 0), R.id.tv_zuoye_title));
    }

    @Test
    public void detailShowsContentDifficultPointsAndPicturesThatOpenInThePager() {
        ZuoYeDetailActivity d = detail(list(), 2);
        assertEquals("古诗《静夜思》默写", text(d, R.id.tv_zuoye_titles));
        assertEquals("三年级二班", text(d, R.id.iv_jieshouduixiang));
        assertEquals("2015-12-01 16:20:00", text(d, R.id.tv_jieshou_time));
        assertEquals("默写《静夜思》并解释每一句的意思", text(d, R.id.tv_zuoye_content));
        assertEquals("“举头”和“低头”两个动作的含义", text(d, R.id.tv_nandian_content));
        secondOfTwoPicturesOpensThePager(d, R.id.gv_zuoye);
    }

    @Test
    public void publishingAPhotographedHomeworkToTwoClassesShowsItInTheListAndDetail() throws Exception {
        ZuoyeActivity a = list();
        await(() -> {
            // The click is repeated inside the wait because the subject popup may only open once
            // the subjects have loaded.
            a.findViewById(R.id.tv_fabu2).performClick();
            return popup() != null && popup().isShowing();
        });
        LinearLayout subjects = (LinearLayout) popup().getContentView().findViewById(R.id.content);
        // The third entry, 数学, leads to kemu k02, which the next screen receives as its extra.
        assertEquals("数学", ((TextView) subjects.getChildAt(2)).getText().toString());
        subjects.getChildAt(2).performClick();
        PaiZhaoChuTiActivity p = follow(a, PaiZhaoChuTiActivity.class);
        assertEquals("k02", p.getIntent().getStringExtra("kemu"));

        takePhoto(p);
        p.findViewById(R.id.tv_banji).performClick();
        // The class chooser is started for a result and is given the same kemu extra.
        Intent choose = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals("k02", choose.getStringExtra("kemu"));
        // The test starts Selectbanji itself with the captured intent, because the started intent
        // is only recorded and never launched.
        Selectbanji s = start(Selectbanji.class, choose);
        ListView classes = (ListView) s.findViewById(R.id.lv_listview);
        await(() -> classes.getAdapter() != null && classes.getAdapter().getCount() > 0);
        for (int i = 0; i < classes.getAdapter().getCount(); i++)
            ((CheckBox) classes.getAdapter().getView(i, null, classes).findViewById(R.id.cb_)).performClick();
        s.findViewById(R.id.queren).performClick();
        // Selectbanji's result code and intent are handed back to the publishing screen by hand,
        // finishing the for-result round trip.
        shadowOf(p).receiveResult(choose, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // Both chosen class names are joined with a comma in the order the chooser lists them.
        assertEquals("三年级二班,三年级三班", text(p, R.id.tv_banji));

        ((EditText) p.findViewById(R.id.et_title)).setText("口算练习");
        p.findViewById(R.id.btn_fabu).performClick();
        // Publishing finishes the screen once the server has accepted it, so isFinishing marks
        // completion.
        await(p::isFinishing);

        pullDown(a.findViewById(R.id.refresh_zuoye));
        // The list does not refresh by itself after publishing; the pull makes the new homework
        // appear as the fourth and newest day.
        await(() -> days(a).getChildCount() == 4);
        assertEquals("口算练习", text(row(a, 0), R.id.tv_zuoye_title));
        ZuoYeDetailActivity d = detail(a, 0);
        assertEquals("三年级二班,三年级三班", text(d, R.id.iv_jieshouduixiang));
        GridView pics = (GridView) d.findViewById(R.id.gv_zuoye);
        assertEquals(1, pics.getAdapter().getCount());
        String pic = (String) pics.getAdapter().getItem(0);
        // The one picture is the uploaded photo, and its path is the stub server's /upload/
        // location; the path is used as the assertion message.
        assertTrue(pic, pic.startsWith("/upload/"));
    }

    @Test
    public void publishAsksForPhotoTitleAndClassInTurnAndAddsNothingMeanwhile() throws Exception {
        login();
        // Starting the screen directly with kemu k01 skips the list and its subject popup.
        PaiZhaoChuTiActivity p = start(PaiZhaoChuTiActivity.class, new Intent().putExtra("kemu", "k01"));
        p.findViewById(R.id.btn_fabu).performClick();
        // Each tap stops at the first missing input, in this order: photo, then title, then class.
        assertEquals("请先拍照上传题目", ShadowToast.getTextOfLatestToast());
        takePhoto(p);
        p.findViewById(R.id.btn_fabu).performClick();
        assertEquals("请输入作业标题", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.et_title)).setText("口算练习");
        p.findViewById(R.id.btn_fabu).performClick();
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        settle();
        // The seeded homeworks table holds four rows, so four here means none of the three taps
        // published anything.
        assertEquals(4, server.table("homeworks").size());
    }

    @Test
    public void teacherWithoutSubjectsIsToldSo() {
        // Putting an empty hw_courses array in the stub database leaves the teacher with no
        // subjects to set homework in.
        server.db.add("hw_courses", new com.google.gson.JsonArray());
        list();
        await(() -> "该老师没有科目，不能布置作业".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void studentRecordShowsOnlyTheHomeworkOfTheStudentsClass() {
        login();
        // s1004's class has two of the seeded homeworks, and only those are shown.
        WorkListActivity w = start(WorkListActivity.class, new Intent().putExtra("stuid", "s1004"));
        await(() -> days(w).getChildCount() == 2);
        assertEquals("看图写话", text(row(w, 0), R.id.tv_zuoye_title));
        assertEquals("两位数乘法练习", text(row(w, 1), R.id.tv_zuoye_title));
        row(w, 1).performClick();
        Intent next = shadowOf(w).getNextStartedActivity();
        // SendID carries the homework's idcode, and the student id is passed through unchanged.
        assertEquals("hw102", next.getStringExtra("SendID"));
        assertEquals("s1004", next.getStringExtra("stuid"));

        WorkListActivity unknown = start(WorkListActivity.class, new Intent().putExtra("stuid", "s9999"));
        // An unknown student gets the server's message and an empty list, not an error.
        await(() -> "学生不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, days(unknown).getChildCount());
    }

    @Test
    public void composeScreenOpensClassChoiceAndThePhotoQuestionScreen() {
        New_HomeWorkActivity n = start(New_HomeWorkActivity.class);
        n.findViewById(R.id.rl_select_banji).performClick();
        // The class row of this compose screen opens SelectBanJiActivity, which is a different
        // class from Selectbanji.
        assertEquals(SelectBanJiActivity.class.getName(), shadowOf(n).getNextStartedActivity().getComponent().getClassName());
        n.findViewById(R.id.tv_up).performClick();
        // tv_up opens a popup whose btn_paizhao button leads to the photo question screen.
        popup().getContentView().findViewById(R.id.btn_paizhao).performClick();
        follow(n, PaiZhaoChuTiActivity.class);
    }

    @Test
    public void questionRowOfADayOpensOneQuestion() {
        New_HomeWorkActivity host = start(New_HomeWorkActivity.class);
        // A DayWorkView is built directly against a host activity; even with an empty list passed
        // to setYan, its worklist has a first row that opens OneQuestionActivity.
        DayWorkView day = new DayWorkView(host);
        day.setYan(new ArrayList<String>());
        ((LinearLayout) day.findViewById(R.id.worklist)).getChildAt(0).performClick();
        follow(host, OneQuestionActivity.class);
    }
}
