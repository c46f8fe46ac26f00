/*
 * Activity that downloads a chat file attachment and then opens it. It reads a FileMessageBody
 * from the "msgbody" intent extra and asks EMChatManager to fetch the remote URL into the
 * message's local path, adding a "share-secret" header only when the message carries a secret.
 * Download callbacks move to the UI thread through runOnUiThread before touching views. Progress
 * updates the progress bar, success opens the file and closes the screen, and an error deletes the
 * local file, shows a toast and closes the screen.
 */
package com.zalvaria.cc.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends BaseActivity{
    private ProgressBar progressBar;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_file);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The extra must be present and be a FileMessageBody; otherwise messageBody is null and
        // the next line throws.
        FileMessageBody messageBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
        // Built before the download starts so every callback refers to the same local path.
        file = new File(messageBody.getLocalUrl());
        // 下载文件
        Map<String, String> maps = new HashMap<String, String>();
        // An empty or null secret is left out, so the request then carries no share-secret entry
        // at all.
        if (!TextUtils.isEmpty(messageBody.getSecret())) {
            maps.put("share-secret", messageBody.getSecret());
        }
        // down load file
        EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(), messageBody.getLocalUrl(), maps, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Opened only after the download reports success, so the file is complete
                        // when it is handed off.
                        FileUtils.openFile(file, ShowNormalFileActivity.this);
                        // The activity exists only to fetch and open the file, so it closes right
                        // after handing the file off.
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(final int progress,final String status) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onError(int error, final String msg) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Removes whatever part of the file was written, so a later open cannot
                        // pick up a partial download. The exists and isFile checks skip the delete
                        // when nothing was written.
                        if(file != null && file.exists() && file.isFile())
                            file.delete();
                        String st1 = getResources().getString(R.string.Failed_to_download_file);
                        // The localized failure text is followed directly by the callback's
                        // message; for example, a message of "timeout" is shown right after the
                        // string resource.
                        Toast.makeText(ShowNormalFileActivity.this, st1 + msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }
}
