/*
 * String constants used as fixed keys: chat room, new-friends and group entry names, an
 * account-removed key, and message attributes marking voice or video calls.
 */
package com.zalvaria.cc;

public class Constant {

	public static final String CHAT_ROOM = "item_chatroom";
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	//聊天参数
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
}
