package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stub server (a stand-in for the app's backend): the paths of one area, students' difficult questions
 * (疑难反馈, seed/questions.json). Table "yinan": a question a student (schoolcensus, of seed/groups.json) asks a
 * teacher (teachercode = the teacher's idcode) about a subject; table "yinan_answers": the teachers' answers, each
 * tied to its question by ynwtcode.
 */
public class QuestionApi {

    public static void register(StubServer s) {
        s.on("/api.yinanfankui.teacherYiNan.do", req -> {
            String userId = req.param("userId");
            if (s.teacher(userId) == null)
                return StubServer.fail("1", "教师不存在");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : s.table("yinan")) {
                if (userId.equals(StubServer.str(e.getAsJsonObject(), "teachercode")))
                    rows.add(view(s, e.getAsJsonObject()));
            }
            return StubServer.page(StubServer.newestFirst(rows, "addtime"), req);
        });
        s.on("/api.yinanfankui.yiNanSummary.do", req -> {
            JsonObject q = s.find("yinan", "idcode", req.param("yinanId"));
            if (q == null)
                return StubServer.fail("1", "问题不存在");
            JsonObject o = view(s, q);
            o.addProperty("wenticont", StubServer.str(q, "wenticont"));
            JsonObject t = s.teacher(StubServer.str(q, "teachercode"));
            o.addProperty("teaname", t == null ? "" : StubServer.str(t, "teaname"));
            return StubServer.ok(o);
        });
        s.on("/api.yinanfankui.yiNanJieDaList.do", req -> {
            String id = req.param("yinanId");
            if (s.find("yinan", "idcode", id) == null)
                return StubServer.fail("1", "问题不存在");
            // all of them (the app asks for no page), oldest first as a conversation reads
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("yinan_answers")) {
                if (id.equals(StubServer.str(e.getAsJsonObject(), "ynwtcode")))
                    list.add(e);
            }
            return StubServer.okList(list);
        });
        s.on("/api.yinanfankui.teacherAnswer.do", req -> {
            JsonObject q = s.find("yinan", "idcode", req.param("yinanId"));
            if (q == null)
                return StubServer.fail("1", "问题不存在");
            JsonObject t = s.teacher(req.param("userId"));
            if (t == null)
                return StubServer.fail("1", "教师不存在");
            String desc = req.str("desc").trim();
            if (desc.isEmpty())
                return StubServer.fail("1", "解答内容不能为空");
            JsonObject a = new JsonObject();
            a.addProperty("idcode", "jd" + System.nanoTime());
            a.addProperty("ynwtcode", StubServer.str(q, "idcode"));
            a.addProperty("teachercode", StubServer.str(t, "idcode"));
            a.addProperty("teaname", StubServer.str(t, "teaname"));
            a.addProperty("title", req.str("title"));
            a.addProperty("jiedacont", desc);
            a.addProperty("addtime", StubServer.now());
            s.table("yinan_answers").add(a);
            return StubServer.ok(null);
        });
    }

    /** A question as the list reads it (YiNanObj), with the student's name and class. */
    private static JsonObject view(StubServer s, JsonObject q) {
        JsonObject o = StubServer.pick(q, "idcode", "title", "addtime", "coursename", "isclose", "schoolcensus");
        JsonObject stu = s.find(HomeworkApi.STUDENTS, "schoolcensus", StubServer.str(q, "schoolcensus"));
        o.addProperty("stuname", stu == null ? "" : StubServer.str(stu, "stuname"));
        JsonObject cls = stu == null ? null : s.find(HomeworkApi.CLASSES, "classcode", StubServer.str(stu, "classcode"));
        o.addProperty("stcont", cls == null ? "" : StubServer.str(cls, HomeworkApi.CLASS_NAME));
        return o;
    }
}
