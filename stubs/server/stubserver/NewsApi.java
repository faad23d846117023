package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stub server (a stand-in for the app's backend): the paths of the news area (seed/news.json).
 * Each news row has its style in "newtype" (1-4), "ishead" = 1 for the picture news of the banners,
 * "tuijian" = 1 for the recommended ones, and its article as HTML in "newcont" (left out of the lists).
 * Deleted or hidden rows show nowhere. Lists are newest first; reading an article counts it in "readnum".
 */
public class NewsApi {

    public static void register(StubServer s) {
        // home banner: the newest picture news of every style
        s.on("/api.news.getBigNewsPicOnIndex.do", req -> banner(s, null, req));
        // banner of one style
        s.on("/api.news.getIndexPic.do", req -> {
            if (StubServer.empty(req.param("styleid")))
                return StubServer.fail("1", "缺少参数styleid");
            return banner(s, req.param("styleid"), req);
        });
        s.on("/api.news.getRecommendNews.do", req -> {
            if (StubServer.empty(req.param("styleid")))
                return StubServer.fail("1", "缺少参数styleid");
            JsonArray obj = new JsonArray();
            for (JsonObject row : rows(s, req.param("styleid"))) {
                if (row.get("tuijian").getAsInt() == 1 && !StubServer.str(row, "newspicture").isEmpty()
                        && obj.size() < StubServer.number(req.param("count"), 3)) {
                    JsonObject img = new JsonObject();
                    for (String f : new String[]{"headtitle", "idcode", "newspicture"})
                        img.add(f, row.get(f));
                    obj.add(img);
                }
            }
            return StubServer.ok(obj);
        });
        s.on("/api.news.getMoreByStyle.do", req -> {
            if (StubServer.empty(req.param("sid")))
                return StubServer.fail("1", "缺少参数sid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : rows(s, req.param("sid")))
                list.add(StubServer.without(row, "newcont"));
            return StubServer.page(list, req);
        });
        s.on("/api.news.getNewsDetail.do", req -> {
            JsonObject row = s.find("news", "idcode", req.param("nid"));
            if (row == null || !shown(row))
                return StubServer.fail("1", "该新闻不存在");
            row.addProperty("readnum", row.get("readnum").getAsInt() + 1);
            return StubServer.ok(row);
        });
    }

    /** {status, obj: [LunboObj]}: up to count picture news of the style (of any style when null). */
    private static JsonObject banner(StubServer s, String style, StubServer.Request req) {
        JsonArray obj = new JsonArray();
        for (JsonObject row : rows(s, style)) {
            if (row.get("ishead").getAsInt() == 1 && obj.size() < StubServer.number(req.param("count"), 3)) {
                JsonObject lunbo = new JsonObject();
                for (String f : new String[]{"addnewstime", "headtitle", "idcode", "keywords", "newspicture", "orderid",
                        "readnum", "source", "userid"})
                    lunbo.addProperty(f, StubServer.str(row, f));
                lunbo.addProperty("newsdescription", StubServer.str(row, "description"));
                obj.add(lunbo);
            }
        }
        return StubServer.ok(obj);
    }

    /** The shown news of a style (all styles when null), newest first. */
    private static List<JsonObject> rows(StubServer s, String style) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("news")) {
            JsonObject row = e.getAsJsonObject();
            if (shown(row) && (style == null || style.equals(StubServer.str(row, "newtype"))))
                rows.add(row);
        }
        return StubServer.newestFirst(rows, "addnewstime");
    }

    private static boolean shown(JsonObject row) {
        return row.get("isshow").getAsInt() == 1 && row.get("isdeleted").getAsInt() == 0;
    }
}
