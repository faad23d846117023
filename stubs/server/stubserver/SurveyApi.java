package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Part of the stub server (a stand-in for the app's backend): surveys (政策调查) with their questions, options and
 * answers, suggestions to teachers (建言献策) with their replies, brainstorm topics (集思广益) with their comments.
 * State: seed/surveys.json (keys survey_*, suggestion*, brainstorm*) and the teachers of seed/people.json.
 */
public class SurveyApi {

    private static final String[] SURVEY_FIELDS = {"idcode", "sheader", "addtime", "modifytime", "isshow", "stype",
            "zcstyle", "isfenzu", "userid", "jianjie"};

    public static void register(StubServer s) {
        // surveys: a teacher sees the published ones addressed to all teachers or to him; anyone sees the public ones
        s.on("/api.zhengcediaocha.teacherdianchalist.do", req -> {
            JsonObject t = teacher(s, req.param("userId"));
            if (t == null)
                return StubServer.fail("1", "用户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : surveys(s))
                if (!v.has("teachers") || StubServer.has(v.getAsJsonArray("teachers"), StubServer.str(t, "idcode")))
                    rows.add(v);
            return page(req, rows);
        });
        s.on("/api.zhengcediaocha.notLogindianchalist.do", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : surveys(s))
                if (v.has("public") && v.get("public").getAsBoolean())
                    rows.add(v);
            return page(req, rows);
        });
        // every published survey (the survey screen looks its title up here)
        s.on("/api.zhengcediaocha.dianchalist.do", req -> page(req, surveys(s)));
        s.on("/api.zhengcediaocha.questionList.do", req -> {
            JsonObject survey = s.find("survey_list", "idcode", req.param("WenJuanId"));
            if (survey == null || !"1".equals(StubServer.str(survey, "isshow")))
                return StubServer.fail("1", "问卷不存在");
            if (teacher(s, req.param("userId")) == null)
                return StubServer.fail("1", "请先登录");
            JsonArray list = new JsonArray();
            for (JsonObject q : questions(s, StubServer.str(survey, "idcode")))
                list.add(q);
            return StubServer.okList(list);
        });
        // the answers of one teacher to one survey, once: "1" when he has answered it before
        s.on("/api.zhengcediaocha.result.do", req -> {
            JsonObject t = teacher(s, req.param("Userid"));
            if (t == null)
                return StubServer.fail("2", "用户不存在");
            JsonObject survey = s.find("survey_list", "idcode", req.param("DiaochaBiaoId"));
            if (survey == null)
                return StubServer.fail("2", "问卷不存在");
            String user = StubServer.str(t, "idcode"), sid = StubServer.str(survey, "idcode");
            for (JsonElement e : s.table("survey_results")) {
                JsonObject r = e.getAsJsonObject();
                if (StubServer.str(r, "userid").equals(user) && StubServer.str(r, "wenjuan").equals(sid))
                    return StubServer.fail("1", "您已经填过此问卷");
            }
            JsonArray answers = JsonParser.parseString(req.param("resultJson") == null ? "[]" : req.param("resultJson")).getAsJsonArray();
            if (answers.size() == 0)
                return StubServer.fail("2", "请至少回答一题");
            List<JsonObject> qs = questions(s, sid);
            for (JsonElement e : answers) {
                JsonObject a = e.getAsJsonObject();
                if (option(qs, StubServer.str(a, "question"), StubServer.str(a, "answer")) == null)
                    return StubServer.fail("2", "答案不属于此问卷");
            }
            JsonObject r = new JsonObject();
            r.addProperty("idcode", id());
            r.addProperty("userid", user);
            r.addProperty("wenjuan", sid);
            r.addProperty("userType", req.param("userType"));
            r.addProperty("addtime", StubServer.now());
            r.add("answers", answers);
            s.table("survey_results").add(r);
            return StubServer.ok(null);
        });

        // suggestions: those addressed to a teacher, one of them, its replies; a teacher replies once while it is open
        s.on("/api.suggestion.getSuggestionListByTeacher.do", req -> {
            JsonObject t = teacher(s, req.param("uid"));
            if (t == null)
                return StubServer.fail("1", "用户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("suggestions")) {
                JsonObject g = e.getAsJsonObject();
                if (isTeacher(t, StubServer.str(g, "getpeople")))
                    rows.add(pick(g, "idcode", "sheader", "addtime", "truname"));
            }
            return page(req, StubServer.newestFirst(rows, "addtime"));
        });
        s.on("/api.suggestion.getSuggestionDetail.do", req -> {
            JsonObject g = s.find("suggestions", "idcode", req.param("sid"));
            if (g == null)
                return StubServer.fail("1", "该建言不存在");
            JsonObject o = pick(g, "idcode", "sheader", "suggestion", "addtime", "getpeople", "getpeoplestyle",
                    "senderip", "senderuser", "szhuidcard", "sztype");
            JsonObject t = teacher(s, StubServer.str(g, "getpeople"));
            o.addProperty("teaname", t == null ? "" : StubServer.str(t, "teaname"));
            JsonArray obj = new JsonArray();
            obj.add(o);
            return StubServer.ok(obj);
        });
        s.on("/api.suggestion.whetherCanReply.do", req -> {
            JsonObject t = teacher(s, req.param("uid"));
            JsonObject g = s.find("suggestions", "idcode", req.param("sid"));
            if (t == null || g == null)
                return StubServer.fail("1", t == null ? "用户不存在" : "该建言不存在");
            return StubServer.ok(canReply(s, t, g));
        });
        s.on("/api.suggestion.getReplyBySid.do", req -> {
            JsonArray obj = new JsonArray();
            for (JsonElement e : s.table("suggestion_replies")) {
                JsonObject r = e.getAsJsonObject();
                if (StubServer.str(r, "sid").equals(req.param("sid"))) {
                    JsonObject o = pick(r, "idcode", "sid", "replycontent", "replytime");
                    JsonObject t = teacher(s, StubServer.str(r, "teacher"));
                    o.addProperty("teaname", t == null ? "" : StubServer.str(t, "teaname"));
                    obj.add(o);
                }
            }
            return StubServer.ok(obj);
        });
        s.on("/api.suggestion.replySuggestion.do", req -> {
            JsonObject t = teacher(s, req.param("uid"));
            JsonObject g = s.find("suggestions", "idcode", req.param("sid"));
            String content = req.str("content").trim();
            if (t == null || g == null)
                return StubServer.fail("1", t == null ? "用户不存在" : "该建言不存在");
            if (!canReply(s, t, g))
                return StubServer.fail("1", "不能再反馈");
            if (content.isEmpty())
                return StubServer.fail("1", "反馈内容不能为空");
            JsonObject r = new JsonObject();
            r.addProperty("idcode", id());
            r.addProperty("sid", StubServer.str(g, "idcode"));
            r.addProperty("teacher", StubServer.str(t, "idcode"));
            r.addProperty("replycontent", content);
            r.addProperty("replytime", StubServer.now());
            s.table("suggestion_replies").add(r);
            return StubServer.ok(null);
        });

        // brainstorm: the topics, one topic, its audited comments; a logged-in teacher comments
        s.on("/api.jsgy.jsgylist.do", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("brainstorms"))
                rows.add(pick(e.getAsJsonObject(), "idcode", "title", "addtime", "truname"));
            return page(req, StubServer.newestFirst(rows, "addtime"));
        });
        s.on("/api.jsgy.jsgysummary.do", req -> {
            JsonObject b = s.find("brainstorms", "idcode", req.param("brainStormId"));
            if (b == null)
                return StubServer.fail("1", "该话题不存在");
            return StubServer.ok(pick(b, "idcode", "scontent", "truname", "addtime", "ishost", "nickname", "photo",
                    "sender", "senderip", "stype"));
        });
        s.on("/api.jsgy.jsgyComment.do", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("brainstorm_comments")) {
                JsonObject c = e.getAsJsonObject();
                if (StubServer.str(c, "brainidcard").equals(req.param("brainStormId"))
                        && "1".equals(StubServer.str(c, "isaudit")) && "0".equals(StubServer.str(c, "isdeleted")))
                    rows.add(c);
            }
            return page(req, StubServer.newestFirst(rows, "addtime"));
        });
        s.on("/api.jsgy.saveMycomment.do", req -> {
            JsonObject t = teacher(s, req.param("userId"));
            JsonObject b = s.find("brainstorms", "idcode", req.param("brainStormId"));
            String comment = req.str("comment").trim();
            if (t == null)
                return StubServer.fail("1", "请先登录");
            if (b == null)
                return StubServer.fail("1", "该话题不存在");
            if (comment.isEmpty())
                return StubServer.fail("1", "评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("idcode", id());
            c.addProperty("brainidcard", StubServer.str(b, "idcode"));
            c.addProperty("scontent", comment);
            c.addProperty("sender", StubServer.str(t, "idcode"));
            c.addProperty("nickname", StubServer.str(t, "nickname").isEmpty() ? StubServer.str(t, "teaname") : StubServer.str(t, "nickname"));
            c.addProperty("photo", StubServer.str(t, "photo"));
            c.addProperty("addtime", StubServer.now());
            c.addProperty("isaudit", "1");
            c.addProperty("isdeleted", "0");
            c.addProperty("senderip", req.remote);
            c.addProperty("stype", "1");
            s.table("brainstorm_comments").add(c);
            return StubServer.ok(null);
        });
    }

    /** The teacher whose idcode or teaidcode is id (the app sends either), or null. */
    private static JsonObject teacher(StubServer s, String id) {
        if (StubServer.empty(id))
            return null;
        JsonObject t = s.teacher(id);
        return t != null ? t : s.find("teachers", "teaidcode", id);
    }

    private static boolean isTeacher(JsonObject t, String id) {
        return id.equals(StubServer.str(t, "idcode")) || id.equals(StubServer.str(t, "teaidcode"));
    }

    /** The addressee may reply once, while the suggestion is open for replies (its canreply flag). */
    private static boolean canReply(StubServer s, JsonObject t, JsonObject g) {
        if (!isTeacher(t, StubServer.str(g, "getpeople")) || !"1".equals(StubServer.str(g, "canreply")))
            return false;
        for (JsonElement e : s.table("suggestion_replies")) {
            JsonObject r = e.getAsJsonObject();
            if (StubServer.str(r, "sid").equals(StubServer.str(g, "idcode")) && isTeacher(t, StubServer.str(r, "teacher")))
                return false;
        }
        return true;
    }

    /** The published surveys, newest first, in the shape the app reads. */
    private static List<JsonObject> surveys(StubServer s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("survey_list")) {
            JsonObject v = e.getAsJsonObject();
            if ("1".equals(StubServer.str(v, "isshow"))) {
                JsonObject o = pick(v, SURVEY_FIELDS);
                if (v.has("teachers"))
                    o.add("teachers", v.get("teachers"));
                if (v.has("public"))
                    o.add("public", v.get("public"));
                rows.add(o);
            }
        }
        return StubServer.newestFirst(rows, "addtime");
    }

    /** The shown, not deleted questions of a survey, in seed order, each with its options. */
    private static List<JsonObject> questions(StubServer s, String survey) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("survey_questions")) {
            JsonObject q = e.getAsJsonObject();
            if (StubServer.str(q, "wenjuan").equals(survey) && "1".equals(StubServer.str(q, "isshow"))
                    && "0".equals(StubServer.str(q, "isdeleted")))
                rows.add(q);
        }
        return rows;
    }

    /** The option with idcode answer of the question with idcode question, or null. */
    private static JsonObject option(List<JsonObject> questions, String question, String answer) {
        for (JsonObject q : questions)
            if (StubServer.str(q, "idcode").equals(question))
                for (JsonElement x : q.getAsJsonArray("xuanxiang"))
                    if (StubServer.str(x.getAsJsonObject(), "idcode").equals(answer))
                        return x.getAsJsonObject();
        return null;
    }

    /** Page curPageNum (from 1) of rowOfPage rows, flat beside status as the app reads it. */
    private static JsonObject page(StubServer.Request req, List<JsonObject> rows) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject row : rows)
            shown.add(StubServer.without(row, "teachers", "public"));
        return StubServer.page(shown, num(req.param("curPageNum"), 1), num(req.param("rowOfPage"), 10));
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields)
            if (row.has(f))
                o.add(f, row.get(f));
        return o;
    }

    private static int num(String v, int dflt) {
        try {
            return v == null || v.isEmpty() ? dflt : Math.max(1, Integer.parseInt(v));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
