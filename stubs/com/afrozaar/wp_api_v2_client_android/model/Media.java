/*
 * Stand-in for the WordPress REST API v2 client library (not served by Maven): a media item as
 * the site sends it in better_featured_image and better_attachments.
 */
package com.afrozaar.wp_api_v2_client_android.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Media {

    @SerializedName("media_type")
    private String mediaType;
    @SerializedName("source_url")
    private String sourceUrl;
    private String caption;
    @SerializedName("media_details")
    private MediaDetails mediaDetails;

    public String getMediaType() {
        return mediaType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getCaption() {
        return caption;
    }

    public MediaDetails getMediaDetails() {
        return mediaDetails;
    }

    /**
     * The "large" size when WordPress made one, else the original.
     */
    public String getGoodSourceUrl() {
        Size large = mediaDetails == null || mediaDetails.sizes == null ? null : mediaDetails.sizes.get("large");
        return large != null ? large.sourceUrl : sourceUrl;
    }

    public static class MediaDetails {
        @SerializedName("mime_type")
        private String mimeType;
        private Map<String, Size> sizes;

        public String getMimeType() {
            return mimeType;
        }
    }

    public static class Size {
        @SerializedName("source_url")
        private String sourceUrl;
    }
}
