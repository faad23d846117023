package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Part of the stub server (a stand-in for the app's backend): the paths of one area, the teachers' accounts
 * (seed/people.json, table "teachers": the roster; a teacher with an empty ppassword is on the roster but not yet
 * registered), the SMS codes (the gateway is outside: a code is made, logged as sent and kept per phone in
 * "account_codes"), picture uploads and avatars.
 */
public class AccountApi {
    private static final Random RANDOM = new Random();

    public static void register(StubServer s) {
        s.on("/api.teacher.login.do", req -> {
            JsonObject t = s.find("teachers", "pphone", req.param("tel"));
            if (t == null)
                return StubServer.fail("1", "该用户不存在");
            if (StubServer.str(t, "ppassword").isEmpty())
                return StubServer.fail("1", "该用户尚未注册");
            if (!StubServer.str(t, "ppassword").equals(req.param("password")))
                return StubServer.fail("1", "密码错误");
            JsonArray obj = new JsonArray();
            obj.add(StubServer.without(t, "ppassword"));
            return StubServer.ok(obj);
        });
        // the phone must be on the roster: only known teachers register
        s.on("/api.teacher.checkIsExistTel.do", req -> s.find("teachers", "pphone", req.param("tel")) == null
                ? StubServer.fail("1", "没有该用户") : StubServer.ok(null));
        s.on("/api.smsSend.sendMessage.do", req -> sendCode(s, req.param("tel"), false));
        s.on("/api.smsSend.forgetPass.do", req -> sendCode(s, req.param("tel"), true));
        s.on("/api.teacher.register.do", req -> {
            JsonObject t = s.find("teachers", "pphone", req.param("tel"));
            if (t == null)
                return StubServer.fail("1", "没有该用户");
            if (!StubServer.str(t, "ppassword").isEmpty())
                return StubServer.fail("201", "电话号码已存在");
            return setPassword(s, t, req, req.param("Password"));
        });
        s.on("/api.user.forgetPassword.do", req -> {
            JsonObject t = s.find("teachers", "pphone", req.param("tel"));
            if (t == null)
                return StubServer.fail("1", "该用户不存在");
            return setPassword(s, t, req, req.param("newPassword"));
        });
        s.on("/api.img.upload.do", req -> {
            StubServer.Upload file = req.uploads.get("file");
            if (file == null || file.data.length == 0)
                return StubServer.fail("1", "没有上传图片");
            JsonArray piclist = new JsonArray();
            piclist.add(s.store(file));
            JsonObject o = StubServer.ok(null);
            o.add("piclist", piclist);
            return o;
        });
        s.on("/api.user.updateIcon.do", req -> {
            JsonObject t = s.teacher(req.param("userId"));
            if (t == null)
                return StubServer.fail("1", "该用户不存在");
            String icon = req.param("iconUrl");
            if (StubServer.empty(icon))
                return StubServer.fail("1", "图片不能为空");
            t.addProperty("photo", icon);
            return StubServer.ok(null);
        });
    }

    /** A new code for a teacher on the roster (for a password reset: a registered one), logged as sent. */
    private static JsonObject sendCode(StubServer s, String tel, boolean reset) {
        JsonObject t = s.find("teachers", "pphone", tel);
        if (t == null)
            return StubServer.fail("1", "没有该用户");
        if (reset && StubServer.str(t, "ppassword").isEmpty())
            return StubServer.fail("1", "该用户尚未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        if (!s.db.has("account_codes"))
            s.db.add("account_codes", new JsonObject());
        s.db.getAsJsonObject("account_codes").addProperty(tel, code);
        System.err.println("[stub server] SMS to " + tel + ": 验证码 " + code);
        JsonObject o = StubServer.ok(null);
        o.addProperty("verifyCode", code);
        return o;
    }

    /** Sets the teacher's password when it is given and the request carries the last code sent to its phone. */
    private static Object setPassword(StubServer s, JsonObject t, StubServer.Request req, String password) {
        if (StubServer.empty(password))
            return StubServer.fail("1", "密码不能为空");
        if (!takeCode(s, req.param("tel"), req.param("verifyCode")))
            return StubServer.fail("1", "验证码错误");
        t.addProperty("ppassword", password);
        return StubServer.ok(null);
    }

    /** Whether code is the last one sent to tel; a right code is used up. */
    private static boolean takeCode(StubServer s, String tel, String code) {
        JsonObject codes = s.db.getAsJsonObject("account_codes");
        if (codes == null || tel == null || code == null || !codes.has(tel) || !codes.get(tel).getAsString().equals(code))
            return false;
        codes.remove(tel);
        return true;
    }
}
