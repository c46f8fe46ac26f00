/*
 * Part of the stand-in for the app's backend server (stubs/server): the market of skills and demands
 * (demand/ screens). Members release, edit and list skills and demands, answer demands, invite a skill's
 * owner, and the owner offers times and places of which the inviting member picks one. Everything listed
 * is what members sent; the skill categories come from data.json "skill_categories". Times are Unix
 * seconds. The stored skills and demands are the package-private fields skills and demands, which other
 * areas (home feed, member pages) may read.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Market {
    private static final int PAGE = 10;

    /** A released skill. status: "0" waiting for review (new or edited). */
    static final class Skill {
        String id;
        Member owner;
        String cateId = "";
        String title = "";
        String price = "";
        String unit = "";
        String aboutTime = "";
        String intro = "";
        String resource = "";
        String remark = "";
        String province = "";
        String city = "";
        String zone = "";
        String status = "0";
        long addtime;
        /** Reviews of the skill's orders, oldest first (the orders area adds them). */
        final List<Review> reviews = new ArrayList<Review>();
    }

    /** One review of a skill: who, a score from 0 to 5, the words, whether anonymous. */
    static final class Review {
        Member from;
        String score = "";
        String intro = "";
        String anonymous = "0";
        long addtime;
    }

    /** A released demand. dateTime is the meeting time, which is also when the demand expires. */
    static final class Demand {
        String id;
        Member owner;
        String title = "";
        String intro = "";
        String place = "";
        String reward = "";
        String aboutTime = "";
        long dateTime;
        long addtime;
        /** The members who answered it, in order. */
        final List<Answer> answers = new ArrayList<Answer>();

        String status(long now) {
            return now > dateTime ? "5" : "0";
        }
    }

    /** A member's answer to a demand. */
    static final class Answer {
        Member member;
        String intro = "";
        String selected = "0";
        long addtime;
    }

    /** An invitation of a skill's owner. status: "0" sent, "1" times offered, "3" a time picked (Orders.java: the rest). */
    static final class SkillInvitation {
        String id;
        Skill skill;
        Member inviter;
        String intro = "";
        String status = "0";
        long addtime;
        /** The times and places the owner offered; timeId is the one the inviter picked. */
        final List<String[]> times = new ArrayList<String[]>(); // {id, date_start, place}
        String timeId = "";
    }

    private final StubServer s;
    /** Released skills and demands, oldest first. */
    final List<Skill> skills = new ArrayList<Skill>();
    final List<Demand> demands = new ArrayList<Demand>();
    final List<SkillInvitation> skillInvitations = new ArrayList<SkillInvitation>();
    private int lastSkill, lastDemand, lastInvitation, lastTime;

    Market(StubServer s) {
        this.s = s;
        s.handlers.put("member/NewSkillLists", this::newSkillLists);
        s.handlers.put("member/SkillCateLists", this::skillCateLists);
        s.handlers.put("member/UploadRewardFile", this::uploadRewardFile);
        s.handlers.put("member/ReleaseSkill", q -> saveSkill(q, null));
        s.handlers.put("member/EditReleaseSkill", q -> saveSkill(q, skill(q.p("m_skill_id"))));
        s.handlers.put("member/MyReleaseSkillList", this::myReleaseSkillList);
        s.handlers.put("member/releaseSkillInfo", this::releaseSkillInfo);
        s.handlers.put("member/SkillInvitationList", this::skillInvitationList);
        s.handlers.put("member/MemberOrderReviewList", this::memberOrderReviewList);
        s.handlers.put("member/addDemand", q -> saveDemand(q, null));
        s.handlers.put("member/editordemand", q -> saveDemand(q, demand(q.p("demandId"))));
        s.handlers.put("member/demandlist", this::demandlist);
        s.handlers.put("member/demandinfo", this::demandinfo);
        s.handlers.put("member/mepublisheddemandlist", this::mepublisheddemandlist);
        s.handlers.put("member/meinvitedlist", this::meinvitedlist);
        s.handlers.put("member/addInvitation", this::addInvitation);
        s.handlers.put("member/rankcate", this::rankcate);
        s.handlers.put("member/addskillinvitation", this::addskillinvitation);
        s.handlers.put("member/editskillinvitation", this::editskillinvitation);
        s.handlers.put("member/acceptInvitationOrder", this::acceptInvitationOrder);
        s.handlers.put("member/getordertimelist", this::getordertimelist);
        s.handlers.put("member/SkillOrderSelectTime", this::skillOrderSelectTime);
    }

    private Skill skill(String id) {
        for (Skill k : skills) {
            if (k.id.equals(id)) {
                return k;
            }
        }
        return null;
    }

    private Demand demand(String id) {
        for (Demand d : demands) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    private SkillInvitation invitation(String id) {
        for (SkillInvitation i : skillInvitations) {
            if (i.id.equals(id)) {
                return i;
            }
        }
        return null;
    }

    /** One page (from 1) of a list. */
    private static <T> List<T> page(List<T> all, String pageParam) {
        return StubServer.page(all, pageParam, PAGE);
    }

    /** The number of pages, "0" for an empty list (the lists show their empty view then). */
    private static String pageMax(List<?> all) {
        return String.valueOf((all.size() + PAGE - 1) / PAGE);
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals("0") || filter.equals(value);
    }

    /** "yyyy-MM-dd HH:mm" with any spaces, as the app writes times, in seconds; -1 when it is not one. */
    private static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-ddHH:mm").parse(time.replaceAll("\\s", "")).getTime() / 1000;
        } catch (ParseException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- reference data

    /** A category of data.json "skill_categories", null when there is none with that id. */
    private JsonObject category(String id) {
        for (JsonElement e : s.data.getAsJsonArray("skill_categories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object newSkillLists(StubServer.Req q) {
        List<Object> list = new ArrayList<Object>();
        for (JsonElement e : s.data.getAsJsonArray("skill_categories")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("id", c.get("id").getAsString());
            j.put("title", c.get("title").getAsString());
            j.put("templet", c.get("templet").getAsString());
            list.add(j);
        }
        return StubServer.ok("data", list);
    }

    private Object skillCateLists(StubServer.Req q) {
        List<Object> online = new ArrayList<Object>();
        List<Object> offline = new ArrayList<Object>();
        for (JsonElement e : s.data.getAsJsonArray("skill_categories")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("id", c.get("id").getAsString());
            j.put("title", c.get("title").getAsString());
            j.put("color", c.get("color").getAsString());
            (c.get("type").getAsString().equals("online") ? online : offline).add(j);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("online", online);
        d.put("offline", offline);
        return StubServer.ok("data", d);
    }

    // ---------------------------------------------------------------- skills

    private Object uploadRewardFile(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        byte[] file = q.files.get("file");
        if (file == null) {
            return StubServer.status("4");
        }
        if (file.length == 0) {
            return StubServer.status("9");
        }
        return StubServer.ok("data", s.upload(file));
    }

    /** ReleaseSkill (k null) and EditReleaseSkill (k the owner's skill). */
    private Object saveSkill(StubServer.Req q, Skill k) {
        Member m = q.member;
        if (m == null || (k == null && q.params.containsKey("m_skill_id")) || (k != null && k.owner != m)) {
            return StubServer.status("9");
        }
        if (category(q.p("skill_cate_id")) == null) {
            return StubServer.status("1");
        }
        if (q.p("title").isEmpty()) {
            return StubServer.status("2");
        }
        if (q.p("price").isEmpty()) {
            return StubServer.status("3");
        }
        if (q.p("intro").isEmpty()) {
            return StubServer.status("5");
        }
        if (k == null) {
            k = new Skill();
            k.id = String.valueOf(++lastSkill);
            k.owner = m;
            k.addtime = StubServer.now();
            k.province = m.province;
            k.city = m.city;
            skills.add(k);
        }
        k.cateId = q.p("skill_cate_id");
        k.title = q.p("title");
        k.price = q.p("price");
        k.intro = q.p("intro");
        for (String[] f : new String[][] {{"about_time", "aboutTime"}, {"unit", "unit"}, {"resource", "resource"},
                {"remark", "remark"}, {"province", "province"}, {"city", "city"}, {"zone", "zone"}}) {
            if (q.params.containsKey(f[0])) {
                set(k, f[1], q.p(f[0]));
            }
        }
        k.status = "0";
        return StubServer.ok();
    }

    private static void set(Skill k, String field, String value) {
        switch (field) {
            case "aboutTime": k.aboutTime = value; break;
            case "unit": k.unit = value; break;
            case "resource": k.resource = value; break;
            case "remark": k.remark = value; break;
            case "province": k.province = value; break;
            case "city": k.city = value; break;
            default: k.zone = value; break;
        }
    }

    /** The average score of the skill's reviews, rounded, "0" without reviews. */
    private static String evaluation(Skill k) {
        if (k.reviews.isEmpty()) {
            return "0";
        }
        double sum = 0;
        for (Review r : k.reviews) {
            try {
                sum += Double.parseDouble(r.score);
            } catch (NumberFormatException e) {
                // a score that is no number counts as 0
            }
        }
        return String.valueOf(Math.round(sum / k.reviews.size()));
    }

    private Object myReleaseSkillList(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        List<Skill> mine = new ArrayList<Skill>();
        for (Skill k : skills) {
            if (k.owner == q.member) {
                mine.add(0, k);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Skill k : page(mine, q.p("pageMax"))) {
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("id", k.id);
            j.put("title", k.title);
            j.put("price", k.price);
            j.put("about_time", k.aboutTime);
            j.put("status", k.status);
            j.put("nickname", k.owner.nickname);
            list.add(j);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("pageMax", pageMax(mine));
        d.put("list", list);
        return StubServer.ok("data", d);
    }

    private Object releaseSkillInfo(StubServer.Req q) {
        Skill k = skill(q.p("m_skill_id"));
        if (k == null) {
            return StubServer.status("1");
        }
        Member o = k.owner;
        String[] names = s.place(k.province, k.city);
        JsonObject cate = category(k.cateId);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", k.id);
        d.put("member_id", o.id);
        d.put("skill_cate_id", k.cateId);
        d.put("pid", cate != null && cate.get("type").getAsString().equals("online") ? "1" : "2");
        d.put("title", k.title);
        d.put("price", k.price);
        d.put("unit", k.unit);
        d.put("about_time", k.aboutTime);
        d.put("intro", k.intro);
        d.put("remark", k.remark);
        d.put("resource", k.resource);
        d.put("province", k.province);
        d.put("provinceName", names[0]);
        d.put("city", k.city);
        d.put("cityName", names[1]);
        d.put("zone", k.zone);
        d.put("zoneNmame", "");
        d.put("addtime", String.valueOf(k.addtime));
        d.put("evaluation", evaluation(k));
        d.put("num_success", String.valueOf(k.reviews.size()));
        d.put("nickname", o.nickname);
        d.put("age", o.age());
        d.put("sex", o.sex);
        d.put("face_s", o.faceS);
        d.put("company", "");
        d.put("job", "");
        List<Object> review = new ArrayList<Object>();
        for (int i = k.reviews.size() - 1; i >= 0; i--) {
            review.add(reviewJson(k.reviews.get(i)));
        }
        d.put("review", review);
        return StubServer.ok("data", d);
    }

    private static Map<String, Object> reviewJson(Review r) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("nickname", r.from.nickname);
        j.put("face_s", r.from.faceS);
        j.put("score", r.score);
        j.put("intro", r.intro);
        j.put("addtime", String.valueOf(r.addtime));
        j.put("anonymous", r.anonymous);
        return j;
    }

    /** The skill hall: by the owner's sex, the category, province and city; order 3 oldest first, else newest. */
    private Object skillInvitationList(StubServer.Req q) {
        List<Skill> found = new ArrayList<Skill>();
        for (Skill k : skills) {
            if (matches(q.p("sex"), k.owner.sex) && matches(q.p("type_id"), k.cateId)
                    && matches(q.p("province"), k.province) && matches(q.p("city"), k.city)) {
                found.add(k);
            }
        }
        if (!q.p("order").equals("3")) {
            Collections.reverse(found);
        }
        List<Object> list = new ArrayList<Object>();
        for (Skill k : page(found, q.p("pageCode"))) {
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("id", k.id);
            j.put("member_id", k.owner.id);
            j.put("title", k.title);
            j.put("intro", k.intro);
            j.put("price", k.price);
            j.put("nickname", k.owner.nickname);
            j.put("sex", k.owner.sex);
            j.put("face_s", k.owner.faceS);
            j.put("evaluation", evaluation(k));
            j.put("oneself", k.owner.oneself);
            list.add(j);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("pmax", pageMax(found));
        d.put("list", list);
        return StubServer.ok("data", d);
    }

    private Object memberOrderReviewList(StubServer.Req q) {
        Skill k = skill(q.p("skillId"));
        if (k == null) {
            return StubServer.status("1");
        }
        List<Review> latest = new ArrayList<Review>(k.reviews);
        Collections.reverse(latest);
        List<Object> list = new ArrayList<Object>();
        for (Review r : page(latest, q.p("page"))) {
            list.add(reviewJson(r));
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("pageMax", pageMax(latest));
        d.put("list", list);
        return StubServer.ok("data", d);
    }

    // ---------------------------------------------------------------- demands

    /** addDemand (d null) and editordemand (d the owner's demand). */
    private Object saveDemand(StubServer.Req q, Demand d) {
        Member m = q.member;
        if (m == null || (d == null && q.params.containsKey("demandId")) || (d != null && d.owner != m)) {
            return StubServer.status("3");
        }
        if (q.p("title").isEmpty()) {
            return StubServer.status("2");
        }
        if (q.p("intro").isEmpty()) {
            return StubServer.status("4");
        }
        long time = seconds(q.p("time"));
        if (time < 0) {
            return StubServer.status("5");
        }
        if (q.p("place").isEmpty()) {
            return StubServer.status("6");
        }
        if (q.p("aboutTime").isEmpty()) {
            return StubServer.status("7");
        }
        if (q.p("reward").isEmpty()) {
            return StubServer.status("1");
        }
        if (d == null) {
            d = new Demand();
            d.id = String.valueOf(++lastDemand);
            d.owner = m;
            d.addtime = StubServer.now();
            demands.add(d);
        }
        d.title = q.p("title");
        d.intro = q.p("intro");
        d.place = q.p("place");
        d.reward = q.p("reward");
        d.aboutTime = q.p("aboutTime");
        d.dateTime = time;
        return StubServer.ok();
    }

    private int selected(Demand d) {
        int n = 0;
        for (Answer a : d.answers) {
            if (a.selected.equals("1")) {
                n++;
            }
        }
        return n;
    }

    /** The fields that the demand lists share. */
    private Map<String, Object> demandJson(Demand d) {
        Member o = d.owner;
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("id", d.id);
        j.put("member_id", o.id);
        j.put("title", d.title);
        j.put("intro", d.intro);
        j.put("reward", d.reward);
        j.put("place", d.place);
        j.put("about_time", d.aboutTime);
        j.put("date_time", String.valueOf(d.dateTime));
        j.put("expire_in", String.valueOf(d.dateTime));
        j.put("addtime", String.valueOf(d.addtime));
        j.put("status", d.status(StubServer.now()));
        j.put("is_fixed", "0");
        j.put("num_demands", "1");
        j.put("num_invited", String.valueOf(d.answers.size()));
        j.put("num_selected", String.valueOf(selected(d)));
        j.put("nickname", o.nickname);
        j.put("age", o.age());
        j.put("sex", o.sex);
        j.put("face_s", o.faceS);
        j.put("face_m", o.faceM);
        j.put("cityName", s.place(o.province, o.city)[1]);
        j.put("oneself", o.oneself);
        return j;
    }

    /**
     * The demand hall: by the owner's sex (typle; type from the home search), province and city; newest
     * first, or by answers (recommend).
     */
    private Object demandlist(StubServer.Req q) {
        List<Demand> found = new ArrayList<Demand>();
        for (Demand d : demands) {
            if (matches(q.params.containsKey("typle") ? q.p("typle") : q.p("type"), d.owner.sex)
                    && matches(q.p("province"), d.owner.province)
                    && matches(q.p("city"), d.owner.city)) {
                found.add(0, d);
            }
        }
        if (q.p("recommend").equals("recommend")) {
            Collections.sort(found, (a, b) -> b.answers.size() - a.answers.size());
        }
        List<Object> list = new ArrayList<Object>();
        for (Demand d : page(found, q.p("pageCode"))) {
            Map<String, Object> j = demandJson(d);
            j.put("zoneNmame", "");
            list.add(j);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("demandList", list);
        data.put("pageMax", pageMax(found));
        return StubServer.ok("data", data);
    }

    private Object demandinfo(StubServer.Req q) {
        Demand d = demand(q.p("demandId"));
        if (d == null) {
            return StubServer.status("1");
        }
        Map<String, Object> j = demandJson(d);
        j.put("zoneName", "");
        j.put("company", "");
        j.put("job", "");
        List<Object> answers = new ArrayList<Object>();
        for (Answer a : d.answers) {
            Member m = a.member;
            Map<String, Object> aj = new LinkedHashMap<String, Object>();
            aj.put("id", m.id);
            aj.put("member_id", m.id);
            aj.put("nickname", m.nickname);
            aj.put("age", m.age());
            aj.put("sex", m.sex);
            aj.put("face_s", m.faceS);
            aj.put("cityName", s.place(m.province, m.city)[1]);
            aj.put("zoneNmame", "");
            aj.put("skill", a.intro);
            aj.put("is_selected", a.selected);
            answers.add(aj);
        }
        j.put("invitationList", answers);
        return StubServer.ok("data", j);
    }

    private Object mepublisheddemandlist(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        List<Demand> mine = new ArrayList<Demand>();
        for (Demand d : demands) {
            if (d.owner == q.member) {
                mine.add(0, d);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Demand d : page(mine, q.p("pageCode"))) {
            list.add(demandJson(d));
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("pageMax", pageMax(mine));
        data.put("list", list);
        return StubServer.ok("data", data);
    }

    /** The demands the member answered, latest answer first, with whether the answer was selected. */
    private Object meinvitedlist(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        List<Map<String, Object>> answered = new ArrayList<Map<String, Object>>();
        for (Demand d : demands) {
            for (Answer a : d.answers) {
                if (a.member == q.member) {
                    Map<String, Object> j = demandJson(d);
                    j.put("is_selected", a.selected);
                    j.put("is_success", a.selected);
                    answered.add(0, j);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("pageMax", pageMax(answered));
        data.put("list", page(answered, q.p("pageCode")));
        return StubServer.ok("data", data);
    }

    /** Answer a demand with a self-introduction ("intro", or "skill" as the detail screens send it). */
    private Object addInvitation(StubServer.Req q) {
        Demand d = demand(q.p("demandId"));
        if (q.member == null || d == null) {
            return StubServer.status("1");
        }
        String intro = q.params.containsKey("intro") ? q.p("intro") : q.p("skill");
        if (intro.isEmpty()) {
            return StubServer.status("2");
        }
        for (Answer a : d.answers) {
            if (a.member == q.member) {
                return StubServer.status("4");
            }
        }
        if (d.status(StubServer.now()).equals("5")) {
            return StubServer.status("9");
        }
        Answer a = new Answer();
        a.member = q.member;
        a.intro = intro;
        a.addtime = StubServer.now();
        d.answers.add(a);
        return StubServer.ok();
    }

    // ---------------------------------------------------------------- ranking

    private static Map<String, Object> face(Member m) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("id", m.id);
        j.put("face_s", m.faceS);
        return j;
    }

    /**
     * The seven boards of the ranking page, from the members who filled their profile: newest women
     * (wnew) and men (mnew); women by answers to their demands (hot) and by skills released (star,
     * ptop); men by demands released (mtop) and skills released (stop).
     */
    private Object rankcate(StubServer.Req q) {
        List<Member> women = new ArrayList<Member>();
        List<Member> men = new ArrayList<Member>();
        for (Member m : s.members.values()) {
            if (m.profileFilled) {
                (m.sex.equals("female") ? women : men).add(0, m);
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("hot", board(women, "answers"));
        d.put("mnew", board(men, null));
        d.put("mtop", board(men, "demands"));
        d.put("wnew", board(women, null));
        d.put("ptop", board(women, "skills"));
        d.put("star", board(women, "skills"));
        d.put("stop", board(men, "skills"));
        return StubServer.ok("data", d);
    }

    /** The members (newest first) ordered by the count given, highest first; newest first when null. */
    private List<Object> board(List<Member> newestFirst, final String by) {
        List<Member> ordered = new ArrayList<Member>(newestFirst);
        if (by != null) {
            Collections.sort(ordered, (a, b) -> count(b, by) - count(a, by));
        }
        List<Object> list = new ArrayList<Object>();
        for (Member m : ordered) {
            list.add(face(m));
        }
        return list;
    }

    private int count(Member m, String what) {
        int n = 0;
        if (what.equals("skills")) {
            for (Skill k : skills) {
                n += k.owner == m ? 1 : 0;
            }
        } else {
            for (Demand d : demands) {
                n += d.owner != m ? 0 : what.equals("demands") ? 1 : d.answers.size();
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- skill invitations

    private Object addskillinvitation(StubServer.Req q) {
        if (q.member == null || q.p("skillId").isEmpty()) {
            return StubServer.status("1");
        }
        if (q.p("intro").isEmpty()) {
            return StubServer.status("2");
        }
        Skill k = skill(q.p("skillId"));
        if (k == null) {
            return StubServer.status("5");
        }
        if (k.owner == q.member) {
            return StubServer.status("6");
        }
        SkillInvitation i = new SkillInvitation();
        i.id = String.valueOf(++lastInvitation);
        i.skill = k;
        i.inviter = q.member;
        i.intro = q.p("intro");
        i.addtime = StubServer.now();
        skillInvitations.add(i);
        return StubServer.ok("id", i.id);
    }

    private Object editskillinvitation(StubServer.Req q) {
        if (q.member == null || q.p("skill_order_id").isEmpty()) {
            return StubServer.status("1");
        }
        if (q.p("intro").isEmpty()) {
            return StubServer.status("2");
        }
        SkillInvitation i = invitation(q.p("skill_order_id"));
        if (i == null) {
            return StubServer.status("5");
        }
        if (i.inviter != q.member) {
            return StubServer.status("9");
        }
        i.intro = q.p("intro");
        return StubServer.ok();
    }

    /** The skill's owner offers times and places ("|"-separated, in pairs). */
    private Object acceptInvitationOrder(StubServer.Req q) {
        SkillInvitation i = invitation(q.p("skillInvitId"));
        if (i == null) {
            return StubServer.status("1");
        }
        String[] dates = q.p("date_star").split("\\|");
        String[] places = q.p("place").split("\\|");
        List<Long> times = new ArrayList<Long>();
        for (String date : dates) {
            long t = seconds(date);
            if (t < 0) {
                return StubServer.status("2");
            }
            times.add(t);
        }
        if (places.length != dates.length) {
            return StubServer.status("3");
        }
        for (String place : places) {
            if (place.trim().isEmpty()) {
                return StubServer.status("3");
            }
        }
        if (q.member != i.skill.owner) {
            return StubServer.status("9");
        }
        i.times.clear();
        for (int n = 0; n < dates.length; n++) {
            i.times.add(new String[] {String.valueOf(++lastTime), String.valueOf(times.get(n)), places[n].trim()});
        }
        i.timeId = "";
        i.status = "1";
        return StubServer.ok();
    }

    private Object getordertimelist(StubServer.Req q) {
        SkillInvitation i = invitation(q.p("skillInvitId"));
        if (i == null) {
            return StubServer.status("1");
        }
        List<Object> list = new ArrayList<Object>();
        for (String[] t : i.times) {
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("id", t[0]);
            j.put("date_start", t[1]);
            j.put("place", t[2]);
            list.add(j);
        }
        return StubServer.ok("data", list);
    }

    /** The inviting member picks one of the offered times. */
    private Object skillOrderSelectTime(StubServer.Req q) {
        SkillInvitation i = invitation(q.p("skillInvitId"));
        if (i == null || q.member != i.inviter) {
            return StubServer.status("1");
        }
        for (String[] t : i.times) {
            if (t[0].equals(q.p("timeId"))) {
                i.timeId = t[0];
                i.status = "3";
                return StubServer.ok();
            }
        }
        return StubServer.status("1");
    }
}
