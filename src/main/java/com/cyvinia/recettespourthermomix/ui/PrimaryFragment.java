/*
 * Shows the posts that match the tab's filter as cards in a staggered vertical grid. The column
 * count comes from the screen width divided by the card width. Posts are fetched once through
 * WpClient and appended to an ItemAdapter. A tap opens DetailActivity with the row's image and
 * title views and its post.
 */
package com.cyvinia.recettespourthermomix.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.afrozaar.wp_api_v2_client_android.rest.HttpServerErrorResponse;
import com.afrozaar.wp_api_v2_client_android.rest.WordPressRestResponse;
import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.WpClient;
import com.cyvinia.recettespourthermomix.adapter.ItemAdapter;
import com.cyvinia.recettespourthermomix.adapter.TabAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of posts: the site's posts that match the tab's filter, in as many columns as cards fit.
 */
public class PrimaryFragment extends Fragment {

    /**
     * Kept in a field because the touch listener and the fetch callback both read or fill it after
     * onCreateView returns.
     */
    private ItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        // The division is done in floats and clamped to at least 1 before truncating. For example,
        // 1080 px / 300 px gives 3.6 and so 3 columns, while a 150 px wide screen gives 0.5, which
        // is raised to 1.
        int columns = (int) Math.max(1, getResources().getDisplayMetrics().widthPixels / getResources().getDimension(R.dimen.card_width));
        list.setLayoutManager(new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL));
        adapter = new ItemAdapter(new ArrayList<Post>());
        list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter a, View view, int position) {
                // The image and title views are looked up inside the tapped row, so they belong to
                // the card that was tapped.
                DetailActivity.navigate(getActivity(), view.findViewById(R.id.image), view.findViewById(R.id.title), adapter.getData().get(position));
            }
        });
        list.setAdapter(adapter);

        WpClient.init(getContext()).getPosts(getArguments().getString(TabAdapter.EXTRA_FILTERON), getArguments().getString(TabAdapter.EXTRA_FILTER), new WordPressRestResponse<List<Post>>() {
            @Override
            public void onSuccess(List<Post> posts) {
                adapter.addData(posts);
            }

            // A failed fetch is ignored, so the grid stays empty.
            @Override
            public void onFailure(HttpServerErrorResponse error) {
            }
        });
        return list;
    }
}
