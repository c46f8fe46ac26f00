/*
 * Part of the stand-in for the app's backend server (stubs/server): the emotional institute. Its courses,
 * trainers (experts and the happiness team) and one-to-one candidates are reference data ("institute" in
 * data.json, with the pictures in institute/ beside it); the one-to-one applications that members send are
 * kept here; the gifts between members are those the member pages keep (Members.java). A member's
 * one-to-one flag (biunique) is set only by the test-only endpoint member/test/institute.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Institute {
    /** Candidates per page of collegeMemberPageList (and on the one-to-one home). */
    private static final int PAGE = 4;
    private static final String[] PICTURES = {"male.png", "female.png", "trainer.png"};

    private final StubServer s;
    private final JsonObject data;
    /** "/upload/institute/x.png" -> picture, put back among the uploads whenever they were reset. */
    private final Map<String, byte[]> pictures = new LinkedHashMap<String, byte[]>();
    /** One-to-one applications in the order sent: member id, name, phone, salary, assets. */
    private final List<Map<String, String>> applications = new ArrayList<Map<String, String>>();

    Institute(StubServer s) {
        this.s = s;
        this.data = s.data.getAsJsonObject("institute");
        for (String name : PICTURES) {
            byte[] bytes = StubServer.resource("institute/" + name);
            if (bytes != null) {
                pictures.put("/upload/institute/" + name, bytes);
            }
        }
        s.handlers.put("member/emotionCourse", this::emotionCourse);
        s.handlers.put("member/getCoursesInfo", this::getCoursesInfo);
        s.handlers.put("member/getCollegeMemberInfo", this::getCollegeMemberInfo);
        s.handlers.put("member/getCollegeMemberList", this::getCollegeMemberList);
        s.handlers.put("member/collegeMemberPageList", this::collegeMemberPageList);
        s.handlers.put("member/applyRecord", this::applyRecord);
        s.handlers.put("member/getMemberGifts", this::getMemberGifts);
        s.handlers.put("member/test/institute", this::testInstitute);
    }

    /** The institute's home: its text, the courses of each kind, the experts and the happiness team. */
    private Object emotionCourse(StubServer.Req q) {
        showPictures();
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("banner", new ArrayList<Object>());
        d.put("felicity", trainers("felicity"));
        d.put("expert", trainers("expert"));
        JsonObject kinds = data.getAsJsonObject("kinds");
        for (String kind : kinds.keySet()) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (JsonElement e : data.getAsJsonArray("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (kind.equals(str(c, "kind"))) {
                    list.add(fields(c, "id", "title", "price", "hour"));
                }
            }
            Map<String, Object> section = new LinkedHashMap<String, Object>();
            section.put("title", kinds.get(kind).getAsString());
            section.put("list", list);
            d.put(kind, section);
        }
        d.put("title", str(data, "title"));
        d.put("content", str(data, "content"));
        return StubServer.ok("data", d);
    }

    private Object getCoursesInfo(StubServer.Req q) {
        JsonObject c = byId(data.getAsJsonArray("courses"), q.p("id"));
        if (c == null) {
            return StubServer.status("9");
        }
        return StubServer.ok("data", fields(c, "id", "title", "price", "hour", "content"));
    }

    /** type 1: a trainer (expert or happiness team); type 2: a one-to-one candidate. */
    private Object getCollegeMemberInfo(StubServer.Req q) {
        showPictures();
        JsonObject m = null;
        if (q.p("type").equals("1")) {
            m = byId(data.getAsJsonArray("trainers"), q.p("id"));
        } else if (q.p("type").equals("2")) {
            m = byId(data.getAsJsonArray("candidates"), q.p("id"));
        }
        if (m == null) {
            return StubServer.status("9");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        for (String k : m.keySet()) {
            if (!k.equals("kind") && !k.equals("sex") && !k.equals("image_s")) {
                d.put(k, str(m, k));
            }
        }
        return StubServer.ok("data", d);
    }

    /** The one-to-one home: the first page of the candidates of that sex. */
    private Object getCollegeMemberList(StubServer.Req q) {
        return page(candidates(q.p("sex"), "", ""), "1");
    }

    /**
     * All candidates page by page, of the sex asked for (any sex when it is neither "male" nor "female"),
     * with age and height each a range "from_to" (any other value leaves that filter out). Status 9 when
     * no candidate matches.
     */
    private Object collegeMemberPageList(StubServer.Req q) {
        List<JsonObject> found = candidates(q.p("sex"), q.p("age"), q.p("height"));
        if (found.isEmpty()) {
            return listStatus(9, new ArrayList<Object>(), 0);
        }
        return page(found, q.p("page"));
    }

    private Object applyRecord(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        if (q.p("name").isEmpty() || q.p("phone").isEmpty() || q.p("salary").isEmpty() || q.p("assets").isEmpty()) {
            return StubServer.status("4");
        }
        Map<String, String> a = new LinkedHashMap<String, String>();
        a.put("member_id", m.id);
        a.put("name", q.p("name"));
        a.put("phone", q.p("phone"));
        a.put("salary", q.p("salary"));
        a.put("assets", q.p("assets"));
        applications.add(a);
        return StubServer.ok();
    }

    /**
     * The gifts between a member and the others: those a man sent, those a woman received (the app passes
     * the member's own sex). They are the gifts the member pages keep (Members.java, sendgift), as that
     * area's memberinfo answers them for the member's own page (which records no visit).
     */
    private Object getMemberGifts(StubServer.Req q) throws IOException {
        if (q.member == null) {
            return StubServer.status("3");
        }
        Member m = null;
        for (Member x : s.members.values()) {
            if (x.id.equals(q.p("uid"))) {
                m = x;
            }
        }
        if (m == null) {
            return StubServer.status("4");
        }
        List<Object> gifts = new ArrayList<Object>();
        StubServer.Handler memberinfo = s.handlers.get("member/memberinfo");
        if (memberinfo != null) {
            StubServer.Req own = new StubServer.Req();
            own.params.put("uid", m.id);
            own.member = m;
            Object answer = memberinfo.handle(own);
            Object data = answer instanceof Map ? ((Map<?, ?>) answer).get("data") : null;
            Object memgifts = data instanceof Map ? ((Map<?, ?>) data).get("memgifts") : null;
            if (memgifts instanceof List) {
                gifts.addAll((List<?>) memgifts);
            }
        }
        return StubServer.ok("data", gifts);
    }

    /** Test only: sets a member's one-to-one flag (biunique) when given; answers it and the member's applications. */
    private Object testInstitute(StubServer.Req q) {
        Member m = s.members.get(q.p("phone"));
        if (m == null) {
            return StubServer.status("9");
        }
        if (!q.p("biunique").isEmpty()) {
            m.biunique = q.p("biunique");
        }
        List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
        for (Map<String, String> a : applications) {
            if (a.get("member_id").equals(m.id)) {
                mine.add(a);
            }
        }
        return StubServer.ok("biunique", m.biunique, "applications", mine);
    }

    // ---------------------------------------------------------------- helpers

    private List<Map<String, Object>> trainers(String kind) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (JsonElement e : data.getAsJsonArray("trainers")) {
            JsonObject t = e.getAsJsonObject();
            if (kind.equals(str(t, "kind"))) {
                list.add(fields(t, "id", "name", "image_s"));
            }
        }
        return list;
    }

    private List<JsonObject> candidates(String sex, String age, String height) {
        int[] ages = StubServer.range(age);
        int[] heights = StubServer.range(height);
        boolean anySex = !sex.equals("male") && !sex.equals("female");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("candidates")) {
            JsonObject c = e.getAsJsonObject();
            if ((anySex || sex.equals(str(c, "sex"))) && within(c, "age", ages) && within(c, "height", heights)) {
                found.add(c);
            }
        }
        return found;
    }

    /** A page of candidates in the shape of CollegeMemberListPo: numeric status, data.list and data.max (pages). */
    private Object page(List<JsonObject> found, String page) {
        showPictures();
        List<Object> list = new ArrayList<Object>();
        for (JsonObject c : StubServer.page(found, page, PAGE)) {
            list.add(fields(c, "id", "name", "image_s", "age", "height", "weight"));
        }
        return listStatus(0, list, (found.size() + PAGE - 1) / PAGE);
    }

    private static Map<String, Object> listStatus(int status, List<Object> list, int max) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("list", list);
        d.put("max", max);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("status", status);
        r.put("data", d);
        return r;
    }

    private static boolean within(JsonObject c, String key, int[] range) {
        if (range == null) {
            return true;
        }
        int v = Integer.parseInt(str(c, key));
        return v >= range[0] && v <= range[1];
    }

    private static JsonObject byId(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> fields(JsonObject o, String... keys) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String k : keys) {
            m.put(k, str(o, k));
        }
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Serves the reference pictures at their paths again (a reset forgets all uploads). */
    private void showPictures() {
        for (Map.Entry<String, byte[]> p : pictures.entrySet()) {
            if (!s.uploads.containsKey(p.getKey())) {
                s.uploads.put(p.getKey(), p.getValue());
            }
        }
    }
}
