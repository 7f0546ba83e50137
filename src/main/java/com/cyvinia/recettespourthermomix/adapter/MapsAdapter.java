/*
 * Pages through location posts in a MapViewPager, one MapsItemFragment per post. Each page has one
 * marker, titled with the post's title with HTML stripped, and one camera position at FINAL_ZOOM.
 * updateAdapter swaps in a new list, notifies the pager and forces a populate when the map already
 * exists.
 */
package com.cyvinia.recettespourthermomix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;

import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.afrozaar.wp_api_v2_client_android.util.DataConverters;
import com.cyvinia.recettespourthermomix.logic.CommonUtils;
import com.cyvinia.recettespourthermomix.ui.MapsItemFragment;
import com.cyvinia.recettespourthermomix.widgets.MapViewPager;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapsAdapter extends MapViewPager.MultiAdapter {
    /**
     * A static zoom level shared by every instance and applied to every camera position.
     */
    public static int FINAL_ZOOM = 15;
    private List<Post> locations;

    public MapsAdapter(FragmentManager fm, List<Post> locations) {
        super(fm);
        this.locations = locations;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up in getCount and getItem.
     */
    public void updateAdapter(List<Post> locations, MapViewPager pager) {
        this.locations = locations;
        notifyDataSetChanged();

        // if map is not null during update then force populate the adapter
        // so that fragment is loaded.
        if(pager.getMap() != null) {
            pager.populate();
        }
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Fragment getItem(int position) {
        return MapsItemFragment.newInstance(locations.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CommonUtils.stripHtml(locations.get(position).getTitle().getRendered());
    }

    @Override
    public String getMarkerTitle(int position, int markerIndex) {
        // markerIndex is ignored because each page has a single marker.
        return CommonUtils.stripHtml(locations.get(position).getTitle().getRendered()).toString();
    }

    @Override
    public List<CameraPosition> getCameraPositions(int viewPagerIndex) {
        List<CameraPosition> positions = new ArrayList<CameraPosition>();
        // first is read as latitude and second as longitude.
        Pair<Double, Double> location = DataConverters.parseLocation(locations.get(viewPagerIndex).getLocation());
        // Example: a parsed pair of (48.85, 2.35) gives LatLng(48.85, 2.35) at zoom 15.
        positions.add(CameraPosition.fromLatLngZoom(new LatLng(location.first, location.second), FINAL_ZOOM));
        return positions;
    }
}
