package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
            if (teacher(s, req.param("userId")) == null)
                return StubServer.fail("1", "教师不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("hw_courses")) {
                JsonObject c = e.getAsJsonObject();
                if (req.param("userId").equals(StubServer.str(c, "teacher")))
                    list.add(pick(c, "idcode", "name"));
            }
            JsonObject o = StubServer.ok(null);
            o.add("list", list);
            return o;
        });
        s.on("/api.homework.teacherHomeWork.do", req -> list(s, req));
        s.on("/api.homework.homeWorkSummary.do", req -> {
            if (teacher(s, req.param("userId")) == null)
                return StubServer.fail("1", "教师不存在");
            JsonObject hw = s.find("homeworks", "idcode", req.param("workId"));
            if (hw == null)
                return StubServer.fail("1", "作业不存在");
            return StubServer.ok(view(s, hw));
        });
        s.on("/api.homework.addHomeWork.do", req -> add(s, req));
    }

    static JsonObject teacher(StubServer s, String idcode) {
        return idcode == null ? null : s.find("teachers", "idcode", idcode);
    }

    /** The teacher's homework, newest first; with studentId only that given to the student's class. */
    private static Object list(StubServer s, StubServer.Request req) {
        String userId = req.param("userId");
        if (teacher(s, userId) == null)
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
        rows.sort((a, b) -> StubServer.str(b.getAsJsonObject(), "addtime").compareTo(StubServer.str(a.getAsJsonObject(), "addtime")));
        return LeaveApi.page(rows, req);
    }

    /** A homework as the app reads it (ZuoYeObj). */
    private static JsonObject view(StubServer s, JsonObject hw) {
        JsonObject o = pick(hw, "idcode", "name", "miaoshu", "zongdian", "picList", "addtime");
        StringBuilder names = new StringBuilder();
        for (JsonElement c : hw.getAsJsonArray("classes")) {
            JsonObject cls = s.find(CLASSES, "classcode", c.getAsString());
            names.append(names.length() > 0 ? "," : "").append(cls == null ? c.getAsString() : StubServer.str(cls, CLASS_NAME));
        }
        o.addProperty("stcont", names.toString());
        JsonObject t = teacher(s, StubServer.str(hw, "teacher"));
        o.addProperty("teaname", t == null ? "" : StubServer.str(t, "teaname"));
        return o;
    }

    private static Object add(StubServer s, StubServer.Request req) {
        String userId = req.param("userId");
        if (teacher(s, userId) == null)
            return StubServer.fail("1", "教师不存在");
        String name = req.param("name") == null ? "" : req.param("name").trim();
        if (name.isEmpty())
            return StubServer.fail("1", "作业标题不能为空");
        String course = req.param("courseId");
        if (course != null && !course.isEmpty() && !course.equals("null")) {
            JsonObject c = s.find("hw_courses", "idcode", course);
            if (c == null || !userId.equals(StubServer.str(c, "teacher")))
                return StubServer.fail("1", "该老师不教这门课");
        }
        JsonArray classes = new JsonArray();
        for (String code : (req.param("classIds") == null ? "" : req.param("classIds")).split(",")) {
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
        hw.addProperty("miaoshu", req.param("miaoshu") == null ? "" : req.param("miaoshu"));
        hw.addProperty("zongdian", req.param("zongdian") == null ? "" : req.param("zongdian"));
        hw.addProperty("picList", req.param("picList") == null ? "" : req.param("picList"));
        hw.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        s.table("homeworks").add(hw);
        return StubServer.ok(null);
    }

    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields)
            o.addProperty(f, StubServer.str(row, f));
        return o;
    }
}
