/*
 * Stand-in for the WordPress REST API v2 client library (not served by Maven): a comment as
 * /wp-json/wp/v2/comments sends it.
 */
package com.afrozaar.wp_api_v2_client_android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Comment implements Serializable {

    private long id;
    private long parent;
    private String date;
    @SerializedName("author_name")
    private String authorName;
    @SerializedName("author_avatar_urls")
    private Map<String, String> authorAvatarUrls;
    private Rendered content;

    public long getId() {
        return id;
    }

    public long getParent() {
        return parent;
    }

    public String getDate() {
        return date;
    }

    public String getAuthorName() {
        return authorName;
    }

    /**
     * The avatar at one of the sizes WordPress lists ("24", "48", "96"), or null.
     */
    public String getAuthorAvatarUrl(String size) {
        return authorAvatarUrls == null ? null : authorAvatarUrls.get(size);
    }

    public Rendered getContent() {
        return content;
    }
}
