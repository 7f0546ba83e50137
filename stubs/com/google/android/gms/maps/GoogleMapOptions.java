/*
 * Stand-in for the Google Maps Android API (the renderer is not rebuilt; it needs Google Play
 * services): the options a map view starts with.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class GoogleMapOptions {

    CameraPosition camera;

    public GoogleMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }
}
