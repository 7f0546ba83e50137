/*
 * A map position given as two coordinates with a description; the viewer shows it through
 * GoogleMapsLoader.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer.model;

public class LocationAttachment extends Attachment {

    /**
     * Plain doubles keep the object Serializable, as Attachment requires, without storing a map
     * type.
     */
    private final double lat;
    private final double lon;

    public LocationAttachment(double lat, double lon, String description) {
        super(description);
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
