/*
 * Part of the stand-in for the app's backend server (stubs/server): the member's own profile. The
 * details (infosetting), the self-introduction (introsetting) and the love attitudes and vow
 * (newmemberinfoedit) are kept on the Member (its fields, and Member.profile under the names that
 * memberinfo answers them by, Members.java); the grade table (levellist) and the vow texts come from
 * data.json. Photos (uploadpic) are Members.java's, the verification upload (picvideo) Account.java's.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Profile {
    private static final Pattern NUMBER = Pattern.compile("^\\d+");
    /** infosetting's fields that memberinfo answers under the same name from Member.profile. */
    private static final String[] DETAILS = {"constellation", "part", "company", "job", "dating", "hobby", "skill_want",
            "skill_has"};

    private final StubServer s;

    Profile(StubServer s) {
        this.s = s;
        s.handlers.put("member/infosetting", this::infosetting);
        s.handlers.put("member/introsetting", this::introsetting);
        s.handlers.put("member/newmemberinfoedit", this::newmemberinfoedit);
        s.handlers.put("member/levellist", this::levellist);
    }

    /** Height and weight are kept as numbers: a unit after the number ("170cm", "55公斤") is dropped. */
    private static String number(String text) {
        Matcher m = NUMBER.matcher(text.trim());
        return m.find() ? m.group() : text;
    }

    /** The detailed information (the "sex" sent is the member's own and doesn't change; qq and weibo are kept nowhere). */
    private Object infosetting(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        m.nickname = q.p("nickname");
        m.birthday = q.p("birthday");
        m.height = number(q.p("height"));
        m.weight = number(q.p("weight"));
        m.bra = q.p("bra");
        m.bwhBust = q.p("bwh_bust");
        m.bwhWaist = q.p("bwh_waist");
        m.bwhHips = q.p("bwh_hips");
        m.salary = q.p("salary");
        m.province = q.p("province");
        m.city = q.p("city");
        m.weixin = q.p("weixin");
        for (String field : DETAILS) {
            m.profile.put(field, q.p(field));
        }
        return StubServer.ok();
    }

    private Object introsetting(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        m.profile.put("intro", q.p("intro"));
        return StubServer.ok();
    }

    /**
     * Each screen sends only its own part: aboutLove, aboutSex, or makeVow (1 to 3, one of the options
     * of the vow screen, the second set of data.json's jurationText) with mailVow.
     */
    private Object newmemberinfoedit(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        if (q.params.containsKey("aboutLove")) {
            m.profile.put("about_love", q.p("aboutLove"));
        }
        if (q.params.containsKey("aboutSex")) {
            m.profile.put("about_sex", q.p("aboutSex"));
        }
        if (q.params.containsKey("makeVow")) {
            JsonObject texts = s.data.getAsJsonObject("odata").getAsJsonArray("jurationText").get(1).getAsJsonObject();
            JsonElement text = texts.get(q.p("makeVow"));
            if (text == null) {
                return StubServer.status("4");
            }
            m.profile.put("make_vow", q.p("makeVow"));
            m.profile.put("make_vow_text", text.getAsString());
            m.profile.put("mail_vow", q.p("mailVow"));
        }
        return StubServer.ok();
    }

    /** The grade table, LV1 first: each grade's name and the heroic value (gold coins spent) it takes. */
    private Object levellist(StubServer.Req q) {
        List<Object> list = new ArrayList<Object>();
        for (JsonElement e : s.data.getAsJsonArray("grades")) {
            JsonObject g = e.getAsJsonObject();
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("title", g.get("name").getAsString());
            j.put("gold", g.get("gold").getAsString());
            list.add(j);
        }
        return StubServer.ok("data", list);
    }
}
