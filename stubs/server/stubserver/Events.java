/*
 * Part of the stand-in for the app's backend server (stubs/server): the events area (activity/ screens).
 * Members create, edit and delete events and join or leave other members' events; the lists answer what
 * was stored. Event types are kept as their index in data.json "activity_types"; times as Unix seconds.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Events {
    private static final int PAGE = 10;

    /** One event as a member created it. */
    private static final class Event {
        String id;
        Member host;
        String province = "";
        String cityid = "";
        String payMethod = "";
        String title = "";
        String sexNeeds = "";
        String type = "";
        long date;
        String address = "";
        String pic = "";
        String intro = "";
        String giftNeeds = "";
        /** Who joined, in the order they did, with their enrolment number. */
        final Map<Member, String> enrolled = new LinkedHashMap<Member, String>();

        String cover() {
            return pic.split("\\|")[0];
        }
    }

    private final StubServer s;
    private final List<Event> events = new ArrayList<Event>(); // oldest first
    private int lastId;
    private int lastEnrollId;

    Events(StubServer s) {
        this.s = s;
        s.handlers.put("member/activitylist", this::activitylist);
        s.handlers.put("member/myactivitylist", this::myactivitylist);
        s.handlers.put("member/enrolledactivity", this::enrolledactivity);
        s.handlers.put("member/showactivity", this::showactivity);
        s.handlers.put("member/addactivity", this::addactivity);
        s.handlers.put("member/editactivity", this::editactivity);
        s.handlers.put("member/delactivity", this::delactivity);
        s.handlers.put("member/enrollactivity", this::enrollactivity);
        s.handlers.put("member/enrollremove", this::enrollremove);
    }

    // ---------------------------------------------------------------- lists

    /** All events, newest first; province, cityid and type (the filter's index, 0 = any type) narrow it. */
    private Object activitylist(StubServer.Req q) {
        List<Event> found = new ArrayList<Event>();
        for (Event e : newestFirst()) {
            boolean typeOk = q.p("type").isEmpty() || q.p("type").equals("0")
                    || e.type.equals(String.valueOf(Integer.parseInt(q.p("type")) - 1));
            if ((q.p("province").isEmpty() || q.p("province").equals(e.province))
                    && (q.p("cityid").isEmpty() || q.p("cityid").equals(e.cityid)) && typeOk) {
                found.add(e);
            }
        }
        return page(q, found, true);
    }

    /** The events the member created (the list shows the cover picture only). */
    private Object myactivitylist(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        List<Event> found = new ArrayList<Event>();
        for (Event e : newestFirst()) {
            if (e.host == q.member) {
                found.add(e);
            }
        }
        return page(q, found, false);
    }

    /** The events the member joined; this list shows the time as text ("yyyy-MM-dd HH:mm"). */
    private Object enrolledactivity(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        List<Event> found = new ArrayList<Event>();
        for (Event e : newestFirst()) {
            if (e.enrolled.containsKey(q.member)) {
                found.add(e);
            }
        }
        Map<String, Object> answer = page(q, found, false);
        for (Map<String, Object> row : rows(answer)) {
            row.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                    new Date(Long.parseLong((String) row.get("date")) * 1000)));
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> answer) {
        return (List<Map<String, Object>>) ((Map<String, Object>) answer.get("data")).get("activityList");
    }

    private List<Event> newestFirst() {
        List<Event> list = new ArrayList<Event>();
        for (int i = events.size() - 1; i >= 0; i--) {
            list.add(events.get(i));
        }
        return list;
    }

    /** Page pageCode (from 1) of the events, PAGE a page, with pageMax. */
    private Map<String, Object> page(StubServer.Req q, List<Event> found, boolean allPictures) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Event e : StubServer.page(found, q.p("pageCode"), PAGE)) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", e.id);
            row.put("member_id", e.host.id);
            row.put("nickname", e.host.nickname);
            row.put("sex", e.host.sex);
            row.put("age", e.host.age());
            row.put("face_s", e.host.faceS);
            row.put("title", e.title);
            row.put("type", e.type);
            row.put("date", String.valueOf(e.date));
            row.put("address", e.address);
            row.put("pay_method", e.payMethod);
            row.put("pic", allPictures ? e.pic : e.cover());
            row.put("mem_number", String.valueOf(e.enrolled.size()));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("pageMax", String.valueOf(Math.max(1, (found.size() + PAGE - 1) / PAGE)));
        data.put("activityList", list);
        return StubServer.ok("data", data);
    }

    // ---------------------------------------------------------------- one event

    private Event find(String id) {
        for (Event e : events) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    /** The event with who joined; enroll_id and is_mine are those of the member asking. */
    private Object showactivity(StubServer.Req q) {
        Event e = find(q.p("id"));
        if (e == null) {
            return StubServer.status("5");
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("id", e.id);
        info.put("member_id", e.host.id);
        info.put("phone", e.host.phone);
        info.put("nickname", e.host.nickname);
        info.put("sex", e.host.sex);
        info.put("age", e.host.age());
        info.put("face_s", e.host.faceS);
        info.put("title", e.title);
        info.put("type", e.type);
        info.put("date", String.valueOf(e.date));
        info.put("province_id", e.province);
        info.put("city_id", e.cityid);
        info.put("city_name", cityName(e.province, e.cityid));
        info.put("address", e.address);
        info.put("pay_method", e.payMethod);
        info.put("sex_needs", e.sexNeeds);
        info.put("gift_needs", e.giftNeeds);
        info.put("intro", e.intro);
        info.put("pic", e.pic);
        String enrollId = q.member == null ? null : e.enrolled.get(q.member);
        info.put("enroll_id", enrollId == null ? "0" : enrollId);
        info.put("is_mine", e.host == q.member ? "1" : "0");
        List<Map<String, Object>> enrollList = new ArrayList<Map<String, Object>>();
        for (Member m : e.enrolled.keySet()) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("member_id", m.id);
            row.put("sex", m.sex);
            row.put("face_s", m.faceS);
            enrollList.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("activityInfo", info);
        data.put("enrollList", enrollList);
        return StubServer.ok("data", data);
    }

    /** The city's name from data.json, "" when the province has no such city. */
    private String cityName(String province, String cityid) {
        for (JsonElement p : s.data.getAsJsonArray("provinces")) {
            JsonObject po = p.getAsJsonObject();
            if (po.get("proId").getAsString().equals(province)) {
                for (JsonElement c : po.getAsJsonArray("cityList")) {
                    if (c.getAsJsonObject().get("cityId").getAsString().equals(cityid)) {
                        return c.getAsJsonObject().get("cityName").getAsString();
                    }
                }
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- create, edit, delete

    private Object addactivity(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        Event e = new Event();
        if (!fill(e, q)) {
            return StubServer.status("4");
        }
        e.id = String.valueOf(++lastId);
        e.host = q.member;
        events.add(e);
        return StubServer.ok();
    }

    private Object editactivity(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        Event e = find(q.p("id"));
        if (e == null) {
            return StubServer.status("5");
        }
        if (e.host != q.member) {
            return StubServer.status("6");
        }
        if (!fill(e, q)) {
            return StubServer.status("4");
        }
        return StubServer.ok("msg", "修改成功");
    }

    /**
     * Takes the form's fields into the event; false (and the event unchanged) when one that
     * must be given is empty, the type is not one of data.json's, the time is not "yyyy-MM-dd HH:mm" or the
     * city is not in the city list. The pictures come as paths joined by "|" (spaces around them dropped).
     */
    private boolean fill(Event e, StubServer.Req q) {
        String[] required = {"title", "address", "intro", "province", "cityid", "pay_method", "sex_needs", "type",
                "date", "pic"};
        for (String name : required) {
            if (q.p(name).trim().isEmpty()) {
                return false;
            }
        }
        int type = -1;
        JsonArray types = s.data.getAsJsonArray("activity_types");
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getAsString().equals(q.p("type"))) {
                type = i;
            }
        }
        long date;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setLenient(false);
            date = format.parse(q.p("date").trim().replaceAll("\\s+", " ")).getTime() / 1000;
        } catch (ParseException ex) {
            return false;
        }
        if (type < 0 || cityName(q.p("province"), q.p("cityid")).isEmpty()) {
            return false;
        }
        StringBuilder pic = new StringBuilder();
        for (String path : q.p("pic").split("\\|")) {
            if (!path.trim().isEmpty()) {
                pic.append(pic.length() == 0 ? "" : "|").append(path.trim());
            }
        }
        e.title = q.p("title");
        e.address = q.p("address");
        e.intro = q.p("intro");
        e.province = q.p("province");
        e.cityid = q.p("cityid");
        e.payMethod = q.p("pay_method");
        e.sexNeeds = q.p("sex_needs");
        e.type = String.valueOf(type);
        e.date = date;
        e.pic = pic.toString();
        e.giftNeeds = q.p("gift_needs");
        return true;
    }

    private Object delactivity(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        Event e = find(q.p("id"));
        if (e == null) {
            return StubServer.status("5");
        }
        if (e.host != q.member) {
            return StubServer.status("6");
        }
        events.remove(e);
        return StubServer.ok();
    }

    // ---------------------------------------------------------------- joining

    /** Joins the event: not one's own, not twice, and only a member of the sex that the event asks for. */
    private Object enrollactivity(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        Event e = find(q.p("id"));
        if (e == null) {
            return StubServer.status("5");
        }
        if (e.host == q.member) {
            return StubServer.status("6");
        }
        if (e.enrolled.containsKey(q.member)) {
            return StubServer.status("7");
        }
        if ((e.sexNeeds.equals("Female") && !q.member.sex.equals("female"))
                || (e.sexNeeds.equals("Male") && !q.member.sex.equals("male"))) {
            return StubServer.status("8");
        }
        e.enrolled.put(q.member, String.valueOf(++lastEnrollId));
        return StubServer.ok();
    }

    private Object enrollremove(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        Event e = find(q.p("id"));
        if (e == null) {
            return StubServer.status("5");
        }
        if (e.enrolled.remove(q.member) == null) {
            return StubServer.status("7");
        }
        return StubServer.ok();
    }
}
