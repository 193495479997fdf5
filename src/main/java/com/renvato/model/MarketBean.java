/*
 * Holder for one market entry with position, type, content and url strings. It extends the empty
 * BaseBean so that lists of it can pass through QmcEventHandler.showMarketList to a QmcCallback.
 */
package com.renvato.model;

public class MarketBean extends BaseBean {

    private String position;

    private String type;

    private String content;

    private String url;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
