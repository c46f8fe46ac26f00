/*
 * Part of the stand-in for the app's backend server (stubs/server): posts ("dynamics") and videos
 * (Dynamic/ screens, home/MyVideosListActivity, FindAllVideoActivity, view/RecordActivity) and the short
 * interview (home/SmallSeriesInterview*). A post is the words and the pictures or the video a member
 * uploaded for it (uploaddynamic, then girldynamic); members praise posts; each member has at most one
 * video of their own (uploadMemberVideo). The member page (memberinfo, Members.java) is answered with
 * the member's posts and video filled in: this class wraps that handler. The interview's questions come
 * from data.json "interview"; the answers are what members sent.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Posts {
    private static final int PAGE = 10;

    /** One post: its words and its pictures or video ("|" between several), newest last in the list. */
    private static final class Post {
        String id;
        Member owner;
        String contents;
        String resource;
        long addtime;
        final Set<Member> praised = new LinkedHashSet<Member>();
    }

    private final StubServer s;
    private final List<Post> posts = new ArrayList<Post>(); // oldest first
    /** Each member's own video (its served path). */
    final Map<Member, String> videos = new IdentityHashMap<Member, String>();
    /** Interview answers: member -> (question id -> answer). */
    private final Map<Member, Map<String, String>> answers = new IdentityHashMap<Member, Map<String, String>>();
    private int lastId;

    Posts(StubServer s) {
        this.s = s;
        s.handlers.put("member/uploaddynamic", this::uploaddynamic);
        s.handlers.put("member/girldynamic", this::girldynamic);
        s.handlers.put("member/dynamiclist", this::dynamiclist);
        s.handlers.put("member/deleDynamics", this::deleDynamics);
        s.handlers.put("member/dynamicpraise", this::dynamicpraise);
        s.handlers.put("member/uploadMemberVideo", this::uploadMemberVideo);
        s.handlers.put("member/getMemberVideo", this::getMemberVideo);
        s.handlers.put("member/DelMemberVideo", this::delMemberVideo);
        s.handlers.put("member/interview", this::interview);
        s.after("member/memberinfo", (q, answer) -> withPosts(answer));
    }

    private Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- posts

    /** A picture (type=photo) or video (type=video) for a post; msg is its path. */
    private Object uploaddynamic(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        byte[] file = q.files.get("resource");
        if (file == null) {
            return StubServer.status("4");
        }
        if (file.length == 0) {
            return StubServer.status("9");
        }
        boolean video = q.p("type").equals("video");
        return StubServer.ok("msg", video ? s.upload(file, "", ".mp4") : s.upload(file, "dy_photo/", ".jpg"));
    }

    /** A new post: contents, and resource the uploaded paths joined by "|". */
    private Object girldynamic(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        if (q.p("contents").isEmpty()) {
            return StubServer.status("4");
        }
        List<String> paths = new ArrayList<String>();
        for (String path : q.p("resource").split("\\|")) {
            if (!path.trim().isEmpty()) {
                paths.add(path.trim());
            }
        }
        for (String path : paths) {
            if (!s.uploads.containsKey(path)) {
                return StubServer.status("9");
            }
        }
        Post p = new Post();
        p.id = String.valueOf(++lastId);
        p.owner = q.member;
        p.contents = q.p("contents");
        p.resource = String.join("|", paths);
        p.addtime = StubServer.now();
        posts.add(p);
        return StubServer.ok();
    }

    /** The posts of member uid, newest first, page by page. */
    private Object dynamiclist(StubServer.Req q) {
        Member m = s.byId(q.p("uid"));
        if (m == null) {
            return StubServer.status("4");
        }
        List<Object> list = new ArrayList<Object>();
        for (Post p : StubServer.page(postsOf(m), q.p("page"), PAGE)) {
            list.add(json(p));
        }
        return StubServer.ok("msg", list);
    }

    private Object deleDynamics(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        Post p = post(q.p("id"));
        if (p == null || p.owner != q.member) {
            return StubServer.status("9");
        }
        posts.remove(p);
        return StubServer.ok();
    }

    /** The logged-in member praises post uid (mid is the app's own id); "8" when already done. */
    private Object dynamicpraise(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        Post p = post(q.p("uid"));
        if (p == null) {
            return StubServer.status("9");
        }
        if (!p.praised.add(q.member)) {
            return StubServer.status("8");
        }
        return StubServer.ok();
    }

    private List<Post> postsOf(Member m) {
        List<Post> list = new ArrayList<Post>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i).owner == m) {
                list.add(posts.get(i));
            }
        }
        return list;
    }

    /** A post in the shape of the beans Dynatic, DynamicWoman and DynamicMan. */
    private Map<String, Object> json(Post p) {
        List<String> names = new ArrayList<String>();
        for (Member m : p.praised) {
            if (names.size() < 3) {
                names.add(m.nickname);
            }
        }
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("id", p.id);
        j.put("member_id", p.owner.id);
        j.put("contents", p.contents);
        j.put("resource", p.resource);
        j.put("praise", String.valueOf(p.praised.size()));
        j.put("praise_top3", String.join(",", names));
        j.put("addtime", String.valueOf(p.addtime));
        return j;
    }

    /** memberinfo's answer with the member's posts, their number and the member's video. */
    @SuppressWarnings("unchecked")
    private void withPosts(Object answer) {
        if (answer instanceof Map && ((Map<String, Object>) answer).get("data") instanceof Map) {
            Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) answer).get("data");
            Member m = s.byId(String.valueOf(d.get("id")));
            if (m != null) {
                List<Object> list = new ArrayList<Object>();
                for (Post p : postsOf(m)) {
                    list.add(json(p));
                }
                d.put("dynamic", list);
                d.put("dynamic_num", String.valueOf(list.size()));
                d.put("video", videos.containsKey(m) ? videos.get(m) : "");
            }
        }
    }

    // ---------------------------------------------------------------- my video

    /** The member's own video, replacing the one before; "4" without a file, "9" for an empty one. */
    private Object uploadMemberVideo(StubServer.Req q) {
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
        String old = videos.put(q.member, s.upload(file, "", ".mp4"));
        if (old != null) {
            s.uploads.remove(old);
        }
        return StubServer.ok();
    }

    private Object getMemberVideo(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        String video = videos.get(q.member);
        return video == null ? StubServer.status("4", "data", "") : StubServer.ok("data", video);
    }

    private Object delMemberVideo(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        String video = videos.get(q.member);
        if (video == null || !video.equals(q.p("video"))) {
            return StubServer.status("9");
        }
        videos.remove(q.member);
        s.uploads.remove(video);
        return StubServer.ok();
    }

    // ---------------------------------------------------------------- interview

    /**
     * Saves the answers sent as interview_<question id>=text ("4" for an unknown question) and answers
     * the questions with the member's answers ("" where none).
     */
    private Object interview(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        Map<String, String> mine = answers.get(q.member);
        if (mine == null) {
            mine = new LinkedHashMap<String, String>();
            answers.put(q.member, mine);
        }
        Map<String, String> sent = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> e : q.params.entrySet()) {
            if (e.getKey().startsWith("interview_")) {
                String id = e.getKey().substring("interview_".length());
                if (question(id) == null) {
                    return StubServer.status("4");
                }
                sent.put(id, e.getValue());
            }
        }
        mine.putAll(sent);
        List<Object> list = new ArrayList<Object>();
        for (JsonElement e : s.data.getAsJsonArray("interview")) {
            JsonObject question = e.getAsJsonObject();
            String id = question.get("id").getAsString();
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("id", id);
            j.put("title", question.get("title").getAsString());
            j.put("answer", mine.containsKey(id) ? mine.get(id) : "");
            list.add(j);
        }
        return StubServer.ok("data", list);
    }

    private JsonObject question(String id) {
        for (JsonElement e : s.data.getAsJsonArray("interview")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
