/*
 * Stand-in for the Google Maps Android API (the renderer is not rebuilt; it needs Google Play
 * services): a camera move.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
