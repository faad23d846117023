package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrofen.aisheng.showimage.ImagePagerActivity;
import com.ixrofen.aisheng.untils.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh stub server per test, which every address of the app reaches through the proxy
 * setting, and a logged-out app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The registered teacher of stubs/server/seed/people.json. */
    protected static final String TEL = "13800000001";
    protected static final String PASSWORD = "123456";

    protected StubServer server;
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new StubServer(new File("stubs/server")).start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        DataUtil.pd = null;
    }

    /** Closes the screens the test opened (their countdowns and late answers stop with them), then the server. */
    @After
    public void stopServer() {
        settle();
        for (ActivityController<?> c : opened)
            c.pause().stop().destroy();
        DataUtil.pd = null;
        server.stop();
    }

    /** Runs the main looper until cond holds (answers arrive from the server's threads); fails after 10 s. */
    protected void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending answers arrive when there is nothing to wait for (e.g. to see that nothing changed). */
    protected void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Starts the activity that from started last, as the system would; asserts that it is of class cls. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        if (!next.getComponent().getClassName().equals(cls.getName()))
            fail("started " + next.getComponent().getClassName() + ", not " + cls.getName());
        return start(cls, next);
    }

    /** Logs the seed teacher in through LoginActivity, as a user does. */
    protected void login() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.uname)).setText(TEL);
        ((EditText) login.findViewById(R.id.pwd)).setText(PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        await(() -> DataUtil.isLogin());
    }

    /** MainActivity as launched, with the answers of its first tab arrived. */
    protected MainActivity launch() {
        MainActivity main = start(MainActivity.class);
        settle();
        return main;
    }

    /** Logged in, MainActivity on tab 4 (Teacher), one of its tiles clicked: the screen it starts. */
    protected <T extends Activity> T fromTile(int tile, Class<T> cls) {
        login();
        MainActivity main = launch();
        MainActivity.getTabHost().setCurrentTab(4);
        settle();
        main.findViewById(tile).performClick();
        return follow(main, cls);
    }

    /** A finger pulling the view down by 800 px. */
    protected static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 810; y += 50)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 810, 0));
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The grid of an activity shows two pictures; tapping the second opens ImagePagerActivity on it. */
    protected void secondOfTwoPicturesOpensThePager(Activity a, int grid) {
        GridView pictures = (GridView) a.findViewById(grid);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        ImagePagerActivity p = follow(a, ImagePagerActivity.class);
        ViewPager pager = (ViewPager) p.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
