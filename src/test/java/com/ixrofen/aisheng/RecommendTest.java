/*
 * Tests the Tuijian fragment shown as MainActivity's third tab: a ViewPager of four lists (books,
 * teachers, courses, articles) and the detail screens their rows open. tab() launches
 * MainActivity, switches the TabHost to index 2 and looks the fragment up by tag. rows then
 * reaches into the pager adapter's mListViews for one page's row container, so a page can be read
 * even when it is not on screen. pick and choose drive the subject popup on the teachers page,
 * page reads the HTML the detail WebView received, and swipeLeft fakes a finger drag across the
 * pager.
 */
package com.ixrofen.aisheng;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrofen.aisheng.floor.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommendations tab (MainActivity tab 2) and the screens it opens. */
public class RecommendTest extends AppTest {

    /**
     * The teachers page's full title order, reused wherever a test expects the unfiltered list.
     */
    private static final String ALL_TEACHERS = "李敏|张强|王丽|陈静";

    /** The books page lists the books; a row shows the book's page. */
    @Test
    public void booksListOpensBookPage() {
        Tuijian t = tab();
        LinearLayout books = rows(t, 0);
        await(() -> books.getChildCount() == 3);
        assertEquals("第56号教室的奇迹|给教师的建议|教学勇气", titles(books));
        // The stored page gets a prefix containing '#' and '%', so the contains check below passes
        // only if the text after that prefix still reaches the WebView.
        JsonObject book = server.find("recommendBooks", "bname", "第56号教室的奇迹");
        book.addProperty("page", "<p style=\"color:#333\">100%</p>" + book.get("page").getAsString());
        books.getChildAt(0).performClick();
        TuiJianDetailActivity d = follow(t.getActivity(), TuiJianDetailActivity.class);
        // The detail screen gets a flag extra per list: books pass "0", courses "2" and articles
        // "3" in these tests.
        assertEquals("0", d.getIntent().getStringExtra("flag"));
        assertTrue(page(d).contains("在同一间教室里教了二十多年书"));
    }

    /** The teachers page lists every teacher; a row opens that teacher. */
    @Test
    public void teachersListOpensTeacher() {
        Tuijian t = tab();
        // tv2 selects the teachers page; its rows are read through the adapter rather than the
        // visible view.
        click(t, R.id.tv2);
        LinearLayout teachers = rows(t, 1);
        await(() -> teachers.getChildCount() == 4);
        assertEquals(ALL_TEACHERS, titles(teachers));
        // The third teacher's row shows the subject with its label.
        assertEquals("教学科目:语文", text(teachers.getChildAt(2), R.id.content1));
        // The subject label is visible once the teachers page is selected.
        assertEquals(View.VISIBLE, t.getView().findViewById(R.id.all_mingshi).getVisibility());
        teachers.getChildAt(2).performClick();
        MinShiDetailActivity d = follow(t.getActivity(), MinShiDetailActivity.class);
        // The third row's teacher id goes to the detail screen as the tid extra.
        assertEquals("t1", d.getIntent().getStringExtra("tid"));
    }

    /** The picker offers "全部" first, then the teachers' subjects; a subject filters, "全部" shows all again. */
    @Test
    public void subjectPickerFiltersTeachers() {
        Tuijian t = tab();
        click(t, R.id.tv2);
        LinearLayout teachers = rows(t, 1);
        await(() -> teachers.getChildCount() == 4);
        // The picker's labels must match exactly, with 全部 first.
        assertEquals("全部|语文|数学|英语", String.join("|", labels(pick(t))));
        choose(t, "数学");
        // Each choice reloads the list, so the titles are awaited until they match; the label then
        // shows the chosen subject.
        await(() -> "张强".equals(titles(teachers)));
        assertEquals("数学", text(t.getView(), R.id.all_mingshi));
        choose(t, "语文");
        await(() -> "王丽|陈静".equals(titles(teachers)));
        // Choosing 全部 brings the full list back.
        choose(t, "全部");
        await(() -> ALL_TEACHERS.equals(titles(teachers)));
    }

