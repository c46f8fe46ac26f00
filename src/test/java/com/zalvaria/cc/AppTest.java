package com.zalvaria.cc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zalvaria.cc.utils.VolleyNet;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM and the app reaches it
 * through the proxy setting, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        httpsAsHttp();
    }

    /** A fresh request queue for each test: the static one would carry the last test's cache and delivery. */
    @Before
    public void freshQueue() {
        VolleyNet.mQueue = null;
    }

    /** The last test's requests still under way are cancelled, so their answers reach no screen of the next test. */
    @After
    public void stopQueue() {
        if (VolleyNet.mQueue != null) {
            VolleyNet.mQueue.cancelAll(new RequestQueue.RequestFilter() {
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            VolleyNet.mQueue.stop();
        }
    }

    /** Some screens name their host with https; the stand-in speaks plain http, so those requests reach it as http. */
    private static void httpsAsHttp() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL("http", u.getHost(), u.getPort(), u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test class of this JVM
        }
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Starts the screen that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen asks for another one, then starts it. */
    protected static <T extends Activity> T waitNext(final Activity from, Class<T> type) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from, type);
    }

    /** The test's own call to the server, as another member's phone would make it; returns the answer. */
    protected static String call(String path, String params, String[] cookie) {
        try {
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(
                    "http://127.0.0.1:" + server.port() + "/v3/member/" + path).openConnection(java.net.Proxy.NO_PROXY);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (cookie[0] != null) {
                conn.setRequestProperty("Cookie", cookie[0]);
            }
            conn.getOutputStream().write(params.getBytes("UTF-8"));
            String set = conn.getHeaderField("Set-Cookie");
            if (set != null) {
                cookie[0] = set.split(";")[0];
            }
            java.util.Scanner in = new java.util.Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            return in.hasNext() ? in.next() : "";
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A member registered on the server; with a nickname, the first profile is filled too. */
    protected static void member(String phone, String password, String sex, String nickname) {
        String[] cookie = new String[1];
        try {
            nickname = nickname == null ? null : java.net.URLEncoder.encode(nickname, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        call("authcode.html?phone=" + phone, "", cookie);
        call("regist.html", "phone=" + phone + "&password=" + password + "&sex=" + sex
                + "&code=" + server.lastSms(phone), cookie);
        if (nickname != null) {
            call("login.html", "phone=" + phone + "&password=" + password, cookie);
            call("basesetting.html", "nickname=" + nickname + "&birthday=1995-05-01&height=0&weight=0"
                    + "&province=25&city=13&weixin=wx" + phone + "&salary=", cookie);
        }
    }

    /** The test's own session of a member (password secret1), as that member's phone would hold it. */
    protected static String[] session(String phone) {
        String[] cookie = new String[1];
        call("login.html", "phone=" + phone + "&password=secret1", cookie);
        return cookie;
    }

    /** Starts a screen with the extras its caller passes (name, value, ...). */
    protected static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
