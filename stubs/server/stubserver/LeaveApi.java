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

    private static Object list(StubServer s, StubServer.Request req, boolean pending) {
        // the leave paths know the teacher by teaidcode (tid / teacherid)
        String tid = req.param("tid");
        if (s.find("teachers", "teaidcode", tid) == null)
            return StubServer.fail("1", "教师不存在");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : s.table("leaves")) {
            JsonObject row = e.getAsJsonObject();
            if (tid.equals(StubServer.str(row, "teachercode")) && PENDING.equals(StubServer.str(row, "ltype")) == pending)
                rows.add(row);
        }
        // newest first: pending by when they were asked, decided by when they were decided
        return StubServer.page(StubServer.newestFirst(rows, pending ? "addtime" : "ltime"), req);
    }

    private static Object check(StubServer s, StubServer.Request req) {
        JsonObject row = s.find("leaves", "idcode", req.param("leaveid"));
        if (row == null)
            return StubServer.fail("1", "请假单不存在");
        String tid = req.param("teacherid");
        if (s.find("teachers", "teaidcode", tid) == null || !tid.equals(StubServer.str(row, "teachercode")))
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
        row.addProperty("lbeizu", req.str("beizhu"));
        row.addProperty("ltime", sptime);
        return StubServer.ok(null);
    }
}
