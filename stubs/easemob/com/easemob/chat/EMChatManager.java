/*
 * Stand-in for the Easemob chat SDK, which no package registry serves (see README.md).
 * Chat accounts live on the chat service, which the backend stand-in (stubs/server) plays
 * at http://im.example/im/...; a password-checked login makes that account the current user.
 * Conversations are kept in memory: a message one member sends lands in the other's conversation.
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
import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    static final String SERVICE = "http://im.example/im/";
    private static final EMChatManager INSTANCE = new EMChatManager();

    /** owner -> (the other member -> their conversation) */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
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

    /** Logs the current user out of the chat service. */
    public void logout(EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void loadAllConversations() {
    }

    /** The current member's conversation with username. */
    public EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    private synchronized EMConversation conversation(String owner, String other) {
        Map<String, EMConversation> mine = conversations.get(owner);
        if (mine == null) {
            mine = new HashMap<String, EMConversation>();
            conversations.put(owner, mine);
        }
        EMConversation conversation = mine.get(other);
        if (conversation == null) {
            conversation = new EMConversation();
            mine.put(other, conversation);
        }
        return conversation;
    }

    /** Delivers the message to the receiver's conversation. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        conversation(message.getTo(), message.getFrom()).addMessage(message.received());
        message.status = EMMessage.Status.SUCCESS;
        callback.onSuccess();
    }

    /** Fetches a file message's file: copies it from where the sender's file lies to localUrl. */
    public void downloadFile(final String remoteUrl, final String localUrl, Map<String, String> headers,
            final EMCallBack callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    InputStream in = new java.io.FileInputStream(remoteUrl);
                    OutputStream out = new java.io.FileOutputStream(localUrl);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    out.close();
                } catch (Exception e) {
                    callback.onError(-1, e.getMessage());
                    return;
                }
                callback.onProgress(100, "");
                callback.onSuccess();
            }
        }).start();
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
