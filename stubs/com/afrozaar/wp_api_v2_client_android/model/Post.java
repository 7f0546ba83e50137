/*
 * Stand-in for the WordPress REST API v2 client library (not served by Maven): a post as
 * /wp-json/wp/v2/posts sends it, with the site's fields better_featured_image,
 * better_attachments, sources and location. It travels in a Parcel as its JSON.
 */
package com.afrozaar.wp_api_v2_client_android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Post implements Parcelable {

    private long id;
    private String date;
    private String link;
    private Rendered guid;
    private Rendered title;
    private Rendered content;
    private List<Long> tags = new ArrayList<>();
    @SerializedName("better_featured_image")
    private Media betterFeaturedImage;
    @SerializedName("better_attachments")
    private List<Media> betterAttachments = new ArrayList<>();
    private String sources;
    private String location;

    public long getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public Rendered getGuid() {
        return guid;
    }

    public Rendered getTitle() {
        return title;
    }

    public Rendered getContent() {
        return content;
    }

    public List<Long> getTags() {
        return tags;
    }

    public Media getBetterFeaturedImage() {
        return betterFeaturedImage;
    }

    public List<Media> getBetterAttachments() {
        return betterAttachments;
    }

    public String getSources() {
        return sources;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Post.class);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };
}
