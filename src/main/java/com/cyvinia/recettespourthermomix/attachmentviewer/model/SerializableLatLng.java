/*
 * Copies a Maps LatLng into two plain doubles so that it can travel as Serializable. get builds a
 * new LatLng on each call.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * A LatLng that can be serialized.
 */
public class SerializableLatLng implements Serializable {

    private final double latitude;
    private final double longitude;

    public SerializableLatLng(LatLng latLng) {
        latitude = latLng.latitude;
        longitude = latLng.longitude;
    }

    public LatLng get() {
        return new LatLng(latitude, longitude);
    }
}
