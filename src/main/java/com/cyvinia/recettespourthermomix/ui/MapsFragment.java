/*
 * Builds a map tab. A MapViewPager starts with an empty MapsAdapter. The posts matching the tab's
 * filter-on and filter arguments are then fetched. Only posts whose location parses are handed to
 * the adapter together with the pager, so every page has a place on the map.
 */
package com.cyvinia.recettespourthermomix.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.afrozaar.wp_api_v2_client_android.rest.HttpServerErrorResponse;
import com.afrozaar.wp_api_v2_client_android.rest.WordPressRestResponse;
import com.afrozaar.wp_api_v2_client_android.util.DataConverters;
import com.cyvinia.recettespourthermomix.WpClient;
import com.cyvinia.recettespourthermomix.adapter.MapsAdapter;
import com.cyvinia.recettespourthermomix.adapter.TabAdapter;
import com.cyvinia.recettespourthermomix.widgets.MapViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A map tab: the posts of the tab's filter that have a location, one page and marker each.
 */
public class MapsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final MapViewPager pager = new MapViewPager(getContext());
        // The adapter is set before any data exists so that the pager and map can come up at once;
        // updateAdapter fills it when the fetch returns.
        final MapsAdapter adapter = new MapsAdapter(getChildFragmentManager(), new ArrayList<Post>());
        pager.setAdapter(adapter);

        // Both filter values come from the arguments that TabAdapter stores under its
        // EXTRA_FILTERON and EXTRA_FILTER keys.
        WpClient.init(getContext()).getPosts(getArguments().getString(TabAdapter.EXTRA_FILTERON), getArguments().getString(TabAdapter.EXTRA_FILTER), new WordPressRestResponse<List<Post>>() {
            @Override
            public void onSuccess(List<Post> posts) {
                List<Post> located = new ArrayList<>();
                for (Post post : posts) {
                    // A post whose location gives null from parseLocation is left out, so it gets
                    // no page and no marker.
                    if (DataConverters.parseLocation(post.getLocation()) != null) {
                        located.add(post);
                    }
                }
                adapter.updateAdapter(located, pager);
            }

            // A failed fetch is ignored; the pager stays empty and the map shows no markers.
            @Override
            public void onFailure(HttpServerErrorResponse error) {
            }
        });
        return pager;
    }
}
