package com.zalvaria.cc.home;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Dynamic.DynamicSelectActivity;
import com.zalvaria.cc.Dynamic.PostsTest;
import com.zalvaria.cc.Dynamic.UploadVideoActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.view.RecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideosTest extends AppTest {

    /** The phone's media store: the videos on the phone (title, file, size in bytes). */
    public static class PhoneVideos extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<Object[]>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title", "_data", "_size"});
            for (int i = 0; i < rows.size(); i++) {
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(String.valueOf(i + 1))) {
                    cursor.addRow(new Object[] {i + 1, rows.get(i)[0], rows.get(i)[1], rows.get(i)[2]});
                }
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return "video/mp4";
        }

        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void phone() throws IOException {
        PhoneVideos.rows.clear();
        File big = File.createTempFile("big", ".mp4");
        File small = File.createTempFile("small", ".mp4");
        OutputStream out = new FileOutputStream(small);
        out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        out.close();
        PhoneVideos.rows.add(new Object[] {"演唱会", big.getPath(), 20L * 1024 * 1024});
        PhoneVideos.rows.add(new Object[] {"小猫", small.getPath(), small.length()});
        Robolectric.setupContentProvider(PhoneVideos.class, "media");
    }

    private static String text(Activity a, int id) {
        return PostsTest.text(a.getWindow().getDecorView(), id);
    }

    /** My video as the server holds it ("" when none). */
    private static String myVideo(String[] cookie) {
        return PostsTest.json(call("getMemberVideo.html", "", cookie)).get("data").getAsString();
    }

    /** Opens the record / upload popup of my videos and picks one of its buttons. */
    private static void choose(MyVideosListActivity videos, int button) {
        click(videos, R.id.Photos_btAdd);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(button).performClick();
    }

    @Test
    public void aVideoIsPostedAndPlaysFromMyPosts() {
        String[] cookie = new String[1];
        String id = PostsTest.loggedIn("15111000011", "female", "Ann", cookie);
        ActivityController<DynamicSelectActivity> controller = Robolectric.buildActivity(DynamicSelectActivity.class).setup();
        DynamicSelectActivity posts = controller.get();
        click(posts, R.id.dynamic_lin_video);
        UploadVideoActivity upload = next(posts, UploadVideoActivity.class);
        assertFalse(upload.findViewById(R.id.top_right_bton).isEnabled());
        click(upload, R.id.upload_video_iv_video);
        PostsTest.answer(upload, new Intent().setData(Uri.parse("content://media/external/video/media/2")));
        waitForToast("视频上传成功！");
        assertTrue(upload.findViewById(R.id.top_right_bton).isEnabled());
        type(upload, R.id.upload_video_et_ext, "小猫睡觉");
        click(upload, R.id.top_right_bton);
        PostsTest.waitForDialog("操作成功!");
        String resource = PostsTest.json(call("dynamiclist.html?page=1&uid=" + id, "", cookie)).getAsJsonArray("msg")
                .get(0).getAsJsonObject().get("resource").getAsString();
        assertTrue(resource, resource.endsWith(".mp4"));

        upload.finish();
        controller.pause().resume();
        View row = PostsTest.firstRow((ListView) posts.findViewById(R.id.dynamic_lv_list), 1);
        assertEquals("小猫睡觉", PostsTest.text(row, R.id.ic_dynamic_tx_content));
        row.findViewById(R.id.ic_dynamic_grv_mp4).performClick();
        Intent player = shadowOf(posts).getNextStartedActivity();
        assertEquals(PlayerVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://img.host.example" + resource, player.getStringExtra("path"));
    }

    @Test
    public void aVideoOfThePhoneIsUploadedAsMyVideo() {
        String[] cookie = new String[1];
        PostsTest.loggedIn("15111000012", "female", "Eva", cookie);
        MyVideosListActivity videos = Robolectric.setupActivity(MyVideosListActivity.class);
        waitFor(() -> videos.findViewById(R.id.ta2me_no).getVisibility() == View.VISIBLE);
        choose(videos, R.id.popwin_bton_recoedUpload);
        FindAllVideoActivity phone = next(videos, FindAllVideoActivity.class);
        ListView list = (ListView) phone.findViewById(R.id.jievideolistfile);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list, 0, 0);
        waitForToast("上传视频文件不能大于9M");
        assertEquals("", myVideo(cookie));
        list.performItemClick(list, 1, 1);
        waitForToast("视频上传成功！");
        waitFor(() -> "修改".equals(text(videos, R.id.Photos_btAdd)));
        assertEquals(View.VISIBLE, videos.findViewById(R.id.video_data).getVisibility());
        assertTrue(myVideo(cookie).endsWith(".mp4"));
        waitFor(phone::isFinishing);
    }

    @Test
    public void myVideoPlaysAndIsDeleted() throws Exception {
        String[] cookie = new String[1];
        PostsTest.loggedIn("15111000013", "male", "Sam", cookie);
        uploadVideo(cookie);
        final String path = myVideo(cookie);
        MyVideosListActivity videos = Robolectric.setupActivity(MyVideosListActivity.class);
        waitFor(() -> "修改".equals(text(videos, R.id.Photos_btAdd)));

        final MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://img.service.example" + path),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(videos, R.id.video_data);
        PlayerVideoActivity player = next(videos, PlayerVideoActivity.class);
        ImageView play = (ImageView) player.findViewById(R.id.btnPlayUrl);
        play.performClick();
        waitFor(() -> created[0].isPlaying());
        assertEquals(R.mipmap.vider_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(created[0].isPlaying());
        assertEquals(R.mipmap.vider_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        click(videos, R.id.durian_back_lin_save);
        waitForToast("删除成功");
        assertEquals(View.VISIBLE, videos.findViewById(R.id.ta2me_no).getVisibility());
        assertEquals("发布", ((Button) videos.findViewById(R.id.Photos_btAdd)).getText().toString());
        assertEquals("", myVideo(cookie));
        assertEquals(404, PostsTest.served(path));
    }

    @Test
    public void aRecordedVideoBecomesMyVideo() {
        String[] cookie = new String[1];
        PostsTest.loggedIn("15111000014", "female", "Zoe", cookie);
        MyVideosListActivity videos = Robolectric.setupActivity(MyVideosListActivity.class);
        choose(videos, R.id.popwin_bton_recoedVideo);
        RecordActivity cancelled = next(videos, RecordActivity.class);
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        choose(videos, R.id.popwin_bton_recoedVideo);
        RecordActivity record = next(videos, RecordActivity.class);
        Intent camera = shadowOf(record).peekNextStartedActivity();
        assertEquals("android.media.action.VIDEO_CAPTURE", camera.getAction());
        PostsTest.answer(record, new Intent().setData(Uri.parse("content://media/external/video/media/2")));
        waitForToast("视频上传成功！");
        waitFor(() -> "修改".equals(text(videos, R.id.Photos_btAdd)));
        assertTrue(myVideo(cookie).endsWith(".mp4"));
    }

    /** The test's own upload of a video as the member's video (multipart, part "file"). */
    private static void uploadVideo(String[] cookie) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/v3/member/uploadMemberVideo").openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", cookie[0]);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        c.getOutputStream().write(("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"v.mp4\"\r\n"
                + "Content-Type: video/mp4\r\n\r\nmp4data\r\n--b0--\r\n").getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }
}
