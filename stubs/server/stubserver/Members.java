/*
 * Part of the stand-in for the app's backend server (stubs/server): member pages (memberinfo), photos
 * and their praise/stamp, unlocking private photos, favourites and the blacklist, WeChat ids, gifts,
 * impressions, and "who looked at me". All of it is what members sent: uploaded photos, gifts they
 * sent (paid in gold coins, Member.gold), visits of member pages, marks; a page lists the skills and
 * demands the member released (Market.java). The gift catalogue, the
 * impression tags and the price of a private photo come from data.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Members {
    private static final int PAGE = 10;

    /** An uploaded photo; the avatar counts as its owner's first public photo. */
    private static final class Photo {
        String id;
        Member owner;
        String path;
        boolean secret;
        final Set<Member> praised = new LinkedHashSet<Member>();
        final Set<Member> stamped = new LinkedHashSet<Member>();
        final Set<Member> unlocked = new LinkedHashSet<Member>();
    }

    /** One gift sent: who to whom, the catalogue entry and when. */
    private static final class Gift {
        String id;
        Member from, to;
        JsonObject info;
        long time;
    }

    /** A visit of a member page. */
    private static final class Visit {
        Member viewer, viewed;
        long time;
    }

    private final StubServer s;
    private final List<Photo> photos = new ArrayList<Photo>();
    /** The avatar path each avatar photo was made for, so a new avatar makes a new photo. */
    private final Map<Member, Photo> avatars = new IdentityHashMap<Member, Photo>();
    private final List<Gift> gifts = new ArrayList<Gift>();
    private final List<Visit> visits = new ArrayList<Visit>(); // oldest first
    /** Favourites and the blacklist: member -> the members they added, in order. */
    final Map<Member, Set<Member>> collections = new IdentityHashMap<Member, Set<Member>>();
    final Map<Member, Set<Member>> blacklists = new IdentityHashMap<Member, Set<Member>>();
    /** Impressions: marked member -> (marking member -> impression ids). */
    private final Map<Member, Map<Member, Set<String>>> marks = new IdentityHashMap<Member, Map<Member, Set<String>>>();
    private int lastPhoto, lastGift;

    Members(StubServer s) {
        this.s = s;
        s.handlers.put("member/memberinfo", this::memberinfo);
        s.handlers.put("member/SeeMemberList", this::seeMemberList);
        s.handlers.put("member/uploadpic", this::uploadpic);
        s.handlers.put("member/priasepic", q -> praiseOrStamp(q, true));
        s.handlers.put("member/stamppic", q -> praiseOrStamp(q, false));
        s.handlers.put("member/unlockpic", this::unlockpic);
        s.handlers.put("member/memberCollection", this::memberCollection);
        s.handlers.put("member/memberblack", this::memberblack);
        s.handlers.put("member/delememblack", this::delememblack);
        s.handlers.put("member/weiXin", this::weiXin);
        s.handlers.put("member/sendgift", this::sendgift);
        s.handlers.put("member/OneHundredAnswer", this::oneHundredAnswer);
        s.handlers.put("member/impressionlist", this::impressionlist);
        s.handlers.put("member/markingimpression", this::markingimpression);
        s.handlers.put("member/SetImpression", this::setImpression);
        s.handlers.put("member/memberimpression", this::memberimpression);
    }

    private static <K, V> Set<V> setOf(Map<K, Set<V>> map, K key) {
        Set<V> set = map.get(key);
        if (set == null) {
            set = new LinkedHashSet<V>();
            map.put(key, set);
        }
        return set;
    }

    // ---------------------------------------------------------------- photos

    /** The member's photos of one kind, oldest first; the avatar, once uploaded, is the first public one. */
    List<Photo> photosOf(Member m, boolean secret) {
        if (!secret && !m.faceM.isEmpty()) {
            Photo avatar = avatars.get(m);
            if (avatar == null || !avatar.path.equals(m.faceM)) {
                avatar = new Photo();
                avatar.id = String.valueOf(++lastPhoto);
                avatar.owner = m;
                avatar.path = m.faceM;
                avatars.put(m, avatar);
            }
        }
        List<Photo> list = new ArrayList<Photo>();
        Photo avatar = avatars.get(m);
        if (!secret && avatar != null && avatar.path.equals(m.faceM)) {
            list.add(avatar);
        }
        for (Photo p : photos) {
            if (p.owner == m && p.secret == secret) {
                list.add(p);
            }
        }
        return list;
    }

    private Photo photo(String id) {
        for (Photo p : photos) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        for (Photo p : avatars.values()) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private Map<String, Object> photoJson(Photo p, Member viewer) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("id", p.id);
        j.put("member_id", p.owner.id);
        j.put("pic", p.path);
        j.put("thumb", p.path);
        j.put("type", p.secret ? "2" : "1");
        j.put("priase", String.valueOf(p.praised.size()));
        j.put("stamp", String.valueOf(p.stamped.size()));
        j.put("priaseStatus", p.praised.contains(viewer) ? "1" : "0");
        j.put("stampStatus", p.stamped.contains(viewer) ? "1" : "0");
        if (p.secret) {
            j.put("unlock", p.owner == viewer || p.unlocked.contains(viewer) ? "y" : "n");
        }
        return j;
    }

    /** uploadpic?secret=n|y with the picture as "face": a public or private photo. */
    private Object uploadpic(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        byte[] face = q.files.get("face");
        if (face == null) {
            return StubServer.status("4");
        }
        if (face.length == 0) {
            return StubServer.status("9");
        }
        Photo p = new Photo();
        p.id = String.valueOf(++lastPhoto);
        p.owner = m;
        p.path = s.upload(face);
        p.secret = q.p("secret").equals("y");
        photos.add(p);
        return StubServer.ok("data", p.path, "msg", Collections.singletonMap("pic", p.path));
    }

    /** priasepic / stamppic (pid): "1" done, "2" taken back, "-1" no such photo, "-2" one's own photo. */
    private Object praiseOrStamp(StubServer.Req q, boolean praise) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        Photo p = photo(q.p("pid"));
        if (p == null) {
            return StubServer.status("-1");
        }
        if (p.owner == m) {
            return StubServer.status("-2");
        }
        Set<Member> set = praise ? p.praised : p.stamped;
        if (set.remove(m)) {
            return StubServer.status("2");
        }
        set.add(m);
        return StubServer.status("1");
    }

    /** unlockpic?girlid=&picid=: status "0" with data "1" (unlocked, paid once) or "-2" (too few gold coins). */
    private Object unlockpic(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        Photo p = photo(q.p("picid"));
        if (p == null || !p.secret || !p.owner.id.equals(q.p("girlid"))) {
            return StubServer.status("4");
        }
        if (p.owner != m && !p.unlocked.contains(m)) {
            long price = s.data.get("private_photo_price").getAsLong();
            if (m.gold < price) {
                return StubServer.ok("data", "-2");
            }
            m.gold -= price;
            p.unlocked.add(m);
        }
        return StubServer.ok("data", "1");
    }

    // ---------------------------------------------------------------- member page

    private Object memberinfo(StubServer.Req q) {
        Member viewer = q.member;
        if (viewer == null) {
            return StubServer.status("3");
        }
        Member m = s.byId(q.p("uid"));
        if (m == null) {
            return StubServer.status("4");
        }
        if (m != viewer) {
            Visit v = new Visit();
            v.viewer = viewer;
            v.viewed = m;
            v.time = StubServer.now();
            visits.add(v);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        Map<String, Object> r = s.recommend(m);
        boolean female = "female".equals(m.sex);
        d.put("id", m.id);
        d.put("phone", m.phone);
        d.put("nickname", m.nickname);
        d.put("sex", m.sex);
        d.put("level", r.get("level"));
        d.put("level_name", r.get("level_name"));
        d.put("birthday", m.birthday);
        d.put("age", m.age());
        d.put("height", m.height);
        d.put("weight", m.weight);
        d.put("bra", m.bra);
        d.put("bwh_bust", m.bwhBust);
        d.put("bwh_waist", m.bwhWaist);
        d.put("bwh_hips", m.bwhHips);
        d.put("constellation", m.profile.containsKey("constellation") ? m.profile.get("constellation") : constellation(m.birthday));
        d.put("face_l", m.faceL);
        d.put("face_m", m.faceM);
        d.put("face_s", m.faceS);
        d.put("popularity", String.valueOf(visitsOf(m)));
        List<Photo> pub = photosOf(m, false);
        List<Photo> pri = photosOf(m, true);
        int praises = 0;
        for (Photo p : pub) {
            praises += p.praised.size();
        }
        d.put("priase", String.valueOf(praises));
        d.put("charm", String.valueOf(m.charm));
        d.put("heroic", String.valueOf(m.heroic));
        d.put("oneself", m.oneself);
        d.put("vip", m.isvip);
        d.put("getVipTime", String.valueOf(m.vipTime));
        d.put("needVip", "0");
        List<Gift> memgifts = female ? giftsTo(m) : giftsFrom(m);
        d.put("has_gift", memgifts.isEmpty() ? "0" : "1");
        d.put("amount", String.valueOf(m.gold));
        d.put("money", m.cash.toPlainString());
        d.put("money_cash", m.cash.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        d.put("rate_percent", s.data.get("withdraw_rate_percent").getAsString());
        d.put("salary", m.salary);
        d.put("provid", m.province);
        d.put("cityid", m.city);
        String[] place = s.place(m.province, m.city);
        d.put("provname", place[0]);
        d.put("cityname", place[1]);
        d.put("zonename", "");
        for (String empty : new String[] {"part", "company", "job", "dating", "hobby", "skill_has", "skill_want",
                "intro", "voice_heart", "voice_time", "video", "about_love", "about_sex", "mail_vow", "make_vow",
                "make_vow_text"}) {
            d.put(empty, m.profile.containsKey(empty) ? m.profile.get(empty) : "");
        }
        d.put("weixin", m.weixin);
        d.put("take_over", "0");
        d.put("about_status", m.aboutStatus);
        d.put("isBlack", setOf(blacklists, viewer).contains(m) ? "Y" : "N");
        d.put("isYixinFriend", "0");
        d.put("isMyself", m == viewer ? "true" : "false");
        d.put("chatStatus", "0");
        d.put("logintime", String.valueOf(m.loginTime));
        d.put("collection_status", setOf(collections, viewer).contains(m) ? "1" : "0");
        int collectedBy = 0;
        for (Set<Member> set : collections.values()) {
            if (set.contains(m)) {
                collectedBy++;
            }
        }
        d.put("collection_sum", String.valueOf(collectedBy));

        List<Object> pubJson = new ArrayList<Object>();
        for (Photo p : pub) {
            pubJson.add(photoJson(p, viewer));
        }
        List<Object> priJson = new ArrayList<Object>();
        for (Photo p : pri) {
            priJson.add(photoJson(p, viewer));
        }
        d.put("pubPhotos", pubJson);
        d.put("priPhotos", priJson);
        List<Object> giftJson = new ArrayList<Object>();
        for (int i = memgifts.size() - 1; i >= 0; i--) {
            giftJson.add(giftJson(memgifts.get(i)));
        }
        d.put("memgifts", giftJson);
        d.put("memgiftsCount", String.valueOf(memgifts.size()));
        d.put("admirers", female ? admirers(m) : new ArrayList<Object>());
        d.put("spoor", spoor(m));
        d.put("envelope", new ArrayList<Object>());
        d.put("dynamic", new ArrayList<Object>());
        d.put("dynamic_num", "0");
        List<Object> skills = new ArrayList<Object>();
        List<Object> demands = new ArrayList<Object>();
        if (s.market != null) {
            for (Market.Skill k : s.market.skills) {
                if (k.owner == m) {
                    skills.add(0, skillJson(k));
                }
            }
            for (Market.Demand dm : s.market.demands) {
                if (dm.owner == m) {
                    demands.add(0, demandJson(dm));
                }
            }
        }
        d.put("skillList", page(skills));
        d.put("demand", page(demands));
        d.put("skillList_num", String.valueOf(skills.size()));
        d.put("demand_num", String.valueOf(demands.size()));
        d.put("killNumSuccess", "0");
        return StubServer.ok("data", d);
    }

    /** A skill the member released (Market.java), in the shape of a member page's skill list. */
    private static Map<String, Object> skillJson(Market.Skill k) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("id", k.id);
        j.put("member_id", k.owner.id);
        j.put("title", k.title);
        j.put("intro", k.intro);
        j.put("price", k.price);
        j.put("unit", k.unit);
        double sum = 0;
        for (Market.Review r : k.reviews) {
            try {
                sum += Double.parseDouble(r.score);
            } catch (NumberFormatException e) {
                // a score that is no number counts as 0
            }
        }
        j.put("evaluation", k.reviews.isEmpty() ? "0" : String.valueOf(Math.round(sum / k.reviews.size())));
        j.put("nickname", k.owner.nickname);
        j.put("sex", k.owner.sex);
        j.put("face_s", k.owner.faceS);
        j.put("oneself", k.owner.oneself);
        return j;
    }

    /** A demand the member released (Market.java), in the shape of a member page's demand list. */
    private static Map<String, Object> demandJson(Market.Demand dm) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("id", dm.id);
        j.put("member_id", dm.owner.id);
        j.put("title", dm.title);
        j.put("intro", dm.intro);
        j.put("reward", dm.reward);
        j.put("addtime", String.valueOf(dm.addtime));
        j.put("date_time", String.valueOf(dm.dateTime));
        j.put("expire_in", String.valueOf(dm.dateTime));
        j.put("nickname", dm.owner.nickname);
        j.put("sex", dm.owner.sex);
        j.put("face_s", dm.owner.faceS);
        return j;
    }

    private static Map<String, Object> page(List<Object> list) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("pageMax", "1");
        p.put("list", list);
        return p;
    }

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** The star sign of a yyyy-MM-dd birthday, "" when it is not one. */
    static String constellation(String birthday) {
        try {
            LocalDate d = LocalDate.parse(birthday);
            int month = d.getMonthValue() - 1;
            return SIGNS[d.getDayOfMonth() < SIGN_START[month] ? month : month + 1];
        } catch (RuntimeException e) {
            return "";
        }
    }

    private int visitsOf(Member m) {
        int n = 0;
        for (Visit v : visits) {
            if (v.viewed == m) {
                n++;
            }
        }
        return n;
    }

    /** The members this one looked at, latest first, as their small avatars. */
    private List<Object> spoor(Member m) {
        Set<Member> seen = new LinkedHashSet<Member>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            if (visits.get(i).viewer == m) {
                seen.add(visits.get(i).viewed);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Member o : seen) {
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("id", o.id);
            j.put("face_s", o.faceS);
            list.add(j);
        }
        return list;
    }

    /** SeeMemberList?member_id=&page=: who looked at that member, latest visit first, 10 a page. */
    private Object seeMemberList(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        Member m = s.byId(q.p("member_id"));
        if (m == null) {
            return StubServer.status("4");
        }
        Map<Member, Long> latest = new LinkedHashMap<Member, Long>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            Visit v = visits.get(i);
            if (v.viewed == m && !latest.containsKey(v.viewer)) {
                latest.put(v.viewer, v.time);
            }
        }
        List<Object> all = new ArrayList<Object>();
        for (Map.Entry<Member, Long> e : latest.entrySet()) {
            Member o = e.getKey();
            Map<String, Object> r = s.recommend(o);
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("id", o.id);
            j.put("nickname", o.nickname);
            j.put("sex", o.sex);
            j.put("age", o.age());
            j.put("height", o.height);
            j.put("face_s", o.faceS);
            j.put("level", r.get("level"));
            j.put("level_name", r.get("level_name"));
            j.put("popularity", String.valueOf(visitsOf(o)));
            j.put("vip", o.isvip);
            j.put("addtime", String.valueOf(e.getValue()));
            all.add(j);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("list", StubServer.page(all, q.p("page"), PAGE));
        d.put("pageMax", String.valueOf(Math.max(1, (all.size() + PAGE - 1) / PAGE)));
        return StubServer.ok("data", d);
    }

    // ---------------------------------------------------------------- favourites, blacklist, WeChat id

    /** memberCollection?uid=&type=1 adds a favourite, type=2 removes it; "1" without a type, "2" without a member. */
    private Object memberCollection(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        String type = q.p("type");
        if (!type.equals("1") && !type.equals("2")) {
            return StubServer.status("1");
        }
        Member other = s.byId(q.p("uid"));
        if (other == null) {
            return StubServer.status("2");
        }
        if (type.equals("1")) {
            setOf(collections, m).add(other);
        } else {
            setOf(collections, m).remove(other);
        }
        return StubServer.ok();
    }

    private Object memberblack(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        Member other = s.byId(q.p("memid"));
        if (other == null || other == m) {
            return StubServer.status("4");
        }
        setOf(blacklists, m).add(other);
        return StubServer.ok();
    }

    private Object delememblack(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        Member other = s.byId(q.p("blackid"));
        if (other == null || !setOf(blacklists, m).remove(other)) {
            return StubServer.status("4");
        }
        return StubServer.ok();
    }

    /** weiXin?girlid=: the member's WeChat id as she gave it in her profile. */
    private Object weiXin(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        Member m = s.byId(q.p("girlid"));
        if (m == null) {
            return StubServer.status("4");
        }
        return StubServer.ok("data", m.weixin);
    }

    // ---------------------------------------------------------------- gifts

    private JsonObject catalogueGift(String id) {
        for (JsonElement g : s.data.getAsJsonObject("odata").getAsJsonArray("gift")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sends one gift: the sender pays its price in gold coins, the receiver's charm grows by it. */
    private void give(Member from, Member to, JsonObject info) {
        long price = info.get("amount").getAsLong();
        from.gold -= price;
        to.charm += price;
        from.heroic += price;
        Gift g = new Gift();
        g.id = String.valueOf(++lastGift);
        g.from = from;
        g.to = to;
        g.info = info;
        g.time = StubServer.now();
        gifts.add(g);
    }

    private List<Gift> giftsTo(Member m) {
        List<Gift> list = new ArrayList<Gift>();
        for (Gift g : gifts) {
            if (g.to == m) {
                list.add(g);
            }
        }
        return list;
    }

    private List<Gift> giftsFrom(Member m) {
        List<Gift> list = new ArrayList<Gift>();
        for (Gift g : gifts) {
            if (g.from == m) {
                list.add(g);
            }
        }
        return list;
    }

    /** A gift in the shape of memberinfo's memgifts: member_id is the one who sent it. */
    private Map<String, Object> giftJson(Gift g) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("id", g.id);
        j.put("member_id", g.from.id);
        j.put("girl_id", g.to.id);
        j.put("gift_id", g.info.get("id").getAsString());
        j.put("giftname", g.info.get("title").getAsString());
        j.put("gifticon", g.info.get("icon").getAsString());
        j.put("giftamount", g.info.get("amount").getAsString());
        j.put("addtime", String.valueOf(g.time));
        return j;
    }

    /** Who sent her gifts, most gold coins first; intimacy is the sum of their gifts' prices. */
    private List<Object> admirers(Member m) {
        final Map<Member, Long> sums = new LinkedHashMap<Member, Long>();
        for (Gift g : giftsTo(m)) {
            Long sum = sums.get(g.from);
            sums.put(g.from, (sum == null ? 0 : sum) + g.info.get("amount").getAsLong());
        }
        List<Member> order = new ArrayList<Member>(sums.keySet());
        Collections.sort(order, (a, b) -> Long.compare(sums.get(b), sums.get(a)));
        List<Object> list = new ArrayList<Object>();
        for (Member o : order) {
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("id", o.id);
            j.put("girl_id", m.id);
            j.put("member_id", o.id);
            j.put("intimacy", String.valueOf(sums.get(o)));
            j.put("phone", o.phone);
            j.put("nickname", o.nickname);
            j.put("face_l", o.faceL);
            j.put("face_m", o.faceM);
            j.put("face_s", o.faceS);
            list.add(j);
        }
        return list;
    }

    /** sendgift?girlid=&giftid=: "0" sent, "-2" too few gold coins, "4" no such member or gift. */
    private Object sendgift(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        Member to = s.byId(q.p("girlid"));
        JsonObject info = catalogueGift(q.p("giftid"));
        if (to == null || to == m || info == null) {
            return StubServer.status("4");
        }
        if (m.gold < info.get("amount").getAsLong()) {
            return StubServer.status("-2");
        }
        give(m, to, info);
        return StubServer.ok();
    }

    /**
     * OneHundredAnswer?age=A_B&city=&giftId=&number=N: the gift goes to up to N members of the other sex
     * in that city whose age is between A and B; the sender pays for each gift given. "4" for a missing or
     * wrong parameter, "8" when the gold coins don't cover N gifts.
     */
    private Object oneHundredAnswer(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        JsonObject info = catalogueGift(q.p("giftId"));
        String[] ages = q.p("age").split("_");
        int number, from, to;
        try {
            number = Integer.parseInt(q.p("number"));
            from = Integer.parseInt(ages[0].trim());
            to = Integer.parseInt(ages[ages.length - 1].trim());
        } catch (NumberFormatException e) {
            return StubServer.status("4");
        }
        if (info == null || q.p("city").isEmpty() || number <= 0) {
            return StubServer.status("4");
        }
        if (m.gold < info.get("amount").getAsLong() * number) {
            return StubServer.status("8");
        }
        for (Member o : new ArrayList<Member>(s.members.values())) {
            if (number == 0) {
                break;
            }
            if (o == m || o.sex.equals(m.sex) || !o.profileFilled || !o.city.equals(q.p("city"))) {
                continue;
            }
            try {
                int age = Integer.parseInt(o.age());
                if (age < from || age > to) {
                    continue;
                }
            } catch (NumberFormatException e) {
                continue;
            }
            give(m, o, info);
            number--;
        }
        return StubServer.ok();
    }

    // ---------------------------------------------------------------- impressions

    /** impressionlist?type=1 (tags for men) or 2 (for women), from data.json "impressions". */
    private Object impressionlist(StubServer.Req q) {
        JsonElement list = s.data.getAsJsonObject("impressions").get(q.p("type"));
        if (list == null) {
            return StubServer.status("4");
        }
        JsonArray tags = new JsonArray();
        for (JsonElement t : list.getAsJsonArray()) {
            JsonObject tag = t.getAsJsonObject().deepCopy();
            tag.addProperty("type", "0");
            tags.add(tag);
        }
        return StubServer.ok("data", tags);
    }

    private Map<Member, Set<String>> marksOn(Member m) {
        Map<Member, Set<String>> map = marks.get(m);
        if (map == null) {
            map = new IdentityHashMap<Member, Set<String>>();
            marks.put(m, map);
        }
        return map;
    }

    /** markingimpression?member_id=: the impressions I marked on that member, ids joined with ",". */
    private Object markingimpression(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        Member other = s.byId(q.p("member_id"));
        if (other == null) {
            return StubServer.status("4");
        }
        return StubServer.ok("data", String.join(",", setOf(marksOn(other), m)));
    }

    /** SetImpression?member_id=&impressionId=a,b: marks those impressions on the member (not on oneself). */
    private Object setImpression(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        Member other = s.byId(q.p("member_id"));
        if (other == null || other == m || q.p("impressionId").isEmpty()) {
            return StubServer.status("4");
        }
        Set<String> known = tags().keySet();
        Set<String> mine = setOf(marksOn(other), m);
        for (String id : q.p("impressionId").split(",")) {
            if (!known.contains(id.trim())) {
                return StubServer.status("4");
            }
        }
        for (String id : q.p("impressionId").split(",")) {
            mine.add(id.trim());
        }
        return StubServer.ok();
    }

    /** Every impression tag of data.json by id. */
    private Map<String, JsonObject> tags() {
        Map<String, JsonObject> all = new LinkedHashMap<String, JsonObject>();
        for (Map.Entry<String, JsonElement> kind : s.data.getAsJsonObject("impressions").entrySet()) {
            for (JsonElement t : kind.getValue().getAsJsonArray()) {
                all.put(t.getAsJsonObject().get("id").getAsString(), t.getAsJsonObject());
            }
        }
        return all;
    }

    /** memberimpression?member_id=: the impressions marked on that member with how often, most often first. */
    private Object memberimpression(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        Member m = s.byId(q.p("member_id"));
        if (m == null) {
            return StubServer.status("4");
        }
        final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (Set<String> ids : marksOn(m).values()) {
            for (String id : ids) {
                Integer n = counts.get(id);
                counts.put(id, n == null ? 1 : n + 1);
            }
        }
        List<String> order = new ArrayList<String>(counts.keySet());
        Collections.sort(order, (a, b) -> counts.get(b) - counts.get(a));
        Map<String, JsonObject> tags = tags();
        List<Object> list = new ArrayList<Object>();
        for (String id : order) {
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("id", id);
            j.put("title", tags.get(id).get("title").getAsString());
            j.put("color", tags.get(id).get("color").getAsString());
            j.put("frequency", String.valueOf(counts.get(id)));
            list.add(j);
        }
        return StubServer.ok("data", list);
    }
}
