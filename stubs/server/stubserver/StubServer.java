/*
 * Stand-in for the app's backend server (stubs/server). The app reaches it through the JVM proxy
 * settings (http.proxyHost=127.0.0.1, http.proxyPort=port), so every host name lands here; it
 * dispatches on the path only, with /v1/ and /v3/ alike and "x.html" the same as "x". It keeps in
 * memory what the app sends and answers from that; reference data comes from data.json beside it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    /** One endpoint: answers a request with an object that is sent as JSON. */
    interface Handler {
        Object handle(Req q) throws IOException;
    }

    /** A parsed request: parameters from query and body, uploaded files, the session's member. */
    static final class Req {
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        Member member;
        String newSession;
        /** The session id the request came with, null when none. */
        String session;

        /** The parameter's value, "" when it is absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    private static final String JSON = "application/json; charset=utf-8";

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    final Map<String, Handler> handlers = new HashMap<String, Handler>();
    final JsonObject data = loadData();

    // State, guarded by this.
    final Map<String, Member> members = new LinkedHashMap<String, Member>(); // by phone
    private final Map<String, String> sessions = new HashMap<String, String>();      // session id -> phone
    private final Map<String, String> smsCodes = new HashMap<String, String>();      // phone -> last code
    private final Map<String, String> chatAccounts = new HashMap<String, String>();  // username -> password
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();       // "/upload/x.jpg" -> bytes
    int lastId;
    /** The market's skills and demands, which other areas list too. */
    Market market;
    /** The members' photos and videos, which the member lists count and mark. */
    Members photos;
    Posts posts;

    private HttpServer server;
    private ExecutorService executor;

    private StubServer() {
        handlers.put("member/authcode", this::authcode);
        handlers.put("member/regist", this::regist);
        handlers.put("member/login", this::login);
        handlers.put("member/resetpass", this::resetpass);
        handlers.put("member/helpmsg", q -> ok("data", data.get("helpmsg")));
        handlers.put("member/citylist", q -> ok("data", data.get("provinces")));
        handlers.put("member/basesetting", this::basesetting);
        handlers.put("member/settingAvatar", this::settingAvatar);
        handlers.put("member/regrecommedlist", this::regrecommedlist);
        handlers.put("im/register", this::imRegister);
        handlers.put("im/login", this::imLogin);
        // Each area of the app adds its endpoints (and keeps its own state) in a class of its own.
        new Account(this);
        new Institute(this);
        new Events(this);
        photos = new Members(this);
        market = new Market(this);
        new Home(this);
        posts = new Posts(this);
        new Orders(this);
        new Profile(this);
        new Settings(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) and returns it running. */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot bind port " + port, e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server by itself on the port args[0] (8080 when absent). */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    /** The last SMS code the server "sent" to that phone, null when none. */
    public synchronized String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    /** Ends a session (log-out): its requests are no longer logged in. */
    void endSession(String sid) {
        sessions.remove(sid);
    }

    /** Forgets every member, session, code, chat account and upload. */
    public synchronized void reset() {
        members.clear();
        sessions.clear();
        smsCodes.clear();
        chatAccounts.clear();
        uploads.clear();
        lastId = 0;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/upload/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = uploads.get(path);
                }
                send(ex, bytes == null ? 404 : 200, "image/jpeg", bytes);
                return;
            }
            Handler h = handlers.get(endpoint(path));
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req q = parse(ex, body);
            Object answer;
            synchronized (this) {
                String sid = sessionId(ex);
                q.session = sid;
                String phone = sid == null ? null : sessions.get(sid);
                q.member = phone == null ? null : members.get(phone);
                answer = h.handle(q);
            }
            if (q.newSession != null) {
                ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + q.newSession + "; Path=/");
            }
            send(ex, 200, JSON, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** "/v3/member/login.html" -> "member/login". */
    static String endpoint(String path) {
        String p = path.replaceFirst("^/+", "").replaceFirst("^v\\d+/", "");
        return p.endsWith(".html") ? p.substring(0, p.length() - 5) : p;
    }

    private static Req parse(HttpExchange ex, byte[] body) throws UnsupportedEncodingException {
        Req q = new Req();
        decodeForm(ex.getRequestURI().getRawQuery(), q.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            Multipart.parse(type, body, q.params, q.files);
        } else if (body.length > 0) {
            decodeForm(new String(body, StandardCharsets.UTF_8), q.params);
        }
        return q;
    }

    private static void decodeForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String sessionId(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String header : cookies) {
            for (String c : header.split(";")) {
                c = c.trim();
                if (c.startsWith("PHPSESSID=")) {
                    return c.substring(10);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (body == null || body.length == 0) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** data.json from the class path beside this class, else from stubs/server/stubserver/ under the working dir. */
    private static JsonObject loadData() {
        try {
            InputStream in = StubServer.class.getResourceAsStream("data.json");
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/stubserver/data.json"));
            }
            try {
                return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("stub server: data.json not found", e);
        }
    }

    /** A JSON object {"status": status, k1: v1, ...} keeping the order given. */
    static Map<String, Object> status(String status, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", status);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        return status("0", kv);
    }

    /** Keeps an uploaded file and returns the path it is served back at. */
    String upload(byte[] bytes) {
        return upload(bytes, "", ".jpg");
    }

    /** Keeps an uploaded file under a path that starts and ends as the app expects for its kind. */
    String upload(byte[] bytes, String prefix, String suffix) {
        String path = "/upload/" + prefix + UUID.randomUUID().toString().replace("-", "") + suffix;
        uploads.put(path, bytes);
        return path;
    }

    // ---------------------------------------------------------------- helpers the areas share

    /** What an area does with another area's answer after that area's handler ran. */
    interface After {
        void run(Req q, Object answer) throws IOException;
    }

    /** The handler registered under key; an area that changes it must be constructed after the area owning it. */
    Handler handler(String key) {
        Handler h = handlers.get(key);
        if (h == null) {
            throw new IllegalStateException("no handler yet for " + key);
        }
        return h;
    }

    /** Runs the handler registered under key, then after with its answer. */
    void after(String key, After after) {
        final Handler h = handler(key);
        handlers.put(key, q -> {
            Object answer = h.handle(q);
            after.run(q, answer);
            return answer;
        });
    }

    /** Whether an answer is {"status": "0", ...}. */
    static boolean isOk(Object answer) {
        return answer instanceof Map && "0".equals(((Map<?, ?>) answer).get("status"));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The member with that id, null when there is none. */
    Member byId(String id) {
        for (Member m : members.values()) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** One page (from 1) of a list, size rows a page. */
    static <T> List<T> page(List<T> all, String page, int size) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page.trim()));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int from = Math.min(all.size(), (p - 1) * size);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** [province name, city name] from data.json "provinces"; "" where the id is not there. */
    String[] place(String provinceId, String cityId) {
        String[] names = {"", ""};
        for (JsonElement pe : data.getAsJsonArray("provinces")) {
            JsonObject p = pe.getAsJsonObject();
            if (p.get("proId").getAsString().equals(provinceId)) {
                names[0] = p.get("proName").getAsString();
            }
            for (JsonElement ce : p.getAsJsonArray("cityList")) {
                if (ce.getAsJsonObject().get("cityId").getAsString().equals(cityId)) {
                    names[1] = ce.getAsJsonObject().get("cityName").getAsString();
                }
            }
        }
        return names;
    }

    /** "20_30" (or "30_20") -> {20, 30}; null for anything else (empty, "0", "不限"). */
    static int[] range(String value) {
        String[] parts = value.split("_");
        if (parts.length != 2) {
            return null;
        }
        try {
            int a = Integer.parseInt(parts[0].trim());
            int b = Integer.parseInt(parts[1].trim());
            return new int[]{Math.min(a, b), Math.max(a, b)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The file at path under this class's folder, from the class path or else from stubs/server/stubserver/; null when neither has it. */
    static byte[] resource(String path) {
        try {
            InputStream in = StubServer.class.getResourceAsStream(path);
            if (in == null) {
                File f = new File("stubs/server/stubserver/" + path);
                if (!f.isFile()) {
                    return null;
                }
                in = new FileInputStream(f);
            }
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- member endpoints

    private Object authcode(Req q) {
        String phone = q.p("phone");
        if (phone.isEmpty()) {
            return status("4");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok();
    }

    private Object regist(Req q) {
        String phone = q.p("phone");
        String code = q.p("code");
        String sex = q.p("sex");
        if (phone.isEmpty() || q.p("password").isEmpty() || code.isEmpty()) {
            return status("4");
        }
        if (!sex.equals("male") && !sex.equals("female")) {
            return status("16");
        }
        if (members.containsKey(phone)) {
            return status("7");
        }
        if (!code.equals(smsCodes.get(phone))) {
            return status("14");
        }
        Member m = new Member();
        m.id = String.valueOf(++lastId);
        m.phone = phone;
        m.password = q.p("password");
        m.sex = sex;
        members.put(phone, m);
        return ok();
    }

    private Object login(Req q) {
        Member m = members.get(q.p("phone"));
        if (m == null || !m.password.equals(q.p("password"))) {
            return status("10");
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sid = new StringBuilder();
        for (byte x : b) {
            sid.append(String.format("%02x", x));
        }
        sessions.put(sid.toString(), m.phone);
        m.loginTime = now();
        q.newSession = sid.toString();
        return status(m.profileFilled ? "1" : "0", "userid", m.id, "sex", m.sex, "isvip", m.isvip,
                "about_status", m.aboutStatus, "biunique", m.biunique, "and_type", m.andType);
    }

    private Object resetpass(Req q) {
        String phone = q.p("phone");
        if (q.p("code").isEmpty() || !q.p("code").equals(smsCodes.get(phone))) {
            return status("14");
        }
        Member m = members.get(phone);
        if (m == null) {
            return status("9");
        }
        if (q.p("password").isEmpty()) {
            return status("4");
        }
        m.password = q.p("password");
        return ok();
    }

    private Object basesetting(Req q) {
        Member m = q.member;
        if (m == null) {
            return status("3");
        }
        m.nickname = q.p("nickname");
        m.birthday = q.p("birthday");
        m.height = q.p("height");
        m.weight = q.p("weight");
        m.province = q.p("province");
        m.city = q.p("city");
        m.weixin = q.p("weixin");
        m.salary = q.p("salary");
        m.profileFilled = true;
        return ok();
    }

    private Object settingAvatar(Req q) {
        Member m = q.member;
        if (m == null) {
            return status("3");
        }
        byte[] face = q.files.get("face");
        if (face == null) {
            return status("4");
        }
        if (face.length == 0) {
            return status("9");
        }
        String path = upload(face);
        m.faceL = path;
        m.faceM = path;
        m.faceS = path;
        return ok();
    }

    private Object regrecommedlist(Req q) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Member m : members.values()) {
            if (m.profileFilled) {
                list.add(recommend(m));
            }
        }
        return ok("data", list);
    }

    /** A member in the shape of the app's bean beans/reg/Regrecommed. */
    Map<String, Object> recommend(Member m) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("id", m.id);
        r.put("phone", m.phone);
        r.put("nickname", m.nickname);
        r.put("sex", m.sex);
        JsonObject grade = grade("male".equals(m.sex) ? m.heroic : m.charm);
        r.put("level", grade.get("level").getAsString());
        r.put("level_name", grade.get("name").getAsString());
        r.put("face_l", m.faceL);
        r.put("face_m", m.faceM);
        r.put("face_s", m.faceS);
        r.put("birthday", m.birthday);
        r.put("age", m.age());
        r.put("height", m.height);
        r.put("bra", m.bra);
        r.put("bwh_bust", m.bwhBust);
        r.put("bwh_waist", m.bwhWaist);
        r.put("bwh_hips", m.bwhHips);
        r.put("public_photos", String.valueOf(photos.photosOf(m, false).size()));
        r.put("private_photos", String.valueOf(photos.photosOf(m, true).size()));
        return r;
    }

    /** The highest grade whose gold the value (a man's heroic, a woman's charm) reaches; LV1 takes 0. */
    private JsonObject grade(long value) {
        JsonObject grade = null;
        for (JsonElement g : data.getAsJsonArray("grades")) {
            if (value >= g.getAsJsonObject().get("gold").getAsLong()) {
                grade = g.getAsJsonObject();
            }
        }
        return grade;
    }

    // ---------------------------------------------------------------- chat service (Easemob stand-in)

    private Object imRegister(Req q) {
        String user = q.p("username");
        if (user.isEmpty()) {
            return status("1025");
        }
        if (chatAccounts.containsKey(user)) {
            return status("1015");
        }
        chatAccounts.put(user, q.p("password"));
        return ok();
    }

    /** The chat password is the member's current password; the chat account's own only when no member has that phone. */
    private Object imLogin(Req q) {
        Member m = members.get(q.p("username"));
        String password = m != null ? m.password : chatAccounts.get(q.p("username"));
        return status(password != null && password.equals(q.p("password")) ? "0" : "1");
    }
}
