package com.cyvinia.recettespourthermomix.attachmentviewer.model;

import java.io.Serializable;

/**
 * Something attached to a post; it travels to the viewer in an Intent.
 */
public abstract class Attachment implements Serializable {

    private final String description;

    protected Attachment(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
