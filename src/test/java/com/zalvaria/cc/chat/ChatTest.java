package com.zalvaria.cc.chat;

import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.FileMessageBody;
import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Login.LoginTest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.HomeIndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {

    private static ChatActivity chat(String me, String other) {
        waitNext(LoginTest.login(me, "secret1"), HomeIndexActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", other).putExtra("nicakName", "other");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The rows the chat list shows: text and side ("<" received, ">" sent). */
    private static String rows(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.chat_lv_messages);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            LinearLayout row = (LinearLayout) list.getAdapter().getView(i, null, list);
            rows.append((row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? ">" : "<")
                    .append(((TextView) row.findViewById(R.id.tv_chatcontent)).getText()).append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void aMessageReachesTheOtherMemberAndStaysInTheHistory() {
        member("15113000001", "secret1", "male", "Li");
        member("15113000002", "secret1", "female", "Mei");
        final ChatActivity li = chat("15113000001", "15113000002");
        click(li, R.id.chat_bt_send);
        type(li, R.id.chat_et_message, "你好");
        click(li, R.id.chat_bt_send);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(li).length() > 0;
            }
        });
        assertEquals(">你好", rows(li));

        ChatActivity mei = chat("15113000002", "15113000001");
        assertEquals("<你好", rows(mei));
        type(mei, R.id.chat_et_message, "你好呀");
        click(mei, R.id.chat_bt_send);
        waitFor(() -> rows(mei).length() > 3);

        assertEquals(">你好 <你好呀", rows(chat("15113000001", "15113000002")));
    }

    @Test
    public void aFileMessageIsDownloadedAndOpened() throws Exception {
        File sent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent.txt");
        FileOutputStream out = new FileOutputStream(sent);
        out.write("hello".getBytes("UTF-8"));
        out.close();
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "got.txt");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowNormalFileActivity.class)
                .putExtra("msgbody", new FileMessageBody(sent.getPath(), local.getPath(), ""));
        final ShowNormalFileActivity show = Robolectric.buildActivity(ShowNormalFileActivity.class, intent).setup().get();

        waitFor(() -> show.isFinishing());
        assertEquals(5, local.length());
        Intent opened = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getData().getPath().endsWith("got.txt"));
    }
}
