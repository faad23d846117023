package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stub server (a stand-in for the app's backend): the paths of the recommendations area
 * (seed/recommend.json): good books, good teachers (filtered by subject, liked once per "ip", the device's
 * address the app sends), good courses and 教书育人 articles. Books, courses and articles carry their
 * detail page as HTML ("page"), served by the *Summary paths; the lists leave it out.
 */
public class RecommendApi {

    /** The courseName that stands for every subject. */
    static final String ALL = "全部";

    public static void register(StubServer s) {
        s.on("/api.recommend.goodBookList.do", req -> page(s.table("recommendBooks"), req));
        s.on("/api.recommend.goodKeTangList.do", req -> page(s.table("recommendCourses"), req));
        s.on("/api.recommend.jiaoShuYuRenList.do", req -> page(s.table("recommendArticles"), req));
        s.on("/api.recommend.goodTeachersList.do", req -> {
            String course = req.param("courseName");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("recommendTeachers")) {
                if (course == null || course.isEmpty() || ALL.equals(course)
                        || course.equals(StubServer.str(e.getAsJsonObject(), "teacoursename")))
                    rows.add(e);
            }
            return page(rows, req);
        });
        s.on("/api.recommend.teacherCourse.do", req -> {
            Set<String> names = new LinkedHashSet<>();
            for (JsonElement e : s.table("recommendTeachers"))
                names.add(StubServer.str(e.getAsJsonObject(), "teacoursename"));
            JsonArray list = new JsonArray();
            for (String name : names) {
                JsonObject o = new JsonObject();
                o.addProperty("teacoursename", name);
                list.add(o);
            }
            return StubServer.okList(list);
        });
        s.on("/api.recommend.goodTeacherSummary.do", req -> {
            JsonObject row = s.find("recommendTeachers", "idcode", req.param("goodTeacherId"));
            return row == null ? StubServer.fail("1", "该名师不存在") : StubServer.ok(row);
        });
        s.on("/api.recommend.goodTeacherClick.do", req -> {
            String id = req.param("goodTeacherId");
            JsonObject row = s.find("recommendTeachers", "idcode", id);
            if (row == null)
                return StubServer.fail("1", "该名师不存在");
            for (JsonElement e : s.table("recommendLikes")) {
                JsonObject like = e.getAsJsonObject();
                if (id.equals(StubServer.str(like, "goodTeacherId")) && req.str("ip").equals(StubServer.str(like, "ip")))
                    return StubServer.fail("1", "您已经赞过了");
            }
            JsonObject like = new JsonObject();
            like.addProperty("goodTeacherId", id);
            like.addProperty("ip", req.str("ip"));
            s.table("recommendLikes").add(like);
            row.addProperty("tdianzan", String.valueOf(Integer.parseInt(StubServer.str(row, "tdianzan")) + 1));
            return StubServer.ok(null);
        });
        s.on("/api.recommend.goodBookSummary.do", req -> html(s, "recommendBooks", req.param("goodBookId"), "bname"));
        s.on("/api.recommend.goodKeTangSummary.do", req -> html(s, "recommendCourses", req.param("keTangId"), "kname"));
        s.on("/api.recommend.jiaoShuYuRenSummary.do", req -> html(s, "recommendArticles", req.param("jiaoShuId"), "jheader"));
    }

    /** The row's page as an HTML document; null (404) for an unknown id. */
    private static Object html(StubServer s, String table, String id, String titleField) {
        JsonObject row = s.find(table, "idcode", id);
        if (row == null)
            return null;
        return "<html><head><meta charset=\"utf-8\"/><title>" + StubServer.str(row, titleField) + "</title></head><body>"
                + StubServer.str(row, "page") + "</body></html>";
    }

    /** {status, msg, allPageNum, allRowNum, curPageNum, rowOfPage, list}: newest first, without the pages. */
    private static JsonObject page(JsonArray all, StubServer.Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : all)
            rows.add(StubServer.without(e.getAsJsonObject(), "page"));
        return StubServer.page(StubServer.newestFirst(rows, "addtime"), req);
    }
}
