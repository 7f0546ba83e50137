/*
 * A link given by URL, with the shared description. The viewer has no page for it, because
 * loaderFor returns null.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer.model;

public class LinkAttachment extends Attachment {

    private final String url;

    public LinkAttachment(String url, String description) {
        super(description);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
