/*
 * Robolectric tests of the map tab and the overview tab of the first menu entry. Each runs on a
 * fresh MainActivity that setUp opens through StartTest.start after resetting the Config fields. A
 * test moves the pager to its tab and gets the tab's fragment through Site.fragment, which waits
 * until the fragment has a view. It then waits for the sample site's data and follows a tap into
 * the activity that starts.
 */
package com.cyvinia.recettespourthermomix;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.cyvinia.recettespourthermomix.adapter.CategoryAdapter;
import com.cyvinia.recettespourthermomix.adapter.MapsAdapter;
import com.cyvinia.recettespourthermomix.ui.DetailActivity;
import com.cyvinia.recettespourthermomix.ui.HolderActivity;
import com.cyvinia.recettespourthermomix.ui.MapsFragment;
import com.cyvinia.recettespourthermomix.ui.OverviewFragment;
import com.cyvinia.recettespourthermomix.ui.PrimaryFragment;
import com.cyvinia.recettespourthermomix.widgets.MapViewPager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Site.use();
        main = StartTest.start();
    }

    /**
     * Page 2 is the map. Its view is a MapViewPager whose map must end up with one marker per
     * located post, two here. The camera must start on the first post, at latitude 48.8566 and
     * MapsAdapter.FINAL_ZOOM.
     */
    @Test
    public void theMapTabPagesThroughLocatedPostsWithTheCameraFollowing() throws Exception {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        MapsFragment maps = Site.fragment(main, MapsFragment.class);
        final MapViewPager pager = (MapViewPager) maps.getView();
        Site.waitFor(() -> pager.getMap() != null && pager.getMap().getMarkers().size() == 2);
        GoogleMap map = pager.getMap();
        assertEquals(2, pager.getViewPager().getAdapter().getCount());
        assertEquals("Lemon & tart", map.getMarkers().get(0).getTitle());
        assertEquals("Market visit", map.getMarkers().get(1).getTitle());
        CameraPosition camera = map.getCameraPosition();
        assertEquals(48.8566, camera.target.latitude, 1e-9);
        assertEquals(MapsAdapter.FINAL_ZOOM, camera.zoom, 0);

        pager.getViewPager().setCurrentItem(1);
        // Checked with no wait, so paging to the second post must move the camera to 43.2965
        // within setCurrentItem itself.
        assertEquals(43.2965, map.getCameraPosition().target.latitude, 1e-9);
        // Each page fragment carries its post under "post". Clicking the page for post 12 must
        // start DetailActivity, which Site.open checks and builds from the started intent.
        for (Fragment page : maps.getChildFragmentManager().getFragments()) {
            if (((Post) page.getArguments().getParcelable("post")).getId() == 12) page.getView().performClick();
        }
        Post opened = Site.open(main, DetailActivity.class).getIntent().getParcelableExtra("extraPost");
        assertEquals(12, opened.getId());
    }

    /**
     * Page 3 lists the site's two categories: the first as an image row, the second with its
     * subtitle hidden. Tapping the first opens HolderActivity titled Cakes, whose PrimaryFragment
     * must come to show four posts.
     */
    @Test
    public void theOverviewTabListsCategoriesAndATapOpensOne() throws Exception {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        final RecyclerView list = (RecyclerView) Site.fragment(main, OverviewFragment.class).getView();
        Site.waitFor(() -> list.getChildCount() == 2);
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof CategoryAdapter.ImageViewHolder);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.subtitle).getVisibility());

        Site.tap(list, 0);
        HolderActivity holder = Site.open(main, HolderActivity.class);
        assertEquals("Cakes", holder.getTitle().toString());
        final RecyclerView posts = (RecyclerView) Site.fragment(holder, PrimaryFragment.class).getView();
        // No assertion follows, because the wait itself fails with "timed out" if the count never
        // reaches 4.
        Site.waitFor(() -> posts.getAdapter().getItemCount() == 4);
    }
}
