/*
 * Part of the stand-in for the app's backend server (stubs/server): the home feed and finding members
 * (home/ and demand/OnlineFragment screens). The feed lists the skills and demands that members
 * released, read through the market's own endpoints (Market.java: SkillInvitationList, demandlist,
 * releaseSkillInfo, rankcate), so both areas show the same things in the same order; member search,
 * members online, nearby members, rankings and favourites list the members the server holds.
 *
 * What this area keeps comes from other areas' answers as they pass by (it wraps their handlers):
 * member page visits (memberinfo -> Member.looked, the popularity of the
 * visited member) and favourites (memberCollection -> Member.collected). Reference data from data.json: the adverts,
 * the daily draw's prizes, the app version on the server, the skill categories' pictures and order.
 *
 * The app also calls Baidu's place search (api.map.baidu.com/place/v2/search) over HTTP; through the
 * proxy it lands here. Its stand-in's places are the members' last coordinates (setmembercoordinate),
 * within the radius given, nearest first.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Home {
    private static final int PAGE = 10;
    /** memberOnLine: members online are those who logged in within this many seconds. */
    private static final long ONLINE_SECONDS = 30 * 60;
    private static final int ONLINE_PAGE = 12;
    private static final int NEARBY_PAGE = 20;
    /** firstRecommend: how many skills and demands the feed lists, and how many top skills it shows. */
    private static final int FEED = 10;
    private static final int TOP = 5;
    /** The pictures of home/ beside this class, served under /upload/home/. */
    private static final String[] PICTURES = {"advert1.png", "all.png", "cate1.png", "cate2.png", "cate3.png",
            "cate4.png", "cate5.png", "cate6.png"};

    private final StubServer s;
    private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
    /** Member id -> the day ("yyyy-MM-dd") of the member's last daily draw. */
    private final Map<String, String> draws = new HashMap<String, String>();

    Home(StubServer s) {
        this.s = s;
        for (String name : PICTURES) {
            byte[] bytes = StubServer.resource("home/" + name);
            if (bytes != null) {
                pictures.put("/upload/home/" + name, bytes);
            }
        }
        s.after("member/memberinfo", (q, answer) -> {
            Member m = s.byId(q.p("uid"));
            if (StubServer.isOk(answer) && q.member != null && m != null && m != q.member) {
                q.member.looked.add(new String[] {m.id, String.valueOf(StubServer.now())});
            }
        });
        s.after("member/memberCollection", (q, answer) -> {
            if (StubServer.isOk(answer)) {
                q.member.collected.remove(q.p("uid"));
                if (q.p("type").equals("1")) {
                    q.member.collected.add(q.p("uid"));
                }
            }
        });
        s.after("member/regrecommedlist", (q, answer) -> ((Map<String, Object>) answer).put("homeStar", stars()));
        s.after("member/SkillCateLists", (q, answer) -> pictured(answer));
        s.after("member/odataList", (q, answer) -> {
            // the app asks for datatype=partInSearch and reads the options under "partinsearch"
            if (StubServer.isOk(answer) && q.p("datatype").equals("partInSearch")) {
                JsonObject d = (JsonObject) ((Map<?, ?>) answer).get("data");
                d.add("partinsearch", d.get("partInSearch"));
            }
        });
        keyword("member/SkillInvitationList", "title", "list", "pmax");
        keyword("member/demandlist", "retrieval", "demandList", "pageMax");

        s.handlers.put("member/firstRecommend", this::firstRecommend);
        s.handlers.put("member/NewSkillList", this::newSkillList);
        s.handlers.put("member/lotterydraw", this::lotterydraw);
        s.handlers.put("res/androidappversion", q -> s.data.get("androidappversion"));
        s.handlers.put("member/membersearch", this::membersearch);
        s.handlers.put("member/memberOnLine", this::memberOnLine);
        s.handlers.put("member/setmembercoordinate", this::setmembercoordinate);
        s.handlers.put("member/memberNearby", this::memberNearby);
        s.handlers.put("place/v2/search", this::placeSearch);
        s.handlers.put("member/ranklist", this::ranklist);
        s.handlers.put("member/memberCollectionList", this::memberCollectionList);
    }

    // ---------------------------------------------------------------- plumbing

    /**
     * A list endpoint that takes a keyword (param): without one it answers as it is; with one, the rows
     * whose title holds the keyword, from all its pages, 10 a page. The market's demand hall (which sends
     * recommend) sends its sort order there (retrieval=time, newest first), not a keyword.
     */
    private void keyword(String key, String param, String listKey, String maxKey) {
        final StubServer.Handler h = s.handler(key);
        s.handlers.put(key, q -> {
            String word = q.params.containsKey("recommend") ? "" : q.p(param).trim();
            if (word.isEmpty()) {
                return h.handle(q);
            }
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            Map<String, Object> first = null;
            for (int page = 1, max = 1; page <= max; page++) {
                StubServer.Req r = copy(q);
                r.params.put("pageCode", String.valueOf(page));
                Map<String, Object> answer = (Map<String, Object>) h.handle(r);
                if (!StubServer.isOk(answer)) {
                    return answer;
                }
                first = first == null ? answer : first;
                Map<String, Object> d = (Map<String, Object>) answer.get("data");
                max = Integer.parseInt(String.valueOf(d.get(maxKey)));
                for (Object row : (List<?>) d.get(listKey)) {
                    if (String.valueOf(((Map<?, ?>) row).get("title")).contains(word)) {
                        found.add((Map<String, Object>) row);
                    }
                }
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>((Map<String, Object>) first.get("data"));
            d.put(listKey, page(found, q.p("pageCode")));
            d.put(maxKey, String.valueOf(Math.max(1, (found.size() + PAGE - 1) / PAGE)));
            return StubServer.ok("data", d);
        });
    }

    private static StubServer.Req copy(StubServer.Req q) {
        StubServer.Req r = new StubServer.Req();
        r.params.putAll(q.params);
        r.member = q.member;
        return r;
    }

    private Object call(String key, StubServer.Req q, String... params) throws IOException {
        StubServer.Req r = new StubServer.Req();
        r.member = q.member;
        for (int i = 0; i + 1 < params.length; i += 2) {
            r.params.put(params[i], params[i + 1]);
        }
        return s.handlers.get(key).handle(r);
    }

    private static <T> List<T> page(List<T> all, String page) {
        return StubServer.page(all, page, PAGE);
    }

    /** Puts this area's pictures among the uploads (again after a reset of the server). */
    private void serve() {
        s.uploads.putAll(pictures);
    }

    /** The member's card as the member lists show it. */
    private Map<String, Object> card(Member m) {
        Map<String, Object> r = s.recommend(m);
        r.put("weight", m.weight);
        r.put("charm", String.valueOf(m.charm));
        r.put("heroic", String.valueOf(m.heroic));
        r.put("popularity", String.valueOf(popularity(m)));
        r.put("isvip", m.isvip);
        r.put("vip", m.isvip);
        r.put("oneself", m.oneself);
        return r;
    }

    /** How many times members looked at m's page. */
    private int popularity(Member m) {
        int n = 0;
        for (Member o : s.members.values()) {
            for (String[] visit : o.looked) {
                n += visit[0].equals(m.id) ? 1 : 0;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- home feed

    /**
     * firstRecommend: the newest skills and demands, the newest skills with a picture as the top pager
     * (its pages are also the banner), and the adverts of data.json.
     */
    private Object firstRecommend(StubServer.Req q) throws IOException {
        serve();
        Map<String, Object> skills = (Map<String, Object>) call("member/SkillInvitationList", q, "pageCode", "1");
        Map<String, Object> demands = (Map<String, Object>) call("member/demandlist", q, "pageCode", "1");
        List<Object> skill = (List<Object>) ((Map<String, Object>) skills.get("data")).get("list");
        List<Object> demand = (List<Object>) ((Map<String, Object>) demands.get("data")).get("demandList");
        List<Object> top = new ArrayList<Object>();
        for (Object row : skill) {
            Map<String, Object> info = (Map<String, Object>) call("member/releaseSkillInfo", q,
                    "m_skill_id", String.valueOf(((Map<?, ?>) row).get("id")));
            Map<String, Object> k = StubServer.isOk(info) ? (Map<String, Object>) info.get("data") : null;
            if (k != null && !String.valueOf(k.get("resource")).isEmpty() && top.size() < TOP) {
                Map<String, Object> j = new LinkedHashMap<String, Object>();
                j.put("pic", k.get("resource"));
                j.put("title", k.get("title"));
                j.put("member_id", k.get("member_id"));
                j.put("nickname", k.get("nickname"));
                j.put("sex", k.get("sex"));
                j.put("city", k.get("cityName"));
                top.add(j);
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("banner", top);
        d.put("topSkill", top);
        d.put("skill", skill.subList(0, Math.min(FEED, skill.size())));
        d.put("demand", demand.subList(0, Math.min(FEED, demand.size())));
        d.put("advert", s.data.get("home_adverts"));
        return StubServer.ok("data", d);
    }

    /** The skill categories of data.json that have a picture, by their "sort", highest first. */
    private List<JsonObject> categories() {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : s.data.getAsJsonArray("skill_categories")) {
            if (e.getAsJsonObject().has("pic")) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingInt((JsonObject c) -> c.get("sort").getAsInt()).reversed());
        return list;
    }

    /** NewSkillList: the first three skill categories of the home page, and "all". */
    private Object newSkillList(StubServer.Req q) {
        serve();
        List<Object> list = new ArrayList<Object>();
        for (JsonObject c : categories().subList(0, Math.min(3, categories().size()))) {
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("id", c.get("id").getAsString());
            j.put("title", c.get("title").getAsString());
            j.put("pic", c.get("pic").getAsString());
            list.add(j);
        }
        Map<String, Object> all = new LinkedHashMap<String, Object>();
        all.put("title", "全部");
        all.put("pic", "/upload/home/all.png");
        return StubServer.ok("data", list, "dataaAll", all);
    }

    /** SkillCateLists answers with each category's picture and order too. */
    private void pictured(Object answer) {
        if (!StubServer.isOk(answer)) {
            return;
        }
        serve();
        Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) answer).get("data");
        for (String kind : new String[] {"online", "offline"}) {
            for (Object row : (List<?>) d.get(kind)) {
                Map<String, Object> j = (Map<String, Object>) row;
                for (JsonObject c : categories()) {
                    if (c.get("id").getAsString().equals(j.get("id"))) {
                        j.put("pic", c.get("pic").getAsString());
                        j.put("sort", c.get("sort").getAsString());
                    }
                }
            }
        }
    }

    /** lotterydraw: one draw a day per member, a prize of data.json drawn at random; "1" when drawn today. */
    private Object lotterydraw(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        String today = LocalDate.now().toString();
        if (today.equals(draws.get(m.id))) {
            return StubServer.status("1");
        }
        draws.put(m.id, today);
        JsonArray prizes = s.data.getAsJsonArray("lottery_prizes");
        return StubServer.ok("score", prizes.get(s.random.nextInt(prizes.size())));
    }

    /** regrecommedlist's star members: the VIP and SVIP members who filled their profile, newest first. */
    private List<Object> stars() {
        List<Object> list = new ArrayList<Object>();
        for (Member m : s.members.values()) {
            if (m.profileFilled && !m.isvip.equals("0")) {
                Map<String, Object> j = new LinkedHashMap<String, Object>();
                j.put("member_id", m.id);
                j.put("sex", m.sex);
                j.put("face_s", m.faceS);
                j.put("nickname", m.nickname);
                list.add(0, j);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- finding members

    private static boolean within(int[] range, String value) {
        if (range == null) {
            return true;
        }
        try {
            int v = Integer.parseInt(value.trim());
            return v >= range[0] && v <= range[1];
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * membersearch: the other members who filled their profile and match every condition given:
     * nickname (part of it), age and height ranges "a_b", constellation, province, sex. Private photos
     * ("y") are not known to this area, so that condition finds no one. 10 a page (page).
     */
    private Object membersearch(StubServer.Req q) {
        Member viewer = q.member;
        if (viewer == null) {
            return StubServer.status("3");
        }
        int[] age = StubServer.range(q.p("age"));
        int[] height = StubServer.range(q.p("height"));
        String sign = q.p("constellation").equals("不限") ? "" : q.p("constellation");
        List<Object> list = new ArrayList<Object>();
        for (Member m : s.members.values()) {
            if (m == viewer || !m.profileFilled || !m.nickname.contains(q.p("nickname"))
                    || !within(age, m.age()) || !within(height, m.height)
                    || (!sign.isEmpty() && !sign.equals(Members.constellation(m.birthday)))
                    || (!q.p("province").isEmpty() && !q.p("province").equals("0") && !q.p("province").equals(m.province))
                    || (!q.p("sex").isEmpty() && !q.p("sex").equals(m.sex))
                    || q.p("privatephotos").equals("y")) {
                continue;
            }
            list.add(card(m));
        }
        return StubServer.ok("data", StubServer.page(list, q.p("page"), PAGE));
    }

    /** An entry of memberOnLine and memberNearby. */
    private Map<String, Object> online(Member m) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("id", m.id);
        j.put("sex", m.sex);
        j.put("age", m.age());
        j.put("face_s", m.faceS);
        j.put("video", s.posts.videos.getOrDefault(m, ""));
        j.put("logintime", String.valueOf(m.loginTime));
        j.put("oneself", m.oneself);
        return j;
    }

    /** memberOnLine?sex=&page=: who logged in within the last half hour, latest first, 12 a page. */
    private Object memberOnLine(StubServer.Req q) {
        List<Member> found = new ArrayList<Member>();
        for (Member m : s.members.values()) {
            if (m.profileFilled && m.loginTime > 0 && StubServer.now() - m.loginTime <= ONLINE_SECONDS
                    && (q.p("sex").isEmpty() || q.p("sex").equals(m.sex))) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparingLong((Member m) -> m.loginTime).reversed());
        List<Object> list = new ArrayList<Object>();
        for (Member m : StubServer.page(found, q.p("page"), ONLINE_PAGE)) {
            list.add(online(m));
        }
        return StubServer.ok("data", list);
    }

    /** setmembercoordinate: the member's coordinate now (lng_baidu, lat_baidu). */
    private Object setmembercoordinate(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        try {
            m.lngBaidu = Double.valueOf(q.p("lng_baidu"));
            m.latBaidu = Double.valueOf(q.p("lat_baidu"));
        } catch (NumberFormatException e) {
            return StubServer.status("4");
        }
        return StubServer.ok();
    }

    /** Metres between two points. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The members with a coordinate, nearest to (lat, lng) first. */
    private List<Member> byDistance(double lat, double lng) {
        List<Member> found = new ArrayList<Member>();
        for (Member m : s.members.values()) {
            if (m.latBaidu != null && m.profileFilled) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparingDouble((Member m) -> distance(lat, lng, m.latBaidu, m.lngBaidu)));
        return found;
    }

    /**
     * memberNearby?province=&page=: the members with a coordinate, nearest to the asking member's
     * coordinate first (in the order of ids when he sent none), 20 a page. The coordinates already place
     * the members, so the province the app names is not needed.
     */
    private Object memberNearby(StubServer.Req q) {
        Member viewer = q.member;
        if (viewer == null) {
            return StubServer.status("3");
        }
        List<Member> found = byDistance(viewer.latBaidu == null ? 0 : viewer.latBaidu,
                viewer.lngBaidu == null ? 0 : viewer.lngBaidu);
        if (viewer.latBaidu == null) {
            found.sort(Comparator.comparingInt((Member m) -> Integer.parseInt(m.id)));
        }
        List<Object> list = new ArrayList<Object>();
        for (Member m : StubServer.page(found, q.p("page"), NEARBY_PAGE)) {
            Map<String, Object> j = online(m);
            j.put("lat", m.latBaidu);
            j.put("lng", m.lngBaidu);
            list.add(j);
        }
        return StubServer.ok("data", list);
    }

    /**
     * Baidu place search (location=lat,lng&radius=metres&page_size=n): the members' coordinates within
     * the radius, nearest first, at most page_size; Baidu's own answer shape (status 0 = found).
     */
    private Object placeSearch(StubServer.Req q) {
        String[] at = q.p("location").split(",");
        double lat, lng, radius;
        int size;
        try {
            lat = Double.parseDouble(at[0].trim());
            lng = Double.parseDouble(at[1].trim());
            radius = q.p("radius").isEmpty() ? 1000 : Double.parseDouble(q.p("radius"));
            size = q.p("page_size").isEmpty() ? 10 : Integer.parseInt(q.p("page_size"));
        } catch (RuntimeException e) {
            Map<String, Object> bad = new LinkedHashMap<String, Object>();
            bad.put("status", 2);
            bad.put("message", "Parameter Invalid");
            return bad;
        }
        List<Object> results = new ArrayList<Object>();
        for (Member m : byDistance(lat, lng)) {
            if (results.size() < size && distance(lat, lng, m.latBaidu, m.lngBaidu) <= radius) {
                Map<String, Object> location = new LinkedHashMap<String, Object>();
                location.put("lat", m.latBaidu);
                location.put("lng", m.lngBaidu);
                Map<String, Object> place = new LinkedHashMap<String, Object>();
                place.put("name", m.nickname);
                place.put("location", location);
                results.add(place);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", 0);
        answer.put("message", "ok");
        answer.put("total", results.size());
        answer.put("results", results);
        return answer;
    }

    /** ranklist?rank=&page=: the members of one board of the market's rankcate, in its order, 10 a page. */
    private Object ranklist(StubServer.Req q) throws IOException {
        Map<String, Object> boards = (Map<String, Object>) call("member/rankcate", q);
        List<?> board = StubServer.isOk(boards) ? (List<?>) ((Map<?, ?>) boards.get("data")).get(q.p("rank")) : null;
        if (board == null) {
            return StubServer.status("1");
        }
        List<Object> list = new ArrayList<Object>();
        for (Object face : page(new ArrayList<Object>(board), q.p("page"))) {
            Member m = s.byId(String.valueOf(((Map<?, ?>) face).get("id")));
            if (m != null) {
                list.add(card(m));
            }
        }
        return StubServer.ok("data", list);
    }

    /**
     * memberCollectionList?page=: the members I collected, latest first, 10 a page, each with how many
     * members looked at their page (sum); pmax "0" when none.
     */
    private Object memberCollectionList(StubServer.Req q) {
        Member viewer = q.member;
        if (viewer == null) {
            return StubServer.status("3");
        }
        List<Member> mine = new ArrayList<Member>();
        for (String id : viewer.collected) {
            Member m = s.byId(id);
            if (m != null) {
                mine.add(0, m);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Member m : page(mine, q.p("page"))) {
            Map<String, Object> j = card(m);
            j.put("cityName", s.place(m.province, m.city)[1]);
            j.put("sum", String.valueOf(s.members.values().stream()
                    .filter(o -> o.looked.stream().anyMatch(v -> v[0].equals(m.id))).count()));
            list.add(j);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("pmax", String.valueOf((mine.size() + PAGE - 1) / PAGE));
        d.put("list", list);
        return StubServer.ok("data", d);
    }
}
