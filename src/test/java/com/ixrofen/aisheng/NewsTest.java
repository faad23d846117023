/*
 * Covers MainActivity's home and News tabs, the article screen and MoreNewsActivity against seeded
 * news tables. home() launches and drains the starts queued at launch, so follow() sees only what
 * a test taps. newsTab() switches the static tab host to tab 1 and fetches the News fragment by
 * its tag, and pages() reaches into its pager adapter for the per-style page views that rows(),
 * banner() and title() read. addNews() copies a row of an existing style so that every other field
 * stays valid, and the server serves the new row on the next load.
 */
package com.ixrofen.aisheng;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrofen.aisheng.floor.LouCengView;
import com.ixrofen.aisheng.untils.ViewFlow;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home (Index) and News tabs, the article screen and the news list of one style. */
public class NewsTest extends AppTest {

    /**
     * These are the label colours compared against getCurrentTextColor for the selected and
     * unselected styles.
     */
    private static final int SELECTED = Color.parseColor("#26D3F0"), GREY = Color.parseColor("#787373");

    /** The home banner shows the newest picture news, slides by itself, and a tap opens that article. */
    @Test
    public void homeBannerSlidesAndOpensArticle() {
        MainActivity main = home();
        ViewFlow banner = main.findViewById(R.id.viewflow);
        await(() -> banner.getChildCount() > 0);
        // The banner starts at position 3000. After nine seconds of idle main looper it has
        // advanced exactly one step, to 3001.
        assertEquals(3000, banner.getSelectedItemPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        await(() -> banner.getSelectedItemPosition() == 3001);
        // A fresh Canvas records the indicator's circles: four of them, three dots plus the filled
        // one drawn over a dot.
        Canvas dots = new Canvas(); // three dots, the second one filled
        main.findViewById(R.id.circleflowindic).draw(dots);
        assertEquals(4, shadowOf(dots).getCirclePaintHistoryCount());
        // The fourth circle (index 3) has the same centre as the second one (index 1), so the
        // filled dot sits on the second position, matching item 3001.
        assertEquals(shadowOf(dots).getDrawnCircle(1).centerX, shadowOf(dots).getDrawnCircle(3).centerX, 0.1);
        banner.getSelectedView().performClick();
        NewsDetailActivity detail = follow(main, NewsDetailActivity.class);
        // The shown banner picture is the picture news n301, and its article body contains that
        // headline.
        assertEquals("n301", detail.getIntent().getStringExtra("SendID"));
        assertTrue(article(detail).contains("我校举行秋季运动会"));
    }

    /** The news floor holds three recommended pictures; a tap opens that article, "more" the News tab. */
    @Test
    public void homeNewsFloorOpensArticleAndMore() {
        MainActivity main = home();
        LinearLayout floors = main.findViewById(R.id.content_new);
        await(() -> floors.getChildCount() == 1);
        LouCengView floor = (LouCengView) floors.getChildAt(0);
        // The second recommended picture opens n102; the floor's more link switches the tab host
        // to tab 1 and adds a News fragment.
        floor.findViewById(R.id.iv_tuijian2).performClick();
        assertEquals("n102", follow(main, NewsDetailActivity.class).getIntent().getStringExtra("SendID"));
        floor.getMore().performClick();
        settle();
        assertEquals(1, MainActivity.getTabHost().getCurrentTab());
        assertTrue(count(main, News.class) >= 1);
    }

    /** Three surveys and three 教书育人 rows; rows and headers open their screens, a survey the login first. */
    @Test
    public void homeSurveysAndRecommendationsOpenScreens() {
        MainActivity main = home();
        LinearLayout surveys = main.findViewById(R.id.ll_zhengce), articles = main.findViewById(R.id.ll_jiazhang);
        await(() -> surveys.getChildCount() == 3 && articles.getChildCount() == 3);
        surveys.getChildAt(0).performClick();
        // While logged out, a survey row leads to the login rather than the survey.
        follow(main, LoginActivity.class);
        articles.getChildAt(0).performClick();
        Intent article = follow(main, TuiJianDetailActivity.class).getIntent();
        assertEquals("j2", article.getStringExtra("SendID"));
        // A 教书育人 row passes its id j2 and flag "3" to TuiJianDetailActivity.
        assertEquals("3", article.getStringExtra("flag"));
        main.findViewById(R.id.ltv_zhengce).performClick();
        follow(main, ZhengCeDiaoChaActivity.class);
        main.findViewById(R.id.ltv_jiazhang).performClick();
        settle();
        // The 教书育人 header switches to tab 2, where a Tuijian fragment must exist.
        assertEquals(2, MainActivity.getTabHost().getCurrentTab());
        assertTrue(count(main, Tuijian.class) >= 1);

        login();
        // A fresh home after login reloads the surveys; now the first survey opens its detail
        // screen with an id.
        MainActivity main2 = home();
        LinearLayout mine = main2.findViewById(R.id.ll_zhengce);
        await(() -> mine.getChildCount() == 3);
        mine.getChildAt(0).performClick();
        assertNotNull(follow(main2, ZhengCeDetailActivity.class).getIntent().getStringExtra("SendID"));
    }

    /** Notices and the personal page, on the home and the News tab: the login when logged out. */
    @Test
    public void topIconsOpenNoticesAndPersonalPageWhenLoggedIn() {
        MainActivity main = home();
        // Logged out, the notices and personal icons on both the home tab and the News tab all
        // lead to the login.
        main.findViewById(R.id.iv_tz).performClick();
        follow(main, LoginActivity.class);
        main.findViewById(R.id.ownBtn).performClick();
        follow(main, LoginActivity.class);
        newsTab(main);
        main.findViewById(R.id.iv_tongzhi).performClick();
        follow(main, LoginActivity.class);
        main.findViewById(R.id.iv_geren).performClick();
        follow(main, LoginActivity.class);

        login();
        main = home();
        // Logged in, the same four icons open TongZhi and LogActivity instead.
        main.findViewById(R.id.iv_tz).performClick();
        follow(main, TongZhi.class);
        main.findViewById(R.id.ownBtn).performClick();
        follow(main, LogActivity.class);
        newsTab(main);
        main.findViewById(R.id.iv_tongzhi).performClick();
        follow(main, TongZhi.class);
        main.findViewById(R.id.iv_geren).performClick();
        follow(main, LogActivity.class);
    }

    /** Four styles by tab tap or swipe, each with its banner and rows; pulling down reloads the page. */
    @Test
    public void newsTabShowsStylesAndPullReloads() {
        MainActivity main = home();
        News news = newsTab(main);
        List<View> pages = pages(news);
        // Page 0 shows five rows at once. Page 1's rows and banner load only after tv2 selects it,
        // and page 2 loads after a swipe-style setCurrentItem.
        await(() -> rows(pages.get(0)).getChildCount() == 5);
        assertEquals("全国教育工作会议在京召开", title(pages.get(0), 0));
        main.findViewById(R.id.tv2).performClick();
        await(() -> rows(pages.get(1)).getChildCount() == 4 && banner(pages.get(1)).getChildCount() > 0);
        assertEquals("如何培养学生的阅读习惯", title(pages.get(1), 0));
        news.mPager.setCurrentItem(2);
        await(() -> rows(pages.get(2)).getChildCount() == 3);
        assertEquals("我校举行秋季运动会", title(pages.get(2), 0));

        // n350 joins style 3 with ishead 0, so it appears as a list row and not in the banner.
        addNews("n350", "3", "校园艺术节闭幕", 0);
        pullDown(pages.get(2).findViewById(R.id.news));
        await(() -> rows(pages.get(2)).getChildCount() == 4);
        assertEquals("校园艺术节闭幕", title(pages.get(2), 0));
        rows(pages.get(2)).getChildAt(0).performClick();
        // The reloaded first row opens the new article, so the row ids were refreshed together
        // with the titles.
        assertEquals("n350", follow(main, NewsDetailActivity.class).getIntent().getStringExtra("SendID"));
    }

    /** The article screen loads the article of SendID, or the address of "net"; an unknown id gets its message. */
    @Test
    public void articleScreenLoadsArticleOrAddress() {
        NewsDetailActivity detail = start(NewsDetailActivity.class, new Intent().putExtra("SendID", "n202"));
        // Opening an article also counts a read on the server; one open brings readnum for n202 to
        // 1.
        assertTrue(article(detail).contains("课堂提问的三个技巧"));
        assertEquals(1, server.find("news", "idcode", "n202").get("readnum").getAsInt());

        // With net instead of SendID, the screen loads that address into the WebView instead of
        // fetching an article.
        detail = start(NewsDetailActivity.class, new Intent().putExtra("net", "http://api.example/about.html"));
        assertEquals("http://api.example/about.html", shadowOf((WebView) detail.findViewById(R.id.wb)).getLastLoadedUrl());

        start(NewsDetailActivity.class, new Intent().putExtra("SendID", "n199"));
        // An id missing from the table yields the server's message as a toast.
        await(() -> "该新闻不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** MoreNewsActivity shows page 1 of its style; a row opens the article; an answer without a list shows none. */
    @Test
    public void moreNewsListsStyleAndOpensArticle() {
        MoreNewsActivity more = start(MoreNewsActivity.class, new Intent().putExtra("sid", "4"));
        LinearLayout content = more.findViewById(R.id.content);
        await(() -> content.getChildCount() == 3);
        // Style 4 has three rows on page 1, newest first.
        assertEquals("2016年教师招聘公告", title(content, 0));
        content.getChildAt(1).performClick();
        assertEquals("n402", follow(more, NewsDetailActivity.class).getIntent().getStringExtra("SendID"));

        // The handler is replaced so the answer is successful but carries no list; the screen must
        // then show no rows and not fail.
        server.on("/api.news.getMoreByStyle.do", req -> StubServer.ok(null));
        MoreNewsActivity none = start(MoreNewsActivity.class, new Intent().putExtra("sid", "5"));
        settle();
        assertEquals(0, ((LinearLayout) none.findViewById(R.id.content)).getChildCount());
    }

    /** After a reload brings a new picture, the banner's first picture opens that new article. */
    @Test
    public void bannerTapAfterReloadOpensTheShownArticle() {
        MainActivity main = home();
        News news = newsTab(main);
        View page = pages(news).get(0);
        ViewFlow banner = banner(page);
        await(() -> banner.getChildCount() > 0);
        // The reload installs a new adapter, so waiting for a different adapter ensures the tap
        // lands on the refreshed pictures and not the old ones.
        Object before = banner.getAdapter();
        // ishead 1 puts n150 in style 1's banner, where it is expected to come first.
        addNews("n150", "1", "教育部发布新学期工作要点", 1);
        pullDown(page.findViewById(R.id.news));
        await(() -> banner.getAdapter() != before && banner.getChildCount() > 0);
        banner.getSelectedView().performClick();
        assertEquals("n150", follow(main, NewsDetailActivity.class).getIntent().getStringExtra("SendID"));
    }

    /** The selected style's label is coloured and the others grey, after a tap and after a swipe. */
    @Test
    public void selectedTabLabelIsColoured() {
        MainActivity main = home();
        News news = newsTab(main);
        main.findViewById(R.id.tv3).performClick();
        // Tapping tv3 colours that label and greys the rest; a swipe back to page 0 must recolour
        // the labels the same way.
        settle();
        assertEquals(SELECTED, label(main, R.id.tv3));
        assertEquals(GREY, label(main, R.id.tv1));
        news.mPager.setCurrentItem(0);
        settle();
        assertEquals(SELECTED, label(main, R.id.tv1));
        assertEquals(GREY, label(main, R.id.tv3));
    }

    // ---- helpers ----

    private MainActivity home() {
        MainActivity main = launch();
        // Each started intent is taken off the queue until none is left, so later follow() calls
        // see only intents caused by the test.
        while (shadowOf(main).getNextStartedActivity() != null)
            ; // what the login started before
        return main;
    }

    private News newsTab(MainActivity main) {
        MainActivity.getTabHost().setCurrentTab(1);
        settle();
        // The News fragment is found by the "news" tag under which the tab host adds it; it is
        // null if tab 1 was never shown.
        return (News) main.getSupportFragmentManager().findFragmentByTag("news");
    }

    private static List<View> pages(News news) {
        // The adapter's list holds one page view per style, and a page's index in it equals its
        // pager position.
        return ((News.MyPagerAdapter) news.mPager.getAdapter()).mListViews;
    }

    private static LinearLayout rows(View page) {
        return page.findViewById(R.id.layout);
    }

    private static ViewFlow banner(View page) {
        return page.findViewById(R.id.viewflow);
    }

    private static String title(View page, int i) {
        // Pager pages hold their rows in a layout child; the ViewGroup overload reads rows from
        // any container, such as MoreNewsActivity's content.
        return title((ViewGroup) rows(page), i);
    }

    private static String title(ViewGroup rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString();
    }

    private static int label(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    /**
     * The fragment manager may keep more than one fragment of a class, so callers assert at least
     * one instead of an exact count.
     */
    private static int count(MainActivity main, Class<?> cls) {
        int n = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f))
                n++;
        return n;
    }

    private String article(NewsDetailActivity detail) {
        WebView web = detail.findViewById(R.id.wb);
        // The article arrives asynchronously through loadDataWithBaseURL; the helper waits for it
        // and returns the HTML passed to that call.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** A news row of the style, newest of all; ishead 1 puts it in the style's banner. */
    private void addNews(String id, String style, String title, int ishead) {
        // The first row of the style is copied so the new row keeps every other column; the copy
        // changes only the id, headline, time and banner flag.
        JsonObject row = server.find("news", "newtype", style).deepCopy();
        row.addProperty("idcode", id);
        row.addProperty("headtitle", title);
        row.addProperty("addnewstime", "2015-12-01 08:00:00");
        row.addProperty("ishead", ishead);
        server.table("news").add(row);
    }

}
