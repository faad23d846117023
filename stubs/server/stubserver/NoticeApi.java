package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the stub server (a stand-in for the app's backend): the paths of one area, notices (seed/notices.json,
 * table "notices"). A notice is sent by adduser (a teacher's idcode, or the school office) to the groups in szid;
 * the teachers who receive it are listed in "receivers".
 */
public class NoticeApi {

    /** The fields of a notice that the app reads (TongZhiObj). */
    private static final String[] FIELDS = {"idcode", "theader", "tcontent", "addtime", "adduser", "szid", "picList"};

    public static void register(StubServer s) {
        s.on("/api.message.teacherReceiveMess.do", req -> list(s, req, true));
        s.on("/api.message.teacherSendedMess.do", req -> list(s, req, false));
        s.on("/api.message.messageSummary.do", req -> {
            JsonObject row = s.find("notices", "idcode", req.param("messageId"));
            if (row == null)
                return StubServer.fail("1", "通知不存在");
            return StubServer.ok(shown(row));
        });
        s.on("/api.message.teacherSendMess.do", req -> send(s, req));
    }

    private static Object list(StubServer s, StubServer.Request req, boolean received) {
        String userId = req.param("userId");
        if (s.teacher(userId) == null)
            return StubServer.fail("1", "教师不存在");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : s.table("notices")) {
            JsonObject row = e.getAsJsonObject();
            boolean mine = received ? row.has("receivers") && StubServer.has(row.getAsJsonArray("receivers"), userId)
                    : userId.equals(StubServer.str(row, "adduser"));
            if (mine)
                rows.add(shown(row));
        }
        return StubServer.page(StubServer.newestFirst(rows, "addtime"), req);
    }

    private static Object send(StubServer s, StubServer.Request req) {
        String userId = req.param("userId");
        if (s.teacher(userId) == null)
            return StubServer.fail("1", "教师不存在");
        String theader = req.param("theader"), tcontent = req.param("tcontent"), szid = req.param("szid");
        if (theader == null || theader.trim().isEmpty())
            return StubServer.fail("1", "标题不能为空");
        if (tcontent == null || tcontent.trim().isEmpty())
            return StubServer.fail("1", "内容不能为空");
        if (StubServer.empty(szid))
            return StubServer.fail("1", "请选择接收群组");
        // szid lists the group codes, each followed by "," (Select_qunzu)
        for (String code : szid.split(","))
            if (GroupApi.owned(s, code, userId) == null)
                return StubServer.fail("1", "群组不存在");
        JsonObject row = new JsonObject();
        row.addProperty("idcode", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + s.table("notices").size());
        row.addProperty("theader", theader.trim());
        row.addProperty("tcontent", tcontent.trim());
        row.addProperty("addtime", StubServer.now());
        row.addProperty("adduser", userId);
        row.addProperty("szid", szid);
        row.addProperty("picList", "");
        // sent to the students of the groups: no teacher receives it
        row.add("receivers", new JsonArray());
        s.table("notices").add(row);
        return StubServer.ok(shown(row));
    }

    private static JsonObject shown(JsonObject row) {
        return StubServer.pick(row, FIELDS);
    }
}
