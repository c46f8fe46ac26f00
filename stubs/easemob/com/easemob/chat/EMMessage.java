/*
 * Stand-in for the Easemob chat SDK, which no package registry serves (see README.md).
 */
package com.easemob.chat;

public class EMMessage {
    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    public enum Type { TXT }

    public Direct direct;
    public Status status = Status.CREATE;
    private MessageBody body;
    private String from;
    private String to;
    private final long msgTime = System.currentTimeMillis();

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage();
        message.direct = Direct.SEND;
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** The copy that lands in the receiver's conversation. */
    EMMessage received() {
        EMMessage copy = new EMMessage();
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.body = body;
        copy.from = from;
        copy.to = to;
        return copy;
    }
}
