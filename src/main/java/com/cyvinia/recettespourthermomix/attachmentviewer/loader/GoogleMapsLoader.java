/*
 * Presents a location attachment as an interactive Google map instead of an image. loadMedia only
 * hides the ImageView, and the caller must invoke loadGoogleMaps to build a MapView inside the
 * layout's R.id.fragment container. The map opens at zoom 10 on the location. When getMapAsync
 * calls back into onMapReady, the map is padded by the bottom holder's height, animates to
 * FINAL_ZOOM and gets a marker titled with the HTML-stripped description. onMapReady reads the
 * location that loadGoogleMaps sets, so loadGoogleMaps must run first.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.LocationAttachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.SerializableLatLng;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.AttachmentFragment;
import com.cyvinia.recettespourthermomix.logic.CommonUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMapsLoader extends MediaLoader implements OnMapReadyCallback {

	private SerializableLatLng location;
	/**
	 * Stays 0 until the global layout listener records the bottom holder's height. If the map
	 * becomes ready before that layout pass, no bottom padding is applied.
	 */
	private int bottomPadding = 0;

	public GoogleMapsLoader(LocationAttachment attachment) {
		super(attachment);
	}

	@Override
	public void loadMedia(AttachmentFragment fragment, ImageView target, View parent, SuccessCallback callback) {
		target.setVisibility(View.GONE);
	}

	@Override
	public boolean isImage() {
		return false;
	}

	public void loadGoogleMaps(final Activity activity, final View layout, Bundle savedInstanceState) {
		FrameLayout fragmentPlaceHolder = (FrameLayout) layout.findViewById(R.id.fragment);
		LocationAttachment attachment = (LocationAttachment) getAttachment();
		location = new SerializableLatLng(new LatLng(attachment.getLat(), attachment.getLon()));

		GoogleMapOptions options = new GoogleMapOptions();
		// The arguments are target, zoom 10, tilt 0 and bearing 0, so the map starts zoomed out
		// before onMapReady animates it in to FINAL_ZOOM.
		options.camera(new CameraPosition(location.get(), 10, 0, 0));
		MapView mapView = new MapView(activity, options);
		mapView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// A MapView needs its lifecycle calls forwarded. A fresh empty Bundle is passed here, so
		// no earlier map state is restored.
		mapView.onCreate(new Bundle());
		fragmentPlaceHolder.addView(mapView);
		mapView.getMapAsync(this);
		MapsInitializer.initialize(activity);

		// Keep the map padding above the bottom holder once its height is known
		layout.findViewById(R.id.bottomHolder).getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// This listener is never removed and updates the field on every later
						// layout pass, but only the value at onMapReady time reaches the map.
						bottomPadding = layout.findViewById(R.id.bottomHolder).getHeight();
					}
				});

		// Resumed right away so the map starts drawing as soon as it is attached.
		mapView.onResume();
	}

	/**
	 * The zoom level onMapReady animates to, closer than the initial zoom of 10.
	 */
	public static int FINAL_ZOOM = 15;

	@Override
	public void onMapReady(GoogleMap map) {
		// Turns off the my-location button; no location layer is enabled in this code.
		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.setPadding(0, 0, 0, bottomPadding);
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(location.get(), FINAL_ZOOM));
		CharSequence markerTitle = CommonUtils.stripHtml(getAttachment().getDescription());
		// showInfoWindow makes the title visible without waiting for a tap on the marker.
		map.addMarker(new MarkerOptions().position(location.get()).title(markerTitle.toString())).showInfoWindow();
	}

	@Override
	public void loadThumbnail(Context context, ImageView target, SuccessCallback callback) {
		// The list thumbnail is the location icon, and success is reported synchronously.
		target.setImageBitmap(((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_location)).getBitmap());
		callback.onSuccess();
	}

}
