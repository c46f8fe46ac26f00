/*
 * Backs a ListView of one chat conversation. The constructor asks the chat SDK for the
 * conversation with the given user and copies its messages into an array. getCount, getItem and
 * getView then read that array by position. getView inflates or recycles a row and aligns it right
 * for sent messages and left for received ones. It then passes the message and the row's
 * ViewHolder to handleTextMessage, which sets the emoticon text and the sending progress and
 * status icon.
 */
package com.zalvaria.cc.adapter.chat;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zalvaria.cc.R;
import com.zalvaria.cc.utils.SmileUtils;

import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

public class DiyMessageAdapter extends BaseAdapter {
	
	
	private String username;
	private LayoutInflater inflater;
	private Activity activity;
	
	private Context contex;
	
	// reference to conversation object in chatsdk
	private EMConversation conversation;
	
	
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
	private static final int HANDLER_MESSAGE_SEEK_TO = 2;
	
	
	EMMessage[] messages = null;
	private Map<String,Timer> timers=new Hashtable<String,Timer>();
	
	/**
	 * The context must be an Activity because it is cast to one below; any other Context type
	 * throws ClassCastException during construction.
	 */
	public DiyMessageAdapter(Context context, String username, int chatType) {
		this.username = username;
		this.contex = context;
		inflater = LayoutInflater.from(context);
		this.activity = (Activity) context;

		conversation = EMChatManager.getInstance().getConversation(username);
		// toArray copies the conversation's messages into a new fixed-size array sized from
		// getAllMessages().size(). Messages added to the conversation later change neither
		// getCount nor the rows. Nothing in this class refills the array.
		messages = (EMMessage[]) conversation.getAllMessages().toArray(new EMMessage[conversation.getAllMessages().size()]);
		for(int i=0;i<messages.length;i++){
			conversation.getMessage(i);
			System.out.println("==================================================");
		}
	
	}
	
	@Override
	public int getCount() {

		// The constructor always assigns messages, so an empty conversation yields 0 rows rather
		// than a null error.
		return messages.length;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public EMMessage getItem(int position) {

		// A position at or past the end returns null. A negative position passes this check and
		// throws ArrayIndexOutOfBoundsException from the array read.
		if (messages != null && position<messages.length) {
			return messages[position];
		}

		return null;
	}
	
	
	
	
	/**
	 * Assumes every message body is a TextMessageBody; any other body type throws
	 * ClassCastException at the cast below.
	 */
	private void handleTextMessage(final EMMessage message, final ViewHolder holder, final int position) {
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		Spannable span = SmileUtils.getSmiledText(contex, txtBody.getMessage());
		System.out.println(txtBody.getMessage()+"OOOOOOOOOOOOO"+span);
		System.out.println("UUUUUU"+message.direct);
		// 设置内容
		holder.tv.setText(span, TextView.BufferType.SPANNABLE);
		
		// Outgoing messages set the progress bar and status icon from their status. Incoming rows
		// hide both.
		if (message.direct == EMMessage.Direct.SEND) {
			// Each handled status sets both views, because recycled rows keep the visibility left
			// by their previous message. For example, a row that last showed a FAIL message would
			// otherwise keep its status icon. Statuses outside these three cases fall to default
			// and leave that previous visibility in place.
			switch (message.status) {
			case SUCCESS: // 发送成功
				holder.pb.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败
				holder.pb.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // 发送中
				holder.pb.setVisibility(View.VISIBLE);
				holder.staus_iv.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else {
			holder.pb.setVisibility(View.GONE);
			holder.staus_iv.setVisibility(View.GONE);
		}
	
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		      System.out.println("LLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL进了没");
		ViewHolder holder;
		// Only a new row is inflated and searched with findViewById. A recycled row gets its
		// holder back from the tag stored below, so the lookups run once per row view.
		if (convertView == null) {
			// The layout's root must be a LinearLayout, since getView casts the row to one to set
			// its gravity.
			convertView = inflater.inflate(R.layout.row_chat_message, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 发出的消息靠右，收到的靠左
		((LinearLayout) convertView).setGravity(getItem(position).direct == EMMessage.Direct.SEND ? Gravity.RIGHT : Gravity.LEFT);
		// The ListView asks only for positions below getCount, so getItem returns a message here
		// rather than null.
		handleTextMessage(getItem(position), holder, position);
		return convertView;
	}
	
	
	/**
	 * Caches a row's child views in the row's tag. getView assigns only tv, pb and staus_iv; the
	 * other fields stay null on rows built by this adapter.
	 */
	public static class ViewHolder {
		ImageView iv;
		TextView tv;
		ProgressBar pb;
		ImageView staus_iv;
		ImageView iv_avatar;
		TextView tv_usernick;
		ImageView playBtn;
		TextView timeLength;
		TextView size;
		LinearLayout container_status_btn;
		LinearLayout ll_container;
		ImageView iv_read_status;
		// 显示已读回执状态
		TextView tv_ack;
		// 显示送达回执状态
		TextView tv_delivered;

		TextView tv_file_name;
		TextView tv_file_size;
		TextView tv_file_download_state;
	}


	

}
