/*
 * Lays a 200 dp ViewPager over the bottom of a full-size map and keeps the two in step. Pages come
 * from a MultiAdapter, which gives the camera positions of each page and the marker titles. Once
 * the map is ready, populate puts a marker on every position of every page. Whenever a page is
 * selected, the camera animates to that page's first position. setAdapter must come before the map
 * is ready, because onMapReady reads the adapter.
 */
package com.cyvinia.recettespourthermomix.widgets;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.cyvinia.recettespourthermomix.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * A ViewPager over the bottom of a map: every page's positions are markers, and the camera goes
 * to the current page's first position.
 */
public class MapViewPager extends FrameLayout implements OnMapReadyCallback {

    /**
     * Pages with the camera positions and marker titles of each.
     */
    public static abstract class MultiAdapter extends FragmentStatePagerAdapter {

        public MultiAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the positions of the page at the given index; moveCamera always takes the first
         * of them, so a page reached by the camera needs at least one.
         */
        public abstract List<CameraPosition> getCameraPositions(int position);

        /**
         * markerIndex is the index into the list that getCameraPositions returns for the same
         * page.
         */
        public abstract String getMarkerTitle(int position, int markerIndex);

        /**
         * POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
         * instead of keeping the old fragments for the new data.
         */
        @Override
        public int getItemPosition(Object object) {
            // pages are rebuilt when the data changes
            return POSITION_NONE;
        }
    }

    private final ViewPager viewPager;
    private MultiAdapter adapter;
    private GoogleMap map;

    public MapViewPager(Context context) {
        super(context);
        MapView mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager = new ViewPager(context);
        // A ViewPager fed by a FragmentStatePagerAdapter needs a view id, because the fragments
        // are attached to their container by that id.
        viewPager.setId(R.id.map_pager);
        // The pager height is 200 dp turned into pixels; at a density of 2.0 it is 400 px.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                moveCamera(position);
            }
        });
        // MapView needs its lifecycle onCreate before getMapAsync; null means there is no saved
        // map state to restore.
        mapView.onCreate(null);
        mapView.getMapAsync(this);
    }

    public void setAdapter(MultiAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The map, or null until it is ready.
     */
    public GoogleMap getMap() {
        return map;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map reference is null until this callback fires, so getMap and moveCamera see null
        // before then.
        this.map = map;
        populate();
    }

    /**
     * Puts a marker on every page's positions and the camera on the current page.
     */
    public void populate() {
        // Removes the previous markers first, so that calling populate again after the data
        // changes does not leave duplicates.
        map.clear();
        for (int page = 0; page < adapter.getCount(); page++) {
            List<CameraPosition> positions = adapter.getCameraPositions(page);
            for (int i = 0; i < positions.size(); i++) {
                map.addMarker(new MarkerOptions().position(positions.get(i).target).title(adapter.getMarkerTitle(page, i)));
            }
        }
        // Moves the camera without waiting for a page change, so the first page is shown on the
        // map as soon as markers exist.
        moveCamera(viewPager.getCurrentItem());
    }

    private void moveCamera(int page) {
        // Skips the move when the map is not ready yet or the page index is past the adapter's
        // count, for example page 0 of an empty adapter.
        if (map != null && page < adapter.getCount()) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(adapter.getCameraPositions(page).get(0)));
        }
    }
}
