/*
 * Drives the account screens end to end under Robolectric against the per-test stub server set up
 * by AppTest. Each test starts screens with start or follow, types into fields, clicks, then runs
 * the main looper with await or settle until the server's answers land. It then checks toasts,
 * views, the saved "user" preferences and the server's own tables. Login state lives in the static
 * DataUtil.pd and in the saved uinfo preference, so tests that need a teacher call login() first,
 * and clearing pd stands for a new process. The helpers at the end read SMS codes and the
 * teacher's photo path out of server.db, reach the latest popup, write camera pictures to the
 * intent's EXTRA_OUTPUT path and fetch uploaded files back over HTTP.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrofen.aisheng.untils.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset the password, the "me" tab, the avatar, the personal page, the photo viewers. */
public class AccountTest extends AppTest {

    /**
     * Registration tests use this phone; registering it touches only the current test, since
     * AppTest starts a fresh stub server before each test.
     */
    private static final String NEW_TEL = "13800000003"; // on the roster, not registered
    /**
     * resetRules and registerRules read this teacher's stored password back as 654321 to prove a
     * refused request changed nothing.
     */
    private static final String OTHER_TEL = "13800000002"; // registered, password 654321

    /** The "me" tab opens the login; the teacher logs in and the tab shows him; the login is saved. */
    @Test
    public void loginFromMeTabShowsTeacher() {
        // Built directly rather than through launch(), so no settle runs before the tab switch.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Registered in opened so that stopServer pauses, stops and destroys it after the test.
        opened.add(c);
        MainActivity main = c.get();
        // Index 4 is the "me" tab, the same index fromTile uses for the teacher tab.
        MainActivity.getTabHost().setCurrentTab(4);
        // The tab's views need not exist right after the switch, so the looper runs until
        // rl_login1 can be found.
        await(() -> main.findViewById(R.id.rl_login1) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_login2).getVisibility());
        // Nothing was clicked: showing the tab while logged out is what started LoginActivity, and
        // follow fails if any other screen was started.
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.uname, TEL);
        type(login, R.id.pwd, PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        // The login screen finishes itself only once the server's answer has arrived and been
        // accepted.
        await(login::isFinishing);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming makes MainActivity reread the login state, as when the user comes
        // back from the login screen.
        c.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.rl_login1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login2).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_caozuo).getVisibility());
        assertEquals("王丽", text(main, R.id.tv_teachername));
        assertEquals("爱生实验小学", text(main, R.id.tv_schoolname));
        // t001 is the seed teacher's idcode, the same key teacherPhoto() looks up, so the saved
        // uinfo string holds this teacher.
        assertTrue(saved().contains("t001"));
    }

    /** A restart restores the saved login; logging out clears it and the new MainActivity asks to log in. */
    @Test
    public void savedLoginIsRestoredAndExitClearsIt() {
        login();
        // With pd cleared, only the uinfo preference can bring the teacher back.
        DataUtil.pd = null; // a new process: only the saved login is left
        MainActivity main = meTab();
        assertEquals("王丽", text(main, R.id.tv_teachername));
        // No screen was started, so the login was restored from the preference and no login prompt
        // was opened.
        assertNull(shadowOf(main).peekNextStartedActivity());
        main.findViewById(R.id.exit).performClick();
        assertNull(DataUtil.pd);
        assertTrue(main.isFinishing());
        // saved() falls back to "" when the key is missing, so this holds whether logout removed
        // uinfo or blanked it.
        assertEquals("", saved());
        // Logging out also starts a fresh MainActivity, which must again show the logged-out
        // header.
        MainActivity again = follow(main, MainActivity.class);
        MainActivity.getTabHost().setCurrentTab(4);
        await(() -> again.findViewById(R.id.rl_login1) != null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_login1).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rl_login2).getVisibility());
        follow(again, LoginActivity.class);
    }

    /** A logout made on the personal page: back on the "me" tab, the login prompt is shown again. */
    @Test
    public void meTabOffersLoginAfterLogoutElsewhere() {
        login();
        MainActivity main = meTab();
        // meTab's launch() made the last start() call, so the last controller in opened belongs to
        // that MainActivity.
        ActivityController<?> c = opened.get(opened.size() - 1);
        // The personal page is opened on its own and its logout is clicked there, not from
        // MainActivity.
        start(LogActivity.class).findViewById(R.id.exit).performClick();
        // On resume the tab rereads the login state and must now find no teacher.
        c.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_login2).getVisibility());
    }

    /** A roster phone gets a code (sent again on request), sets its password (space, +, &, #), then logs in with it. */
    @Test
    public void registerThenLogIn() throws Exception {
        Reg2Activity reg2 = toReg2(NEW_TEL);
        assertEquals(NEW_TEL, text(reg2, R.id.tv_zhuce_phone));
        // The code button starts disabled, because the countdown begins as soon as step two opens.
        assertFalse(reg2.findViewById(R.id.getYanZheng).isEnabled());
        // the 90-second countdown runs on a real thread: the test asks for the new code at once
        String first = sms(NEW_TEL);
        reg2.findViewById(R.id.getYanZheng).performClick();
        await(() -> !sms(NEW_TEL).equals(first));
        // settle lets any remaining answer to the resend reach the screen before the code is
        // typed.
        settle();
        type(reg2, R.id.yanzheng, sms(NEW_TEL));
        // Space, plus, ampersand and hash all have a meaning in URL and form encoding; the later
        // login succeeds only if the password reached the server intact.
        type(reg2, R.id.pwd, "abc 1+2&3#");
        reg2.findViewById(R.id.regBtn).performClick();
        // The toast is awaited because the answer comes from the server's thread.
        await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful registration starts MainActivity, and follow checks that it did.
        follow(reg2, MainActivity.class);
        logIn(NEW_TEL, "abc 1+2&3#");
        await(DataUtil::isLogin);
        // The first entry of pd's obj list is the teacher whose phone just logged in.
        assertEquals("张敏", DataUtil.pd.getObj().get(0).getTeaname());
    }

    /** From the login's "forgot password", the SMS code sets a new password (space, +, &, #), which then logs in. */
    @Test
    public void resetPasswordThenLogIn() {
        UpdateMMActivity mm = toReset();
        type(mm, R.id.shoujihao, OTHER_TEL);
        mm.findViewById(R.id.getYanZhengMa).performClick();
        // sms() returns "" until the server has stored a code for this phone.
        await(() -> !sms(OTHER_TEL).isEmpty());
        type(mm, R.id.yanzhengma, sms(OTHER_TEL));
        type(mm, R.id.pwd_, "new pass+1&#");
        type(mm, R.id.que_pwd, "new pass+1&#");
        mm.findViewById(R.id.configBtn).performClick();
        // The reset screen finishes only after the server accepted the code and the new password.
        await(mm::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the server stored it unchanged.
        logIn(OTHER_TEL, "new pass+1&#");
        await(DataUtil::isLogin);
        assertEquals("李强", DataUtil.pd.getObj().get(0).getTeaname());
    }

    /** The arrow (logged out: the personal page), the header, the tiles and their screens, settings. */
    @Test
    public void meTabTilesAndArrow() {
        // Logged out, opening the tab starts LoginActivity, which the next follow consumes.
        MainActivity out = meTab();
        follow(out, LoginActivity.class);
        // While logged out, the arrow opens the personal page, not the profile.
        out.findViewById(R.id.iv_to).performClick();
        follow(out, LogActivity.class);

        login();
        MainActivity main = meTab();
        ImageView face = main.findViewById(R.id.iv_teacherphoto);
        awaitImage(() -> bitmapWidth(face) == 200); // the server's photo, cropped to 200x200
        // tiles, names and screens are parallel arrays: index i gives a tile, its label and the
        // screen it must start.
        int[] tiles = {R.id.cv_tongzhi, R.id.cv_zuoye, R.id.cv_qingjia, R.id.cv_qunzu, R.id.cv_yinan, R.id.cv_shezhi};
        String[] names = {"通知", "学生作业", "学生请假", "群组管理", "疑难反馈", "设置"};
        Class<?>[] screens = {TongZhi.class, ZuoyeActivity.class, QingjiaActivity.class, BanJiQunZu.class,
                Yinan.class, SettingActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            View tile = main.findViewById(tiles[i]);
            // Every tile reuses the label id tv_tongzhi, so the lookup is made inside each tile
            // view.
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.tv_tongzhi)).getText().toString());
            tile.performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the screen its
            // own tile started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Settings is clicked again because the loop already consumed its intent.
        main.findViewById(R.id.cv_shezhi).performClick();
        SettingActivity setting = follow(main, SettingActivity.class);
        // The first settings row opens the password reset screen.
        setting.findViewById(R.id.t1).performClick();
        follow(setting, UpdateMMActivity.class);
        // Logged in, the same arrow opens TeacherInfoActivity instead of the personal page.
        main.findViewById(R.id.iv_to).performClick();
        follow(main, TeacherInfoActivity.class);
    }

    /** Camera, crop, the picture shown, uploaded and set as the teacher's photo, served back. */
    @Test
    public void avatarFromCameraIsUploadedAndSet() throws Exception {
        login();
        MainActivity main = meTab();
        ImageView face = main.findViewById(R.id.iv_teacherphoto);
        // Tapping the photo shows the avatar popup, which popupButton reaches through the
        // application's latest popup.
        face.performClick();
        popupButton(R.id.item_pop_touxiang_camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The picture is written to the camera intent's EXTRA_OUTPUT before the result is
        // delivered, as a real camera would do.
        byte[] picture = takePicture(shot.intent);
        // The camera answers RESULT_OK with no data intent, so the app must read the picture from
        // its own output file.
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // After the crop, the view shows the picture at its own width of 32, the width the viewer
        // test also finds for t3.png.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(32, ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth());
        // The upload is done once the server's teacher row holds a path under /upload/.
        await(() -> teacherPhoto().startsWith("/upload/"));
        // The in-memory teacher in pd must carry the same new photo path as the server.
        assertEquals(teacherPhoto(), DataUtil.pd.getObj().get(0).getPhoto());
        // Fetching the stored path returns the bytes that takePicture wrote, so the file travelled
        // unchanged.
        assertArrayEquals(picture, fetch(teacherPhoto()));
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
    }

    /** A cancelled camera starts no crop; a gallery that answers with the picture's address gives the photo. */
    @Test
    public void avatarCameraCancelledAndGalleryAnswer() throws Exception {
        login();
        MainActivity main = meTab();
        main.findViewById(R.id.iv_teacherphoto).performClick();
        popupButton(R.id.item_pop_touxiang_camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled camera must not lead on to a crop screen.
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        LogActivity log = personalPage();
        log.findViewById(R.id.iv_teacherphoto).performClick();
        popupButton(R.id.item_pop_touxiang_local).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(log).getNextStartedActivityForResult();
        // Relative to the working directory; the stub server's seed picture serves as the
        // gallery's choice.
        File picked = new File("stubs/server/files/people/t1.png");
        // The gallery answers with a file Uri in the result's data, not through EXTRA_OUTPUT.
        shadowOf(log).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked.getAbsoluteFile())));
        await(() -> teacherPhoto().startsWith("/upload/"));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), fetch(teacherPhoto()));
    }

    /** The own profile shows the logged-in teacher. */
    @Test
    public void ownProfileShowsTeacher() {
        login();
        MainActivity main = meTab();
        main.findViewById(R.id.iv_to).performClick();
        TeacherInfoActivity info = follow(main, TeacherInfoActivity.class);
        // The five fields are joined with | so that a single assertion shows every mismatch at
        // once.
        assertEquals("王老师|王丽|女|1985-03-12|爱生实验小学", text(info, R.id.text0) + "|" + text(info, R.id.text1) + "|"
                + text(info, R.id.text2) + "|" + text(info, R.id.text3) + "|" + text(info, R.id.text4));
    }

    /** The personal page from Index: header, tiles, logout. */
    @Test
    public void personalPageFromIndexAndLogout() {
        login();
        // Reached through MainActivity's ownBtn, the personal page's entry from the index screen.
        LogActivity log = personalPage();
        assertEquals("王丽", text(log, R.id.tv_teachername));
        assertEquals("爱生实验小学", text(log, R.id.tv_schoolname));
        log.findViewById(R.id.cv_shezhi).performClick();
        follow(log, SettingActivity.class);
        // Logout here must clear pd, finish the page and empty the saved login, just as the "me"
        // tab's logout does.
        log.findViewById(R.id.exit).performClick();
        assertNull(DataUtil.pd);
        assertTrue(log.isFinishing());
        assertEquals("", saved());
    }

    /** Slip: the personal page's avatar popup is shown on its own screen; a gallery picture becomes the photo. */
    @Test
    public void personalPageAvatarFromGallery() throws Exception {
        login();
        LogActivity log = personalPage();
        log.findViewById(R.id.iv_teacherphoto).performClick();
        Field root = PopupWindow.class.getDeclaredField("mParentRootView"); // the view the popup is shown over
        root.setAccessible(true);
        // mParentRootView holds a weak reference to the root the popup hangs on; it must be
        // LogActivity's decor view, not MainActivity's.
        assertSame(log.getWindow().getDecorView(), ((WeakReference<?>) root.get(popup())).get());
        popupButton(R.id.item_pop_touxiang_local).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(log).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The gallery intent also carries EXTRA_OUTPUT, so the picture is written there and the
        // result below carries no data.
        byte[] picture = takePicture(pick.intent);
        shadowOf(log).receiveResult(pick.intent, Activity.RESULT_OK, null);
        await(() -> teacherPhoto().startsWith("/upload/"));
        assertArrayEquals(picture, fetch(teacherPhoto()));
    }

    /** The viewers show the photo at position of their urls; a missing photo is told as such. */
    @Test
    public void photoViewersShowPhotoAtPosition() {
        // urls is one comma-separated string and position is a string; "1" selects the second
        // address, a 40-pixel-wide picture.
        ShowPhotoActivity show = start(ShowPhotoActivity.class,
                new Intent().putExtra("urls", "/people/t1.png,/people/t2.png").putExtra("position", "1"));
        ImageView zoom = show.findViewById(R.id.zoom_img);
        awaitImage(() -> bitmapWidth(zoom) == 40);
        assertEquals("加载成功！！", ShadowToast.getTextOfLatestToast());
        start(ShowPhotoActivity.class, new Intent().putExtra("urls", "/people/none.png").putExtra("position", "0"));
        // The failure toast comes after Picasso's batch, so the clock must move while waiting.
        awaitImage(() -> "加载失败！！".equals(ShadowToast.getTextOfLatestToast()));
        SingleTouchImageViewActivity single = start(SingleTouchImageViewActivity.class,
                new Intent().putExtra("urls", "/people/t3.png,/people/t1.png").putExtra("position", "0"));
        ImageView img = single.findViewById(R.id.img);
        // Position "0" selects t3.png, whose width is 32.
        awaitImage(() -> bitmapWidth(img) == 32);
    }

    /** Login errors show the server's msg and leave the button usable. */
    @Test
    public void loginErrorsShowServerMessage() {
        // Each case holds a phone, a password and the server's expected message: wrong password,
        // unknown phone, and a roster phone not yet registered.
        String[][] cases = {{TEL, "wrong", "密码错误"}, {"13900000000", "x", "该用户不存在"}, {NEW_TEL, "x", "该用户尚未注册"}};
        for (String[] c : cases) {
            // A new login screen per case, so no case sees a button changed by the previous one.
            LoginActivity login = logIn(c[0], c[1]);
            await(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
            assertNull(DataUtil.pd);
            Button btn = login.findViewById(R.id.loginBtn);
            // After a failure the button must be enabled again and carry its original label.
            assertTrue(btn.isEnabled());
            assertEquals("登陆", btn.getText().toString());
        }
    }

    /** Registering: empty and unknown phones stop at step 1; a wrong code can be retyped; a registered phone is refused. */
    @Test
    public void registerRules() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.regBtn).performClick();
        RegActivity reg = follow(login, RegActivity.class);
        // The empty-phone check needs no server: the toast is read right after the click, with no
        // wait.
        reg.findViewById(R.id.next).performClick();
        assertEquals("手机号不为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.uname, "13900000000");
        reg.findViewById(R.id.next).performClick();
        // An unknown phone is refused by the server, so its toast must be awaited.
        await(() -> "没有该用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下一步", ((Button) reg.findViewById(R.id.next)).getText().toString());

        Reg2Activity reg2 = toReg2(NEW_TEL);
        // Prefixing "x" makes a code that can never match the one sent.
        type(reg2, R.id.yanzheng, "x" + sms(NEW_TEL));
        type(reg2, R.id.pwd, "abc123");
        Button btn = reg2.findViewById(R.id.regBtn);
        btn.performClick();
        // Read right after the click with no wait, so the code is compared on the phone before
        // anything is sent.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(btn.isEnabled());
        assertEquals("注册", btn.getText().toString());
        // The correct code typed into the same screen is then accepted by the same button.
        type(reg2, R.id.yanzheng, sms(NEW_TEL));
        btn.performClick();
        await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        follow(reg2, MainActivity.class);

        // This phone is on the roster and gets a code, but it is already registered.
        Reg2Activity again = toReg2(OTHER_TEL);
        type(again, R.id.yanzheng, sms(OTHER_TEL));
        type(again, R.id.pwd, "other");
        again.findViewById(R.id.regBtn).performClick();
        await(() -> "电话号码已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused registration left the stored password untouched.
        assertEquals("654321", StubServer.str(server.find("teachers", "pphone", OTHER_TEL), "ppassword"));
    }

    /** Resetting: empty phone, different passwords, and a wrong code change nothing. */
    @Test
    public void resetRules() {
        UpdateMMActivity mm = toReset();
        mm.findViewById(R.id.getYanZhengMa).performClick();
        // Asking for a code with no phone is refused at once, without a server answer.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(mm, R.id.shoujihao, OTHER_TEL);
        type(mm, R.id.pwd_, "a1");
        type(mm, R.id.que_pwd, "a2");
        // Passwords that differ are refused before any code is checked.
        mm.findViewById(R.id.configBtn).performClick();
        assertEquals("不为空或密码不一致！！", ShadowToast.getTextOfLatestToast());
        // Now that a phone is typed, the request reaches the server and stores a code.
        mm.findViewById(R.id.getYanZhengMa).performClick();
        await(() -> !sms(OTHER_TEL).isEmpty());
        type(mm, R.id.yanzhengma, "x" + sms(OTHER_TEL));
        // With matching passwords, only the wrong code can block the reset.
        type(mm, R.id.que_pwd, "a1");
        mm.findViewById(R.id.configBtn).performClick();
        // A refusal gives nothing to await, so settle gives the answer time to land before
        // checking that nothing changed.
        settle();
        assertFalse(mm.isFinishing());
        assertEquals("654321", StubServer.str(server.find("teachers", "pphone", OTHER_TEL), "ppassword"));
    }

    // ---- helpers ----

    private MainActivity meTab() {
        // The "me" tab with its views present; while logged out, LoginActivity is left as the next
        // started screen.
        MainActivity main = launch();
        MainActivity.getTabHost().setCurrentTab(4);
        await(() -> main.findViewById(R.id.rl_login1) != null);
        return main;
    }

    /**
     * Opens the personal page the way a user reaches it, through MainActivity's ownBtn.
     */
    private LogActivity personalPage() {
        MainActivity main = launch();
        main.findViewById(R.id.ownBtn).performClick();
        return follow(main, LogActivity.class);
    }

    /**
     * Only clicks: the caller waits for whatever outcome it expects and gets the screen back to
     * inspect.
     */
    private LoginActivity logIn(String tel, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.uname, tel);
        type(login, R.id.pwd, password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    /**
     * Step one needs the server's answer, so the wait ends on any started screen and follow then
     * checks that it is Reg2Activity.
     */
    private Reg2Activity toReg2(String tel) {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.regBtn).performClick();
        RegActivity reg = follow(login, RegActivity.class);
        type(reg, R.id.uname, tel);
        reg.findViewById(R.id.next).performClick();
        await(() -> shadowOf(reg).peekNextStartedActivity() != null);
        return follow(reg, Reg2Activity.class);
    }

    /**
     * Opens the reset screen through the login screen's forgot-password link.
     */
    private UpdateMMActivity toReset() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.findmima).performClick();
        return follow(login, UpdateMMActivity.class);
    }

    /** The last SMS code the server sent to tel ("" if none). */
    private String sms(String tel) {
        // account_codes maps each phone to its last code; a missing table or a missing phone both
        // give "".
        JsonObject codes = server.db.getAsJsonObject("account_codes");
        return codes != null && codes.has(tel) ? codes.get(tel).getAsString() : "";
    }

    /**
     * Reads the seed teacher's photo field from the server's state, not from the app.
     */
    private String teacherPhoto() {
        return StubServer.str(server.find("teachers", "idcode", "t001"), "photo");
    }

    private static String saved() {
        // Mode 0 is MODE_PRIVATE; "" is returned when no login has been saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("uinfo", "");
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View popupButton(int id) {
        // Buttons are looked up inside the popup's content view, which is not part of any
        // activity's layout.
        return popup().getContentView().findViewById(id);
    }

    /** Writes a picture where the camera or gallery intent asks for it; returns its bytes. */
    private static byte[] takePicture(Intent intent) throws Exception {
        // The same t3.png stands in for every camera or gallery picture.
        byte[] picture = Files.readAllBytes(new File("stubs/server/files/people/t3.png").toPath());
        // The app puts its target file's Uri in EXTRA_OUTPUT; the picture must land at that path.
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), picture);
        return picture;
    }

    private static byte[] fetch(String path) throws Exception {
        // imgBase plus the stored path reaches the stub server through the proxy properties
        // AppTest sets.
        try (InputStream in = new URL(DataUtil.imgBase + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Picasso's dispatcher batches its results after a delay: the clock must move while waiting. */
    private void awaitImage(BooleanSupplier shown) {
        await(() -> {
            // Each pass moves the clock by 250 ms, so Picasso's delayed batch can be delivered
            // within await's 10 s limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return shown.getAsBoolean();
        });
    }

    /** Width of the picture that Picasso put in view, or -1 while it shows none. */
    private static int bitmapWidth(ImageView view) {
        Drawable d = view.getDrawable();
        // The class is matched by simple name, and a placeholder or any other drawable gives -1.
        return d != null && d.getClass().getSimpleName().equals("PicassoDrawable")
                ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    /**
     * setText fills the field directly, with no key events, and the screens read it only when a
     * button is clicked.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

}