    /** The teacher's details; a like is recorded and the count goes up. */
    @Test
    public void teacherDetailShowsAndLikes() {
        Tuijian t = tab();
        click(t, R.id.tv2);
        LinearLayout teachers = rows(t, 1);
        await(() -> teachers.getChildCount() == 4);
        teachers.getChildAt(2).performClick();
        MinShiDetailActivity d = follow(t.getActivity(), MinShiDetailActivity.class);
        // The detail loads asynchronously; the other fields are read once the name has appeared.
        await(() -> text(d, R.id.tv1).equals("王丽"));
        assertEquals("学科：语文", text(d, R.id.tv3));
        assertEquals("学校：实验小学", text(d, R.id.tv4));
        assertEquals("理念：让每个孩子都爱上阅读", text(d, R.id.tv5));
        assertEquals("指导学生作文获省级一等奖", text(d, R.id.chengguo));
        assertEquals("课堂活泼，重视朗读", text(d, R.id.tese));
        assertEquals("市级优秀教师", text(d, R.id.rongyu));
        assertEquals("点赞：12", text(d, R.id.tv6));
        // The shown count rises by one only after the server takes the like, hence the wait and
        // then the toast check.
        d.findViewById(R.id.zan).performClick();
        await(() -> text(d, R.id.tv6).equals("点赞：13"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
    }

    /** A second like from the same address is refused with the server's message; another device's like counts. */
    @Test
    public void repeatedLikeIsRefused() throws Exception {
        // Started directly for teacher t2, whose seeded count is 8, with a photo extra.
        MinShiDetailActivity d = start(MinShiDetailActivity.class,
                new Intent().putExtra("tid", "t2").putExtra("photo", "http://img.example/recommend/teacher.png"));
        await(() -> text(d, R.id.tv6).equals("点赞：8"));
        d.findViewById(R.id.zan).performClick();
        await(() -> text(d, R.id.tv6).equals("点赞：9"));
        // A second like from the same device is refused with the server's message; the count stays
        // at 9 and the table holds one like.
        d.findViewById(R.id.zan).performClick();
        await(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals("点赞：9", text(d, R.id.tv6));
        assertEquals(1, server.table("recommendLikes").size());

        // Giving the Wi-Fi manager another IP address makes the next screen count as a different
        // device.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.21"));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // A fresh screen reads 9 from the server, and its like takes the count to 10.
        MinShiDetailActivity other = start(MinShiDetailActivity.class, new Intent().putExtra("tid", "t2"));
        await(() -> text(other, R.id.tv6).equals("点赞：9"));
        other.findViewById(R.id.zan).performClick();
        await(() -> text(other, R.id.tv6).equals("点赞：10"));
    }

    /** Logged in, the courses page lists the courses; a row shows the course's page. */
    @Test
    public void coursesListOpensCoursePage() {
        // Courses need a login, so the test logs in before launching.
        login();
        Tuijian t = tab();
        click(t, R.id.tv3);
        LinearLayout courses = rows(t, 2);
        await(() -> courses.getChildCount() == 2);
        assertEquals("数学思维训练|如何上好一堂作文课", titles(courses));
        courses.getChildAt(0).performClick();
        TuiJianDetailActivity d = follow(t.getActivity(), TuiJianDetailActivity.class);
        assertEquals("2", d.getIntent().getStringExtra("flag"));
        // The course's id goes to the detail screen as SendID.
        assertEquals("k2", d.getIntent().getStringExtra("SendID"));
        assertTrue(page(d).contains("用一道题讲透一类题"));
    }

    /** Logged out, the courses tab opens one login screen and loads no courses. */
    @Test
    public void coursesLoggedOutOpenOneLogin() {
        // Without a login, tapping tv3 starts one LoginActivity; the next check proves no second
        // start follows it.
        Tuijian t = tab();
        click(t, R.id.tv3);
        follow(t.getActivity(), LoginActivity.class);
        assertNull(shadowOf(t.getActivity()).getNextStartedActivity());
        settle();
        // After settling, the courses page still has no rows.
        assertEquals(0, rows(t, 2).getChildCount());
    }

    /** The 教书育人 page, by its tab and from the home header; a row shows the article. */
    @Test
    public void articlesListOpensArticle() {
        Tuijian t = tab();
        click(t, R.id.tv4);
        LinearLayout articles = rows(t, 3);
        await(() -> articles.getChildCount() == 4);
        assertEquals("做学生成长的引路人|教书育人，从倾听开始|家校携手共育英才|班主任的一天", titles(articles));
        articles.getChildAt(0).performClick();
        TuiJianDetailActivity d = follow(t.getActivity(), TuiJianDetailActivity.class);
        assertEquals("3", d.getIntent().getStringExtra("flag"));
        assertTrue(page(d).contains("老师的一句鼓励"));

        // A new MainActivity is launched to reach the articles page from the home header instead
        // of from the tab.
        MainActivity main = launch();
        main.findViewById(R.id.ltv_jiazhang).performClick();
        settle();
        Tuijian fromHome = null;
        // The Tuijian opened from the home header is told apart by having arguments; if several
        // have them, the last one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof Tuijian && f.getArguments() != null)
                fromHome = (Tuijian) f;
        // Opened from home, the fragment lands directly on the articles page, index 3.
        ViewPager pager = fromHome.getView().findViewById(R.id.page_tuijian);
        assertEquals(3, pager.getCurrentItem());
        LinearLayout homeArticles = rows(fromHome, 3);
        await(() -> homeArticles.getChildCount() == 4);
    }

    /** A tab tap and a swipe select and load their page; pulling down reloads it from the server. */
    @Test
    public void tabsSwipeAndPullToReload() {
        Tuijian t = tab();
        ViewPager pager = t.getView().findViewById(R.id.page_tuijian);
        // A tab tap moves the pager and colours the tapped label with the highlight colour.
        click(t, R.id.tv4);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(Color.parseColor("#26D3F0"), ((TextView) t.getView().findViewById(R.id.tv4)).getCurrentTextColor());
        await(() -> rows(t, 3).getChildCount() == 4);
        // The pager is put back on page 0 and settled, so one left swipe starting from a resting
        // position lands on page 1.
        click(t, R.id.tv1);
        settle();
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, t.getView().findViewById(R.id.all_mingshi).getVisibility());
        LinearLayout teachers = rows(t, 1);
        await(() -> teachers.getChildCount() == 4);

        // A new teacher with a later add time; after the reload it is expected first, ahead of the
        // original four.
        JsonObject added = new JsonObject();
        added.addProperty("idcode", "t5");
        added.addProperty("teaname", "赵刚");
        added.addProperty("teacoursename", "物理");
        added.addProperty("tdianzan", "0");
        added.addProperty("addtime", "2015-11-30 10:00:00");
        server.table("recommendTeachers").add(added);
        // The row container sits two levels below its PullToRefreshLayout, so its grandparent is
        // the view to pull.
        pullDown((PullToRefreshLayout) ((View) teachers.getParent()).getParent());
        await(() -> ("赵刚|" + ALL_TEACHERS).equals(titles(teachers)));
    }

    /** MingShiActivity shows its layout. */
    @Test
    public void mingShiActivityShowsLayout() {
        MingShiActivity a = start(MingShiActivity.class);
        // The first child of the content frame is the activity's own layout; the heading text must
        // appear in it exactly once.
        View root = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "名师推荐", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    // ---- helpers ----

    private Tuijian tab() {
        // Each call launches a fresh MainActivity; the fragment tagged "tuijian" is looked up only
        // after the tab switch has settled.
        MainActivity main = launch();
        MainActivity.getTabHost().setCurrentTab(2);
        settle();
        return (Tuijian) main.getSupportFragmentManager().findFragmentByTag("tuijian");
    }

    private static void click(Tuijian t, int id) {
        t.getView().findViewById(id).performClick();
    }

    /**
     * mListViews holds one view per page in order, so the index is the page number; each page
     * keeps its rows in out_lin.
     */
    private static LinearLayout rows(Tuijian t, int page) {
        ViewPager pager = t.getView().findViewById(R.id.page_tuijian);
        return ((Tuijian.MyPagerAdapter) pager.getAdapter()).mListViews.get(page).findViewById(R.id.out_lin);
    }

    /** Opens the subject picker (once the subjects have arrived); returns its choices. */
    private List<TextView> pick(Tuijian t) {
        TextView label = t.getView().findViewById(R.id.all_mingshi);
        // The label's text turning top_background is taken as the sign that the subjects have
        // arrived, so the click only comes after that.
        int loaded = t.getResources().getColor(R.color.top_background);
        await(() -> label.getCurrentTextColor() == loaded);
        label.performClick();
        // The application shadow records the latest popup; after settling, only its TextView
        // children are collected as choices, in order.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        settle();
        ViewGroup content = popup.getContentView().findViewById(R.id.content);
        List<TextView> choices = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof TextView)
                choices.add((TextView) content.getChildAt(i));
        return choices;
    }

    /**
     * Clicks every choice whose text equals the subject; if none matches, nothing is clicked.
     */
    private void choose(Tuijian t, String subject) {
        for (TextView choice : pick(t))
            if (choice.getText().toString().equals(subject))
                choice.performClick();
    }

    /**
     * Turns the choices into their label strings in the same order.
     */
    private static List<String> labels(List<TextView> views) {
        List<String> out = new ArrayList<>();
        for (TextView v : views)
            out.add(v.getText().toString());
        return out;
    }

    /** The HTML the detail screen handed to its WebView as text (loadData would take it as an address, cut at "#"). */
    private String page(TuiJianDetailActivity d) {
        // The last loadDataWithBaseURL call stays null until the screen has passed its HTML, so
        // the helper waits for it and returns its data.
        WebView wb = d.findViewById(R.id.wb);
        await(() -> shadowOf(wb).getLastLoadDataWithBaseURL() != null);
        return shadowOf(wb).getLastLoadDataWithBaseURL().data;
    }

    private void swipeLeft(ViewPager pager) {
        // Builds a drag from 10 px inside the right edge to 10 px from the left in ten MOVE steps
        // 10 ms apart, then UP at 110 ms; for a 480 px wide pager x goes 470, 424, 378 … 10,
        // nearly the full width, and the pager then pages forward.
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2, w = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, y, 0));
        for (int i = 1; i <= 10; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w - 10 - i * (w - 20) / 10f, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /**
     * Joins the row titles with '|' in row order into one string to compare; an empty container
     * gives an empty string.
     */
    private static String titles(ViewGroup rows) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            t.add(text(rows.getChildAt(i), R.id.title));
        return String.join("|", t);
    }
}
