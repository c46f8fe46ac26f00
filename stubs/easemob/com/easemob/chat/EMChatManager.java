/*
 * Stand-in for the Easemob chat SDK, which no package registry serves (see README.md).
 * Chat accounts live on the chat service, which the backend stand-in (stubs/server) plays
 * at http://im.example/im/...; a password-checked login makes that account the current user.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class EMChatManager {
    static final String SERVICE = "http://im.example/im/";
    private static final EMChatManager INSTANCE = new EMChatManager();

    private String currentUser;
    private String currentUserNick = "";

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Registers a chat account; blocks, so callers run it off the main thread. */
    public void createAccountOnServer(String username, String password) throws EaseMobException {
        String status = call("register", username, password);
        if (!"0".equals(status)) {
            throw new EaseMobException(-Integer.parseInt(status), "register failed: " + status);
        }
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            public void run() {
                String status;
                try {
                    status = call("login", username, password);
                } catch (EaseMobException e) {
                    callback.onError(e.getErrorCode(), e.getMessage());
                    return;
                }
                if ("0".equals(status)) {
                    currentUser = username;
                    callback.onSuccess();
                } else {
                    callback.onError(-1005, "invalid username or password");
                }
            }
        }).start();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nick) {
        currentUserNick = nick;
        return true;
    }

    private static String call(String action, String username, String password) throws EaseMobException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(SERVICE + action).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "username=" + URLEncoder.encode(username, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(bytes.toString("UTF-8")).optString("status");
        } catch (Exception e) {
            throw new EaseMobException(-1001, e.toString());
        }
    }
}
