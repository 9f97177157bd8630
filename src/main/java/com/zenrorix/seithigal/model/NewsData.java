/*
 * Gson fills the fields by their serialized names. The title arrives as a nested object, so its
 * text is read through getTitleData().getRendered().
 */
package com.zenrorix.seithigal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A WordPress post as the REST API returns it.
 */
public class NewsData implements Serializable {

    @SerializedName("link")
    String link;

    @SerializedName("jetpack_featured_media_url")
    String jetpack_featured_media_url;

    /**
     * A post whose JSON lacks a title leaves this null, and the list's row binding reads through
     * it.
     */
    @SerializedName("title")
    TitleData titleData;

    public String getLink() {
        return link;
    }

    public String getJetpack_featured_media_url() {
        return jetpack_featured_media_url;
    }

    public TitleData getTitleData() {
        return titleData;
    }

    public static class TitleData implements Serializable {

        @SerializedName("rendered")
        String rendered;

        public String getRendered() {
            return rendered;
        }
    }
}
