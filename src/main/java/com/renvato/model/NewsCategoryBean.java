/*
 * Holder for one news category: an id, a title, a url and a type as strings, plus two integer
 * settings, showFlag and move. Values are set field by field with no checks.
 */
package com.renvato.model;

public class NewsCategoryBean {

    private String categoryId;

    /**
     * showFlag and move are primitive ints, so they read 0 when never set, while the string fields
     * stay null.
     */
    private int showFlag;

    private int move;

    private String title;

    private String url;

    private String type;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public int getMove() {
        return move;
    }

    public void setMove(int move) {
        this.move = move;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
