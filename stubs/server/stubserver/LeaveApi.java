package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stub server (a stand-in for the app's backend): the paths of one area, students' leave requests
 * (seed/leave.json, table "leaves"). A request is addressed to a teacher by teachercode = the teacher's teaidcode;
 * ltype "2" = pending, "0" = approved, "1" = rejected; the decision stores the remark (lbeizu) and time (ltime).
 */
public class LeaveApi {

    static final String PENDING = "2";

    public static void register(StubServer s) {
        s.on("/api.leave.teacherGetNoLeaveList.do", req -> list(s, req, true));
        s.on("/api.leave.teacherGetYesLeaveList.do", req -> list(s, req, false));
        s.on("/api.leave.getLeaveDetail.do", req -> {
            JsonObject row = s.find("leaves", "idcode", req.param("leaveid"));
            if (row == null)
                return StubServer.fail("1", "请假单不存在");
            JsonArray obj = new JsonArray();
            obj.add(row);
            return StubServer.ok(obj);
        });
        s.on("/api.leave.checkLeave.do", req -> check(s, req));
    }

    /** The teacher known by teaidcode (the leave paths' tid / teacherid), or null. */
    static JsonObject teacher(StubServer s, String teaidcode) {
        return teaidcode == null ? null : s.find("teachers", "teaidcode", teaidcode);
    }

    private static Object list(StubServer s, StubServer.Request req, boolean pending) {
        String tid = req.param("tid");
        if (teacher(s, tid) == null)
            return StubServer.fail("1", "教师不存在");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : s.table("leaves")) {
            JsonObject row = e.getAsJsonObject();
            if (tid.equals(StubServer.str(row, "teachercode")) && PENDING.equals(StubServer.str(row, "ltype")) == pending)
                rows.add(row);
        }
        // newest first: pending by when they were asked, decided by when they were decided
        String key = pending ? "addtime" : "ltime";
        rows.sort((a, b) -> StubServer.str(b.getAsJsonObject(), key).compareTo(StubServer.str(a.getAsJsonObject(), key)));
        return page(rows, req);
    }

    /** {status, msg, allPageNum, allRowNum, curPageNum, rowOfPage, list} of page curPageNum (rowOfPage rows). */
    static JsonObject page(List<JsonElement> rows, StubServer.Request req) {
        int cur = number(req.param("curPageNum"), 1);
        int per = number(req.param("rowOfPage"), 10);
        JsonArray list = new JsonArray();
        for (int i = (cur - 1) * per; i < Math.min(rows.size(), cur * per); i++)
            list.add(rows.get(i));
        JsonObject o = StubServer.ok(null);
        o.addProperty("allPageNum", String.valueOf((rows.size() + per - 1) / per));
        o.addProperty("allRowNum", String.valueOf(rows.size()));
        o.addProperty("curPageNum", String.valueOf(cur));
        o.addProperty("rowOfPage", String.valueOf(per));
        o.add("list", list);
        return o;
    }

    private static int number(String value, int dflt) {
        try {
            int n = Integer.parseInt(value);
            return n > 0 ? n : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Object check(StubServer s, StubServer.Request req) {
        JsonObject row = s.find("leaves", "idcode", req.param("leaveid"));
        if (row == null)
            return StubServer.fail("1", "请假单不存在");
        String tid = req.param("teacherid");
        if (teacher(s, tid) == null || !tid.equals(StubServer.str(row, "teachercode")))
            return StubServer.fail("1", "无权审批该请假单");
        if (!PENDING.equals(StubServer.str(row, "ltype")))
            return StubServer.fail("1", "该请假单已审批");
        String type = req.param("type");
        if (!"0".equals(type) && !"1".equals(type))
            return StubServer.fail("1", "审批结果无效");
        String sptime = req.param("sptime");
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            f.setLenient(false);
            f.parse(sptime);
        } catch (ParseException | NullPointerException e) {
            return StubServer.fail("1", "审批时间格式错误");
        }
        row.addProperty("ltype", type);
        row.addProperty("lbeizu", req.param("beizhu") == null ? "" : req.param("beizhu"));
        row.addProperty("ltime", sptime);
        return StubServer.ok(null);
    }
}
