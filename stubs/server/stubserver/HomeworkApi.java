package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stub server (a stand-in for the app's backend): the paths of one area, homework (seed/homework.json).
 * Table "hw_courses": the subjects a teacher (field teacher = the teacher's idcode) teaches. Table "homeworks": a
 * homework set by a teacher for a course to the classes in "classes" (classcodes of seed/groups.json), with its
 * pictures in picList ("p1,p2"); its recipients (stcont) are the names of those classes.
 */
public class HomeworkApi {
    /** The classes and students of seed/groups.json. */
    static final String CLASSES = "classes", CLASS_NAME = "classname", STUDENTS = "students";

    public static void register(StubServer s) {
        s.on("/api.homework.teachCourse.do", req -> {
            if (s.teacher(req.param("userId")) == null)
                return StubServer.fail("1", "教师不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("hw_courses")) {
                JsonObject c = e.getAsJsonObject();
                if (req.param("userId").equals(StubServer.str(c, "teacher")))
                    list.add(StubServer.pick(c, "idcode", "name"));
            }
            return StubServer.okList(list);
        });
        s.on("/api.homework.teacherHomeWork.do", req -> list(s, req));
        s.on("/api.homework.homeWorkSummary.do", req -> {
            if (s.teacher(req.param("userId")) == null)
                return StubServer.fail("1", "教师不存在");
            JsonObject hw = s.find("homeworks", "idcode", req.param("workId"));
            if (hw == null)
                return StubServer.fail("1", "作业不存在");
            return StubServer.ok(view(s, hw));
        });
        s.on("/api.homework.addHomeWork.do", req -> add(s, req));
    }

    /** The teacher's homework, newest first; with studentId only that given to the student's class. */
    private static Object list(StubServer s, StubServer.Request req) {
        String userId = req.param("userId");
        if (s.teacher(userId) == null)
            return StubServer.fail("1", "教师不存在");
        String classcode = null;
        if (req.param("studentId") != null) {
            JsonObject stu = s.find(STUDENTS, "schoolcensus", req.param("studentId"));
            if (stu == null)
                return StubServer.fail("1", "学生不存在");
            classcode = StubServer.str(stu, "classcode");
        }
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : s.table("homeworks")) {
            JsonObject hw = e.getAsJsonObject();
            if (userId.equals(StubServer.str(hw, "teacher"))
                    && (classcode == null || hw.getAsJsonArray("classes").contains(new JsonPrimitive(classcode))))
                rows.add(view(s, hw));
        }
        return StubServer.page(StubServer.newestFirst(rows, "addtime"), req);
    }

    /** A homework as the app reads it (ZuoYeObj). */
    private static JsonObject view(StubServer s, JsonObject hw) {
        JsonObject o = StubServer.pick(hw, "idcode", "name", "miaoshu", "zongdian", "picList", "addtime");
        StringBuilder names = new StringBuilder();
        for (JsonElement c : hw.getAsJsonArray("classes")) {
            JsonObject cls = s.find(CLASSES, "classcode", c.getAsString());
            names.append(names.length() > 0 ? "," : "").append(cls == null ? c.getAsString() : StubServer.str(cls, CLASS_NAME));
        }
        o.addProperty("stcont", names.toString());
        JsonObject t = s.teacher(StubServer.str(hw, "teacher"));
        o.addProperty("teaname", t == null ? "" : StubServer.str(t, "teaname"));
        return o;
    }

    private static Object add(StubServer s, StubServer.Request req) {
        String userId = req.param("userId");
        if (s.teacher(userId) == null)
            return StubServer.fail("1", "教师不存在");
        String name = req.str("name").trim();
        if (name.isEmpty())
            return StubServer.fail("1", "作业标题不能为空");
        String course = req.param("courseId");
        if (!s.teaches(userId, course))
            return StubServer.fail("1", "该老师不教这门课");
        JsonArray classes = new JsonArray();
        for (String code : req.str("classIds").split(",")) {
            if (code.trim().isEmpty())
                continue;
            if (s.find(CLASSES, "classcode", code.trim()) == null)
                return StubServer.fail("1", "班级不存在");
            classes.add(code.trim());
        }
        if (classes.size() == 0)
            return StubServer.fail("1", "请选择班级");
        JsonObject hw = new JsonObject();
        hw.addProperty("idcode", "hw" + System.nanoTime());
        hw.addProperty("teacher", userId);
        hw.addProperty("course", course == null ? "" : course);
        hw.add("classes", classes);
        hw.addProperty("name", name);
        hw.addProperty("miaoshu", req.str("miaoshu"));
        hw.addProperty("zongdian", req.str("zongdian"));
        hw.addProperty("picList", req.str("picList"));
        hw.addProperty("addtime", StubServer.now());
        s.table("homeworks").add(hw);
        return StubServer.ok(null);
    }
}
