/*
 * Checks start-up: MainActivity opens on the home tab with its sections filled from the server,
 * each of the five tabs then shows its fragment, and answers that arrive after the activity is
 * destroyed show no toast. shows walks a view tree depth-first for a TextView whose text equals
 * the given string.
 */
package com.ixrofen.aisheng;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void startsOnTheHomeTabFilledFromTheServerAndOpensEachTab() {
        MainActivity main = start(MainActivity.class);
        View home = main.findViewById(R.id.realtabcontent);
        ViewGroup banner = main.findViewById(R.id.viewflow), floor = main.findViewById(R.id.content_new),
                surveys = main.findViewById(R.id.ll_zhengce), articles = main.findViewById(R.id.ll_jiazhang);
        // Each home section is filled by its own request, so all four counts are awaited together
        // before the texts are searched.
        await(() -> banner.getChildCount() > 0 && floor.getChildCount() == 1 && surveys.getChildCount() == 3
                && articles.getChildCount() == 3);
        assertTrue(shows(home, "关于课后服务时间安排的调查") && shows(home, "做学生成长的引路人"));

        // Tags and fragment classes pair up by index with the TabHost's tab order; each switch is
        // settled so the fragment is attached before the check, and the tag names the tab that
        // failed.
        String[] tags = {"index", "news", "tuijian", "diaocha", "teacher"};
        Class<?>[] tabs = {Index.class, News.class, Tuijian.class, DiaochaZhengxun.class, Teacher.class};
        for (int i = 0; i < tabs.length; i++) {
            MainActivity.getTabHost().setCurrentTab(i);
            settle();
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertTrue(tags[i], tabs[i].isInstance(f) && f.isVisible());
        }
    }

    /** Leaving the app while the home, news and recommendation tabs still load: their late answers show nothing. */
    @Test
    public void leavingWhileTheTabsLoadDropsTheirLateAnswers() {
        // Each of the three handlers blocks on the latch, holding its request open until the
        // activity is gone.
        CountDownLatch late = new CountDownLatch(1);
        for (String path : new String[]{"/api.zhengcediaocha.notLogindianchalist.do", "/api.news.getMoreByStyle.do",
                "/api.recommend.goodBookList.do"})
            server.on(path, req -> {
                late.await();
                return null; // not found: the request fails
            });
        start(MainActivity.class);
        // Tabs 1 and 2 are opened and the main looper idled, so their requests are sent without
        // any answer arriving.
        for (int tab = 1; tab <= 2; tab++) {
            MainActivity.getTabHost().setCurrentTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The started activity's controller is taken off the opened list and driven through pause,
        // stop and destroy.
        opened.remove(0).pause().stop().destroy();
        // The answers are released only after destruction; once they settle, no toast may have
        // appeared.
        late.countDown();
        settle();
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Returns true as soon as any TextView in the tree has exactly this text; views that are
     * neither TextView nor ViewGroup give false.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }
}
