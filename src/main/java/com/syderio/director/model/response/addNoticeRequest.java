/*
 * Holds a user id, int type, title and content, set through the constructor and read or replaced
 * via getters and setters.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class addNoticeRequest implements Serializable {

    private String userId;
    private int Type;
    private String Title;
    private String Content;

    /**
     * Stores the four arguments as given, with no null or range checks.
     */
    public addNoticeRequest(String userId, int type, String title, String content) {
        this.userId = userId;
        Type = type;
        Title = title;
        Content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return Type;
    }

    /**
     * The parameter shadows the field, so this. is required to assign it.
     */
    public void setType(int Type) {
        this.Type = Type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
