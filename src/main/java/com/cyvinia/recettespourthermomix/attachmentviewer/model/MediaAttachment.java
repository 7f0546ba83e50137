package com.cyvinia.recettespourthermomix.attachmentviewer.model;

import com.afrozaar.wp_api_v2_client_android.model.Media;

/**
 * A media file by URL. Images are marked MIME_IMAGE, files without a known type MIME_FILE; audio
 * and video keep their own type.
 */
public class MediaAttachment extends Attachment {

    public static final String MIME_IMAGE = "image/*";
    public static final String MIME_FILE = "application/octet-stream";
    public static final String MIME_PATTERN_AUDIO = "audio/";
    public static final String MIME_PATTERN_VID = "video/";

    private final String url;
    private final String mime;

    public MediaAttachment(Media media, String mime) {
        this(media.getSourceUrl(), mime, media.getCaption());
    }

    public MediaAttachment(String url, String mime, String description) {
        super(description);
        this.url = url;
        this.mime = mime;
    }

    public String getUrl() {
        return url;
    }

    public String getMime() {
        return mime;
    }
}
