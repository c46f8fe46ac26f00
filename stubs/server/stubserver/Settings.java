/*
 * Part of the stand-in for the app's backend server (stubs/server): the "me" tab and the settings
 * screens. It keeps what members send here: whether they take appointments (AboutStatus), who may chat
 * with a female member (GirlChatVip: needVip), her voice introduction (uploadvoice, delevoice; the
 * file is served back like an upload), feedback, reports of members (membertipoff) and new passwords
 * (updatepass, checked against the old one); loginout ends the session. memberinfo answers the voice
 * and the chat setting as kept here; the skill orders a member made (mySkillOrderList, type 0) carry
 * the skill's hours too. member/test/settings (test only) answers what is kept for a phone.
 */
package stubserver;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Settings {
    private final StubServer s;
    /** A female member's chat setting: "1" only VIP members may chat with her, "0" everyone. */
    private final Map<Member, String> needVip = new IdentityHashMap<Member, String>();
    /** Voice introductions: member -> {served path, seconds}. */
    private final Map<Member, String[]> voices = new IdentityHashMap<Member, String[]>();
    /** Feedback, oldest first: {member id, contents}. */
    private final List<String[]> feedbacks = new ArrayList<String[]>();
    /** Reports, oldest first: {reporting member id, reported member id, reason}. */
    private final List<String[]> reports = new ArrayList<String[]>();

    Settings(StubServer s) {
        this.s = s;
        s.handlers.put("member/AboutStatus", this::aboutStatus);
        s.handlers.put("member/GirlChatVip", this::girlChatVip);
        s.handlers.put("member/uploadvoice", this::uploadvoice);
        s.handlers.put("member/delevoice", this::delevoice);
        s.handlers.put("member/feedback", this::feedback);
        s.handlers.put("member/membertipoff", this::membertipoff);
        s.handlers.put("member/updatepass", this::updatepass);
        s.handlers.put("member/loginout", this::loginout);
        s.handlers.put("member/test/settings", this::testSettings);
        s.after("member/memberinfo", (q, answer) -> {
            Member m = s.byId(q.p("uid"));
            Object d = answer instanceof Map ? ((Map<?, ?>) answer).get("data") : null;
            if (m != null && d instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> data = (Map<String, Object>) d;
                String[] voice = voices.get(m);
                data.put("voice_heart", voice == null ? "" : voice[0]);
                data.put("voice_time", voice == null ? "0" : voice[1]);
                data.put("needVip", needVip.containsKey(m) ? needVip.get(m) : "0");
            }
        });
        s.after("member/mySkillOrderList", (q, answer) -> withHours(answer));
    }

    /** AboutStatus?type=0|1: 0 takes appointments, 1 does not. */
    private Object aboutStatus(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        String type = q.p("type");
        if (!type.equals("0") && !type.equals("1")) {
            return StubServer.status("4");
        }
        q.member.aboutStatus = type;
        return StubServer.ok();
    }

    /** GirlChatVip?type=1|2: a female member lets only VIP members (1) or everyone (2) chat with her. */
    private Object girlChatVip(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        String type = q.p("type");
        if (!"female".equals(q.member.sex) || (!type.equals("1") && !type.equals("2"))) {
            return StubServer.status("9");
        }
        needVip.put(q.member, type.equals("1") ? "1" : "0");
        return StubServer.ok();
    }

    /** uploadvoice?time=seconds with the recording as the file "voice". */
    private Object uploadvoice(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        byte[] voice = q.files.get("voice");
        if (voice == null) {
            return StubServer.status("4");
        }
        long seconds;
        try {
            seconds = Math.round(Double.parseDouble(q.p("time")));
        } catch (NumberFormatException e) {
            return StubServer.status("4");
        }
        if (voice.length == 0 || seconds <= 0) {
            return StubServer.status("9");
        }
        voices.put(q.member, new String[] {s.upload(voice), String.valueOf(seconds)});
        return StubServer.ok();
    }

    private Object delevoice(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        String[] voice = voices.remove(q.member);
        if (voice == null) {
            return StubServer.status("9");
        }
        s.uploads.remove(voice[0]);
        return StubServer.ok();
    }

    private Object feedback(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        if (q.p("contents").trim().isEmpty()) {
            return StubServer.status("4");
        }
        feedbacks.add(new String[] {q.member.id, q.p("contents")});
        return StubServer.ok();
    }

    /** membertipoff: intro (the reason) and memid (the member reported); "1" when no such member. */
    private Object membertipoff(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        if (s.byId(q.p("memid")) == null) {
            return StubServer.status("1");
        }
        if (q.p("intro").isEmpty()) {
            return StubServer.status("9");
        }
        reports.add(new String[] {q.member.id, q.p("memid"), q.p("intro")});
        return StubServer.ok();
    }

    /**
     * updatepass: oldpass and newpass. 4 neither sent, 1 no old one, 2 no new one, 5 the old one is
     * wrong, 3 the new one is the old one; 9 when not logged in (3 means "the same" here).
     */
    private Object updatepass(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("9");
        }
        if (!q.params.containsKey("oldpass") && !q.params.containsKey("newpass")) {
            return StubServer.status("4");
        }
        String oldpass = q.p("oldpass");
        String newpass = q.p("newpass");
        if (oldpass.isEmpty()) {
            return StubServer.status("1");
        }
        if (newpass.isEmpty()) {
            return StubServer.status("2");
        }
        if (!oldpass.equals(q.member.password)) {
            return StubServer.status("5");
        }
        if (newpass.equals(oldpass)) {
            return StubServer.status("3");
        }
        q.member.password = newpass;
        return StubServer.ok();
    }

    private Object loginout(StubServer.Req q) {
        if (q.session != null) {
            s.endSession(q.session);
        }
        return StubServer.ok();
    }

    /** The skill's hours (about_time) in each row of the orders' list. */
    private void withHours(Object answer) {
        Object d = answer instanceof Map ? ((Map<?, ?>) answer).get("data") : null;
        Object list = d instanceof Map ? ((Map<?, ?>) d).get("list") : null;
        if (list instanceof List && s.market != null) {
            for (Object row : (List<?>) list) {
                if (row instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> r = (Map<String, Object>) row;
                    for (Market.SkillInvitation i : s.market.skillInvitations) {
                        if (i.id.equals(r.get("id"))) {
                            r.put("about_time", i.skill.aboutTime);
                        }
                    }
                }
            }
        }
    }

    /** Test only: what is kept for the member with that phone. */
    private Object testSettings(StubServer.Req q) {
        Member m = s.members.get(q.p("phone"));
        if (m == null) {
            return StubServer.status("9");
        }
        List<String> sent = new ArrayList<String>();
        for (String[] f : feedbacks) {
            if (f[0].equals(m.id)) {
                sent.add(f[1]);
            }
        }
        List<Map<String, Object>> reported = new ArrayList<Map<String, Object>>();
        for (String[] r : reports) {
            if (r[0].equals(m.id)) {
                Map<String, Object> j = new LinkedHashMap<String, Object>();
                j.put("memid", r[1]);
                j.put("intro", r[2]);
                reported.add(j);
            }
        }
        String[] voice = voices.get(m);
        return StubServer.ok("feedback", sent, "reports", reported, "about_status", m.aboutStatus,
                "needVip", needVip.containsKey(m) ? needVip.get(m) : "0",
                "voice_time", voice == null ? "0" : voice[1],
                "lat_baidu", m.latBaidu, "lng_baidu", m.lngBaidu);
    }
}
