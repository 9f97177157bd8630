/*
 * Gson maps the push message's postid, title and guid keys onto these string fields; each stays
 * null when its key is missing.
 */
package com.zenrorix.seithigal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "message" of a push about a new post.
 */
public class NotificationModel implements Serializable {

    @SerializedName("postid")
    String postid;

    @SerializedName("title")
    String title;

    @SerializedName("guid")
    String guid;

    public String getPostid() {
        return postid;
    }

    public String getTitle() {
        return title;
    }

    public String getGuid() {
        return guid;
    }
}
