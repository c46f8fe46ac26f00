package com.zalvaria.cc.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.chat.DiyMessageAdapter;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.VIP_PrivilegesActivity;
import com.zalvaria.cc.utils.UserDefinedDialog;

/**
 * 与一位会员聊天的界面。对方来自 Intent 的 userId（手机号，即聊天账号）和 nicakName，
 * 没有时来自打开它的界面写进 MyApplication 的 userId、nicakName、needVip（"1" 时只有 VIP 会员可以发消息）。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
	private String toChatUsername, needVip;
	private ListView chat_lv_messages;
	private EditText chat_et_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		toChatUsername = getIntent().getStringExtra("userId");
		String nickName = getIntent().getStringExtra("nicakName");
		if (toChatUsername == null) {
			toChatUsername = MyApplication.userId;
			nickName = MyApplication.nicakName;
			needVip = MyApplication.needVip;
		}
		setTitleBar(nickName);
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		chat_lv_messages = (ListView) findViewById(R.id.chat_lv_messages);
		chat_et_message = (EditText) findViewById(R.id.chat_et_message);
		findViewById(R.id.chat_bt_send).setOnClickListener(this);
		EMChatManager.getInstance().loadAllConversations();
		showMessages();
	}

	private void showMessages() {
		DiyMessageAdapter adapter = new DiyMessageAdapter(this, toChatUsername, 0);
		chat_lv_messages.setAdapter(adapter);
		chat_lv_messages.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onClick(View v) {
		String text = chat_et_message.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		if ("1".equals(needVip) && !MyApplication.loginReturn.getIsvip().equals("1") && !MyApplication.loginReturn.getIsvip().equals("2")) {
			new UserDefinedDialog(this, "该聊天需要成为VIP会员", null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(ChatActivity.this, VIP_PrivilegesActivity.class));
				}
			}).show();
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().getConversation(toChatUsername).addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						showMessages();
					}
				});
			}

			@Override
			public void onError(int code, String msg) {
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		chat_et_message.setText("");
	}
}
