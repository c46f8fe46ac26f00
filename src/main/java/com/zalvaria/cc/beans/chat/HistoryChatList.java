package com.zalvaria.cc.beans.chat;

import java.io.Serializable;

/**
 * 一条聊天记录（HistoryChat 的 data 元素）。
 */
public class HistoryChatList implements Serializable {
}
