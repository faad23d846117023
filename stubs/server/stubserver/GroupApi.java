package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stub server (a stand-in for the app's backend): the paths of one area, the teachers' students, classes
 * and groups (seed/groups.json). Table "classes": a class with the idcodes of the teachers who teach it ("teachers");
 * its rows carry both the names SelectBanJiActivity reads (classcont, schoolcont) and those Selectbanji reads
 * (classname, schoolname). Table "students": a student (schoolcensus) of a class, belonging to a teacher ("teacher" =
 * the teacher's idcode). Table "groups": a group (szhucode) made by a teacher ("owner") of his students ("members").
 */
public class GroupApi {

    public static void register(StubServer s) {
        s.on("/api.group.groupByTeacher.action", req -> {
            String userId = req.param("userId");
            if (s.teacher(userId) == null)
                return StubServer.fail("1", "教师不存在");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : s.table("groups"))
                if (userId.equals(StubServer.str(e.getAsJsonObject(), "owner")))
                    rows.add(group(s, e.getAsJsonObject()));
            // newest first, so a group just made is on top
            JsonArray list = new JsonArray();
            StubServer.newestFirst(rows, "addtime").forEach(list::add);
            return StubServer.okList(list);
        });
        s.on("/api.group.teacherStudent.action", req -> {
            String userId = req.param("userId");
            if (s.teacher(userId) == null)
                return StubServer.fail("1", "教师不存在");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : s.table(HomeworkApi.STUDENTS))
                if (userId.equals(StubServer.str(e.getAsJsonObject(), "teacher")))
                    rows.add(student(s, e.getAsJsonObject()));
            return StubServer.page(rows, req);
        });
        s.on("/api.group.addGroup.action", req -> add(s, req));
        s.on("/api.group.studentByGroup.action", req -> {
            JsonObject g = owned(s, req.param("groupId"), req.param("userId"));
            if (g == null)
                return StubServer.fail("1", "群组不存在");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement m : g.getAsJsonArray("members")) {
                JsonObject stu = s.find(HomeworkApi.STUDENTS, "schoolcensus", m.getAsString());
                if (stu == null)
                    continue;
                JsonObject o = student(s, stu);
                o.addProperty("classcode", StubServer.str(stu, "classcode"));
                o.addProperty("stcont", StubServer.str(o, "classname"));
                o.addProperty("szname", StubServer.str(g, "szname"));
                rows.add(o);
            }
            return StubServer.page(rows, req);
        });
        s.on("/api.group.deleteGroup.action", req -> {
            JsonObject g = owned(s, req.param("groupId"), req.param("userId"));
            if (g == null)
                return StubServer.fail("1", "群组不存在");
            s.table("groups").remove(g);
            return StubServer.ok(null);
        });
        // SelectBanJiActivity asks with teacherId, Selectbanji with teacherId and the course (courseId)
        s.on("/api.teacher.classroom.do", req -> {
            String teacherId = req.param("teacherId");
            JsonObject t = s.teacher(teacherId);
            if (t == null)
                return StubServer.fail("1", "教师不存在");
            String course = req.param("courseId");
            if (!s.teaches(teacherId, course))
                return StubServer.fail("1", "该老师不教这门课");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table(HomeworkApi.CLASSES)) {
                JsonObject cls = e.getAsJsonObject();
                if (!cls.has("teachers") || !StubServer.has(cls.getAsJsonArray("teachers"), teacherId))
                    continue;
                JsonObject o = StubServer.pick(cls, "classcode", "classcont", "classname", "saddress", "schoolcode",
                        "schoolcont", "schoolname");
                o.addProperty("teaname", StubServer.str(t, "teaname"));
                list.add(o);
            }
            return StubServer.okList(list);
        });
    }

    /** The group groupId if the teacher userId made it, else null. */
    static JsonObject owned(StubServer s, String groupId, String userId) {
        JsonObject g = s.find("groups", "szhucode", groupId);
        return g != null && StubServer.str(g, "owner").equals(userId) ? g : null;
    }

    /** A group as the app reads it (BanJiObj): teaname is its owner's name, count its number of members. */
    private static JsonObject group(StubServer s, JsonObject g) {
        JsonObject o = StubServer.pick(g, "szhucode", "szname", "szstyle", "sztype", "addtime");
        o.addProperty("idcode", StubServer.str(g, "szhucode"));
        o.addProperty("count", String.valueOf(g.getAsJsonArray("members").size()));
        JsonObject t = s.teacher(StubServer.str(g, "owner"));
        o.addProperty("teaname", t == null ? "" : StubServer.str(t, "teaname"));
        return o;
    }

    /** A student as the app reads it (QunzuObj), with the names of the class and the school. */
    private static JsonObject student(StubServer s, JsonObject stu) {
        JsonObject o = StubServer.pick(stu, "schoolcensus", "stuname", "studentsex", "studentphoto");
        JsonObject cls = s.find(HomeworkApi.CLASSES, "classcode", StubServer.str(stu, "classcode"));
        o.addProperty("classname", cls == null ? "" : StubServer.str(cls, "classname"));
        o.addProperty("schoolcode", cls == null ? "" : StubServer.str(cls, "schoolcode"));
        o.addProperty("schoolname", cls == null ? "" : StubServer.str(cls, "schoolname"));
        return o;
    }

    /**
     * Makes a group of the teacher's students: studentId lists their schoolcensus ("a,b," or "[a, b]"; none gives an
     * empty group), zuName is its name, szType and desc its type and description.
     */
    private static Object add(StubServer s, StubServer.Request req) {
        String userId = req.param("userId");
        if (s.teacher(userId) == null)
            return StubServer.fail("1", "教师不存在");
        String name = req.str("zuName").trim();
        if (name.isEmpty())
            return StubServer.fail("1", "群组名不能为空");
        JsonArray members = new JsonArray();
        String ids = req.str("studentId").replace("[", "").replace("]", "");
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty())
                continue;
            JsonObject stu = s.find(HomeworkApi.STUDENTS, "schoolcensus", id.trim());
            if (stu == null || !userId.equals(StubServer.str(stu, "teacher")))
                return StubServer.fail("1", "学生不存在");
            if (!members.contains(stu.get("schoolcensus")))
                members.add(stu.get("schoolcensus"));
        }
        JsonObject g = new JsonObject();
        g.addProperty("szhucode", "g" + System.nanoTime());
        g.addProperty("szname", name);
        g.addProperty("owner", userId);
        g.addProperty("sztype", req.str("szType"));
        g.addProperty("szstyle", req.str("desc"));
        g.addProperty("addtime", StubServer.now());
        g.add("members", members);
        s.table("groups").add(g);
        return StubServer.ok(null);
    }
}
