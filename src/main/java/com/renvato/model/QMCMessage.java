/*
 * Holder for one message with a title, content, msgId, type and date. The date is kept as a plain
 * string, so no parsing or format check happens here, and each field is null until set.
 */
package com.renvato.model;

public class QMCMessage {

    private String title;

    private String content;

    private String msgId;

    private String type;

    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
