/*
 * Stand-in for the Easemob chat SDK, which no package registry serves (see README.md).
 * One member's conversation with another, kept in memory.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized EMMessage getMessage(int position) {
        return messages.get(position);
    }

    public synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }
}
