/*
 * Part of the stand-in for the app's backend server (stubs/server): the orders that follow the market's
 * skill invitations and demand answers (Market.java keeps those). Each side of an order sees it in its
 * lists by state, with an unread mark until it opens it (NewStatusEnd); the parties accept, refuse,
 * cancel, pay from their cash balance, select, review and start arbitrations here.
 *
 * A skill order is a Market.SkillInvitation; its status: "0" sent, "1" accepted (times offered),
 * "2" paid, "3" a time picked, "7" reviewed, "8" refused or cancelled. The inviter's lists: in progress
 * 0-2, to be reviewed 3-5, completed 7-8; the owner's: in progress 0-5, completed 7-8.
 * A demand order is one Market.Answer; its status: "0" answered, "1" selected, "2" paid, "6" not selected
 * when the owner paid. In progress 0-1, completed the rest. Times are Unix seconds.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

final class Orders {
    private static final int PAGE = 10;
    /** The lists a skill order's status puts it in (inviter's view): 0 in progress, 1 to be reviewed, 2 completed. */
    private static final String[] SKILL_LISTS = {"0", "0", "0", "1", "1", "1", "2", "2", "2"};

    /** The unread marks of a skill order, for the inviter and for the skill's owner. */
    private static final class Unread {
        boolean inviter, owner;
    }

    /** The order that a demand answer starts. */
    private static final class DemandOrder {
        String number;
        String status = "0";
        boolean unreadAnswerer, unreadOwner;
    }

    /** An arbitration a member started about a demand or a skill invitation. */
    private static final class Arbitration {
        Member by;
        Object about;
        List<Member> against;
        List<String> pictures;
        String intro;
        long addtime;
    }

    private final StubServer s;
    private final Market market;
    private final Map<Market.SkillInvitation, Unread> skillUnread = new IdentityHashMap<Market.SkillInvitation, Unread>();
    private final Map<Market.Answer, DemandOrder> demandOrders = new IdentityHashMap<Market.Answer, DemandOrder>();
    /** Demands whose owner paid the selected members. */
    private final List<Market.Demand> paid = new ArrayList<Market.Demand>();
    private final List<Arbitration> arbitrations = new ArrayList<Arbitration>();
    private int lastOrderNumber = 100000;

    Orders(StubServer s) {
        this.s = s;
        this.market = s.market;
        s.handlers.put("member/mySkillOrderList", this::mySkillOrderList);
        s.handlers.put("member/skillMessageStatus", this::skillMessageStatus);
        s.handlers.put("member/MySkillOrderInfo", this::mySkillOrderInfo);
        s.handlers.put("member/SkillReview", this::skillReview);
        s.handlers.put("member/NewStatusEnd", this::newStatusEnd);
        s.handlers.put("member/demandMessageStatus", this::demandMessageStatus);
        s.handlers.put("member/MeInvitedInfo", this::meInvitedInfo);
        s.handlers.put("member/promiseinvitation", this::promiseinvitation);
        s.handlers.put("member/meplaymoney", this::meplaymoney);
        s.handlers.put("member/initiatearbitration", this::initiatearbitration);

        // The market's endpoints that start or move an order: the other side gets an unread mark.
        after("member/addskillinvitation", (q, a) -> unread(invitation((String) a.get("id")), q.member));
        after("member/editskillinvitation", (q, a) -> unread(invitation(q.p("skill_order_id")), q.member));
        after("member/SkillOrderSelectTime", (q, a) -> unread(invitation(q.p("skillInvitId")), q.member));
        after("member/addInvitation", (q, a) -> {
            for (Market.Answer answer : demand(q.p("demandId")).answers) {
                if (answer.member == q.member) {
                    order(answer).unreadOwner = true;
                }
            }
        });
        // With "type" the inviter pays or cancels and the owner accepts or refuses; without it the owner
        // accepts by offering times (Market).
        final StubServer.Handler offerTimes = s.handler("member/acceptInvitationOrder");
        s.handlers.put("member/acceptInvitationOrder", q -> {
            if (q.params.containsKey("type")) {
                return answerInvitation(q);
            }
            Object a = offerTimes.handle(q);
            if (StubServer.isOk(a)) {
                unread(invitation(q.p("skillInvitId")), q.member);
            }
            return a;
        });
        // With "type" the order lists of the demands answered (0) or released (1); without it the market's list.
        final StubServer.Handler answered = s.handler("member/meinvitedlist");
        s.handlers.put("member/meinvitedlist", q -> q.params.containsKey("type") ? demandOrderList(q) : answered.handle(q));
        after("member/demandinfo", this::demandinfo);
    }

    /** Runs hook after the endpoint's own handler when that answered status "0". */
    @SuppressWarnings("unchecked")
    private void after(String key, BiConsumer<StubServer.Req, Map<String, Object>> hook) {
        s.after(key, (q, a) -> {
            if (StubServer.isOk(a)) {
                hook.accept(q, (Map<String, Object>) a);
            }
        });
    }

    private Market.SkillInvitation invitation(String id) {
        for (Market.SkillInvitation i : market.skillInvitations) {
            if (i.id.equals(id)) {
                return i;
            }
        }
        return null;
    }

    private Market.Demand demand(String id) {
        for (Market.Demand d : market.demands) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    private static Map<String, Object> pageOf(List<?> all, String pageParam) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("pageMax", String.valueOf((all.size() + PAGE - 1) / PAGE));
        d.put("list", StubServer.page(all, pageParam, PAGE));
        return d;
    }

    private static BigDecimal money(String amount) {
        try {
            return new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- skill orders

    private Unread unreadOf(Market.SkillInvitation i) {
        Unread u = skillUnread.get(i);
        if (u == null) {
            u = new Unread();
            skillUnread.put(i, u);
        }
        return u;
    }

    /** Marks the order unread for the party that is not by. */
    private void unread(Market.SkillInvitation i, Member by) {
        if (i != null) {
            if (by == i.inviter) {
                unreadOf(i).owner = true;
            } else {
                unreadOf(i).inviter = true;
            }
        }
    }

    /** The time and place the inviter picked, null before that. */
    private static String[] picked(Market.SkillInvitation i) {
        for (String[] t : i.times) {
            if (t[0].equals(i.timeId)) {
                return t;
            }
        }
        return null;
    }

    /** The list (0 in progress, 1 to be reviewed, 2 completed) the order is in for that member. */
    private static String listOf(Market.SkillInvitation i, Member viewer) {
        String list = SKILL_LISTS[Integer.parseInt(i.status)];
        return viewer == i.inviter || list.equals("2") ? list : "0";
    }

    /** The value of new_status that the member's list shows as "NEW" when the order is unread, else "-1". */
    private String newStatus(Market.SkillInvitation i, Member viewer) {
        boolean inviter = viewer == i.inviter;
        if (!(inviter ? unreadOf(i).inviter : unreadOf(i).owner)) {
            return "-1";
        }
        String list = listOf(i, viewer);
        if (list.equals("2")) {
            return "3";
        }
        return inviter ? (list.equals("0") ? "1" : "2") : "0";
    }

    private Map<String, Object> skillOrderJson(Market.SkillInvitation i, Member viewer, boolean allStates) {
        Member other = viewer == i.inviter ? i.skill.owner : i.inviter;
        String[] time = picked(i);
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("id", i.id);
        j.put("member_id", other.id);
        j.put("title", i.skill.title);
        j.put("price", i.skill.price);
        j.put("unit", i.skill.unit);
        j.put("nickname", other.nickname);
        j.put("age", other.age());
        j.put("face_s", other.faceS);
        j.put("addtime", String.valueOf(i.addtime));
        j.put("status", i.status);
        if (allStates) {
            // The lists of all states read a time in every row: the picked one, else when it was sent.
            j.put("date_start", time != null ? time[1] : String.valueOf(i.addtime));
            j.put("is_success", i.status.equals("7") ? "1" : "0");
        } else {
            j.put("date_start", time != null ? time[1] : null);
            j.put("new_status", newStatus(i, viewer));
        }
        return j;
    }

    /** type 0: the orders the member made, else those made to the member; typestate: the list, absent for all. */
    private Object mySkillOrderList(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        boolean inviter = q.p("type").equals("0");
        boolean allStates = !q.params.containsKey("typestate");
        List<Object> found = new ArrayList<Object>();
        for (Market.SkillInvitation i : market.skillInvitations) {
            if ((inviter ? i.inviter : i.skill.owner) == q.member
                    && (allStates || listOf(i, q.member).equals(q.p("typestate")))) {
                found.add(0, skillOrderJson(i, q.member, allStates));
            }
        }
        return StubServer.ok("data", pageOf(found, q.p("pageCode")));
    }

    /** The unread orders in each list: type 1 the orders the member made, else those made to the member. */
    private Object skillMessageStatus(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        boolean inviter = q.p("type").equals("1");
        int[] counts = new int[3];
        for (Market.SkillInvitation i : market.skillInvitations) {
            if ((inviter ? i.inviter : i.skill.owner) == q.member && (inviter ? unreadOf(i).inviter : unreadOf(i).owner)) {
                counts[Integer.parseInt(listOf(i, q.member))]++;
            }
        }
        return StubServer.ok("data", counts(counts));
    }

    private static Map<String, Object> counts(int[] counts) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("conduct", String.valueOf(counts[0]));
        d.put("evaluate", String.valueOf(counts[1]));
        d.put("end", String.valueOf(counts[2]));
        return d;
    }

    private Object mySkillOrderInfo(StubServer.Req q) {
        Market.SkillInvitation i = invitation(q.p("skillinvitId"));
        if (q.member == null) {
            return StubServer.status("3");
        }
        if (i == null || (q.member != i.inviter && q.member != i.skill.owner)) {
            return StubServer.status("1");
        }
        Map<String, Object> j = skillOrderJson(i, q.member, true);
        String[] time = picked(i);
        long start = Long.parseLong((String) j.get("date_start"));
        double hours;
        try {
            hours = Double.parseDouble(i.skill.aboutTime);
        } catch (NumberFormatException e) {
            hours = 0;
        }
        j.put("date_end", String.valueOf(start + Math.round(hours * 3600)));
        j.put("place", time != null ? time[2] : "");
        j.put("about_time", i.skill.aboutTime);
        j.put("intro", i.intro);
        return StubServer.ok("data", j);
    }

    /**
     * type 1 and 2 from the skill's owner: accept or refuse a sent invitation; type 1 from the inviter: pay
     * an accepted one from the cash balance, type 0 or 2: cancel one not paid yet.
     */
    private Object answerInvitation(StubServer.Req q) {
        Market.SkillInvitation i = invitation(q.p("skillInvitId"));
        if (i == null) {
            return StubServer.status("1");
        }
        String type = q.p("type");
        if (!Arrays.asList("0", "1", "2").contains(type)) {
            return StubServer.status("2");
        }
        if (q.member != null && q.member == i.skill.owner && !type.equals("0") && i.status.equals("0")) {
            i.status = type.equals("1") ? "1" : "8";
        } else if (q.member != null && q.member == i.inviter && type.equals("1") && i.status.equals("1")) {
            BigDecimal price = money(i.skill.price);
            if (price == null || i.inviter.cash.compareTo(price) < 0) {
                return StubServer.status("9");
            }
            i.inviter.cash = i.inviter.cash.subtract(price);
            i.skill.owner.cash = i.skill.owner.cash.add(price);
            i.status = "2";
        } else if (q.member != null && q.member == i.inviter && !type.equals("1")
                && (i.status.equals("0") || i.status.equals("1"))) {
            i.status = "8";
        } else {
            return StubServer.status("9");
        }
        unread(i, q.member);
        return StubServer.ok();
    }

    /** The inviter reviews an order whose time was picked: a score from 1 to 5 and some words. */
    private Object skillReview(StubServer.Req q) {
        Market.SkillInvitation i = invitation(q.p("skillinvitId"));
        int score;
        try {
            score = Integer.parseInt(q.p("score"));
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (i == null || q.member != i.inviter || !SKILL_LISTS[Integer.parseInt(i.status)].equals("1")
                || score < 1 || score > 5 || q.p("intro").trim().isEmpty()) {
            return StubServer.status("9");
        }
        Market.Review r = new Market.Review();
        r.from = q.member;
        r.score = String.valueOf(score);
        r.intro = q.p("intro");
        r.anonymous = q.p("anonymous").equals("1") ? "1" : "0";
        r.addtime = StubServer.now();
        i.skill.reviews.add(r);
        i.status = "7";
        unread(i, q.member);
        return StubServer.ok();
    }

    /** The member opened the order: type 0 a skill order (its id), 3 a demand order (the demand's id). */
    private Object newStatusEnd(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        if (q.p("type").equals("3")) {
            Market.Demand d = demand(q.p("newStatusId"));
            if (d != null) {
                boolean found = false;
                for (Market.Answer a : d.answers) {
                    if (d.owner == q.member) {
                        order(a).unreadOwner = false;
                        found = true;
                    } else if (a.member == q.member) {
                        order(a).unreadAnswerer = false;
                        found = true;
                    }
                }
                if (found) {
                    return StubServer.ok();
                }
            }
        } else {
            Market.SkillInvitation i = invitation(q.p("newStatusId"));
            if (i != null && q.member == i.inviter) {
                unreadOf(i).inviter = false;
                return StubServer.ok();
            }
            if (i != null && q.member == i.skill.owner) {
                unreadOf(i).owner = false;
                return StubServer.ok();
            }
        }
        return StubServer.status("1");
    }

    // ---------------------------------------------------------------- demand orders

    private DemandOrder order(Market.Answer a) {
        DemandOrder o = demandOrders.get(a);
        if (o == null) {
            o = new DemandOrder();
            o.number = String.valueOf(++lastOrderNumber);
            demandOrders.put(a, o);
        }
        return o;
    }

    private static boolean inProgress(DemandOrder o) {
        return o.status.equals("0") || o.status.equals("1");
    }

    private boolean arbitrating(Object about) {
        for (Arbitration a : arbitrations) {
            if (a.about == about) {
                return true;
            }
        }
        return false;
    }

    /** One row of the demand order lists, about the other member of the order. */
    private Map<String, Object> demandOrderJson(Market.Demand d, Market.Answer a, boolean owner) {
        Member other = owner ? a.member : d.owner;
        DemandOrder o = order(a);
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("id", d.id);
        j.put("title", d.title);
        j.put("nickname", other.nickname);
        j.put("face_s", other.faceS);
        j.put("reward", d.reward);
        j.put("about_time", d.aboutTime);
        j.put("date_time", String.valueOf(d.dateTime));
        j.put("status", o.status);
        String news = "-1";
        if (owner ? o.unreadOwner : o.unreadAnswerer) {
            news = !inProgress(o) ? "2" : owner ? "0" : "1";
        }
        j.put("new_status", news);
        return j;
    }

    /** type 0: the member's answers, 1: the answers to the member's demands; status 0 in progress, 1 completed. */
    private Object demandOrderList(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        boolean owner = q.p("type").equals("1");
        boolean completed = q.p("status").equals("1");
        List<Market.Answer> answers = new ArrayList<Market.Answer>();
        List<Market.Demand> of = new ArrayList<Market.Demand>();
        for (Market.Demand d : market.demands) {
            for (Market.Answer a : d.answers) {
                if ((owner ? d.owner : a.member) == q.member && inProgress(order(a)) != completed) {
                    answers.add(a);
                    of.add(d);
                }
            }
        }
        List<Integer> newest = new ArrayList<Integer>();
        for (int n = 0; n < answers.size(); n++) {
            newest.add(n);
        }
        Collections.sort(newest, (x, y) -> answers.get(x).addtime != answers.get(y).addtime
                ? Long.compare(answers.get(y).addtime, answers.get(x).addtime) : y - x);
        List<Object> rows = new ArrayList<Object>();
        for (int n : newest) {
            rows.add(demandOrderJson(of.get(n), answers.get(n), owner));
        }
        return StubServer.ok("data", pageOf(rows, q.p("pageCode")));
    }

    /** The unread orders in progress and completed: type 1 of the member's answers, else of the member's demands. */
    private Object demandMessageStatus(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        boolean answerer = q.p("type").equals("1");
        int[] counts = new int[3];
        for (Market.Demand d : market.demands) {
            for (Market.Answer a : d.answers) {
                DemandOrder o = order(a);
                if (answerer ? a.member == q.member && o.unreadAnswerer : d.owner == q.member && o.unreadOwner) {
                    counts[inProgress(o) ? 0 : 2]++;
                }
            }
        }
        return StubServer.ok("data", counts(counts));
    }

    /** The member's answer to a demand: the demand, its owner and the order. */
    private Object meInvitedInfo(StubServer.Req q) {
        Market.Demand d = demand(q.p("demandId"));
        if (q.member == null) {
            return StubServer.status("3");
        }
        if (d != null) {
            for (Market.Answer a : d.answers) {
                if (a.member == q.member) {
                    Map<String, Object> j = new LinkedHashMap<String, Object>();
                    j.put("member_id", d.owner.id);
                    j.put("order_number", order(a).number);
                    j.put("addtime", String.valueOf(a.addtime));
                    j.put("title", d.title);
                    j.put("nickname", d.owner.nickname);
                    j.put("face_s", d.owner.faceS);
                    j.put("reward", d.reward);
                    j.put("about_time", d.aboutTime);
                    j.put("date_time", String.valueOf(d.dateTime));
                    j.put("place", d.place);
                    j.put("status", order(a).status);
                    return StubServer.ok("data", j);
                }
            }
        }
        return StubServer.status("1");
    }

    /** The demand's details (Market) with its order state and an id for each answer that promiseinvitation takes. */
    @SuppressWarnings("unchecked")
    private void demandinfo(StubServer.Req q, Map<String, Object> answer) {
        Market.Demand d = demand(q.p("demandId"));
        Map<String, Object> data = (Map<String, Object>) answer.get("data");
        boolean selected = false;
        for (Market.Answer a : d.answers) {
            selected |= a.selected.equals("1");
        }
        // "2" someone is selected, "4" in arbitration, "6" paid.
        if (paid.contains(d)) {
            data.put("status", "6");
        } else if (arbitrating(d)) {
            data.put("status", "4");
        } else if (selected) {
            data.put("status", "2");
        }
        for (Object row : (List<Object>) data.get("invitationList")) {
            Map<String, Object> r = (Map<String, Object>) row;
            r.put("id", d.id + "_" + r.get("member_id"));
        }
    }

    private Market.Answer answer(String invitationId) {
        int cut = invitationId.indexOf('_');
        Market.Demand d = cut < 0 ? null : demand(invitationId.substring(0, cut));
        if (d != null) {
            for (Market.Answer a : d.answers) {
                if (a.member.id.equals(invitationId.substring(cut + 1))) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The demand's owner selects a member who answered it (as many as the demand needs: one). */
    private Object promiseinvitation(StubServer.Req q) {
        Market.Answer a = answer(q.p("invitationId"));
        if (a == null) {
            return StubServer.status("1");
        }
        Market.Demand d = null;
        for (Market.Demand x : market.demands) {
            d = x.answers.contains(a) ? x : d;
        }
        if (q.member != d.owner || paid.contains(d) || arbitrating(d) || a.selected.equals("1")) {
            return StubServer.status("9");
        }
        for (Market.Answer other : d.answers) {
            if (other.selected.equals("1")) {
                return StubServer.status("2");
            }
        }
        a.selected = "1";
        order(a).status = "1";
        order(a).unreadAnswerer = true;
        return StubServer.ok();
    }

    /** The owner pays the reward to each selected member from the cash balance; the others are not selected. */
    private Object meplaymoney(StubServer.Req q) {
        Market.Demand d = demand(q.p("demandId"));
        if (d == null) {
            return StubServer.status("1");
        }
        if (q.member != d.owner) {
            return StubServer.status("3");
        }
        if (arbitrating(d)) {
            return StubServer.status("2");
        }
        if (paid.contains(d)) {
            return StubServer.status("4");
        }
        List<Market.Answer> selected = new ArrayList<Market.Answer>();
        for (Market.Answer a : d.answers) {
            if (a.selected.equals("1")) {
                selected.add(a);
            }
        }
        BigDecimal reward = money(d.reward);
        if (selected.isEmpty() || reward == null
                || d.owner.cash.compareTo(reward.multiply(BigDecimal.valueOf(selected.size()))) < 0) {
            return StubServer.status("9");
        }
        for (Market.Answer a : d.answers) {
            DemandOrder o = order(a);
            if (selected.contains(a)) {
                d.owner.cash = d.owner.cash.subtract(reward);
                a.member.cash = a.member.cash.add(reward);
                o.status = "2";
            } else {
                o.status = "6";
            }
            o.unreadAnswerer = true;
        }
        paid.add(d);
        return StubServer.ok();
    }

    // ---------------------------------------------------------------- arbitration

    /**
     * typle 1: about the member's demand (invitationId the demand, idBlack the members who answered it,
     * "|"-separated) or a skill invitation of the member (idBlack the other party); resource: the pictures.
     */
    private Object initiatearbitration(StubServer.Req q) {
        if (!q.p("typle").equals("1")) {
            return StubServer.status("1");
        }
        if (q.p("invitationId").isEmpty()) {
            return StubServer.status("2");
        }
        if (q.p("intro").trim().isEmpty()) {
            return StubServer.status("3");
        }
        if (q.p("idBlack").trim().isEmpty()) {
            return StubServer.status("4");
        }
        List<String> ids = new ArrayList<String>();
        for (String id : q.p("idBlack").split("\\|")) {
            ids.add(id.trim());
        }
        Arbitration a = new Arbitration();
        a.against = new ArrayList<Member>();
        Market.Demand d = demand(q.p("invitationId"));
        if (q.member != null && d != null && d.owner == q.member) {
            for (Market.Answer answer : d.answers) {
                if (ids.contains(answer.member.id)) {
                    a.against.add(answer.member);
                }
            }
            a.about = d;
        }
        Market.SkillInvitation i = invitation(q.p("invitationId"));
        if (a.against.size() != ids.size() && q.member != null && i != null
                && (q.member == i.inviter || q.member == i.skill.owner)) {
            a.against.clear();
            Member other = q.member == i.inviter ? i.skill.owner : i.inviter;
            if (ids.equals(Collections.singletonList(other.id))) {
                a.against.add(other);
            }
            a.about = i;
        }
        if (a.against.isEmpty() || a.against.size() != ids.size()) {
            return StubServer.status("9");
        }
        a.by = q.member;
        a.intro = q.p("intro");
        a.pictures = new ArrayList<String>();
        for (String picture : q.p("resource").split("\\|")) {
            if (!picture.trim().isEmpty()) {
                a.pictures.add(picture.trim());
            }
        }
        a.addtime = StubServer.now();
        arbitrations.add(a);
        return StubServer.ok();
    }
}
